/*
 * Builds the "more" menu screen, where five rows open the settings, help, feedback and about pages
 * or start a version check. The version check goes through the update manager, which answers later
 * with messages handled in onHandleMessage. A timeout error is treated as an authentication
 * problem: the page re-authenticates, logging in as well if the session is logged in. The
 * BaseActivity callbacks overridden here then repeat the check, or send the failure back into the
 * same error handler.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.Version;

public class TheMore extends BaseActivity {
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.the_more);
        RelativeLayout systemSettings_btn = (RelativeLayout) findViewById(R.id.systemSettings);
		systemSettings_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToSystemSettings();
			}
		});
		RelativeLayout helps_btn = (RelativeLayout) findViewById(R.id.helps);
		helps_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToHelps();
			}
		});
		RelativeLayout feedBack_btn = (RelativeLayout) findViewById(R.id.feedBack);
		feedBack_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToFeedBack();
			}
		});
		// The anonymous listener needs a final reference to the activity, because inside it `this`
		// is the listener itself.
		final TheMore more = this;
        RelativeLayout checkVersion_btn = (RelativeLayout) findViewById(R.id.checkVersion);
		checkVersion_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check is asynchronous and its result arrives later as a message in
				// onHandleMessage. The processing dialog shown next stays up until a success reply
				// or a non-timeout failure closes it.
				UserAgent.instance().getUpdateManager().checkVersion(more);
				more.showProcessingDialog("正在检查是否有新版本，请稍候。。。");
			}
		});
		RelativeLayout aboutUs_btn = (RelativeLayout) findViewById(R.id.aboutUs);
		aboutUs_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToAboutUs();
			}
		});
    }
    
    /**
     * The four goTo methods differ only in the target class. Each passes the same hard-coded value
     * under the key "city" and calls goForward with false.
     */
    private void goToSystemSettings(){
    	String city = "清远";
		Intent intent = new Intent();
		intent.setClass(this, TheMoreSystemSettings.class);
		Bundle bundle = new Bundle();
		bundle.putString("city", city);
		intent.putExtras(bundle);
		goForward(intent, false);
    }
    
    private void goToHelps(){
    	String city = "清远";
		Intent intent = new Intent();
		intent.setClass(this, TheMoreHelps.class);
		Bundle bundle = new Bundle();
		bundle.putString("city", city);
		intent.putExtras(bundle);
		goForward(intent, false);
    }
    
    private void goToFeedBack(){
    	String city = "清远";
		Intent intent = new Intent();
		intent.setClass(this, TheMoreFeedBack.class);
		Bundle bundle = new Bundle();
		bundle.putString("city", city);
		intent.putExtras(bundle);
		goForward(intent, false);
    }
    
    private void goToAboutUs(){
    	String city = "清远";
		Intent intent = new Intent();
		intent.setClass(this, TheMoreAboutUs.class);
		Bundle bundle = new Bundle();
		bundle.putString("city", city);
		intent.putExtras(bundle);
		goForward(intent, false);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // msg.what selects the outcome of the check. For a failure, arg1 carries the error code
        // that processCheckVersionFailed tests against BllConstant.TIMEOUT.
        switch (msg.what) {
        case EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_SUCCEEDED: // check version succeeded
            processCheckVersionSucceeded(msg);
            break;
        case EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_FAILED: // check version failed
            processCheckVersionFailed(msg.arg1);
            break;
        case EventConstant.ON_CHECK_VERSION_NO_CHANGED:{ // no new version
            // For a no-change reply, the installed version from Version is placed into the warning
            // text.
            String version = Version.getVersion();
            showWarningDialog("您已经安装了最新版本" + version + "，无需更新！", null);
            break;
        }
        default:
            break;
        }
    }
    
    private void processCheckVersionSucceeded(Message msg){
        //dismiss the processing dialog
        closeProcessingDialog();
    }
    
    /**
     * A timeout is not shown to the user; the processing dialog stays open while the check is
     * retried after authentication. Any other code closes the dialog and shows a network warning.
     */
    private void processCheckVersionFailed(int err){
        Log.v("webapp", "TheMore::processCheckVersionFailed");
    	if(err == BllConstant.TIMEOUT) { // authentication error
    		Session session = UserAgent.instance().getSession();
    		// A logged-in session goes through authAndLogin, and any other session through
    		// doRetryAuthAction. The overrides below decide what follows either path.
    		if(session.getLoginState()){
    			authAndLogin();
    		} else {
    			doRetryAuthAction();
    		}
    	} else {
        	//dismiss the processing dialog
        	closeProcessingDialog();
        	showWarningDialog("检查版本失败，请检查您的网络！", null);        		
    	}
    }

    /**
     * Re-authentication succeeded, so the version check is issued again, and its reply returns
     * through onHandleMessage as before.
     */
    @Override
    public void callActionAfterAuth() {
        UserAgent.instance().getUpdateManager().checkVersion(this);
    }

    /**
     * A failed re-authentication reuses the check-failure path. A non-timeout code therefore ends
     * in the network warning and closes the dialog.
     */
    @Override
	public void onReAuthFailed(int err) {
		processCheckVersionFailed(err);
	}
    
    @Override
    public void callActionAfterAuthAndLogin() {
        Log.v("webapp", "callActionAfterAuthAndLogin(..)");
        UserAgent.instance().getUpdateManager().checkVersion(this);
    }

    /**
     * Same handling as onReAuthFailed, but for the authAndLogin path taken when the session was
     * logged in.
     */
    @Override
    public void onAuthAndLoginFailed(int err) {
        Log.v("webapp", "onAuthAndLoginFailed(..)");
		processCheckVersionFailed(err);
    }
}
