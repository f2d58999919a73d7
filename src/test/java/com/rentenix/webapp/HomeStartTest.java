package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentenix.webapp.gui.pages.Home;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void splashShowsVersionThenNetworkErrorOnClosedPort() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("webapp.host", "127.0.0.1");
        System.setProperty("webapp.port", String.valueOf(port));

        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        assertEquals("版本1.0", ((TextView) home.findViewById(R.id.home_splash_version)).getText().toString());

        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("网络异常，请检查网络设置", shadowOf(dialog).getMessage().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_splash).getVisibility());
    }
}
