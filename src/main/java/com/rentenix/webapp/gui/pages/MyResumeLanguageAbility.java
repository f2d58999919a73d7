/*
 * Shows and edits the language-ability part of a résumé. On creation the content is hidden behind
 * a loading view while the personal service fetches the info, and the result arrives later as a
 * message handled by onHandleMessage. Level rows open the CommonData page, and the picked id and
 * name are read back from shared preferences into m_info for the row tapped last. Save checks the
 * required fields, copies the two text fields into m_info and submits it. m_action names the
 * request to repeat after a timeout forces a new login, and m_isInfoChanged decides whether
 * leaving asks for confirmation.
 */
package com.rentenix.webapp.gui.pages;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.rentenix.webapp.model.myjoobbe.ResumeLanguageLevelInfo;

/**
 * The activity is the listener for clicks, the leave-confirmation dialog, the spinner and both
 * text fields, so each callback has to tell its sources apart.
 */
public class MyResumeLanguageAbility extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener,TextWatcher {
	
	private static final int GET_INFO = 0;
	private static final int MODIFY_INFO = 1;

	private View m_loadingView;
	
	private RelativeLayout m_puTongHuaLevelBtn;
	private RelativeLayout m_yueYuLevelBtn;
	private Spinner m_isEnglishMajorView;
	private EditText m_englishLevelView;
	private RelativeLayout m_spokenEnglishLevelBtn;
	private EditText m_otherLanguageView;
	
	private TextView m_puTongHuaLevelView;
	private TextView m_yueYuLevelView;
	private TextView m_spokenEnglishLevelView;
	
	private static final int PU_TONG_HUA_LEVEL = 0;
	private static final int YUE_YU_LEVEL = 1;
	private static final int SPOKEN_ENGLISH_LEVEL = 2;
	/**
	 * Records which of the three level rows opened CommonData, so onCommonDataResult writes the
	 * returned id into the matching field of m_info.
	 */
	private int m_languageLevelType;
	
	/**
	 * Working copy that the page edits and submits; a successful load replaces it with a clone of
	 * the fetched info.
	 */
	private ResumeLanguageLevelInfo m_info;
	
	/**
	 * Holds GET_INFO or MODIFY_INFO; onActivityCreate sets GET_INFO and processErr sets
	 * MODIFY_INFO when a save times out, and callActionAfterAuthAndLogin and onAuthAndLoginFailed
	 * both read it.
	 */
	private int m_action;
	
	private TextView m_saveBtn;
	private TextView m_backBtn;
	
	private boolean m_isInfoChanged;
	/**
	 * Stays false until updateGui has filled the views, so the text and spinner events caused by
	 * that filling are not taken as user edits.
	 */
	private boolean m_isInitialized;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setUpViews();
		initListener();
		// The loading view must be in place before the fetch starts, because a failure writes its
		// text into that view's header.
		setLoadingView(true);
		
		m_languageLevelType = PU_TONG_HUA_LEVEL;
		m_info = new ResumeLanguageLevelInfo();
		m_isInfoChanged = false;
		m_isInitialized = false;
		
		m_action = GET_INFO;
		getResumeLanguageLevelInfo();
	}
	
	private void setUpViews() {
		setContentView(R.layout.my_resume_language_ability);
		
		// Inflated once, then added to or removed from the loading box by setLoadingView.
		m_loadingView = View.inflate(this, R.layout.common_loading, null);
		
		m_puTongHuaLevelView = (TextView) findViewById(R.id.myresume_language_ability_putonghua);
		m_yueYuLevelView = (TextView) findViewById(R.id.myresume_language_ability_cantonese);
		m_isEnglishMajorView = (Spinner) findViewById(R.id.myresume_language_ability_englishmajor);
		m_englishLevelView = (EditText) findViewById(R.id.myresume_language_ability_englishlevel);
		m_spokenEnglishLevelView = (TextView) findViewById(R.id.myresume_language_ability_spokenenglish);
		m_otherLanguageView = (EditText) findViewById(R.id.myresume_language_ability_other);
		
		m_saveBtn = (TextView) findViewById(R.id.footer_save_btn);
		m_backBtn = (TextView) findViewById(R.id.footer_back_btn);
		
		m_puTongHuaLevelBtn = (RelativeLayout) findViewById(R.id.rlayout_myresume_language_ability_putonghua);
		m_yueYuLevelBtn = (RelativeLayout) findViewById(R.id.rlayout_myresume_language_ability_cantonese);
		m_spokenEnglishLevelBtn =(RelativeLayout) findViewById(R.id.rlayout_myresume_language_ability_spokenenglish);
	}
	
	private void initListener() {
		m_puTongHuaLevelBtn.setOnClickListener(this);
		m_yueYuLevelBtn.setOnClickListener(this);
		m_isEnglishMajorView.setOnItemSelectedListener(this);
		m_spokenEnglishLevelBtn.setOnClickListener(this);
		m_englishLevelView.addTextChangedListener(this);
		m_otherLanguageView.addTextChangedListener(this);
		
		m_saveBtn.setOnClickListener(this);
		m_backBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Views are compared by identity, because one listener serves all five clickable views.
		if(v == m_puTongHuaLevelBtn) {
			onPuTongHuaLevelClick();
		}else if(v == m_yueYuLevelBtn) {
			onYueYuLevelClick();
		}else if(v == m_spokenEnglishLevelBtn) {
			onSpokenEnglishLevelClick();
		}else if(v == m_saveBtn) {
			onSave();
		}else if(v == m_backBtn) {
			onBack();
		}
	}
	
	private void onSave() {
		// The checks run in order and stop at the first empty field; level rows are checked
		// through their displayed text, not their ids.
		if(m_puTongHuaLevelView.getText().toString().length() == 0) {
			showWarningDialog("请您选择普通话水平！", null);
			return;
		}
		
		if(m_yueYuLevelView.getText().toString().length() == 0) {
			showWarningDialog("请您选择粤语水平！", null);
			return;
		}
		
		String englishLevel = m_englishLevelView.getText().toString();
		if(englishLevel.length() == 0) {
			showWarningDialog("请您填写您的英语水平！", null);
			return;
		}
		
		if(m_spokenEnglishLevelView.getText().toString().length() == 0) {
			showWarningDialog("请您选择口语水平！", null);
			return;
		}
		
		String otherLanguage = m_otherLanguageView.getText().toString();
		
		// Level ids are already in m_info from onCommonDataResult, so only the two free-text
		// fields are copied here.
		m_info.setEnglishLevel(englishLevel);
		m_info.setOther(otherLanguage);
		
		// This dialog is closed by the save success handler, by processErr, or by the catch in
		// modifyResumeLanguageLevelInfo.
		showProcessingDialog("正在提交。。。");
		modifyResumeLanguageLevelInfo();
	}
	
	private void onBack() {
		goBack();
	}
	
	@Override
	public void goBack() {
		// The result is set before branching, so it also applies when the user confirms leaving
		// through the dialog.
		setResult(Activity.RESULT_OK);
		if(m_isInfoChanged) {
			// The activity itself is passed as the dialog listener, so the button press comes back
			// through onClick(DialogInterface, int).
			showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this); 
		}else {
			super.goBack();
		}
	}

	@Override
	public void onClick(DialogInterface arg0, int id) {
		switch (id) {
		case DialogInterface.BUTTON_POSITIVE:// "YES"
			Log.v("webapp", "你点击的YES~");
			// Calls the base goBack directly; calling this class's goBack would show the same
			// confirmation dialog again.
			super.goBack();
		case DialogInterface.BUTTON_NEGATIVE:// "NO"
			Log.v("webapp", "你点击的NO~");
			break;
		default:
			break;
		}
	}
	
	private void onPuTongHuaLevelClick() {
		// The type must be recorded before launching, because the result callback reads it to
		// choose the row.
		m_languageLevelType = PU_TONG_HUA_LEVEL;
		goToCommonDataPage(Constant.COMMON_DATA_LANGUAGE_LEVEL);
	}
	
	private void onYueYuLevelClick() {
		m_languageLevelType = YUE_YU_LEVEL;
		goToCommonDataPage(Constant.COMMON_DATA_LANGUAGE_LEVEL);
	}
	
	private void onSpokenEnglishLevelClick() {
		m_languageLevelType = SPOKEN_ENGLISH_LEVEL;
		goToCommonDataPage(Constant.COMMON_DATA_LANGUAGE_LEVEL);
	}
	
	private void goToCommonDataPage(int type) {
		Intent i = new Intent();
		i.setClass(this, CommonData.class);
		Bundle b = new Bundle();
		b.putInt("common_data_type", type);
		i.putExtras(b);
		
		// PAGE_COMMON_DATA is the request code that onActivityResult matches to route the reply
		// here.
		goForwardForResult(i, Constant.PAGE_COMMON_DATA, false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constant.PAGE_COMMON_DATA:
			onCommonDataResult(resultCode, data);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The CommonData page reports the kind of choice through resultCode and the chosen item
	 * through shared preferences. For example, after the second row is tapped, a stored id of 3
	 * against a current m_info id of 2 sets m_isInfoChanged, stores 3 and shows the stored name.
	 * An equal id only rewrites the text. Missing keys yield an empty name and id -1.
	 */
	private void onCommonDataResult(int resultCode, Intent data) {
		String name = "";
		TextView view = null;
		
		switch (resultCode) {
		case Constant.COMMON_DATA_LANGUAGE_LEVEL:
			String dataZone = "common_data_language_level";
			SharedPreferences preferences = getSharedPreferences(dataZone, Context.MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			int id = preferences.getInt("common_data_id", -1);
			
			
			switch (m_languageLevelType) {
			case PU_TONG_HUA_LEVEL:
				if(id != m_info.getPuTongHuaLevelId()) {
					m_isInfoChanged = true;
					m_info.setPuTongHuaLevelId(id);
				}
				view = m_puTongHuaLevelView;
				break;
			case YUE_YU_LEVEL:
				if(id != m_info.getYueYuLevelId()) {
					m_isInfoChanged = true;
					m_info.setYueYuLevelId(id);
				}
				view = m_yueYuLevelView;
				break;
			case SPOKEN_ENGLISH_LEVEL:
				if(id != m_info.getSpokenEnglishLevelId()) {
					m_isInfoChanged = true;
					m_info.setSpokenEnglishLevelId(id);
				}
				view = m_spokenEnglishLevelView;
			default:
				break;
			}
			
			break;

		default:
			break;
		}
		
		// view stays null for any other resultCode, so nothing on screen changes then.
		if(view != null) {
			view.setText(name);
		}
	}
	
	/**
	 * true swaps the content for the loading view, and false does the reverse; the two boxes are
	 * looked up on every call.
	 */
	private void setLoadingView(boolean flag) {
		LinearLayout loadingLayout = (LinearLayout)findViewById(R.id.loading_box);
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_box);
		
		if(flag) {
			loadingLayout.addView(m_loadingView);
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}else {
			loadingLayout.removeView(m_loadingView);
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The loading view is reused as an error banner: its text is replaced and the progress bar
	 * hidden, and it stays until setLoadingView(false).
	 */
	private void showWarningHeaderText(String error){
    	// Show the error text
        TextView txtView = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
        txtView.setText(error);
        // Hide the progress bar
        ProgressBar bar = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
        bar.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * The request runs asynchronously and its outcome arrives as a message. The catch only covers
	 * failing to start it, and shows the text in the loading header because the content is still
	 * hidden.
	 */
	private void getResumeLanguageLevelInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		
		String method = "/MyJoobbe.asmx/GetResumeLanguageLevelInfo";
		String uriZone = config.getUrl();
		String uri = uriZone + "/" + method;
		
		PersonalService ps = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			ps.getResumeLanguageLevelInfo(session, uri);
		}catch(Exception e) {
			String error = "应用程序错误！";
			showWarningHeaderText(error);
		}
	}
	
	/**
	 * Sends the current m_info. Failing to start the request shows a dialog and closes the
	 * processing dialog that onSave opened.
	 */
	private void modifyResumeLanguageLevelInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		
		String method = "/MyJoobbe.asmx/ModifyResumeLanguageLevelInfo";
		String uriZone = config.getUrl();
		String uri = uriZone + "/" + method;
		
		PersonalService ps = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try {
			ps.modifyResumeLanguageLevelInfo(session, uri, m_info);
		}catch(Exception e) {
			String error = "应用程序错误！";
			showWarningDialog(error, null);
			closeProcessingDialog();
		}
	}
	
	/**
	 * Copies each field of the fetched info into its view.
	 */
	private void updateGui(ResumeLanguageLevelInfo info) {
		String puTongHuaLevel = info.getPuTongHuaLevelName();
		String yueYuLevel = info.getYueYuLevelName();
		boolean isEnglishMajor = info.isEnglishMajor();
		String englishLevel = info.getEnglishLevel();
		String spokenEnglishLevel = info.getSpokenEnglishLevelName();
		String otherLanguage = info.getOther();
		
		m_puTongHuaLevelView.setText(puTongHuaLevel);
		m_yueYuLevelView.setText(yueYuLevel);
		
		// Spinner position 1 means English major and position 0 means not, matching how
		// onItemSelected reads the position back.
		int flag = 0;
		if(isEnglishMajor) {
			flag = 1;
		}
		m_isEnglishMajorView.setSelection(flag);
		
		m_englishLevelView.setText(englishLevel);
		m_spokenEnglishLevelView.setText(spokenEnglishLevel);
		m_otherLanguageView.setText(otherLanguage);
		
		// Set last, so the setText calls above do not mark the page as changed.
		m_isInitialized = true;
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		// Only a reply that succeeded clears the changed flag, so back still asks after a failed save.
		
		switch (msg.what) {
		// A load also clears the flag, since the views now match the server copy.
		case EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_SUCCEEDED:
			m_isInfoChanged = false;
			processGetResumeLanguageLevelInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_FAILED:
			processErr(msg.what, msg.arg1);
			break;
		case EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_SUCCEEDED:
			m_isInfoChanged = false;
			processModifyResumeLanguageLevelInfoSucceeded(msg);
			break;
		case EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_FAILED:
			processErr(msg.what, msg.arg1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		
		switch (m_action) {
		case GET_INFO:
			getResumeLanguageLevelInfo();
			break;
		case MODIFY_INFO:
			modifyResumeLanguageLevelInfo();
		default:
			break;
		}
	}
	
	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		
		// Maps m_action to the failure type, so processErr places the error where that request
		// shows it. An action with no match leaves -1, and no text is shown.
		int msgType = -1;
		
		switch (m_action) {
		case GET_INFO:
			msgType = EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_FAILED;
			break;
		case MODIFY_INFO:
			msgType = EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_FAILED;
			break;
		default:
			break;
		}
		processErr(msgType, err);
	}
	
	/**
	*
	* Processes
	*
	*/
	
	private void processGetResumeLanguageLevelInfoSucceeded(Message msg) {
		// The data has been loaded successfully, display the GUI
		// Updates the GUI
		Session session = (Session)msg.obj;
		// Reads the language level info from the response data
		// If any error occurs skip updating the GUI
		// and show an error text instead
		ResponseData response = session.getResponseData();
		try {
			// The content is shown before reading, so the catch can switch back to the loading
			// view and put the error text in it.
			setLoadingView(false);
			// The info is expected to be the first item in the response.
			ResumeLanguageLevelInfo info = (ResumeLanguageLevelInfo)response.getInfo(0);
			
			m_info = null;
			// A clone is stored rather than the response object itself.
			m_info = (ResumeLanguageLevelInfo)info.clone();
			updateGui(m_info);
		} catch(Exception ex) {
			// Error
			String error = "应用程序错误";
			setLoadingView(true);
			showWarningHeaderText(error);
		}
	}
	
	private void processModifyResumeLanguageLevelInfoSucceeded(Message msg) {
		// Closes the dialog that onSave opened, then confirms with a short toast.
		closeProcessingDialog();
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * On TIMEOUT it records which request failed in m_action and logs in again, so the request is
	 * repeated in callActionAfterAuthAndLogin or reported through onAuthAndLoginFailed. Other
	 * codes pick a text: FORBIDDEN and NET_ERROR share one, and an unknown code leaves it empty.
	 */
	private void processErr(int msgType, int err) {
		String errText = "";
		
		// Error 1: not authorized, log in again and retry the action
		if(err == BllConstant.TIMEOUT) {
			switch (msgType) {
			case EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_FAILED:
				m_action = GET_INFO;
				break;
			case EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_FAILED:
				m_action = MODIFY_INFO;
				break;
			default:
				break;
			}
			authAndLogin();
		}else {
			switch (err) {
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				errText = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				errText = "应用程序错误！";
				break;
			default:
				break;
			}
			
			// A failed load shows the text in the loading header, a failed save in a dialog.
			switch (msgType) {
			case EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_FAILED:
				showWarningHeaderText(errText);
				break;
			case EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_FAILED:
				showWarningDialog(errText, null);
				closeProcessingDialog();
				break;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        Log.v("webapp", "position: " + String.valueOf(position));
        // Selections made before the data is loaded, including the spinner's initial one, are
        // ignored.
        if(!m_isInitialized) {
        	return;
        }
        
        // Only position 1 sets the English-major flag, and every other position clears it; the
        // selection does not set m_isInfoChanged.
        if(position == 1) {
        	m_info.setIsEnglishMajor(true);
        }else {
        	m_info.setIsEnglishMajor(false);
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Serves both text fields; edits count only after initialization, so the text that
		// updateGui sets does not prompt a confirmation on leaving.
		if(m_isInitialized) {
			m_isInfoChanged = true;
		}
	}
}
