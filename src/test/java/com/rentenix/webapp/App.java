package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.pages.Home;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Drives the app as a user would, against the stand-in server. */
public class App {
    public static StandInServer server;

    /** Starts the stand-in server on a free port from the given seed and points the app at it. */
    public static StandInServer serve(JSONObject seed) throws Exception {
        if (server != null) server.stop();
        server = new StandInServer(seed);
        int port = server.start(0);
        System.setProperty("webapp.host", "127.0.0.1");
        System.setProperty("webapp.port", String.valueOf(port));
        return server;
    }

    public static StandInServer serve() throws Exception {
        return serve(StandInServer.loadSeed());
    }

    /** Starts Home as a fresh process would and waits until its splash closes. */
    public static Home startHome() throws Exception {
        Field instance = UserAgent.class.getDeclaredField("m_instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            UserAgent.instance().stop();
            instance.set(null, null);
        }
        ShadowAlertDialog.reset();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> home.findViewById(R.id.home_splash).getVisibility() != View.VISIBLE);
        return home;
    }

    /** Runs the main looper while the worker talks to the server, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page the activity started, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Hands a finished page's result back to the page that started it. */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits for an alert dialog with this message. */
    public static AlertDialog dialog(String message) throws Exception {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && message.equals(shadowOf(d).getMessage().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void toast(String message) throws Exception {
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }
}
