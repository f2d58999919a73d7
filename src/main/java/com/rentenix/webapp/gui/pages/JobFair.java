/*
 * Shows the job fairs of one area as a list filled fifteen rows per page. It asks the job fair
 * service for page 1 at start, and for the next page whenever scrolling stops with the footer as
 * the last row on screen. The area is picked on the CommonData screen, with its name and id passed
 * both ways through the "common_data_area" shared preferences; a changed area resets the paging
 * fields and reloads from page 1. Replies arrive through onHandleMessage. A timeout starts
 * authentication, whose success callbacks call getList again and whose failure callbacks show the
 * error in the loading rows.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.JobFairService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.JobFairListAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobFairInfo;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;

public class JobFair extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	private JobFairListAdapter m_adapter;
	private ListView m_listView;
	private Button m_btnCity;
	private View m_headerView;
	private View m_footerView;
	/**
	 * Record total from the last successful reply; it stays 0 until one arrives, which keeps
	 * scrolling from asking for more pages.
	 */
	private int m_maxNum = 0;
	/**
	 * Page number the server last reported back; pages are 1-based, so getList asks for
	 * m_pageIndex + 1.
	 */
	private int m_pageIndex = 0;
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	/**
	 * Page count taken from the last reply's getCount(); while it is 0 or less, getList always
	 * sends a request.
	 */
	private int m_totalPages = 0;
	/**
	 * Position computed in onScroll and compared with the adapter count to tell when the footer is
	 * the last visible row.
	 */
	private int m_lastItem = 0;
	private String m_areaName;
	private int m_areaId;
	/**
	 * Rows asked for per page; a reply with fewer rows than this hides the footer.
	 */
	private static final int PAGESIZE = 15;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.job_fair);
		
		Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	
    	// Starting area name and id come from getAreaName and getAreaId; the id goes with every
    	// list request.
    	m_areaName = getAreaName();
    	m_areaId = getAreaId();
    
		m_btnCity = (Button)findViewById(R.id.job_fair_city);
		m_btnCity.setText( m_areaName + "招聘会" );
		m_btnCity.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent();
            	intent.setClass(JobFair.this, CommonData.class);
            	Bundle bundle = new Bundle();
            	bundle.putInt("common_data_type", Constant.COMMON_DATA_AREA);
        		intent.putExtras(bundle);
        		
        		// The current area is stored before CommonData opens, so if nothing new is
        		// written, onActivityResult reads back these same values and skips the reload.
        		SharedPreferences sp = getSharedPreferences("common_data_area", Context.MODE_PRIVATE); 
        		SharedPreferences.Editor editor = sp.edit();  
        		editor.putString("common_data_name", m_areaName);
        		editor.putInt("common_data_id", m_areaId);
        		editor.commit();
        		
        		goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);
            }
        });
		
		m_listView = (ListView)findViewById(R.id.job_fair_main);
		// Header and footer are separate inflations of one loading layout, each with its own
		// spinner and text; the header serves the first page, the footer later pages.
		m_headerView = View.inflate(this, R.layout.common_loading, null);
        m_footerView = View.inflate(this, R.layout.common_loading, null);
        
        // Passing false makes these rows unselectable; the header takes list position 0, which is
        // why onItemClick subtracts one.
        m_listView.addHeaderView(m_headerView, null, false);
        m_listView.addFooterView(m_footerView, null, false);
		
		m_adapter = new JobFairListAdapter( this );
		m_listView.setAdapter(m_adapter);
		
		m_listView.setOnScrollListener(this);
		m_listView.setOnItemClickListener(this);
		
		// Paging state starts empty so the first getList call asks for page 1.
		m_maxNum = 0;
		m_pageIndex = 0;
		m_totalPages = 0;
		m_lastItem = 0;
		
		getList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an area result from the CommonData request is handled; any other result is ignored.
		if( requestCode == Constant.PAGE_COMMON_DATA && resultCode == Constant.COMMON_DATA_AREA )
		{
			SharedPreferences sp = getSharedPreferences("common_data_area", Context.MODE_PRIVATE); 
			String areaName = sp.getString("common_data_name", "广东");
			int areaId = sp.getInt("common_data_id", 10);
			
			// Reload only when the id, or the name compared ignoring case, differs from the
			// current area.
			if( areaId != m_areaId || areaName.compareToIgnoreCase(m_areaName) != 0 )
			{
				m_areaName = areaName;
				m_areaId = areaId;
				
				m_btnCity.setText( m_areaName + "招聘会" );
				Log.v( "webapp", "xxx onActivityResult clear data set xxx" );
				
				// Zeroing the paging fields makes the next request page 1 of the new area, and
				// scrolling cannot fetch more until that reply sets m_maxNum.
				m_maxNum = 0;
				m_pageIndex = 0;
				m_totalPages = 0;
				m_lastItem = 0;
				
				// clear data set
				m_adapter.clear();
				m_adapter.notifyDataSetChanged();
				// make the loading view visible again
				setHeaderViewVisible(true);
				
				getList();
			}
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		Log.v( "webapp", "xxx onScrollStateChanged data set count: " + String.valueOf( m_adapter.getCount() ) + " last item: " + String.valueOf(m_lastItem) );
		
		// With the header at 0, items at 1..n and the footer at n+1, m_lastItem equals the adapter
		// count exactly when the footer is the last visible row. E.g. 15 items with rows 5 to 16
		// on screen give 5 + 12 - 2 = 15.
		if( m_lastItem == m_adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE )
        {
			// Fetch only when the server reported more records than are shown and no earlier
			// scroll request is waiting; m_isLoading is cleared in onHandleMessage.
			if ( m_adapter.getCount() < m_maxNum && !m_isLoading )
			{
				Log.v("webapp", "In JobFair::onScrollStateChanged start load data");
				
				// Restores the footer's spinner and loading text, replacing any error text left by
				// an earlier failure.
				setFooterViewVisible(true);
				resetFooterViewText();
				
				// load next page
				m_isLoading = true;
				getList();
			}
			else if ( m_maxNum > 0 && m_adapter.getCount() >= m_maxNum )
			{
				// if no more data, make the footer invisible
				setFooterViewVisible(false);
			}
        }
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		Log.v( "webapp", "JobFair::onScroll firstVisibleItem:" + String.valueOf( firstVisibleItem )
				+ " visibleItemCount:" + String.valueOf( visibleItemCount )
				+ " totalItemCount:" + String.valueOf( totalItemCount ) );
		Log.v( "webapp", "JobFair::onScroll m_maxNum:" + String.valueOf(m_maxNum) );
		
		// Minus 2 removes one for the last index and one for the header row; see
		// onScrollStateChanged for the match.
		m_lastItem = firstVisibleItem + visibleItemCount - 2;
		
		// Until a reply reports records, the footer stays hidden and m_lastItem is 0. That equals
		// an empty adapter's count, but onScrollStateChanged then does nothing because m_maxNum is
		// 0.
		if ( m_maxNum == 0 )
		{
			setFooterViewVisible(false);
			m_lastItem = 0;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Log.v( "webapp", "xxx onItemClick xxx" );
		// The header counts as position 0, so the adapter index is one less; the id goes to
		// JobFairDetail under "job_fair_id".
		int jobFairId = m_adapter.getJobFairID(position-1);
		Intent intent = new Intent();
    	intent.setClass(this, JobFairDetail.class);
    	Bundle bundle = new Bundle();
    	bundle.putInt("job_fair_id", jobFairId);
		intent.putExtras(bundle);
		
		goForward(intent, false);
	}
	
	private void getList()
	{
		// Requests when no page count is known yet or when pages remain; e.g. after page 3 of 3,
		// m_pageIndex equals m_totalPages and nothing is sent.
		if ( m_totalPages <= 0 || m_pageIndex < m_totalPages )
    	{
			Session session = UserAgent.instance().getSession();
			
			int index = m_pageIndex + 1;
	    	
	    	Config config = UserAgent.instance().getConfig();
	    	String svrUrl = config.getUrl() + "/" + "/JobFair.asmx/GetList";
	    	
	        JobFairService service = (JobFairService)UserAgent.instance().getServiceManager().getService(BllConstant.JOBFAIR);
	        try
	        {
	        	// The results reach this screen through onHandleMessage, where the paging fields
	        	// are updated.
	        	service.getList(session, svrUrl, m_areaId, index, PAGESIZE);
	        }
	        catch (Exception e)
	        {
	        	// An exception while starting the request shows the error in both loading rows and
	        	// stops their spinners.
	        	String msg = "应用程序错误！";
	        	
	        	setHeaderViewText(msg);
	        	setFooterViewText(msg);
	        }
    	}
	}
	
	/**
	 * Replaces the spinner with a message; the row keeps its current visibility.
	 */
	private void setHeaderViewText( String msg )
	{
		ProgressBar bar = (ProgressBar)m_headerView.findViewById(R.id.progressBar);
	    bar.setVisibility( View.INVISIBLE );
	    
	    TextView textView = (TextView)m_headerView.findViewById(R.id.common_loading_text);
	    textView.setText(msg);
	}
	
	private void setFooterViewText( String msg )
	{
		ProgressBar bar = (ProgressBar)m_footerView.findViewById(R.id.progressBar);
        bar.setVisibility( View.INVISIBLE );
        
        TextView textView = (TextView)m_footerView.findViewById(R.id.common_loading_text);
        textView.setText(msg);
	}
	
	/**
	 * Sets both the row's root and its item_container child, so hiding collapses the whole row
	 * with View.GONE.
	 */
	private void setHeaderViewVisible( Boolean visible )
	{
		int visibility = visible? View.VISIBLE : View.GONE;
		m_headerView.setVisibility( visibility );
		
		LinearLayout layout = (LinearLayout)m_headerView.findViewById(R.id.item_container);
		layout.setVisibility( visibility );
	}
	
	private void setFooterViewVisible( Boolean visible )
	{
   	 	int visibility = visible? View.VISIBLE : View.GONE;
   	 	m_footerView.setVisibility( visibility);
   	 	
   	 	LinearLayout layout = (LinearLayout)m_footerView.findViewById(R.id.item_container);
   	 	layout.setVisibility( visibility );
	}
	
	/**
	 * Brings back the spinner and loading text that setFooterViewText replaces.
	 */
	private void resetFooterViewText()
	{
		ProgressBar bar = (ProgressBar)m_footerView.findViewById(R.id.progressBar);
	    bar.setVisibility(View.VISIBLE);
	    
	    TextView textView = (TextView)m_footerView.findViewById(R.id.common_loading_text);
	    textView.setText("数据加载中……");
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// following is the handle message and error
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void onHandleMessage(Message msg)
    {
    	// Cleared for every message, success or not, so the next scroll can ask for another page.
    	m_isLoading = false;
    	switch( msg.what )
    	{
    	case EventConstant.ON_GET_JOB_FAIR_LIST_SUCCEEDED:
    		this.processGetJobFairListSucceeded(msg);
    		break;
    	case EventConstant.ON_GET_JOB_FAIR_LIST_FAILED:
    		this.processGetJobFairListFailed(msg.arg1);
    		break;
    	default:
    		break;
    	}
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
	// following is ReAuth Callback
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void callActionAfterAuth()
	{
		// Retries the list request once the doRetryAuthAction path started in
		// processGetJobFairListFailed succeeds.
		this.getList();
	}
	
	public void onReAuthFailed(int code)
	{
		// Auth failures are shown the same way as a failed list request.
		this.processGetJobFairListFailed(code);
	}
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // following is AuthAndLogin Callback
	///////////////////////////////////////////////////////////////////////////////////////////////////
    
    public void callActionAfterAuthAndLogin()
    {
    	Log.v("webapp", "callActionAfterAuthAndLogin(..)");
    	this.getList();
    }
    
    public void onAuthAndLoginFailed(int code)
	{
    	Log.v("webapp", "onAuthAndLoginFailed(..)");
    	this.processGetJobFairListFailed(code);
	}
    
    private void processGetJobFairListSucceeded(Message msg)
    {
    	Session session = (Session)msg.obj;
    	ResponseData data = session.getResponseData();
    	
    	try
    	{
    		// getTotal is used as the record count, getCount as the page count and getIndex as the
    		// page just returned; all three replace the stored paging state.
    		int total = data.getTotal();
    		m_totalPages = data.getCount();
    		m_maxNum = total;
    		m_pageIndex = data.getIndex();
    		ArrayList<Info> datas = data.getInfos();
    		
    		// A reply with a positive total but an empty page changes no views.
    		if ( total > 0 && datas.size() != 0 )
    		{
    			setHeaderViewVisible(false);
    			
    			// A full page means more may follow, so the footer stays; a short page hides it.
    			// E.g. 40 records arrive as 15, 15, then 10, and the last page hides the footer.
    			if ( datas.size() >= PAGESIZE)
    			{
    				setFooterViewVisible(true);
    			}
    			else
    			{
    				setFooterViewVisible(false);
    			}
    			
    			for ( int i = 0; i < datas.size(); i++ )
    			{
    				JobFairInfo info = (JobFairInfo)datas.get(i);
    				// Rows are appended, so pages accumulate in the order they arrive.
    				m_adapter.addInfo(info);
    			}
    			
    			Log.v( "webapp", "xxx handleMessage update data set xxx" );
    			m_adapter.notifyDataSetChanged();
    		}
    		else if ( total <= 0 )
    		{
    			// No records: the header turns into a message row and the footer is hidden.
    			setHeaderViewText( "找不到记录!" );
    			setHeaderViewVisible(true);
    			setFooterViewVisible(false);
    		}
    	}
    	catch (Exception e)
    	{
    		// Any exception while reading the reply, such as an item that is not a JobFairInfo,
    		// shows a generic error in the header only.
    		String errMsg = "应用程序错误";
    		setHeaderViewText( errMsg );
    	}
    }
    
    private void processGetJobFairListFailed( int code )
    {
    	String msg = "";

    	// A timeout starts authentication: authAndLogin when logged in, otherwise
    	// doRetryAuthAction. Their callbacks above either retry or report.
    	if ( code == BllConstant.TIMEOUT )
    	{
    		Session session = UserAgent.instance().getSession();
    		if ( session.getLoginState() )
	    	{
	    		authAndLogin();
	    	}
    		else
    		{
    			doRetryAuthAction();
    		}
    	}
    	else
    	{
    		switch( code )
    		{
    		// FORBIDDEN shares the network message; unlisted codes leave msg empty, which blanks
    		// the text while still stopping the spinners.
    		case BllConstant.FORBIDDEN:
    		case BllConstant.NET_ERROR:
    			msg = "网络异常，请稍后再试！";
    			break;
    		case BllConstant.APPLICATION_ERROR:
    			msg = "应用程序错误！";
    			break;
    		default:
    			break;
    		}
    		
    		setHeaderViewText( msg );
    		setFooterViewText( msg );
    	}
    }
}
