/*
 * Edits the user's cover letter. It loads the letter from the personal service, lets the user edit
 * it in a box limited to MAX_NUM characters, and sends it back on save. Load and save are both
 * asynchronous, and their results return as messages to onHandleMessage. m_action records which
 * request timed out, so the post-login callbacks can repeat it or report its failure. m_isChanged
 * makes goBack and goHome ask before leaving, and m_exitAction tells onClick which exit to
 * perform.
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
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.MyLetterInfo;

/**
 * The activity itself handles the button clicks of the discard-changes dialog that goBack and
 * goHome open.
 */
public class MyLetter extends BaseActivity implements DialogInterface.OnClickListener {
	/**
	 * Checked in afterTextChanged and shown as the counter's total. saveLetter checks only for
	 * empty text.
	 */
	private static final int MAX_NUM = 500;
	private EditText m_letterView;
	private View m_loadingView;
	/**
	 * Set by the text watcher after loading finishes; cleared only by a successful save.
	 */
	private boolean m_isChanged;
	/**
	 * Stays false until the first load attempt ends, so the text that updateGui sets does not
	 * count as a user edit.
	 */
	private boolean m_isInited;

    /* Action to repeat after a successful login */
    private static final int GET_LETTER = 0;
    private static final int MODIFY_LETTER = 1;
    
    /**
     * Starts as GET_LETTER and becomes MODIFY_LETTER only when a save times out; the post-login
     * callbacks read it.
     */
    private int m_action;

    /* Exit action */
    private int m_exitAction;
    private static final int GO_BACK = 0;
    private static final int GO_HOME = 1;
    
    /**
     * Reused for every save. A save retried after re-login sends the content stored before the
     * timeout.
     */
    private MyLetterInfo m_letterInfo;
    
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_editor);
		
		TextView title = (TextView) findViewById(R.id.editor_title);
		title.setText("我的求职信");
		
		EditText hintLetterView =(EditText) findViewById(R.id.editor_contents);
		hintLetterView.setHint("求职信息为投递简历时给企业附加的自我介绍性文字。");
		
        setEnterTextNum(0);
        
        TextView m_TotalNum = (TextView) findViewById(R.id.total_num);
        m_TotalNum.setText(String.valueOf(MAX_NUM));
        
        /* Loading view */
        m_loadingView = View.inflate(this, R.layout.common_loading, null);
        // Unlike the resume page, the editor is shown at once while the letter loads; the loading
        // panel appears only after a failed load.
        setLoadingView(false);
        
        Button save_btn = (Button) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				saveLetter();
			}
		});
        
        // The same box as hintLetterView above, found again by id.
        m_letterView = (EditText) findViewById(R.id.editor_contents);
        m_letterView.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				Log.v("webapp","MyLetter::onTextChanged() " + s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Log.v("webapp","MyLetter::afterTextChanged() " + s.toString());
				
				// Before the first load ends, changes come from updateGui and only move the
				// counter.
				if (m_isInited) {
					m_isChanged = true;
				}
				
				String content = s.toString();
				int num = content.length(); 
				
				// For example, a 501st character shows the warning and leaves the counter at its
				// last value, 500. The text itself is kept.
				if (num > MAX_NUM) {
					showWarningDialog("您输入的字数超过限制，请修改！", null);
				} else {
					setEnterTextNum(num);
				}
			}
		});
        
        m_isChanged = false;
        m_isInited = false;
        
        m_exitAction = GO_BACK;
        m_action = GET_LETTER;
        m_letterInfo = new MyLetterInfo();
        
        getMyLetter();
        
	}

	@Override
    public void goBack() {
        /* Ask before discarding changes, otherwise finish activity directly */
        if (m_isChanged) {
            // Set before the dialog opens so that onClick knows which exit the user asked for.
            m_exitAction = GO_BACK;
            showWarningDialog2("您已修改过求职信，确认不保存就退出吗！", this, this);
        } else {
            super.goBack();
        }
    }

	@Override
    public void goHome() {
        /* Ask before discarding changes, otherwise finish activity directly */
        if (m_isChanged) {
            m_exitAction = GO_HOME;
            showWarningDialog2("您已修改过求职信，确认不保存就退出吗！", this, this);
        } else {
            super.goHome();
        }
    }

	
	private void setEnterTextNum(int num) {
        TextView m_EnterNum = (TextView) findViewById(R.id.enter_num);
        m_EnterNum.setText(String.valueOf(num));
    }
	
	private void getMyLetter() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/GetMyLetter";
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		try {
			service.getMyLetter(session, url);
		} catch(Exception ex) {
			String info = "应用程序错误！";
			setHeaderText(info);
		}
	}
	
	private void saveLetter() {
		String content = m_letterView.getText().toString();
		
		// A text over MAX_NUM is not rejected here and is sent as is.
		if (content.length() == 0) {
			showWarningDialog("您的求职信内容为空，请填写后再保存", null);
		} else {
			// The dialog stays up until a modify message arrives or doSaveLetter throws. On a
			// timeout it also stays open through the re-login and the retried save.
			showProcessingDialog("正在提交。。。");
			m_letterInfo.setContent(content);
			
			doSaveLetter();
		}
	}
	
	private void doSaveLetter() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String url = config.getUrl() + "/" + "/MyJoobbe.asmx/ModifyMyLetter";
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		try {
			service.modifyMyLetter(session, url, m_letterInfo);
		} catch(Exception ex) {
			String info = "应用程序错误！";
			closeProcessingDialog();
			
			showWarningDialog(info, null);
		}
		
	}
	
	private void setHeaderText(String message) {
        TextView txtView = (TextView) m_loadingView.findViewById(R.id.common_loading_text);
        txtView.setText(message);

        ProgressBar pb = (ProgressBar) m_loadingView.findViewById(R.id.progressBar);
        pb.setVisibility(View.INVISIBLE);
    }
	

	private void setLoadingView(boolean flag) {
        LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.loading_box);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_box);

        loadingLayout.removeView(m_loadingView);
        if (flag) {
            loadingLayout.addView(m_loadingView);
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
	
	
	private void updateGui(MyLetterInfo info) {
		// A null info leaves the box as it is. Otherwise setText triggers the text watcher, which
		// updates the counter.
		if (info != null) {
			String content = info.getContent();
    		m_letterView.setText(content);
		}
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_GET_MY_LETTER_SUCCEEDED:
			processGetMyLetterSucceeded(msg);
			break;
		case EventConstant.ON_GET_MY_LETTER_FAILED:
			processGetMyLetterFailed(msg.arg1);
			break;
		case EventConstant.ON_MODIFY_MY_LETTER_SUCCEEDED:
			processModifyMyLetterSucceeded(msg);
			break;
		case EventConstant.ON_MODIFY_MY_LETTER_FAILED:
			processModifyMyLetterFailed(msg.arg1);
			break;
		default:
            break;
		}
		
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp","onAuthAndLoginFailed(..)");
		
		// The original error code is passed on, so it gets the same message mapping as a failed
		// load or save.
		switch (m_action) {
        case GET_LETTER:
        	processGetMyLetterFailed(err);
            break;
        case MODIFY_LETTER:
        	processModifyMyLetterFailed(err);
        	break;
        default:
            break;
        }
		
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp","callActionAfterAuthAndLogin(..)");
		
		switch (m_action) {
        case GET_LETTER:
            getMyLetter();
            break;
        case MODIFY_LETTER:
            // Calls doSaveLetter rather than saveLetter. The content is already in m_letterInfo
            // and the processing dialog is still open.
            doSaveLetter();
        	break;
        default:
            break;
        }
	}
	
	private void processGetMyLetterSucceeded(Message msg) {

		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();
		
		try {
			// The editor is shown before parsing; the catch switches back to the loading panel
			// with an error.
			setLoadingView(false);

			MyLetterInfo info = (MyLetterInfo) data.getInfo(0);
			updateGui(info);
		} catch (Exception ex) {
			String info = "应用程序错误";

			setLoadingView(true);
			setHeaderText(info);
		}

        // Runs even when parsing threw, so edits made afterwards count as changes either way.
        m_isInited = true;
	}

	private void processGetMyLetterFailed(int error) {
		String info = "";
		
		/* Error 1 means the session needs to log in again */
		if (error == BllConstant.TIMEOUT) {
			// Recorded so that callActionAfterAuthAndLogin repeats the load, not a save.
			m_action = GET_LETTER;
			authAndLogin();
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
			
			setLoadingView(true);
			setHeaderText(info);
			// Set on this path too, so the user can still type a letter after a failed load and
			// have it tracked.
			m_isInited = true;
		}
	}
	
	/* ModifyMyLetter */
	private void processModifyMyLetterSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		// The reply is fetched, but nothing from it is used; reaching this handler counts as
		// success.
		session.getResponseData();

		closeProcessingDialog();
		// Cleared only once the save succeeded, so back still asks after a failed one.
		m_isChanged = false;

		try {
			Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();

		} catch (Exception ex) {
			String info = "应用程序错误";

			setLoadingView(false);
			showWarningDialog(info, null);
		}

	}
	
	/* ModifyMyLetter */
	private void processModifyMyLetterFailed(int error) {
		String info = "";
		
		/* Error 1 means the session needs to log in again */
		if (error == BllConstant.TIMEOUT) {
			// Recorded so that callActionAfterAuthAndLogin repeats the save with the stored
			// m_letterInfo.
			m_action = MODIFY_LETTER;
			authAndLogin();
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

			// The editor stays visible with the unsaved text, and m_isChanged stays true, so the
			// user can retry or is asked again on exit.
			setLoadingView(false);
			showWarningDialog(info, null);
			closeProcessingDialog();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 // The YES button calls the base class exits directly. The overrides would open the dialog
		 // again, because m_isChanged is still true.
		 switch(which) {
	        case DialogInterface.BUTTON_POSITIVE:
	            Log.v("webapp","你点击的YES~" );

	            if(m_exitAction == GO_BACK) {
	                super.goBack();
	            }else if(m_exitAction == GO_HOME) {
	                super.goHome();
	            }
	            break;
	            case DialogInterface.BUTTON_NEGATIVE:
	            Log.v("webapp","你点击的NO~" );
	            // NO keeps the user on the page and resets the pending exit to the default.
	            m_exitAction = GO_BACK;
	            break;
	        default:
	        	break;
	         
	        }     
	}
	
}
