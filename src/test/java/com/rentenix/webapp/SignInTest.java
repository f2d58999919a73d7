package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentenix.webapp.gui.pages.Home;
import com.rentenix.webapp.gui.pages.UserLoginOrRegister;

import com.rentenix.webapp.gui.pages.MyJoobbe;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Home home;

    /**
     * Runs before every test, so no session or page carries over between tests; serve comes first
     * so that Home's start-up requests have a server to reach.
     */
    @Before
    public void start() throws Exception {
        App.serve();
        home = App.startHome();
    }

    @After
    public void stop() {
        App.stop();
    }

    /**
     * The action button reads 登录 only while signed out, so callers must be signed out; when signed
     * in, the same click logs out instead, as logoutFromHome shows.
     */
    private UserLoginOrRegister openLogin() throws Exception {
        App.click(home, R.id.action_btn);
        return App.next(home, UserLoginOrRegister.class);
    }


    @Test
    public void registerSignsTheNewAccountIn() throws Exception {
        UserLoginOrRegister page = openLogin();
        App.click(page, R.id.login_register_btn);
        // A successful registration also signs the new account in, so the page finishes on its own
        // and the store then holds newuser1 with the typed email.
        App.register(page, "newuser1", "new1@example.com", "passw0rd", "passw0rd");
        App.waitFor(page::isFinishing);
        App.returnTo(home, page);
        assertEquals("注销", App.text(home, R.id.action_btn));
        assertEquals("new1@example.com", App.server.data.getJSONObject("accounts").getJSONObject("newuser1").getString("email"));
    }

    @Test
    public void registerRefusesTakenNamesAndBadFields() throws Exception {
        UserLoginOrRegister page = openLogin();
        App.click(page, R.id.login_register_btn);
        // A refused attempt leaves the register page open, so each later call reuses it; the
        // server's refusals (taken name, taken email) come first, then the checks on the fields
        // themselves.
        App.register(page, "seeker01", "other@example.com", "passw0rd", "passw0rd");
        App.dialog("用户名已存在！");
        App.register(page, "newuser2", "seeker01@example.com", "passw0rd", "passw0rd");
        App.dialog("邮箱已注册！");
        App.register(page, "newuser2", "", "passw0rd", "passw0rd");
        App.dialog("请填写完整的帐号信息！");
        App.register(page, "abc", "a@example.com", "passw0rd", "passw0rd");
        App.dialog("用户名必须是6位或6位以上，请重新输入！");
        App.register(page, "newuser2", "not-an-email", "passw0rd", "passw0rd");
        App.dialog("邮箱格式不正确，请重新输入！");
        App.register(page, "newuser2", "a@example.com", "passw0rd", "passw0rd2");
        App.dialog("您输入的密码不一致，请重新输入！");
    }

    /**
     * Signs in as seeker01 with the given password and can tick auto-login before submitting; it
     * ends back on Home with the button reading 注销, so later steps start signed in.
     */
    private void logIn(String password, boolean autoLogin) throws Exception {
        UserLoginOrRegister page = openLogin();
        App.type(page, R.id.login_user_name, "seeker01");
        App.type(page, R.id.login_password, password);
        if (autoLogin) App.click(page, R.id.auto_login_check);
        App.click(page, R.id.login_login_btn);
        App.waitFor(page::isFinishing);
        App.returnTo(home, page);
        assertEquals("注销", App.text(home, R.id.action_btn));
    }

    @Test
    public void autoLoginIsKeptAndSignsInOnTheNextStart() throws Exception {
        UserLoginOrRegister page = openLogin();
        // Submitting the empty form only raises the incomplete-account dialog; going back then
        // returns to Home, so logIn can open the page again.
        App.click(page, R.id.login_login_btn);
        App.dialog("请填写完整的帐号信息！");
        App.click(page, R.id.common_back_btn);
        App.returnTo(home, page);
        // The quote and backslash in this password check that config.txt stores it as JSON that
        // reads back unchanged.
        logIn("sec\"ret\\01", true);
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(home.getFilesDir(), "config.txt").toPath()), "UTF-8"));
        assertEquals("seeker01", config.getString("userName"));
        assertEquals("sec\"ret\\01", config.getString("password"));
        // The auto-login flag is kept as the string 1, not as a boolean.
        assertEquals("1", config.getString("isAutoLogin"));

        // A second Home acts as the next launch: the saved auto-login signs in without the login
        // page, so seeker01 is counted as signed in twice.
        home = App.startHome();
        App.waitFor(() -> "注销".equals(App.text(home, R.id.action_btn)));
        assertEquals(2, App.server.data.getJSONObject("accounts").getJSONObject("seeker01").getInt("logins"));
    }

    @Test
    public void logoutFromHome() throws Exception {
        logIn("secret01", false);
        App.click(home, R.id.action_btn);
        // While signed in, the action button logs out, shows the success toast and turns back to
        // 登录.
        App.toast("注销成功！");
        assertEquals("登录", App.text(home, R.id.action_btn));
    }

    @Test
    public void aFailedReloginIsReportedToThePage() throws Exception {
        logIn("secret01", false);
        // Tile 4 opens the personal centre; waiting for the view count of 2次 makes sure the page
        // has loaded before the server is swapped out.
        App.tile(home, 4);
        MyJoobbe centre = App.next(home, MyJoobbe.class);
        App.waitFor(() -> "2次".equals(App.text(centre, R.id.myjoobbe_person_view_count)));
        // The service restarts and forgets the session, and signing in again then fails.
        int port = Integer.parseInt(System.getProperty("webapp.port"));
        // Stopping App.server frees the port, and the broken server then binds it, so the app's
        // requests reach the broken server without any change.
        App.server.stop();
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        broken.createContext("/", ex -> {
            // Any other call gets 408, so the refresh finds its session gone; the sign-in it then
            // attempts gets 500, which the page must report.
            ex.sendResponseHeaders(ex.getRequestURI().toString().contains("AuthAndLogin") ? 500 : 408, -1);
            ex.close();
        });
        broken.start();
        try {
            App.click(centre, R.id.myjoobbe_refresh_resume);
            App.dialog("网络异常，请稍后再试！");
        } finally {
            broken.stop(0);
            App.server.start(0);
        }
    }
}
