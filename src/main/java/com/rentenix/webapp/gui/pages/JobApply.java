/*
 * Lets a user view their cover letter and resume and apply for one job, whose id comes in as the
 * "job_id" extra. Every button first passes through checkAndGoToLogin, and only applying sends a
 * request. That request goes to the personal service at the configured base URL. The result comes
 * back as a message: success shows a toast, and failure maps the error code to a warning dialog. A
 * TIMEOUT error instead starts authAndLogin, and callActionAfterAuthAndLogin then sends the same
 * application again.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.rentenix.webapp.model.myjoobbe.ApplyJobInfo;

public class JobApply extends BaseActivity implements View.OnClickListener {
	/**
	 * Read in onActivityCreate and sent with every ApplyJob request, including the retry after
	 * logging in again.
	 */
	private int m_id; // 要申请的职位ID

	private Button m_letterBtn;
	private Button m_resumeBtn;
	private Button m_applyJobBtn;

	public void onActivityCreate(Bundle savedInstanceState) {
		setUpViews();
		initListener();

		// The views are built before the extras are read, so a missing "job_id" Bundle fails only
		// after the layout is set. A Bundle that lacks the key gives 0.
		m_id = getIntent().getExtras().getInt("job_id");
	}

	private void setUpViews() {
		setContentView(R.layout.job_apply);

		m_letterBtn = (Button) findViewById(R.id.job_apply_view_letter_btn);
		m_resumeBtn = (Button) findViewById(R.id.job_apply_view_resume_btn);
		m_applyJobBtn = (Button) findViewById(R.id.job_apply_apply_job_btn);
	}

	private void initListener() {
		m_letterBtn.setOnClickListener(this);
		m_resumeBtn.setOnClickListener(this);
		m_applyJobBtn.setOnClickListener(this);
	}

	/**
	 * One listener serves all three buttons, telling them apart by identity against the fields set
	 * in setUpViews.
	 */
	public void onClick(View v) {
		if (v == m_letterBtn) {
			onLetterClick();
		} else if (v == m_resumeBtn) {
			onResumeClick();
		} else if (v == m_applyJobBtn) {
			onApplyJobClick();
		}
	}

	private void onLetterClick() {
		if(checkAndGoToLogin(Constant.PAGE_APPLY_JOB)) {
			Intent intent = new Intent();
			intent.setClass(this, MyLetter.class);
			goForward(intent, false);
		}
	}

	private void onResumeClick() {
		if(checkAndGoToLogin(Constant.PAGE_APPLY_JOB)) {
			Intent intent = new Intent();
			intent.setClass(this, MyResumePreview.class);
			goForward(intent, false);
		}
	}

	private void onApplyJobClick() {
		// The processing dialog opened here stays up until a reply or an error closes it.
		if(checkAndGoToLogin(Constant.PAGE_APPLY_JOB)) {
			String info = "正在提交。。。";
			showProcessingDialog(info);
			applyJob();
		}
	}
	
	/**
	 * Sends the request and returns at once. The answer arrives later in onHandleMessage. If the
	 * call itself throws, no message will come, so the dialog is closed here.
	 */
	private void applyJob() {
		// 获取会话的数据
		Session session = UserAgent.instance().getSession();

		// 获取配置数据
		Config config = UserAgent.instance().getConfig();
		StringBuilder url = new StringBuilder(String.valueOf(config.getUrl()));
		url.append("/").append("/MyJoobbe.asmx/ApplyJob"); // 申请职位的URL地址

		// 获取后台服务
		PersonalService service = (PersonalService) UserAgent.instance()
				.getServiceManager().getService(BllConstant.PERSONAL); // 获取个人服务

		// 发送申请职位的请求
		try {
			service.applyJob(session, url.toString(), m_id);
		} catch (Exception e) {
			String info = "应用程序错误！";
			showWarningDialog(info, null);
			closeProcessingDialog();
		} 
	}
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_APPLY_JOB_SUCCEEDED:
			processApplyJobSucceeded(msg);
			break;
		case EventConstant.ON_APPLY_JOB_FAILED:
			processErr(msg.arg1);
			break;
		}
	}
	
	/**
	 * Runs after a TIMEOUT has led to re-login. It reuses m_id, so the same job is applied for
	 * again while the processing dialog is still showing.
	 */
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		applyJob();		
	}

	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		processErr(err);
	}
	
	private void processApplyJobSucceeded(Message msg) {
		// 获取会话的数据，它保存在msg的obj中
		Session session = (Session) msg.obj;
		ResponseData responseData = session.getResponseData();

		closeProcessingDialog();

		// The reply must carry an ApplyJobInfo as its first info. If it is missing or of another
		// type, the exception turns the success into a warning instead of the toast.
		try {
			// 对于申请职位而言，要么失败，要么成功，不可能存在职位记录。
			ApplyJobInfo jobInfo = (ApplyJobInfo) responseData.getInfo(0);
			Toast.makeText(this, "申请成功！", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			String info = "应用程序错误";
			showWarningDialog(info, null);
		}
	} 
	
	private void processErr(int err) {
		// On TIMEOUT the processing dialog is left open on purpose, because the re-login path will
		// send the request again.
		if (err == BllConstant.TIMEOUT) {
			authAndLogin();
		} else {
			String info = "";

			switch (err) {
			case BllConstant.APPLY_JOB_REPEATED:
				info = "您以前已申请了该职位，不能再申请了！";
				break;
			case BllConstant.APPLY_JOB_JOB_INVALID:
				info = "您申请的职位无效！";
				break;
			case BllConstant.APPLY_JOB_RESUME_INVALID:
				info = "您当前的简历无效！";
				break;
			case BllConstant.APPLY_JOB_IN_COMPANY_BLACK_LIST:
				info = "您已被该企业屏蔽了，不能申请该企业的职位！";
				break;
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				info = "应用程序错误！";
				break;
			default:
				info = "其他错误！";
				break;
			}
			// The dialog is closed before the warning is shown, so only the warning stays on
			// screen.
			closeProcessingDialog();
			showWarningDialog(info, null);
		}
	}

}
