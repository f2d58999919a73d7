/*
 * Loads and shows one job fair, whose id arrives in the "job_fair_id" extra that JobFair sets. A
 * loading row sits in loading_box while the content box stays hidden. A successful reply swaps the
 * two boxes and fills the text views from the first info in the response. Failures write a message
 * into the loading row, and a timeout starts authentication whose success callbacks call getDetail
 * again.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.JobFairService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.ui.MyTextView;
import com.rentenix.webapp.model.JobFairInfo;
import com.rentenix.webapp.model.ResponseData;

public class JobFairDetail extends BaseActivity {
	private int m_id;
	private View m_loadingView;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.job_fair_detail);
		
		Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	// Bundle.getInt returns 0 when the key is missing, and that 0 would then be requested.
    	m_id = bundle.getInt("job_fair_id");
		
		// Inflated once, then added to and removed from loading_box by setLoadingView.
		m_loadingView = View.inflate(this, R.layout.common_loading, null);
		
		setLoadingView(true);
		
		getDetail();
	}
	
	private void getDetail()
	{
		Session session = UserAgent.instance().getSession();
    	
    	Config config = UserAgent.instance().getConfig();
    	String svrUrl = config.getUrl() + "/" + "/JobFair.asmx/GetDetail";
    	
        JobFairService service = (JobFairService)UserAgent.instance().getServiceManager().getService(BllConstant.JOBFAIR);
        try
        {
        	// The results come back through onHandleMessage.
        	service.getDetail(session, svrUrl, m_id);
        }
        catch (Exception e)
        {
        	// Only the loading row's text changes; the content box stays hidden.
        	String msg = "应用程序错误！";
        	setHeaderViewText(msg);
        }
	}
	
	/**
	 * Calls must alternate true and false, because adding m_loadingView while it already has a
	 * parent throws IllegalStateException. INVISIBLE keeps each box's space in the layout.
	 */
	private void setLoadingView( boolean visible )
	{
		LinearLayout loading = (LinearLayout)findViewById( R.id.loading_box );
		LinearLayout content = (LinearLayout)findViewById( R.id.content_box );
		
		if ( visible )
		{
			loading.addView( m_loadingView );
			
			loading.setVisibility( View.VISIBLE );
			content.setVisibility( View.INVISIBLE );
		}
		else
		{
			loading.removeView( m_loadingView );
			
			loading.setVisibility( View.INVISIBLE );
			content.setVisibility( View.VISIBLE );
		}
	}
	
	private void setHeaderViewText( String msg )
	{
		ProgressBar bar = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
	    bar.setVisibility( View.INVISIBLE );
	    
	    TextView textView = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
	    textView.setText(msg);
	}
	
	private void updateGui( JobFairInfo info )
	{
		// A null info leaves the content box empty but visible, since setLoadingView(false) has
		// already run.
		if ( info != null )
		{
			TextView name = (TextView)findViewById( R.id.job_fair_name );
			TextView city = (TextView)findViewById( R.id.job_fair_city );
			TextView address = (TextView)findViewById( R.id.job_fair_address );
			TextView companyNum = (TextView)findViewById( R.id.job_fair_company_num );
			TextView jobNum = (TextView)findViewById( R.id.job_fair_job_num );
			MyTextView route = (MyTextView)findViewById( R.id.job_fair_route );
			MyTextView description = (MyTextView)findViewById( R.id.job_fair_description );
			
			String jobFairName = info.getName();
			String jobFairCity = info.getArea();
			String jobFairAddress = info.getAddress();
			String jobFairCompanyNum = info.getCompanysDetail();
			String jobNumber = info.getJobsDetail();
			String jobFairRoute = info.getRoute();
			String jobFairDescription = info.getDescription();
			
			name.setText( jobFairName );
			city.setText( jobFairCity );
			address.setText( jobFairAddress );
			// String.valueOf on a null string shows the text "null".
			companyNum.setText( String.valueOf(jobFairCompanyNum) );
			jobNum.setText( String.valueOf(jobNumber) );
			route.setText(jobFairRoute);
			description.setText(jobFairDescription);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// following is the handle message and error
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void onHandleMessage(Message msg)
    {
    	switch( msg.what )
    	{
    	case EventConstant.ON_GET_JOB_FAIR_DETAIL_SUCCEEDED:
    		this.processGetJobFairDetailSucceeded(msg);
    		break;
    	case EventConstant.ON_GET_JOB_FAIR_DETAIL_FAILED:
    		this.processGetJobFairDetailFailed(msg.arg1);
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
		this.getDetail();
	}
	
	public void onReAuthFailed(int code)
	{
		this.processGetJobFairDetailFailed(code);
	}
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // following is AuthAndLogin Callback
	///////////////////////////////////////////////////////////////////////////////////////////////////
    
    public void callActionAfterAuthAndLogin()
    {
    	Log.v("webapp", "callActionAfterAuthAndLogin(..)");
    	this.getDetail();
    }
    
    public void onAuthAndLoginFailed(int code)
	{
    	Log.v("webapp", "onAuthAndLoginFailed(..)");
    	this.processGetJobFairDetailFailed(code);
	}
    
    private void processGetJobFairDetailSucceeded(Message msg)
    {
    	Session session = (Session)msg.obj;
    	ResponseData data = session.getResponseData();
    	
    	try
    	{
    		// The loading row is removed before the info is read; if reading fails, the catch puts
    		// it back with the error text.
    		setLoadingView(false);
    		
    		// Only the first info in the response is shown.
    		JobFairInfo info = (JobFairInfo)data.getInfo(0);
    		updateGui( info );
    	}
    	catch (Exception e)
    	{
    		String errMsg = "应用程序错误";
    		setLoadingView( true );
    		setHeaderViewText( errMsg );
    	}
    }
    
    private void processGetJobFairDetailFailed( int code )
    {
    	String msg = "";
    	
    	// A timeout starts authentication: authAndLogin when logged in, otherwise
    	// doRetryAuthAction. Both success callbacks call getDetail again.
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
    		// Unlisted codes leave msg empty, which clears the text and hides the spinner.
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
    	}
    }
}
