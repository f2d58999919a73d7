/*
 * Changes the account password. onClick rejects an empty old, new or confirm field and a confirm
 * entry that differs from the new one, then stores the old and new values in the shared
 * PasswordInfo and asks AuthService to send the change. The outcome arrives later through
 * onHandleMessage. On success the new password is written into Config and config.txt and the page
 * moves on to MyJoobbe. On failure a warning is shown, or on timeout authAndLogin runs, whose
 * callbacks either resend the same PasswordInfo or pass the error back to the failure handler.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.AuthService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.model.PasswordInfo;

/**
 * 
 * 修改密码
 *
 */
public class ChangePassword extends BaseActivity implements Button.OnClickListener {
	private TextView m_oldPasswordView;
	private TextView m_newPasswordView;
	private TextView m_confirmPasswordView;
	private Button m_submitBtn;
	
	/**
	 * Filled by onClick and read again after the request, so both a resend after re-login and the
	 * success handler use the pair the user submitted.
	 */
	private PasswordInfo m_passwordInfo;
	
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
    	setUpViews();
		initListener();
    	m_passwordInfo = new PasswordInfo();
    }

    private void setUpViews() {
    	setContentView(R.layout.user_modify_password);
    	m_oldPasswordView = (TextView)findViewById(R.id.user_modify_password_old);
    	m_newPasswordView = (TextView)findViewById(R.id.user_modify_password_new);
    	m_confirmPasswordView = (TextView)findViewById(R.id.user_modify_password_confirm);
    	m_submitBtn = (Button) findViewById(R.id.submit_btn);
    	
    }
    
	private void initListener() {
		m_submitBtn.setOnClickListener(this);
	}
	
	@Override
    public void onClick(View v) {
		String info = "";
		String oldPassword = m_oldPasswordView.getText().toString();
		if (oldPassword.length() == 0) {
			info = "请您输入旧密码！";
			showWarningDialog(info, null);
			return;
		}
		String newPassword = m_newPasswordView.getText().toString();
		if (newPassword.length() == 0) {
			info = "请您输入新密码！";
			showWarningDialog(info, null);
			return;
		}
		String confirmPassword = m_confirmPasswordView.getText().toString();
		if (confirmPassword.length() == 0) {
			info = "请您再输一次新密码！";
			showWarningDialog(info, null);
			return;
		}
		// The strings must be exactly equal, case included, so "abc" and "abC" are rejected.
		if (newPassword.compareTo(confirmPassword) != 0) {
			info = "您输入的新密码不一致，请重新输入！";
			showWarningDialog(info, null);
			return;
		}
		m_passwordInfo.setOldPassword(oldPassword);
		m_passwordInfo.setNewPassword(newPassword);
		modifyPassword();
	}
	
	private void modifyPassword() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		final String url = config.getUrl() + "/" + "/Authenticate.asmx/ChangePassword";
		Log.v("webapp", url);
		AuthService authService = (AuthService)UserAgent.instance().getServiceManager().getService(BllConstant.AUTH);
		//使用消息传递机制
		try {
			// The result is not returned here; it comes back as an ON_CHANGE_PASSWORD_* message,
			// with the error code in arg1 on failure.
			authService.changePassword(session, url, m_passwordInfo);
		} catch (Exception e) {
			String msg = "应用程序错误！";
			showWarningDialog(msg, null);
		}
	}

    @Override
    public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_CHANGE_PASSWORD_SUCCEEDED:
			processChangePasswordSucceeded(msg);
		    break;
		case EventConstant.ON_CHANGE_PASSWORD_FAILED:
			processChangePasswordFailed(msg.arg1);
		    break;
		default:
			break;
		}
	}
    
    private void processChangePasswordSucceeded(Message msg) {
		Session session = (Session)msg.obj;
		session.getResponseData();
		
		Config config = UserAgent.instance().getConfig();
		// Keeps the stored password in step with the server, and writing config.txt makes it
		// persist beyond this process.
		config.setPassword(m_passwordInfo.getNewPassword());
		config.writeToConfigFile(ChangePassword.this, "config.txt");
		
		final String msg_text = "修改成功！";
		Toast.makeText(ChangePassword.this, msg_text, Toast.LENGTH_SHORT).show();
		
		Intent intent = new Intent();
		intent.setClass(ChangePassword.this, MyJoobbe.class);
		goForward(intent, false);
	}
    
    /* 重新授权并登录成功后，重新执行修改密码 */
    @Override
	public void callActionAfterAuthAndLogin() {
    	// Resends the values already held in m_passwordInfo, so the user does not retype them.
    	modifyPassword();
    }
    
    /* 重新授权并登录失败后，由本页面自行处理错误 */
    @Override
	public void onAuthAndLoginFailed(int err) {
    	processChangePasswordFailed(err);
    }
    
    private void processChangePasswordFailed(int error) {
		String msg = "";
		switch (error) {
		// FORBIDDEN and NET_ERROR both show the same network warning.
		case BllConstant.FORBIDDEN:
			msg = "网络异常，请稍后再试！";
			break;
		case BllConstant.NET_ERROR:
			msg = "网络异常，请稍后再试！";
			break;
		case BllConstant.TIMEOUT:
	    	// Return skips the dialog; the result comes back through callActionAfterAuthAndLogin
	    	// or onAuthAndLoginFailed.
	    	authAndLogin();
	    	return;
		case BllConstant.APPLICATION_ERROR:
			msg = "应用程序错误！";
			break;
	    case BllConstant.CHANGE_PASSWORD_PASSWORD_ERROR:
	    	msg = "您输入的旧密码错误！";
	    	break;
	    default:
			break;
		}
		showWarningDialog(msg, null);
	}
}
