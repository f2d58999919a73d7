/*
 * Shows one job's details, identified by the "job_id" extra, and lets the user favorite it, apply
 * for it or open its company. Each server request goes out through a service. Its result comes
 * back later as a Message to onHandleMessage, which routes it to a process method that updates the
 * views. Favoriting and applying first require login; when the login page returns,
 * onActivityResult reruns the action. On a TIMEOUT failure, m_action records which request to
 * repeat, and the auth callbacks branch on it. The company fields filled in from a loaded job feed
 * the two company navigation buttons.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.JobService;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.ui.MyTextView;
import com.rentenix.webapp.model.JobInfo;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.AddJobToFavoritInfo;
import com.rentenix.webapp.utils.UtilsConstant;

/**
 * BaseActivity supplies the hooks used here: onActivityCreate for setup, onHandleMessage for
 * service results, and the auth callbacks that resume whichever request m_action names.
 */
public class JobDetail extends BaseActivity {

	// constant value
	private static final int GET_JOB_DETAIL = 0;
	/**
	 * Both constants are values of m_action and select which request is repeated, or which failure
	 * handler runs, after re-authentication.
	 */
	private static final int ADD_JOB_TO_FAVORIT = 1;
	
	
	// global variable
	private int m_jobId;
	/**
	 * Stays -1, with an empty m_companyName, until a job detail loads, so the company buttons
	 * pressed earlier pass those values on.
	 */
	private int m_companyId;
	private String m_companyName;
	private int m_action;
	/**
	 * Gates the favorite and apply buttons; it is true from creation and becomes false only when
	 * updateGui sees a status other than 1.
	 */
	private boolean m_isValid;
	/**
	 * Inflated once, this view is added to loading_box while loading and also reused by
	 * setHeaderViewText to show error text in place of the spinner.
	 */
	private View m_loadingView;
	private ScrollView m_scrollContent;
	private LinearLayout m_toolBarLayout;
	
	/*
	 *  函数名： onActivityCreate
	 *  功能描述：因为提供按钮 布局，所以重新设置 主页面内容
	 */
	@Override
	public void onActivityCreate(Bundle saveInstanceState)
	{
		// 设置主页面 布局
		setContentView(R.layout.job_detail);
		
		// 初始化数据
		m_jobId = getIntent().getExtras().getInt("job_id");
		m_companyId = -1;
		m_companyName = "";
		
		// 获得滚动页面
		m_scrollContent=(ScrollView)findViewById(R.id.scrollContent);
		m_toolBarLayout = (LinearLayout) findViewById(R.id.footer_tool_bar);
		
		// 获得控件句柄，和 响应事件
		// 公司名称
		RelativeLayout company_name_btn = (RelativeLayout) findViewById(R.id.company_name_btn);
		company_name_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToCompanyDetail();
			}
		});
		// 其他职位
		RelativeLayout other_job_btn = (RelativeLayout) findViewById(R.id.other_job_btn);
		other_job_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToCompanyAllJob();
			}
		});
		// 收藏职位
		TextView job_favorite_btn = (TextView) findViewById(R.id.job_favorite_btn);
		job_favorite_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (false == m_isValid) return;
				addJobToFavorit();
			}
		});
		// 现在申请
		TextView job_apply_btn = (TextView) findViewById(R.id.job_apply_btn);
		job_apply_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (false == m_isValid) return;
				applyForJob();
			}
		});
		
		
		// 设置页面 “正在加载”
		m_loadingView = View.inflate(this, R.layout.common_loading, null);
		// Hides the content and toolbar and shows the spinner until the detail request succeeds.
		setLoadingView(true);
		
		// 连接服务器，获取数据
		m_action = GET_JOB_DETAIL;
		m_isValid = true;
		// Makes the footer toolbar visible again right after setLoadingView hid it, so favorite
		// and apply can be pressed while the detail is still loading.
		m_toolBarLayout.setVisibility(View.VISIBLE);
		// Returns without a result; the answer arrives later as an ON_GET_JOB_DETAIL_* message.
		getJobDetail();
		
	}
	
	// 进入公司详情
	private void goToCompanyDetail() {
		Intent intent = new Intent();  
		intent.setClass(this, CompanyDetail.class);
	    Bundle bundle = new Bundle();
	    bundle.putInt("company_id", m_companyId); 
	    bundle.putString("company_name", m_companyName);
	    intent.putExtras(bundle);
        goForward(intent,false);
	}
	
	// 进入公司全部职位
	private void goToCompanyAllJob() {
		Intent intent = new Intent();  
		intent.setClass(this, CompanyAllJob.class);
	    Bundle bundle = new Bundle();
	    bundle.putInt("company_id", m_companyId); 
	    bundle.putString("company_name", m_companyName);
	    intent.putExtras(bundle);
        goForward(intent,false);
	}
	
	// 收藏该职位（请求码 6：从职位详情去登录）
	private void addJobToFavorit() {
		// If this returns false the method stops here, and a later onActivityResult with
		// PAGE_JOB_DETAIL calls addJobToFavorit again.
		boolean ok = checkAndGoToLogin(Constant.PAGE_JOB_DETAIL);
		if (false == ok) return;
		// The dialog stays open until a favorite success or failure message arrives, or until the
		// catch below closes it.
		showProcessingDialog("正在提交。。。");
		doAddJobToFavorit();
	}
	
	private void doAddJobToFavorit() {
		Session session = UserAgent.instance().getSession();
		
		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/AddJobToFavorit";
		
		PersonalService us = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			// Only exceptions thrown during this call reach the catch; the server's answer comes
			// later as an ON_ADD_JOB_TO_FAVORIT_* message.
			us.addJobToFavorit(session, url, m_jobId);
		} 
		catch (Exception e) {
			String warning = "应用程序错误！";
			showWarningDialog(warning, null); 
			closeProcessingDialog();
		}
	}
	
	// 申请该职位（请求码 10：从职位详情去申请）
	private void applyForJob() {
		// Uses a different request code from favoriting, so onActivityResult knows which action to
		// rerun after login.
		boolean ok = checkAndGoToLogin(Constant.PAGE_APPLY_JOB);
		if (false == ok) return;
		Intent intent = new Intent();  
		intent.setClass(this, JobApply.class);
	    Bundle bundle = new Bundle();
	    bundle.putInt("job_id", m_jobId); 
	    intent.putExtras(bundle);
        goForward(intent,false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes other than these two are ignored.
		switch(requestCode) {
		case Constant.PAGE_JOB_DETAIL:
			// Only a login that succeeded (result 1) retries. A cancelled login leaves the page as it was.
			if (resultCode == Constant.RESULT_SUCCEED) {
				addJobToFavorit();
			}
			break;
		case Constant.PAGE_APPLY_JOB:
			if (resultCode == Constant.RESULT_SUCCEED) {
				applyForJob();
			}
			break;
		}
	}
	
	/*
	 *  函数名： getJobDetail
	 *  功能描述：从服务器获得数据
	 */
	private void getJobDetail(){
		Session session = UserAgent.instance().getSession();
		
		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/" + "/Job.asmx/GetJobDetail";
		
		JobService us = (JobService)UserAgent.instance().getServiceManager().getService(BllConstant.JOB);
		try {
			us.getJobDetail(session, url, m_jobId);
		} 
		catch (Exception e) {
			// The loading area stays visible with its spinner replaced by this text, so the page
			// shows only the error.
			String reason = "应用程序错误！";
			setHeaderViewText(reason);
		}
	}
	
	
	/*
	 *  函数名： setLoadingView
	 *  功能描述：在页面中即时进行 正在加载，在刷新数据时用户体验的好，
	 *           即使处理时间很短，也建议进行体现
	 */
	private void setLoadingView(Boolean isLoading) {
		// All three panels are toggled together; content is set INVISIBLE rather than GONE, so it
		// keeps its layout space while loading.
		LinearLayout loadingView = (LinearLayout) findViewById(R.id.loading_box);
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content_box);
		LinearLayout toolBarView = (LinearLayout) findViewById(R.id.footer_tool_bar);
		if (isLoading == true) {
			// Each true call adds m_loadingView here, and each false call removes it.
			loadingView.addView(m_loadingView);
			loadingView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.INVISIBLE);
			toolBarView.setVisibility(View.INVISIBLE);
		}
		else {
			loadingView.removeView(m_loadingView);
			loadingView.setVisibility(View.INVISIBLE);
			contentView.setVisibility(View.VISIBLE);
			toolBarView.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	/*
	 *  函数名： setHeaderViewText
	 *  功能描述：在页面中即时进行 正在稍候 显示到原因文字
	 * 
	 */
	private void setHeaderViewText(String reason) {
		// 隐藏动画
		ProgressBar progressBar = (ProgressBar) m_loadingView.findViewById(R.id.progressBar);
		// This text shows only while loading_box is visible, which is why the error path in
		// processGetJobDetailSucceeded calls setLoadingView(true) first.
		progressBar.setVisibility(View.INVISIBLE);
		// 显示错误原因
		TextView textView=(TextView)m_loadingView.findViewById(R.id.common_loading_text);
		textView.setText(reason);
		
	}
	
	
	/*
	 *  函数名： updateGui
	 *  功能描述：更新控件对应的数值
	 */
	private void updateGui(JobInfo jobInfo) {
		// A null job leaves every view and m_isValid unchanged.
		if (jobInfo != null) {
			
			// 得到控件中的内容
			TextView job_name = (TextView) findViewById(R.id.job_name);
			TextView company_name = (TextView) findViewById(R.id.company_name);
			TextView job_area = (TextView) findViewById(R.id.job_area);
			TextView job_nature = (TextView) findViewById(R.id.job_nature);
			TextView job_count = (TextView) findViewById(R.id.job_count);
			TextView job_publish_date = (TextView) findViewById(R.id.job_pubilsh_date);
			TextView job_end_date = (TextView) findViewById(R.id.job_end_date);
			TextView job_education = (TextView) findViewById(R.id.job_education);
			TextView job_experience = (TextView) findViewById(R.id.job_experience);
			TextView job_sex = (TextView) findViewById(R.id.job_sex);
			TextView job_age = (TextView) findViewById(R.id.job_age);
			TextView job_salary = (TextView) findViewById(R.id.job_salary);
			MyTextView job_description = (MyTextView) findViewById(R.id.job_description);
			TextView job_person = (TextView) findViewById(R.id.job_person);
			TextView job_tel = (TextView) findViewById(R.id.job_tel);
			TextView job_email = (TextView) findViewById(R.id.job_email);
			TextView job_zip = (TextView) findViewById(R.id.job_zip);
			TextView job_address = (TextView) findViewById(R.id.job_address);
			
			
			String name = jobInfo.getJobName();
			String companyName = jobInfo.getCompanyName();
			String area = jobInfo.getArea();
			String nature = jobInfo.getNature();
			String count = jobInfo.getCount();
			String publishDate = jobInfo.getPublishDate();
			String endDate = jobInfo.getEndDate();
			String education = jobInfo.getEducation();
			String experience = jobInfo.getExperience();
			String sex = jobInfo.getSex();
			String age = jobInfo.getAge();
			String salary = jobInfo.getSalary();
			String description = jobInfo.getDescription();
			String person = jobInfo.getPerson();
			String tel = jobInfo.getTel();
			String email = jobInfo.getEmail();
			String zip = jobInfo.getZip();
			String address = jobInfo.getAddress();
			
			
			// 获取滚动框的布局参数，用于重新设置距离顶部和底部的距离
			RelativeLayout.LayoutParams m_scrollContentParams = (RelativeLayout.LayoutParams)m_scrollContent.getLayoutParams();
			
			// 判定该职位是否 已删除 或者 已过期
			int status = jobInfo.getStatus();
			// Status 1 means a usable job. Any other value appends the invalid marker to the name,
			// removes the toolbar and drops the bottom margin to 0. A valid job keeps 44 dp at
			// both top and bottom so the toolbar does not cover the content; dip2px converts these
			// dp values to pixels.
			if (status != 1) 
			{
				m_isValid = false;
				// 设置内容距离顶部和底部的距离
				name += "[该职位无效]";
				int margin_top = UtilsConstant.dip2px(this, 44);
				int margin_bottom = UtilsConstant.dip2px(this, 0);
				m_scrollContentParams.setMargins(0, margin_top, 0, margin_bottom);
				m_scrollContent.setLayoutParams(m_scrollContentParams);
				m_toolBarLayout.setVisibility(View.GONE);
			}
			else 
			{
				m_isValid = true;
				// 设置内容距离顶部和底部的距离
				int margin_top = UtilsConstant.dip2px(this, 44);
				int margin_bottom = UtilsConstant.dip2px(this, 44);
				m_scrollContentParams.setMargins(0, margin_top, 0, margin_bottom);
				m_scrollContent.setLayoutParams(m_scrollContentParams);
				m_toolBarLayout.setVisibility(View.VISIBLE);
			}
			
			

			// 给控件赋值
			job_name.setText(name);
			company_name.setText(companyName);
			job_area.setText(area);
			job_nature.setText(nature);
			job_count.setText(count);
			job_publish_date.setText(publishDate);
			job_end_date.setText(endDate);
			job_education.setText(education);
			job_experience.setText(experience);
			job_sex.setText(sex);
			job_age.setText(age);
			job_salary.setText(salary);
			job_description.setText(description);
			// With no contact person the whole contact block is hidden, and tel, email, zip and
			// address are not written.
			if (person.length() == 0) {
				showContactView(false);
			}
			else {
				showContactView(true);
				job_person.setText(person);
				job_tel.setText(tel);
				job_email.setText(email);
				job_zip.setText(zip);
				job_address.setText(address);
			}
			
			
		}
	}
	
	/*
	 *  函数名： showContactView
	 *  功能描述：改变关于公司的布局，根据是否提供了联系人信息，
	 *           如果提供了联系信息，则显示联系信息，否则隐藏
	 */
	private void showContactView(Boolean isShow) {
		LinearLayout contact_view = (LinearLayout) findViewById(R.id.contacts_box);
		
		if (isShow) 
		{
			contact_view.setVisibility(View.VISIBLE);
		}
		else
		{
			contact_view.setVisibility(View.GONE);
		}
	}
	
	/*
	 *  函数名： onHandleMessage
	 *  功能描述：接收服务发来的消息，并根据消息进行业务处理
	 *           27/28：获取职位详情 成功/失败；39/40：收藏职位 成功/失败
	 */
	@Override
	public void onHandleMessage(Message msg) {
		// Message codes not listed here are ignored.
		switch (msg.what) {
		case EventConstant.ON_GET_JOB_DETAIL_SUCCEEDED:
			this.processGetJobDetailSucceeded(msg);
			break;
		case EventConstant.ON_GET_JOB_DETAIL_FAILED:
			this.processGetJobDetailFailed(msg.arg1);
			break;
		case EventConstant.ON_ADD_JOB_TO_FAVORIT_SUCCEEDED:
			this.processAddJobToFavoritSucceeded(msg);
			break;
		case EventConstant.ON_ADD_JOB_TO_FAVORIT_FAILED:
			this.processAddJobToFavoritFailed(msg.arg1);
			break;
		}
	}
	
	// 处理结果为：成功
	private void processGetJobDetailSucceeded(Message msg) {
		// The service delivers a Session in msg.obj, and the first info item of its response is
		// expected to be a JobInfo.
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();
		
		
		try {
			// 隐藏“正在加载中”
			setLoadingView(false);
			
			JobInfo jobInfo = (JobInfo)data.getInfo(0);
			jobInfo.getJobName();
			// Saved for goToCompanyDetail and goToCompanyAllJob.
			m_companyId = jobInfo.getCompanyId();
			m_companyName = jobInfo.getCompanyName();
			
			
			// 设置内容到页面控件中
			updateGui(jobInfo);
			
			
		}catch(Exception e){
			String reason = "应用程序错误";
			setLoadingView(true);
			setHeaderViewText(reason);
		}
	}
	
	private void processGetJobDetailFailed(int reason) {
		
		// 根据失败的原因，设置相应的提示
		String strMessage = "";
		
		// 如果是无效的 authkey (1),则进行登录
		if (reason == BllConstant.TIMEOUT) 
		{
			m_action = GET_JOB_DETAIL;
			// 获得用户上次保存的数据
			Session session = UserAgent.instance().getSession();
			if (true == session.getLoginState()) // 如果以前是登录状态，则登录
			{
				this.authAndLogin();
			}
			else
			{
				this.doRetryAuthAction();
			}
			return;
		}
		else
		{
			// Reasons not listed keep strMessage empty, so for example an unlisted code clears the
			// loading text and shows no message.
			switch(reason) {
			case BllConstant.APPLICATION_ERROR:
				strMessage = "应用程序错误！"; 
				break;
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				strMessage = "网络异常，请稍后再试！"; 
				break;
			}
			setHeaderViewText(strMessage);
			return;
		}
		
	}
	

	
	
	/*
	 *  函数名： callActionAfterAuth
	 *  功能描述：在“认证”成功后，重新执行 “获得职位”的动作
	 *  
	 */
	@Override
	public void callActionAfterAuth() {
		// Always refetches the detail, whatever m_action holds.
		Log.v("webapp", "callActionAfterAuth()");
		this.getJobDetail();
	}

	
	/*
	 *  函数名： onReAuthFailed
	 *  功能描述：在“认证”失败后，处理 “获得职位”的失败
	 *  参数：err -- 错误的原因
	 *  
	 */
	@Override
	public void onReAuthFailed(int err) {
		// Routes to the detail failure path; if err is TIMEOUT, this starts another re-auth
		// attempt.
		this.processGetJobDetailFailed(err);
	}

	
	/*
	 *  函数名： callActionAfterAuthAndLogin
	 *  功能描述：在“登录”成功后，重新执行 “获得职位”的动作
	 */
	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		// m_action was set by whichever failure handler last saw TIMEOUT, so the same request is
		// sent again.
		switch(m_action) {
		case GET_JOB_DETAIL:
			getJobDetail();
			break;
		case ADD_JOB_TO_FAVORIT:
			doAddJobToFavorit();
			break;
		}
		
	}
	
	
	/*
	 *  函数名： onAuthAndLoginFailed
	 *  功能描述：在“登录”失败后，处理 “获得职位”的失败
	 *  参数：err -- 错误的原因
	 */

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// Sends the login error to the failure handler of the interrupted request, which shows it
		// as a header text or a warning dialog.
		switch(m_action) {
			case GET_JOB_DETAIL:
				this.processGetJobDetailFailed(err);
				break;
			case ADD_JOB_TO_FAVORIT:
				this.processAddJobToFavoritFailed(err);
				break;
		}
		
	}
	
	// 处理结果为：成功
	private void processAddJobToFavoritSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();
		
		// Closed before parsing, so the dialog closes whether or not the response can be read.
		closeProcessingDialog();
		
		try {
			// A missing item or a different type throws, and the user then sees the warning
			// instead of the toast.
			AddJobToFavoritInfo info = (AddJobToFavoritInfo)data.getInfo(0);
			
			Toast toast = Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT);
			toast.show();
			
		}catch(Exception e){
			String reason = "应用程序错误";
			showWarningDialog(reason, null);
		}
	}
	
	private void processAddJobToFavoritFailed(int reason) {
		
		// 根据失败的原因，设置相应的提示
		String strMessage = "";
		
		// 如果是无效的 authkey (1),则进行登录
		if (reason == BllConstant.TIMEOUT) 
		{
			// Unlike the detail path, this always goes to full login without checking the login
			// state, and the processing dialog stays open meanwhile.
			m_action = ADD_JOB_TO_FAVORIT;
			this.authAndLogin();
			return;
		}
		switch(reason) {
		case BllConstant.ADD_TO_FAVORIT_JOB_INVALID:
			strMessage = "您收藏的职位无效！"; 
			break;
		case BllConstant.ADD_TO_FAVORIT_REPEATED:
			strMessage = "您以前已收藏了该职位，不用再收藏了！"; 
			break;
		case BllConstant.APPLICATION_ERROR:
			strMessage = "应用程序错误！"; 
			break;
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			strMessage = "网络异常，请稍后再试！"; 
			break;
		// Unlike the detail failure path, unknown reasons here still produce a message.
		default:
			strMessage = "其他错误！"; 
			break;
		
		}
		closeProcessingDialog();
		showWarningDialog(strMessage, null);
	}
	
	
}
