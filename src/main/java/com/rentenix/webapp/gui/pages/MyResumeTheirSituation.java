/*
 * Lets the user view and edit the self-evaluation of a resume, whose text is written in a separate
 * editor page and shown here only as a character count. Creation shows a loading view and asks the
 * personal service for the stored record; onHandleMessage handles the get and modify events,
 * filling the page, confirming a save or passing failures to processErr. Save refuses to send
 * while the count label is empty, and otherwise sends m_info. On a session timeout processErr
 * calls authAndLogin, after which m_action picks the request that callActionAfterAuthAndLogin
 * repeats. m_isInfoChanged is set when the editor reports a change, and it makes back ask before
 * leaving.
 */
package com.rentenix.webapp.gui.pages;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.rentenix.webapp.model.myjoobbe.ResumeSelfDescriptionInfo;

public class MyResumeTheirSituation extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, TextWatcher 
{
	/**
	 * Holds the count label such as 已录入40字, not the self-evaluation text; the text is kept in
	 * m_info.
	 */
	private TextView m_selfEvaluationView;
	
	private RelativeLayout m_selfEvaluationBtn; // 描述(填写)
	
	/**
	 * Starts empty so the editor can open before loading ends; it is then replaced by a clone of
	 * the loaded record and updated from each editor result.
	 */
	private ResumeSelfDescriptionInfo m_info;
	
	/**
	 * Set when the editor reports a change; cleared in onHandleMessage only when a get or modify
	 * reply succeeds.
	 */
	private boolean m_isInfoChanged;; // 内容是否发生了改变
	/**
	 * Becomes true at the end of updateGui; onTextChanged checks it before marking a change.
	 */
	private boolean m_isInitialized;
	
	private TextView m_saveBtn;
	private TextView m_backBtn;
	
	private View m_loadingView;
	
	private static final int GET_INFO = 0;
	private static final int MODIFY_INFO = 1;
	
    /**
     * Request to repeat after a timeout forces a new login: processErr writes it, and
     * callActionAfterAuthAndLogin and onAuthAndLoginFailed read it.
     */
    private int m_action; // 正准备做哪个操作
    
    /**
     * Sent to the editor as word_number_limit, so the self-evaluation allows up to 800 characters
     * there.
     */
    private static final int WORD_NUMBER_LIMIT_SELF_DESCRIPTION = 800;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState)
	{
		// setUpViews must run first: it creates m_loadingView, which setLoadingView adds to the
		// loading box.
		setUpViews();
		initListener();
		
		setLoadingView(true);
		
		m_info = new ResumeSelfDescriptionInfo();
		
		m_isInfoChanged = false;
		m_isInitialized = false;
		
		// Records the load as the pending request before starting it.
		m_action = GET_INFO;
		getResumeSelfEvaluationInfo();
	}
	
	private void setUpViews()
	{
		setContentView(R.layout.my_resume_their_situation);
		m_loadingView = View.inflate(this, R.layout.common_loading, null);
		
		m_selfEvaluationView = (TextView) findViewById(R.id.myresume_their_situation_selfassessment);
		m_saveBtn = (TextView) findViewById(R.id.footer_save_btn);
		m_backBtn = (TextView) findViewById(R.id.footer_back_btn);
		m_selfEvaluationBtn = (RelativeLayout) findViewById(R.id.rlayout_myresume_their_situation_selfassessment);
	}
	
	private void initListener()
	{
		m_selfEvaluationBtn.setOnClickListener(this);
		m_saveBtn.setOnClickListener(this);
		m_backBtn.setOnClickListener(this);
	}

	public void onClick(View v) 
	{
		// Compares the clicked view by identity with the fields found in setUpViews.
		if (v == m_selfEvaluationBtn)
			onSelfEvaluationClick();
		else if (v == m_saveBtn)
			onSave();
		else if (v == m_backBtn)
			onBack();
	}
	
	private void onSave()
	{
		// 自我评价必须填写
		String selfEvaluation = m_selfEvaluationView.getText().toString();
		// The check reads the count label rather than the text: updateGui and onActivityResult set
		// the label empty when the self-evaluation has zero characters, so that case is refused
		// before any dialog opens.
		if (selfEvaluation.length() == 0)
		{
			showWarningDialog("请您填写自我评价！", null);
			return;
		}
		
		// Only a success reply or the modify branch of processErr closes this dialog.
		showProcessingDialog("正在提交。。。");
		modifyResumeSelfEvaluationInfo();
	}
	private void onBack()
	{
		goBack();
	}
	@Override
	public void goBack()
	{
		// RESULT_OK is set before the decision, so the caller sees it whether the user saved or
		// not; when content changed, this activity is passed as the dialog's listener, so the
		// answer comes to onClick(DialogInterface, int).
		setResult(RESULT_OK);
		
		// 如果内容未被修改过，返回上一页；如果内容被修改过，询问是否不保存就退出
		if (m_isInfoChanged)
    	    showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this);
        else
            super.goBack();
	}
	/**
	 * Handles the leave-without-saving dialog; the positive button calls super.goBack(), which
	 * skips the changed check in this class's goBack.
	 */
	public void onClick(DialogInterface dialog, int button) 
    {
        switch(button)
        {
            case DialogInterface.BUTTON_POSITIVE:
            {
                Log.v("webapp", "你点击的YES~");
                super.goBack();
            }
            case DialogInterface.BUTTON_NEGATIVE:
            {
                Log.v("webapp", "你点击的NO~");
                break;
            }
            default:
                break;
        }
    }

	/**
	 * Opens CommonEditor with a title, the current self-evaluation and the 800 limit; the result
	 * comes back to onActivityResult under PAGE_RESUME_SELF_DESCRIPTION.
	 */
	private void onSelfEvaluationClick()
	{
		Intent intent = new Intent();
		intent.setClass(this, CommonEditor.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("title", "自我评价");
		bundle.putString("content", m_info.getSelfEvaluation());
		bundle.putInt("word_number_limit", WORD_NUMBER_LIMIT_SELF_DESCRIPTION);
		intent.putExtras(bundle);
		
		goForwardForResult(intent, Constant.PAGE_RESUME_SELF_DESCRIPTION, false);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case Constant.PAGE_RESUME_SELF_DESCRIPTION:
			{
				if (resultCode == RESULT_OK)
				{
					Bundle bundle = data.getExtras();
					String content = bundle.getString("content");
					// A content_changed value above zero marks the page changed; zero keeps the
					// earlier flag.
					int flag = bundle.getInt("content_changed");
					if (flag > 0)
					{
						m_isInfoChanged = true;
					}
					
					// A 40-character result makes the label read 已录入40字; an empty one clears it.
					int length = (content).length();
					String temp = "";
					if (length > 0)
					{
						temp = "已录入" + String.valueOf(length) + "字";
					}
					m_selfEvaluationView.setText(temp);
					
					// Only m_info holds the new text; the server gets it on the next save.
					m_info.setSelfEvaluation(content);
				}
				break;
			}
		}
	}
    
	/**
	 * True puts m_loadingView in loading_box and hides content_box; false takes it out and shows
	 * content_box. The two calls must alternate, because addView fails while the view already has
	 * a parent.
	 */
	private void setLoadingView(boolean shouldLoadingViewVisible)
	{
		LinearLayout loadingLayout = (LinearLayout)findViewById(R.id.loading_box);
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_box);
		
		if (shouldLoadingViewVisible)
		{
			loadingLayout.addView(m_loadingView);
			
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		else
		{
			loadingLayout.removeView(m_loadingView);
			
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Turns the loading view into an error banner: its text is replaced and its spinner hidden, so
	 * it only shows while the loading state is visible.
	 */
	private void showWarningHeaderText(String text)
	{
		TextView txtView = (TextView) m_loadingView.findViewById(R.id.common_loading_text);
		txtView.setText(text);
		
		ProgressBar progressBar = (ProgressBar) m_loadingView.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	private void getResumeSelfEvaluationInfo()
    {
        Session session = UserAgent.instance().getSession();
        Config config = UserAgent.instance().getConfig();
        String uri = config.getUrl() + "/" + "/MyJoobbe.asmx/GetResumeSelfDescriptionInfo";
        // 5: 个人服务
        PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);

        try
        {
        	// The outcome is handled in onHandleMessage as
        	// ON_GET_RESUME_SELF_DESCRIPTION_INFO_SUCCEEDED or
        	// ON_GET_RESUME_SELF_DESCRIPTION_INFO_FAILED.
        	service.getResumeSelfDescriptionInfo(session, uri);
        }
        catch(Exception e)
        {
        	String err = "应用程序错误！";
        	// Content is still hidden, so the message goes into the loading header.
        	showWarningHeaderText(err);
        }
    }
	private void modifyResumeSelfEvaluationInfo()
    {
        Session session = UserAgent.instance().getSession();
        Config config = UserAgent.instance().getConfig();
        String uri = config.getUrl() + "/" + "/MyJoobbe.asmx/ModifyResumeSelfDescriptionInfo";
        // 5: 个人服务
        PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);

        try
        {
        	// Sends all of m_info, including the text last returned by the editor.
        	service.modifyResumeSelfDescriptionInfo(session, uri, m_info);
        }
        catch(Exception e)
        {
        	String err = "应用程序错误！";
        	// The error text goes into the loading header, as on the get path.
        	showWarningHeaderText(err);
        }
    }
	/**
	 * Example: a 40-character self-evaluation sets the label to 您已录入40字; an empty one leaves the
	 * label blank.
	 */
	private void updateGui(ResumeSelfDescriptionInfo info)
	{
		String selfEvaluation = info.getSelfEvaluation();
		
		String tip = "";
		int length = selfEvaluation.length();
		if (length != 0)
		{
			tip = "您已录入" + String.valueOf(length) + "字";
		}
		m_selfEvaluationView.setText(tip);
		
		// Marks loading as finished.
		m_isInitialized = true;
	}
	
	@Override
    public void onHandleMessage(Message message)
    {
		// Only a reply that succeeded clears the changed flag, so back still asks after a failed save.
    	
        switch (message.what)
        {
        	/********用于"获取"**********/
            case EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_SUCCEEDED: // 获取成功
            {
                m_isInfoChanged = false;
                processGetResumeSelfEvaluationInfoSucceeded(message);
                break;
            }
            case EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_FAILED: // 获取失败
            {
                // arg1 carries the error code that processErr turns into a message.
                processErr(message.what, message.arg1);
                break;
            }
            
            /********用于"修改"**********/
            case EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_SUCCEEDED: // 修改成功
            {
                m_isInfoChanged = false;
                processModifyResumeSelfEvaluationInfoSucceeded(message);
                break;
            }
            case EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_FAILED: // 修改失败
            {
                processErr(message.what, message.arg1);
                break;
            }
        }
    }
	
	@Override
	public void callActionAfterAuthAndLogin()
    {
        Log.v("webapp", "callActionAfterAuthAndLogin(..)");

        // Reissues whichever request timed out, as recorded in processErr before authAndLogin.
        switch (m_action)
        {
            case GET_INFO:
            {
            	getResumeSelfEvaluationInfo();
                break;
            }
            case MODIFY_INFO:
            {
            	modifyResumeSelfEvaluationInfo();
            	break;
            }
        }
    }
    @Override
    public void onAuthAndLoginFailed(int err)
    {
        Log.v("webapp", "onAuthAndLoginFailed(..)");

        // Only GET_INFO or MODIFY_INFO are ever assigned to m_action, so a case below always
        // replaces this -1.
        int handleCode = -1;
        switch (m_action)
        {
            case GET_INFO:
            {
                handleCode = EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_FAILED;
                break;
            }
            case MODIFY_INFO:
            {
            	handleCode = EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_FAILED;
            	break;
            }
        }
        // The login failure is shown in the same place the pending request's failure would be.
        processErr(handleCode, err);
    }
	
	private void processGetResumeSelfEvaluationInfoSucceeded(Message message)
	{
		// The Session in the message carries the ResponseData, whose first info entry is the
		// self-description record.
		Session session = (Session) message.obj;
        ResponseData responseData = session.getResponseData();
        try
        {
        	// 隐藏"正在加载"提示，显示详细内容
        	setLoadingView(false);
        	
        	ResumeSelfDescriptionInfo info = (ResumeSelfDescriptionInfo) responseData.getInfo(0);
        	
        	m_info = null;
        	// m_info now holds the clone, not the response entry.
        	m_info = (ResumeSelfDescriptionInfo)info.clone();
        	updateGui(m_info);
        }
        catch(Exception e)
        {
        	// On any failure while reading the record, the loading view that was just removed is
        	// added back with this text in its header.
        	String err = "应用程序错误";
        	setLoadingView(true);
        	showWarningHeaderText(err);
        	return;
        }
	}
	private void processModifyResumeSelfEvaluationInfoSucceeded(Message message)
    {
		// Closes the processing dialog from onSave; the changed flag was already reset in
		// onHandleMessage.
		closeProcessingDialog();
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
    }
	
	private void processErr(int handleCode, int err)
    {
        // Stays empty for an error code not listed below, which then shows as an empty message.
        String errStr = "";
        switch (err)
        {
            // A timeout records the failed request, starts a new login and returns without a
            // message.
            case BllConstant.TIMEOUT: // 会话超时
            {
                switch (handleCode)
                {
                	case EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_FAILED:
                	{
                		m_action = GET_INFO;
                		break;
                	}
                	case EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_FAILED:
                	{
                		m_action = MODIFY_INFO;
                		break;
                	}
                }
                authAndLogin();
                // 之后看callActionAfterAuthAndLogin()，onAuthAndLoginFailed(...)
                return;
            }
            case BllConstant.FORBIDDEN: // 网络错误
            case BllConstant.NET_ERROR: // 服务器错误
            {
                errStr = "网络异常，请稍后再试！";
                break;
            }
            case BllConstant.APPLICATION_ERROR: // 应用程序错误
            {
                errStr = "应用程序错误！";
                break;
            }
        }
        // Load failures show the text in the loading header. Save failures show it in a dialog
        // and close the processing dialog that onSave opened.
        switch (handleCode)
        {
        	case EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_FAILED:
        	{
        		showWarningHeaderText(errStr);
        		break;
        	}
        	case EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_FAILED:
        	{
        		showWarningDialog(errStr, null);
        		closeProcessingDialog();
        		break;
        	}
        }
    }

	public void afterTextChanged(Editable s) 
	{
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Before updateGui has run, text changes leave the flag unchanged.
		if (m_isInitialized)
		{
			m_isInfoChanged = true;
		}
	}
}
