/*
 * Shows one interview invitation passed in by the previous screen and links onward to its company
 * and job pages. The InvitedRecord is read once when the activity is created, and its company
 * name, job name, invitation date and notice text are copied into the four text views. Only the
 * company id, company name and job id are kept in fields, because the two click handlers run later
 * and need them to build the next screen's extras.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.model.myjoobbe.InvitedRecord;

import java.io.Serializable;

public class InterviewNoticeDetail extends BaseActivity {
	/**
	 * Set only in onActivityCreate and read by goToCompanyDetail and goToJobDetail.
	 */
	private int m_companyId;
	private String m_companyName;
	private int m_jobId;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.interview_notice_detail);

		// The caller must supply an InvitedRecord under "invited_record". If it is missing, the
		// cast gives null and the first getter call fails.
		Serializable serializable = getIntent().getSerializableExtra(
				"invited_record");
		InvitedRecord record = (InvitedRecord) serializable;
		m_companyId = record.getCompanyId();
		m_companyName = record.getCompanyName();
		m_jobId = record.getJobId();
		RelativeLayout job_name_btn = (RelativeLayout) findViewById(R.id.job_name_btn);
		job_name_btn
				.setOnClickListener(new RelativeLayout.OnClickListener() {
					public void onClick(View v) {
						goToJobDetail();
					}
				});
		RelativeLayout company_name_btn = (RelativeLayout) findViewById(R.id.company_name_btn);
		company_name_btn
				.setOnClickListener(new RelativeLayout.OnClickListener() {
					public void onClick(View v) {
						goToCompanyDetail();
					}
				});

		String jobName = record.getJobName();
		String invitedDate = record.getInvitedDate();
		String content = record.getContent();

		TextView companyNameView = (TextView) findViewById(R.id.company_name);
		TextView jobNameView = (TextView) findViewById(R.id.job_name);
		TextView invitedDateView = (TextView) findViewById(R.id.invited_date);
		TextView noticeContentView = (TextView) findViewById(R.id.notice_content);

		companyNameView.setText(m_companyName);
		jobNameView.setText(jobName);
		invitedDateView.setText(invitedDate);
		noticeContentView.setText(content);
	}

	/**
	 * This page sends no service requests, so it has no replies to handle.
	 */
	@Override
	public void onHandleMessage(Message msg) {
	}

	/**
	 * CompanyDetail gets both the id and the name, so it can show the name without looking it up.
	 */
	private void goToCompanyDetail() {
		Intent intent = new Intent();

		intent.setClass(this, CompanyDetail.class);
		Bundle bundle = new Bundle();
		bundle.putInt("company_id", m_companyId);
		bundle.putString("company_name", m_companyName);
		intent.putExtras(bundle);
		
		goForward(intent, false);
	}

	/**
	 * JobDetail needs only the job id under "job_id", the same key JobApplyRecord uses.
	 */
	private void goToJobDetail() {
		Intent intent = new Intent();

		intent.setClass(this, JobDetail.class);
		Bundle bundle = new Bundle();
		bundle.putInt("job_id", m_jobId);

		intent.putExtras(bundle);
		
		goForward(intent, false);
	}
}
