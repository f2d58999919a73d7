/*
 * End-to-end tests of job search, job and company details, favourites and applying, each started
 * from a fresh Home and a StandInServer loaded with the default seed. Every expected count, name
 * and text comes from that seed, so changing its jobs, areas or account changes these numbers.
 * Tests that need a login tap an action, confirm the login prompt and sign in; they then check
 * that the page carries on with that action without another tap.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.rentenix.webapp.gui.pages.CommonData;
import com.rentenix.webapp.gui.pages.CompanyAllJob;
import com.rentenix.webapp.gui.pages.CompanyDetail;
import com.rentenix.webapp.gui.pages.Home;
import com.rentenix.webapp.gui.pages.JobApply;
import com.rentenix.webapp.gui.pages.JobDetail;
import com.rentenix.webapp.gui.pages.JobSearch;
import com.rentenix.webapp.gui.pages.JobSearchResult;
import com.rentenix.webapp.gui.pages.UserLoginOrRegister;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {
    private Home home;

    /**
     * The server comes first, because serve sets the address that Home uses as soon as it starts.
     */
    @Before
    public void start() throws Exception {
        App.serve();
        home = App.startHome();
    }

    /**
     * Stopping frees the port, and the next test's serve reloads the seed, so data changed in one
     * test does not reach another.
     */
    @After
    public void stop() {
        App.stop();
    }


    private JobSearchResult searchFromHome(String keyword) throws Exception {
        App.type(home, R.id.home_search_input, keyword);
        App.click(home, R.id.home_search_btn);
        JobSearchResult result = App.next(home, JobSearchResult.class);
        // A non-empty count text shows that the first search reply has been displayed.
        App.waitFor(() -> App.text(result, R.id.result_count).length() > 0);
        return result;
    }

    @Test
    public void keywordSearchFromHomeInTheChosenAreaPagesOnScroll() throws Exception {
        // An empty keyword is refused with a prompt before any search is made.
        App.click(home, R.id.home_search_btn);
        App.dialog("请输入关键字");
        // The second 广东 is the entry on the province's own level; the button then shows it as the
        // chosen area.
        App.pick(home, R.id.common_city_button, "广东", "广东");
        assertEquals("广东", App.text(home, R.id.common_city_button));
        JobSearchResult result = searchFromHome("工程师");
        // The seed has 17 matches; the first page holds 15, and pageOnce checks that one scroll
        // brings exactly the other 2.
        assertEquals("[共找到17个 职位]", App.text(result, R.id.result_count));
        ListView list = (ListView) result.findViewById(R.id.job_list);
        assertEquals(15, App.rows(list));
        App.pageOnce(result, R.id.job_list, 17);
    }

    @Test
    public void commonListPicksACityAndReusesItsCacheUntilTheServerHasANewerOne() throws Exception {
        App.pick(home, R.id.common_city_button, "广东", "深圳");
        assertEquals("深圳", App.text(home, R.id.common_city_button));
        // Renames the second child of the first top-level area in the server's live data, without
        // changing its version yet.
        JSONObject area = App.server.data.getJSONObject("common").getJSONObject("GetAreaInfo");
        area.getJSONArray("list").getJSONObject(0).getJSONArray("child").getJSONObject(1).put("name", "广西壮族自治区");
        // First round: the version has not changed, so the picker must still show the cached 广西.
        // The version is then set to 2, so the second round must fetch the list again and show the
        // new name.
        for (String shown : new String[] {"广西", "广西壮族自治区"}) {
            App.click(home, R.id.common_city_button);
            CommonData page = App.next(home, CommonData.class);
            // Once 北京 appears the list has loaded, from the cache or from the server.
            App.waitFor(() -> App.row(page, R.id.common_data_list, "北京") >= 0);
            assertTrue(shown, App.row(page, R.id.common_data_list, shown) >= 0);
            App.click(page, R.id.common_back_btn);
            App.returnTo(home, page);
            area.put("version", "2");
        }
    }

    @Test
    public void searchPageMatchesKeywordTypesAndPickedFilters() throws Exception {
        App.tile(home, 0);
        JobSearch search = App.next(home, JobSearch.class);
        // Each row holds the keyword, the tab id as text and the expected count: 后台 finds 1 job in
        // full text but 0 when only job names are searched.
        String[][] keywords = {{"后台", "" + R.id.tab_full_text, "1"}, {"后台", "" + R.id.tab_job_name, "0"},
                {"鹏城", "" + R.id.tab_company_name, "9"}};
        for (String[] k : keywords) {
            App.click(search, Integer.parseInt(k[1]));
            App.type(search, R.id.search_keywords, k[0]);
            App.click(search, R.id.job_search_btn);
            JobSearchResult result = App.next(search, JobSearchResult.class);
            App.waitFor(() -> ("[共找到" + k[2] + "个 职位]").equals(App.text(result, R.id.result_count)));
            App.click(result, R.id.common_back_btn);
        }
        // change_btn opens the advanced filter box, which must be visible before any filter row is
        // tapped.
        App.click(search, R.id.change_btn);
        assertEquals(View.VISIBLE, search.findViewById(R.id.advance_box).getVisibility());
        App.pick(search, R.id.layout_job_area, "广东", "广州");
        App.pick(search, R.id.layout_job_category, "软件工程师");
        // The title is read from the first picker page that pick returns, after its result has
        // been handed back.
        assertEquals("请选择发布日期", App.text(App.pick(search, R.id.layout_job_publish_date, "近一月"), R.id.m_data_title));
        App.pick(search, R.id.layout_job_nature, "全职");
        App.pick(search, R.id.layout_job_experience, "1-3年");
        App.pick(search, R.id.layout_job_education, "本科");
        App.pick(search, R.id.layout_job_salary, "5000-8000");
        assertEquals("广州", App.text(search, R.id.job_area));
        assertEquals("5000-8000", App.text(search, R.id.job_salary));
        // With every filter set, a job-name search for 工程师 narrows to one job, which must be
        // listed and tappable.
        App.click(search, R.id.tab_job_name);
        App.type(search, R.id.search_keywords, "工程师");
        App.click(search, R.id.job_search_btn);
        JobSearchResult result = App.next(search, JobSearchResult.class);
        App.waitFor(() -> "[共找到1个 职位]".equals(App.text(result, R.id.result_count)));
        App.clickRow(result, R.id.job_list, "Java软件工程师");
    }

    private JobDetail openJob(String name) throws Exception {
        JobSearchResult result = searchFromHome(name);
        App.clickRow(result, R.id.job_list, name);
        JobDetail detail = App.next(result, JobDetail.class);
        // startsWith is used because an invalid job's name shows with a marker appended.
        App.waitFor(() -> App.text(detail, R.id.job_name).startsWith(name));
        return detail;
    }

    @Test
    public void jobDetailShowsEveryFieldAndMarksInvalidJobs() throws Exception {
        JobDetail detail = openJob("Java软件工程师");
        // The publish date is relative: the seed's job was published the day before the run, so
        // the expected value is computed when the test runs.
        String[][] fields = {{"" + R.id.company_name, "南方软件有限公司"}, {"" + R.id.job_area, "广州"}, {"" + R.id.job_nature, "全职"},
                {"" + R.id.job_count, "3"}, {"" + R.id.job_pubilsh_date, LocalDate.now().minusDays(1).toString()},
                {"" + R.id.job_end_date, "2027-12-31"}, {"" + R.id.job_education, "本科"}, {"" + R.id.job_experience, "1-3年"},
                {"" + R.id.job_sex, "不限"}, {"" + R.id.job_age, "22-35"}, {"" + R.id.job_salary, "5000-8000"},
                {"" + R.id.job_description, "负责后台服务开发。"}, {"" + R.id.job_person, "陈小姐"}, {"" + R.id.job_tel, "020-88880001"},
                {"" + R.id.job_email, "hr@south-soft.example"}, {"" + R.id.job_zip, "510000"}, {"" + R.id.job_address, "广州市天河路1号"}};
        for (String[] f : fields) {
            assertEquals(f[1], App.text(detail, Integer.parseInt(f[0])));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.footer_tool_bar).getVisibility());
        App.click(detail, R.id.common_back_btn);

        // The seed marks 运维工程师 invalid: its name gains the marker, and both the action bar and the
        // contacts box are hidden.
        JobDetail invalid = openJob("运维工程师");
        assertEquals("运维工程师[该职位无效]", App.text(invalid, R.id.job_name));
        assertEquals(View.GONE, invalid.findViewById(R.id.footer_tool_bar).getVisibility());
        assertEquals(View.GONE, invalid.findViewById(R.id.contacts_box).getVisibility());
    }

    @Test
    public void companyDetailAndAllItsJobs() throws Exception {
        JobDetail detail = openJob("Java软件工程师");
        App.click(detail, R.id.company_name_btn);
        CompanyDetail company = App.next(detail, CompanyDetail.class);
        App.waitFor(() -> "南方软件有限公司".equals(App.text(company, R.id.company_name)));
        assertEquals("计算机软件", App.text(company, R.id.company_industry_category));
        assertEquals("民营企业", App.text(company, R.id.company_nature));
        assertEquals("专注企业软件开发。", App.text(company, R.id.company_description));
        assertEquals("陈小姐", App.text(company, R.id.company_person));
        App.click(company, R.id.other_job_btn);
        CompanyAllJob all = App.next(company, CompanyAllJob.class);
        // The seed company has 9 jobs in its full list.
        App.waitFor(() -> "[共9个 职位]".equals(App.text(all, R.id.result_count)));
        App.click(all, R.id.common_back_btn);
        App.click(company, R.id.common_back_btn);
        // The same list also opens straight from the job detail page, and a job in it can be
        // tapped.
        App.click(detail, R.id.other_job_btn);
        CompanyAllJob fromJob = App.next(detail, CompanyAllJob.class);
        App.clickRow(fromJob, R.id.job_list, "测试工程师");
    }

    @Test
    public void favouriteAfterLoginThenOnlyOnce() throws Exception {
        JobDetail detail = openJob("Java软件工程师");
        App.click(detail, R.id.job_favorite_btn);
        // Without a login, the favourite tap asks the user to log in; confirming opens the login
        // page, and after logIn the detail page saves the favourite on its own.
        App.dialog("您还没登录，请登录！").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.logIn(detail);
        App.toast("收藏成功！");
        // A second tap is refused, so a job can be favourited only once per account.
        App.click(detail, R.id.job_favorite_btn);
        App.dialog("您以前已收藏了该职位，不用再收藏了！");
    }

    @Test
    public void applyOnceThenRefused() throws Exception {
        JobDetail detail = openJob("Java软件工程师");
        App.click(detail, R.id.job_apply_btn);
        App.dialog("您还没登录，请登录！").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.logIn(detail);
        // After the login, the detail page opens the apply page itself.
        JobApply apply = App.next(detail, JobApply.class);
        App.click(apply, R.id.job_apply_apply_job_btn);
        App.toast("申请成功！");
        // A second application for the same job is refused.
        App.click(apply, R.id.job_apply_apply_job_btn);
        App.dialog("您以前已申请了该职位，不能再申请了！");
    }

    @Test
    public void applyWithoutAResumeIsRefused() throws Exception {
        App.click(home, R.id.action_btn);
        UserLoginOrRegister login = App.next(home, UserLoginOrRegister.class);
        // Registers a new account that has no resume; it is signed in once the login page
        // finishes.
        App.click(login, R.id.login_register_btn);
        App.register(login, "noresume1", "noresume1@example.com", "passw0rd", "passw0rd");
        App.waitFor(login::isFinishing);
        App.returnTo(home, login);
        JobDetail detail = openJob("Java软件工程师");
        App.click(detail, R.id.job_apply_btn);
        // Applying is refused because this account's resume is not valid.
        App.click(App.next(detail, JobApply.class), R.id.job_apply_apply_job_btn);
        App.dialog("您当前的简历无效！");
    }
}
