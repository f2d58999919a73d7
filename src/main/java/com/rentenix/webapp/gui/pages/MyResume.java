/*
 * Shows a résumé hub screen: nine rows open the section editors or the preview, and the body shows
 * the résumé's last update date and completion percentage. The data comes from the personal
 * service. The request is started from onActivityCreate, reloadData and
 * callActionAfterAuthAndLogin, and its outcome comes back through onHandleMessage, which either
 * fills the view or passes the error code to processErr. A shared loading view covers the content
 * until data arrives and is also where warning text appears. A timeout calls authAndLogin;
 * callActionAfterAuthAndLogin then repeats the request, while onAuthAndLoginFailed sends the code
 * back to processErr.
 */
package com.rentenix.webapp.gui.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.rentenix.webapp.model.myjoobbe.ResumeGeneralInfo;

public class MyResume extends BaseActivity {

	/**
	 * Inflated once in onActivityCreate before setLoadingView first needs it, then moved in and
	 * out of the loading box; it also holds the text and spinner that showWarningHeaderText
	 * changes.
	 */
	private View m_loadingView;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		
		// set content view
		setContentView(R.layout.my_resume);
		
		// on base info
        RelativeLayout myresume_base_info_btn = (RelativeLayout)findViewById(R.id.myresume_base_info);
        // Each row below follows the same pattern: a click calls one private go-to method that
        // opens one page.
        myresume_base_info_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToBaseInfo();
			}
        	
        });
		
		// on job search intention
        RelativeLayout myresume_job_search_intention_btn = (RelativeLayout)findViewById(R.id.myresume_job_target);
        myresume_job_search_intention_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToSearchIntention();
			}
        	
        });
               
		// on education and training
        RelativeLayout myresume_education_training_btn = (RelativeLayout)findViewById(R.id.myresume_education);
        myresume_education_training_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToEducationTraining();
			}
        	
        });
        
		// on work experience
        RelativeLayout myresume_work_experience_btn = (RelativeLayout)findViewById(R.id.myresume_experience);
        myresume_work_experience_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToWorkExperience();
			}
        	
        });
        
		// on technical expertise
        RelativeLayout myresume_technical_expertise_btn = (RelativeLayout)findViewById(R.id.myresume_skill);
        myresume_technical_expertise_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToTechnicalExpertise();
			}
        	
        });
        
		// on language ability
        RelativeLayout myresume_language_ability_btn = (RelativeLayout)findViewById(R.id.myresume_language_level);
        myresume_language_ability_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToLanguageAbility();
			}
        	
        });
        
		// on their situation
        RelativeLayout myresume_their_situation_btn = (RelativeLayout)findViewById(R.id.myresume_self_description);
        myresume_their_situation_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToTheirSituation();
			}
        	
        });
        
		// on award certificate
        RelativeLayout myresume_award_certificate_btn = (RelativeLayout)findViewById(R.id.myresume_award_certificate);
        myresume_award_certificate_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToAwardCertificate();
			}
        	
        });
        
		// on preview my resume
        RelativeLayout myresume_preview_my_resume_btn = (RelativeLayout)findViewById(R.id.myresume_preview_my_resume);
        myresume_preview_my_resume_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToPreviewMyResume();
			}
        	
        });
        
        // init component
		m_loadingView = View.inflate(this, R.layout.common_loading, null);

		// set loading view
		setLoadingView(true);

		// get my resume info
		getResumeGeneralInfo();
		
	}

	/**
	 * Editor pages are started for a result with Constant.PAGE_NORMAL as request code, so
	 * onActivityResult can reload the summary after an edit.
	 */
	private void goToBaseInfo() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeBaseInfo.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToSearchIntention() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeJobTarget.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToEducationTraining() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeEducationTraining.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToWorkExperience() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeWorkExperience.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToTechnicalExpertise() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeTechnicalExpertise.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToLanguageAbility() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeLanguageAbility.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToTheirSituation() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeTheirSituation.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	private void goToAwardCertificate() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeAwardCertificate.class);
		goForwardForResult(intent, Constant.PAGE_NORMAL, false);
	}
	
	/**
	 * The preview is opened with goForward rather than for a result, so returning from it never
	 * reloads the summary.
	 */
	private void goToPreviewMyResume() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumePreview.class);
		goForward(intent, false);		
	}
	
	/**
	 * Looks up both boxes on every call. Showing adds m_loadingView without checking for a parent,
	 * so it expects the view to be detached, and hides the content with INVISIBLE so the layout
	 * keeps its space; hiding removes the view and reverses both visibilities.
	 */
	private void setLoadingView(boolean isVisible) {
		LinearLayout loadingLayout = (LinearLayout)findViewById(R.id.loading_box);
		ScrollView contentLayout = (ScrollView)findViewById(R.id.content_box);
		
		if (isVisible) {
			loadingLayout.addView(m_loadingView);
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
		}
		else {
			loadingLayout.removeView(m_loadingView);
			loadingLayout.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}	
	
	/**
	 * Builds the endpoint from the configured base URL, a slash and the service path, then asks
	 * the personal service for the summary; the reply arrives later through onHandleMessage, so
	 * only an exception thrown by the call itself is shown here.
	 */
	private void getResumeGeneralInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String ws  = "/MyJoobbe.asmx/GetResumeGeneralInfo";
		String url  = config.getUrl() + "/" + ws;
		PersonalService personalService  = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		try {
			personalService.getResumeGeneralInfo(session, url);
		}
		catch (Exception e) {
			showWarningHeaderText("应用程序错误！");
		}
		
	}
	
	/**
	 * Uses the loading view as an error banner: the message replaces the loading text and the
	 * spinner is hidden. It does not show the loading box itself, so it relies on the loading view
	 * already being visible, as it is during each request.
	 */
	private void showWarningHeaderText(String text) {
		TextView txtView = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
		txtView.setText(text);

		ProgressBar progressBar = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A null info leaves the screen as it is. A nonzero opCode swaps the empty-content box in for
	 * the content; zero fills the date and completion, so a completion of 85 is shown as 85%.
	 */
	private void updateGui(ResumeGeneralInfo info) {
		if (info == null) return;
		
		LinearLayout emptyContentLayout = (LinearLayout)findViewById(R.id.empty_content_box);
		ScrollView contentLayout = (ScrollView)findViewById(R.id.content_box);

		int opCode = info.getOpCode();
		if (opCode != 0) {
			emptyContentLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
		}
		else {
			emptyContentLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);     		        
	        
	        TextView updatedDateView = (TextView)findViewById(R.id.myjoobbe_resume_update_date);
	        TextView completionView = (TextView)findViewById(R.id.myjoobbe_resume_completion);
	        
	        String updatedDate = info.getUpdatedDate();
	        int completion = info.getCompletion();
	        
	        updatedDateView.setText(updatedDate);
	        completionView.setText(String.valueOf(completion) + "%");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any page started for a result that returns RESULT_OK
		// triggers a reload.
		if (resultCode == Activity.RESULT_OK) {
			reloadData();
		}
	}
	
	/**
	 * Shows the loading view again so the spinner covers the old values until the new reply
	 * arrives.
	 */
	private void reloadData() {
		setLoadingView(true);
		getResumeGeneralInfo();
	}	
	
	@Override
	public void onHandleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case EventConstant.ON_GET_RESUME_GENERAL_INFO_SUCCEEDED: // get resume general info succeeded
			processGetResumeGeneralInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_RESUME_GENERAL_INFO_FAILED: // get resume general info failed
			// The failure event carries its error code in arg1.
			processErr(msg.arg1);
			break;
		}
		
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		
		// The loading view from the failed attempt is still attached, so the repeated request
		// needs no setLoadingView call.
		getResumeGeneralInfo();
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		processErr(err);
	}
	
    /**
     * The message's obj is the session holding the reply. Loading is hidden before parsing, so if
     * the first info is missing or of another type, the catch block shows the loading view again
     * with the error text.
     */
    private void processGetResumeGeneralInfoSucceeded(Message msg) {

		Session session = (Session)msg.obj;
		
        ResponseData data = session.getResponseData();
        
        String msgTip = "";
        try {
            setLoadingView(false);
            
            ResumeGeneralInfo info = (ResumeGeneralInfo)data.getInfo(0);
            updateGui(info);
            
        } catch (Exception e) {
            msgTip = "应用程序错误";
            
            setLoadingView(true);
            showWarningHeaderText(msgTip);
        }
    }	
	
    /**
     * TIMEOUT starts authAndLogin instead of showing text. Otherwise FORBIDDEN and NET_ERROR share
     * the network text and APPLICATION_ERROR gets the application-error text; any other code
     * leaves msgTip empty, so the banner text is cleared and only the spinner disappears.
     */
    private void processErr(int err) {
        String msgTip = "";
        // 1: authentication and login required
        if (err == BllConstant.TIMEOUT) {
            authAndLogin();
        }
        else {
            switch (err) {
            case BllConstant.FORBIDDEN:
            case BllConstant.NET_ERROR:
                msgTip = "网络异常，请稍后再试！";
                break;
            case BllConstant.APPLICATION_ERROR:
                msgTip = "应用程序错误！";
                break;
            }
            
            showWarningHeaderText(msgTip);
        }
    }        
	
}
