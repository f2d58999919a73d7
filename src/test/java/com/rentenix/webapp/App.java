/*
 * Test helpers that run the app under Robolectric against a local StandInServer. serve starts the
 * server and points the app at it through system properties, startHome clears the UserAgent
 * singleton and opens Home, and the other helpers drive pages as a user would. Pages are never
 * opened for the test: next catches the Intent a page started and builds that activity, and
 * returnTo hands a finished child's result back to its parent, so calls must follow the order in
 * which pages start. Time passes only inside waitFor, which idles the main looper and sleeps so
 * the app's worker thread can reach the server. The static server field is shared by every helper
 * and test.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.pages.CommonData;
import com.rentenix.webapp.gui.pages.Home;
import com.rentenix.webapp.gui.pages.UserLoginOrRegister;
import com.rentenix.webapp.gui.ui.MyTextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Drives the app as a user would, against the stand-in server. */
public class App {
    /**
     * Null until serve runs and again after stop; saveFails restarts this same instance on the
     * port it had.
     */
    public static StandInServer server;

    /** Starts the stand-in server on a free port from the given seed and points the app at it. */
    public static StandInServer serve(JSONObject seed) throws Exception {
        // Stopping the earlier server first keeps only one running and frees its port.
        if (server != null) server.stop();
        server = new StandInServer(seed);
        // The port start returns is the one actually bound, so that is what goes into the
        // properties.
        int port = server.start(0);
        // These properties must be set before Home is built, or the app would not find this
        // server.
        System.setProperty("webapp.host", "127.0.0.1");
        System.setProperty("webapp.port", String.valueOf(port));
        return server;
    }

    public static StandInServer serve() throws Exception {
        return serve(StandInServer.loadSeed());
    }

    public static void stop() {
        if (server != null) server.stop();
        // Clearing the field lets a later serve skip stopping a server that is already down.
        server = null;
    }

    /** Starts Home as a fresh process would and waits until its splash closes. */
    public static Home startHome() throws Exception {
        // UserAgent keeps its singleton in the static m_instance; stopping and clearing it through
        // reflection gives each test a clean agent, as a new process would.
        Field instance = UserAgent.class.getDeclaredField("m_instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            UserAgent.instance().stop();
            instance.set(null, null);
        }
        // Forgets alerts from earlier tests so dialog() cannot match one of them.
        ShadowAlertDialog.reset();
        // setup runs the activity through create, start and resume, so Home begins loading as soon
        // as it is built.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home counts as ready only once its splash is no longer visible.
        waitFor(() -> home.findViewById(R.id.home_splash).getVisibility() != View.VISIBLE);
        return home;
    }

    /** Runs the main looper while the worker talks to the server, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // 200 rounds with 50 ms sleeps give about ten seconds before the AssertionError; a
        // condition that already holds returns after one idle with no sleep.
        for (int i = 0; i < 200; i++) {
            // Idling runs the work posted to the main thread, such as replies handed back from the
            // worker, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the view; toasts shown before it no longer count. */
    public static void click(Activity activity, int id) {
        ShadowToast.reset();
        // performClick runs the click listener at once on this thread.
        activity.findViewById(id).performClick();
    }

    /**
     * Sets the text directly, without key events; text watchers still run.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text a view shows; MyTextView draws the text it was last given itself. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof MyTextView) {
            try {
                // The lookup depends on the field name m_string; if it is renamed, every read of a
                // MyTextView ends in AssertionError.
                Field drawn = MyTextView.class.getDeclaredField("m_string");
                drawn.setAccessible(true);
                return (String) drawn.get(view);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Any other view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** True when a shown text view below the view reads the text. */
    public static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there; only an exact match of
        // the whole text counts.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first, returning at the first child subtree that matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps a tile of Home's grid. */
    public static void tile(Home home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.home_gridview);
        // performItemClick needs a row view, so the adapter builds a fresh one for the position;
        // the grid's item click listener then runs as it would for a tap.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
    }

    /** The data rows of a list, its header and footer rows left out. */
    public static int rows(ListView list) {
        // With a header-wrapped adapter the count includes headers and footers: a count of 17 with
        // one footer gives 16 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Waits for the first page of the page's list, scrolls until its last row shows and lets it come
     * to rest twice before any reply, then sees the list settle at the count.
     */
    public static void pageOnce(Activity page, int listId, int count) throws Exception {
        ListView list = (ListView) page.findViewById(listId);
        // The first reply must fill exactly 15 rows, or this wait times out.
        waitFor(() -> rows(list) == 15);
        // all still counts header and footer rows, which is the total a real scroll callback would
        // receive.
        int all = list.getAdapter().getCount();
        // With first visible at all-10 and 10 rows visible, the last row shows; two
        // scroll-and-rest rounds with no looper idle between them check that the page asks for the
        // next page only once.
        for (int i = 0; i < 2; i++) {
            ((AbsListView.OnScrollListener) page).onScroll(list, all - 10, 10, all);
            ((AbsListView.OnScrollListener) page).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        waitFor(() -> rows(list) == count);
        // The pause and the idle give a second request time to land; a duplicate page would push
        // the count past the expected number.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, rows(list));
    }

    /** Sets a row's check box through the states given, in order, and returns the row's view. */
    public static View check(Activity page, int listId, String row, boolean... states) {
        ListView list = (ListView) page.findViewById(listId);
        // A fresh row view is built, and setChecked fires the box's change listener only when the
        // state actually changes, so repeating a state in a row does nothing the second time.
        View view = list.getAdapter().getView(row(page, listId, row), null, list);
        for (boolean checked : states) ((CheckBox) view.findViewById(R.id.checkBox)).setChecked(checked);
        return view;
    }

    /** Shows the row in a view that showed another row, as a scrolled list does, and tells whether its box is checked. */
    public static boolean checkedOn(Activity page, int listId, String row, View recycled) {
        ListView list = (ListView) page.findViewById(listId);
        // Passing a view that showed another row checks that getView sets the box from this row's
        // data instead of keeping the old row's state.
        return ((CheckBox) list.getAdapter().getView(row(page, listId, row), recycled, list).findViewById(R.id.checkBox)).isChecked();
    }

    /** The position of the list's row reading the text, or -1. */
    public static int row(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        // Every row is built afresh and searched with shows, so the topmost match wins; header
        // rows count as positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) return i;
        }
        return -1;
    }

    /** Waits for the list to show a row reading the text, then taps it. */
    public static void clickRow(Activity activity, int listId, String text) throws Exception {
        // The wait lets rows arrive from the server; the position is then looked up again, because
        // the wait proves only that a match exists.
        waitFor(() -> row(activity, listId, text) >= 0);
        ListView list = (ListView) activity.findViewById(listId);
        int at = row(activity, listId, text);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
    }

    /**
     * Taps the row that opens the common-list picker, then the entries named, each name but the
     * last opening the next level, and hands each result back up. Returns the first picker page.
     */
    public static Activity pick(Activity parent, int rowId, String... names) throws Exception {
        // With names A and B, the tap opens a picker, A is tapped there and opens a second picker,
        // and B is tapped in that one.
        click(parent, rowId);
        Activity[] pages = new Activity[names.length + 1];
        pages[0] = parent;
        // Each picker is caught from the page before it, so pages[i + 1] is the picker that
        // pages[i] opened.
        for (int i = 0; i < names.length; i++) {
            pages[i + 1] = next(pages[i], CommonData.class);
            clickRow(pages[i + 1], R.id.common_data_list, names[i]);
        }
        // Deepest first: returnTo asserts the child is finishing, so a picker's own result can be
        // handed up only after it has received its child's result.
        for (int i = names.length; i > 0; i--) {
            returnTo(pages[i - 1], pages[i]);
        }
        return pages[1];
    }

    /** Fills the register form of the login page and sends it. */
    public static void register(UserLoginOrRegister page, String name, String email, String password, String confirm) {
        type(page, R.id.register_user_name, name);
        type(page, R.id.register_email, email);
        type(page, R.id.register_password, password);
        type(page, R.id.register_confirm_password, confirm);
        click(page, R.id.register_register_btn);
    }

    /** Signs in as the seed account from Home's login button. */
    public static void signIn(Home home) throws Exception {
        // The action button on Home opens the login page that logIn then catches.
        click(home, R.id.action_btn);
        logIn(home);
    }

    /** Signs in as the seed account on a login page that the caller opened, and hands its result back. */
    public static void logIn(Activity parent) throws Exception {
        UserLoginOrRegister page = next(parent, UserLoginOrRegister.class);
        type(page, R.id.login_user_name, "seeker01");
        type(page, R.id.login_password, "secret01");
        click(page, R.id.login_login_btn);
        // Waiting for the page to finish shows that the login reply has arrived; returnTo then
        // lets the caller go on, for example a detail page that carries on with the action that
        // asked for a login.
        waitFor(page::isFinishing);
        returnTo(parent, page);
    }

    /** The page the activity started, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> page) throws Exception {
        // The Intent is kept in an array because the lambda can capture only effectively final
        // locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each started page is caught
        // once and the wait then looks for the next one.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent intent = started[0];
        // Fails at once when the page opened a class other than the expected one.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building from the caught Intent gives the new page the extras its parent sent.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Hands a finished page's result back to the page that started it. */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Takes the parent's next recorded request for a result; receiveResult matches it by that
        // Intent and delivers the child's result code and data to the parent.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits for an alert dialog with this message. */
    public static AlertDialog dialog(String message) throws Exception {
        waitFor(() -> {
            // Only the latest alert is checked, and only a full match of its message counts.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && message.equals(shadowOf(d).getMessage().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** True while a processing dialog shows. */
    public static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A shown dialog counts as busy when it contains the common_loading_text view.
            if (d.isShowing() && d.findViewById(R.id.common_loading_text) != null) return true;
        }
        return false;
    }

    /** Saves while the service is away: the page says so, and back still asks before it drops the edits. */
    public static void saveFails(Activity page, int saveId, int backId, String prompt) throws Exception {
        // With the server down, the save request fails and the page must show the network-error
        // alert.
        server.stop();
        click(page, saveId);
        dialog("网络异常，请稍后再试！");
        // The server restarts on the same port, read back from the property, so later requests in
        // the test reach it again.
        server.start(Integer.parseInt(System.getProperty("webapp.port")));
        click(page, backId);
        // Back must still ask before leaving, because the failed save left the edits unsaved; the
        // positive button drops them and finishes the page.
        dialog(prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
    }

    public static void toast(String message) throws Exception {
        // Only the latest toast is compared, and click clears older ones first.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }
}
