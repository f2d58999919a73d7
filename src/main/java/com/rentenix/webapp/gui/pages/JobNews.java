/*
 * Shows the top-level list of job news from the Info web service, with a loading header that
 * doubles as an error line. onActivityCreate sets up the list, adapter and a non-selectable
 * header, then calls getInfoList to send the request. The result arrives as a message in
 * onHandleMessage, which either fills the adapter or puts error text in the header. A session
 * timeout starts re-authentication, and the BaseActivity callbacks then either call getInfoList
 * again or report the failure. Tapping a row opens the class page or the detail page, depending on
 * the row's type.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.rentenix.webapp.gui.adapters.JobNewsAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.InfoClassListData;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;

public class JobNews extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView m_listView;
	private JobNewsAdapter m_adapter;
	private View m_headerView;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// 引入视图
		setContentView(R.layout.job_news);

		m_listView = (ListView) findViewById(R.id.job_news_list);

		// 生成等待头部视图并添加
		m_headerView = View.inflate(this, R.layout.common_loading, null);
		// The header is added before setAdapter, which older Android versions require. Passing
		// false keeps the header from being clickable as an item.
		m_listView.addHeaderView(m_headerView, null, false);
		// 实例化适配器
		m_adapter = new JobNewsAdapter(this);
		// 绑定适配器到视图组件
		m_listView.setAdapter(m_adapter);
		// 设置事件监听
		m_listView.setOnItemClickListener(this);

		// 取得新闻列表
		getInfoList();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// 取得点击的Item 的 Id 和 Name
		String itemId = m_adapter.getId(position);
		String text = m_adapter.getItemText(position);
		int type = m_adapter.getItemType(position);// 等于1为类，否则为内容
		// 跳转到新闻类别页面或新闻详细页面
		Intent intent = new Intent();
		if (type == 1) {
			intent.setClass(this, JobNewsClass.class);
		} else {
			intent.setClass(this, JobNewsDetail.class);
		}
		// 添加数据
		Bundle bundle = new Bundle();
		// JobNewsClass reads both the "id" and "name" keys, while JobNewsDetail reads only "id".
		bundle.putString("id", itemId);
		bundle.putString("name", text);
		intent.putExtras(bundle);

		goForward(intent, false);
	}

	/**
	 * 取得招聘新闻列表
	 */
	private void getInfoList() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String urlRoot = config.getUrl();
		// The joined path has two slashes after the root, so a root R gives R//Info.asmx/GetList.
		String url = urlRoot + "/" + "/Info.asmx/GetList";

		InfoService service = (InfoService) UserAgent.instance()
				.getServiceManager().getService(BllConstant.INFO);
		try {
			// An exception here is only printed, so the header keeps showing its spinner.
			service.getList(session, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置头部视图文本
	 * 
	 * @param text
	 */
	private void setHeaderViewText(String text) {
		// 隐藏请求进度条
		ProgressBar bar = (ProgressBar) m_headerView
				.findViewById(R.id.progressBar);
		// The spinner is hidden so the text stands alone as a final status rather than looking
		// like a load still in progress.
		bar.setVisibility(View.INVISIBLE);
		// 设置文本
		TextView errorTextView = (TextView) m_headerView
				.findViewById(R.id.common_loading_text);
		errorTextView.setText(text);
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_GET_NEWS_LIST_SUCCEEDED:
			processGetNewsListSucceeded(msg);
			break;
		case EventConstant.ON_GET_NEWS_LIST_FAILED:
			processGetNewsListFailed(msg.arg1);
			break;
		default:
			break;
		}
	}

	/**
	 * Called once re-authentication succeeds, so the list request that timed out is sent again.
	 */
	@Override
	public void callActionAfterAuth() {
		// 重新执行事务请求
		getInfoList();
	}

	@Override
	public void onReAuthFailed(int err) {
		// 重新认证失败处理
		processGetNewsListFailed(err);
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		// 重新执行事务请求
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");

		getInfoList();
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// 重新认证及登陆失败处理
		processGetNewsListFailed(err);
	}

	/**
	 * 处理获取新闻列表请求成功事件
	 * 
	 * @param msg
	 */
	private void processGetNewsListSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();
		try {
			// The header is dropped before rows are added, so that list positions equal adapter
			// indices in onItemClick.
			m_listView.removeHeaderView(m_headerView);
			InfoClassListData entity;
			ArrayList<Info> inos = data.getInfos();
			for (int i = 0; i < inos.size(); i++) {
				// Each Info must be an InfoClassListData. Any other subtype throws here and falls
				// into the catch, which re-adds the header with an error.
				entity = (InfoClassListData) inos.get(i);
				m_adapter.addInfo(entity);
			}
			m_adapter.notifyDataSetChanged();
		} catch (Exception e) {
			String text = "应用程序错误";
			m_listView.addHeaderView(m_headerView, null, false);
			setHeaderViewText(text);
		}
	}

	/**
	 * 处理获取新闻列表请求失败事件
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	private void processGetNewsListFailed(int errorCode) {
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
			// An unrecognised code leaves errorInfo empty, so the header ends up blank with no
			// spinner.
			default:
				break;
			}
			// 设置加载状态文本
			setHeaderViewText(errorInfo);
		}
	}
}
