/*
 * Shows an edit page for one education or training entry of a resume, in either create or modify
 * mode as chosen by the "mode" extra. Text fields, a degree picked on the CommonData page and
 * start/end dates picked in a month dialog all feed a single ResumeEducationInfo held in m_info.
 * Saving checks the required fields, then sends m_info through PersonalService; the outcome comes
 * back as messages to onHandleMessage. A timeout triggers a re-login, after which
 * callActionAfterAuthAndLogin repeats the same submission. Unsaved edits are tracked in
 * m_isInfoChanged so that leaving the page first asks for confirmation.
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
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import java.util.Calendar;
import java.util.Date;

public class MyResumeEducationTrainingDetail extends BaseActivity implements View.OnClickListener, MyDateDialogListener, DialogInterface.OnClickListener, TextWatcher {
	/**
	 * Tells onDateSet which field the open dialog edits; it is set by the two click handlers just
	 * before they open the dialog.
	 */
	private static final int NORMAL_DATE = 0;
	private static final int START_DATE = 1;
	private static final int END_DATE = 2;
	
	/**
	 * Holds Constant.ACTION_CODE_CREATE or ACTION_CODE_MODIFY. It picks the service call on save,
	 * on retry after login and in the failure mapping.
	 */
	private int m_actionType;
	
	private RelativeLayout m_degreeBtn;
	private RelativeLayout m_startDateBtn;
	private RelativeLayout m_endDateBtn;
	private TextView m_btnSave;
	private TextView m_btnBack;
	private EditText m_schoolView;
	private EditText m_nameView;
	private TextView m_degreeView;
	private EditText m_certificateView;
	private TextView m_startDateView;
	private TextView m_endDateView;
	
	private int m_datePickerType = NORMAL_DATE;
	/**
	 * Dirty flag. It is set by typing, a new date or a new degree id, and cleared only after a
	 * successful save.
	 */
	private boolean m_isInfoChanged;
	/**
	 * Stays false while updateGui fills the fields, so the text-change callbacks raised by that
	 * filling do not mark the entry as changed.
	 */
	private boolean m_isInitialized;
	/**
	 * Every later method reads this, so it must be set before updateGui runs.
	 */
	private ResumeEducationInfo m_info;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// Views must exist before listeners are attached to them.
		setUpViews();
		initListener();
		
		m_info = null;
		m_isInfoChanged = false;
		m_isInitialized = false;
		m_actionType = Constant.ACTION_CODE_MODIFY;
		m_datePickerType = NORMAL_DATE;
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		m_actionType = bundle.getInt("mode");
		
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			m_info = new ResumeEducationInfo();
			break;
			
		case Constant.ACTION_CODE_MODIFY:
			Intent tmpIntent = getIntent();
			ResumeEducationInfo tmpBean = (ResumeEducationInfo)tmpIntent.getSerializableExtra("resume_education_info");
			// Modify mode edits the result of clone() on the entry passed in the extra, not that
			// object itself.
			m_info = (ResumeEducationInfo)tmpBean.clone();
			break;
		}
		
		updateGui();
	}
	
	private void setUpViews() {
		setContentView(R.layout.my_resume_education_training_detail);
		
		m_schoolView = (EditText)findViewById(R.id.myresume_education_training_school);
		m_nameView = (EditText)findViewById(R.id.myresume_education_training_specialty);
		m_degreeView = (TextView)findViewById(R.id.myresume_education_training_educational);
		m_certificateView = (EditText)findViewById(R.id.myresume_education_training_certificate);
		m_startDateView = (TextView)findViewById(R.id.myresume_education_training_starttime);
		m_endDateView = (TextView)findViewById(R.id.myresume_education_training_endtime);
		m_btnSave = (TextView)this.findViewById(R.id.footer_save_btn);
		m_btnBack = (TextView)this.findViewById(R.id.footer_back_btn);
		
		m_degreeBtn = (RelativeLayout)this.findViewById(R.id.rlayout_myresume_education_training_educational);
		m_startDateBtn = (RelativeLayout)this.findViewById(R.id.rlayout_myresume_education_training_starttime);
		m_endDateBtn = (RelativeLayout)this.findViewById(R.id.rlayout_myresume_education_training_endtime);
	}
	
	private void initListener() {
		m_schoolView.addTextChangedListener(this);
		m_nameView.addTextChangedListener(this);
		m_certificateView.addTextChangedListener(this);
		
		m_degreeBtn.setOnClickListener(this);
		m_startDateBtn.setOnClickListener(this);
		m_endDateBtn.setOnClickListener(this);
		
		m_btnSave.setOnClickListener(this);
		m_btnBack.setOnClickListener(this);
	}
	
	private void updateGui() {
		String school = m_info.getSchool();
		String name = m_info.getName();
		String degree = m_info.getDegreeTypeName();
		String certificate = m_info.getCertificate();
		String startDate = m_info.getStartDate();
		String endDate = m_info.getEndDate();
		
		m_schoolView.setText(school);
		m_nameView.setText(name);
		m_degreeView.setText(degree);
		m_certificateView.setText(certificate);
		m_startDateView.setText(startDate);
		String displayEndDate = endDate;
		// Example: start "2010-09" with an empty end shows the "so far" label instead of a blank
		// end date. m_info's end date stays empty.
		if ((startDate.length() != 0) && (endDate.length() == 0)) {
			displayEndDate = "至今";
		} else {
			displayEndDate = endDate;
		}
		m_endDateView.setText(displayEndDate);
		
		// Set last, after every setText, so only the user's later typing counts as a change.
		m_isInitialized = true;
	}
	
	public void afterTextChanged(Editable s) { }
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	
	/**
	 * One handler serves the school, name and certificate fields. Any edit after initialisation
	 * marks the entry dirty.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (m_isInitialized) {
			m_isInfoChanged = true;
		}
	}
	
	public void onClick(View arg0) {
		if (arg0 == m_btnSave) {
			onSave();
		} else if (arg0 == m_btnBack) {
			onBack();
		} else if (arg0 == m_degreeBtn) {
			onDegreeViewClick();
		} else if (arg0 == m_startDateBtn) {
			onStartDateClick();
		} else if (arg0 == m_endDateBtn) {
			onEndDateClick();
		}
	}
	
	/**
	 * Degree and dates were already written into m_info by their pickers, so only the three text
	 * fields are copied here.
	 */
	private void onSave() {
		String schoolStr = this.m_schoolView.getText().toString();
		String nameStr = this.m_nameView.getText().toString();
		String degreeStr = this.m_degreeView.getText().toString();
		String certificateStr = this.m_certificateView.getText().toString();
		String startTimeStr = this.m_startDateView.getText().toString();
		
		// Checks run in this order, and the first empty field shows its warning and stops the
		// save. The end date and certificate may be empty.
		if (schoolStr.length() == 0) {
			showWarningDialog("请您填写您的学校或培训机构！", null);
			return;
		}
		if (nameStr.length() == 0) {
			showWarningDialog("请您填写您的专业名称！", null);
			return;
		}
		if (degreeStr.length() == 0) {
			showWarningDialog("请您选择您的学历！", null);
			return;
		}
		if (startTimeStr.length() == 0) {
			showWarningDialog("请您选择开始时间！", null);
			return;
		}
		
		m_info.setSchool(schoolStr);
		m_info.setName(nameStr);
		m_info.setCertificate(certificateStr);
		
		// The processing dialog stays open until a success or failure handler, or the exception
		// path of the service call, closes it.
		showProcessingDialog("正在提交。。。");
		
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			addResumeEducationInfo();
			break;
			
		case Constant.ACTION_CODE_MODIFY:
			modifyResumeEducationInfo();
			break;
		}
	}
	
	private void onBack() {
		goBack();
	}
	
	@Override
	public void goBack() {
		// With unsaved changes, a confirmation dialog is shown with this activity as its button
		// listener.
		if (m_isInfoChanged) {
			showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this);
		} else {
			super.goBack();
		}
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			Log.v("webapp", "你点击的YES~");
			// Calls super.goBack directly so the dirty check above is bypassed once the user
			// confirms.
			super.goBack();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Log.v("webapp", "你点击的NO~");
			break;
		}
	}
	
	private void onDegreeViewClick() {
		Intent intent = new Intent();
		intent.setClass(this, CommonData.class);
		Bundle data = new Bundle();
		data.putInt("common_data_type", Constant.COMMON_DATA_JOB_EDUCATION);
		intent.putExtras(data);
		// The chosen degree comes back through onActivityResult under Constant.PAGE_COMMON_DATA.
		this.goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);
	}
	
	private void onStartDateClick() {
		m_datePickerType = START_DATE;
		
		String startDate = m_info.getStartDate();
		String endDate = m_info.getEndDate();
		// The stored end date caps the start picker, so the start cannot be chosen after it.
		showDatePickerDialog(startDate, "", endDate);
	}
	
	private void onEndDateClick() {
		m_datePickerType = END_DATE;
		
		String startDate = m_info.getStartDate();
		String endDate = m_info.getEndDate();
		// The stored start date is the lower bound, so the end cannot be chosen before it.
		showDatePickerDialog(endDate, startDate, "");
	}
	
	private void showDatePickerDialog(String date, String minDate, String maxDate) {
		Calendar calendar = Calendar.getInstance();
		
		int year = 0;
		int month = 0;
		// With no stored date the dialog opens at the current year and month. The month then comes
		// from Calendar.MONTH, which is zero-based.
		if (date.length() == 0) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
		} else {
			int[] ret = UtilsConstant.ParseDate(date);
			year = ret[0];
			month = ret[1];
		}
		
		MyDateDialog dialog = new MyDateDialog(this, this, year, month);
		
		if (minDate.length() != 0) {
			int[] ret = UtilsConstant.ParseDate(minDate);
			int iMinYear = ret[0];
			int iMinMonth = ret[1];
			dialog.SetMinYear(iMinYear);
			// The month from ParseDate is used on the same scale as Calendar.MONTH for the initial
			// value, but the min/max setters are given it plus one.
			dialog.SetMinMonth(iMinMonth + 1);
		}
		
		if (maxDate.length() != 0) {
			int[] ret = UtilsConstant.ParseDate(maxDate);
			int iMaxYear = ret[0];
			int iMaxMonth = ret[1];
			dialog.SetMaxYear(iMaxYear);
			dialog.SetMaxMonth(iMaxMonth + 1);
		}
		
		dialog.show();
	}
	
	public void onDateSet(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		// Day 1 keeps the result inside the chosen month. Otherwise a current day such as the 31st
		// could roll a short month into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Date d = calendar.getTime();
		// Example: year 2015 with month 8, which is zero-based, gives "2015-09".
		String strDate = UtilsConstant.convertDate2String(d, "yyyy-MM");
		
		switch (m_datePickerType) {
		case START_DATE:
			// Only a value that differs from the stored one is written and marks the page dirty.
			if (strDate.compareToIgnoreCase(m_info.getStartDate()) != 0) {
				m_isInfoChanged = true;
				m_info.setStartDate(strDate);
				this.m_startDateView.setText(strDate);
			}
			break;
		case END_DATE:
			if (strDate.compareToIgnoreCase(m_info.getEndDate()) != 0) {
				m_isInfoChanged = true;
				m_info.setEndDate(strDate);
				this.m_endDateView.setText(strDate);
			}
			break;
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constant.PAGE_COMMON_DATA:
			onCommonDataResult(resultCode, data);
			break;
		}
	}
	
	/**
	 * The result code carries the data type here, not RESULT_OK. The choice itself is read from
	 * SharedPreferences written by the picker page.
	 */
	private void onCommonDataResult(int resultCode, Intent data) {
		int id;
		String name = "";
		SharedPreferences sp;
		TextView view = null;
		
		switch (resultCode) {
		case Constant.COMMON_DATA_JOB_EDUCATION:
			name = "common_data_job_education";
			sp = getSharedPreferences(name, MODE_PRIVATE);
			name = sp.getString("common_data_name", "");
			// Falls back to id -1 and an empty name if nothing was stored. Only the id goes into
			// m_info, and the name is shown in the degree view, which onSave checks.
			id = sp.getInt("common_data_id", -1);
			if (id != m_info.getDegreeTypeId()) {
				m_isInfoChanged = true;
				m_info.setDegreeTypeId(id);
			}
			view = m_degreeView;
			break;
		}
		
		// Any other result code leaves view null, so nothing is shown.
		if (view != null) {
			view.setText(name);
		}
	}
	
	private void addResumeEducationInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		
		String baseUrl = config.getUrl();
		// The endpoint path is appended to the configured base URL.
		String url = baseUrl + "//MyJoobbe.asmx/AddResumeEducationInfo";
		
		PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			service.addResumeEducationInfo(session, url, m_info);
		} catch (Exception ex) {
			String err = "应用程序错误！";
			showWarningDialog(err, null);
			this.closeProcessingDialog();
		}
	}
	
	private void modifyResumeEducationInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		
		String baseUrl = config.getUrl();
		String url = baseUrl + "//MyJoobbe.asmx/ModifyResumeEducationInfo";
		
		PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			service.modifyResumeEducationInfo(session, url, m_info);
		} catch (Exception ex) {
			String err = "应用程序错误！";
			showWarningDialog(err, null);
			this.closeProcessingDialog();
		}
	}
	
	@Override
	public void onHandleMessage(Message ev) {
		// Failure messages carry the error code in arg1.
		switch (ev.what) {
		case EventConstant.ON_ADD_RESUME_EDUCATION_INFO_SUCCEEDED:
			processAddResumeEducationInfoSucceeded(ev);
			break;
			
		case EventConstant.ON_ADD_RESUME_EDUCATION_INFO_FAILED:
			processErr(ev.what, ev.arg1);
			break;
			
		case EventConstant.ON_MODIFY_RESUME_EDUCATION_INFO_SUCCEEDED:
			processModifyResumeEducationInfoSucceeded(ev);
			break;
			
		case EventConstant.ON_MODIFY_RESUME_EDUCATION_INFO_FAILED:
			processErr(ev.what, ev.arg1);
			break;
		}
	}
	
	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			addResumeEducationInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			modifyResumeEducationInfo();
			break;
		}
	}
	
	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// Stays -1 if the action type is neither create nor modify.
		int action = -1;
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			action = EventConstant.ON_ADD_RESUME_EDUCATION_INFO_FAILED;
			break;
		case Constant.ACTION_CODE_MODIFY:
			action = EventConstant.ON_MODIFY_RESUME_EDUCATION_INFO_FAILED;
			break;
		}
		
		processErr(action, err);
	}
	
	private void processAddResumeEducationInfoSucceeded(Message ev) {
		Session session = (Session)ev.obj;
		ResponseData data = session.getResponseData();
		// Must be cleared before goBack below, or goBack would ask to discard changes that were
		// just saved.
		m_isInfoChanged = false;
		try {
			this.closeProcessingDialog();
			
			// A response whose first item is missing or of another type ends up in the catch
			// block.
			ResumeActionInfo bean = (ResumeActionInfo)data.getInfo(0);
			
			setResult(RESULT_OK);
			goBack();
			
		} catch (Exception ex) {
			String err = "应用程序错误";
			showWarningDialog(err, null);
			this.closeProcessingDialog();
		}
	}
	
	/**
	 * Unlike create, modify stays on the page. RESULT_OK is still set so the caller sees the
	 * update once the user leaves.
	 */
	private void processModifyResumeEducationInfoSucceeded(Message ev) {
		m_isInfoChanged = false;
		closeProcessingDialog();
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
	}
	
	/**
	 * source is not read. The message depends only on err, and codes not listed leave errStr
	 * empty.
	 */
	private void processErr(int source, int err) {
		String errStr = "";
		
		switch (err) {
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			errStr = "网络异常，请稍后再试！";
			break;
			
		case BllConstant.TIMEOUT:
			// The request needs a fresh login; the action is retried afterwards
			authAndLogin();
			return;
			
		case BllConstant.APPLICATION_ERROR:
			errStr = "应用程序错误！";
			break;
		}
		
		// The timeout case returned above, so the processing dialog stays open during its retry.
		showWarningDialog(errStr, null);
		closeProcessingDialog();
		
	}
}
