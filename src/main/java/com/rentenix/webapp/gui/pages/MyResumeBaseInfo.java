/*
 * Shows and edits the basic personal details of a résumé. On creation it shows a loading panel and
 * asks the personal service for the record; the reply comes back as a message to onHandleMessage,
 * which stores it in m_baseInfo and fills the form. Pick-list rows open a CommonData page for a
 * result and read the chosen id and name back from shared preferences, and the birthday row uses a
 * date picker. Save validates the form, copies the typed text into m_baseInfo and sends it to the
 * modify service. A timeout starts a login, after which callActionAfterAuthAndLogin reruns the
 * call named in m_action, and m_isInfoChanged decides whether leaving needs confirmation.
 */
package com.rentenix.webapp.gui.pages;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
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
import com.rentenix.webapp.model.myjoobbe.ResumeBaseInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own listener for buttons and rows, for the date picker and for the
 * leave-without-saving dialog, so the two onClick overloads and onDateSet below all receive
 * callbacks from this page.
 */
public class MyResumeBaseInfo extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
		DialogInterface.OnClickListener {
	
	/**
	 * Values of m_action. They name the call to rerun after a re-login succeeds, and the failure
	 * event to report when the login fails.
	 */
	private static final int GET_INFO = 0;
	private static final int MODIFY_INFO = 1;
	
	/**
	 * Footer buttons and tappable rows. onClick(View) matches each of them by reference.
	 */
	private TextView m_btnSave;
	private TextView m_btnBack;
	private RelativeLayout m_btnPersonalStatus;
	private RelativeLayout m_btnSex;
	private RelativeLayout m_btnCurrentResidence;
	private RelativeLayout m_btnNativePlace;
	private RelativeLayout m_btnBirthday;
	private RelativeLayout m_btnPolitical;
	private RelativeLayout m_btnMarital;
	/**
	 * TextViews show values chosen on other pages or in the date picker. EditTexts hold typed
	 * values, which onSave reads and copies into m_baseInfo.
	 */
	private TextView m_personalStatusView;
	private EditText m_nameView;
	private TextView m_sexView;
	private EditText m_mobilePhoneView;
	private EditText m_emailView;
	private TextView m_currentResidenceView;
	private TextView m_nativePlaceView;
	private TextView m_birthdayView;
	private EditText m_nationView;
	private TextView m_politicsView;
	private TextView m_maritalView;
	private EditText m_statureView;
	private EditText m_contactAddressView;
	private EditText m_zipCodeView;
	private EditText m_interestsView;
	
	/**
	 * Working copy of the résumé record. Pick-list and birthday choices are written into it at
	 * once, typed fields only when onSave passes validation, and modifyResumeBaseInfo sends it as
	 * it stands.
	 */
	private ResumeBaseInfo m_baseInfo;	

	/**
	 * Inflated with no parent. setLoadingView attaches it to the loading box and detaches it
	 * again, and showWarningHeaderText reuses it to show error text in place of the spinner.
	 */
	private View m_loadingView;
	
	/**
	 * Read after a re-login. It is set to GET_INFO on creation and updated by processErr when a
	 * call times out.
	 */
	private int m_action;
	/**
	 * Becomes true when the user changes something after loading. goBack checks it before leaving,
	 * and a successful save clears it.
	 */
	private boolean m_isInfoChanged;
	/**
	 * Stays false until the fetched record is in the form, so the setText calls made by updateGui
	 * do not count as user edits.
	 */
	private boolean m_isInitialized;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// Views must be bound before listeners are attached and before setLoadingView looks up its
		// containers.
		setUpViews();
		initListener();
		setLoadingView(true);
		
		// Gives the handlers a record to write into before the fetch returns.
		m_baseInfo = new ResumeBaseInfo();
		m_isInfoChanged = false;
		m_isInitialized = false;
		
		// Set before the call, so that a login triggered by a timeout knows to fetch again.
		m_action = GET_INFO;
		getResumeBaseInfo();
	}

	private void setUpViews() {
		setContentView(R.layout.my_resume_base_info);
		// Kept apart from the content layout because it is added to the loading box only while
		// loading.
		m_loadingView = View.inflate(this, R.layout.common_loading, null);
		
		m_btnSave = (TextView) findViewById(R.id.footer_save_btn);
		m_btnBack = (TextView) findViewById(R.id.footer_back_btn);
		
		m_btnPersonalStatus = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_personal_status);
		m_btnSex = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_sex);
		m_btnCurrentResidence = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_residence);
		m_btnNativePlace = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_native_place);
		m_btnBirthday = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_birthday);
		m_btnPolitical = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_politics_status);
		m_btnMarital = (RelativeLayout) findViewById(R.id.rlayout_myresume_base_info_marital_status);
		
		m_personalStatusView = (TextView) findViewById(R.id.myresume_base_info_personal_status);
		m_nameView = (EditText) findViewById(R.id.myresume_base_info_fullname);
		m_sexView = (TextView) findViewById(R.id.myresume_base_info_sex);
		m_mobilePhoneView = (EditText) findViewById(R.id.myresume_base_info_mobile);
		m_emailView = (EditText) findViewById(R.id.myresume_base_info_email);
		m_currentResidenceView = (TextView) findViewById(R.id.myresume_base_info_residence);
		m_nativePlaceView = (TextView) findViewById(R.id.myresume_base_info_native_place);
		m_birthdayView = (TextView) findViewById(R.id.myresume_base_info_birthday);
		m_nationView = (EditText) findViewById(R.id.myresume_base_info_nation);
		m_politicsView = (TextView) findViewById(R.id.myresume_base_info_politics_status);
		m_maritalView = (TextView) findViewById(R.id.myresume_base_info_marital_status);
		m_statureView = (EditText) findViewById(R.id.myresume_base_info_stature);
		m_contactAddressView = (EditText) findViewById(R.id.myresume_base_info_address);
		m_zipCodeView = (EditText) findViewById(R.id.myresume_base_info_zipcode);
		m_interestsView = (EditText) findViewById(R.id.myresume_base_info_interests);
	}
	
	private void initListener() {
		m_btnSave.setOnClickListener(this);
		m_btnBack.setOnClickListener(this);
		m_btnPersonalStatus.setOnClickListener(this);
		m_btnSex.setOnClickListener(this);
		m_btnCurrentResidence.setOnClickListener(this);
		m_btnNativePlace.setOnClickListener(this);
		m_btnBirthday.setOnClickListener(this);
		m_btnPolitical.setOnClickListener(this);
		m_btnMarital.setOnClickListener(this);
		// Seven EditTexts get the watcher. Pick-list results set the change flag themselves in
		// onCommonDataResult.
		m_nameView.addTextChangedListener(m_watcher);
		m_mobilePhoneView.addTextChangedListener(m_watcher);
		m_emailView.addTextChangedListener(m_watcher);
		m_statureView.addTextChangedListener(m_watcher);
		m_contactAddressView.addTextChangedListener(m_watcher);
		m_zipCodeView.addTextChangedListener(m_watcher);
		m_interestsView.addTextChangedListener(m_watcher);
	}

	@Override
	public void onClick(View v) {
		// Any view not registered in initListener falls through every branch and is ignored.
		if (v == m_btnSave) {
			onSave();
		}
		else if (v == m_btnBack) {
			onBack();
		}
		else if (v == m_btnPersonalStatus) {
			onPersonalStatusClick();
		}
		else if (v == m_btnSex) {
			onSexClick();
		}
		else if (v == m_btnCurrentResidence) {
			onCurrentResidenceClick();
		}
		else if (v == m_btnNativePlace) {
			onNativePlaceClick();
		}
		else if (v == m_btnBirthday) {
			onBirthdayClick();
		}
		else if (v == m_btnPolitical) {
			onPoliticalClick();
		}
		else if (v == m_btnMarital) {
			onMaritalClick();
		}
	}
	
	// Marks the form as modified once the initial data has been loaded
	private TextWatcher m_watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// While loading, updateGui's setText calls also reach this method. Checking the flag
			// keeps them from marking the form changed.
			if (m_isInitialized)
				m_isInfoChanged = true;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};
	
	private void onSave() {
		String temp = "";
		String name = "";
		String mobilePhone = "";
		String email = "";
		String nation = "";
		String contactAddress = "";
		String zipCode = "";
		String interests = "";
		
		int height = 0;
		
		// Required fields are checked in screen order, and the first empty one stops the save with
		// a warning dialog naming it. Pick-list fields are only checked for text, because their
		// ids were already stored in m_baseInfo when they were chosen.
		temp = m_personalStatusView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择最近的求职状态！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		name = m_nameView.getText().toString();
		if (name.length() == 0) {
			String pageInfo = "请您选择填写您的名字！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		temp = m_sexView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择您的性别！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		mobilePhone = m_mobilePhoneView.getText().toString();
		if (mobilePhone.length() == 0) {
			String pageInfo = "请您填写您的手机号码！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		email = m_emailView.getText().toString();
		if (email.length() == 0) {
			String pageInfo = "请您填写您的邮箱！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		temp = m_currentResidenceView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择您的现在的居住地！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		temp = m_nativePlaceView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择您的籍贯！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		temp = m_birthdayView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择您的出生日期！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		nation = m_nationView.getText().toString();
		if (nation.length() == 0) {
			String pageInfo = "请输入您的民族！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		temp = m_politicsView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择您的政治面貌！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		temp = m_maritalView.getText().toString();
		if (temp.length() == 0) {
			String pageInfo = "请您选择您的婚姻状况！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		// Stature is optional. Empty text leaves height at 0, and text such as "175" is parsed to
		// 175.
		temp = m_statureView.getText().toString();
		if (temp.length() != 0) {
			height = Integer.parseInt(temp);
		}
		
		// Address, zip code and interests are optional and are sent exactly as typed, empty
		// included.
		contactAddress = m_contactAddressView.getText().toString();
		zipCode = m_zipCodeView.getText().toString();
		interests = m_interestsView.getText().toString();
		
		// Format checks run only after all required fields are present. An empty phone number
		// therefore gets the fill-in warning, not the invalid-number one.
		if (!UtilsConstant.isMobileNO(mobilePhone)) {
			String pageInfo = "请您输入有效的手机号码！";
			showWarningDialog(pageInfo, null);
			return;
		}
		if (!UtilsConstant.isEmail(email)) {
			String pageInfo = "请您输入有效的邮箱地址！";
			showWarningDialog(pageInfo, null);
			return;
		}
		
		// Copied only after every check passes, so a rejected save leaves the typed fields of
		// m_baseInfo unchanged.
		m_baseInfo.setName(name);
		m_baseInfo.setMobilePhone(mobilePhone);
		m_baseInfo.setEmail(email);
		m_baseInfo.setNationName(nation);
		m_baseInfo.setHeight(height);
		m_baseInfo.setContactAddress(contactAddress);
		m_baseInfo.setZipCode(zipCode);
		m_baseInfo.setInterests(interests);
		
		// This dialog is closed by processModifyResumeBaseInfoSucceeded or by processErr.
		String info = "正在提交。。。";
		showProcessingDialog(info);
		
		modifyResumeBaseInfo();
	}
	
	private void onBack() {
		goBack();
	}
	
	@Override
	public void goBack() {
		// Set before either branch, so the caller gets RESULT_OK whether the user leaves at once
		// or after confirming.
		setResult(RESULT_OK);
		if (m_isInfoChanged) {
			String pageInfo = "您已修改过内容，确认不保存就退出吗！";
			// The two-button dialog reports its clicks to onClick(DialogInterface, int).
			showWarningDialog2(pageInfo, this, this);
		}
		else {
			super.goBack();
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button leaves the page. It calls the base goBack so the changed-form
		// check is not repeated; the negative button just dismisses the dialog.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Log.v("webapp", "你点击的YES~");
			super.goBack();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Log.v("webapp", "你点击的NO~");
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			break;
		default:
			break;
		}
	}

	private void onPersonalStatusClick() {
		// Each pick-list row passes its own type constant to the shared CommonData page.
		goToCommonDataPage(Constant.COMMON_DATA_PERSONAL_STATUS);
	}
	
	private void onSexClick() {
		goToCommonDataPage(Constant.COMMON_DATA_SEX);
	}
	
	private void onCurrentResidenceClick() {
		goToCommonDataPage(Constant.COMMON_DATA_CURRENT_RESIDENCE);
	}
	
	private void onNativePlaceClick() {
		goToCommonDataPage(Constant.COMMON_DATA_NATIVE_PLACE);
	}
	
	private void onBirthdayClick() {
		// Opens the picker at the stored birthday, or at today when none is stored. Stored text is
		// expected in yyyy-MM-dd form.
		int year = 0;
		int month = 0;
		int day = 0;
		
		Calendar calendar = Calendar.getInstance();
		
		String birthday = m_baseInfo.getBirthday();
		if (birthday.length() == 0) {
			year = calendar.get(Calendar.YEAR);
			// Calendar months are zero-based, the same convention DatePickerDialog expects, so the
			// values pass through unchanged.
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(birthday);
				calendar.setTime(date);
				
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				// Years before 1900 are raised to 1900. For example, a stored 1850-03-04 opens the
				// picker at 1900-03-04.
				if (year < 1900)
					year = 1900;
			} catch (Exception e) {
				// If parsing throws, the trace is printed and the picker opens with year, month
				// and day still 0.
				e.printStackTrace();
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(this, this, year, month, day);
		dialog.show();
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// monthOfYear is zero-based, matching Calendar.MONTH.
		Log.v("webapp", "year: " + String.valueOf(year) + " month: " + String.valueOf(monthOfYear) + " day: " + String.valueOf(dayOfMonth));
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		// Stored as yyyy-MM-dd in both the record and the view. For example, year 1990, month 4,
		// day 12 becomes 1990-05-12.
		String date = UtilsConstant.convertDate2String(calendar.getTime(), "yyyy-MM-dd");
		m_baseInfo.setBirthday(date);
		m_birthdayView.setText(date);
	}
	
	private void onPoliticalClick() {
		goToCommonDataPage(Constant.COMMON_DATA_POLITICS_STATUS);
	}
	
	private void onMaritalClick() {
		goToCommonDataPage(Constant.COMMON_DATA_MARITAL_STATUS);
	}
	
	private void goToCommonDataPage(int type) {
		Intent intent = new Intent();
		intent.setClass(this, CommonData.class);
		Bundle bundle = new Bundle();
		// CommonData reads the pick-list type from this key, and the choice comes back through
		// onActivityResult.
		bundle.putInt("common_data_type", type);
		intent.putExtras(bundle);
		// request code 2: common data selection
		goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for the common data page are handled, and its result code is passed on as
		// the pick-list type.
		switch (requestCode) {
		case Constant.PAGE_COMMON_DATA:
			onCommonDataResult(resultCode, data);
			break;
		default:
			break;
		}
    }
	
	// The result code carries the common data type; the selection is read from its preferences
	private void onCommonDataResult(int resultCode, Intent data) {
		// Every case reads the same two keys from its own preferences file, and a missing id reads
		// as -1. The view text is set in every matched case. An unknown result code leaves view
		// null, so nothing is shown.
		TextView view = null;
		
		String name = "";
		String prefName  = "";
		String strId = "common_data_id";
		String strName = "common_data_name";
		SharedPreferences sp;
		int key;
		
		switch (resultCode) {
		case Constant.COMMON_DATA_PERSONAL_STATUS:
			prefName = "common_data_personal_status";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			// The record and the change flag are updated only when the id differs from the stored
			// one. Picking the entry already stored does not make leaving ask for confirmation.
			if (key != m_baseInfo.getPersonalStateId()) {
				m_isInfoChanged = true;
				m_baseInfo.setPersonalStateId(key);
				m_baseInfo.setPersonalStateName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_personal_status);
			break;
		case Constant.COMMON_DATA_SEX:
			prefName = "common_data_sex";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			if (key != m_baseInfo.getSexId()) {
				m_isInfoChanged = true;
				m_baseInfo.setSexId(key);
				m_baseInfo.setSexName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_sex);
			break;
		case Constant.COMMON_DATA_CURRENT_RESIDENCE:
			prefName = "common_data_current_residence";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			if (key != m_baseInfo.getCurrentResidenceId()) {
				m_isInfoChanged = true;
				m_baseInfo.setCurrentResidenceId(key);
				m_baseInfo.setCurrentResidenceName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_residence);
			break;
		case Constant.COMMON_DATA_NATIVE_PLACE:
			prefName = "common_data_native_place";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			if (key != m_baseInfo.getNativePlaceId()) {
				m_isInfoChanged = true;
				m_baseInfo.setNativePlaceId(key);
				m_baseInfo.setNativePlaceName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_native_place);
			break;
		case Constant.COMMON_DATA_NATION:
			prefName = "common_data_nation";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			if (key != m_baseInfo.getNationId()) {
				m_isInfoChanged = true;
				m_baseInfo.setNationName(name);
				m_baseInfo.setNationName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_nation);
			break;
		case Constant.COMMON_DATA_POLITICS_STATUS:
			prefName = "common_data_politics_status";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			if (key != m_baseInfo.getPoliticsStatusId()) {
				m_isInfoChanged = true;
				m_baseInfo.setPoliticsStatusId(key);
				m_baseInfo.setPoliticsStatusName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_politics_status);
			break;
		case Constant.COMMON_DATA_MARITAL_STATUS:
			prefName = "common_data_marital_status";
			sp = getSharedPreferences(prefName, MODE_PRIVATE);
			name = sp.getString(strName, "");
			key = sp.getInt(strId, -1);
			
			if (key != m_baseInfo.getMaritalStatusId()) {
				m_isInfoChanged = true;
				m_baseInfo.setMaritalStatusId(key);
				m_baseInfo.setMaritalStatusName(name);
			}
			
			view = (TextView) findViewById(R.id.myresume_base_info_marital_status);
			break;
		default:
			break;
		}
		
		if (view != null) {
			view.setText(name);
		}
	}
	
	private void setLoadingView(boolean isLoading) {
		// Shows either the loading box or the content box. The shared loading view is added on
		// true and removed on false, so calls must alternate; addView rejects a view that already
		// has a parent.
		LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.loading_box);
		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_box);
		if (isLoading) {
			loadingLayout.addView(m_loadingView);
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		else {
			loadingLayout.removeView(m_loadingView);
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void showWarningHeaderText(String info) {
		// The text replaces the loading message and the spinner is hidden. It is visible only
		// while the loading box is shown, as during the initial fetch.
		TextView txtView = (TextView) m_loadingView.findViewById(R.id.common_loading_text);
		txtView.setText(info);
		ProgressBar bar = (ProgressBar) m_loadingView.findViewById(R.id.progressBar);
		bar.setVisibility(View.INVISIBLE);
	}
	
	private void getResumeBaseInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		// The URL is the configured base address followed by the service path.
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/GetResumeBaseInfo";
		PersonalService service = (PersonalService)
				UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		// The result does not come back as a return value but later, as a message to
		// onHandleMessage. Only an exception thrown while starting the call is shown here.
		try {
			service.getResumeBaseInfo(session, url);
		}
		catch (Exception e) {
			String info = "应用程序错误！";
			showWarningHeaderText(info);
		}
	}
	
	private void modifyResumeBaseInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/ModifyResumeBaseInfo";
		PersonalService service = (PersonalService)
				UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			// Sends m_baseInfo as it stands. As with the fetch, the outcome arrives as a message.
			service.modifyResumeBaseInfo(session, url, m_baseInfo);
		}
		catch (Exception e) {
			String info = "应用程序错误！";
			showWarningHeaderText(info);
		}
	}
	
	private void updateGui(ResumeBaseInfo info) {
		// A null record leaves the form as it is.
		if (info != null) {
			String personalStatus = info.getPersonalStateName();
			String name = info.getName();
			String sex = info.getSexName();
			String mobilePhone = info.getMobilePhone();
			String email = info.getEmail();
			String currentResidence = info.getCurrentResidenceName();
			String nativePlace = info.getNativePlaceName();
			String birthday = info.getBirthday();
			String nation = info.getNationName();
			String politics = info.getPoliticsStatusName();
			String marital = info.getMaritalStatusName();
			int height = info.getHeight();
			// A height below 100 shows as an empty field. For example, 0 shows blank and 172 shows
			// 172.
			String stature = (height < 100) ? "" : String.valueOf(height);
			String contactAddress = info.getContactAddress();
			String zipCode = info.getZipCode();
			String interests = info.getInterests();
			
			m_personalStatusView.setText(personalStatus);
			m_nameView.setText(name);
			m_sexView.setText(sex);
			m_mobilePhoneView.setText(mobilePhone);
			m_emailView.setText(email);
			m_currentResidenceView.setText(currentResidence);
			m_nativePlaceView.setText(nativePlace);
			m_birthdayView.setText(birthday);
			m_nationView.setText(nation);
			m_politicsView.setText(politics);
			m_maritalView.setText(marital);
			m_statureView.setText(stature);
			m_contactAddressView.setText(contactAddress);
			m_zipCodeView.setText(zipCode);
			m_interestsView.setText(interests);
		}
	}
	
	// 61/62: get resume base info succeeded/failed, 63/64: modify succeeded/failed
	@Override
	public void onHandleMessage(Message msg) {
		// Success events carry the session in obj. Failure events pass their error code in arg1 to
		// processErr.
		switch (msg.what) {
		case EventConstant.ON_GET_RESUME_BASE_INFO_SUCCEEDED:
			processGetResumeBaseInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_RESUME_BASE_INFO_FAILED:
			processErr(msg.what, msg.arg1);
			break;
		case EventConstant.ON_MODIFY_RESUME_BASE_INFO_SUCCEEDED:
			processModifyResumeBaseInfoSucceeded(msg);
			break;
		case EventConstant.ON_MODIFY_RESUME_BASE_INFO_FAILED:
			processErr(msg.what, msg.arg1);
			break;
		default:
			break;		
		}
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		
		// Called after a re-login that processErr started. It reruns whichever call m_action
		// names.
		switch (m_action) {
		case GET_INFO:
			getResumeBaseInfo();
			break;
		case MODIFY_INFO:
			modifyResumeBaseInfo();
		default:
			break;
		}
	}
	
	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		int key = -1;
		
		// Reports the login failure as the failure event of the pending action. Any other m_action
		// leaves key at -1, which matches none of the key cases in processErr.
		switch (m_action) {
		case GET_INFO:
			key = EventConstant.ON_GET_RESUME_BASE_INFO_FAILED;
			break;
		case MODIFY_INFO:
			key = EventConstant.ON_MODIFY_RESUME_BASE_INFO_FAILED;
			break;
		default:
			break;
		}

		processErr(key, err);
	}
	
	private void processGetResumeBaseInfoSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData rspData = session.getResponseData();
		
		try {
			// The loading panel is hidden before the response is read. If reading fails, the error
			// text goes into a panel that is no longer shown.
			setLoadingView(false);
			
			ResumeBaseInfo info = (ResumeBaseInfo) rspData.getInfo(0);
			m_baseInfo = null;
			// The form and later saves use the result of clone() on the first info item.
			m_baseInfo = (ResumeBaseInfo) info.clone();
			
			updateGui(m_baseInfo);
		}
		catch (Exception e) {
			String info = "应用程序错误";
			showWarningHeaderText(info);
		}
		
		// Set even when reading the response fails, so later edits count as changes either way.
		m_isInitialized = true;
	}

	private void processModifyResumeBaseInfoSucceeded(Message msg) {
		closeProcessingDialog();
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
		// Clearing the flag lets the user leave after a successful save without confirming.
		m_isInfoChanged = false;
	}

	// err 1 means the session expired: log in again and retry the pending action
	private void processErr(int key, int err) {
		String info = "";
		
		// A timeout records which call failed in m_action and starts a login. The login reports
		// back through callActionAfterAuthAndLogin or onAuthAndLoginFailed.
		if (err == BllConstant.TIMEOUT) {
			switch (key) {
			case EventConstant.ON_GET_RESUME_BASE_INFO_FAILED:
				m_action = GET_INFO;
				break;
			case EventConstant.ON_MODIFY_RESUME_BASE_INFO_FAILED:
				m_action = MODIFY_INFO;
				break;
			default:
				break;
			}
			
			authAndLogin();
		}
		else {
			// Forbidden and network errors share one message and application errors get another.
			// Any other code leaves the message empty.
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
			
			// A failed fetch puts the message in the loading panel, which is still visible. A
			// failed save only closes the submitting dialog.
			switch (key) {
			case EventConstant.ON_GET_RESUME_BASE_INFO_FAILED:
				showWarningHeaderText(info);
				closeProcessingDialog();
				break;
			case EventConstant.ON_MODIFY_RESUME_BASE_INFO_FAILED:
				closeProcessingDialog();
				break;
			default:
				break;
			}
		}
	}
	
}
