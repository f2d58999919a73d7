/*
 * Shows job search results for the condition passed in, loading them from JobService in pages of
 * 15 as the user scrolls. getJobList asks for the page after m_pageIndex. The reply arrives
 * through onHandleMessage, which updates page count, total and index, removes the loading header
 * and appends rows to the adapter. The scroll callbacks track the last visible row; when scrolling
 * stops at the end, they request the next page, or drop the footer once every row is loaded. A
 * timeout triggers re-authentication, whose callbacks either fetch again or show the error in
 * header and footer.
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
import com.rentenix.webapp.bll.service.JobService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.JobSearchResultAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobInfo;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;

public class JobSearchResult extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Rows asked for in each page request.
	 */
	private static final int PAGESIZE = 15;

	private View m_headerView;
	private View m_footerView;

	/**
	 * Adapter index of the last visible row, kept by onScroll and compared with the adapter's last
	 * index when scrolling stops.
	 */
	private int m_lastItem;
	/**
	 * Page count from the last reply; 0 before the first reply, which lets getJobList always send
	 * the first request.
	 */
	private int m_totalPages;
	private int m_pageIndex;
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	private ListView m_listView;
	/**
	 * Total matching jobs from the last reply. It stays 0 until a reply arrives or when nothing
	 * matches, and onScroll then keeps the footer hidden.
	 */
	private int m_maxNum;

	private JobSearchResultAdapter m_adapter;

	private JobSearchCondition m_condition;

	public void onActivityCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.job_search_result);
		
		m_condition = (JobSearchCondition)getIntent().getSerializableExtra("job_search_condition");
	
		m_listView = (ListView) findViewById(R.id.job_list);
		m_headerView = View.inflate(this, R.layout.common_loading, null);
		m_footerView = View.inflate(this, R.layout.common_loading, null);
		// Both views are non-selectable loading indicators. The header covers the first page and
		// is removed once it loads; the footer covers later pages.
		m_listView.addHeaderView(m_headerView, null, false);
		m_listView.addFooterView(m_footerView, null, false);

		m_adapter = new JobSearchResultAdapter(this);
		
		m_listView.setAdapter(m_adapter);
		m_listView.setOnScrollListener(this);
		m_listView.setOnItemClickListener(this);

		m_lastItem = 0;
		getJobList();
	}


	/**
	 * Acts only when scrolling settles on the last loaded row. If fewer rows are loaded than the
	 * total and no request is pending, it shows the loading footer and asks for the next page.
	 * Once all rows are loaded it removes the footer.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((m_lastItem == m_adapter.getCount() - 1)
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			if (m_adapter.getCount() < m_maxNum && !m_isLoading) {
				resetFooterViewText();
				m_footerView.setVisibility(View.VISIBLE);
				m_isLoading = true;
				getJobList();
			} else if (m_maxNum > 0 && m_adapter.getCount() >= m_maxNum) {
				m_listView.removeFooterView(m_footerView);
			}

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Subtracting 2 skips the footer and converts to an index. For example, with 15 rows and
		// the footer visible from position 0, 0+16-2 = 14, which is getCount()-1.
		m_lastItem = firstVisibleItem + visibleItemCount - 2;
		if (m_maxNum == 0) {
			m_footerView.setVisibility(View.INVISIBLE);
			m_lastItem = 0;
		}
	}

	/**
	 * Opens JobDetail with the tapped row's job id.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {
		int jobId =  m_adapter.getJobId(position);
		Intent intent = new Intent();
		intent.setClass(JobSearchResult.this, JobDetail.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("job_id", jobId);
		intent.putExtras(bundle); 
		goForward(intent,false);
	}

	private void getJobList() {
		// Fetches only before the first reply or while pages remain. Asking for m_pageIndex+1
		// means the reply's index advances paging.
		if (m_totalPages <= 0 || m_pageIndex < m_totalPages) {
			
			Session session = UserAgent.instance().getSession();
			int pageId = m_pageIndex + 1;
			
			Config config = UserAgent.instance().getConfig();
			String url = config.getUrl()+"/"+"/Job.asmx/GetJobList";
			JobService service = (JobService)UserAgent.instance().getServiceManager().getService(BllConstant.JOB);
			
			try {
				service.getJobList(session, url, m_condition, pageId, PAGESIZE);
			} catch (Exception e) {
				String message = "应用程序错误！";
				setHeaderViewText(message);
				setFooterViewText(message);
			}
		}
	}

	private void setHeaderViewText(String message) {
		ProgressBar progressBar = (ProgressBar) m_headerView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		TextView textView = (TextView) m_headerView
				.findViewById(R.id.common_loading_text);
		textView.setText(message);
	}

	private void setFooterViewText(String message) {
		ProgressBar progressBar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		TextView textView = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		textView.setText(message);
	}

	private void resetFooterViewText() {
		ProgressBar progressBar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		TextView textView = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		textView.setText("数据加载中……");
	}

	@Override
	public void onHandleMessage(Message msg) {
		// Cleared on success and failure alike, so a failed page can be requested again by the
		// next scroll to the end.
		m_isLoading = false;
		switch(msg.what){
		case EventConstant.ON_GET_JOB_LIST_SUCCEEDED:
			processGetJobListSucceeded(msg);
			break;
		case EventConstant.ON_GET_JOB_LIST_FAILED:
			processGetJobListFailed(msg.arg1);
			break;
		}
	}

	@Override
	public void callActionAfterAuth() {
		// After re-authentication succeeds, the same next page is requested again.
		getJobList();
	}


	@Override
	public void onReAuthFailed(int err) {
		processGetJobListFailed(err);
	}
	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		getJobList();
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		processGetJobListFailed(err);
	}
	

	/**
	 * Page count, total and index all come from the reply. The header is removed before rows are
	 * appended, and the result count shows the total, not the rows loaded so far. An exception,
	 * such as a non-JobInfo item, shows an error in the header.
	 */
	private void processGetJobListSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData responseData = session.getResponseData();
		try {
			int total = responseData.getTotal();
			m_totalPages = responseData.getCount();
			m_maxNum = total;
			m_pageIndex = responseData.getIndex();
			m_listView.removeHeaderView(m_headerView);
			ArrayList<Info> infos = responseData.getInfos();
			for (int i = 0; i < infos.size(); i++) {
				JobInfo jobInfo = (JobInfo) infos.get(i);
				m_adapter.addInfo(jobInfo);
			}
			m_adapter.notifyDataSetChanged();
			TextView resultCountView = (TextView)findViewById(R.id.result_count);
			String  resultCount = "[共找到"+String.valueOf(m_maxNum)+"个 职位]";
			resultCountView.setText(resultCount);
		} catch (Exception e) {
			String message = "应用程序错误";
			setHeaderViewText(message);
		}
	}
	/**
	 * TIMEOUT re-authenticates instead of showing a message: with login if the session is logged
	 * in, otherwise without. Those callbacks refetch or come back here. Other codes put their
	 * message into both header and footer; unlisted codes leave it empty.
	 */
	private void processGetJobListFailed(int err){
		String message = "";
		switch (err) {
		case BllConstant.TIMEOUT:
			Session session = UserAgent.instance().getSession();
			if(session.getLoginState()==true){
				authAndLogin();
			}else{
				doRetryAuthAction();
			}
			return;
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			message = "网络异常，请稍后再试！";
			break;
		case BllConstant.APPLICATION_ERROR:
			message = "应用程序错误！";
			break;
		}
		setHeaderViewText(message);
		setFooterViewText(message);
	}


}
