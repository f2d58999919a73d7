/*
 * Shows a login panel or a registration panel in one layout and runs the chosen request.
 * setActionMode switches the visible panel, clears its fields and records m_actionMode. startLogin
 * and startRegister check the input, fill the shared info objects and pass them to the inherited
 * login and register calls. After a successful registration, onRegisterSucceeded logs in with the
 * same credentials. The callbacks either close the processing dialog and warn, or on TIMEOUT call
 * doRetryAuthAction, after which callActionAfterAuth replays whatever m_actionMode names; the
 * result stays RESULT_CANCELED unless login succeeds.
 */
package com.rentenix.webapp.gui.pages;

import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.model.LoginInfo;
import com.rentenix.webapp.model.RegistrationInfo;
import com.rentenix.webapp.utils.UtilsConstant;

/*
 * 用户登录or注册窗口
 */
public class UserLoginOrRegister extends BaseActivity
{
	/**
	 * Values for m_actionMode: they choose the visible panel and which request callActionAfterAuth
	 * replays.
	 */
	private static final int ACTION_LOGIN    = 0;
	private static final int ACTION_REGISTER = 1;
	
	/**
	 * Set by setActionMode and also by the TIMEOUT branches of the failure callbacks, so it can
	 * name an action whose panel is not shown.
	 */
	private int              m_actionMode;
	
	/**
	 * Created once in initLoginMode and reused; startLogin and onRegisterSucceeded overwrite its
	 * name and password before each login.
	 */
	private LoginInfo        m_loginInfo;       // 用户登录信息
	private RegistrationInfo m_registrationInfo;// 用户注册信息

	// Activity创建
	@Override
	public void onActivityCreate(Bundle savedInstanceState)
	{
		// 设置布局文件
		setContentView(R.layout.user_login_or_register);

		// 进入用户登录模式
		setActionMode(ACTION_LOGIN); //默认为用户登录模式
		// Must run after setActionMode(ACTION_LOGIN): that call clears the login fields, and
		// initLoginMode then fills in the stored user name, which reversing the order would erase.
		// Both init calls must also run before any click, because they create the info objects
		// that startLogin and startRegister fill.
		initLoginMode();
		initRegisterMode();

		// 设置返回结果
		setResult(RESULT_CANCELED);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu is rebuilt each time it is prepared, so it is cleared first to keep the home
		// entry from being added twice.
		menu.clear();
		menu.add(0, Constant.MENU_GO_HOME, 0, "首页").setIcon(R.drawable.menu_goto_home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		switch (mi.getItemId())
		{
			case Constant.MENU_GO_HOME:
				goHome();
				break;
		}
		// Returns false even when the home item was handled.
		return false;
	}

	// 消息响应
	@Override
	public void onHandleMessage(Message msg)
	{
		// Empty...
	}

	// 设置操作模式(登录或注册)
	private void setActionMode(int actionMode)
	{
		LinearLayout layoutLogin = (LinearLayout) findViewById(R.id.content_login);
		LinearLayout layoutRgt = (LinearLayout) findViewById(R.id.content_register);
		TextView title = (TextView) findViewById(R.id.page_title);
		// Stays empty, and so blanks the title, for any mode other than the two constants.
		String str_title = "";

		switch (actionMode)
		{
			case ACTION_LOGIN:
				layoutLogin.setVisibility(View.VISIBLE);
				layoutRgt.setVisibility(View.GONE);
				// Switching panels throws away whatever was typed in the panel being shown.
				clearLoginContent();
				str_title = "用户登录";
				break;

			case ACTION_REGISTER:
				layoutLogin.setVisibility(View.GONE);
				layoutRgt.setVisibility(View.VISIBLE);
				clearRegisterContent();
				str_title = "用户注册";
				break;
		}

		//记录当前模式
		m_actionMode = actionMode;

		//变更标题
		title.setText(str_title);
	}
	
	///////////////////////////////////////////////////////////////////////////
	//用户登陆
	///////////////////////////////////////////////////////////////////////////

	// 初始化登陆模式
	private void initLoginMode()
	{
		// 读入自动登陆信息
		Config cfg = UserAgent.instance().getConfig();
		// The last user name written to the config file; it prefills the login field.
		String userName = cfg.getUserName();

		// 初始化输入栏
		EditText editUserName = (EditText) findViewById(R.id.login_user_name);
		editUserName.setText(userName);

		// 初始化登陆按钮
		Button btnLogin = (Button) findViewById(R.id.login_login_btn);
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startLogin();
			}
		});

		// 初始化注册按钮
		Button btnRegister = (Button) findViewById(R.id.login_register_btn);
		btnRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 设置成注册模式
				setActionMode(ACTION_REGISTER);
			}
		});

		// 初始化自动登陆开关
		CheckBox chkAutoLogin = (CheckBox) findViewById(R.id.auto_login_check);
		// The checkbox starts from the stored auto-login flag; onLoginSucceeded reads it back to
		// decide whether to save credentials.
		boolean isAutoLogin = UserAgent.instance().getConfig().isAutoLogin();
		chkAutoLogin.setChecked(isAutoLogin);

		//生成登录信息
		m_loginInfo = new LoginInfo();
	}

	// 开始登录
	private void startLogin()
	{
		// 读入登陆信息
		EditText editUserName = (EditText) findViewById(R.id.login_user_name);
		EditText editPassword = (EditText) findViewById(R.id.login_password);
		// Raw text with no trimming, so a name of only spaces passes the empty check below.
		String userName = editUserName.getText().toString();//用户名
		String password = editPassword.getText().toString();//密码

		// 检查参数合法性
		if (userName.length() == 0 || password.length() == 0)
		{
			// Both fields are required; nothing is sent and no processing dialog appears.
			showWarningDialog("请填写完整的帐号信息！", null);
			return;
		}

		// 弹出等待对话框
		showProcessingDialog("正在登录。。。");

		// 设置用户名和密码
		m_loginInfo.setUserName(userName);
		// The processing dialog is already up; the success and non-timeout failure callbacks close
		// it.
		m_loginInfo.setPassword(password);

		// 提交用户登陆
		login(m_loginInfo);

		//保存配置信息
		Config config = UserAgent.instance().getConfig();
		// The user name is saved whether or not the login later succeeds; the password is saved
		// only by writeToConfig.
		config.setUserName(userName);
		config.writeToConfigFile(this, "config.txt");// 写入文件
	}

	// 认证后，重新调用动作
	@Override
	public void callActionAfterAuth()
	{
		// Replays the last action with the info object it used. After a retried login that
		// followed a registration, the mode has been reset to ACTION_LOGIN, so the replay is a
		// login and not a second registration.
		switch (m_actionMode)
		{
			case ACTION_LOGIN:
				//调用登录动作
				login(m_loginInfo);
				break;
			case ACTION_REGISTER:
				//调用注册动作
				register(m_registrationInfo);
				break;
			default:
				break;
		}
	}

	// 回调函数：登陆成功
	@Override
	public void onLoginSucceeded()
	{
		// 关闭登陆对话框
		closeProcessingDialog();

		// 判断"自动登陆"CheckBox
		CheckBox cbAuto = (CheckBox) findViewById(R.id.auto_login_check);
		// Unchecked means the config keeps whatever auto-login values it had before.
		boolean autoLogin = cbAuto.isChecked();
		if (autoLogin)
		{
			// 将登陆信息写入配置文件
			writeToConfig();
		}

		// 设置返回结果为"成功登录"
		setResult(Constant.RESULT_SUCCEED);

		// 返回上一个窗口
		goBack();
	}

	// 回调函数：登陆失败
	@Override
	public void onLoginFailed(int errorCode)
	{
		// On TIMEOUT the processing dialog stays open and no warning appears. The mode is forced
		// to login, because this failure can also come from the login that onRegisterSucceeded
		// starts while the register panel is shown.
		if (errorCode == BllConstant.TIMEOUT)
		{
			// Period错误，重试
			doRetryAuthAction();
			//返回登录动作
			m_actionMode = ACTION_LOGIN;
		}
		else
		{
			// 改变对话框内容：登陆失败
			closeProcessingDialog();
			String message;
			// Any code other than the two login errors is reported as a network problem.
			switch (errorCode)
			{
				case BllConstant.LOGIN_PARAMETER_ERROR:
					message = "参数错误！";
					break;
				case BllConstant.LOGIN_USER_OR_PASSWORD_ERROR:
					message = "用户名或密码错误！";
					break;
				default:
					message = "网络异常！";
					break;
			}
			showWarningDialog(message, null);
		}
	}

	// 清空登陆模式中的各文本输入框
	private void clearLoginContent()
	{
		EditText editUserName = (EditText) findViewById(R.id.login_user_name);
		EditText editPassword = (EditText) findViewById(R.id.login_password);
		editUserName.setText("");
		editPassword.setText("");
	}

	// 把自动登陆信息写入配置文件
	private void writeToConfig()
	{
		//获取会话
		Session session = UserAgent.instance().getSession();
		
		//写入配置
		Config config = UserAgent.instance().getConfig();
		// The credentials come from the Session, not from the text fields.
		config.setUserName(session.getUserName());
		config.setPassword(session.getPassword());
		config.setAutoLogin(true);
		config.writeToConfigFile(this, "config.txt");
	}
	
	///////////////////////////////////////////////////////////////////////////
	//用户注册
	///////////////////////////////////////////////////////////////////////////

	// 初始化注册模式
	private void initRegisterMode()
	{
		// 初始化注册按钮
		Button registerbtn = (Button) findViewById(R.id.register_register_btn);
		registerbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startRegister();
			}
		});

		// 初始化登陆按钮
		Button btnLogin = (Button) findViewById(R.id.register_login_btn);
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setActionMode(ACTION_LOGIN); // 进入登陆模式
			}
		});

		//生成注册信息
		m_registrationInfo = new RegistrationInfo();
	}

	// 开始注册
	private void startRegister()
	{
		// 注册基本信息
		EditText editUserName = (EditText) findViewById(R.id.register_user_name);
		EditText editEmail = (EditText) findViewById(R.id.register_email);
		EditText editPassword = (EditText) findViewById(R.id.register_password);
		EditText editRepassword = (EditText) findViewById(R.id.register_confirm_password);
		String userName = editUserName.getText().toString();//用户名
		String email = editEmail.getText().toString();//邮箱
		String password = editPassword.getText().toString();//密码
		String repassword = editRepassword.getText().toString();// 确认密码

		// 检查注册信息完整性
		if (userName.length() == 0 || email.length() == 0 || password.length() == 0 || repassword.length() == 0)
		{
			showWarningDialog("请填写完整的帐号信息！", null);
			return;
		}

		// 检查用户名格式
		char firstChar = userName.charAt(0);
		// A plain char-code range test from 'A' to 'z'; for example, "1abcdef" is rejected here
		// before its length is checked.
		if (firstChar < 'A' || firstChar > 'z')
		{
			showWarningDialog("首字符必须是英文字母，请重新输入！", null);
			return;
		}
		// Runs after the first-character test, so "Ab1" passes that test and fails here.
		if (userName.length() < 6)
		{
			showWarningDialog("用户名必须是6位或6位以上，请重新输入！", null);
			return;
		}

		// 检查邮箱格式
		if (!UtilsConstant.isEmail(email))
		{
			// Format checks run in a fixed order, and only the first failing one is reported.
			showWarningDialog("邮箱格式不正确，请重新输入！", null);
			return;
		}

		// 检查密码格式
		if (password.length() < 6)
		{
			showWarningDialog("密码必须是6位或6位以上，请重新输入！", null);
			return;
		}

		// 检查密码重复性
		if (password.compareTo(repassword) != 0)
		{
			// compareTo returns 0 only for identical strings, so the two entries must match
			// exactly, including case.
			showWarningDialog("您输入的密码不一致，请重新输入！", null);
			return;
		}

		// 弹出等待对话框
		showProcessingDialog("正在提交。。。");

		// 设置注册信息
		m_registrationInfo.setUserName(userName);
		m_registrationInfo.setEmail(email);
		m_registrationInfo.setPassword(password);
		
		//提交申请
		register(m_registrationInfo);
	}

	//回调函数：注册成功
	@Override
	public void onRegisterSucceeded(RegistrationInfo regInfo)
	{
		//更改等待对话框内容
		changeProcessingDialogText("注册成功，正在登录...");

		//生成登录信息，重试登录时也用它
		m_loginInfo.setUserName(regInfo.getUserName());
		// The registered name and password become the login credentials, so a retried login after
		// TIMEOUT resends them.
		m_loginInfo.setPassword(regInfo.getPassword());
		
		//开始登录
		login(m_loginInfo);
	}

	//回调函数：注册失败
	@Override
	public void onRegisterFailed(RegistrationInfo regInfo, int errCode)
	{
		// Same handling as a login timeout: the dialog stays open and the mode is set so the retry
		// resends the registration.
		if (errCode == BllConstant.TIMEOUT)
		{
			// Period错误，重试
			doRetryAuthAction();
			//返回注册动作
			m_actionMode = ACTION_REGISTER;
		}
		else
		{
			// 提示注册失败原因
			String result = "";

			// Codes not listed here leave the message as the empty string.
			switch (errCode)
			{
				case BllConstant.FORBIDDEN:
				case BllConstant.NET_ERROR:
					result = "网络异常！";
					break;
				case BllConstant.APPLICATION_ERROR:
					result = "应用程序错误！";
					break;
				case BllConstant.REGISTER_USER_EXISTS:
					result = "用户名已存在！";
					break;
				case BllConstant.REGISTER_EMAIL_EXISTS:
					result = "邮箱已注册！";
					break;
				case BllConstant.REGISTER_CONDITION_ERROR:
					result = "您填写的内容不符合规定！";
					break;
			}

			// The warning is shown before the processing dialog is closed.
			showWarningDialog(result, null);
			closeProcessingDialog();
		}
	}

	// 清空注册模式中的各文本输入框
	private void clearRegisterContent()
	{
		EditText editUserName = (EditText) findViewById(R.id.register_user_name);
		EditText editEmail = (EditText) findViewById(R.id.register_email);
		EditText editPassword = (EditText) findViewById(R.id.register_password);
		EditText editRepassword = (EditText) findViewById(R.id.register_confirm_password);
		editUserName.setText("");
		editEmail.setText("");
		editPassword.setText("");
		editRepassword.setText("");
	}
}
