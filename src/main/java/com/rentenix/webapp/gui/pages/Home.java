/*
 * Runs the home screen: a grid of service entries, a keyword search box, an area picker and a
 * login/logout button, with a splash shown over it at start. init wires the views and then starts
 * the shared UserAgent, whose session login state decides the menu items and the action button
 * text. The startup chain moves through the public callbacks: auth succeeded, optional auto-login,
 * then a version check whose result comes back as a message to onHandleMessage. Pages that need a
 * login pass a page code to checkAndGoToLogin, and onActivityResult reopens that page when login
 * returns RESULT_SUCCEED. The chosen area is kept on BaseActivity through setAreaName and
 * setAreaId and read back when a search starts.
 */
package com.rentenix.webapp.gui.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.Version;
import com.rentenix.webapp.gui.adapters.HomeAdapter;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.LoginInfo;

import java.util.UUID;

/**
 * Home页面
 */
public class Home extends BaseActivity implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    /**
     * Home screen. A splash covers the main layout until the user agent finishes the startup chain
     * of auth, optional auto-login and version check. Every end of that chain calls closeSplash.
     */
    private HomeAdapter m_adapter;
    private Button m_cityButton;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Full screen is set before the layout so the splash fills the screen, and init must come
        // after setContentView because every findViewById in it needs the inflated layout.
        Log.v("webapp", "onActivityCreate");

        // 全屏显示
        setFullScreen();
        // 设置content view
        setContentView(R.layout.home);
        // 初始化内容
        init();
    }

    /**
     * 建立菜单
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it is prepared, so its items follow the current login
        // state; clearing first keeps items from piling up. Login/logout gets order 0 and exit
        // gets 1, so exit is listed last.
        menu.clear();
        menu.add(0, Constant.MENU_EXIT, 1, "退出").setIcon(R.drawable.menu_icon_exit);

        Session session = UserAgent.instance().getSession();
        boolean isLogined = session.getLoginState();

        if (isLogined == false) {
            menu.add(0, Constant.MENU_LOGIN_OR_REGISTER, 0, "登录/注册").setIcon(R.drawable.menu_icon_login_register);
        } else {
            menu.add(0, Constant.MENU_LOGOUT, 0, "注销").setIcon(R.drawable.menu_icon_logout);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Constant.MENU_EXIT://退出程序
                showExitWarningDialog();
                break;
            case Constant.MENU_LOGOUT://登出
                logout();
                break;
            case Constant.MENU_LOGIN_OR_REGISTER://登录/注册
                // PAGE_HOME as the request code makes onActivityResult refresh the action button
                // when the login page returns.
                goToLogin(Constant.PAGE_HOME);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v("webapp", "BaseActivity::onStart");

        // Another page may have logged in or out while this one was stopped, so the button text is
        // read again from the session.
        setActionButtonText();
    }

    /**
     * 物理按钮事件
     * keyCode是物理按钮的键盘值
     * KeyEvent会根据keyCode的不同产生不同的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back opens the exit dialog; repeats from a held key and all
        // other keys return false and are left to default handling.
        boolean result = false;

        // 点返回按钮
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            showExitWarningDialog();
            result = true;
        }

        return result;
    }

    /**
     * 列表事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch uses the adapter's item id rather than the position, so the grid can be
        // reordered without changing this mapping.
        int sId = (int) m_adapter.getItemId(position);

        switch (sId) {
            case HomeAdapter.SEARCH_SERVICE://职位查询
                goToJobSearch();
                break;
            case HomeAdapter.JOBFAIR_SERVICE://招聘会
                goToJobFair();
                break;
            case HomeAdapter.INFO_SERVICE://招聘资讯
                goToJobNews();
                break;
            case HomeAdapter.ATTENTION_SERVICE://阅读简历
                goToReadMyResume();
                break;
            case HomeAdapter.MYJOOBBE_SERVICE://个人中心
                goToMyJoobbe();
                break;
            case HomeAdapter.MYRESUME_SERVICE://我的简历
                goToMyResume();
                break;
            case HomeAdapter.APPLYRECORD_SERVICE://求职记录
                goToJobApplyRecord();
                break;
            case HomeAdapter.INVITEDNOTICE_SERVICE://面试通知
                goToInterviewNotice();
                break;
            case HomeAdapter.MORE_SERVICE://更多
                goToTheMore();
                break;
            default:
                break;
        }
    }

    /**
     * 系统消息回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constant.PAGE_HOME:
                setActionButtonText();
                break;
            case Constant.PAGE_COMMON_DATA:
                // CommonData stores the chosen area in the "common_data_area" preferences before
                // returning; "广东" and 0 are used if nothing was stored.
                if (resultCode == Constant.COMMON_DATA_AREA) {
                    SharedPreferences pre = getSharedPreferences("common_data_area", MODE_PRIVATE);

                    String areaName = pre.getString("common_data_name", "广东");
                    int areaId = pre.getInt("common_data_id", 0);

                    m_cityButton.setText(areaName);
                    setAreaName(areaName);
                    setAreaId(areaId);
                }
                break;
            case Constant.PAGE_MY_JOOBBE://个人中心
                // The login-gated cases reopen the page the user first asked for only when login
                // returned RESULT_SUCCEED; any other result leaves the user on home.
                if (resultCode == Constant.RESULT_SUCCEED) {
                    goToMyJoobbe();
                }
                break;
            case Constant.PAGE_MY_RESUME://我的简历
                if (resultCode == Constant.RESULT_SUCCEED) {
                    goToMyResume();
                }
                break;
            case Constant.PAGE_JOB_APPLY_RECORD://求职记录
                if (resultCode == Constant.RESULT_SUCCEED) {
                    goToJobApplyRecord();
                }
                break;
            case Constant.PAGE_INTERVIEW_NOTICE://面试通知
                if (resultCode == Constant.RESULT_SUCCEED) {
                    goToInterviewNotice();
                }
                break;
            case Constant.PAGE_RESUME_BROWSING_HISTORY://阅读简历
                if (resultCode == Constant.RESULT_SUCCEED) {
                    goToReadMyResume();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化按钮
     */
    private void init() {
        // 初始化home右上角按钮
        Button action_btn = (Button) findViewById(R.id.action_btn);
        setActionButtonText();

        // Logging in goes to the login page with PAGE_HOME, while logging out calls logout and
        // refreshes the text at once; onLogoutSucceeded and onLogoutFailed refresh it again when
        // the result arrives.
        action_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = UserAgent.instance().getSession();
                boolean isLogined = session.getLoginState();

                if (isLogined == false) {
                    goToLogin(Constant.PAGE_HOME);
                } else {  // 注销操作
                    logout();

                    setActionButtonText();
                }
            }
        });

        // splash
        RelativeLayout splash = (RelativeLayout) findViewById(R.id.home_splash);
        // The splash stays visible and the main layout invisible until closeSplash swaps them.
        splash.setVisibility(View.VISIBLE);

        // 设置启动画面上的版本号
        TextView tvVersion = (TextView) findViewById(R.id.home_splash_version);
        tvVersion.setText("版本" + Version.getVersion());

        // 设置主界面不可见
        RelativeLayout layout_main = (RelativeLayout) findViewById(R.id.home_main_layout);
        layout_main.setVisibility(View.INVISIBLE);

        // 初始化GridView
        GridView homeGridView = (GridView) findViewById(R.id.home_gridview);

        m_adapter = new HomeAdapter(this);
        homeGridView.setAdapter(m_adapter);
        homeGridView.setOnItemClickListener(this);

        // 初始化地区选择按钮
        setAreaName("广东");
        setAreaId(10);

        m_cityButton = (Button) findViewById(R.id.common_city_button);
        // Opens CommonData in area mode under request code PAGE_COMMON_DATA; the choice is applied
        // in onActivityResult, not here.
        m_cityButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Home.this, CommonData.class);

                Bundle bundle = new Bundle();
                bundle.putInt("common_data_type", Constant.COMMON_DATA_AREA);
                intent.putExtras(bundle);

                goForwardForResult(intent, Constant.PAGE_COMMON_DATA, false);
            }
        });

        // search button
        Button searchBtn = (Button) findViewById(R.id.home_search_btn);
        // A final reference so the anonymous listener can reach this activity's BaseActivity
        // methods.
        final Home home = this;

        searchBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoCompleteTextView keywordView = (AutoCompleteTextView) findViewById(R.id.home_search_input);
                String keyword = keywordView.getText().toString();

                // An empty box only shows a warning. The text is not trimmed, so a keyword of
                // spaces still starts a search.
                if (keyword.length() == 0) {
                    ((BaseActivity) home).showWarningDialog("请输入关键字", null);
                } else {
                    JobSearchCondition condition = new JobSearchCondition();
                    UUID uuid = UUID.randomUUID();
                    String id = uuid.toString();

                    // Builds a full-text search on the keyword and the current area, with every
                    // other filter set to id 0 and name "不限". Example: keyword "java" with the
                    // default area gives area 10 "广东" and no other limits.
                    condition.setId(-1);
                    condition.setKeywordType(Constant.KEYWORD_FULL_TEXT);
                    condition.setKeyword(keyword);
                    condition.setAreaId(((BaseActivity) home).getAreaId());
                    condition.setAreaName(((BaseActivity) home).getAreaName());
                    condition.setJobCategoryId(0);
                    condition.setJobCategoryName("不限");
                    condition.setDateId(0);
                    condition.setDateName("不限");
                    condition.setNatureId(0);
                    condition.setNatureName("不限");
                    condition.setExperienceId(0);
                    condition.setExperienceName("不限");
                    condition.setEducationId(0);
                    condition.setEducationName("不限");
                    condition.setSalaryId(0);
                    condition.setSalaryName("不限");

                    Intent intent = new Intent();
                    intent.setClass((BaseActivity) home, JobSearchResult.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("job_search_condition", condition);
                    intent.putExtras(bundle);

                    // JobSearchResult receives the condition as a Serializable extra under
                    // "job_search_condition".
                    goForward(intent, false);
                }
            }
        });


        // Runs last, after all views exist, because every end of the startup chain calls
        // closeSplash, which looks up the splash and main layouts.
        initUa();
    }

    /**
     * 初始化ua相关
     */
    private void initUa() {
        // 配置文件
        Config config = new Config();
        // Settings are read from config.txt first, and then host and port are overwritten from
        // system properties with the given defaults. A port property that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        config.readConfigFile(this, "config.txt");
        config.setRemoteHost(System.getProperty("webapp.host", "api.service.example"));
        config.setRemotePort(Integer.parseInt(System.getProperty("webapp.port", "80")));
        config.setVersion(Version.getVersion());
        config.setMark(Version.getMark());

        // 实例化ua
        UserAgent.instance().setConfig(config);
        UserAgent.instance().start();
    }

    /**
     * 设为全屏
     */
    private void setFullScreen() {
        // Full screen lasts only while the splash shows. closeSplash calls quitFullScreen to undo
        // it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     */
    private void quitFullScreen() {
        // Clears the full-screen bit from the window attributes and also clears the no-limits
        // layout flag, so the main layout is laid out below the status bar.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 招聘会
     */
    private void goToJobFair() {
        Intent intent = new Intent();
        intent.setClass(this, JobFair.class);

        goForward(intent, false);
    }

    /**
     * 招聘资讯
     */
    private void goToJobNews() {
        Intent intent = new Intent();
        intent.setClass(this, JobNews.class);

        goForward(intent, false);
    }
    
    /**
     * 查询职位
     */
    private void goToJobSearch() {
        Intent intent = new Intent();
        intent.setClass(this, JobSearch.class);

        Bundle bundle = new Bundle();
        bundle.putInt("mode", Constant.ACTION_CODE_NONE);
        intent.putExtras(bundle);

        goForward(intent, false);
    }

    /**
     * 个人中心
     */
    private void goToMyJoobbe() {
        // The page opens only when checkAndGoToLogin returns true. The page code passed matches
        // the onActivityResult case that reopens this page once login returns RESULT_SUCCEED; the
        // other login-gated methods below follow the same pattern.
        if (checkAndGoToLogin(Constant.PAGE_MY_JOOBBE)) {
            Intent intent = new Intent();
            intent.setClass(this, MyJoobbe.class);

            goForward(intent, false);
        }
    }

    /**
     * 阅读简历
     */
    private void goToReadMyResume() {
        if (checkAndGoToLogin(Constant.PAGE_RESUME_BROWSING_HISTORY)) {
            Intent intent = new Intent();
            intent.setClass(this, MyJoobbeReadMyResume.class);

            goForward(intent, false);
        }
    }

    /**
     * 我的简历
     */
    private void goToMyResume() {
        if (checkAndGoToLogin(Constant.PAGE_MY_RESUME)) {
            Intent intent = new Intent();
            intent.setClass(this, MyResume.class);

            goForward(intent, false);
        }
    }

    /**
     * 求职记录
     */
    private void goToJobApplyRecord() {
        if (checkAndGoToLogin(Constant.PAGE_JOB_APPLY_RECORD)) {
            Intent intent = new Intent();
            intent.setClass(this, JobApplyRecord.class);

            goForward(intent, false);
        }
    }

    /**
     * 面试通知
     */
    private void goToInterviewNotice() {
        if (checkAndGoToLogin(Constant.PAGE_INTERVIEW_NOTICE)) {
            Intent intent = new Intent();
            intent.setClass(this, InterviewNotice.class);

            goForward(intent, false);
        }
    }

    /**
     * 更多
     */
    private void goToTheMore() {
        Intent intent = new Intent();
        intent.setClass(this, TheMore.class);

        goForward(intent, false);
    }

    /**
     * 设置login/loginout按钮的文字
     */
    private void setActionButtonText() {
    	Button action_btn = (Button) findViewById(R.id.action_btn);

        String text;
        Session session = UserAgent.instance().getSession();
        boolean isLogined = session.getLoginState();
        
        if (isLogined == false) {
            text = getText(R.string.common_text_login).toString();
        } else {
            text = getText(R.string.common_text_loginout).toString();
        }
        action_btn.setText(text);
    }

    /**
     * 退出程序确认提示框
     */
    private void showExitWarningDialog() {
        // The positive button uses this activity as its listener, so confirming reaches onClick
        // and then exit. The negative listener does nothing and only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("信息确认")
                .setMessage("退出程序吗？")
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    // 授权成功事件
    public void onRequestAuthSucceeded() {
        // Auto-login runs only when it is enabled and both the stored user name and password are
        // non-empty; its result continues in onLoginSucceeded or onLoginFailed. In every other
        // case the chain goes straight to the version check.
        Config config = UserAgent.instance().getConfig();

        if (config.isAutoLogin() == true) {
            String userName = config.getUserName();
            String password = config.getPassword();

            if ((userName.length() != 0) && (password.length() != 0)) {
                LoginInfo loginInfo = new LoginInfo();

                loginInfo.setUserName(userName);
                loginInfo.setPassword(password);

                login(loginInfo);
                return;
            }
        }

        UserAgent.instance().getUpdateManager().checkVersion(this);
    }

    // 授权失败事件
    public void onRequestAuthFailed(int err) {
        Log.v("webapp", "Home::onRequestAuthFailed");

        closeSplash();
        showWarningDialog();
    }

    // 登入成功事件
    public void onLoginSucceeded() {
        // After an auto-login succeeds the chain still goes through the version check before the
        // splash closes.
        setActionButtonText();

        UserAgent.instance().getUpdateManager().checkVersion(this);
    }

    // 登入失败事件
    public void onLoginFailed(int err) {
    	Log.v("webapp", "Home::onLoginFailed");

        // The splash is closed first so the dialog appears over the main screen.
        closeSplash();
        
        // Parameter and user/password errors mean the stored account is wrong, so only a notice is
        // shown. Other errors show the network dialog, which also offers to exit.
        if ((err != BllConstant.LOGIN_PARAMETER_ERROR) && (err != BllConstant.LOGIN_USER_OR_PASSWORD_ERROR)) {
        	showWarningDialog();
        } else {
        	showWarningDialog("帐号设置不正确，不能自动登录！", null);
        }
    }

    // 注销成功事件
    public void onLogoutSucceeded() {
        setActionButtonText();
    }

    // 注销失败事件
    public void onLogoutFailed(int err) {
        // The text is refreshed after a failed logout because the click handler in init had
        // already updated it.
        showWarningDialog("网络异常，不能注销", null);
        setActionButtonText();
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Only the two version-check results are handled here; both end the startup chain by
        // closing the splash.
        switch (msg.what) {
            case EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_SUCCEEDED://版本检查成功
                processCheckVersionSucceeded(msg);
                break;
            case EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_FAILED://版本检查失败
                processCheckVersionFailed(msg);
                break;
            default:
                break;
        }
    }

    private void processCheckVersionSucceeded(Message msg) {
        closeSplash();
    }

    private void processCheckVersionFailed(Message msg) {
        Log.v("webapp", "Home::processCheckVersionFailed");

        closeSplash();
        showWarningDialog();
    }

    /**
     * Swaps the splash for the main layout, drops full screen, and refreshes the action button
     * because auto-login may have changed the login state while the splash was shown.
     */
    private void closeSplash() {
        // 设置启动画面不可见
        RelativeLayout layout_splash = (RelativeLayout) findViewById(R.id.home_splash);
        layout_splash.setVisibility(View.INVISIBLE);

        // 设置主界面可见
        RelativeLayout layout_main = (RelativeLayout) findViewById(R.id.home_main_layout);
        layout_main.setVisibility(View.VISIBLE);

        quitFullScreen();
        setActionButtonText();
    }

    /**
     * Network error dialog: "确定" has no listener and only closes the dialog, while "退出" ends the
     * app through exit.
     */
    private void showWarningDialog() {
        Log.v("webapp", "Home::showWarningDialog");

        final Home home = this;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                home.exit();
            }
        };

        showWarningDialog3("错误", "网络异常，请检查网络设置", "确定", null, "退出", listener);
    }

    /**
     * 程序退出
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Receives the positive button of the exit confirmation dialog.
        exit();
    }

    /**
     * 退出程序
     */
    private void exit() {
        // Stops the user agent before finishing the activity, and then System.exit(0) ends the
        // process.
        UserAgent.instance().stop();

        // Close
        finish();
        System.exit(0);
    }

}
