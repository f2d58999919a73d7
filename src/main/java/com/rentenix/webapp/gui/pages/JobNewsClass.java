/*
 * Shows one news class as a paged list that loads more rows as the user scrolls. onActivityCreate
 * reads the class id and name from the intent, attaches a loading header and footer, resets the
 * paging fields and asks for page 1 through getClassList. onScroll keeps m_lastItem pointing at
 * the last visible data row. When scrolling stops at the last adapter row and fewer than m_maxNum
 * rows are loaded, onScrollStateChanged shows the footer spinner, sets m_isLoading and requests
 * the next page. onHandleMessage clears m_isLoading, then either appends rows and updates
 * m_maxNum, m_totalPages and m_pageIndex from the response, or shows errors and handles timeouts.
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
import com.rentenix.webapp.bll.service.InfoService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.JobNewsClassAdapter;
import com.rentenix.webapp.model.InfoClassListData;
import com.rentenix.webapp.model.InfoDetailData;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;

public class JobNewsClass extends BaseActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

	/**
	 * Number of rows asked for in each page request.
	 */
	private static final int PAGESIZE = 15;
	
	private ListView m_listView;
	private JobNewsClassAdapter m_adapter;
	/**
	 * Class id sent with every page request.
	 */
	private String m_id;
	private View m_headerView;
	private View m_footerView;
	
	// 页面总数据条数量
	private int m_maxNum;
	// 当前页数
	private int m_pageIndex;
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	// 页面总数
	private int m_totalPages;
	// 当前列表位置
	private int m_lastItem;
	
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// 引入视图
		setContentView(R.layout.job_news_class);
		// 取得传入数据
		Bundle bundle= this.getIntent().getExtras();
				
		String id=bundle.getString("id"); //获取类的Id
		m_id=id;
		String name=bundle.getString("name"); //获取类的名称
		TextView m_className=(TextView)findViewById(R.id.job_news_className); //设置标题显示名称		
		m_className.setText(name);
		
		// 获取列表对象
		m_listView = (ListView) findViewById(R.id.job_news_classList);
		// 设置头部视图、脚部视图
		m_headerView = View.inflate(this, R.layout.common_loading, null);
		m_footerView = View.inflate(this, R.layout.common_loading, null);
		m_listView.addHeaderView(m_headerView, null, false);
		m_listView.addFooterView(m_footerView, null, false);
		// 绑定适配器到视图组件
		m_adapter = new JobNewsClassAdapter(this);
		m_listView.setAdapter(m_adapter);
		// 设置事件监听器
		m_listView.setOnScrollListener(this);
		// 设置事件监听
		m_listView.setOnItemClickListener(this);
		// 初始化页面数据属性
		m_maxNum = 0;
		m_pageIndex = 0;
		m_totalPages = 0;
		m_lastItem = 0;
		
		getClassList();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView adapterView,
			int scrollState) {
		// The check matches only when the footer is on screen and the list is at rest, so a fling
		// past the end asks for just one page.
		if (m_lastItem == m_adapter.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// A page is requested only while fewer rows are loaded than the server total and no
			// earlier page request is awaiting its reply.
			if (m_adapter.getCount() < m_maxNum && !m_isLoading) {
				resetFooterViewText();
				m_footerView.setVisibility(View.VISIBLE);
				m_isLoading = true;
				getClassList();
			} else {
				// Once every row is loaded the footer is removed, so no further spinner appears.
				if (m_maxNum > 0 && m_adapter.getCount() >= m_maxNum) {
					m_listView.removeFooterView(m_footerView);
				}
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Subtracting 2 removes one for the last index and one for the footer. For example, with
		// 15 rows and the footer at index 15, first=4 and visible=12 give 14, which equals
		// count-1.
		m_lastItem = firstVisibleItem + visibleItemCount - 2;
		// Until a page succeeds m_maxNum is 0. The footer stays hidden, and m_lastItem is pinned
		// to 0, so the idle check cannot match an empty adapter.
		if (m_maxNum == 0) {
			m_footerView.setVisibility(View.INVISIBLE);
			m_lastItem = 0;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		//取得点击的Item 的 Id
		String newsId =m_adapter.getNewsId(position);
	
		
		// 跳转到新闻详细页面
		Intent intent = new Intent();
		intent.setClass(this, JobNewsDetail.class);
		// 添加数据
		Bundle bundle = new Bundle();
		bundle.putString("id", newsId);
		intent.putExtras(bundle);
		
		goForward(intent, false);
	}
	
	private void getClassList() {
		// 判断已加载页数和总页数，如果前者小于后者才提交请求
		// 如果总页数为0提交第一页请求
		if (m_totalPages <= 0 || m_pageIndex < m_totalPages) {
			try {
				Session session = UserAgent.instance().getSession();
				// Pages are numbered from 1, so the first call asks for page 1.
				int pageIndex = m_pageIndex + 1;
				Config config = UserAgent.instance().getConfig();
				String urlRoot = config.getUrl();
				String url = urlRoot + "/" + "/Info.asmx/GetClassList";

				InfoService service = (InfoService) UserAgent.instance()
						.getServiceManager().getService(BllConstant.INFO);
				service.getClassList(session, url, m_id, pageIndex, PAGESIZE);
			} catch (Exception e) {
				// A failure to send marks both header and footer, since either one may be the
				// visible status line.
				String text = "应用程序错误";
				setHeaderViewText(text);
				setFooterViewText(text);
			}
		}
	}
	
	/**
	 * 设置头部视图文本
	 * @param text
	 */
	private void setHeaderViewText(String text) {
		// 隐藏请求进度条
		ProgressBar bar = (ProgressBar) m_headerView
				.findViewById(R.id.progressBar);
		bar.setVisibility(View.INVISIBLE);
		// 设置文本
		TextView errorTextView = (TextView) m_headerView
				.findViewById(R.id.common_loading_text);
		errorTextView.setText(text);						
	}

	/**
	 * 设置底部视图文本
	 * @param text
	 */
	private void setFooterViewText(String text) {
		// 隐藏请求进度条
		ProgressBar bar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		bar.setVisibility(View.INVISIBLE);
		// 设置文本
		TextView errorTextView = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		errorTextView.setText(text);					
	}
	
	/**
	 * 重置底部视图文本
	 */
	private void resetFooterViewText() {
		// 显示请求进度条
		ProgressBar bar = (ProgressBar) m_footerView
				.findViewById(R.id.progressBar);
		// This undoes setFooterViewText, bringing the spinner back before a new page is requested.
		bar.setVisibility(View.VISIBLE);
		// 设置文本
		TextView errorTextView = (TextView) m_footerView
				.findViewById(R.id.common_loading_text);
		errorTextView.setText("数据加载中……");					
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		// The flag is cleared for every message, failures included, so a later idle scroll can ask
		// again.
		m_isLoading = false;
		switch (msg.what) {
		case EventConstant.ON_GET_NEWS_CLASS_LIST_SUCCEEDED:
			processGetNewsClassListSucceeded(msg);
			break;
		case EventConstant.ON_GET_NEWS_CLASS_LIST_FAILED:
			processGetNewsClassListFailed(msg.arg1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callActionAfterAuth() {
		// 重新执行事务请求
		getClassList();
	}

	@Override
	public void onReAuthFailed(int err) {
		// 重新认证失败处理
		processGetNewsClassListFailed(err);
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		// 重新执行事务请求
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");

		getClassList();
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// 重新认证及登陆失败处理
		processGetNewsClassListFailed(err);
	}
	
	/**
	 * 处理获取新闻列表请求成功事件
	 * 
	 * @param msg
	 */
	private void processGetNewsClassListSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();
		try {
			// On later pages the header is already gone, so this call has nothing to remove.
			m_listView.removeHeaderView(m_headerView);
			// The first Info holds this page's rows, which are appended after the existing ones
			// rather than replacing them.
			InfoClassListData entity=(InfoClassListData) data.getInfo(0);
			InfoDetailData detail;
			ArrayList<InfoDetailData> inos = entity.getDatas();
			for (int i = 0; i < inos.size(); i++) {
			    detail = inos.get(i);
				m_adapter.addData(detail);
			}
			m_adapter.notifyDataSetChanged();
			// Paging state is updated only after the rows are added. If an exception occurs first,
			// the old index is kept and the same page is asked for again. For example, after page
			// 2 of 40 rows, the count is 30, which is below 40, so page 3 follows.
			int total = data.getTotal();
			m_totalPages = data.getCount();
			m_maxNum = total;
			m_pageIndex = data.getIndex();
		} catch (Exception e) {
			String text = "应用程序错误";
			setHeaderViewText(text);
			setFooterViewText(text);
		}
	}
	
	/**
	 * 处理获取新闻列表请求失败事件
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	private void processGetNewsClassListFailed(int errorCode) {
		String errorInfo = "";
		// 1：会话超时，需重新认证
		if (errorCode == BllConstant.TIMEOUT) {
			Session session = UserAgent.instance().getSession();
			if (session.getLoginState()) {
				authAndLogin();
			} else {
				doRetryAuthAction();
			}
		} else {
			switch (errorCode) {
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				errorInfo = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				errorInfo = "应用程序错误！";
				break;
			default:
				break;
			}
			// 设置加载状态文本
			setHeaderViewText(errorInfo);
			// After the first page the header has been removed, so the footer is where the error
			// is seen.
			setFooterViewText(errorInfo);
		}
	}
}
