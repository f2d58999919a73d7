/*
 * Shows favorite records as a list fetched fifteen per page from the personal service's GetFavorit
 * address. The next page loads when scrolling stops with the footer as the last visible row. The
 * header loading row is removed from the list after the first reply with records, so once rows
 * appear, list positions match adapter indices. The footer is removed once every record is shown.
 * Replies arrive through onHandleMessage, and a timeout always starts authAndLogin, whose success
 * callback fetches again.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.JobFavoritesAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.FavoritRecord;

import java.util.ArrayList;

public class JobFavorites extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	private JobFavoritesAdapter m_adapter;
	private ListView m_listView;
	private View m_headerView;
	private View m_footerView;
	/**
	 * Total record count from the last reply; it stays 0 until then, which blocks loading more.
	 */
	private int m_maxNum = 0;
	private int m_pageIndex = 0;
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	/**
	 * Page count from the last reply; while it is 0 or less, getJobFavorit always sends a request.
	 */
	private int m_totalPages = 0;
	private int m_lastItem = 0;
	
	private static final int PAGESIZE = 15;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.job_favorites);
		
		m_listView = (ListView)findViewById(R.id.job_list);
		m_headerView = View.inflate(this, R.layout.common_loading, null);
        m_footerView = View.inflate(this, R.layout.common_loading, null);
        
        m_listView.addHeaderView(m_headerView, null, false);
        m_listView.addFooterView(m_footerView, null, false);
		
		m_adapter = new JobFavoritesAdapter( this );
		m_listView.setAdapter(m_adapter);
		
		m_listView.setOnScrollListener(this);
		m_listView.setOnItemClickListener(this);
		
		m_maxNum = 0;
		m_pageIndex = 0;
		m_totalPages = 0;
		m_lastItem = 0;
		
		getJobFavorit();
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Once items exist the header is gone, so items sit at 0..n-1 and the footer at n;
		// m_lastItem then equals count - 1 exactly when the footer is the last visible row. E.g.
		// 15 items with rows 4 to 15 on screen give 4 + 12 - 2 = 14.
		if( m_lastItem == m_adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE )
        {
			// Fetch only when records remain and no scroll request is waiting for its reply.
			if ( m_adapter.getCount() < m_maxNum && !m_isLoading )
			{
				resetFooterViewText();
				
				m_footerView.setVisibility(View.VISIBLE);
				
				m_isLoading = true;
				getJobFavorit();
			}
			else if ( m_maxNum > 0 && m_adapter.getCount() >= m_maxNum )
			{
				// Every record is shown, so the footer row is dropped from the list for good.
				m_listView.removeFooterView(m_footerView);
			}
        }
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		Log.v( "webapp", "firstVisibleItem: " + firstVisibleItem );
		Log.v( "webapp", "visibleItemCount: " + visibleItemCount );
		Log.v( "webapp", "totalItemCount: " + totalItemCount );
		
		// Minus 2 matches the layout with the header removed and the footer present; see
		// onScrollStateChanged.
		m_lastItem = firstVisibleItem + visibleItemCount - 2;
		
		// With no records known, the footer is hidden and m_lastItem is 0, which cannot match an
		// empty adapter's count - 1 of -1.
		if ( m_maxNum == 0 )
		{
			m_footerView.setVisibility(View.INVISIBLE);
			m_lastItem = 0;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// No header offset here: items only appear after the header row is removed, so the
		// position equals the adapter index.
		int jobId = m_adapter.getJobId(position);
		Intent intent = new Intent();
    	intent.setClass(this, JobDetail.class);
    	Bundle bundle = new Bundle();
    	bundle.putInt("job_id", jobId );
		intent.putExtras(bundle);
		
		goForward(intent, false);
	}
	
	private void getJobFavorit()
	{
		if ( m_totalPages <= 0 || m_pageIndex < m_totalPages )
    	{
			Session session = UserAgent.instance().getSession();
			
			int index = m_pageIndex + 1;
	    	
	    	Config config = UserAgent.instance().getConfig();
	    	String svrUrl = config.getUrl() + "/" + "/MyJoobbe.asmx/GetFavorit";
	    	
	        PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
	        try
	        {
	        	// Favorites are requested by page and size only, with no area; the reply reaches
	        	// onHandleMessage.
	        	service.getFavoritRecord(session, svrUrl, index, PAGESIZE);
	        }
	        catch (Exception e)
	        {
	        	String msg = "应用程序错误！";
	        	setHeaderViewText(msg);
	        	setFooterViewText(msg);
	        }
    	}
	}
	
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
    	// Cleared on every message so the next scroll can fetch again.
    	m_isLoading = false;
    	switch( msg.what )
    	{
    	case EventConstant.ON_GET_JOB_FAVORIT_RECORD_SUCCEEDED:
    		this.processGetJobFavoritRecordSucceeded(msg);
    		break;
    	case EventConstant.ON_GET_JOB_FAVORIT_RECORD_FAILED:
    		this.processGetJobFavoritRecordFailed(msg.arg1);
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
		
	}
	
	public void onReAuthFailed(int code)
	{
		// Auth failures are shown like a failed fetch.
		this.processGetJobFavoritRecordFailed(code);
	}
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // following is Logout Callback
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void onLogoutSucceeded()
	{
		
	}
	
	public void onLogoutFailed(int code)
	{
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
    // following is AuthAndLogin Callback
	///////////////////////////////////////////////////////////////////////////////////////////////////
    
    public void callActionAfterAuthAndLogin()
    {
    	Log.v("webapp", "callActionAfterAuthAndLogin(..)");
    	// After authAndLogin succeeds, the same page is requested again, because the paging state
    	// is unchanged.
    	this.getJobFavorit();
    }
    
    public void onAuthAndLoginFailed(int code)
	{
    	Log.v("webapp", "onAuthAndLoginFailed(..)");
    	this.processGetJobFavoritRecordFailed(code);
	}
    
    private void processGetJobFavoritRecordSucceeded(Message msg)
    {
    	Session session = (Session)msg.obj;
    	ResponseData data = session.getResponseData();
    	
    	try
    	{
    		// Total, page count and returned page index replace the stored paging state.
    		int total = data.getTotal();
    		m_totalPages = data.getCount();
    		m_maxNum = total;
    		m_pageIndex = data.getIndex();
    		
    		if ( m_maxNum > 0 )
    		{
    			// Dropping the header shifts item positions to start at 0. On later pages the
    			// header is already gone and ListView.removeHeaderView just returns false.
    			m_listView.removeHeaderView(m_headerView);
    			
    			ArrayList<Info> datas = data.getInfos();
    			
    			for ( int i = 0; i < datas.size(); i++ )
    			{
    				FavoritRecord info = (FavoritRecord)datas.get(i);
    				m_adapter.addData(info);
    			}
    			
    			m_adapter.notifyDataSetChanged();
    			
    			// Example: 20 records give a first page of 15 that keeps the footer; 5 more then
    			// bring the count to 20 and remove it.
    			if ( m_maxNum > 0 && m_adapter.getCount() >= m_maxNum )
    			{
    				m_listView.removeFooterView(m_footerView);
    			}
    		}
    		else
    		{
    			// No records: the message goes in the header, which stays in the list, and the
    			// footer is removed.
    			String errMsg = "您还没有收藏记录！";
    			setHeaderViewText(errMsg);
    			m_listView.removeFooterView(m_footerView);
    		}
    	}
    	catch (Exception e)
    	{
    		// A cast or read failure shows a generic error in both loading rows.
    		String errMsg = "应用程序错误";
    		setHeaderViewText(errMsg);
    		setFooterViewText(errMsg);
    	}
    }
    
    private void processGetJobFavoritRecordFailed( int code )
    {
    	String msg = "";
    	
    	// A timeout here always goes to authAndLogin, whatever the login state; its callbacks
    	// retry or report.
    	if ( code == BllConstant.TIMEOUT )
    	{
    		authAndLogin();
    	}
    	else
    	{
    		switch( code )
    		{
    		// Unlisted codes leave msg empty, which clears both texts and stops their spinners.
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
    		
    		setHeaderViewText(msg);
        	setFooterViewText(msg);
    	}
    }
}
