/*
 * Shows how many times the user's resume was viewed and lists the companies that viewed it.
 * Tapping a company opens its detail page. onActivityCreate shows a loading panel and asks the
 * personal service for the browsing history. The result arrives later as a message to
 * onHandleMessage, which either fills the count and the list adapter or turns the failure code
 * into an error text. A timeout failure starts a re-login. callActionAfterAuthAndLogin then
 * repeats the request, while onAuthAndLoginFailed sends the login error through the same failure
 * path.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.ReadMyResumeCompanyAdapter;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingCompanyInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingGeneralInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingHistoryInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class MyJoobbeReadMyResume extends BaseActivity 
	implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener  {
	
	private ReadMyResumeCompanyAdapter m_adapter;
	private ListView m_listView;
	/**
	 * Inflated once in onActivityCreate and moved in and out of the loading box by setLoadingView.
	 * setHeaderText writes into it, so it must exist before either is called.
	 */
	private View m_loadingView;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_joobbe_read_myresume);
		
		m_listView = (ListView) findViewById(R.id.company_list);
		m_adapter = new ReadMyResumeCompanyAdapter(this);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnScrollListener(this);		
		m_listView.setOnItemClickListener(this);
		
		/* Loading view */
        m_loadingView = View.inflate(this, R.layout.common_loading, null);
        // Hides the content box until the history arrives;
        // processGetResumeBrowsingHistorySucceeded switches back to it.
        setLoadingView(true);
        
        // The request does not return the history; its outcome comes back through onHandleMessage.
        getResumeBrowsingHistory();
	}

	/**
	 * Registered as the list's scroll listener, but neither scroll callback does anything.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {
		/* Open the detail page of the selected company */
		int companyID = m_adapter.getCompanyID(position);
		String companyName = m_adapter.getCompanyName(position);
		
		// CompanyDetail gets the tapped row's adapter entry id and name under the keys company_id
		// and company_name.
		Intent intent = new Intent();
		intent.setClass(this, CompanyDetail.class);
		
	    Bundle bundle = new Bundle();
        bundle.putInt("company_id", companyID);
        bundle.putString("company_name", companyName);
        intent.putExtras(bundle);

		
		goForward(intent, false);
	}
	
	private void getResumeBrowsingHistory() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/GetResumeBrowsingHistory";
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		try {
			// Exceptions thrown here are handled below. Results the service reports later arrive
			// as the SUCCEEDED or FAILED message instead.
			service.getResumeBrowsingHistory(session, url);
		} catch(Exception ex) {
			String info = "应用程序错误！";
			setHeaderText(info);
			// setHeaderText has hidden the spinner, so the loading panel now shows only the error
			// text.
			setLoadingView(true);
		}
		
	}
		
	/**
	 * The loading view is removed first because ViewGroup.addView throws if the child already has
	 * a parent. This lets the method be called with true repeatedly, as the error paths do.
	 */
	private void setLoadingView(boolean flag) {
        LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.loading_box);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_box);

        loadingLayout.removeView(m_loadingView);
        if (flag) {
            loadingLayout.addView(m_loadingView);
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Turns the loading panel into a message panel. INVISIBLE hides the progress bar but keeps its
	 * space, so the text does not shift.
	 */
	private void setHeaderText(String message) {
        TextView txtView = (TextView) m_loadingView.findViewById(R.id.common_loading_text);
        txtView.setText(message);

        ProgressBar pb = (ProgressBar) m_loadingView.findViewById(R.id.progressBar);
        pb.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * Companies are appended to the adapter without clearing it, so each successful fetch adds
	 * after what is already shown. notifyDataSetChanged redraws once for the whole batch.
	 */
	private void updateGui(ResumeBrowsingHistoryInfo info) {
		/* Set read resume number */
		TextView numView = (TextView) findViewById(R.id.read_my_resume_num);
		ResumeBrowsingGeneralInfo browsingInfo = info.getBrowsingGeneralInfo();
		int count = browsingInfo.getCount();
		numView.setText(String.valueOf(count));
		
		/* read my resume company info */
		ArrayList<ResumeBrowsingCompanyInfo> companyInfos = info.getCompanyInfos();
		Iterator<ResumeBrowsingCompanyInfo> iter  = companyInfos.iterator();
		while(iter.hasNext()) {
			ResumeBrowsingCompanyInfo companyInfo = iter.next();
			m_adapter.addCompanyInfo(companyInfo);
		}
		
		m_adapter.notifyDataSetChanged();
	}

	@Override
	public void callActionAfterAuth() {
		
	}

	@Override
	public void onLogoutSucceeded() {
		// Leaves this page once the user is logged out.
		goBack();
	}

	@Override
	public void onLogoutFailed(int err) {
		
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp","onAuthAndLoginFailed(..)");
		// The login error code is mapped to a message exactly like a failed fetch.
		processGetResumeBrowsingHistoryFailed(err);
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp","callActionAfterAuthAndLogin(..)");
		// After a successful re-login the whole fetch is repeated.
		getResumeBrowsingHistory();
	}

	@Override
	public void onHandleMessage(android.os.Message msg) {
		switch (msg.what) {
			case EventConstant.ON_GET_RESUME_BROWSING_HISTORY_SUCCEEDED:
				// For success the service puts the Session in msg.obj; for failure the error code
				// travels in msg.arg1.
				processGetResumeBrowsingHistorySucceeded(msg);
				break;
			case EventConstant.ON_GET_RESUME_BROWSING_HISTORY_FAILED:
				processGetResumeBrowsingHistoryFailed(msg.arg1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onReAuthFailed(int err) {
		
	}
	
	private void processGetResumeBrowsingHistorySucceeded(Message msg) {
		Session session = (Session) msg.obj;
		// The parsed reply lives in the session; its first info entry is cast to
		// ResumeBrowsingHistoryInfo.
		ResponseData data = session.getResponseData();
		
		// Any exception, such as a failed cast or a null in the reply, brings the loading panel
		// back with an error text.
		try {
			// The content is shown before parsing, so a parse failure must switch back to the
			// loading panel in the catch.
			setLoadingView(false);
			ResumeBrowsingHistoryInfo info = (ResumeBrowsingHistoryInfo) data.getInfo(0);
			updateGui(info);
		} catch (Exception ex) {
			String info = "应用程序错误";
			setHeaderText(info);
			setLoadingView(true);
		}
	}

	private void processGetResumeBrowsingHistoryFailed(int error) {
		// Codes other than the three listed leave this text empty, and the panel shows no message.
		String info = "";
		
		/* Error 1 means the session needs to log in again */
		if (error == BllConstant.TIMEOUT) {
			authAndLogin();
		} else {
			switch (error) {
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				info = "应用程序错误！";
				break;
			default:
				break;
			}
			
			// The panel is shown before its text is set. Both orders give the same result, since
			// setHeaderText only touches the inflated view.
			setLoadingView(true);
			setHeaderText(info);
		}
	}
}
