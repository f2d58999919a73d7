/*
 * Shows a company's job postings as a list that loads page by page from the job service. The first
 * page is requested on create, and later pages are requested from the scroll listener when
 * scrolling stops with the footer row in view. Replies reach onHandleMessage, which appends jobs
 * to the adapter, records paging figures from the response and updates the header and footer
 * loading rows. Timeouts start re-authentication, whose callbacks repeat the request. Tapping a
 * row opens JobDetail for that job.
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
import com.rentenix.webapp.gui.adapters.CompanyAllJobAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobInfo;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;

public class CompanyAllJob extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private CompanyAllJobAdapter m_adapter;
	private ListView m_listView;
	/**
	 * Adapter index of the last visible job row, computed in onScroll for the bottom-of-list
	 * check.
	 */
	private int m_lastItem;
	/**
	 * Loading/status row shown above the list until the first page arrives, then removed.
	 */
	private View m_headerView;
	/**
	 * Same layout as the header; shows progress or an error at the bottom and is removed once
	 * every job is loaded.
	 */
	private View m_footerView;

	private int m_companyId;
	private String m_companyName;
	/**
	 * Total job count reported by the server; it stays 0 until the first reply, which onScroll
	 * treats as nothing loaded yet.
	 */
	private int m_maxNum;
	private static final int PAGESIZE = 15;
	/**
	 * Page number from the last reply; the next request asks for m_pageIndex + 1.
	 */
	private int m_pageIndex;
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	/**
	 * Page count from the last reply; 0 means unknown, so getAllJobs does not stop early before
	 * the first reply.
	 */
	private int m_totalPages;

	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.company_all_job);
		Bundle bundle = this.getIntent().getExtras();
		m_companyId = bundle.getInt("company_id");
		m_companyName = bundle.getString("company_name");

		m_listView = (ListView) this.findViewById(R.id.job_list);

		m_headerView = View.inflate(this, R.layout.common_loading, null);
		m_footerView = View.inflate(this, R.layout.common_loading, null);

		// Passing false makes the header and footer unselectable, so item clicks come from job
		// rows.
		m_listView.addHeaderView(m_headerView, null, false);
		m_listView.addFooterView(m_footerView,null,false);

		m_adapter = new CompanyAllJobAdapter(this);

		m_listView.setAdapter(m_adapter);

		m_listView.setOnScrollListener(this);
		m_listView.setOnItemClickListener(this);

		m_lastItem = 0;
		getAllJobs();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when the list settles with the last job row in view. If more jobs exist and no
		// page is pending, the footer shows progress and the next page is requested. Once all jobs
		// are loaded, the footer is dropped.
		if ((m_lastItem == (m_adapter.getCount() - 1))
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			if (m_adapter.getCount() < m_maxNum && !m_isLoading) {
				resetFooterViewText();
				m_footerView.setVisibility(View.VISIBLE);
				m_isLoading = true;
				getAllJobs();
			} else if (m_maxNum > 0 && m_adapter.getCount() >= m_maxNum) {
				m_listView.removeFooterView(m_footerView);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// After the header is removed, the footer sits at list position count. When the footer is
		// the last visible row, first + visible - 1 equals count, so this gives count - 1.
		// Example: 15 jobs, first visible 5, 11 visible rows gives 14.
		m_lastItem = firstVisibleItem + visibleItemCount - 2;
		// Before the first reply the footer is hidden and m_lastItem is held at 0.
		if (m_maxNum == 0) {
			m_footerView.setVisibility(View.INVISIBLE);
			m_lastItem = 0;
		}
	}


	public void onItemClick(AdapterView<?> parent, View view,int position, long rowid) {
		// position is used as an adapter index, which matches the job rows once the header has
		// been removed by the first successful load.
		int item_jobId = m_adapter.getJobId(position);
		
		Intent it = new Intent();
		it.setClass(this, JobDetail.class);
		Bundle bundle = new Bundle();
		bundle.putInt("job_id", item_jobId);
		it.putExtras(bundle);
		goForward(it, false);

	}

	private void getAllJobs() {
		// check if all data had load finished
		if (m_totalPages > 0 && m_pageIndex >= m_totalPages) {
			return;
		}

		Session session = UserAgent.instance().getSession();
		int nextPageIndex = m_pageIndex + 1;

		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/"
				+ "/Job.asmx/GetAllJobs";

		// The outcome is handled in onHandleMessage through the success and failure events.
		JobService service = (JobService) UserAgent.instance()
				.getServiceManager().getService(BllConstant.JOB);
		try {
			service.getAllJobs(session, url, m_companyId, nextPageIndex,
					PAGESIZE);
		} catch (Exception e) {
			// The error is written into both status rows, since either may be the one on screen
			// depending on whether the first page has loaded.
			String info = "应用程序错误！";
			setHeaderViewText(info);
			setFooterViewText(info);
		}
	}

	private void setHeaderViewText(String info) {
		ProgressBar header_progressBar = (ProgressBar) m_headerView
				.findViewById(R.id.progressBar);
		header_progressBar.setVisibility(View.INVISIBLE);

		TextView header_textview = (TextView) m_headerView
				.findViewById(R.id.common_loading_text);
		header_textview.setText(info);
	}

	private void setFooterViewText(String info) {
		ProgressBar footer_progressBar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		footer_progressBar.setVisibility(View.INVISIBLE);

		TextView footer_textview = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		footer_textview.setText(info);
	}

	private void resetFooterViewText() {
		ProgressBar footer_progressBar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		footer_progressBar.setVisibility(View.VISIBLE);

		TextView footer_textview = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		footer_textview.setText("数据加载中……");

	}

	// ********************************** Override methods
	// ********************************** *//

	public void onHandleMessage(Message msg) {
		// Cleared for any message, so a failed page can be requested again by scrolling back to
		// the bottom.
		m_isLoading = false;
		switch (msg.what) {
		case EventConstant.ON_GET_COMPANY_ALL_JOBS_SUCCEEDED:
			processGetCompanyAllJobsSucceeded(msg);
			break;

		case EventConstant.ON_GET_COMPANY_ALL_JOBS_FAILED:
			processGetCompanyAllJobsFailed(msg.arg1);
			break;

		}
	}

	/**
	 * Authentication callbacks: success repeats the page request, and failure is reported like a
	 * failed load.
	 */
	public void callActionAfterAuth() {
		getAllJobs();
	}

	public void onReAuthFailed(int err) {
		processGetCompanyAllJobsFailed(err);
	}

	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		getAllJobs();
	}

	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		processGetCompanyAllJobsFailed(err);
	}

	// ********************************** Private methods
	// ********************************** *//

	private void processGetCompanyAllJobsSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		try {
			int total = data.getTotal();
			// Paging figures come from the response, so the page counter follows the index the
			// server reports.
			m_totalPages = data.getCount();
			m_maxNum = total;
			m_pageIndex = data.getIndex();

			// The header goes after the first page; later calls find it already removed.
			m_listView.removeHeaderView(m_headerView);
			ArrayList<Info> infos = data.getInfos();

			for (int index = 0; index < infos.size(); ++index) {
				// Each item is cast to JobInfo; any other type throws and lands in the catch
				// below, which shows an error in both status rows.
				JobInfo info = (JobInfo) infos.get(index);
				m_adapter.addInfo(info);
			}

			m_adapter.notifyDataSetChanged();

			// refresh summary info
			TextView result_count = (TextView) this
					.findViewById(R.id.result_count);
			String title = "[共" + String.valueOf(m_maxNum) + "个 职位]";
			result_count.setText(title);

		} catch (Exception e) {
			String info = "应用程序错误";
			setHeaderViewText(info);
			setFooterViewText(info);
		}

	}

	private void processGetCompanyAllJobsFailed(int error) {
		String info = "";
		// A timeout is not shown to the user. It starts re-authentication, with login if the
		// session is logged in, and the callbacks above then rerun the request or report failure
		// here.
		if (error == BllConstant.TIMEOUT) {
			Session session = UserAgent.instance().getSession();
			if (session.getLoginState()) {
				authAndLogin();
			} else {
				doRetryAuthAction(); // 重新取得令牌，并再次执行action
			}
			return;
		} else if (error == BllConstant.FORBIDDEN
				|| error == BllConstant.NET_ERROR) {
			info = "网络异常，请稍后再试！";
		} else if (error == BllConstant.APPLICATION_ERROR) {
			info = "应用程序错误！";
		}

		// Any other error code leaves info empty, which hides the progress bars and blanks the
		// status text.
		setHeaderViewText(info);
		setFooterViewText(info);
	}

}
