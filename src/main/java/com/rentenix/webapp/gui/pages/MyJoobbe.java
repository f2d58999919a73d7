/*
 * Loads the signed-in user's personal statistics when the page opens and shows them, with the
 * content hidden behind a loading view until the first reply. The page also offers tiles that open
 * the other personal pages, a logout button, and a resume refresh. A refresh sends RefreshResume
 * and, on success, fetches the personal info again to show the new figures. m_action names the
 * request in flight, so that after a timeout and re-login callActionAfterAuthAndLogin can resend
 * it. The error paths also read it, choosing between a dialog and the loading view's text.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.PersonalInfo;
import com.rentenix.webapp.model.myjoobbe.RefreshContentInfo;

import java.util.Date;

/**我的乔布
 * 
 * GetPersonalInfo方法，进入/刷新页面时调用
 * 刷新简历
 * 更新页面的信息
 *
 */

public class MyJoobbe extends BaseActivity
{
	/**
	 * Values for m_action. Elsewhere -1 marks that no request is pending.
	 */
	private final static int GET_PERSONAL_INFO = 0;
	private final static int REFRESH_RESUME = 1;
	
	private int m_action;
	/**
	 * Inflated loading layout placed in loading_box. It shows a spinner during the first load and
	 * holds error text if that load fails.
	 */
	private View m_loadingView;
	
    @Override
	public void onActivityCreate(Bundle savedInstanceState) 
	{
        setContentView(R.layout.my_joobbe);
        
        Button common_loginout_btn = (Button) this.findViewById(R.id.common_loginout_btn);
        common_loginout_btn.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				logout();
			}
    	});
        
        initListener();
        
        m_loadingView = View.inflate(this, R.layout.common_loading, null);
        
        
        // The content stays hidden until processGetPersonalInfoSucceeded swaps the views.
        setLoadingView(true);
        
        //GetPersonalInfo方法，进入/刷新页面时调用
        m_action = GET_PERSONAL_INFO;
        // m_action is already GET_PERSONAL_INFO, so a timed-out reply makes
        // callActionAfterAuthAndLogin fetch again.
        getPersonalInfo();
    }
    
    private void initListener()
	{
    	//投递/申请回执
		RelativeLayout myjoobbe_apply_for_record_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_apply_for_record);
		myjoobbe_apply_for_record_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToJobApplyRecord();
			}       
		});
		
		//面试通知
		RelativeLayout myjoobbe_interview_notice_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_interview_notice);
		myjoobbe_interview_notice_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToInterviewNotice();
			}       
		});
		//职位收藏夹
		RelativeLayout myjoobbe_job_favorites_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_job_favorites);
		myjoobbe_job_favorites_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToJobFavorites();
			}       
		});
		
		//我的信件
		RelativeLayout myjoobbe_my_letter_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_my_letter);
		myjoobbe_my_letter_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToMyLetter();
			}       
		});
		
		//我的简历
		RelativeLayout myjoobbe_my_resume_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_my_resume);
		myjoobbe_my_resume_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToMyResume();
			}       
		});
		
		//刷新简历
		RelativeLayout myjoobbe_refresh_resume_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_refresh_resume);
		myjoobbe_refresh_resume_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Set before the call so a timeout during the refresh resends the refresh.
				m_action = REFRESH_RESUME;
				refreshResume();
			}       
		});
		
		//查看简历
		RelativeLayout myjoobbe_read_my_resume_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_read_my_resume);
		myjoobbe_read_my_resume_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToReadMyResume();
			}       
		});
		
		//职位搜索器
		RelativeLayout myjoobbe_jobsearcher_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_jobsearcher);
		myjoobbe_jobsearcher_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToJobSearcher();
			}       
		});
		
		//修改密码
		RelativeLayout myjoobbe_change_password_btn = (RelativeLayout) this.findViewById(R.id.myjoobbe_change_password);
		myjoobbe_change_password_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				goToChangePassword();
			}       
		});
    }
    
	
	//gui跳转
	private void goToMyResume()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.MyResume.class);
    	goForward(intent, false);
	}
	
	
	private void goToJobApplyRecord()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.JobApplyRecord.class);
    	goForward(intent, false);
	}
	
	private void goToInterviewNotice()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.InterviewNotice.class);
    	goForward(intent, false);
	}
	
	private void goToJobFavorites()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.JobFavorites.class);
    	goForward(intent, false);
	}
	
	private void goToReadMyResume()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.MyJoobbeReadMyResume.class);
    	goForward(intent, false);
	}
	
	private void goToJobSearcher()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.JobSearcher.class);
    	goForward(intent, false);
	}
	
	private void goToMyLetter()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.MyLetter.class);
    	goForward(intent, false);
	}
	
	private void goToChangePassword()
	{
		Intent intent = new Intent();
    	intent.setClass(this, com.rentenix.webapp.gui.pages.ChangePassword.class);
    	goForward(intent, false);
	}
	
	
	
	
	//1.获取用户信息
	private void getPersonalInfo()
	{
		Log.v("webapp", "getPersonalInfo()");
		
		Session session = UserAgent.instance().getSession();
		Config  config = UserAgent.instance().getConfig();
		
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/GetPersonalInfo";
		
		PersonalService  service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try
		{
			service.getPersonalInfo(session, url);
		}
		catch (Exception e)
		{
			// A failure to send is reported in the loading view, since the content is still
			// hidden, and no request is left pending.
			String msg = "应用程序错误！";
			showWarningHeaderText(msg);
			m_action = -1;
		}
	}
	
	//2.刷新简历
	private void refreshResume()
	{
		Log.v("webapp", "refreshResume()");
		
		try 
		{
			m_action = REFRESH_RESUME;
			// The request goes out first, and the processing dialog opens after it. The dialog is
			// closed only by the success path of the follow-up info fetch or by an error path.
			doRefreshResume();
			
			String msg = "正在提交。。。";
			showProcessingDialog(msg);
		} 
		catch (Exception e) 
		{
			String msg = "应用程序错误！";
			showWarningDialog(msg, null);
			m_action = -1;
		}

	}
	
	private void doRefreshResume() throws Exception
	{
		Log.v("webapp", "doRefreshResume()");
		
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		
		String baseUrl = config.getUrl();
		String url = baseUrl + "/" + "/MyJoobbe.asmx/RefreshResume";
		
		PersonalService  service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		RefreshContentInfo content = new RefreshContentInfo();
		Date date = new Date();
		// Date.getYear counts from 1900 and getMonth from 0, hence the offsets. The parts are
		// joined without zero padding, so a single-digit month stays one digit.
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		
		String sDate = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day);
		
		content.setDate(sDate);
		
		// The outcome arrives as ON_REFRESH_RESUME_SUCCEEDED or FAILED.
		service.refreshResume(session, url);
	}
	
	//更新gui
	private void setLoadingView(boolean isLoading)
	{
		LinearLayout lbox = (LinearLayout) this.findViewById(R.id.loading_box);
		ScrollView cbox = (ScrollView) this.findViewById(R.id.content_box);

		// true puts m_loadingView into loading_box and hides the content; false removes it and
		// shows the content.
		if(isLoading)
		{
			lbox.addView(m_loadingView);
			lbox.setVisibility(View.VISIBLE);
			cbox.setVisibility(View.INVISIBLE);
		}
		else
		{
			lbox.removeView(m_loadingView);
			lbox.setVisibility(View.INVISIBLE);
			cbox.setVisibility(View.VISIBLE);
		}
	}
	
	private void showWarningHeaderText(String message)
	{
		TextView txtView = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
		txtView.setText(message);
		
		ProgressBar pb = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
		// The spinner is hidden so the message reads as a final state rather than progress.
		pb.setVisibility(View.INVISIBLE);
	}
	
	private void updateGui(PersonalInfo personalInfo)
	{
		// A null info leaves every field as it was.
		if(personalInfo != null)
		{
			TextView userNameView = (TextView)findViewById(R.id.myjoobbe_realname);
			TextView viewCountView = (TextView)findViewById(R.id.myjoobbe_person_view_count);
			TextView logedCountView = (TextView)findViewById(R.id.myjoobbe_person_loged_count);
			TextView scoreView = (TextView)findViewById(R.id.myjoobbe_person_score);
			TextView invitedCountView = (TextView)findViewById(R.id.myjoobbe_person_invited_count);
			TextView appliedCountView = (TextView)findViewById(R.id.myjoobbe_person_applied_count);
			TextView collectedCountView = (TextView)findViewById(R.id.myjoobbe_person_collected_count);
			
			int viewedCount = personalInfo.getViewCount();
			int logedCount = personalInfo.getLogedCount();
			int score = personalInfo.getScore();
			int invitedCount = personalInfo.getInvitedCount();
			int appliedCount = personalInfo.getAppliedCount();
			int collectedCount = personalInfo.getCollectedCount();
			
			Session session = UserAgent.instance().getSession();
			// The name comes from the session, not from PersonalInfo. The counts get units
			// appended as text.
			userNameView.setText(session.getUserName());
			viewCountView.setText(String.valueOf(viewedCount) + "次");
			logedCountView.setText(String.valueOf(logedCount) + "次");
			scoreView.setText(String.valueOf(score) + "分");
			invitedCountView.setText(String.valueOf(invitedCount) + "次");
			appliedCountView.setText(String.valueOf(appliedCount) + "个");
			collectedCountView.setText(String.valueOf(collectedCount) + "个");
		}
	}

	@Override
	public void callActionAfterAuth()
	{
		
	}
	
	@Override
	public void callActionAfterAuthAndLogin()
	{
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");

		// Resends whatever request m_action still names after re-login; with -1 nothing happens.
		switch(m_action)
		{
		case GET_PERSONAL_INFO:
			
			getPersonalInfo();
			break;
		case REFRESH_RESUME:
			
			try 
			{
				// The processing dialog from refreshResume is still open, so only the request is
				// resent.
				doRefreshResume();
			} 
			catch (Exception e) 
			{
				String msg = "应用程序错误！";
				showWarningDialog(msg, null);
				m_action = -1;
			}
			
			break;
		}
	}

	@Override
	public void onAuthAndLoginFailed(int err)
	{
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// Goes through the same error handling as a failed reply, using m_action to choose dialog
		// or header text.
		processErr(err);
	}
	
	@Override
	public void onHandleMessage(Message msg)
	{
		switch(msg.what)
		{
		case EventConstant.ON_GET_PERSONAL_INFO_SUCCEEDED:
			
			processGetPersonalInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_PERSONAL_INFO_FAILED:
			
			processErr(msg.arg1);
			break;
		case EventConstant.ON_REFRESH_RESUME_SUCCEEDED:
			
			processRefreshResumeSucceeded(msg);
			break;
		case EventConstant.ON_REFRESH_RESUME_FAILED:
			
			processErr(msg.arg1);
			break;
		
		}
		
	}

	@Override
	public void onReAuthFailed(int err)
	{
		
	}

	
	@Override
	public void onLogoutSucceeded()
	{
		Toast.makeText(this, "注销成功！", Toast.LENGTH_SHORT).show();
		
		// Leaves the page once the short toast is queued.
		goHome();
	}

	@Override
	public void onLogoutFailed(int err)
	{
		showWarningDialog("网络异常，不能注销", null);
	}

	
	//处理getPersonalInfo返回
	private void processGetPersonalInfoSucceeded(Message msg)
	{
		Log.v("webapp", "processGetPersonalInfoSucceeded(..)");
		
		Session session = (Session) msg.obj;
		ResponseData rd = session.getResponseData(); //取得service层返回的数据
		
		try
		{
			// The content is shown first, so even a bad payload leaves the page visible rather
			// than stuck on the loading view.
			setLoadingView(false);
			
			// Only the first info in the reply is used, cast to PersonalInfo; any other type lands
			// in the catch.
			PersonalInfo personalInfo = (PersonalInfo) rd.getInfo(0);
			updateGui(personalInfo);
			
			
			// This fetch can be the second half of a refresh. processRefreshResumeSucceeded starts
			// it while m_action is still REFRESH_RESUME, so the confirmation toast and the dialog
			// close happen here.
			if(m_action == REFRESH_RESUME)
			{
				String msg0 = "刷新成功!";
				Toast.makeText(this, msg0, Toast.LENGTH_SHORT).show();
				closeProcessingDialog();
				
				m_action = -1;
			}
			
		}
		catch (Exception e)
		{
			String info = "应用程序错误";//设置提示信息
			
			if(m_action == REFRESH_RESUME)
			{
				showWarningDialog(info, null);
				closeProcessingDialog();
				m_action = -1;
			}
			else
			{
				showWarningHeaderText(info);
			}
			
			// Either way no request is left pending after a failed decode.
			m_action = -1;
		}
	}
	
	
	//处理刷新简历
	private void processRefreshResumeSucceeded(Message msg)
	{
		Log.v("webapp", "processRefreshResumeSucceeded(..)");
		
		// Refetches the statistics so the page reflects the refresh. m_action stays REFRESH_RESUME
		// for the success handler to finish the flow.
		getPersonalInfo();
	}
	

	
	//处理错误
	private void processErr(int err)
	{
		Log.v("webapp", "processErr(..)");
		
		if(err == BllConstant.TIMEOUT)
		{
			// A timed-out session is re-authenticated. m_action is left unchanged so
			// callActionAfterAuthAndLogin can resend the request it names.
			authAndLogin();
		}
		else
		{
			String info = "";//设置提示信息
			
			switch(err)
			{
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				
				info = "应用程序错误！";
				break;
			case BllConstant.REFRESH_RESUME_RESUME_INVALID:
				
				info = "您还没创建简历，刷新失败！";
				break;
			default:
				
				info = "其他错误！";
				break;
			}
			
			// A refresh started from the visible content reports through a dialog and closes the
			// processing dialog. A failed info load writes into the loading view instead, which is
			// still on screen.
			if(m_action == REFRESH_RESUME)
			{
				showWarningDialog(info, null);
				closeProcessingDialog();
				m_action = -1;
			}
			else
			{
				showWarningHeaderText(info);
			}
		}
	}
}
