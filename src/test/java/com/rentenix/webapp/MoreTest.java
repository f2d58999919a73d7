/*
 * Drives the pages reached from the home grid: job fairs with area filtering, news classes and
 * items, settings, help, about, feedback, the version check and the back-key exit prompt. Each
 * test starts from the Home page that start() opens after starting the server, and moves forward
 * page by page with App.next. Results are checked either on screen or in the server's own data.
 * stop() runs after every test.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.rentenix.webapp.gui.pages.Home;
import com.rentenix.webapp.gui.pages.JobFair;
import com.rentenix.webapp.gui.pages.JobFairDetail;
import com.rentenix.webapp.gui.pages.JobNews;
import com.rentenix.webapp.gui.pages.JobNewsClass;
import com.rentenix.webapp.gui.pages.JobNewsDetail;
import com.rentenix.webapp.gui.pages.TheMore;
import com.rentenix.webapp.gui.pages.TheMoreAboutUs;
import com.rentenix.webapp.gui.pages.TheMoreFeedBack;
import com.rentenix.webapp.gui.pages.TheMoreHelps;
import com.rentenix.webapp.gui.pages.TheMoreSystemSettings;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * Home page opened anew in start() for every test; each test walks forward from it.
     */
    private Home home;

    @Before
    public void start() throws Exception {
        // The server is started before Home so the pages opened from Home find it running.
        App.serve();
        home = App.startHome();
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failed ones included, so each test's serve() follows a
        // stop.
        App.stop();
    }


    @Test
    public void jobFairsOfTheAreaPageAndOpen() throws Exception {
        App.tile(home, 1);
        JobFair fairs = App.next(home, JobFair.class);
        assertEquals("广东招聘会", App.text(fairs, R.id.job_fair_city));
        // The fair list is paged once with 16 as the count before a fair is looked up by its row
        // text.
        App.pageOnce(fairs, R.id.job_fair_main, 16);
        App.clickRow(fairs, R.id.job_fair_main, "[广州] 春季人才招聘会");
        JobFairDetail detail = App.next(fairs, JobFairDetail.class);
        // Detail fields fill in after the page opens, so the name is awaited first and the other
        // fields are then read without waiting.
        App.waitFor(() -> "春季人才招聘会".equals(App.text(detail, R.id.job_fair_name)));
        assertEquals("广州", App.text(detail, R.id.job_fair_city));
        assertEquals("广州体育馆", App.text(detail, R.id.job_fair_address));
        assertEquals("120家", App.text(detail, R.id.job_fair_company_num));
        assertEquals("3000个", App.text(detail, R.id.job_fair_job_num));
        assertEquals("地铁1号线体育中心站", App.text(detail, R.id.job_fair_route));
        assertEquals("华南地区春季大型招聘会。", App.text(detail, R.id.job_fair_description));
        // The detail's back button returns to the fair list, where the area picker is used next.
        App.click(detail, R.id.common_back_btn);

        // Picking 北京 then 海淀区 retitles the header as the district name plus 招聘会 and narrows the
        // list.
        App.pick(fairs, R.id.job_fair_city, "北京", "海淀区");
        assertEquals("海淀区招聘会", App.text(fairs, R.id.job_fair_city));
        App.waitFor(() -> App.row(fairs, R.id.job_fair_main, "[海淀区] 北京秋季招聘会") >= 0);
        // Exactly one row is expected, so every fair outside 海淀区 must be gone after the filter.
        assertEquals(1, App.rows((ListView) fairs.findViewById(R.id.job_fair_main)));
        // An area with no fairs must show the 找不到记录! row instead of an empty list.
        App.pick(fairs, R.id.job_fair_city, "广西", "广西");
        App.waitFor(() -> App.row(fairs, R.id.job_fair_main, "找不到记录!") >= 0);
    }

    @Test
    public void newsClassesTheirPagedListsAndAnItem() throws Exception {
        App.tile(home, 2);
        JobNews news = App.next(home, JobNews.class);
        // 社保缴纳说明 appearing is the sign the class list has loaded before any row is clicked.
        App.waitFor(() -> App.row(news, R.id.job_news_list, "社保缴纳说明") >= 0);
        // Clicking a class row opens that class's own list, titled with the class name.
        App.clickRow(news, R.id.job_news_list, "招聘新闻");
        JobNewsClass list = App.next(news, JobNewsClass.class);
        assertEquals("招聘新闻", App.text(list, R.id.job_news_className));
        App.pageOnce(list, R.id.job_news_classList, 16);
        App.clickRow(list, R.id.job_news_classList, "应届生求职指南");
        JobNewsDetail detail = App.next(list, JobNewsDetail.class);
        App.waitFor(() -> "应届生求职指南".equals(App.text(detail, R.id.news_title)));
        assertEquals("应届生求职要做好简历准备。", App.text(detail, R.id.news_content));
        // The class list's back button is clicked directly, after which an item is opened from the
        // news page without going through a class.
        App.click(list, R.id.common_back_btn);
        App.clickRow(news, R.id.job_news_list, "劳动合同须知");
        JobNewsDetail fromNews = App.next(news, JobNewsDetail.class);
        App.waitFor(() -> "签订劳动合同时应注意的事项。".equals(App.text(fromNews, R.id.news_content)));
    }

    /**
     * Tile 8 leads to TheMore; the settings, feedback and version tests all start here.
     */
    private TheMore openMore() throws Exception {
        App.tile(home, 8);
        return App.next(home, TheMore.class);
    }

    @Test
    public void settingsHelpAndAboutUs() throws Exception {
        TheMore more = openMore();
        App.click(more, R.id.systemSettings);
        TheMoreSystemSettings settings = App.next(more, TheMoreSystemSettings.class);
        CheckBox box = (CheckBox) settings.findViewById(R.id.common_off_on_checkbox);
        File config = new File(settings.getFilesDir(), "config.txt");
        // Each click toggles the box, so isAutoLogin reads 1 after the first click and 0 after the
        // second. config.txt is re-read each time, so it must be rewritten on every change.
        for (String expected : new String[] {"1", "0"}) {
            box.performClick();
            assertEquals(expected, new JSONObject(new String(Files.readAllBytes(config.toPath()), "UTF-8")).getString("isAutoLogin"));
        }
        App.click(settings, R.id.common_back_btn);
        App.click(more, R.id.helps);
        TheMoreHelps helps = App.next(more, TheMoreHelps.class);
        // Help text is searched across the whole decor view, so any view containing 登录/注册
        // satisfies it.
        assertTrue(shadowOf(helps.getWindow().getDecorView()).innerText().contains("登录/注册"));
        App.click(helps, R.id.common_back_btn);
        App.click(more, R.id.aboutUs);
        TheMoreAboutUs about = App.next(more, TheMoreAboutUs.class);
        assertEquals("1.0", App.text(about, R.id.version));
        // Robolectric records started activities, and getNextStartedActivity hands them back in
        // the order they started, first the dial intent and then the web one.
        App.click(about, R.id.tel_num);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        App.click(about, R.id.web_url);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the scheme is checked, so any http address passes, while an https link would fail.
        assertEquals("http", web.getData().getScheme());
    }

    @Test
    public void feedbackIsCheckedAndKept() throws Exception {
        TheMore more = openMore();
        App.click(more, R.id.feedBack);
        TheMoreFeedBack page = App.next(more, TheMoreFeedBack.class);
        // Submitting with nothing typed must raise the empty-content dialog.
        App.click(page, R.id.submit_btn);
        App.dialog("请您填写您的反馈意见！");
        // Content carries a newline and double quotes to check that both reach the server's stored
        // JSON unchanged.
        App.type(page, R.id.feedbackcontent, "很好\n\"用\"");
        App.type(page, R.id.contacts, "qq:123");
        App.click(page, R.id.submit_btn);
        App.toast("提交成功！");
        // The server's own data is read rather than the screen, so the toast alone cannot pass the
        // test. The first stored feedback must be this one.
        JSONArray kept = App.server.data.getJSONArray("feedbacks");
        assertEquals("很好\n\"用\"", kept.getJSONObject(0).getString("content"));
        assertEquals("qq:123", kept.getJSONObject(0).getString("contact"));
    }

    @Test
    public void manualVersionCheck() throws Exception {
        TheMore more = openMore();
        App.click(more, R.id.checkVersion);
        App.click(more, R.id.checkVersion);
        App.dialog("您已经安装了最新版本1.0，无需更新！");
        // Raising latest on the server between checks shows the app asks again on each click
        // instead of keeping the first answer. The expected text quotes the new number 1.1.
        App.server.data.getJSONObject("version").put("latest", "1.1");
        App.click(more, R.id.checkVersion);
        App.dialog("检测到有新版本1.1, 请更新！");
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() throws Exception {
        // Back is sent straight to onKeyDown, as a key press would be.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = App.dialog("退出程序吗？");
        // The negative button must close the dialog and leave Home running with its grid shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.waitFor(() -> !dialog.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.home_gridview).isShown());
    }
}
