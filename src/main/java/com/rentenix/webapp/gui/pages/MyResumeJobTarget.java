/*
 * Loads a resume's job target from a web service, lets the user change it through picker and
 * editor pages, and posts it back. On create, the views are bound, a loading panel replaces the
 * content, and a GET request is sent; onHandleMessage receives the outcome as events. A successful
 * load clones the returned info into m_jobTargetInfo, fills the views and marks the page
 * initialized. Picker and editor results write into m_jobTargetInfo and set m_isInfoChanged when a
 * value differs, and back then asks before leaving. Saving checks the required views, then posts
 * m_jobTargetInfo; on a timeout, m_action records which request to replay after logging in again.
 */
package com.rentenix.webapp.gui.pages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeJobTargetInfo;

public class MyResumeJobTarget extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
	/**
	 * Values for m_action: processErr sets one on a timeout, and callActionAfterAuthAndLogin and
	 * onAuthAndLoginFailed read it to pick the request to replay or the failure event to report.
	 */
	private static final int GET_INFO = 0;
	private static final int MODIFY_INFO = 1;
	/**
	 * Sent to CommonEditor as "word_number_limit"; this page does not check the length itself.
	 */
	private static final int WORD_NUMBER_LIMIT_DEVELOPMENT = 500;
	private static final int WORD_NUMBER_LIMIT_OTHER_REQUIRE = 500;
	
	// GUI
	private View m_loadingView;	
	private TextView m_btnSave;
	private TextView m_btnBack;
	/**
	 * Row layouts that act as buttons; each one opens a picker or editor page whose result comes
	 * back through onActivityResult.
	 */
	private RelativeLayout m_btnType;
	private RelativeLayout m_btnIndustryCategory;
	private RelativeLayout m_btnOperatingPost;
	private RelativeLayout m_btnArea;
	private RelativeLayout m_btnSalary;
	private RelativeLayout m_btnRegistrationTime;
	private RelativeLayout m_btnDevelopment;
	private RelativeLayout m_btnOtherRequire;
	
	/**
	 * Display views; onSave validates the text shown in the first six, not the ids held in
	 * m_jobTargetInfo.
	 */
	private TextView m_typeView;
	private TextView m_industryCategoryView;
	private TextView m_operatingPostView;
	private EditText m_nameView;
	private TextView m_areaView;
	private TextView m_salaryView;
	private TextView m_registrationTimeView;
	private TextView m_developmentView;
	private TextView m_otherRequireView;

	// flag
	private boolean m_isInfoChanged;
	/**
	 * Stays false until the first load reply is handled, so the name text set by updateGui is not
	 * counted as a user edit by the watcher.
	 */
	private boolean m_isInitialized;
	private String m_otherRequire;	
	private String m_development;
	/**
	 * Starts as GET_INFO; only processErr changes it, on a timeout.
	 */
	private int m_action;
	/**
	 * Working copy of the job target: replaced by a clone after a load, written by picker and
	 * editor results, and sent as is on save.
	 */
	private ResumeJobTargetInfo m_jobTargetInfo;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setUpViews();
		initListener();
		
		// Empty placeholder so picker or editor results that arrive before the load finishes have
		// an object to write into.
		m_jobTargetInfo = new ResumeJobTargetInfo();
		m_isInfoChanged = false;
		m_isInitialized = false;
		m_action = GET_INFO;
		// Requires setUpViews to have inflated m_loadingView first, because this attaches it to
		// the loading box.
		setLoadingView(true);
		getResumeJobTargetInfo();	
	}

	private void setUpViews() {
		setContentView(R.layout.my_resume_job_target);
		
		// Inflated without a parent; setLoadingView attaches and detaches it.
		m_loadingView = View.inflate(this, R.layout.common_loading, null);

		m_btnSave = (TextView)findViewById(R.id.footer_save_btn);
		m_btnBack = (TextView)findViewById(R.id.footer_back_btn);
		
		m_btnType = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_nature);
		m_btnIndustryCategory = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_job_industry);
		m_btnOperatingPost = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_operating_post);
		m_btnArea = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_area);
		m_btnSalary = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_salary);
		m_btnRegistrationTime = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_registration_time);
		m_btnDevelopment = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_development);
		m_btnOtherRequire = (RelativeLayout)findViewById(R.id.rlayout_myresume_job_target_other);
		
		m_typeView = (TextView)findViewById(R.id.myresume_job_target_nature);
		m_industryCategoryView = (TextView)findViewById(R.id.myresume_job_target_job_industry);
		m_operatingPostView = (TextView)findViewById(R.id.myresume_job_target_operating_post);
		m_nameView = (EditText)findViewById(R.id.myresume_job_target_name);
		m_areaView = (TextView)findViewById(R.id.myresume_job_target_area);
		m_salaryView = (TextView)findViewById(R.id.myresume_job_target_salary);	
		m_registrationTimeView = (TextView)findViewById(R.id.myresume_job_target_registration_time);
		m_developmentView = (TextView)findViewById(R.id.myresume_job_target_development);
		m_otherRequireView = (TextView)findViewById(R.id.myresume_job_target_other);
	}
	
	private void initListener() {
		m_btnSave.setOnClickListener(this);
		m_btnBack.setOnClickListener(this);
		m_btnType.setOnClickListener(this);
		m_btnIndustryCategory.setOnClickListener(this);
		m_btnOperatingPost.setOnClickListener(this);
		m_btnArea.setOnClickListener(this);
		m_btnSalary.setOnClickListener(this);
		m_btnRegistrationTime.setOnClickListener(this);
		m_btnDevelopment.setOnClickListener(this);
		m_btnOtherRequire.setOnClickListener(this);
		// The name field is the only inline edit; every other field changes through result
		// callbacks.
		m_nameView.addTextChangedListener(m_watcher);
	}
	
	/**
	 * 监听输入框
	 */
	private TextWatcher m_watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any text change after initialization marks the page dirty, even if the text ends up
			// the same as before.
			if (m_isInitialized) {
				m_isInfoChanged = true;
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		
		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {
		// Compares by identity against the bound views; a click from any other view does nothing.
		if (v == m_btnSave) {
			onSave();
		} else if (v == m_btnBack) {
			onBack();
		} else if (v == m_btnType) {
			onJobTypeClick();
		} else if (v == m_btnIndustryCategory) {
			onIndustryCategoryClick();
		} else if (v == m_btnOperatingPost) {
			onOperatingPostClick();
		} else if (v == m_btnArea) {
			onAreaClick();
		} else if (v == m_btnSalary) {
			onSalaryClick();
		} else if (v == m_btnRegistrationTime) {
			onRegistrationTimeClick();
		} else if (v == m_btnDevelopment) {
			onDevelopmentClick();
		} else if (v == m_btnOtherRequire) {
			onJobOtherRequireClick();
		}
	}
	
	/**
	 * 职位类型
	 */
	private void onJobTypeClick() {	
		// Every picker row goes through goToCommonDataPage; the type constant sent here comes back
		// as the resultCode that onCommonDataResult switches on.
		goToCommonDataPage(Constant.COMMON_DATA_JOB_NATURE);
	}
	
	/**
	 * 从事行业类别
	 */
	private void onIndustryCategoryClick() {
		goToCommonDataPage(Constant.COMMON_DATA_INDUSTRY_CATEGORY);
	}
	
	/**
	 * 从事职能类别
	 */
	private void onOperatingPostClick() {
		goToCommonDataPage(Constant.COMMON_DATA_JOB_CATEGORY);
	}
	
	/**
	 * 工作地区
	 */
	private void onAreaClick() {
		goToCommonDataPage(Constant.COMMON_DATA_AREA);
	}
	
	/**
	 * 薪资待遇
	 */
	private void onSalaryClick() {
		goToCommonDataPage(Constant.COMMON_DATA_JOB_SALARY);
	}
	
	/**
	 * 可上班时间
	 */
	private void onRegistrationTimeClick() {
		goToCommonDataPage(Constant.COMMON_DATA_REGISTRATION_TIME);
	}
	
	/**
	 * Opens the shared text editor with the current text and limit; the request code tells
	 * onActivityResult which field the result belongs to.
	 */
	private void onDevelopmentClick() {
		Intent intent = new Intent();
		intent.setClass(this, CommonEditor.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "发展方向");
		bundle.putString("content", m_jobTargetInfo.getDevelopmentDirection());
		bundle.putInt("word_number_limit", WORD_NUMBER_LIMIT_DEVELOPMENT);
		intent.putExtras(bundle);
		goForwardForResult(intent, Constant.PAGE_RESUME_JOB_TARGET_DEVELOPMENT, false);	
	}
	
	private void onJobOtherRequireClick() {
		Intent intent = new Intent();
		intent.setClass(this, CommonEditor.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "其他要求");
		bundle.putString("content", m_jobTargetInfo.getRequirement());
		bundle.putInt("word_number_limit", WORD_NUMBER_LIMIT_OTHER_REQUIRE);
		intent.putExtras(bundle);
		goForwardForResult(intent, Constant.PAGE_RESUME_JOB_TARGET_OTHER_REQUIRE, false);
	}
	
	/**
	 * All pickers share the request code PAGE_COMMON_DATA, so the field is identified only by the
	 * resultCode the picker returns.
	 */
	private void goToCommonDataPage(int type) {
		Intent intent = new Intent();
		intent.setClass(this, CommonData.class);
		Bundle bundle = new Bundle();
		bundle.putInt("common_data_type", type);
		intent.putExtras(bundle);
		goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code is ignored.
		switch (requestCode) {
		case Constant.PAGE_COMMON_DATA:
			onCommonDataResult(resultCode, data);
			break;
		case Constant.PAGE_RESUME_JOB_TARGET_DEVELOPMENT:
			// Only RESULT_OK is applied; any other result leaves m_jobTargetInfo and the label
			// unchanged. An OK result is read as carrying "content" in its extras.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String content = bundle.getString("content");
				// Bundle.getInt returns 0 when the key is absent, so a result without
				// "content_changed" does not mark the page dirty.
				int flag = bundle.getInt("content_changed");
				if (flag > 0) {
					m_isInfoChanged = true;
				}
				// 更新视图
				int length = content.length();
				// The label shows a character count, not the text: for example, 12 characters give
				// "已录入12字".
				if (length > 0) {
					String temp = "已录入" + String.valueOf(length) + "字"; 
					m_developmentView.setText(temp);
				}
				m_jobTargetInfo.setDevelopmentDirection(content);				
			}
			break;
		// Same handling as the development branch, but for the other-requirement field and its
		// label.
		case Constant.PAGE_RESUME_JOB_TARGET_OTHER_REQUIRE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String content = bundle.getString("content");
				int flag = bundle.getInt("content_changed");
				if (flag > 0) {
					m_isInfoChanged = true;
				}
				// 更新视图
				int length = content.length();
				if (length > 0) {
					String temp = "已录入" + String.valueOf(length) + "字"; 
					m_otherRequireView.setText(temp);
				}
				m_jobTargetInfo.setRequirement(content);					
			}
			break;
		}
	}
	
	/**
	 * The picker leaves its selection in a SharedPreferences file named per data type, under
	 * "common_data_name" and "common_data_id", and reports the type as resultCode. A missing key
	 * reads as "" or -1.
	 */
	private void onCommonDataResult(int resultCode, Intent data) {
		String dataZone = "";
		String name = "";
		int id = -1;
		SharedPreferences preferences;
		// Stays null for a resultCode that matches no case, so no view is updated.
		TextView GUI = null;
		
		switch (resultCode) {
		case Constant.COMMON_DATA_AREA:
			dataZone = "common_data_area";
			preferences = getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			// The id decides whether anything changed. If 5 is stored and the picker wrote 5, the
			// info and the flag stay as they are. If it wrote 7, id 7 and its name are stored and
			// the page becomes dirty.
			if (id != m_jobTargetInfo.getJobAreaId()) {
				m_isInfoChanged = true;
				m_jobTargetInfo.setJobAreaId(id);
				m_jobTargetInfo.setJobAreaName(name);
			}
			GUI = (TextView)findViewById(R.id.myresume_job_target_area);
			break;
			
		case Constant.COMMON_DATA_INDUSTRY_CATEGORY:
			dataZone = "common_data_industry_category";
			preferences = getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if (id != m_jobTargetInfo.getIndustryCategoryTypeId()) {
				m_isInfoChanged = true;
				m_jobTargetInfo.setIndustryCategoryTypeId(id);
				m_jobTargetInfo.setIndustryCategoryTypeName(name);
			}
			GUI = (TextView)findViewById(R.id.myresume_job_target_job_industry);
			break;
			
		case Constant.COMMON_DATA_JOB_CATEGORY:
			dataZone = "common_data_job_category";
			preferences = getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if (id != m_jobTargetInfo.getOperatingPostTypeId()) {
				m_isInfoChanged = true;
				m_jobTargetInfo.setOperatingPostTypeId(id);
				m_jobTargetInfo.setOperatingPostTypeName(name);
			}
			GUI = (TextView)findViewById(R.id.myresume_job_target_operating_post);
			break;

		case Constant.COMMON_DATA_JOB_NATURE:
			dataZone = "common_data_job_nature";
			preferences = getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if (id != m_jobTargetInfo.getJobTypeId()) {
				m_isInfoChanged = true;
				m_jobTargetInfo.setJobTypeId(id);
				m_jobTargetInfo.setJobTypeName(name);
			}
			GUI = (TextView)findViewById(R.id.myresume_job_target_nature);
			break;
			
		case Constant.COMMON_DATA_JOB_SALARY:
			dataZone = "common_data_job_salary";
			preferences = getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if (id != m_jobTargetInfo.getSalaryTypeId()) {
				m_isInfoChanged = true;			
				m_jobTargetInfo.setSalaryTypeId(id);
				m_jobTargetInfo.setSalaryTypeName(name);
			}
			GUI = (TextView)findViewById(R.id.myresume_job_target_salary);
			break;
			
		case Constant.COMMON_DATA_REGISTRATION_TIME:
			dataZone = "common_data_registration_time";
			preferences = getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if (id != m_jobTargetInfo.getRegistrationTimeTypeId()) {
				m_isInfoChanged = true;
				m_jobTargetInfo.setRegistrationTimeTypeId(id);
				m_jobTargetInfo.setRegistrationTimeTypeName(name);
			}
			GUI = (TextView)findViewById(R.id.myresume_job_target_registration_time);
			break;
		}
		
		// 更新视图
		if (GUI != null) {
			// The view always shows the name just read, even when the id matched and the info was
			// not updated.
			GUI.setText(name);
		}
	}
		
	/**
	 * 保存按钮
	 */
	private void onSave() {
		
		// 检测职位类型
		String nameString = m_typeView.getText().toString();
		// Checks run in screen order and stop at the first empty view with a warning. Registration
		// time, development and other requirement are not required.
		if (nameString.length() == 0) {
			showWarningDialog("请您选择职位类型！", null);
			return;			
		}
		
		// 检测行业类别
		nameString = m_industryCategoryView.getText().toString();
		if (nameString.length() == 0) {
			showWarningDialog("请您选择行业类别！", null);
			return;
		}
		
		// 检测职位类别
		nameString = m_operatingPostView.getText().toString();
		if (nameString.length() == 0) {
			showWarningDialog("请您选择职位类别！", null);
			return;
		}
		
		// 检测职位名称
		nameString = m_nameView.getText().toString();
		if (nameString.length() == 0) {
			showWarningDialog("请您填写职位名称！", null);
			return;
		}
		
		// 检测工作地区
		nameString = m_areaView.getText().toString();
		if (nameString.length() == 0) {
			showWarningDialog("请您选择工作地区！", null);
			return;
		}
		
		// 检测薪资待遇
		nameString = m_salaryView.getText().toString();
		if (nameString.length() == 0) {
			showWarningDialog("请您选择薪资待遇！", null);
			return;
		}
		// The name is copied from the edit field only here; the watcher only raises the dirty
		// flag.
		m_jobTargetInfo.setJobName(m_nameView.getText().toString());
		
		// 通过检测，提交
		showProcessingDialog("正在提交。。。");
		// The processing dialog opened just above is closed by the modify success handler or by
		// processErr.
		modifyResumeJobTargetInfo();
	}
	
	/**
	 * 返回按钮
	 */
	private void onBack() {
		goBack();
	}

	/**
	 * 系统对话框按钮监听
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Receives the buttons of the unsaved-changes dialog that goBack shows with this as
		// listener.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:  //确定按钮响应事件
			Log.v("webapp", "你点击的YES~");
			// Calls the parent's goBack directly so the overriding goBack does not show the prompt
			// again.
			super.goBack();
		case DialogInterface.BUTTON_NEGATIVE:  //取消按钮响应事件
			Log.v("webapp", "你点击的NO~");
			break;
		}
	}	
	@Override
	public void goBack() {
		// Set before either branch, so the calling page gets RESULT_OK whether the user leaves at
		// once or after confirming.
		setResult(RESULT_OK);
		if (m_isInfoChanged) {
			showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this);		
		} else {
			super.goBack();
		}
	}

	/**
	 * Calls must alternate between true and false, because true attaches m_loadingView to the
	 * loading box and a view can have only one parent.
	 */
	private void setLoadingView(boolean flag) {
		LinearLayout loadingLayout = (LinearLayout)findViewById(R.id.loading_box);
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_box);
		
		if (flag) {
			loadingLayout.addView(m_loadingView);
			
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.removeView(m_loadingView);
			
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);	
		}
	}
	
	/**
	 * Turns the loading panel into an error banner by replacing its text and hiding the spinner;
	 * the message can be seen only while the loading panel is shown.
	 */
	private void showWarningHeaderText(String text) {
		// loadingView
		TextView txtView = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
		txtView.setText(text);
		
		ProgressBar progressBar = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
		progressBar.setVisibility(ProgressBar.INVISIBLE);
	}
	

	private void getResumeJobTargetInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();

		StringBuilder urlBuilder = new StringBuilder();
		// The endpoint is the configured base URL followed by the service path.
		urlBuilder.append(config.getUrl()).append("/").append("/MyJoobbe.asmx/GetResumeJobTargetInfo");
		String url = urlBuilder.toString();
	
		// 5: personal service
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			service.getResumeJobTargetInfo(session, url);
		} catch (Exception e) {
			String info = "应用程序错误！";
			showWarningHeaderText(info);
		}
	}
	
	/**
	 * Sends the current m_jobTargetInfo, whose job name onSave has just refreshed.
	 */
	private void modifyResumeJobTargetInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(config.getUrl()).append("/").append("/MyJoobbe.asmx/ModifyResumeJobTargetInfo");
		String url = urlBuilder.toString();
	
		// 5: personal service
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			service.modifyResumeJobTargetInfo(session, url, m_jobTargetInfo);
		} catch (Exception e) {
			String info = "应用程序错误！";
			showWarningHeaderText(info);
		}		
	}
	
	/**
	 * Ignores null. Development and requirement are shown only as character-count labels. Because
	 * this runs inside processGetResumeJobTargetInfoSucceeded's try, any exception here leads to
	 * that method's error branch.
	 */
	private void updateGui(ResumeJobTargetInfo info) {
		if (info != null) {
			String type = info.getJobTypeName();
			String industryCategory = info.getIndustryCategoryTypeName();
			String operatingPost = info.getOperatingPostTypeName();
			String name = info.getJobName();
			String area = info.getJobAreaName();
			String salary = info.getSalaryTypeName();
			String registrationTime = info.getRegistrationTimeTypeName();
			String development = info.getDevelopmentDirection();
			String otherRequire = info.getRequirement();

			// 更新视图
			m_typeView.setText(type);
			m_industryCategoryView.setText(industryCategory);
			m_operatingPostView.setText(operatingPost);
			m_nameView.setText(name);
			m_areaView.setText(area);
			m_salaryView.setText(salary);
			m_registrationTimeView.setText(registrationTime);	
			
			Log.v("webapp", m_industryCategoryView.getText().toString());
			Log.v("webapp", m_operatingPostView.getText().toString());
			
			int length = development.length();
			if (length > 0) {
				String temp = "已录入" + String.valueOf(length) + "字"; 
				m_developmentView.setText(temp);
			}
			length = otherRequire.length();
			if (length > 0) {
				String temp = "已录入" + String.valueOf(length) + "字"; 
				m_otherRequireView.setText(temp);
			}
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		// Only a reply that succeeded clears the changed flag, so back still asks after a failed save.
		
		int id = msg.what;
		// For failure events, arg1 carries the BllConstant error code that processErr switches on.
		switch (id) {
		case EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_SUCCEEDED: // get succeeded
			// A fresh load also resets the flag, so the values just loaded count as unchanged.
			m_isInfoChanged = false;
			processGetResumeJobTargetInfoSucceeded(msg);
			break;
			
		case EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_FAILED: // get failed
			processErr(msg.what, msg.arg1);
			break;
			
		case EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_SUCCEEDED: // modify succeeded
			m_isInfoChanged = false;
			processModifyResumeJobTargetInfoSucceeded(msg);
			break;
			
		case EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_FAILED: // modify failed
			processErr(msg.what, msg.arg1);
			break;
		}		
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		
		switch (m_action) {
		case GET_INFO:
			getResumeJobTargetInfo();
			break;
			
		case MODIFY_INFO:
			modifyResumeJobTargetInfo();
			break;
		}
	}
	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		int code = -1;

		switch (m_action) {
		case GET_INFO:
			code = EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_FAILED;
			break;
			
		case MODIFY_INFO:
			code = EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_FAILED;
			break;
		}
		processErr(code, err);		
	}
	

	/**
	 * The reply Session arrives in msg.obj. The first info object is cloned, so later edits change
	 * only this page's copy and not the response data.
	 */
	private void processGetResumeJobTargetInfoSucceeded(Message msg) {
		Session session = (Session)msg.obj;
		ResponseData responseData = session.getResponseData();
		
		try {
			setLoadingView(false);

			// 更新基本信息
			ResumeJobTargetInfo tempInfo = (ResumeJobTargetInfo) responseData.getInfo(0);
			// If the cast or clone throws, m_jobTargetInfo has already been set to null before the
			// catch runs.
			m_jobTargetInfo = null;
			m_jobTargetInfo = (ResumeJobTargetInfo) tempInfo.clone();
			updateGui(m_jobTargetInfo);

		} catch (Exception e) {
			String info = "应用程序错误";
			// On any failure the content is hidden again and the loading panel shows an error
			// message.
			setLoadingView(true);
			showWarningHeaderText(info);
		}
		
		// Set whether or not the load succeeded, so later edits to the name field count as
		// changes.
		m_isInitialized = true;
	}
	
	private void processModifyResumeJobTargetInfoSucceeded(Message msg) {
		// Closes the dialog that onSave opened before posting.
		closeProcessingDialog();
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * A TIMEOUT error records which request failed, starts a new login and returns. Other errors
	 * are mapped to a message; FORBIDDEN and NET_ERROR share the network message, and any unlisted
	 * code leaves it empty. A load failure is shown in the loading header, a save failure in a
	 * dialog.
	 */
	private void processErr(int code, int error) {
		String info = "";
		
		// 1: authorization lost, log in again and retry
		if (error == BllConstant.TIMEOUT) {
			switch (code) {
			case EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_FAILED:
				m_action = GET_INFO;
				break;
				
			case EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_FAILED:
				m_action = MODIFY_INFO;
				break;
			}
			
			// Returns without closing the processing dialog, so it stays open while the login runs
			// and the request is sent again.
			authAndLogin();
			return;
		}

		switch (error) {
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			info = "网络异常，请稍后再试！";
			break;
			
		case BllConstant.APPLICATION_ERROR:
			info = "应用程序错误！";
			break;
		}
		
		switch (code) {
		case EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_FAILED:
			showWarningHeaderText(info);
			closeProcessingDialog();
			break;
			
		case EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_FAILED:
			showWarningDialog(info, null);
			closeProcessingDialog();
			break;
		}
	}
}
