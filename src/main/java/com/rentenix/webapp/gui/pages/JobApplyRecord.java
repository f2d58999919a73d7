/*
 * Lists the user's job applications page by page and opens JobDetail when a row is tapped. The
 * first page is requested as soon as the page is created. Further pages are requested from
 * onScrollStateChanged when scrolling stops at the end of the list. Each reply arrives through
 * onHandleMessage and updates the shared paging state: total records, total pages and current
 * page. That state decides whether another page may be asked for and whether the footer stays. A
 * loading header covers the first request, and a loading footer covers later ones. Both views also
 * show error text.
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
import com.rentenix.webapp.gui.adapters.JobApplyRecordAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ApplicationRecord;

import java.util.ArrayList;

public class JobApplyRecord extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Number of records asked for in each page request.
	 */
	private static final int PAGESIZE = 15;

	private ListView m_listView;
	private JobApplyRecordAdapter m_adapter;

	private View m_headerView;
	private View m_footerView;
	/**
	 * Total record count reported by the server. It is 0 until the first successful reply and
	 * stays 0 if there are no records. onScroll uses that 0 to hide the footer.
	 */
	private int m_maxNum;

	/**
	 * Page number from the latest reply. Pages start at 1, so 0 means nothing has loaded yet.
	 */
	private int m_pageIndex; // 当前页数
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	/**
	 * Page total from the reply's getCount(). 0 lets getApplicationRecord ask for the first page
	 * without a known limit.
	 */
	private int m_totalPages; // 总页数

	/**
	 * List position of the last visible row, less 2. It is compared with getCount() - 1 to find
	 * the end of the list.
	 */
	private int m_lastItem;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.job_apply_record);

		m_listView = (ListView) findViewById(R.id.job_list);

		// 初始化各个成员变量
		m_headerView = View.inflate(this, R.layout.common_loading, null);
		m_footerView = View.inflate(this, R.layout.common_loading, null);
		// Passing false makes the header and footer unselectable, so tapping them never reaches
		// onItemClick.
		m_listView.addHeaderView(m_headerView, null, false);
		m_listView.addFooterView(m_footerView, null, false);

		m_adapter = new JobApplyRecordAdapter(this);
		m_listView.setAdapter(m_adapter);

		m_listView.setOnScrollListener(this);

		m_listView.setOnItemClickListener(this);

		// 获取应聘职位的申请记录
		m_maxNum = 0;
		m_pageIndex = 0;
		m_totalPages = 0;
		m_lastItem = 0;

		getApplicationRecord();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 将ListView锁定在最后三项
		// 在数据还没有加载完，就滚到了最后，或者最后三项，以及再向上一些，都是锁定的。
		// 滑动条必须停下来的时候，才判断是否需要继续获取数据
		if (m_lastItem == m_adapter.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.v("webapp", "m_lastItem: " + m_lastItem);
			Log.v("webapp", "adapter count: " + m_adapter.getCount());
			Log.v("webapp", "m_maxNum: " + m_maxNum);

			// 如果从服务器获取的记录数不足最大记录数，就需再向服务器要一批新的数据
			if (m_adapter.getCount() < m_maxNum && !m_isLoading) {
				resetFooterViewText();
				m_footerView.setVisibility(View.VISIBLE);

				m_isLoading = true;
				getApplicationRecord();
			} else if (m_maxNum > 0 && m_adapter.getCount() >= m_maxNum) { // 记录数不为0，且实际的记录数不小于最大记录数时，就不要显示uFooterView。
				m_listView.removeFooterView(m_footerView);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.v("webapp", "firstVisibleItem: " + firstVisibleItem);
		Log.v("webapp", "visibleItemCount: " + visibleItemCount);
		Log.v("webapp", "totalItemCount: " + totalItemCount);

		m_lastItem = firstVisibleItem + visibleItemCount - 2; // 减2，为了锁定最后三项

		// Until records exist, the footer is hidden and m_lastItem is forced to 0. With an empty
		// adapter, 0 never equals getCount() - 1, which is -1.
		if (m_maxNum == 0) {
			m_footerView.setVisibility(View.INVISIBLE);
			m_lastItem = 0;
		}

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {
		// The header is removed as soon as any record loads, so list positions match adapter
		// indices when rows can be tapped.
		int jobId = m_adapter.getJobId(position);
		
		Intent intent = new Intent();
		intent.setClass(this, JobDetail.class);
		Bundle bundle = new Bundle();
		bundle.putInt("job_id", jobId);
		intent.putExtras(bundle);
		
		goForward(intent, false);
	}

	@Override
	public void onHandleMessage(Message msg) {
		// Cleared before dispatching, so a failed page can be requested again on the next scroll
		// stop.
		m_isLoading = false;
		switch (msg.what) {
		case EventConstant.ON_GET_APPLICATION_RECORD_SUCCEEDED:
			processGetApplicationRecordSucceeded(msg);
			break;
		case EventConstant.ON_GET_APPLICATION_RECORD_FAILED:
			processGetApplicationRecordFailed(msg.arg1);
			break;
		}
	}

	private void getApplicationRecord() {
		// No request is sent once the last page has loaded. For example, after page 5 of 5
		// arrives, m_pageIndex equals m_totalPages.
		if (m_totalPages <= 0 || m_pageIndex < m_totalPages) {
			// 获取会话中的数据
			Session session = UserAgent.instance().getSession();

			// 请求下一页的数据
			int index = m_pageIndex + 1;

			// 获取配置数据
			Config config = UserAgent.instance().getConfig();
			StringBuilder url = new StringBuilder(String.valueOf(config.getUrl()));
			url.append("/").append("/MyJoobbe.asmx/GetApplicationRecord"); // 获取申请记录的URL地址

			// 获取后台服务
			PersonalService service = (PersonalService) UserAgent.instance()
					.getServiceManager().getService(BllConstant.PERSONAL); // 获取个人服务

			try {
				service.getApplicationRecord(session, url.toString(), index,
						PAGESIZE);
			} catch (Exception e) {
				String info = "应用程序错误！";
				setHeaderViewText(info);
				setFooterViewText(info);
			}
		}
	}

	private void processGetApplicationRecordSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData responseData = session.getResponseData();

		try {
			int total = responseData.getTotal();
			// Paging state is taken from the reply, not counted up locally, so repeated or retried
			// replies stay consistent with the server.
			m_totalPages = responseData.getCount();
			m_maxNum = total;
			m_pageIndex = responseData.getIndex();

			// The header is the first-load indicator, so it is removed on the first non-empty
			// reply. The footer is hidden until the next scroll-triggered load shows it.
			if (m_maxNum > 0) {
				m_listView.removeHeaderView(m_headerView);
				m_footerView.setVisibility(View.GONE);

				ArrayList<Info> infos = responseData.getInfos();

				for (int i = 0; i < infos.size(); i++) {
					ApplicationRecord record = (ApplicationRecord) infos.get(i);
					m_adapter.addData(record);
				}

				m_adapter.notifyDataSetChanged();

				// 记录数不为0，且实际的记录数不小于最大记录数时，就不要显示uFooterView。
				if (m_maxNum > 0 && m_adapter.getCount() >= m_maxNum) {
					m_listView.removeFooterView(m_footerView);
				}
			} else {
				// 记录数为0，表示当前没有申请记录
				String info = "您还没有申请记录！";
				setHeaderViewText(info);
				m_listView.removeFooterView(m_footerView);
			}
		} catch (Exception e) {
			String info = "应用程序错误";
			setHeaderViewText(info);
			setFooterViewText(info);
		}
	}

	private void processGetApplicationRecordFailed(int err) {
		String info = "";

		// authAndLogin leads back to callActionAfterAuthAndLogin, which repeats the page request
		// with the same m_pageIndex.
		if (err == BllConstant.TIMEOUT) { // 认证过的，但失败了，应该重新登录
			authAndLogin();
		} else {
			switch (err) {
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

			setHeaderViewText(info);
			setFooterViewText(info);
		}
	}

	/**
	 * Hides the spinner and shows the message in the header. The footer has its own copy of the
	 * same view ids, so each view is looked up inside its own root.
	 */
	private void setHeaderViewText(String text) {
		ProgressBar progressBar = (ProgressBar) m_headerView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE); // 在失败时，表示进度条不用显示了。
		TextView headerTextView = (TextView) m_headerView
				.findViewById(R.id.common_loading_text);
		headerTextView.setText(text);
	}

	private void setFooterViewText(String text) {
		ProgressBar progressBar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE); // 在失败时，表示进度条不用显示了。
		TextView footerTextView = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		footerTextView.setText(text);
	}

	/**
	 * Puts the footer back into its loading state after an earlier error message, before the next
	 * page is requested.
	 */
	private void resetFooterViewText() {
		String str = "数据加载中……";
		ProgressBar progressBar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		TextView progressTextView = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		progressTextView.setText(str);
	}

	@Override
	public void callActionAfterAuth() {
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
			// Runs the same guarded request, so no page is asked for again once all pages have
			// loaded.
			getApplicationRecord();
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		processGetApplicationRecordFailed(err);
	}
	
	@Override
	public void onReAuthFailed(int err) {
	}

	@Override
	public void onLogoutSucceeded() {
	}

	@Override
	public void onLogoutFailed(int err) {
	}

}
