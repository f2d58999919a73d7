/*
 * Collects feedback text and an optional contact, then posts them through MoreService. Submitting
 * fills one FeedBackInfo and shows a processing dialog. The service replies with a message, and
 * the reply either shows a success toast or maps the error code to a warning. A text watcher marks
 * the form as edited so that leaving asks for confirmation, and a timeout triggers
 * re-authentication, after which the same info is posted again.
 */
package com.rentenix.webapp.gui.pages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.MoreService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.model.FeedBackInfo;

public class TheMoreFeedBack extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, TextWatcher {
	private TextView m_contactView;
	private EditText m_contentView;
	private Button m_submitBtn;
	/**
	 * Reused across submits and retries; callActionAfterAuth reposts whatever the last submit
	 * stored here.
	 */
	private FeedBackInfo m_feedBackInfo;
	/**
	 * Only edits to the content field set this flag, since the contact field has no watcher. It is
	 * cleared on every service reply and decides whether goBack asks first.
	 */
	private boolean m_isInfoChanged;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.the_more_feed_back);
		m_contentView = (EditText) findViewById(R.id.feedbackcontent);
		m_contactView = (TextView) findViewById(R.id.contacts);

		m_submitBtn = (Button) findViewById(R.id.submit_btn);
		m_contentView.addTextChangedListener(this);
		m_submitBtn.setOnClickListener(this);
		m_feedBackInfo = new FeedBackInfo();
		m_isInfoChanged = false;		
	}

	@Override
	public void goBack() {
		// With unsaved edits, this activity is passed as both dialog listeners, so the user's
		// choice arrives in onClick(DialogInterface, int).
		if(m_isInfoChanged) {
			showWarningDialog2("您已修改过内容，确认不保存就退出吗！", this, this);
		} else {
			super.goBack();
		}		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {// "确认"按钮不保存退出本页
			Log.v("webapp", "你点击的YES~");
			// super.goBack is required here. Calling the overridden goBack would find the flag
			// still set and show the dialog again.
			super.goBack();
			break;
		}
		case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
			Log.v("webapp", "你点击的NO~");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		String content = m_contentView.getText().toString();
		// Only empty content is rejected. Whitespace-only text passes, and the contact may be
		// empty.
		if(content.length() == 0) {
			showWarningDialog("请您填写您的反馈意见！", null);
		} else {
			String contact = m_contactView.getText().toString();
			m_feedBackInfo.setContent(content);
			m_feedBackInfo.setContact(contact);
			showProcessingDialog("正在提交。。。");
			postFeedBack();
		}
	}

	private void postFeedBack() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		// The post URL is the configured base URL followed by the service path.
		String url = config.getUrl() + "/" + "/More.asmx/FeedBack";
		MoreService service = (MoreService) UserAgent.instance().getServiceManager().getService(BllConstant.MORE);
		try {
			// postFeedBack returns before the reply, and the outcome comes back later as a
			// message. An exception here instead closes the dialog and shows an application-error
			// warning.
			service.postFeedBack(session, url, m_feedBackInfo);
		} catch (Exception e) {
			showWarningDialog("应用程序错误！", null);
			closeProcessingDialog();
		}
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		// Any reply, success or failure, clears the edited flag. After a submit attempt, going
		// back therefore leaves without asking.
		m_isInfoChanged = false;
		switch (msg.what) {
			case EventConstant.ON_POST_FEEDBACK_INFO_SUCCEEDED: // post feedback succeeded
				processPostFeedBackInfoSucceeded(msg);
				break;
	        case EventConstant.ON_POST_FEEDBACK_INFO_FAILED: // post feedback failed
	        	processErr(msg.arg1);
				break;
			default:
				break;
		}
	}
	@Override
	public void callActionAfterAuth() {
		postFeedBack();
	}

	@Override
	public void onReAuthFailed(int err) {
		processErr(err);
	}
	
	private void processPostFeedBackInfoSucceeded(Message msg) {
        //get session information
        Session session = (Session) msg.obj;
        session.getResponseData();
        
        Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();

        //dismiss the processing dialog
        closeProcessingDialog();
	}
	
	private void processErr(int error) {
		String info = "";
		// A timeout keeps the processing dialog open and retries authentication. On success,
		// callActionAfterAuth posts the same info again; on failure, onReAuthFailed comes back
		// here.
		if (error == BllConstant.TIMEOUT) { // authentication error
			doRetryAuthAction();
		} else {
			switch (error) {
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
			showWarningDialog(info, null);
			closeProcessingDialog();
		}
	}

	// 文本改变之前响应的方法
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 文本内容改变的时候响应的方法
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This fires on any change, including deleting back to the original text, so the flag does
		// not prove the content differs.
		m_isInfoChanged = true;
	}

	// 文本内容改变之后响应的方法
	@Override
	public void afterTextChanged(Editable s) {
	}
}
