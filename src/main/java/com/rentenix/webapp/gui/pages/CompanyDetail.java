/*
 * Shows one company's profile, fetched from the job service by the id passed in the extras. The
 * content area stays hidden behind a loading row until the success event arrives; that event swaps
 * the loading row out and fills the text fields. Failures either restart authentication or write
 * an error into the loading row. A button opens CompanyAllJob with the same company id and name.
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
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.JobService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.ui.MyTextView;
import com.rentenix.webapp.model.CompanyInfo;
import com.rentenix.webapp.model.ResponseData;

public class CompanyDetail extends BaseActivity {
	/**
	 * Company id from the extras; used for the detail request and passed on to CompanyAllJob.
	 */
	private int m_id;
	private String m_name;
	/**
	 * Loading row inflated once and moved in and out of loading_box by setLoadingView.
	 */
	private View m_loadingView;

	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.company_detail);

		Bundle bundle = this.getIntent().getExtras();
		m_id = bundle.getInt("company_id");
		m_name = bundle.getString("company_name");

		RelativeLayout btn = (RelativeLayout) this
				.findViewById(R.id.other_job_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				goToCompanyAllJob();
			}

		});

		m_loadingView = View.inflate(this, R.layout.common_loading, null);

		// Content is hidden from the start, so empty fields are not shown before the reply.
		setLoadingView(true);

		getCompanyDetail();
	}

	private void goToCompanyAllJob() {
		Intent it = new Intent();
		it.setClass(this, CompanyAllJob.class);

		Bundle bundle = new Bundle();
		bundle.putInt("company_id", m_id);
		// These are the keys CompanyAllJob reads in its onActivityCreate.
		bundle.putString("company_name", m_name);
		it.putExtras(bundle);

		goForward(it, false);
	}

	private void getCompanyDetail() {
		Session session = UserAgent.instance().getSession();

		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/"
				+ "/Job.asmx/GetCompanyDetail";

		JobService service = (JobService) UserAgent.instance()
				.getServiceManager().getService(BllConstant.JOB);
		try {
			// The outcome is handled in onHandleMessage through the detail success and failure
			// events.
			service.getCompanyDetail(session, url, m_id);
		} catch (Exception e) {
			// The error goes into the loading row, which is still showing because content only
			// appears on success.
			String info = "应用程序错误！";
			setHeaderViewText(info);
		}
	}

	/**
	 * true adds the loading row and hides the content; false removes it and shows the content.
	 * Calls must alternate, because adding m_loadingView while it already has a parent makes
	 * addView throw.
	 */
	private void setLoadingView(Boolean bShow) {
		LinearLayout loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_box);
		LinearLayout contentLayout = (LinearLayout) this
				.findViewById(R.id.content_box);

		if (bShow) {
			loadingLayout.addView(m_loadingView);
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
		} else {
			loadingLayout.removeView(m_loadingView);
			loadingLayout.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Writes into m_loadingView, so the text is visible only while setLoadingView(true) has that
	 * row attached. The progress bar is hidden to mark the load as ended.
	 */
	private void setHeaderViewText(String info) {
		ProgressBar header_progressBar = (ProgressBar) m_loadingView
				.findViewById(R.id.progressBar);
		header_progressBar.setVisibility(View.INVISIBLE);

		TextView header_textview = (TextView) m_loadingView
				.findViewById(R.id.common_loading_text);
		header_textview.setText(info);
	}

	private void updateGui(CompanyInfo info) {
		// A null info leaves every field as laid out, and the content area stays visible.
		if (info != null) {
			TextView name = (TextView) findViewById(R.id.company_name);
			TextView industry_category = (TextView) findViewById(R.id.company_industry_category);
			TextView nature = (TextView) findViewById(R.id.company_nature);
			TextView establish_date = (TextView) findViewById(R.id.company_establish_date);
			TextView registered_fund = (TextView) findViewById(R.id.company_registered_fund);
			TextView employees = (TextView) findViewById(R.id.company_employees);
			TextView person = (TextView) findViewById(R.id.company_person);
			TextView tel = (TextView) findViewById(R.id.company_tel);
			TextView zip = (TextView) findViewById(R.id.company_zip);
			TextView email = (TextView) findViewById(R.id.company_email);
			TextView address = (TextView) findViewById(R.id.company_address);
			MyTextView description = (MyTextView) findViewById(R.id.company_description);

			String str_name = info.getName();
			String str_industry_category = info.getCategory();
			String str_nature = info.getNature();
			String str_establish_date = info.getEstablishDate();
			String str_registered_fund = info.getRegisteredFund();
			String str_employees = info.getEmployees();
			String str_person = info.getPerson();
			String str_tel = info.getTel();
			String str_zip = info.getZip();
			String str_email = info.getEmail();
			String str_address = info.getAddress();
			String str_description = info.getDescription();

			name.setText(str_name);
			industry_category.setText(str_industry_category);
			nature.setText(str_nature);
			establish_date.setText(str_establish_date);
			registered_fund.setText(str_registered_fund);
			employees.setText(str_employees);

			description.setText(str_description);

			// An empty contact person hides the whole contact box (GONE frees its space) and skips
			// the other contact fields. A null person throws here, and the catch in
			// processGetCompanyDetailSucceeded turns that into an error message.
			if (str_person.length() == 0) { // 没有联系人信息
				showContactView(false);
			} else {
				showContactView(true);

				person.setText(str_person);
				tel.setText(str_tel);
				zip.setText(str_zip);
				email.setText(str_email);
				address.setText(str_address);
			}
		}
	}

	private void showContactView(Boolean bShow) {
		LinearLayout contactLayout = (LinearLayout) this
				.findViewById(R.id.contacts_box);

		if (bShow) {
			contactLayout.setVisibility(View.VISIBLE);
		} else {
			contactLayout.setVisibility(View.GONE);
		}

	}

	// ********************************** Override methods
	// ********************************** *//

	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_GET_COMPANY_DETAIL_SUCCEEDED:
			processGetCompanyDetailSucceeded(msg);
			break;

		case EventConstant.ON_GET_COMPANY_DETAIL_FAILED:
			processGetCompanyDetailFailed(msg.arg1);
			break;

		}
	}

	/**
	 * Authentication callbacks: success repeats the detail request, and failure goes through the
	 * same error handling as a failed load.
	 */
	public void callActionAfterAuth() {
		getCompanyDetail();
	}

	public void onReAuthFailed(int err) {
		processGetCompanyDetailFailed(err);
	}

	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		getCompanyDetail();
	}

	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		processGetCompanyDetailFailed(err);
	}

	// ********************************** Private methods
	// ********************************** *//

	private void processGetCompanyDetailSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		try {
			// Content is shown before parsing; if anything below throws, the catch puts the
			// loading row back to show the error.
			setLoadingView(false); // 显示内容

			// Only the first item of the response is used.
			CompanyInfo info = (CompanyInfo) data.getInfo(0);
			updateGui(info);

		} catch (Exception e) {
			String info = "应用程序错误";
			// setLoadingView(false) above detached the row, so it can be attached again here to
			// carry the error text.
			setLoadingView(true);
			setHeaderViewText(info);
		}
	}

	private void processGetCompanyDetailFailed(int error) {
		String info = "";
		// A timeout starts re-authentication, with login when the session is logged in; the
		// callbacks above then re-request the detail or report failure here.
		if (error == BllConstant.TIMEOUT) {
			Session session = UserAgent.instance().getSession();
			if (session.getLoginState()) {
				authAndLogin();
			} else {
				doRetryAuthAction(); // 重新取得令牌，并再次执行action
			}
			return;
		} else if (error == BllConstant.FORBIDDEN
				|| error == BllConstant.NET_ERROR) {
			info = "网络异常，请稍后再试！";
		} else if (error == BllConstant.APPLICATION_ERROR) {
			info = "应用程序错误！";
		}

		// Unrecognised codes leave info empty, so the loading row ends with no progress bar and no
		// text.
		setHeaderViewText(info);
	}
}
