/*
 * Shows the user's saved job-search conditions as a paged list, loads the next page when scrolling
 * stops at the bottom, deletes the checked conditions and opens JobSearch to create or edit one.
 * Each request goes through PersonalService, and its reply comes back as a message to
 * onHandleMessage, which hands it to the matching process method. The paging fields m_pageIndex,
 * m_totalPages and m_maxNum are filled only from a reply. reloadSearcher zeroes them, and it runs
 * after every successful add, edit or delete.
 */
package com.rentenix.webapp.gui.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.JobSearcherAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.JobSearchConditions;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;

/**求职搜索器
 * 
 * 1.显示已经添加的求职搜索器
 * 2.提供添加求职搜索器的按钮
 * 3.提供删除求职搜索器的按钮
 * 4.提供修改求职搜索器的入口
 *
 */

public class JobSearcher extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	/**
	 * Rows asked for per request. The page count comes back from the server.
	 */
	private final static int PAGESIZE = 15;
	
	/**
	 * ADD_SEARCHER and MODIFY_SEARCHER are also the request codes passed to goForwardForResult and
	 * matched in onActivityResult.
	 */
	private final static int GET_SEARCHER = 0;
	private final static int ADD_SEARCHER = 1;
	private final static int MODIFY_SEARCHER = 2;
	private final static int DELETE_SEARCHER = 3;
	
	private int m_action;
	/**
	 * Total number of conditions reported by the last reply. Zero means nothing has loaded yet or
	 * the list is empty; that blocks delete and freezes scroll paging.
	 */
	private int m_maxNum;
	/**
	 * Last page loaded, 1-based as the reply reports it, and 0 before any reply.
	 */
	private int m_pageIndex;
	private boolean m_isLoading; // a page asked for by scrolling has no reply yet
	/**
	 * Page count from the last reply. Zero or less means unknown, which lets getSearcher ask for
	 * the first page.
	 */
	private int m_totalPages;
	/**
	 * Adapter index of the last data row on screen, set by onScroll and read by
	 * onScrollStateChanged.
	 */
	private int m_lastItem;
	
	/**
	 * Conditions checked for deletion, taken by deleteSearcher and sent by doDeleteSearcher.
	 */
	private JobSearchConditions m_selectedConditions;
	private JobSearcherAdapter m_adapter;
	private ListView m_listView;
	private View m_headerView;
	private View m_footerView;
	

	@Override
	public void onActivityCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.job_searcher);
		
		
		TextView footer_add_btn = (TextView) findViewById(R.id.footer_add_btn);
		footer_add_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToAddSearcher();
			}
		});
		
		TextView footer_del_btn = (TextView) findViewById(R.id.footer_del_btn);
		footer_del_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				deleteSearcher();
			}
		});
		
		
		m_listView = (ListView) this.findViewById(R.id.job_searcher_list);
		
		// The header and footer are separate copies of the same loading layout. The header reports
		// the first load and is removed once that load succeeds; the footer reports each later
		// page.
		m_headerView = View.inflate(this, R.layout.common_loading, null);
		m_footerView = View.inflate(this, R.layout.common_loading, null);
		
		//注意，必须在setAdapt()前调用
		m_listView.addHeaderView(m_headerView, null, false);
		m_listView.addFooterView(m_footerView, null, false);
		
		m_adapter = new JobSearcherAdapter(this);
		m_listView.setAdapter(m_adapter);
		
		m_listView.setOnScrollListener(this);
		m_listView.setOnItemClickListener(this);
		
		
		//初始化变量
		m_action = GET_SEARCHER;
		// Empty paging state, so the guard in getSearcher lets the first request through for page
		// 1.
		m_maxNum = 0;
		m_pageIndex = 0;
		m_totalPages = 0;
		m_lastItem = 0;
		m_selectedConditions = null;
		
		
		
		getSearcher();
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState)
	{
		// Acts only once scrolling has stopped with the last data row in view.
		if(m_lastItem == m_adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			// The server holds more rows than the adapter does, and no page request is pending.
			// m_isLoading stops a second stop-at-bottom from asking for the same page again.
			if(m_adapter.getCount() < m_maxNum && !m_isLoading)
			{
				resetFooterViewText();
				m_footerView.setVisibility(View.VISIBLE);
				m_isLoading = true;
				getSearcher();
			}
			else if(m_maxNum > 0 && m_adapter.getCount() >= m_maxNum)
			{
				// Every row is loaded, so the loading footer is taken out of the list.
				m_listView.removeFooterView(m_footerView);
			}
			
		}
	}

	
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// first + visible - 1 is the last visible list position, and that is the footer, so one
		// more is subtracted. With the header gone and 15 rows plus the footer on screen from
		// position 0, this gives 0 + 16 - 2 = 14, the index of the last of 15 rows.
		m_lastItem = firstVisibleItem + visibleItemCount - 2;
		
		// With nothing loaded, getCount() - 1 is -1 while m_lastItem is pinned at 0, so
		// onScrollStateChanged never asks for a page.
		if(m_maxNum == 0)
		{
			m_footerView.setVisibility(View.INVISIBLE);
			m_lastItem = 0;
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid)
	{
		// Opens the editor in modify mode with the tapped condition. A RESULT_OK answer under
		// MODIFY_SEARCHER reloads the list.
		JobSearchCondition condition = m_adapter.getSearcher(position);
		
		Intent intent = new Intent();
		intent.setClass(this, com.rentenix.webapp.gui.pages.JobSearch.class);

		Bundle bundle = new Bundle();
		bundle.putInt("mode", Constant.ACTION_CODE_MODIFY);
		bundle.putSerializable("job_search_condition", condition);
		intent.putExtras(bundle);
		
		goForwardForResult(intent, MODIFY_SEARCHER, false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		case ADD_SEARCHER:
		case MODIFY_SEARCHER:
			
			if(resultCode == Activity.RESULT_OK) //返回时加载新添加的数据，而不是结束 activity 重新初始化数据
				reloadSearcher();
			
			break;
		}
		
	}

	
	@Override
	public void callActionAfterAuth()
	{
		
	}

	@Override
	public void onHandleMessage(Message msg)
	{
		// Any reply, whether success or failure and for either request, clears the flag so
		// scrolling may ask again.
		m_isLoading = false;
		
		switch(msg.what)
		{
		case EventConstant.ON_GET_JOB_SEARCHER_SUCCEEDED:
			
			processGetJobSearcherSucceeded(msg);
			break;
		case EventConstant.ON_GET_JOB_SEARCHER_FAILED:
			
			processGetJobSearcherFailed(msg.arg1);
			break;
		case EventConstant.ON_DELETE_JOB_SEARCHER_SUCCEEDED:
			
			processDeleteJobSearcherSucceeded(msg);
			break;
		case EventConstant.ON_DELETE_JOB_SEARCHER_FAILED:
			
			processDeleteJobSearcherFailed(msg.arg1);
			break;
		}
		
	}

	@Override
	public void onReAuthFailed(int err)
	{
		
	}

	@Override
	public void onLogoutSucceeded()
	{
		
	}

	@Override
	public void onLogoutFailed(int err)
	{
		
	}
	
	//getSearcher
	
	private void getSearcher()
	{
		// Asks only while the page count is unknown or pages remain. For example, with m_pageIndex
		// 1 and m_totalPages 3 it requests page 2; at 3 of 3 it does nothing.
		if(m_totalPages <= 0 || m_pageIndex < m_totalPages)
		{
			Session session = UserAgent.instance().getSession();
			int pageIndex = m_pageIndex + 1;
			Config config = UserAgent.instance().getConfig();
			
			String url = config.getUrl() + "/" +"/MyJoobbe.asmx/GetJobSearcher";
			PersonalService  service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
			
			try
			{
				service.getJobSearcher(session, url, pageIndex, PAGESIZE);
			}
			catch(Exception e)
			{
				// A failure to send shows the network-error text in both the header and the
				// footer.
				String info = "网络异常，请稍后再试！";
				setHeaderViewText(info);
				setFooterViewText(info);
			}
		}
	}
	
	// 清空列表，从第一页重新加载
	private void reloadSearcher()
	{
		m_maxNum = 0;
		m_pageIndex = 0;
		m_totalPages = 0;
		m_lastItem = 0;
		// The adapter is emptied before the request, so the refetched page 1 is not appended after
		// old rows.
		m_adapter.clear();
		m_adapter.notifyDataSetChanged();
		getSearcher();
	}
	
	private void goToAddSearcher()
	{
		Intent intent = new Intent();
		intent.setClass(this, JobSearch.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("mode", Constant.ACTION_CODE_CREATE);
		intent.putExtras(bundle);
		
		goForwardForResult(intent, ADD_SEARCHER, false);
	}
	
	private void deleteSearcher()
	{
		// Does nothing while no conditions are known.
		if(m_maxNum != 0)
		{
			m_selectedConditions = m_adapter.getSelectedSearcher();
			
			int count = m_selectedConditions.getCount();
			
			if(0 == count)
			{
				String msg = "请您选择搜索器！";
				showWarningDialog(msg, null);
			}
			else
			{
				String msg = "正在提交。。。";
				showProcessingDialog(msg);
				
				m_action = DELETE_SEARCHER;
				doDeleteSearcher();
			}
			
			
		}
	}
	
	private void doDeleteSearcher()
	{
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		String url = config.getUrl() + "/";
		url += "/MyJoobbe.asmx/DeleteJobSearcher";
		
		try 
		{
			// The outcome arrives as ON_DELETE_JOB_SEARCHER_SUCCEEDED or FAILED, and the
			// processing dialog stays open until then.
			service.deleteJobSearcher(session, url, m_selectedConditions);
		} 
		catch (Exception e) 
		{
			String msg = "应用程序错误！";
			showWarningDialog(msg, null);
		}
	}
	
	
	
	
	
	private void setHeaderViewText(String info)
	{
		ProgressBar pb = (ProgressBar)m_headerView.findViewById(R.id.progressBar);
		// Hides the spinner so the text reads as a final state. resetFooterViewText shows it again
		// before the next page request.
		pb.setVisibility(View.INVISIBLE);
		
		TextView view = (TextView)m_headerView.findViewById(R.id.common_loading_text);
		view.setText(info);
	}
	
	private void setFooterViewText(String info)
	{
		ProgressBar pb = (ProgressBar)m_footerView.findViewById(R.id.progressBar);
		pb.setVisibility(View.INVISIBLE);
		
		TextView view = (TextView)m_footerView.findViewById(R.id.common_loading_text);
		view.setText(info);
	}
	
	private void resetFooterViewText()
	{
		ProgressBar pb = (ProgressBar)m_footerView.findViewById(R.id.progressBar);
		pb.setVisibility(View.VISIBLE);
		
		TextView view = (TextView)m_footerView.findViewById(R.id.common_loading_text);
		view.setText("数据加载中……");
	}
	
	
	
	//消息处理
	private void processGetJobSearcherSucceeded(Message msg)
	{
		Session session = (Session) msg.obj;
		ResponseData rd = session.getResponseData();
		
		try
		{
			int total = rd.getTotal();
			// The reply's count is taken as the number of pages, its total as the number of
			// conditions, and its index as the page just returned.
			m_totalPages = rd.getCount();
			
			m_maxNum = total;
			m_pageIndex = rd.getIndex();
			m_action = -1;
			
			// The header serves only the first load. On later pages it is no longer in the list.
			m_listView.removeHeaderView(m_headerView);
			
			ArrayList<Info> infos = rd.getInfos();
			for(int i = 0; i < infos.size(); i++)
			{
				// Each item is cast to JobSearchCondition; any other type throws and ends in the
				// error text below.
				JobSearchCondition info = (JobSearchCondition) infos.get(i);
				m_adapter.addData(info);
			}
			
			m_adapter.notifyDataSetChanged();
			
		}
		catch(Exception e)
		{
			String info = "应用程序错误";
			setHeaderViewText(info);
			setFooterViewText(info);
		}
	}
	
	private void processGetJobSearcherFailed(int error)
	{
		String info = "";
		
		switch(error)
		{
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			
			info = "网络异常，请稍后再试！";
			break;
			
		case BllConstant.TIMEOUT:
			
			// On TIMEOUT the text stays empty, so the header and footer are blanked with their
			// spinners hidden while the retry runs.
			doRetryAuthAction();
			break;
			
		case BllConstant.APPLICATION_ERROR:
			
			info = "应用程序错误！"; 
			break;
		}
		
		setHeaderViewText(info);
		setFooterViewText(info);
	}
	
	private void processDeleteJobSearcherSucceeded(Message msg)
	{
		Session session = (Session) msg.obj;
		session.getResponseData();
		
		try
		{
			closeProcessingDialog();
			m_action = GET_SEARCHER;
			// Reloading from page 1 drops the deleted rows and refreshes the totals.
			reloadSearcher();
		}
		catch(Exception e)
		{
			String info = "应用程序错误";
			showWarningDialog(info, null);
			
			closeProcessingDialog();
		}
	}
	
	private void processDeleteJobSearcherFailed(int error)
	{
		String info = "";
		
		switch(error)
		{
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			
			info = "网络异常，请稍后再试！";
			break;
			
		case BllConstant.TIMEOUT:
			
			doRetryAuthAction();
			break;
			
		case BllConstant.APPLICATION_ERROR:
			
			info = "应用程序错误！"; 
			break;
		}
		
		// The dialog is shown for every error code, including TIMEOUT, where the text is empty.
		showWarningDialog(info, null);
		closeProcessingDialog();
	}
	
}
