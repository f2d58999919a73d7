/*
 * Edits one award or certificate entry of a resume and submits it as an add or a modify, chosen by
 * the "mode" extra. onActivityCreate loads the entry into m_info, either a fresh one or a clone of
 * the "resume_award_certificate_info" extra, and fills the form. Text edits and date picks set
 * m_isInfoChanged. onSave checks the form, copies it into m_info, shows a processing dialog and
 * sends the request. The reply comes later through onHandleMessage, which closes the dialog and
 * sets the activity result; a timeout runs authAndLogin, after which callActionAfterAuthAndLogin
 * resends the same request from m_info.
 */
package com.rentenix.webapp.gui.pages;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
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
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeActionInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyResumeAwardCertificateDetail extends BaseActivity
						implements View.OnClickListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener, TextWatcher {

	/**
	 * Kinds of date the picker may be filling; onDateSet switches on m_datePickerType, and in this
	 * code only NORMAL_DATE is ever assigned or handled.
	 */
	private static final int NORMAL_DATE = 0;
	private static final int START_DATE = 1;
	private static final int END_DATE = 2;
	
	private TextView  m_backBtn;
	private TextView m_saveBtn;
	
	private RelativeLayout m_dateBtn;
	
	private EditText m_nameView;
	private TextView m_dateView;
	private EditText m_numberView;
	private EditText m_authorityView;
	
	private ResumeAwardCertificateInfo m_info;
	
	/**
	 * True once the user has altered a field after the form was filled; goBack asks for
	 * confirmation while it is set, and a successful reply clears it.
	 */
	private boolean m_isInfoChanged;
	/**
	 * Guards onTextChanged and becomes true only at the end of updateGui, so the form's own
	 * initial fill is not treated as a user edit.
	 */
	private boolean m_isInitialized;
	/**
	 * Selects the add or the modify request in onSave, callActionAfterAuthAndLogin and
	 * onAuthAndLoginFailed.
	 */
	private int m_actionType;
	private int m_datePickerType;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setUpViews();
		initListener();
		
		m_info = new ResumeAwardCertificateInfo();
		m_isInfoChanged = false;
		m_isInitialized = false;
		m_actionType = Constant.ACTION_CODE_MODIFY;
		m_datePickerType = NORMAL_DATE;
		
		// The result stays RESULT_CANCELED unless an add or a modify succeeds.
		this.setResult(RESULT_CANCELED);
		// mode 1 adds a new certificate, mode 2 edits the one passed in
		m_actionType = this.getIntent().getExtras().getInt("mode");
		// A mode that matches neither case keeps the empty info created above, so the form opens
		// blank.
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			m_info = new ResumeAwardCertificateInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			ResumeAwardCertificateInfo info= (ResumeAwardCertificateInfo)this.getIntent().getSerializableExtra("resume_award_certificate_info");
			// The form edits the object returned by clone() rather than the extra it was read
			// from.
			m_info = (ResumeAwardCertificateInfo)info.clone();
			break;
		}
		
		// Filling the form fires onTextChanged for each watched EditText; m_isInitialized is still
		// false at that point, so those calls leave m_isInfoChanged unset.
		updateGui();
	}
	
	private void setUpViews() {
		setContentView(R.layout.my_resume_award_certificate_detail);
		
		m_nameView = (EditText)findViewById(R.id.myresume_award_certificate_name);
		m_dateView = (TextView)findViewById(R.id.myresume_award_certificate_date);
		m_numberView = (EditText)findViewById(R.id.myresume_award_certificate_num);
		m_authorityView = (EditText)findViewById(R.id.myresume_award_certificate_org);
		
		m_saveBtn = (TextView) findViewById(R.id.footer_save_btn);
		m_backBtn = (TextView) findViewById(R.id.footer_back_btn);
		
		m_dateBtn = (RelativeLayout)findViewById(R.id.rlayout_myresume_award_certificate_date);
	}
	
	private void initListener() {
		m_dateBtn.setOnClickListener(this);
		
		m_nameView.addTextChangedListener(this);
		m_numberView.addTextChangedListener(this);
		m_authorityView.addTextChangedListener(this);
		
		m_saveBtn.setOnClickListener(this);
		m_backBtn.setOnClickListener(this);
	}
	
	private void updateGui() {
		String name = m_info.getName();
		String date = m_info.getDate();
		String number = m_info.getNumber();
		String authority = m_info.getAuthority();
		
		m_nameView.setText(name);
		m_dateView.setText(date);
		m_numberView.setText(number);
		m_authorityView.setText(authority);
		
		m_isInitialized = true;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Any change to the name, number or authority after the initial fill marks the form as
		// changed; the date label is not watched, so onDateSet sets the flag itself.
		if (m_isInitialized)
			m_isInfoChanged = true;
	}
	
	

	@Override
	public void onClick(View v) {
		if (v == m_dateBtn) {
			this.onDateClick();
		} else if (v == m_saveBtn) {
			this.onSave();
		} else if (v == m_backBtn) {
			this.onBack();
		}
	}
	
	/**
	 * Name, date and authority are required, and an empty one stops the save with a warning;
	 * number may be empty. The date is not copied here because onDateSet already stored it in
	 * m_info. The processing dialog opened below is closed by the reply handlers or by the catch
	 * blocks of the request methods.
	 */
	private void onSave() {
		String name = m_nameView.getText().toString();
		if (name.length()== 0) {
			this.showWarningDialog("请您填写证书名称！", null);
			return;
		}


		String date = m_dateView.getText().toString();
		if (date.length() == 0) {
			this.showWarningDialog("请您选择颁发时间！", null);
			return;
		}
		
		String number = m_numberView.getText().toString();

		String authority = m_authorityView.getText().toString();
		if (authority.length() == 0) {
			this.showWarningDialog("请您填写颁发机构！", null);
			return;
		}

		m_info.setName(name);
		m_info.setNumber(number);
		m_info.setAuthority(authority);
		
		showProcessingDialog("正在提交。。。");

		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			this.addResumeAwardCertificateInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			this.modifyResumeAwardCertificateInfo();
			break;
		}
	}
	
	/**
	 * Builds the URL from the configured base, the MyJoobbe.asmx endpoint and the operation name,
	 * then passes m_info to the personal service. The outcome comes back as an
	 * ON_ADD_RESUME_AWARD_CERTIFICATE_INFO_ message, and only an exception thrown by the call
	 * itself is handled here.
	 */
	private void addResumeAwardCertificateInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();

		String url = new StringBuilder(config.getUrl()).append("/")
				.append("/MyJoobbe.asmx").append("/")
				.append("AddResumeAwardCertificateInfo")
				.toString();

		PersonalService service = (PersonalService) UserAgent.instance()
				.getServiceManager().getService(BllConstant.PERSONAL);

		try {
			service.addResumeAwardCertificateInfo(session, url, m_info);
		} catch (Exception e) {
			String info = "应用程序错误！";
			this.showWarningDialog(info, null);
			this.closeProcessingDialog();
		}
	}
	
	/**
	 * Follows the same request path as the add, but the outcome returns as an
	 * ON_MODIFY_RESUME_AWARD_CERTIFICATE_INFO_ message.
	 */
	private void modifyResumeAwardCertificateInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();

		String url = new StringBuilder(config.getUrl()).append("/")
				.append("/MyJoobbe.asmx").append("/")
				.append("ModifyResumeAwardCertificateInfo")
				.toString();

		PersonalService service = (PersonalService) UserAgent.instance()
				.getServiceManager().getService(BllConstant.PERSONAL);

		try {
			service.modifyResumeAwardCertificateInfo(session, url, m_info);
		} catch (Exception e) {
			String info = "应用程序错误！";
			this.showWarningDialog(info, null);
			this.closeProcessingDialog();
		}
	}

	private void onBack() {
		this.goBack();
	}

	@Override
	public void goBack() {
		// Unsaved changes open a confirm dialog with this activity as both button listeners, so
		// the answer arrives in onClick(DialogInterface, int).
		if (m_isInfoChanged) {
			this.showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this);
		} else {
			super.goBack();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Log.v("webapp", "你点击的YES~");
			// Calls super.goBack() directly because this.goBack() would see m_isInfoChanged still
			// set and ask again.
			super.goBack();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Log.v("webapp", "你点击的NO~");
			break;
		}
	}
	
	/**
	 * The picker is seeded from the date stored in m_info, which updateGui and onDateSet keep
	 * equal to the label's text.
	 */
	private void onDateClick() {
		m_datePickerType = NORMAL_DATE;
		this.showDatePickerDialog(m_info.getDate());
	}
	
	/**
	 * An empty string opens the picker on today's date. Otherwise the string is parsed as yyyy-MM
	 * and the picker opens on the first of that month: "2015-03" gives year 2015, month 2
	 * (Calendar months start at 0) and day 1. A year before 1900 is raised to 1900.
	 */
	private void showDatePickerDialog(String datestr) {
		int year = 0;
		int month = 0;
		int day = 0;
		
		Calendar calendar = Calendar.getInstance();
		if (datestr.length() == 0) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			try {
				Date date = sdf.parse(datestr);
				calendar.setTime(date);
			
				year = calendar.get(Calendar.YEAR);
				if (year < 1900) {
					year = 1900;
				}
				
				month = calendar.get(Calendar.MONTH);
				day = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		DatePickerDialog dialog = new DatePickerDialog(this, this, year, month, day);
		dialog.show();
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Log.v("webapp", "year: " + String.valueOf(year) + 
				" month: " + String.valueOf(monthOfYear) +
				" day: " + String.valueOf(dayOfMonth));
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		// The yyyy-MM pattern drops the day, and monthOfYear is zero-based, so picking month 2 of
		// 2015 yields "2015-03".
		String datestr = UtilsConstant.convertDate2String(calendar.getTime(), "yyyy-MM");
		switch (m_datePickerType) {
		case NORMAL_DATE:
			// Picking the same month again leaves everything as it is; only a different string
			// updates m_info, the label and the changed flag.
			if (datestr.compareToIgnoreCase(m_info.getDate()) != 0) {
				m_isInfoChanged = true;
				m_info.setDate(datestr);
				m_dateView.setText(datestr);
			}
			break;
		}
	}

	
	
	@Override
	public void onHandleMessage(Message msg) {
		// Only a reply that succeeded clears the changed flag, so back still asks after a failed save.
		switch (msg.what) {
		case EventConstant.ON_ADD_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED:
			// The flag is cleared before the success handler runs because that handler calls
			// goBack, which would otherwise ask whether to discard changes.
			m_isInfoChanged = false;
			this.processAddResumeAwardCertificateInfoSucceeded(msg);
			break;
		case EventConstant.ON_ADD_RESUME_AWARD_CERTIFICATE_INFO_FAILED:
			this.processErr(msg.what, msg.arg1);
			break;
		case EventConstant.ON_MODIFY_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED:
			m_isInfoChanged = false;
			this.processModifyResumeAwardCertificateInfoSucceeded(msg);
			break;
		case EventConstant.ON_MODIFY_RESUME_AWARD_CERTIFICATE_INFO_FAILED:
			this.processErr(msg.what, msg.arg1);
			break;
		}
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			this.addResumeAwardCertificateInfo();
			break;
		case Constant.ACTION_CODE_MODIFY:
			this.modifyResumeAwardCertificateInfo();
			break;
		}
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// -1 is passed on only when m_actionType matches neither mode.
		int code = -1;
		switch (m_actionType) {
		case Constant.ACTION_CODE_CREATE:
			code = EventConstant.ON_ADD_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
			break;
		case Constant.ACTION_CODE_MODIFY:
			code = EventConstant.ON_MODIFY_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
			break;
		}
		
		this.processErr(code, err);
	}
	
	private void processAddResumeAwardCertificateInfoSucceeded(Message msg) {
		// msg.obj carries the Session whose ResponseData holds the reply.
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		try {
			this.closeProcessingDialog();
			
			// The first info must be a ResumeActionInfo; a missing entry or a different type
			// throws, and the catch shows an error instead of closing the page.
			ResumeActionInfo info = (ResumeActionInfo) data.getInfo(0);
			
			// The result is set before goBack so the caller receives RESULT_OK.
			this.setResult(RESULT_OK);
			this.goBack();
		} catch (Exception e) {
			String info = "应用程序错误";
			this.showWarningDialog(info, null);
			this.closeProcessingDialog();
		}
	}
	
	/**
	 * A modify keeps the page open and returns RESULT_OK, so the list reloads.
	 */
	private void processModifyResumeAwardCertificateInfoSucceeded(Message msg) {
		this.closeProcessingDialog();
		
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
		this.setResult(RESULT_OK);
	}
	
	/**
	 * A TIMEOUT starts authAndLogin and leaves the processing dialog open for the retried request.
	 * FORBIDDEN and NET_ERROR share a network message, APPLICATION_ERROR gets its own, and any
	 * other error value shows an empty message.
	 */
	private void processErr(int code, int error) {
		String info = "";
		
		// error 1 asks for a fresh authentication and login before retrying
		if (error == BllConstant.TIMEOUT) {
			this.authAndLogin();
		} else {
			switch (error) {
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				info = "应用程序错误！";
				break;
			}
			
			this.showWarningDialog(info, null);
			this.closeProcessingDialog();
		}
	}
}
