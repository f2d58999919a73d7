/*
 * Lets the user build job search criteria and then either run a search or save them on the server
 * as a named searcher. The "mode" extra decides which. ACTION_CODE_NONE builds a default
 * condition, opens in quick mode, and makes the button open the result page. CREATE and MODIFY
 * open in advanced mode and make the button save, and MODIFY loads the condition passed in. Each
 * criteria row opens the CommonData picker, whose pick is read back from private preferences into
 * m_condition and the row's text. Saving needs login, a name and a keyword, then calls
 * PersonalService; its reply comes back as a message through onHandleMessage.
 */
package com.rentenix.webapp.gui.pages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.rentenix.webapp.model.JobSearchCondition;


public class JobSearch extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {
	/**
	 * The seven row layouts are kept as fields so onClick can tell which row was tapped by
	 * comparing references.
	 */
	private RelativeLayout m_areaLayout;
	private RelativeLayout m_publishDateLayout;
	private RelativeLayout m_salaryLayout;
	private RelativeLayout m_jobCategoryLayout;
	private RelativeLayout m_natureLayout;
	private RelativeLayout m_experienceLayout;
	private RelativeLayout m_educationLayout;

	private RadioGroup radioGroup;

	private CheckBox m_changeBtn;

	private LinearLayout m_advanceLayout;

	/**
	 * The criteria being edited. Picker results, keyword type, name and keyword are written into
	 * it, and it is then handed to the result page or to the save call. It must be non-null once
	 * the mode switch in onActivityCreate has run.
	 */
	private JobSearchCondition m_condition;

	/**
	 * QUICK_SEARCH or ADVANCE_SEARCH; setSearchTypeMode turns it into panel visibility and the
	 * toggle's label.
	 */
	private int m_searchType;

	private int m_keywordType;

	/**
	 * Start mode from the "mode" extra. ACTION_CODE_NONE makes the search button run a search; any
	 * other value makes it save the searcher.
	 */
	private int m_actionType;

	private static final int QUICK_SEARCH = 0;
	private static final int ADVANCE_SEARCH = 1;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.job_search);

		m_advanceLayout = (LinearLayout) findViewById(R.id.advance_box);
		m_advanceLayout.setVisibility(View.GONE);

		m_changeBtn = (CheckBox) findViewById(R.id.change_btn);
		m_changeBtn.setOnCheckedChangeListener(this);

		Button job_search_btn = (Button) findViewById(R.id.job_search_btn);
		// m_actionType is read when the button is clicked, so it is already set even though it is
		// assigned further down.
		job_search_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (m_actionType == Constant.ACTION_CODE_NONE) {
					goToJobSearch();
				} else {
					saveSearcher();
				}
			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		// The group listener is attached before setKeywordTypeMode checks a button, so that
		// programmatic check also writes the keyword type into m_condition, which must exist by
		// then.
		radioGroup.setOnCheckedChangeListener(this);
		initListener();

		// Placeholder only: it is replaced below by the condition's keyword type, which for a new
		// condition is the job-name type.
		m_keywordType = Constant.KEYWORD_FULL_TEXT;
		
		String areaName = getAreaName();
		int areaId = getAreaId();
		m_condition = null;

		Bundle bundle = getIntent().getExtras();
		m_actionType = bundle.getInt("mode");

		// Any mode other than these three leaves m_condition null, and the reads that follow
		// depend on it.
		switch (m_actionType) {
		case Constant.ACTION_CODE_NONE:
			m_searchType = QUICK_SEARCH;
			createDefaultCondition(areaId,areaName);
			break;
		case Constant.ACTION_CODE_CREATE:
			m_searchType = ADVANCE_SEARCH;
			createDefaultCondition(areaId,areaName);
			break;
		case Constant.ACTION_CODE_MODIFY:
			m_searchType = ADVANCE_SEARCH;
			// MODIFY edits the caller's condition in place, including its id, and shows its own
			// area instead of the default one.
			m_condition = (JobSearchCondition) getIntent().getSerializableExtra(
					"job_search_condition");
			areaName = m_condition.getAreaName();
			areaId = m_condition.getAreaId();
		
			break;
		}

		// Every label comes from the condition, so a default condition shows the area plus a "no
		// limit" label on each other row.
		String jobCategoryName = m_condition.getJobCategoryName();
		String publishDateName = m_condition.getDateName();
		String natureName = m_condition.getNatureName();
		String experienceName = m_condition.getExperienceName();
		String educationName = m_condition.getEducationName();
		String salaryName = m_condition.getSalaryName();

		m_keywordType = m_condition.getKeywordType();
		
		TextView areaView = (TextView) findViewById(R.id.job_area);
		areaView.setText(areaName);

		TextView categoryView = (TextView) findViewById(R.id.job_category);
		categoryView.setText(jobCategoryName);

		TextView publishDateView = (TextView) findViewById(R.id.job_pubilsh_date);
		publishDateView.setText(publishDateName);

		TextView natureView = (TextView) findViewById(R.id.job_nature);
		natureView.setText(natureName);

		TextView experienceView = (TextView) findViewById(R.id.job_experience);
		experienceView.setText(experienceName);

		TextView educationView = (TextView) findViewById(R.id.job_education);
		educationView.setText(educationName);

		TextView salaryView = (TextView) findViewById(R.id.job_salary);
		salaryView.setText(salaryName);

		setSearchTypeMode(m_searchType);
		setKeywordTypeMode(m_keywordType);

		// The caller sees a cancellation unless a save succeeds and the success handler replaces
		// this with RESULT_OK.
		super.setResult(RESULT_CANCELED);
	}

	/**
	 * Checked means advanced mode, unchecked means quick mode; only the panel and label change,
	 * not the condition.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked == true) {
			m_searchType = ADVANCE_SEARCH;
			setSearchTypeMode(m_searchType);
		} else {
			m_searchType = QUICK_SEARCH;
			setSearchTypeMode(m_searchType);
		}
	}

	/**
	 * Maps the checked tab to a keyword type and stores it in the condition. An unknown id keeps
	 * the previous m_keywordType, but it is still written back.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_job_name:
			m_keywordType = Constant.KEYWORD_JOB_NAME;
			break;
		case R.id.tab_company_name:
			m_keywordType = Constant.KEYWORD_COMPANY_NAME;
			break;
		case R.id.tab_full_text:
			m_keywordType = Constant.KEYWORD_FULL_TEXT;
			break;
		}
		m_condition.setKeywordType(m_keywordType);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constant.PAGE_COMMON_DATA:
			onCommonDataResult(resultCode, data);
			break;
		case Constant.PAGE_JOB_SEARCH:
			onLoginResult(resultCode, data);
			break;
		}
	}

	/**
	 * After a login started from saveSearcher succeeds, the save runs again and rechecks login,
	 * name and keyword.
	 */
	private void onLoginResult(int resultCode, Intent data) {
		if (resultCode == Constant.RESULT_SUCCEED) {
			saveSearcher();
		}
	}
	
	/**
	 * The picker reports the chosen category through the result code, not the Intent. The chosen
	 * name and id are read from that category's private preferences file, defaulting to "" and -1.
	 * Only the id goes into the condition; the name only updates the row. For example,
	 * COMMON_DATA_JOB_SALARY reads "common_data_job_salary", calls setSalaryId and sets
	 * job_salary's text. Any other result code leaves targetView null, so nothing changes.
	 */
	private void onCommonDataResult(int resultCode, Intent data) {
		int id = -1;
		String name = "";
		TextView targetView = null;
		SharedPreferences preferences = null;
		switch (resultCode) {
		case Constant.COMMON_DATA_AREA:
			preferences = getSharedPreferences("common_data_area",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setAreaId(id);
			targetView = (TextView) findViewById(R.id.job_area);
			break;
		case Constant.COMMON_DATA_JOB_CATEGORY:
			preferences = getSharedPreferences("common_data_job_category",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setJobCategoryId(id);
			targetView = (TextView) findViewById(R.id.job_category);
			break;
		case Constant.COMMON_DATA_PUBLISH_DATE:
			preferences = getSharedPreferences("common_data_publish_date",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setDateId(id);
			targetView = (TextView) findViewById(R.id.job_pubilsh_date);
			break;
		case Constant.COMMON_DATA_JOB_NATURE:
			preferences = getSharedPreferences("common_data_job_nature",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setNatureId(id);
			targetView = (TextView) findViewById(R.id.job_nature);
			break;
		case Constant.COMMON_DATA_JOB_EXPERIENCE:
			preferences = getSharedPreferences("common_data_job_experience",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setExperienceId(id);
			targetView = (TextView) findViewById(R.id.job_experience);
			break;
		case Constant.COMMON_DATA_JOB_EDUCATION:
			preferences = getSharedPreferences("common_data_job_education",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setEducationId(id);
			targetView = (TextView) findViewById(R.id.job_education);
			break;
		case Constant.COMMON_DATA_JOB_SALARY:
			preferences = getSharedPreferences("common_data_job_salary",
					MODE_PRIVATE);
			name = preferences.getString("common_data_name", "");
			id = preferences.getInt("common_data_id", -1);
			m_condition.setSalaryId(id);
			targetView = (TextView) findViewById(R.id.job_salary);
			break;
		}

		if (targetView != null) {
			targetView.setText(name);
		}
	}

	/**
	 * Registers this activity as the click listener of the seven rows; these are the only views
	 * that reach onClick.
	 */
	private void initListener() {
		m_areaLayout = (RelativeLayout) findViewById(R.id.layout_job_area);
		m_areaLayout.setOnClickListener(this);

		m_jobCategoryLayout = (RelativeLayout) findViewById(R.id.layout_job_category);
		m_jobCategoryLayout.setOnClickListener(this);

		m_publishDateLayout = (RelativeLayout) findViewById(R.id.layout_job_publish_date);
		m_publishDateLayout.setOnClickListener(this);

		m_natureLayout = (RelativeLayout) findViewById(R.id.layout_job_nature);
		m_natureLayout.setOnClickListener(this);

		m_experienceLayout = (RelativeLayout) findViewById(R.id.layout_job_experience);
		m_experienceLayout.setOnClickListener(this);

		m_educationLayout = (RelativeLayout) findViewById(R.id.layout_job_education);
		m_educationLayout.setOnClickListener(this);

		m_salaryLayout = (RelativeLayout) findViewById(R.id.layout_job_salary);
		m_salaryLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each of the seven rows matches one branch, so type is set to that row's category before
		// the picker is opened.
		int type = 0;
		if (v == m_areaLayout) {
			type = Constant.COMMON_DATA_AREA;
		} else if (v == m_publishDateLayout) {
			type = Constant.COMMON_DATA_PUBLISH_DATE;
		} else if (v == m_salaryLayout) {
			type = Constant.COMMON_DATA_JOB_SALARY;
		} else if (v == m_jobCategoryLayout) {
			type = Constant.COMMON_DATA_JOB_CATEGORY;
		} else if (v == m_natureLayout) {
			type = Constant.COMMON_DATA_JOB_NATURE;
		} else if (v == m_experienceLayout) {
			type = Constant.COMMON_DATA_JOB_EXPERIENCE;
		} else if (v == m_educationLayout) {
			type = Constant.COMMON_DATA_JOB_EDUCATION;
		}

		Intent intent = new Intent();
		intent.setClass(JobSearch.this, CommonData.class);
		Bundle bundle = new Bundle();
		bundle.putInt("common_data_type", type);
		intent.putExtras(bundle);
		// The pick comes back through onActivityResult under PAGE_COMMON_DATA.
		goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);
	}
	
	/**
	 * Checks run in order: login, then searcher name, then keyword. Each failure shows a warning
	 * and stops. When not logged in, confirming opens login with PAGE_JOB_SEARCH, so onLoginResult
	 * re-enters here after success.
	 */
	private void saveSearcher() {
		Session session = UserAgent.instance().getSession();
		if (session.getLoginState() == false) {
			String message = "您还没登录，请按确认登录！";
			showWarningDialog(message, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					JobSearch.this.goToLogin(Constant.PAGE_JOB_SEARCH);
				}
			});
			return;
		}

	    EditText searcherNameView = (EditText)findViewById(R.id.job_searcher_name);
		Editable  searcherNameEditable = searcherNameView.getText();
		String  searcherName = searcherNameEditable.toString();
		if(searcherName.length()==0){
			String message = "请您输入要保存的搜索器名字！";
			showWarningDialog(message, null);
			return;
		}
 
		AutoCompleteTextView searchKeywordsView = (AutoCompleteTextView) findViewById(R.id.search_keywords);
		Editable  editable = searchKeywordsView.getText();
		String keyword = editable.toString();
		if(keyword.length()==0){
			String message = "请您输入搜索关键字！";
			showWarningDialog(message, null);
			return;
		}
		m_condition.setName(searcherName);
		m_condition.setKeyword(keyword);
		// The processing dialog stays up until a reply handler or the exception path in
		// doSaveJobSearcher closes it.
		showProcessingDialog("正在提交...");
		
		doSaveJobSearcher();
	}

	/**
	 * Runs a quick search. It needs a keyword (otherwise a toast), copies it into the condition
	 * and passes the whole condition to JobSearchResult, which reads it under the same key.
	 */
	private void goToJobSearch() {
		AutoCompleteTextView searchKeywordsView = (AutoCompleteTextView) findViewById(R.id.search_keywords);
		Editable  editable = searchKeywordsView.getText();
		String keyword = editable.toString();
		if(keyword.length()==0){
			Toast.makeText(JobSearch.this, "请输入关键字！", Toast.LENGTH_LONG)
			.show();
			return;
		}
		m_condition.setKeyword(keyword);
		Intent intent = new Intent();
		intent.setClass(JobSearch.this, JobSearchResult.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("job_search_condition", m_condition);
		intent.putExtras(bundle);
		goForward(intent, false);
	}

	/**
	 * Id -1 marks a condition not yet stored. Keyword type starts as job name, and every category
	 * except area gets id 0 with a "no limit" label.
	 */
	private void createDefaultCondition(int areaId, String areaName) {
		m_condition = new JobSearchCondition();
		m_condition.setId(-1);
		
		m_condition.setKeywordType(Constant.KEYWORD_JOB_NAME);
		
		m_condition.setAreaId(areaId);
		m_condition.setAreaName(areaName);
		
		m_condition.setJobCategoryId(0);
		m_condition.setJobCategoryName("不限");
		
		m_condition.setDateId(0);
		m_condition.setDateName("不限");
		
		m_condition.setNatureId(0);
		m_condition.setNatureName("不限");
		
		m_condition.setExperienceId(0);
		m_condition.setExperienceName("不限");
		
		m_condition.setEducationId(0);
		m_condition.setEducationName("不限");
		
		m_condition.setSalaryId(0);
		m_condition.setSalaryName("不限");
	}

	/**
	 * Advanced mode shows the panel and labels the toggle for switching back to quick search;
	 * quick mode hides it and labels the toggle for advanced.
	 */
	private void setSearchTypeMode(int mode) {
		int visible = View.GONE;
		String hintInfo = "高级搜索";
		if (mode == ADVANCE_SEARCH) {
			visible = View.VISIBLE;
			hintInfo = "快速搜索";
		}
		m_changeBtn.setText(hintInfo);
		m_advanceLayout.setVisibility(visible);
	}

	/**
	 * Precondition: mode is one of the three keyword constants. Any other value leaves radioButton
	 * null before setChecked.
	 */
	private void setKeywordTypeMode(int mode) {
		RadioButton  radioButton = null;
		switch(mode){
		case Constant.KEYWORD_JOB_NAME:
			radioButton = (RadioButton)findViewById(R.id.tab_job_name);
			break;
		case Constant.KEYWORD_FULL_TEXT:
			radioButton = (RadioButton)findViewById(R.id.tab_full_text);
			break;
		case Constant.KEYWORD_COMPANY_NAME:
			radioButton = (RadioButton)findViewById(R.id.tab_company_name);
			break;
		}
		radioButton.setChecked(true);
	}

	/**
	 * CREATE sends the condition to addJobSearcher and MODIFY to modifyJobSearcher. The outcome
	 * arrives later as a message. Only an exception thrown here is handled in this method, by
	 * warning and closing the dialog.
	 */
	private void doSaveJobSearcher() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		String url = config.getUrl() + "/";
		
		try {
			if (m_actionType == Constant.ACTION_CODE_CREATE) {
				url = url+"/MyJoobbe.asmx/AddJobSearcher";
				service.addJobSearcher(session,url, m_condition);
			} else if (m_actionType == Constant.ACTION_CODE_MODIFY) {
				url = url+"/MyJoobbe.asmx/ModifyJobSearcher";
				service.modifyJobSearcher(session,url, m_condition);
			}
		} catch (Exception e) {
			String message = "应用程序错误！";
			showWarningDialog(message, null);
			closeProcessingDialog();
			return;
		}
	}

	@Override
	public void callActionAfterAuth() {
		
	}

	/**
	 * Routes PersonalService replies. Add and modify each have a success and a failure handler,
	 * and failures carry the error code in arg1.
	 */
	public void onHandleMessage(Message msg) {
		switch(msg.what){
		case EventConstant.ON_ADD_JOB_SEARCHER_SUCCEEDED:
			processAddJobSearcherSucceeded(msg);
			break;
		case EventConstant.ON_ADD_JOB_SEARCHER_FAILED:
			processAddJobSearcherFailed(msg.arg1);
			break;
		case EventConstant.ON_MODIFY_JOB_SEARCHER_SUCCEEDED:
			processModifyJobSearcherSucceeded(msg);
			break;
		case EventConstant.ON_MODIFY_JOB_SEARCHER_FAILED:
			processModifyJobSearcherFailed(msg.arg1);
			break;
		}
	}

	@Override
	public void onReAuthFailed(int err) {
	}
	

	/**
	 * Closes the dialog, replaces the earlier RESULT_CANCELED with RESULT_OK and leaves the page,
	 * so the caller knows a searcher was added.
	 */
	private void processAddJobSearcherSucceeded(Message msg) {
		try{
			closeProcessingDialog();
			setResult(RESULT_OK);
			this.goBack();
		}catch(Exception e){
			String message = "应用程序错误";
			showWarningDialog(message, null);
		    closeProcessingDialog();
		}
	}
	/**
	 * FORBIDDEN and NET_ERROR map to a network-error message. APPLICATION_ERROR,
	 * JOB_SEARCHER_EXISTS and JOB_SEARCHER_ACTION_FAILED map to an operation-failed message.
	 * TIMEOUT starts doRetryAuthAction and, like any unlisted code, leaves the message empty.
	 */
	private void processAddJobSearcherFailed(int err) {
		String message = "";
		switch (err) {
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			message = "网络异常，请稍后再试！";
			break;
		case BllConstant.TIMEOUT:
			doRetryAuthAction();
			break;
		case BllConstant.APPLICATION_ERROR:
		case BllConstant.JOB_SEARCHER_EXISTS:
		case BllConstant.JOB_SEARCHER_ACTION_FAILED:
			message = "操作失败！";
			break;
		}
		showWarningDialog(message, null);
		closeProcessingDialog();
	}
	/**
	 * Same steps as the add success: close the dialog, report RESULT_OK and go back.
	 */
	private void processModifyJobSearcherSucceeded(Message msg){
		try{
			closeProcessingDialog();
			setResult(RESULT_OK);
			this.goBack();
		}catch(Exception e){
			String message = "应用程序错误";
			showWarningDialog(message, null);
		    closeProcessingDialog();
		}
	}
	/**
	 * Same error-code-to-message mapping as a failed add.
	 */
	private void processModifyJobSearcherFailed(int err){
		String message = "";
		switch (err) {
		case BllConstant.FORBIDDEN:
		case BllConstant.NET_ERROR:
			message = "网络异常，请稍后再试！";
			break;
		case BllConstant.TIMEOUT:
			doRetryAuthAction();
			break;
		case BllConstant.APPLICATION_ERROR:
		case BllConstant.JOB_SEARCHER_EXISTS:
		case BllConstant.JOB_SEARCHER_ACTION_FAILED:
			message = "操作失败！";
			break;
		}
		showWarningDialog(message, null);
		closeProcessingDialog();
	}
}
