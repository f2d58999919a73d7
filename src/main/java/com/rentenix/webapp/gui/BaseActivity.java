/*
 * Common base for the app's screens. It registers each instance with the shared ActivityManager,
 * wires the back key and back button to goBack, and shows warning and processing dialogs. It also
 * drives login, logout, registration and authorization through UserAgent. Results arrive as
 * messages on m_handler, which ActivityEventHandler passes to sub-handlers and then to
 * handleMessage. Known event codes are routed by m_action, the pending operation, to overridable
 * callbacks, and other codes go to onHandleMessage. m_action is reset to NONE before each callback
 * runs, so a callback may start a new operation.
 */
package com.rentenix.webapp.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.gui.pages.UserLoginOrRegister;
import com.rentenix.webapp.model.LoginInfo;
import com.rentenix.webapp.model.RegistrationInfo;
import com.rentenix.webapp.model.ResponseData;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseActivity extends Activity {

	/**
	 * Codes kept in m_action for the operation awaiting a result; NONE means nothing is pending.
	 */
	final private static int LOGIN = 0;
	final private static int LOGOUT = 1;
	final private static int REGISTER = 2;
	final private static int RE_AUTH_ACTION = 3;
	final private static int AUTH_AND_ACTION = 4;
	final private static int NONE = -1;

	protected final static int IDLE = 0;
	protected final static int LOADING = 1;

	/**
	 * Finishes this activity whenever an intent with action "exit" is broadcast; it is registered
	 * in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver m_broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v("webapp", "BaseActivity::onReceive finish");
			finish();
		}
	};

	/**
	 * The activity that launched this one, copied from ActivityManager on create and on every
	 * resume; goBack makes it active again.
	 */
	private BaseActivity m_prevActivity;
	
	/**
	 * Built during construction, so it is bound to the looper of the thread that constructs the
	 * activity, and sendMessage delivers there.
	 */
	private ActivityEventHandler m_handler = new ActivityEventHandler(this);
	private ArrayList<Handler> m_subHandlers = new ArrayList<Handler>();
	private Thread m_thread = null;
	/**
	 * Clones of the credentials, kept so that login or register can be replayed with the same data
	 * after an authorization success.
	 */
	private LoginInfo m_loginInfo = null;
	private RegistrationInfo m_regInfo = null;

	private AlertDialog m_normalWarningDialog = null;
	private AlertDialog.Builder m_processingDialogBuilder = null;
	private View m_processingDialogView = null;
	private AlertDialog m_processingDialog = null;

    /**
     * Default area; the name and id are set independently, and nothing here ties one to the other.
     */
    private String m_currentAreaName = "广东";
    private int m_currentAreaId = 10;
	
	private int m_state = IDLE;
	/**
	 * Only one pending operation is tracked, so starting another before a result arrives
	 * overwrites it and the result goes to the newer one.
	 */
	private int m_action = NONE;

	public abstract void onActivityCreate(Bundle savedInstanceState);

	public abstract void onHandleMessage(Message msg);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before onActivityCreate runs, so subclass setup already sees this as active,
		// with m_prevActivity set to the activity that called goForward.
		UserAgent.instance().getActivityManager().setActiveActivity(this);
		m_prevActivity = UserAgent.instance().getActivityManager().getPrevActivity();

		this.onActivityCreate(savedInstanceState);

		// Looked up only after onActivityCreate; a layout without common_back_btn gets no
		// listener.
		ImageButton btnBack = (ImageButton) this.findViewById(R.id.common_back_btn);
		if (btnBack != null) {
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}	
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        boolean ret = true;

        // The first BACK press navigates through ActivityManager and is consumed; repeated BACK
        // events and all other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	goBack();
        } else {
        	ret = super.onKeyDown(keyCode, event);
        }
        
        return ret;
    }

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("webapp", "BaseActivity::onStart");

		m_state = IDLE;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v("webapp", "BaseActivity::onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("webapp", "BaseActivity::onResume");
		// Re-registering here makes this activity active again when the user returns to it,
		// because a forward call had cleared the active slot.
		UserAgent.instance().getActivityManager().setActiveActivity(this);
		m_prevActivity = UserAgent.instance().getActivityManager().getPrevActivity();
		StatService.onResume(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit");
		this.registerReceiver(m_broadcastReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("webapp", "BaseActivity::onPause");
		StatService.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("webapp", "BaseActivity::onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("webapp", "BaseActivity::onDestroy");
		this.unregisterReceiver(m_broadcastReceiver);
	}
	
	/**
	 * Adds a handler once, compared by identity, and ignores duplicates; nothing here removes
	 * handlers, so they stay for the activity's lifetime.
	 */
	public void addSubHandler(Handler handler) {
		boolean isExist = false;

		Iterator<Handler> iter = m_subHandlers.iterator();
		while(iter.hasNext()) {
			Handler temp = iter.next();
			if(temp == handler) {
				isExist = true;
			}
		}

		if(!isExist) {
			m_subHandlers.add(handler);
		}
	}
	
	/**
	 * Returns the live list, which ActivityEventHandler iterates for every message.
	 */
	public ArrayList<Handler> getSubHandlers() {
		return m_subHandlers;
	}

	public BaseActivity getPrevActivity() {
		return m_prevActivity;
	}

    public void setAreaName(String name){ 
        m_currentAreaName = name; 
    } 
     
    public String getAreaName(){
        return m_currentAreaName; 
    }  

    public void setAreaId(int id){ 
        m_currentAreaId = id; 
    } 
     
    public int getAreaId(){
        return m_currentAreaId; 
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt every time it opens, so the login entry appears only while the
		// session reports not logged in.
		menu.clear();
		menu.add(0, Constant.MENU_GO_HOME, 0, "首页").setIcon(R.drawable.menu_goto_home);
		
		Session session = UserAgent.instance().getSession();
		boolean isLogined = session.getLoginState();
		if(!isLogined) {
			menu.add(0, Constant.MENU_LOGIN_OR_REGISTER, 0, "登录/注册").setIcon(R.drawable.menu_icon_login_register);
		}
		return true;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case Constant.MENU_GO_HOME:
			goHome();
			break;
		case Constant.MENU_LOGIN_OR_REGISTER:
			goToLogin(LOGIN);
			break;
		default:
			break;
		}
		
		return false;
	}
    
    public void goHome() {
		UserAgent.instance().getActivityManager().goHome();
	}
	
	/**
	 * Returns true when already logged in. Otherwise it returns false so the caller stops, and
	 * shows a non-cancelable warning whose OK button opens the login screen with requestCode.
	 */
	public boolean checkAndGoToLogin(final int requestCode){
		boolean ret = true;
		Session session = UserAgent.instance().getSession();
		boolean isLogined = session.getLoginState();
		if(!isLogined) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goToLogin(requestCode);
				}	
			};
			showWarningDialog("您还没登录，请登录！",listener);
			ret = false;
		}
		
		return ret;
	}
	
	public void goToLogin(int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, UserLoginOrRegister.class);
		// Passing false keeps the duplicate-launch guard, so a second tap before coming back does
		// not open the login screen twice.
		goForwardForResult(intent,requestCode,false);
	}

	/**
	 * Marks RE_AUTH_ACTION, so a later auth success calls callActionAfterAuth and a failure calls
	 * onReAuthFailed.
	 */
	public void doRetryAuthAction() {
		UserAgent.instance().tryRequestAuth();
		m_action = RE_AUTH_ACTION;
	}

	public void callActionAfterAuth() {
		// Override in child: 重新提交授权认证后再执行原来的操作
	}

	public void onReAuthFailed(int err) {
		// Override in child: 重新提交授权认证后执行原来的操作失败
	}

	public void onRequestAuthSucceeded() {
		// Override in child: 授权认证成功
	}

	public void onRequestAuthFailed(int err) {
		// Override in child: 授权认证失败
	}

	/**
	 * Saves a clone and marks LOGIN. When tryRequestAuth returns true, the login is deferred, and
	 * processRequestAuthSucceeded clears m_action and calls login again with the clone, which
	 * repeats the check. When it returns false, the credentials go straight to UserAgent.login.
	 */
	public void login(LoginInfo loginInfo) {
		m_action = LOGIN;
		m_loginInfo = (LoginInfo) loginInfo.clone();
		UserAgent ua = UserAgent.instance();
		if(!ua.tryRequestAuth()) {
			ua.login(loginInfo);
		}
	}

	public void onLoginSucceeded() {
		// Override in child: 登录成功后要执行的动作
	}

	public void onLoginFailed(int err) {
		// Override in child: 登录失败后要执行的动作
	}

	/**
	 * Marks AUTH_AND_ACTION, so the next login result goes to callActionAfterAuthAndLogin or
	 * onAuthAndLoginFailed instead of the plain login callbacks.
	 */
	public void authAndLogin() {
		UserAgent.instance().authAndLogin();
		m_action = AUTH_AND_ACTION;
	}

	public void callActionAfterAuthAndLogin() {
		// Override in child: 认证并登录成功后要继续执行的动作
	}

	public void onAuthAndLoginFailed(int err) {
		// Override in child: 认证并登录失败后要执行的动作
	}

	/**
	 * The processing dialog is closed by processLogoutSucceeded or processLogoutFailed. An auth
	 * success while LOGOUT is pending calls logout again, and showProcessingDialog then replaces
	 * the open dialog.
	 */
	public void logout() {
		m_action = LOGOUT;
		showProcessingDialog("正在注销...");
		UserAgent ua = UserAgent.instance();
		ua.logout();
	}

	public void onLogoutSucceeded() {
		// Override in child: 注销成功后要执行的动作
	}

	public void onLogoutFailed(int err) {
		// Override in child: 注销失败后要执行的动作
	}

	/**
	 * Same deferral as login, with the registration copy; the clone, not regInfo, is what gets
	 * sent.
	 */
	public void register(RegistrationInfo regInfo) {
		m_action = REGISTER;
		m_regInfo = (RegistrationInfo) regInfo.clone();
		UserAgent ua = UserAgent.instance();
		if(!ua.tryRequestAuth()) {
			UserAgent.instance().register(m_regInfo);
		}
	}

	public void onRegisterSucceeded(RegistrationInfo regInfo) {
		// Override in child: 注册账号成功后要执行的动作
	}

	public void onRegisterFailed(RegistrationInfo regInfo, int err) {
		// Override in child: 注册账号失败后要执行的动作
	}

	public void goForward(Intent intent,boolean isNeedProcessMoreThanOneClick) {
		UserAgent.instance().getActivityManager().goForward(this, intent,isNeedProcessMoreThanOneClick);
	}

	public void goForwardForResult(Intent intent, int requestCode,boolean isNeedProcessMoreThanOneClick) {
		UserAgent.instance().getActivityManager().goForwardForResult(this, intent,requestCode,isNeedProcessMoreThanOneClick);
	}

	public void goBack() {
		UserAgent.instance().getActivityManager().goBack();
	}

	/**
	 * Posts msg to this activity's handler; ActivityManager.sendMessage reaches the active
	 * activity only through here.
	 */
	public void sendMessage(Message msg) {
		m_handler.sendMessage(msg);
	}

	/**
	 * Each call replaces the stored reference, so m_normalWarningDialog holds only the latest
	 * dialog; it cannot be cancelled and closes only through its button.
	 */
	public void showWarningDialog(String message,DialogInterface.OnClickListener positiveListener){
		AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(this).setTitle("信息确认").setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", positiveListener);
		
		m_normalWarningDialog = warningDialogBuilder.create();
		m_normalWarningDialog.show();	
	}
	
	/**
	 * The cancel button is added only when negativeListener is non-null.
	 */
	public void showWarningDialog2(String message, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(this).setTitle("信息确认").setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", positiveListener);
		if (negativeListener != null) {
			warningDialogBuilder.setNegativeButton("取消", negativeListener);
		}
		
		m_normalWarningDialog = warningDialogBuilder.create();
		m_normalWarningDialog.show();	
	}
	
	/**
	 * negativeText is ignored unless negativeListener is non-null.
	 */
	public void showWarningDialog3(String title, String message, String positiveText,DialogInterface.OnClickListener positiveListener,
			String negativeText,DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(positiveText, positiveListener);
		if (negativeListener != null) {
			warningDialogBuilder.setNegativeButton(negativeText, negativeListener);
		}
		
		m_normalWarningDialog = warningDialogBuilder.create();
		m_normalWarningDialog.show();	
	}

	/**
	 * Dismisses any open processing dialog before building a new one, so at most one is shown; the
	 * content view is inflated lazily inside changeProcessingDialogText.
	 */
	public void showProcessingDialog(String message) {
		if ((m_processingDialogBuilder != null) && (m_processingDialog != null)) {
			m_processingDialog.dismiss();
			m_processingDialogBuilder = null;
			m_processingDialog = null;
			// The old dialog still holds the view, so the new one inflates its own.
			m_processingDialogView = null;
		}

		m_processingDialogBuilder = new AlertDialog.Builder(this);
		m_processingDialogBuilder.setTitle("");
		changeProcessingDialogText(message);
		m_processingDialogBuilder.setCancelable(false);
		
		m_processingDialog = m_processingDialogBuilder.create();
		m_processingDialog.show();
	}

	/**
	 * Does nothing until a builder exists. The text goes into the cached view, which is the same
	 * object the shown dialog uses, so later calls update the visible dialog in place.
	 */
	public void changeProcessingDialogText(String text) {
		if (m_processingDialogBuilder != null) {
			if (m_processingDialogView == null) {
				m_processingDialogView = LayoutInflater.from(this).inflate(R.layout.common_large_loading, null);
			}

			TextView txtView = (TextView) m_processingDialogView.findViewById(R.id.common_loading_text);
			txtView.setText(text);
			m_processingDialogBuilder.setView(m_processingDialogView);
		}
	}
	
	/**
	 * Same pattern for the progress bar; the value is passed to ProgressBar.setProgress, which
	 * clamps it to the range 0 to max.
	 */
	public void setProcessingDialogProgress(int progress) {
		if (m_processingDialogBuilder != null) {
			if (m_processingDialogView == null) {
				m_processingDialogView = LayoutInflater.from(this).inflate(R.layout.common_large_loading, null);
			}

			ProgressBar progressBar = (ProgressBar) m_processingDialogView.findViewById(R.id.progressBar);
			progressBar.setProgress(progress);
			m_processingDialogBuilder.setView(m_processingDialogView);
		}
	}

	/**
	 * Does nothing when no dialog is open; dropping the view makes the next dialog inflate a fresh
	 * one.
	 */
	public void closeProcessingDialog() {
		if (m_processingDialog != null) {
			m_processingDialog.dismiss();
			m_processingDialog = null;
			m_processingDialogView = null;
		}
	}

	/**
	 * Known event codes go to the private routers below, and every other code goes to
	 * onHandleMessage, so subclasses see only codes this class does not route.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_REQUEST_AUTH_SUCCEEDED:
			processRequestAuthSucceeded(msg);
			break;
		case EventConstant.ON_REQUEST_AUTH_FAILED:
			processRequestAuthFailed(msg);
			break;
		case EventConstant.ON_LOGIN_SUCCEEDED:
			processLoginSucceeded(msg);
			break;
		case EventConstant.ON_LOGIN_FAILED:
			processLoginFailed(msg);
			break;
		case EventConstant.ON_LOGOUT_SUCCEEDED:
			processLogoutSucceeded(msg);
			break;
		case EventConstant.ON_LOGOUT_FAILED:
			processLogoutFailed(msg);
			break;
		case EventConstant.ON_REGISTER_SUCCEEDED:
			processRegisterSucceeded(msg);
			break;
		case EventConstant.ON_REGISTER_FAILED:
			processRegisterFailed(msg);
			break;
		default:
			onHandleMessage(msg);
			break;
		}
	}

	/**
	 * Replays the deferred operation recorded in m_action; for example, LOGIN calls
	 * login(m_loginInfo) again. Any other state, including AUTH_AND_ACTION, ends in
	 * onRequestAuthSucceeded.
	 */
	private void processRequestAuthSucceeded(Message msg) {
		switch (m_action) {
		case LOGIN:
			m_action = NONE;
			login(m_loginInfo);
			break;
		case LOGOUT:
			m_action = NONE;
			logout();
			break;
		case REGISTER:
			m_action = NONE;
			register(m_regInfo);
			break;
		case RE_AUTH_ACTION:
			m_action = NONE;
			callActionAfterAuth();
			break;
		default:
			m_action = NONE;
			onRequestAuthSucceeded();
			break;
		}
	}

	/**
	 * msg.obj is cast to Session and dereferenced, so it must be a non-null Session. The failure
	 * is reported through the callback of the waiting operation. With REGISTER pending,
	 * onRegisterFailed gets the first info item of the response data, or null when there is none.
	 */
	private void processRequestAuthFailed(Message msg) {
		final int err = msg.arg1;
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		switch (m_action) {
		case LOGIN:
			m_action = NONE;
			onLoginFailed(err);
			break;
		case LOGOUT:
			m_action = NONE;
			onLogoutFailed(err);
			break;
		case REGISTER: {
			m_action = NONE;
			RegistrationInfo info = null;
			if (data != null) {
				info = (RegistrationInfo) data.getInfo(0);
			}
			onRegisterFailed(info, err);
		}
			break;
		case RE_AUTH_ACTION:
			m_action = NONE;
			onReAuthFailed(err);
			break;
		default:
			m_action = NONE;
			onRequestAuthFailed(err);
			break;
		}
	}

	/**
	 * AUTH_AND_ACTION selects the continuation callback; every other state, including a login not
	 * started here, gets onLoginSucceeded.
	 */
	private void processLoginSucceeded(Message msg) {
		if (m_action == AUTH_AND_ACTION) {
			m_action = NONE;
			callActionAfterAuthAndLogin();
		} else {
			m_action = NONE;
			onLoginSucceeded();
		}
	}

	private void processLoginFailed(Message msg) {
		int err = msg.arg1;

		if (m_action == AUTH_AND_ACTION) {
			m_action = NONE;
			onAuthAndLoginFailed(err);
		} else {
			m_action = NONE;
			onLoginFailed(err);
		}
	}

	/**
	 * The success toast is shown here before onLogoutSucceeded, so subclasses need not show it.
	 */
	private void processLogoutSucceeded(Message msg) {
		m_action = NONE;
		closeProcessingDialog();
		Toast.makeText(this, "注销成功！",Toast.LENGTH_SHORT).show();
		onLogoutSucceeded();
	}

	private void processLogoutFailed(Message msg) {
		int err = msg.arg1;

		m_action = NONE;
		closeProcessingDialog();
		onLogoutFailed(err);
	}

	/**
	 * The registered info is the first item of the session's response data, or null when the
	 * response has none.
	 */
	private void processRegisterSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		m_action = NONE;
		RegistrationInfo info = null;
		if (data != null) {
			info = (RegistrationInfo) data.getInfo(0);
		}
		onRegisterSucceeded(info);
	}

	private void processRegisterFailed(Message msg) {
		int err = msg.arg1;
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		m_action = NONE;
		RegistrationInfo info = null;
		if (data != null) {
			info = (RegistrationInfo) data.getInfo(0);
		}
		onRegisterFailed(info, err);
	}
}
