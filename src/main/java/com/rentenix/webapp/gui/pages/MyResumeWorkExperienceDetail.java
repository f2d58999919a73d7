/*
 * Shows an editor page for one work-experience entry of a resume, either a new entry or a copy of
 * an existing one passed in the launching intent. Dates come from a year/month dialog. Company
 * nature, industry, job category and salary come from a CommonData page that returns its choice
 * through SharedPreferences. The job description is edited on a CommonEditor page. Edits are
 * gathered in m_info, and m_isInfoChanged tracks unsaved work so leaving asks for confirmation.
 * Save checks the required fields, then calls PersonalService. The reply comes back through
 * onHandleMessage, which may first go through the auth-and-login retry path.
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
import com.rentenix.webapp.gui.ui.MyDateDialog;
import com.rentenix.webapp.gui.ui.MyDateDialogListener;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeActionInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import java.util.Calendar;
import java.util.Date;

public class MyResumeWorkExperienceDetail extends BaseActivity
implements View.OnClickListener, MyDateDialogListener, DialogInterface.OnClickListener, TextWatcher
{

	/**
	 * Passed to CommonEditor as the maximum length of the job description.
	 */
	private static final int WORD_NUMBER_LIMIT_JOB_DESCRIPTION = 2000;
	/**
	 * Values for m_datePickerType. NORMAL_DATE means no picker is open, so onDateSet changes
	 * nothing.
	 */
	private static final int NORMAL_DATE = 0;
	private static final int START_DATE = 1;
	private static final int END_DATE = 2;
	
	private RelativeLayout m_startDateBtn;
	private RelativeLayout m_endDateBtn;
	private RelativeLayout m_companyNatureBtn;
	private RelativeLayout m_industryCategoryBtn;
	private RelativeLayout m_operatingPostBtn;
	private RelativeLayout m_salaryBtn;
	private RelativeLayout m_jobDescriptionBtn;
	
	private TextView m_startDateView;
	private TextView m_endDateView;
	private EditText m_companyNameView;
	private TextView m_companyNatureView;
	private TextView m_industryCategoryView;
	private TextView m_operatingPostView;
	private TextView m_salaryView;
	private EditText m_positionView;
	private EditText m_leaveReasonView;
	private TextView m_jobDescriptionView;
	
	private TextView m_btnSave;
	private TextView m_btnBack;
	
	/**
	 * Working copy of the entry. Picker results are written into it as they arrive, while company
	 * name, position and leave reason are copied in from their EditTexts only in onSave.
	 */
	private ResumeExperienceInfo m_info;
	/**
	 * Stays false while updateGui fills the EditTexts, so the text-change callbacks fired by that
	 * filling do not count as user edits.
	 */
	private boolean m_isInitialized;
	private boolean m_isInfoChanged;
	/**
	 * Chooses add or modify at save time and also on the retry after login.
	 */
	private int m_actionType;
	/**
	 * One dialog serves both dates, so this records which date onDateSet should update.
	 */
	private int m_datePickerType;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) 
	{
		setUpViews();
		initListener();

		m_info = new ResumeExperienceInfo();
		m_isInfoChanged = false;
		m_isInitialized = false;
		// 1 = add, 2 = modify
		m_actionType = Constant.ACTION_CODE_MODIFY;
		m_datePickerType = NORMAL_DATE;
		
		// Any exit before a successful save reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		
		m_actionType = this.getIntent().getExtras().getInt("mode");
		switch(m_actionType)
		{
		case Constant.ACTION_CODE_CREATE:
			m_info = new ResumeExperienceInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			ResumeExperienceInfo info = (ResumeExperienceInfo)this.getIntent().getSerializableExtra("resume_experience_info");
			// Edits go to the object returned by clone and not to the extra itself.
			m_info = (ResumeExperienceInfo)info.clone();
			break;
		}
		
		// Must run after m_info is chosen and after the listeners are attached, because it is what
		// sets m_isInitialized.
		updateGui();
		
	}

	private void setUpViews()
	{
		this.setContentView(R.layout.my_resume_work_experience_detail);
		
		m_startDateView = (TextView)findViewById(R.id.myresume_work_experience_starttime);
		m_endDateView = (TextView)findViewById(R.id.myresume_work_experience_endtime);
		m_companyNameView = (EditText)findViewById(R.id.myresume_work_experience_companyname);
		m_companyNatureView = (TextView)findViewById(R.id.myresume_work_experience_companynature);
		m_industryCategoryView = (TextView)findViewById(R.id.myresume_work_experience_industry);
		m_operatingPostView = (TextView)findViewById(R.id.myresume_work_experience_jobtype);
		m_salaryView = (TextView)findViewById(R.id.myresume_work_experience_salary);
		m_positionView = (EditText)findViewById(R.id.myresume_work_experience_jobtitle);
		m_leaveReasonView = (EditText)findViewById(R.id.myresume_work_experience_reasonforleaving);
		m_jobDescriptionView = (TextView)findViewById(R.id.myresume_work_experience_description);

		m_btnSave = (TextView)findViewById(R.id.footer_save_btn);
		m_btnBack = (TextView)findViewById(R.id.footer_back_btn);
		
		m_startDateBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_starttime);
		m_endDateBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_endtime);
		m_companyNatureBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_companynature);
		m_industryCategoryBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_industry);
		m_operatingPostBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_jobtype);
		m_salaryBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_salary);
		m_jobDescriptionBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_work_experience_description);
	}

	private void initListener()
	{
		m_startDateBtn.setOnClickListener(this);
		m_endDateBtn.setOnClickListener(this);
		m_companyNatureBtn.setOnClickListener(this);
		m_industryCategoryBtn.setOnClickListener(this);
		m_operatingPostBtn.setOnClickListener(this);
		m_salaryBtn.setOnClickListener(this);
		m_jobDescriptionBtn.setOnClickListener(this);
		
		m_companyNameView.addTextChangedListener(this);
		m_positionView.addTextChangedListener(this);
		m_leaveReasonView.addTextChangedListener(this);
		
		m_btnSave.setOnClickListener(this);
		m_btnBack.setOnClickListener(this);
	}
	
	/**
	 * Copies every field of m_info into the views. After setting the texts it turns on change
	 * tracking.
	 */
	private void updateGui()
	{
		String startDate = m_info.getStartDate();
		String endDate = m_info.getEndDate();
		String companyName = m_info.getCompanyName();
		String companyNature = m_info.getCompanyNatureName();
		String industryCategory = m_info.getIndustryCategoryTypeName();
		String operatingPost = m_info.getOperatingPostTypeName();
		m_info.getSalaryTypeId();
		String salaryTypeName = m_info.getSalaryTypeName();
		String position = m_info.getPosition();
		String leaveReason = m_info.getLeaveReason();
		String jobDescription = m_info.getJobDescription();

		m_startDateView.setText(startDate);
		// When a start date is set but the end date is empty, the view shows a placeholder text.
		// m_info keeps the empty end date.
		if(startDate.length()!= 0 && endDate.length() == 0)
		{
			endDate = "至今";
		}
		m_endDateView.setText(endDate);
		m_companyNameView.setText(companyName);
		m_companyNatureView.setText(companyNature);
		m_industryCategoryView.setText(industryCategory);
		m_operatingPostView.setText(operatingPost);
		m_salaryView.setText(salaryTypeName);
		m_positionView.setText(position);
		m_leaveReasonView.setText(leaveReason);
		
		// The view shows a message with the character count, not the description itself. For
		// example, a description of 350 characters shows a message containing 350, and an empty
		// one shows nothing.
		String description = "";
		int length = jobDescription.length();
		if(length != 0)
		{
			description = "已录入" + String.valueOf(length) + "字";
		}
		m_jobDescriptionView.setText(description);
		
		m_isInitialized = true;
	}

	@Override
	public void onClick(View v)
	{
		// Matches on view identity, so only the views registered in initListener are handled.
		if(v == m_startDateBtn)
		{
			onStartDateClick();
		}
		else if(v == m_endDateBtn)
		{
			onEndDateClick();
		}
		else if(v == m_companyNatureBtn)
		{
			onCompanyNatureClick();
		}
		else if(v == m_industryCategoryBtn)
		{
			onIndustryCategoryClick();
		}
		else if(v == m_operatingPostBtn)
		{
			onOperatingPostClick();
		}
		else if(v == m_salaryBtn)
		{
			onSalaryClick();
		}
		else if(v == m_jobDescriptionBtn)
		{
			onJobDescriptionClick();
		}
		else if(v == m_btnSave)
		{
			onSave();
		}
		else if(v == m_btnBack)
		{
			onBack();
		}
	}

	/**
	 * Checks the required fields in a fixed order and stops at the first one that is empty, with a
	 * warning. End date, salary and leave reason are optional. The checks read the displayed
	 * texts, so the end-date placeholder is never tested.
	 */
	private void onSave()
	{
		String temp = m_startDateView.getText().toString();
		int length = temp.length();
		if(length == 0)
		{
			showWarningDialog("请您选择开始时间！", null);
			return;
		}
		String companyName = m_companyNameView.getText().toString();
		if(companyName.length() == 0)
		{
			showWarningDialog("请您填写公司名！", null);
			return;
		}
		temp = m_companyNatureView.getText().toString();
		if(temp.length() == 0)
		{
			showWarningDialog("请您选择公司性质！", null);
			return;
		}
		temp = m_industryCategoryView.getText().toString();
		if(temp.length() == 0)
		{
			showWarningDialog("请您选择行业类别！", null);
			return;
		}
		temp = m_operatingPostView.getText().toString();
		if(temp.length() == 0)
		{
			showWarningDialog("请您选择职位类别！", null);
			return;
		}
		String position = m_positionView.getText().toString();
		if(position.length() == 0)
		{
			showWarningDialog("请您填写职务！", null);
			return;
		}
		String leaveReason = m_leaveReasonView.getText().toString();
		temp = m_jobDescriptionView.getText().toString();
		if(temp.length() == 0)
		{
			showWarningDialog("请您填写工作描述！", null);
			return;
		}
		
		// Only the free-text fields need copying here. The date and picker fields were stored in
		// m_info when they were chosen.
		m_info.setCompanyName(companyName);
		m_info.setPosition(position);
		m_info.setLeaveReason(leaveReason);
		
		// The processing dialog stays up until a reply handler, processErr or a caught exception
		// closes it.
		showProcessingDialog("正在提交。。。");
		
		switch(m_actionType)
		{
		case Constant.ACTION_CODE_CREATE:
			addResumeExperienceInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			modifyResumeExperienceInfo();
			break;
		}

	}
	
	/**
	 * Sends the request through the personal service. The result comes back later as a message to
	 * onHandleMessage, not as a return value.
	 */
	private void addResumeExperienceInfo()
	{
		Session session = UserAgent.instance().getSession();

		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "//MyJoobbe.asmx/AddResumeExperienceInfo";

		// 5 = personal service
		PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try
		{
			service.addResumeExperienceInfo(session, url, m_info);
		}
		catch(Exception e)
		{
			String info = "应用程序错误！";
			showWarningDialog(info, null);
			closeProcessingDialog();
		}
	}
	
	/**
	 * Same as the add request, except for the service method and URL. Its reply arrives as the
	 * modify success or failure event.
	 */
	private void modifyResumeExperienceInfo()
	{
		Session session = UserAgent.instance().getSession();

		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "//MyJoobbe.asmx/ModifyResumeExperienceInfo";

		PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try
		{
			service.modifyResumeExperienceInfo(session, url, m_info);
		}
		catch(Exception e)
		{
			String info = "应用程序错误！";
			showWarningDialog(info, null);
			closeProcessingDialog();
		}
	}
	
	private void onBack()
	{
		goBack();
	}

	@Override
	public void goBack()
	{
		if(m_isInfoChanged)
		{
			showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this);
		}
		else
		{
			super.goBack();
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	    switch (which)
	    {
	        // Calls the superclass goBack directly, skipping the m_isInfoChanged check above, so
	        // the confirmation cannot appear again.
	        case DialogInterface.BUTTON_POSITIVE:
	            //Yes button clicked
	        	Log.v("webapp", "你点击的YES~");
	        	super.goBack();
	            break;
	
	        // A negative answer closes the dialog and keeps the user on the page with the edits
	        // intact.
	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	        	Log.v("webapp", "你点击的NO~");
	            break;
	    }
	}
	
	private void onCompanyNatureClick()
	{
		goToCommonDataPage(Constant.COMMON_DATA_COMPANY_NATURE);
	}
	
	private void onIndustryCategoryClick()
	{
		goToCommonDataPage(Constant.COMMON_DATA_INDUSTRY_CATEGORY);
	}
	
	private void onOperatingPostClick()
	{
		goToCommonDataPage(Constant.COMMON_DATA_JOB_CATEGORY);
	}
	
	private void onSalaryClick()
	{
		goToCommonDataPage(Constant.COMMON_DATA_JOB_SALARY);
	}
	
	/**
	 * All four pickers use the same request code. The picked type comes back as the result code
	 * and is told apart in onCommonDataResult.
	 */
	private void goToCommonDataPage(int type)
	{
		Intent intent = new Intent();
		intent.setClass(this, CommonData.class);
		Bundle bundle = new Bundle();
		bundle.putInt("common_data_type", type);
		intent.putExtras(bundle);
		goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);
	}
	
	private void onJobDescriptionClick()
	{
		Intent intent = new Intent();
		intent.setClass(this, CommonEditor.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "工作描述");
		// The current text is passed so the editor opens with it. The editor's result replaces it
		// in onActivityResult.
		bundle.putString("content", m_info.getJobDescription());
		bundle.putInt("word_number_limit", WORD_NUMBER_LIMIT_JOB_DESCRIPTION);
		intent.putExtras(bundle);
		goForwardForResult(intent, Constant.PAGE_RESUME_EXPERIENCE_JOB_DESCRIPTION, false);
	}
	
	private void onStartDateClick()
	{
		m_datePickerType = START_DATE;
		// The end date is passed as the upper bound, so the start date cannot be set after it.
		// onEndDateClick does the reverse, with the start date as the lower bound.
		showDatePickerDialog(m_info.getStartDate(), "", m_info.getEndDate());
	}
	
	private void onEndDateClick()
	{
		m_datePickerType = END_DATE;
		showDatePickerDialog(m_info.getEndDate(), m_info.getStartDate(), "");
	}
	
	private void showDatePickerDialog(String date, String minDate, String maxDate)
	{
		int iYear;
		int iMonth;
		Calendar calendar = Calendar.getInstance();
		// With no stored date the dialog opens on the current year and month, with Calendar's
		// zero-based month.
		if(date.length() == 0)
		{
			iYear = calendar.get(Calendar.YEAR);
			iMonth = calendar.get(Calendar.MONTH);
			int iDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
		else
		{
			int[] ret = UtilsConstant.ParseDate(date);
			iYear = ret[0];
			iMonth = ret[1];
			int iDay = ret[2];
		}

		MyDateDialog dialog = new MyDateDialog(this, this, iYear, iMonth);

		// An empty bound string means no limit in that direction.
		if(minDate.length() != 0)
		{
			int[] ret = UtilsConstant.ParseDate(minDate);
			int iMinYear = ret[0];
			int iMinMonth = ret[1];
			
			dialog.SetMinYear(iMinYear);
			dialog.SetMinMonth(iMinMonth + 1);
		}
		
		if(maxDate.length() != 0)
		{
			int[] ret = UtilsConstant.ParseDate(maxDate);
			int iMaxYear = ret[0];
			int iMaxMonth = ret[1];
			
			dialog.SetMaxYear(iMaxYear);
			dialog.SetMaxMonth(iMaxMonth + 1);
		}

		dialog.show();
	}
	
	@Override
	public void onDateSet(int iYear, int iMonth)
	{
		// The result is stored at month precision. Day 1 is fixed and only the year and month
		// survive the yyyy-MM format, with iMonth used as a zero-based Calendar.MONTH.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, iYear);
		calendar.set(Calendar.MONTH, iMonth);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		Date date = calendar.getTime();
		
		String dateString = UtilsConstant.convertDate2String(date, "yyyy-MM");
		
		String temp;
		temp = dateString;
		switch(m_datePickerType)
		{
		case START_DATE:
			// The change flag and view are updated only when the new value differs from the stored
			// one. Picking the same month again does not mark the page as edited.
			if(dateString.compareToIgnoreCase(m_info.getStartDate()) != 0)
			{
				m_isInfoChanged = true;
				m_info.setStartDate(temp);
				m_startDateView.setText(temp);
			}
			break;
		case END_DATE:
			if(dateString.compareToIgnoreCase(m_info.getEndDate()) != 0)
			{
				m_isInfoChanged = true;
				m_info.setEndDate(temp);
				m_endDateView.setText(temp);
			}
			break;
		}
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		case Constant.PAGE_COMMON_DATA:
			onCommonDataResult(resultCode, data);
			break;
		case Constant.PAGE_RESUME_EXPERIENCE_JOB_DESCRIPTION:
			// Cancelling the editor leaves both the description and the change flag as they were.
			if(resultCode == RESULT_OK)
			{
				Bundle bundle = data.getExtras();
				String content = bundle.getString("content");
				int flag = bundle.getInt("content_changed");
				// The editor reports whether it changed the text. The content is stored even when
				// the flag is 0.
				if(flag > 0)
				{
					m_isInfoChanged = true;
				}
				
				int length = content.length();
				if(length > 0)
				{
					String temp = "已录入" + String.valueOf(length) + "字";
					m_jobDescriptionView.setText(temp);
				}
				else
				{
					m_jobDescriptionView.setText("");
				}
				
				m_info.setJobDescription(content);
			}
			break;
		}
	}
	
	/**
	 * The result code names the list that was picked from. Each list's choice is read from its own
	 * SharedPreferences zone.
	 */
	private void onCommonDataResult(int resultCode, Intent data)
	{
		String name = "";
		TextView view = null;
		String dataZone;
		int id;
		SharedPreferences preferences;
		
		// result code is the common data type that was picked
		switch(resultCode)
		{
		case Constant.COMMON_DATA_INDUSTRY_CATEGORY:
			dataZone = "common_data_industry_category";
			preferences = this.getSharedPreferences(dataZone, MODE_PRIVATE);
			// If nothing is stored, the name defaults to an empty string and the id to -1. A -1
			// differs from any other stored id and so counts as a change.
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if(id != m_info.getIndustryCategoryTypeId())
			{
				m_isInfoChanged = true;
				m_info.setIndustryCategoryTypeId(id);
			}
			view = m_industryCategoryView;
			break;
		case Constant.COMMON_DATA_JOB_CATEGORY:
			dataZone = "common_data_job_category";
			preferences = this.getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if(id != m_info.getOperatingPostTypeId())
			{
				m_isInfoChanged = true;
				m_info.setOperatingPostTypeId(id);
			}
			view = m_operatingPostView;
			break;
		case Constant.COMMON_DATA_COMPANY_NATURE:
			dataZone = "common_data_company_nature";
			preferences = this.getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if(id != m_info.getCompanyNatureId())
			{
				m_isInfoChanged = true;
				m_info.setCompanyNatureId(id);
			}
			view = m_companyNatureView;
			break;
		case Constant.COMMON_DATA_JOB_SALARY:
			dataZone = "common_data_job_salary";
			preferences = this.getSharedPreferences(dataZone, MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			if(id != m_info.getSalaryTypeId())
			{
				m_isInfoChanged = true;
				m_info.setSalaryTypeId(id);
			}
			view = m_salaryView;
			break;
		default:
			break;
		}
		
		// The view text is set even when the id did not change. An unknown result code leaves view
		// null and changes nothing.
		if(view != null)
		{
			view.setText(name);
		}
	}
	
	@Override
	public void onHandleMessage(Message msg)
	{
		// Only a reply that succeeded clears the changed flag, so back still asks after a failed save.
		switch(msg.what)
		{
		// The flag is cleared before the success handler runs, so the goBack call inside it leaves
		// without the unsaved-changes prompt.
		case EventConstant.ON_ADD_RESUME_EXPERIENCE_INFO_SUCCEEDED: // add succeeded
			m_isInfoChanged = false;
			processAddResumeExperienceInfoSucceeded(msg);
			break;
		case EventConstant.ON_ADD_RESUME_EXPERIENCE_INFO_FAILED: // add failed
			processErr(msg.what, msg.arg1);
			break;
		case EventConstant.ON_MODIFY_RESUME_EXPERIENCE_INFO_SUCCEEDED: // modify succeeded
			m_isInfoChanged = false;
			processModifyResumeExperienceInfoSucceeded(msg);
			break;
		case EventConstant.ON_MODIFY_RESUME_EXPERIENCE_INFO_FAILED: // modify failed
			processErr(msg.what, msg.arg1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs again after authentication and login, reissuing the save request for the current mode
	 * with the fields already in m_info.
	 */
	@Override
	public void callActionAfterAuthAndLogin()
	{
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		
		switch(m_actionType)
		{
		case Constant.ACTION_CODE_CREATE:
			addResumeExperienceInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			modifyResumeExperienceInfo();
			break;
		}
	}
	
	@Override
	public void onAuthAndLoginFailed(int err)
	{
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		
		// Maps the failure to the event that matches the current mode. An unknown mode passes -1
		// as the code.
		int code = -1;
		switch(m_actionType)
		{
		case Constant.ACTION_CODE_CREATE:
			code = EventConstant.ON_ADD_RESUME_EXPERIENCE_INFO_FAILED;
			break;
		case Constant.ACTION_CODE_MODIFY:
			code = EventConstant.ON_MODIFY_RESUME_EXPERIENCE_INFO_FAILED;
			break;
		}
		
		processErr(code, err);
	}
	
	private void processAddResumeExperienceInfoSucceeded(Message msg)
	{
		Session session = (Session)msg.obj;
		ResponseData data = session.getResponseData();
		
		try
		{
			
			closeProcessingDialog();
			
			// The returned info is read but not used. If reading it throws, the catch shows a
			// warning and the page stays open without setting RESULT_OK.
			ResumeActionInfo info = (ResumeActionInfo)data.getInfo(0);
			setResult(RESULT_OK);
			goBack();
		}
		catch(Exception e)
		{
			String info = "应用程序错误";
			showWarningDialog(info, null);
			closeProcessingDialog();
		}
	}
	
	/**
	 * Unlike add, a modify stays on the page after showing a toast. Because RESULT_OK is set, a
	 * later exit still reports success.
	 */
	private void processModifyResumeExperienceInfoSucceeded(Message msg)
	{
		closeProcessingDialog();
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		
	}
	
	/**
	 * The code parameter only selects the caller's context. Only the error value decides what
	 * happens.
	 */
	private void processErr(int code, int error)
	{
		String info = "";
		// 1 means authentication and login are needed first
		if(error == BllConstant.TIMEOUT)
		{
			// The processing dialog is left open here because the request is retried through
			// callActionAfterAuthAndLogin or ends in onAuthAndLoginFailed.
			authAndLogin();
        }
		else
		{
			// An error value not listed below leaves info empty, so the warning dialog shows an
			// empty message.
			switch(error)
			{
			case BllConstant.FORBIDDEN:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.NET_ERROR:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				info = "应用程序错误！";
				break;
			}
		
			showWarningDialog(info, null);
			closeProcessingDialog();
		}
        
	}


	@Override
	public void afterTextChanged(Editable arg0)
	{
	}


	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
	}


	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		// Any typing in company name, position or leave reason after initialization marks the page
		// as changed, even if the text ends up as it was.
		if(m_isInitialized)
		{
			m_isInfoChanged = true;
		}
	}

	
}
