/*
 * Loads one news item by the id passed in the intent and shows its title and content.
 * onActivityCreate inflates a loading view, shows it in loading_box while hiding content_box, and
 * calls getDetail to request the item. onHandleMessage receives the result. Success switches to
 * the content box and fills it through updateGui, while errors write text into the loading view. A
 * timeout starts re-authentication, whose callbacks either call getDetail again or report the
 * failure.
 */
package com.rentenix.webapp.gui.pages;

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
import com.rentenix.webapp.bll.service.InfoService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.ui.MyTextView;
import com.rentenix.webapp.model.InfoDetailData;
import com.rentenix.webapp.model.ResponseData;

public class JobNewsDetail extends BaseActivity {

	/**
	 * Id of the news item, sent with every detail request, including retries.
	 */
	private String m_id;
	// 加载视图
	private View m_loadingView;
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// 引入视图
		setContentView(R.layout.job_news_detail);
		// 取得传入数据
		Bundle bundle= this.getIntent().getExtras();
				
		String id=bundle.getString("id"); //获取新闻的Id
		m_id=id;
		
		// 获取加载视图
		m_loadingView = View.inflate(this, R.layout.common_loading, null);

		// The loading view must be in place before the request goes out, because setHeaderViewText
		// writes into it if sending fails.
		setLoadingView(true);
		getDetail();
	}

	/**
	 * 获取招聘信息详细内容
	 */
	private void getDetail() {
	    Session session = UserAgent.instance().getSession();
	    Config config = UserAgent.instance().getConfig();
	    String urlRoot = config.getUrl();
	    String url =  urlRoot + "/" + "/Info.asmx/GetDetail";
	    			
		InfoService service = (InfoService)UserAgent.instance().getServiceManager().getService(BllConstant.INFO);
		try {
			service.getDetail(session, url, m_id);
		} catch (Exception e) {
			String text = "应用程序错误！";
			setHeaderViewText(text);
		}
	}

	/**
	 * 设置加载视图
	 * @param isLoading
	 */
    private void setLoadingView(Boolean isLoading) {
    	LinearLayout loading_box= (LinearLayout)findViewById(R.id.loading_box);
    	LinearLayout content_box= (LinearLayout)findViewById(R.id.content_box);
    	// A true call adds m_loadingView, which throws if the view already has a parent. Calls
    	// therefore have to alternate, as processGetNewsDetailSucceeded does by calling false
    	// before true.
    	if (isLoading == true) {
    		loading_box.addView(m_loadingView);
    		loading_box.setVisibility(View.VISIBLE);
    		// INVISIBLE rather than GONE keeps the content box's space in the layout.
    		content_box.setVisibility(View.INVISIBLE);
    	}
    	else {
    		loading_box.removeView(m_loadingView);
    		loading_box.setVisibility(View.INVISIBLE);
    		content_box.setVisibility(View.VISIBLE);
    	}
    }

	/**
	 * 设置头部视图文本
	 * @param text
	 */
	private void setHeaderViewText(String text) {
		// 隐藏请求进度条
		ProgressBar bar = (ProgressBar) m_loadingView
				.findViewById(R.id.progressBar);
		bar.setVisibility(View.INVISIBLE);
		// 设置文本
		TextView errorTextView = (TextView) m_loadingView
				.findViewById(R.id.common_loading_text);
		errorTextView.setText(text);						
	}
	
	/**
	 * 更新图形用户界面
	 * @param info
	 */
	private void updateGui(InfoDetailData info) {
		// A null entity leaves the title and content views as they are, with the content box
		// already shown.
		if (info != null) {
			MyTextView m_newsName = (MyTextView) findViewById(R.id.news_title);
			MyTextView m_newsContent = (MyTextView) findViewById(R.id.news_content);

			String name = info.getName();
			String content = info.getContent();
			
			m_newsName.setText(name);
			m_newsContent.setText(content);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_GET_NEWS_DETAIL_SUCCEEDED:
			processGetNewsDetailSucceeded(msg);
			break;
		case EventConstant.ON_GET_NEWS_DETAIL_FAILED:
			processGetNewsDetailFailed(msg.arg1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callActionAfterAuth() {
		// 重新执行事务请求
		getDetail();
	}

	@Override
	public void onReAuthFailed(int err) {
		// 重新认证失败处理
		processGetNewsDetailFailed(err);
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		// 重新执行事务请求
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");

		getDetail();
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// 重新认证及登陆失败处理
		processGetNewsDetailFailed(err);
	}
	
	/**
	 * 处理获取请求成功事件
	 * 
	 * @param msg
	 */
	private void processGetNewsDetailSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();
		try {
			// The content is switched to before the cast, so a bad response type lands in the
			// catch. The catch then brings the loading view back with an error.
			setLoadingView(false);
			InfoDetailData entity = (InfoDetailData) data.getInfo(0);
			// 更新页面界面
			updateGui(entity);
		} catch (Exception e) {
			String text = "应用程序错误";
			setLoadingView(true);
			setHeaderViewText(text);
		}
	}

	
	/**
	 * 处理获取请求失败事件
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	private void processGetNewsDetailFailed(int errorCode) {
		// An unrecognised error code leaves this empty, so the loading view shows no text and no
		// spinner.
		String errorInfo = "";
		// 1：会话超时，需重新认证
		if (errorCode == BllConstant.TIMEOUT) {
			// A logged-in session gets authAndLogin and any other gets doRetryAuthAction. Either
			// path ends in getDetail or processGetNewsDetailFailed.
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
		}
	}
}
