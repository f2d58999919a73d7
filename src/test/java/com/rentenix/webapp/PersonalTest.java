/*
 * Covers the signed-in personal centre for the server's seeker01 account: summary counts, resume
 * refresh, resume viewers, cover letter, the application, favourite and notice lists, saved
 * searchers, password change and logout. start() signs in, opens tile 4 and waits for the view
 * count, so every test begins on a loaded centre. The tests treat the account object as the
 * server's live data. They seed it before acting and read it afterwards to check what the app
 * sent.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.pages.ChangePassword;
import com.rentenix.webapp.gui.pages.CompanyDetail;
import com.rentenix.webapp.gui.pages.Home;
import com.rentenix.webapp.gui.pages.InterviewNotice;
import com.rentenix.webapp.gui.pages.InterviewNoticeDetail;
import com.rentenix.webapp.gui.pages.JobApplyRecord;
import com.rentenix.webapp.gui.pages.JobDetail;
import com.rentenix.webapp.gui.pages.JobFavorites;
import com.rentenix.webapp.gui.pages.JobSearch;
import com.rentenix.webapp.gui.pages.JobSearcher;
import com.rentenix.webapp.gui.pages.MyJoobbe;
import com.rentenix.webapp.gui.pages.MyJoobbeReadMyResume;
import com.rentenix.webapp.gui.pages.MyLetter;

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
public class PersonalTest {
    private Home home;
    /**
     * Personal centre page opened in start() and shared by every test.
     */
    private MyJoobbe centre;
    /**
     * The seeker01 entry in the server's data. Tests change it to steer what the app receives, and
     * read it back to check what the app saved.
     */
    private JSONObject account;

    @Before
    public void start() throws Exception {
        App.serve();
        account = App.server.data.getJSONObject("accounts").getJSONObject("seeker01");
        home = App.startHome();
        App.signIn(home);
        App.tile(home, 4);
        centre = App.next(home, MyJoobbe.class);
        // The view count is the awaited marker that the summary has loaded; the other counts are
        // then read without waiting.
        App.waitFor(() -> "2次".equals(App.text(centre, R.id.myjoobbe_person_view_count)));
    }

    @After
    public void stop() {
        App.stop();
    }

    @Test
    public void summaryShowsTheAccountsCounts() {
        assertEquals("seeker01", App.text(centre, R.id.myjoobbe_realname));
        // Each count carries its unit suffix (次, 分 or 个), so a bare number would fail.
        assertEquals("1次", App.text(centre, R.id.myjoobbe_person_loged_count));
        assertEquals("80分", App.text(centre, R.id.myjoobbe_person_score));
        assertEquals("1次", App.text(centre, R.id.myjoobbe_person_invited_count));
        assertEquals("0个", App.text(centre, R.id.myjoobbe_person_applied_count));
        assertEquals("0个", App.text(centre, R.id.myjoobbe_person_collected_count));
    }

    @Test
    public void refreshTheResumeOrSayThereIsNone() throws Exception {
        App.click(centre, R.id.myjoobbe_refresh_resume);
        App.toast("刷新成功!");
        // The refresh must stamp today's date, in the yyyy-MM-dd form of LocalDate.toString, into
        // the stored resume.
        assertEquals(java.time.LocalDate.now().toString(), account.getJSONObject("resume").getString("updated"));
        // With the resume removed, the same button must report that no resume exists instead of
        // refreshing.
        account.remove("resume");
        App.click(centre, R.id.myjoobbe_refresh_resume);
        App.dialog("您还没创建简历，刷新失败！");
    }

    @Test
    public void whoViewedMyResume() throws Exception {
        App.click(centre, R.id.myjoobbe_read_my_resume);
        MyJoobbeReadMyResume page = App.next(centre, MyJoobbeReadMyResume.class);
        // The count 2 is awaited as the sign the viewer list has loaded before its rows are
        // searched.
        App.waitFor(() -> "2".equals(App.text(page, R.id.read_my_resume_num)));
        assertTrue(App.row(page, R.id.company_list, "京华制造集团") >= 0);
        App.clickRow(page, R.id.company_list, "南方软件有限公司");
        CompanyDetail company = App.next(page, CompanyDetail.class);
        App.waitFor(() -> "南方软件有限公司".equals(App.text(company, R.id.company_name)));
    }

    /**
     * Opens the letter page and waits until the editor holds shown. It is reused at the end to
     * show that a saved letter comes back when the page is reopened.
     */
    private MyLetter openLetter(String shown) throws Exception {
        App.click(centre, R.id.myjoobbe_my_letter);
        MyLetter letter = App.next(centre, MyLetter.class);
        App.waitFor(() -> shown.equals(App.text(letter, R.id.editor_contents)));
        return letter;
    }

    @Test
    public void coverLetterLoadsSavesAndLoadsAgain() throws Exception {
        MyLetter letter = openLetter("尊敬的HR：\n您好！");
        // An emptied editor must be refused with a dialog rather than saved.
        App.type(letter, R.id.editor_contents, "");
        App.click(letter, R.id.save_btn);
        App.dialog("您的求职信内容为空，请填写后再保存");
        // The text mixes a newline, double quotes and a backslash so escaping on the way to the
        // server is exercised. The stored string must match it exactly.
        String text = "第一行\n他说：\"你好\" \\ 再见";
        App.type(letter, R.id.editor_contents, text);
        App.click(letter, R.id.save_btn);
        App.toast("提交成功！");
        assertEquals(text, account.getString("letter"));
        // One more character after the save makes the page differ from what was saved. The helper
        // gets the save and back buttons and the expected unsaved-change warning.
        App.type(letter, R.id.editor_contents, text + "!");
        App.saveFails(letter, R.id.save_btn, R.id.common_back_btn, "您已修改过求职信，确认不保存就退出吗！");
        // Reopening must show the saved text, not the unsaved version ending in !.
        openLetter(text);
    }


    @Test
    public void recordsFavouritesAndInterviewNotices() throws Exception {
        // Sixteen entries per list, the same count later passed to pageOnce. Each entry points at
        // a job by jobId 1 to 16.
        JSONArray applications = new JSONArray();
        JSONArray invitations = new JSONArray();
        for (int id = 1; id <= 16; id++) {
            applications.put(new JSONObject().put("jobId", id).put("date", "2026-12-01"));
            invitations.put(new JSONObject().put("jobId", id).put("daysAgo", 2).put("content", "请于下周一上午十点到公司面试。"));
        }
        account.put("applications", applications);
        // favorites is given the very same array object as applications, so both lists hold the
        // same 16 jobs.
        account.put("favorites", applications);
        account.put("invitations", invitations);

        App.click(centre, R.id.myjoobbe_apply_for_record);
        JobApplyRecord records = App.next(centre, JobApplyRecord.class);
        App.pageOnce(records, R.id.job_list, 16);
        App.click(records, R.id.common_back_btn);

        App.click(centre, R.id.myjoobbe_job_favorites);
        JobFavorites favorites = App.next(centre, JobFavorites.class);
        App.pageOnce(favorites, R.id.job_list, 16);
        // Rows are found by job title, so one of jobs 1 to 16 must be titled Android工程师.
        App.clickRow(favorites, R.id.job_list, "Android工程师");
        App.next(favorites, JobDetail.class);
        App.click(favorites, R.id.common_back_btn);

        App.click(centre, R.id.myjoobbe_interview_notice);
        InterviewNotice notices = App.next(centre, InterviewNotice.class);
        App.pageOnce(notices, R.id.job_list, 16);
        // The notice detail must show the seeded invitation content and the job's company, and it
        // links on to both the job and the company pages.
        App.clickRow(notices, R.id.job_list, "Java软件工程师");
        InterviewNoticeDetail notice = App.next(notices, InterviewNoticeDetail.class);
        assertEquals("请于下周一上午十点到公司面试。", App.text(notice, R.id.notice_content));
        assertEquals("南方软件有限公司", App.text(notice, R.id.company_name));
        App.click(notice, R.id.job_name_btn);
        JobDetail job = App.next(notice, JobDetail.class);
        App.waitFor(() -> "Java软件工程师".equals(App.text(job, R.id.job_name)));
        App.click(job, R.id.common_back_btn);
        App.click(notice, R.id.company_name_btn);
        App.next(notice, CompanyDetail.class);
    }

    /**
     * Fills the name and keyword, saves, and waits for the search page to finish. It returns the
     * same page so the caller can hand it to App.returnTo.
     */
    private JobSearch saveFrom(JobSearch page, String name, String keyword) throws Exception {
        App.type(page, R.id.job_searcher_name, name);
        App.type(page, R.id.search_keywords, keyword);
        App.click(page, R.id.job_search_btn);
        App.waitFor(page::isFinishing);
        return page;
    }

    @Test
    public void savedSearchersAddChangeAndDelete() throws Exception {
        App.click(centre, R.id.myjoobbe_jobsearcher);
        JobSearcher searchers = App.next(centre, JobSearcher.class);
        App.click(searchers, R.id.footer_add_btn);
        JobSearch add = App.next(searchers, JobSearch.class);
        // Checks run in order: with nothing entered it asks for a name, and with a name but no
        // keyword it asks for the keyword.
        App.click(add, R.id.job_search_btn);
        App.dialog("请您输入要保存的搜索器名字！");
        App.type(add, R.id.job_searcher_name, "广州软件");
        App.click(add, R.id.job_search_btn);
        App.dialog("请您输入搜索关键字！");
        // The area picked here must be stored as id 1001 with the name 广州, as asserted below.
        App.pick(add, R.id.layout_job_area, "广东", "广州");
        App.returnTo(searchers, saveFrom(add, "广州软件", "java"));
        // Clicking the saved row opens it for editing. The stored record is checked first, then
        // the page that opened.
        App.clickRow(searchers, R.id.job_searcher_list, "广州软件");
        JSONObject saved = account.getJSONArray("searchers").getJSONObject(0);
        assertEquals("java", saved.getString("keyword"));
        assertEquals("1001", saved.getString("area"));
        assertEquals("广州", saved.getString("areaName"));

        JobSearch change = App.next(searchers, JobSearch.class);
        // The edit page must be prefilled with the saved area.
        assertEquals("广州", App.text(change, R.id.job_area));
        App.returnTo(searchers, saveFrom(change, "广州安卓", "android"));
        App.waitFor(() -> App.row(searchers, R.id.job_searcher_list, "广州安卓") >= 0);
        // Still one searcher after renaming, so editing must replace the record rather than add a
        // second one.
        assertEquals(1, account.getJSONArray("searchers").length());

        App.click(searchers, R.id.footer_add_btn);
        App.returnTo(searchers, saveFrom(App.next(searchers, JobSearch.class), "全部测试", "测试"));
        App.waitFor(() -> App.row(searchers, R.id.job_searcher_list, "全部测试") >= 0);

        // Delete with nothing checked must ask for a selection.
        App.click(searchers, R.id.footer_del_btn);
        App.dialog("请您选择搜索器！");
        ListView list = (ListView) searchers.findViewById(R.id.job_searcher_list);
        // check returns the row view it acted on, which is then passed to checkedOn.
        View checked = App.check(searchers, R.id.job_searcher_list, "广州安卓", true);
        // The row touched with the extra false argument is asserted unchecked. The plain call that
        // follows checks it, so both searchers are deleted.
        App.check(searchers, R.id.job_searcher_list, "全部测试", true, false);
        assertFalse(App.checkedOn(searchers, R.id.job_searcher_list, "全部测试", checked));
        App.check(searchers, R.id.job_searcher_list, "全部测试", true);
        App.click(searchers, R.id.footer_del_btn);
        App.waitFor(() -> App.rows(list) == 0);
        assertFalse(App.busy());
        // Both the on-screen list and the server's array must be empty after the delete.
        assertEquals(0, account.getJSONArray("searchers").length());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        App.click(centre, R.id.myjoobbe_change_password);
        ChangePassword page = App.next(centre, ChangePassword.class);
        // A wrong old password must be refused. Only the old field is typed again afterwards, and
        // the new and confirm values stay as typed.
        App.type(page, R.id.user_modify_password_old, "wrong01");
        App.type(page, R.id.user_modify_password_new, "newpass1");
        App.type(page, R.id.user_modify_password_confirm, "newpass1");
        App.click(page, R.id.submit_btn);
        App.dialog("您输入的旧密码错误！");
        // secret01 is the password the test expects the account to start with.
        App.type(page, R.id.user_modify_password_old, "secret01");
        App.click(page, R.id.submit_btn);
        App.toast("修改成功！");
        assertEquals("newpass1", account.getString("password"));
        // The new password must also land in the app's local config.txt, the file the settings
        // test reads for isAutoLogin.
        File config = new File(page.getFilesDir(), "config.txt");
        assertEquals("newpass1", new JSONObject(new String(Files.readAllBytes(config.toPath()), "UTF-8")).getString("password"));
    }

    @Test
    public void logoutFromThePersonalCentre() throws Exception {
        App.click(centre, R.id.common_loginout_btn);
        App.toast("注销成功！");
        // Logout is checked on the shared UserAgent session, not only on the toast.
        assertFalse(UserAgent.instance().getSession().getLoginState());
    }
}
