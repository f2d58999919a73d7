/*
 * Checks what the app does from launch: the splash, then Home with its grid and login button, the
 * network error when nothing answers, and the optional and forced update prompts that follow a
 * version check. The update cases edit a copy of the seed so that the version check reports 2.0
 * with a chosen action, then serve that copy.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.pages.Home;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test starts its own server, or none at all, so stopping is the only shared step.
     */
    @After
    public void stop() {
        App.stop();
    }

    @Test
    public void startsToHomeWithItsTilesAndLoginButton() throws Exception {
        App.serve();
        Home home = App.startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_main_layout).getVisibility());
        assertEquals(9, ((GridView) home.findViewById(R.id.home_gridview)).getAdapter().getCount());
        assertEquals("登录", App.text(home, R.id.action_btn));
        UserAgent.instance().stop();
        UserAgent.instance().start();
        App.signIn(home);
        assertEquals("注销", App.text(home, R.id.action_btn));
    }

    @Test
    public void splashShowsVersionThenNetworkErrorWhenNoServer() throws Exception {
        // Binding port 0 and closing the socket straight away gives a free port with no listener,
        // so every request Home sends is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("webapp.host", "127.0.0.1");
            System.setProperty("webapp.port", String.valueOf(socket.getLocalPort()));
        }
        Home home = App.startHome();
        // The splash shows the version first, then the failed check raises the network dialog.
        assertEquals("版本1.0", App.text(home, R.id.home_splash_version));
        App.dialog("网络异常，请检查网络设置");
    }

    private Home startWithNewerVersion(String action) throws Exception {
        JSONObject seed = StandInServer.loadSeed();
        // Action 1 gives the optional prompt and action 2 the forced one, as the two tests below
        // expect.
        seed.getJSONObject("version").put("latest", "2.0").put("action", action);
        App.serve(seed);
        return App.startHome();
    }

    @Test
    public void optionalUpdateDownloadsThePackageAndAsksToInstallIt() throws Exception {
        // External storage is marked as mounted, which the download to webapp.apk needs in this
        // test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Home home = startWithNewerVersion("1");
        AlertDialog dialog = App.dialog("检测到有新版本2.0, 请更新！");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The install intent only comes once the download has finished, so the test polls for the
        // next started activity; the one-element array lets the lambda hand the intent out.
        App.waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().getPath().endsWith("/webapp.apk"));
    }

    @Test
    public void forcedUpdateOffersOnlyConfirm() throws Exception {
        startWithNewerVersion("2");
        AlertDialog dialog = App.dialog("检测到有新版本2.0, 请点击确定更新！");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        // The forced prompt hides its negative button, so updating is the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
