/*
 * Exercises every resume section for the signed-in seeker01 account: overview, base info, job
 * target, education, work experience, language, skill, self-evaluation, certificates and preview.
 * Each test opens the overview from tile 5 and waits for loading to end. It then fills forms
 * through the App helpers, the two date helpers and the shared CommonEditor, and checks what the
 * server stored under the account's resume. List sections follow one pattern of add, rename, check
 * and delete, using rename, renameFails and ids. Months picked in the zero-based date pickers come
 * back one higher as yyyy-MM strings.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.rentenix.webapp.gui.pages.CommonEditor;
import com.rentenix.webapp.gui.pages.Home;
import com.rentenix.webapp.gui.pages.JobApply;
import com.rentenix.webapp.gui.pages.JobDetail;
import com.rentenix.webapp.gui.pages.JobSearchResult;
import com.rentenix.webapp.gui.pages.MyResume;
import com.rentenix.webapp.gui.pages.MyResumeAwardCertificate;
import com.rentenix.webapp.gui.pages.MyResumeAwardCertificateDetail;
import com.rentenix.webapp.gui.pages.MyResumeBaseInfo;
import com.rentenix.webapp.gui.pages.MyResumeEducationTraining;
import com.rentenix.webapp.gui.pages.MyResumeEducationTrainingDetail;
import com.rentenix.webapp.gui.pages.MyResumeJobTarget;
import com.rentenix.webapp.gui.pages.MyResumeLanguageAbility;
import com.rentenix.webapp.gui.pages.MyResumePreview;
import com.rentenix.webapp.gui.pages.MyResumeTechnicalExpertise;
import com.rentenix.webapp.gui.pages.MyResumeTheirSituation;
import com.rentenix.webapp.gui.pages.MyResumeWorkExperience;
import com.rentenix.webapp.gui.pages.MyResumeWorkExperienceDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private Home home;
    /**
     * seeker01 in the server's data. stored() reads its resume sections back for assertions, and
     * tests remove or replace parts of it to change what the app loads.
     */
    private JSONObject account;

    @Before
    public void start() throws Exception {
        App.serve();
        account = App.server.data.getJSONObject("accounts").getJSONObject("seeker01");
        home = App.startHome();
        App.signIn(home);
    }

    @After
    public void stop() {
        App.stop();
    }

    /**
     * Opens the resume overview from tile 5 and waits until its loading box is no longer visible,
     * so callers see either loaded content or the empty box.
     */
    private MyResume overview() throws Exception {
        App.tile(home, 5);
        MyResume resume = App.next(home, MyResume.class);
        App.waitFor(() -> resume.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        return resume;
    }

    /**
     * org.json throws JSONException when the resume or the section is missing, which fails the
     * calling test.
     */
    private JSONObject stored(String section) throws Exception {
        return account.getJSONObject("resume").getJSONObject(section);
    }

    /** Sets a year and month in the app's own date dialog and confirms it. */
    private static void pickMonth(Activity page, int rowId, int year, int month) {
        App.click(page, rowId);
        // The dialog opened by the row click is taken as the latest one shown. The day is set to 1
        // because only year and month are stored: 2022, 8 comes back as 2022-09.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, 1);
        dialog.findViewById(R.id.dialog_button_ok).performClick();
    }

    /** Sets a date in the platform date dialog and confirms it. */
    private static void pickDate(Activity page, int rowId, int year, int month, int day) throws Exception {
        App.click(page, rowId);
        // The platform picker's month is zero-based, so 1999, 1, 28 becomes 1999-02-28 in the
        // stored base info.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the chosen date is applied before the caller reads or
        // saves the form.
        App.waitFor(() -> !dialog.isShowing());
    }

    /** Opens the shared editor from a row, types unless text is null, and saves. */
    private static void edit(Activity page, int rowId, String text) throws Exception {
        App.click(page, rowId);
        CommonEditor editor = App.next(page, CommonEditor.class);
        // A null text saves the editor's current contents untouched. This is used to check that
        // reopening the editor keeps what was saved before.
        if (text != null) App.type(editor, R.id.editor_contents, text);
        App.click(editor, R.id.save_btn);
        // returnTo makes the page that opened the editor current again, so later clicks act on it.
        App.returnTo(page, editor);
    }

    @Test
    public void overviewShowsDateAndCompletionOrThatThereIsNone() throws Exception {
        MyResume resume = overview();
        // The seeded resume's update date and 25% completion are read straight from the overview.
        assertEquals("2026-12-01", App.text(resume, R.id.myjoobbe_resume_update_date));
        assertEquals("25%", App.text(resume, R.id.myjoobbe_resume_completion));
        App.click(resume, R.id.common_back_btn);
        // With the resume removed from the account, the next overview must show its empty box
        // instead of sections.
        account.remove("resume");
        MyResume none = overview();
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_content_box).getVisibility());
    }

    @Test
    public void baseInfoIsCheckedSavedAndShownAgain() throws Exception {
        MyResume resume = overview();
        App.click(resume, R.id.myresume_base_info);
        MyResumeBaseInfo page = App.next(resume, MyResumeBaseInfo.class);
        App.waitFor(() -> "张三".equals(App.text(page, R.id.myresume_base_info_fullname)));
        assertEquals("离职，正在找工作", App.text(page, R.id.myresume_base_info_personal_status));
        // Validation runs in order with one dialog each: empty name, then an invalid mobile, then
        // an invalid email. Each field is corrected before the next check.
        App.type(page, R.id.myresume_base_info_fullname, "");
        App.click(page, R.id.footer_save_btn);
        App.dialog("请您选择填写您的名字！");
        App.type(page, R.id.myresume_base_info_fullname, "李四");
        App.type(page, R.id.myresume_base_info_mobile, "12345");
        App.click(page, R.id.footer_save_btn);
        App.dialog("请您输入有效的手机号码！");
        App.type(page, R.id.myresume_base_info_mobile, "13900001111");
        App.type(page, R.id.myresume_base_info_email, "not-mail");
        App.click(page, R.id.footer_save_btn);
        App.dialog("请您输入有效的邮箱地址！");
        App.type(page, R.id.myresume_base_info_email, "li4@example.com");
        // 女 must be stored as sexId 2 and 深圳 as residence 1002, as asserted after the save.
        App.pick(page, R.id.rlayout_myresume_base_info_sex, "女");
        App.pick(page, R.id.rlayout_myresume_base_info_residence, "广东", "深圳");
        pickDate(page, R.id.rlayout_myresume_base_info_birthday, 1999, 1, 28);
        App.click(page, R.id.footer_save_btn);
        App.toast("提交成功！");
        JSONObject base = stored("base");
        assertEquals("李四", base.getString("name"));
        assertEquals("2", base.getString("sexId"));
        assertEquals("1002", base.getString("currentResidenceId"));
        assertEquals("1999-02-28", base.getString("birthday"));

        // Reopening from the overview shows that the saved values come back from the server, not
        // just the fields left on the old page.
        App.click(page, R.id.footer_back_btn);
        App.click(resume, R.id.myresume_base_info);
        MyResumeBaseInfo again = App.next(resume, MyResumeBaseInfo.class);
        App.waitFor(() -> "李四".equals(App.text(again, R.id.myresume_base_info_fullname)));
        assertEquals("女", App.text(again, R.id.myresume_base_info_sex));
        assertEquals("深圳", App.text(again, R.id.myresume_base_info_residence));
        assertEquals("1999-02-28", App.text(again, R.id.myresume_base_info_birthday));
    }

    @Test
    public void jobTargetWithPickersAndTheSharedEditor() throws Exception {
        MyResume resume = overview();
        App.click(resume, R.id.myresume_job_target);
        MyResumeJobTarget page = App.next(resume, MyResumeJobTarget.class);
        App.waitFor(() -> page.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        App.pick(page, R.id.rlayout_myresume_job_target_nature, "全职");
        App.pick(page, R.id.rlayout_myresume_job_target_job_industry, "计算机软件");
        App.pick(page, R.id.rlayout_myresume_job_target_operating_post, "软件工程师");
        App.type(page, R.id.myresume_job_target_name, "Java工程师");
        App.pick(page, R.id.rlayout_myresume_job_target_area, "广东", "广州");
        App.pick(page, R.id.rlayout_myresume_job_target_salary, "8000以上");
        App.pick(page, R.id.rlayout_myresume_job_target_registration_time, "随时到岗");
        edit(page, R.id.rlayout_myresume_job_target_development, "做架构师");
        // The row shows the length of the edited text: 做架构师 has 4 characters, hence 已录入4字.
        assertEquals("已录入4字", App.text(page, R.id.myresume_job_target_development));
        // Reopening the editor and saving without typing must keep 做架构师, as the stored
        // developmentDirection confirms.
        edit(page, R.id.rlayout_myresume_job_target_development, null);
        edit(page, R.id.rlayout_myresume_job_target_other, "双休");
        App.click(page, R.id.footer_save_btn);
        App.toast("提交成功！");
        JSONObject target = stored("target");
        assertEquals("做架构师", target.getString("developmentDirection"));
        assertEquals("双休", target.getString("requirement"));
        // 广州 must be stored as area id 1001 and 8000以上 as salary type 4.
        assertEquals("1001", target.getString("jobAreaId"));
        assertEquals("4", target.getString("salaryTypeId"));
        // Changing the name after the save leaves unsaved changes for the back-button check.
        App.type(page, R.id.myresume_job_target_name, "架构师");
        App.saveFails(page, R.id.footer_save_btn, R.id.footer_back_btn, "您已修改过内容，确认不保存就退出吗！");
    }

    /** Opens a list's row, gives its detail page a new name, and fails to save it. */
    private static void renameFails(Activity list, int listId, String row, Class<? extends Activity> detail, int nameId)
            throws Exception {
        App.clickRow(list, listId, row);
        Activity change = App.next(list, detail);
        App.type(change, nameId, "未保存");
        App.saveFails(change, R.id.footer_save_btn, R.id.footer_back_btn, "您已修改过内容，确认不保存就退出吗！");
        // returnTo makes the list current again, so the caller can keep working on it after the
        // failed save.
        App.returnTo(list, change);
    }

    /** Opens a list's row, gives its detail page a new name, saves, and comes back to the list. */
    private static void rename(Activity list, int listId, String row, Class<? extends Activity> detail, int nameId, String name)
            throws Exception {
        App.clickRow(list, listId, row);
        Activity change = App.next(list, detail);
        App.type(change, nameId, name);
        App.click(change, R.id.footer_save_btn);
        App.toast("提交成功！");
        App.click(change, R.id.footer_back_btn);
        App.returnTo(list, change);
        // The list must show the new name after the detail page closes.
        App.waitFor(() -> App.row(list, listId, name) >= 0);
    }

    /**
     * Joins one key from every row, each followed by a semicolon. A single row with id 2 gives 2;
     * and an empty array gives an empty string.
     */
    private static String ids(JSONArray rows, String key) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) s.append(rows.getJSONObject(i).getString(key)).append(';');
        return s.toString();
    }

    @Test
    public void educationAddChangeAndDeleteTheChecked() throws Exception {
        MyResume resume = overview();
        App.click(resume, R.id.myresume_education);
        MyResumeEducationTraining list = App.next(resume, MyResumeEducationTraining.class);
        // 华南大学 is the seeded entry, so the one added here is expected at index 1 of educations.
        App.waitFor(() -> App.row(list, R.id.education_list, "华南大学") >= 0);
        App.click(list, R.id.footer_add_btn);
        MyResumeEducationTrainingDetail add = App.next(list, MyResumeEducationTrainingDetail.class);
        App.click(add, R.id.footer_save_btn);
        App.dialog("请您填写您的学校或培训机构！");
        App.type(add, R.id.myresume_education_training_school, "北方大学");
        App.type(add, R.id.myresume_education_training_specialty, "软件工程");
        App.pick(add, R.id.rlayout_myresume_education_training_educational, "硕士");
        // Zero-based months: 2022, 8 and 2025, 5 must be stored as 2022-09 and 2025-06.
        pickMonth(add, R.id.rlayout_myresume_education_training_starttime, 2022, 8);
        pickMonth(add, R.id.rlayout_myresume_education_training_endtime, 2025, 5);
        App.click(add, R.id.footer_save_btn);
        // For a new entry the test waits for the detail page to finish rather than for a toast.
        App.waitFor(add::isFinishing);
        App.returnTo(list, add);
        JSONObject added = account.getJSONObject("resume").getJSONArray("educations").getJSONObject(1);
        assertEquals("2022-09", added.getString("startDate"));
        assertEquals("2025-06", added.getString("endDate"));
        // 硕士 must be stored as degree type 4.
        assertEquals("4", added.getString("degreeTypeId"));

        rename(list, R.id.education_list, "北方大学", MyResumeEducationTrainingDetail.class,
                R.id.myresume_education_training_school, "北方理工大学");

        App.click(list, R.id.footer_del_btn);
        App.dialog("请您选择教育培训项！");
        // The row touched with the extra false argument stays unchecked while 华南大学 is checked. So
        // only the seeded entry is deleted, and the added one, id 2, remains.
        App.check(list, R.id.education_list, "北方理工大学", true, false);
        View checked = App.check(list, R.id.education_list, "华南大学", true);
        assertFalse(App.checkedOn(list, R.id.education_list, "北方理工大学", checked));
        assertTrue(App.checkedOn(list, R.id.education_list, "华南大学", checked));
        App.click(list, R.id.footer_del_btn);
        App.waitFor(() -> App.row(list, R.id.education_list, "华南大学") < 0);
        assertEquals("2;", ids(account.getJSONObject("resume").getJSONArray("educations"), "id"));
        // renameFails on the remaining row checks the unsaved-change prompt on an existing entry
        // rather than a new one.
        renameFails(list, R.id.education_list, "北方理工大学", MyResumeEducationTrainingDetail.class,
                R.id.myresume_education_training_school);
    }

    @Test
    public void workExperienceAddChangeAndDeleteTheChecked() throws Exception {
        MyResume resume = overview();
        App.click(resume, R.id.myresume_experience);
        MyResumeWorkExperience list = App.next(resume, MyResumeWorkExperience.class);
        App.waitFor(() -> list.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        // Two companies are added the same way so one can be renamed and deleted while the other
        // is kept for the stored-value checks.
        for (String company : new String[] {"甲公司", "乙公司"}) {
            App.click(list, R.id.footer_add_btn);
            MyResumeWorkExperienceDetail add = App.next(list, MyResumeWorkExperienceDetail.class);
            // Month 0 is January, so the start date must be stored as 2020-01.
            pickMonth(add, R.id.rlayout_myresume_work_experience_starttime, 2020, 0);
            App.type(add, R.id.myresume_work_experience_companyname, company);
            App.pick(add, R.id.rlayout_myresume_work_experience_companynature, "民营企业");
            App.pick(add, R.id.rlayout_myresume_work_experience_industry, "计算机软件");
            App.pick(add, R.id.rlayout_myresume_work_experience_jobtype, "软件工程师");
            App.pick(add, R.id.rlayout_myresume_work_experience_salary, "5000-8000");
            App.type(add, R.id.myresume_work_experience_jobtitle, "工程师");
            // The description is typed through the shared editor and later asserted as
            // jobDescription.
            edit(add, R.id.rlayout_myresume_work_experience_description, "写代码");
            App.click(add, R.id.footer_save_btn);
            App.waitFor(add::isFinishing);
            App.returnTo(list, add);
            App.waitFor(() -> App.row(list, R.id.works_list, company) >= 0);
        }
        rename(list, R.id.works_list, "甲公司", MyResumeWorkExperienceDetail.class,
                R.id.myresume_work_experience_companyname, "丙公司");
        App.check(list, R.id.works_list, "乙公司", true, false);
        // As in the education test, only the row checked with the plain call ends up selected, so
        // only 丙公司 is deleted.
        View checked = App.check(list, R.id.works_list, "丙公司", true);
        assertFalse(App.checkedOn(list, R.id.works_list, "乙公司", checked));
        assertTrue(App.checkedOn(list, R.id.works_list, "丙公司", checked));
        App.click(list, R.id.footer_del_btn);
        App.waitFor(() -> App.row(list, R.id.works_list, "丙公司") < 0);
        JSONArray left = account.getJSONObject("resume").getJSONArray("experiences");
        assertEquals("乙公司;", ids(left, "companyName"));
        // Only 乙公司 remains, and its description and start month must come from the add loop.
        assertEquals("写代码", left.getJSONObject(0).getString("jobDescription"));
        assertEquals("2020-01", left.getJSONObject(0).getString("startDate"));
        renameFails(list, R.id.works_list, "乙公司", MyResumeWorkExperienceDetail.class,
                R.id.myresume_work_experience_companyname);
    }

    @Test
    public void languageSkillAndSelfEvaluation() throws Exception {
        MyResume resume = overview();
        App.click(resume, R.id.myresume_language_level);
        MyResumeLanguageAbility language = App.next(resume, MyResumeLanguageAbility.class);
        App.waitFor(() -> language.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        App.pick(language, R.id.rlayout_myresume_language_ability_putonghua, "精通");
        App.pick(language, R.id.rlayout_myresume_language_ability_cantonese, "一般");
        App.pick(language, R.id.rlayout_myresume_language_ability_spokenenglish, "良好");
        ((Spinner) language.findViewById(R.id.myresume_language_ability_englishmajor)).setSelection(1);
        App.type(language, R.id.myresume_language_ability_englishlevel, "CET-6");
        App.click(language, R.id.footer_save_btn);
        App.toast("提交成功！");
        JSONObject saved = stored("language");
        // 精通 must be stored as level 3 and 良好 as level 2.
        assertEquals("3", saved.getString("puTongHuaLevelId"));
        assertEquals("2", saved.getString("spokenEnglishLevelId"));
        assertEquals("1", saved.getString("isEnglishMajor"));
        assertEquals("CET-6", saved.getString("englishLevel"));
        // Changing the English level after the save leaves unsaved changes for the back-button
        // check.
        App.type(language, R.id.myresume_language_ability_englishlevel, "CET-4");
        App.saveFails(language, R.id.footer_save_btn, R.id.footer_back_btn, "您已修改过内容，确认不保存就退出吗！");

        App.click(resume, R.id.myresume_skill);
        MyResumeTechnicalExpertise skill = App.next(resume, MyResumeTechnicalExpertise.class);
        App.waitFor(() -> skill.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        App.type(skill, R.id.myresume_technical_expertise_name, "Java");
        // The skill description goes through the shared editor and must be stored as description.
        edit(skill, R.id.rlayout_myresume_technical_expertise_description, "五年经验");
        App.click(skill, R.id.footer_save_btn);
        App.toast("提交成功！");
        assertEquals("五年经验", stored("skill").getString("description"));
        App.type(skill, R.id.myresume_technical_expertise_name, "Kotlin");
        App.saveFails(skill, R.id.footer_save_btn, R.id.footer_back_btn, "您已修改过内容，确认不保存就退出吗！");

        App.click(resume, R.id.myresume_self_description);
        MyResumeTheirSituation self = App.next(resume, MyResumeTheirSituation.class);
        App.waitFor(() -> self.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        // Self-evaluation has no inline field; it is set only through the shared editor.
        edit(self, R.id.rlayout_myresume_their_situation_selfassessment, "踏实肯干");
        App.click(self, R.id.footer_save_btn);
        App.toast("提交成功！");
        assertEquals("踏实肯干", stored("self").getString("selfEvaluation"));
        // An emptied self-evaluation must be refused on save. The 认真 edit that follows is left
        // unsaved for the back-button check.
        edit(self, R.id.rlayout_myresume_their_situation_selfassessment, "");
        App.click(self, R.id.footer_save_btn);
        App.dialog("请您填写自我评价！");
        edit(self, R.id.rlayout_myresume_their_situation_selfassessment, "认真");
        App.saveFails(self, R.id.footer_save_btn, R.id.footer_back_btn, "您已修改过内容，确认不保存就退出吗！");
    }

    @Test
    public void certificatesAddChangeAndDeleteTheChecked() throws Exception {
        MyResume resume = overview();
        App.click(resume, R.id.myresume_award_certificate);
        MyResumeAwardCertificate list = App.next(resume, MyResumeAwardCertificate.class);
        App.waitFor(() -> list.findViewById(R.id.loading_box).getVisibility() != View.VISIBLE);
        // The first name holds double quotes so quoting is exercised both in the row lookup and in
        // the stored name.
        for (String name : new String[] {"英语\"六级\"", "软考"}) {
            App.click(list, R.id.footer_add_btn);
            MyResumeAwardCertificateDetail add = App.next(list, MyResumeAwardCertificateDetail.class);
            App.type(add, R.id.myresume_award_certificate_name, name);
            // Month 5 is June, and only year and month are kept, so 2021-06 is stored although day
            // 15 was picked.
            pickDate(add, R.id.rlayout_myresume_award_certificate_date, 2021, 5, 15);
            App.type(add, R.id.myresume_award_certificate_num, "No.1");
            App.type(add, R.id.myresume_award_certificate_org, "考试中心");
            App.click(add, R.id.footer_save_btn);
            App.waitFor(add::isFinishing);
            App.returnTo(list, add);
            App.waitFor(() -> App.row(list, R.id.certificate_list, name) >= 0);
        }
        assertEquals("2021-06", account.getJSONObject("resume").getJSONArray("awards").getJSONObject(0).getString("date"));
        rename(list, R.id.certificate_list, "软考", MyResumeAwardCertificateDetail.class,
                R.id.myresume_award_certificate_name, "软考高级");
        App.check(list, R.id.certificate_list, "软考高级", true, false);
        // Only the row checked with the plain call stays selected, so 英语"六级" is deleted and 软考高级
        // is kept.
        View checked = App.check(list, R.id.certificate_list, "英语\"六级\"", true);
        assertFalse(App.checkedOn(list, R.id.certificate_list, "软考高级", checked));
        assertTrue(App.checkedOn(list, R.id.certificate_list, "英语\"六级\"", checked));
        App.click(list, R.id.footer_del_btn);
        App.waitFor(() -> App.row(list, R.id.certificate_list, "英语\"六级\"") < 0);
        // Only the renamed 软考高级 must remain.
        assertEquals("软考高级;", ids(account.getJSONObject("resume").getJSONArray("awards"), "name"));
    }

    private void assertPreview(MyResumePreview preview) throws Exception {
        // The name line is awaited until it starts with 张三. It then holds name, sex and age joined
        // by a spaced vertical bar.
        App.waitFor(() -> App.text(preview, R.id.myresume_preview_baseinfo_fullname).startsWith("张三"));
        assertEquals("张三 | 男 | 26", App.text(preview, R.id.myresume_preview_baseinfo_fullname));
        assertEquals("175cm", App.text(preview, R.id.myresume_preview_baseinfo_stature));
        ListView edu = (ListView) preview.findViewById(R.id.edu_list);
        // Row views are built from the adapter directly, so they need not be laid out on screen to
        // be read.
        View row = edu.getAdapter().getView(0, null, edu);
        assertEquals("计算机科学", ((android.widget.TextView) row.findViewById(R.id.specialty)).getText().toString());
        assertEquals("2018-09至2022-07", ((android.widget.TextView) row.findViewById(R.id.time)).getText().toString());
        ListView work = (ListView) preview.findViewById(R.id.work_list);
        View job = work.getAdapter().getView(0, null, work);
        // The seeded empty endDate must show as 至今 after the start month.
        assertEquals("2024-01至今", ((android.widget.TextView) job.findViewById(R.id.worktime)).getText().toString());
        assertEquals("5000-8000", ((android.widget.TextView) job.findViewById(R.id.salary)).getText().toString());
    }

    @Test
    public void previewFromTheOverviewAndFromTheApplyPage() throws Exception {
        // The experience is written in org.json's lenient syntax, with unquoted keys and
        // single-quoted values. Its empty endDate is what makes the preview show 至今.
        account.getJSONObject("resume").put("experiences", new JSONArray().put(new JSONObject("{id:'1',startDate:'2024-01',"
                + "endDate:'',companyName:'甲公司',companyNatureId:'1',industryCategoryTypeId:'1',operatingPostTypeId:'101',"
                + "salaryTypeId:'3',position:'工程师',leaveReason:'',jobDescription:'写代码'}")));
        MyResume resume = overview();
        App.click(resume, R.id.myresume_preview_my_resume);
        assertPreview(App.next(resume, MyResumePreview.class));
        App.click(resume, R.id.common_back_btn);

        // The apply page is reached through a home search, so the same preview is checked from a
        // second way in.
        App.type(home, R.id.home_search_input, "Java软件工程师");
        App.click(home, R.id.home_search_btn);
        JobSearchResult result = App.next(home, JobSearchResult.class);
        App.clickRow(result, R.id.job_list, "Java软件工程师");
        JobDetail detail = App.next(result, JobDetail.class);
        // The footer toolbar becoming visible marks that the job detail has loaded and the apply
        // button can be used.
        App.waitFor(() -> detail.findViewById(R.id.footer_tool_bar).getVisibility() == View.VISIBLE);
        App.click(detail, R.id.job_apply_btn);
        JobApply apply = App.next(detail, JobApply.class);
        App.click(apply, R.id.job_apply_view_resume_btn);
        assertPreview(App.next(apply, MyResumePreview.class));
    }
}
