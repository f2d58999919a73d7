/*
 * Shows a read-only preview of a resume held by the current session. On creation the activity
 * inflates its layout, covers the content with a loading view and asks the personal service for
 * the resume. The page is filled only when onHandleMessage receives a success message whose
 * Session carries the response; updateGui then copies each resume section into text views and
 * three list adapters. Failure messages and a failed login go to processErr, which either calls
 * authAndLogin or shows a warning inside the loading view. m_loadingView is the one piece of state
 * shared by the loading, warning and success paths.
 */
package com.rentenix.webapp.gui.pages;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.MyResumePreviewCertificateAdapter;
import com.rentenix.webapp.gui.adapters.MyResumePreviewEduAdapter;
import com.rentenix.webapp.gui.adapters.MyResumePreviewWorkAdapter;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeBaseInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeJobTargetInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeLanguageLevelInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeSelfDescriptionInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeSkillInfo;
import com.rentenix.webapp.utils.SetListViewHeight;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Overrides onActivityCreate, onHandleMessage and the two login callbacks of BaseActivity; all
 * other work stays in private helpers.
 */
public class MyResumePreview extends BaseActivity {

    /**
     * Text views for the basic information and contact sections, bound once in setUpViews and
     * written only by updateGui.
     */
    private TextView m_fullNameView;
    private TextView m_maritalStatusView;
    private TextView m_nationView;
    private TextView m_statureView;
    private TextView m_nativePlaceView;
    private TextView m_residenceView;
    private TextView m_interestsView;
    private TextView m_mobilePhoneView;
    private TextView m_emailView;
    private TextView m_zipCodeView;
    private TextView m_contactView;
    
    /**
     * Job target views; each shows a name string from ResumeJobTargetInfo as it arrives, with no
     * formatting.
     */
    private TextView m_jobNatureView;
    private TextView m_industryCategoryView; //意向行业
    private TextView m_operatingPostView; // 意向岗位
    private TextView m_jobNameView;
    private TextView m_areaView;
    private TextView m_registrationTimeView; // 到岗时间
    private TextView m_salaryView; // 薪水范围
    private TextView m_developmentView; // 发展方向    
    private TextView m_otherRequireView; // 其它
    
    /**
     * Each ListView is paired with the adapter set on it in setUpViews; updateGui adds rows
     * through the adapter, never through the view.
     */
    private ListView m_educationListView;
    private MyResumePreviewEduAdapter m_educationAdapter;

    private ListView m_experienceListView;
    private MyResumePreviewWorkAdapter m_experienceAdapter;
    
    private TextView m_expertiseNameView;
    private TextView m_expertiseDescriptionView;
    
    /**
     * Language views; m_isEnglishMajorView is set from a boolean by updateGui, while the others
     * show strings from ResumeLanguageLevelInfo.
     */
    private TextView m_puTongHuaLevelView;
    private TextView m_yueYuLevelView;
    private TextView m_isEnglishMajorView;
    private TextView m_englishLevelView;
    private TextView m_spokenEnglishLevelView;
    private TextView m_otherLanguageView;
    
    private TextView m_selfEvaluationView;
    
    private ListView m_certificateListView;
    private MyResumePreviewCertificateAdapter m_certificateAdapter;
    
    /**
     * Inflated with no parent in setUpViews and reused: setLoadingView adds it to or removes it
     * from loading_box, and showWarningHeaderText rewrites its text and hides its spinner.
     */
    private View m_loadingView;
        
    @Override    
    public void onActivityCreate(Bundle savedInstanceState) {  
        // Order matters: setLoadingView looks up loading_box in the layout set by setUpViews and
        // adds the m_loadingView inflated there, so it must run second, and the request goes out
        // last so the content is already covered.
        setUpViews();
        setLoadingView(true);
        getResumeInfo();
    }
    
    private void setUpViews() {
        setContentView(R.layout.my_resume_preview);
        m_loadingView = View.inflate(this, R.layout.common_loading, null);
        
        m_fullNameView = (TextView)findViewById(R.id.myresume_preview_baseinfo_fullname);
        m_maritalStatusView = (TextView)findViewById(R.id.myresume_preview_baseinfo_marital_status);
        m_nationView = (TextView)findViewById(R.id.myresume_preview_baseinfo_nation);
        m_statureView = (TextView)findViewById(R.id.myresume_preview_baseinfo_stature);
        m_nativePlaceView = (TextView)findViewById(R.id.myresume_preview_baseinfo_nativePlace);
        m_residenceView = (TextView)findViewById(R.id.myresume_preview_baseinfo_residence);
        m_interestsView = (TextView)findViewById(R.id.myresume_preview_baseinfo_interests);
        
        m_mobilePhoneView = (TextView)findViewById(R.id.myresume_preview_contact_mobile);
        m_emailView = (TextView)findViewById(R.id.myresume_preview_contact_email);
        m_zipCodeView = (TextView)findViewById(R.id.myresume_preview_contact_zipcode);
        m_contactView = (TextView)findViewById(R.id.myresume_preview_contact_address);
        
        m_jobNatureView = (TextView)findViewById(R.id.jobNature);
        m_industryCategoryView = (TextView)findViewById(R.id.industryCategory);
        m_operatingPostView = (TextView)findViewById(R.id.operatingPost);
        m_jobNameView = (TextView)findViewById(R.id.jobname);
        m_areaView = (TextView)findViewById(R.id.area);
        m_registrationTimeView = (TextView)findViewById(R.id.arrivaltime);
        m_salaryView = (TextView)findViewById(R.id.salary);
        m_developmentView = (TextView)findViewById(R.id.development);        
        m_otherRequireView = (TextView)findViewById(R.id.other);
      
        m_educationListView = (ListView)findViewById(R.id.edu_list);        
        m_educationAdapter = new MyResumePreviewEduAdapter(this);
        m_educationListView.setAdapter(m_educationAdapter);
        
        m_experienceListView = (ListView)findViewById(R.id.work_list);    
        m_experienceAdapter = new MyResumePreviewWorkAdapter(this);
        m_experienceListView.setAdapter(m_experienceAdapter);
        
        m_expertiseNameView = (TextView)findViewById(R.id.myresume_preview_expertise_name);
        m_expertiseDescriptionView = (TextView)findViewById(R.id.myresume_preview_expertise_description);
        
        m_puTongHuaLevelView = (TextView)findViewById(R.id.myresume_preview_language_putonghua);
        m_yueYuLevelView = (TextView)findViewById(R.id.myresume_preview_language_cantonese);
        m_isEnglishMajorView = (TextView)findViewById(R.id.myresume_preview_language_englishmajor);
        m_englishLevelView = (TextView)findViewById(R.id.myresume_preview_language_englishlevel);
        m_spokenEnglishLevelView = (TextView)findViewById(R.id.myresume_preview_language_spokenenglish);
        m_otherLanguageView = (TextView)findViewById(R.id.myresume_preview_language_other);
        
        m_selfEvaluationView = (TextView)findViewById(R.id.myresume_preview_situation_selfassessment);
        
        m_certificateListView = (ListView)findViewById(R.id.certificate_list);
        m_certificateAdapter = new MyResumePreviewCertificateAdapter(this);
        m_certificateListView.setAdapter(m_certificateAdapter);
    }
    
    /**
     * true puts m_loadingView into loading_box, shows that box and hides content_box; false does
     * the reverse. The same view instance is added and removed each time, so calls are expected to
     * alternate, true then false.
     */
    private void setLoadingView(boolean b) {
        LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.loading_box);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_box);

        if (b) {
            loadingLayout.addView(m_loadingView);
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.removeView(m_loadingView);
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Turns the loading view into a message: it replaces the text and makes the progress bar
     * INVISIBLE, which keeps its space in the layout, unlike GONE. It does not show the loading
     * box itself; callers rely on it being visible already.
     */
    private void showWarningHeaderText(String text) {
        TextView txtView = (TextView) m_loadingView.findViewById(R.id.common_loading_text);
        txtView.setText(text);

        ProgressBar progressBar = (ProgressBar) m_loadingView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

    }
    
    /**
     * Session and Config both come from the UserAgent singleton; the request URL is built from the
     * configured site URL plus the fixed GetResumeInfo path.
     */
    private void getResumeInfo() {
        Session session = UserAgent.instance().getSession();        
        Config config = UserAgent.instance().getConfig();
        String appSiteUrl = config.getUrl();
        String requestUrl = appSiteUrl + "/" + "/MyJoobbe.asmx/GetResumeInfo";
                
        // 5 identifies the personal service
        PersonalService service = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
        
        // The call's result is not read here; the page fills only when a success message arrives.
        // Only an exception thrown during this call is caught, and it replaces the loading text
        // with the application-error message while the content stays hidden.
        try {
            service.getResumeInfo(session, requestUrl);
        } catch(Exception ex) {
            String str = "应用程序错误！";
            showWarningHeaderText(str);
        }
        
    }
    
    /**
     * Expects every section getter on resumeInfo to return an object; a null section or list
     * throws, and the caller catches it.
     */
    private void updateGui(ResumeInfo resumeInfo) {
        // baseInfo
        ResumeBaseInfo baseInfo = resumeInfo.getBaseInfo();
        
        String fullName = baseInfo.getName();
        String sex = baseInfo.getSexName();
        int age = baseInfo.getAge();
        String maritalStatus = baseInfo.getMaritalStatusName();
        String nation = baseInfo.getNationName();
        int stature = baseInfo.getHeight();
        String nativePlace = baseInfo.getNativePlaceName();
        String residence = baseInfo.getCurrentResidenceName();
        String interests = baseInfo.getInterests();
        
        // Example: name A, sex M, age 30 gives "A | M | 30"; a null name or sex prints as "null"
        // through string concatenation.
        m_fullNameView.setText(fullName + " | " + sex + " | " + String.valueOf(age));
        m_maritalStatusView.setText(maritalStatus);
        m_nationView.setText(nation);
        // Height is an int with a unit suffix: 175 shows as 175cm, and 0 would show as 0cm.
        m_statureView.setText(String.valueOf(stature) + "cm");
        m_nativePlaceView.setText(nativePlace);
        m_residenceView.setText(residence);
        m_interestsView.setText(interests);
        
        // ContactInfo
        String mobilePhoneNumber = baseInfo.getMobilePhone();
        String email = baseInfo.getEmail();
        String zipCode = baseInfo.getZipCode();
        String contactAddress = baseInfo.getContactAddress();
        
        m_mobilePhoneView.setText(mobilePhoneNumber);
        m_emailView.setText(email);
        m_zipCodeView.setText(zipCode);
        m_contactView.setText(contactAddress);
        
        // JobTargetInfo
        ResumeJobTargetInfo jobTargetInfo = resumeInfo.getJobTargetInfo();
        
        String jobNature = jobTargetInfo.getJobTypeName();
        String industryCategory = jobTargetInfo.getIndustryCategoryTypeName();
        String operatingPost = jobTargetInfo.getOperatingPostTypeName();
        String jobName = jobTargetInfo.getJobName();
        String area = jobTargetInfo.getJobAreaName();
        String registrationTime = jobTargetInfo.getRegistrationTimeTypeName();
        String salary = jobTargetInfo.getSalaryTypeName();
        String development = jobTargetInfo.getDevelopmentDirection();
        String require = jobTargetInfo.getRequirement();
        
        m_jobNatureView.setText(jobNature);
        m_industryCategoryView.setText(industryCategory);
        m_operatingPostView.setText(operatingPost);
        m_jobNameView.setText(jobName);
        m_areaView.setText(area);
        m_registrationTimeView.setText(registrationTime);
        m_salaryView.setText(salary);
        m_developmentView.setText(development);
        m_otherRequireView.setText(require);
        
        // EducationInfo
        ArrayList<ResumeEducationInfo> educationInfos = resumeInfo.getEducationInfos();
        
        // Rows are appended to whatever the adapter already holds; nothing in this class clears it
        // before adding.
        Iterator<ResumeEducationInfo> eduIter = educationInfos.iterator();
        while(eduIter.hasNext()) {
            ResumeEducationInfo educationInfo = eduIter.next();
            m_educationAdapter.addInfo(educationInfo);
        }
        // notifyDataSetChanged follows all the adds so the list refreshes once, and
        // SetListViewHeight runs after it so it works from the updated rows.
        m_educationAdapter.notifyDataSetChanged();
        SetListViewHeight.setListViewHeightBasedOnChildren(m_educationListView);
        
        // ExperienceInfo
        ArrayList<ResumeExperienceInfo> experienceInfos = resumeInfo.getExperienceInfos();
        
        Iterator<ResumeExperienceInfo> expIter = experienceInfos.iterator();
        while(expIter.hasNext()) {
            ResumeExperienceInfo experienceInfo = expIter.next();
            m_experienceAdapter.addInfo(experienceInfo);
        }
        m_experienceAdapter.notifyDataSetChanged();
        // Same add, notify, then size sequence as the education list.
        SetListViewHeight.setListViewHeightBasedOnChildren(m_experienceListView);
        
        // SkillInfo
        ResumeSkillInfo skillInfo = resumeInfo.getSkillInfo();
        
        String skillName = skillInfo.getName();
        String skillDescription = skillInfo.getDescription();
        
        m_expertiseNameView.setText(skillName);
        m_expertiseDescriptionView.setText(skillDescription);
        
        // LanguageLevelInfo
        ResumeLanguageLevelInfo languageLevelInfo = resumeInfo.getLanguageLevelInfo();
        
        String puTongHuaLevel = languageLevelInfo.getPuTongHuaLevelName();
        String yueYuLevel = languageLevelInfo.getYueYuLevelName();
        boolean isEnglishMajor = languageLevelInfo.isEnglishMajor();
        String englishLevel = languageLevelInfo.getEnglishLevel();
        String spokenEnglishLevel = languageLevelInfo.getSpokenEnglishLevelName();
        String otherLanguage = languageLevelInfo.getOther();
        
        m_puTongHuaLevelView.setText(puTongHuaLevel);
        m_yueYuLevelView.setText(yueYuLevel);
        // The flag is shown as 是 (yes) when true and 否 (no) when false.
        if (isEnglishMajor) {
            m_isEnglishMajorView.setText("是");
        } else {
            m_isEnglishMajorView.setText("否");
        }
        
        m_englishLevelView.setText(englishLevel);
        m_spokenEnglishLevelView.setText(spokenEnglishLevel);
        m_otherLanguageView.setText(otherLanguage);
        
        // SelfDescriptionInfo
        ResumeSelfDescriptionInfo selfDescriptionInfo = resumeInfo.getSelfDescriptionInfo();
        
        String selfEvaluation = selfDescriptionInfo.getSelfEvaluation();
        
        m_selfEvaluationView.setText(selfEvaluation);
        
        // AwardCertificateInfos
        ArrayList<ResumeAwardCertificateInfo> awardCertificateInfos = resumeInfo.getAwardCertificateInfos();
        
        // Certificates follow the same append, notify and size sequence as the other two lists.
        Iterator<ResumeAwardCertificateInfo> cerIter = awardCertificateInfos.iterator();
        while(cerIter.hasNext()) {
            ResumeAwardCertificateInfo awardCertificateInfo = cerIter.next();
            m_certificateAdapter.addInfo(awardCertificateInfo);
        }
        
        m_certificateAdapter.notifyDataSetChanged();
        SetListViewHeight.setListViewHeightBasedOnChildren(m_certificateListView);
    }
    
    @Override
    public void onHandleMessage(Message msg) {
        // Dispatches on msg.what; any other code is ignored. On failure, arg1 carries the error
        // code that processErr inspects.
        switch(msg.what) {
        case EventConstant.ON_GET_RESUME_INFO_SUCCEEDED: // resume info received
            processGetResumeInfoSucceeded(msg);
            break;
            
        case EventConstant.ON_GET_RESUME_INFO_FAILED: // resume info request failed
            processErr(msg.what, msg.arg1);
            break;
            
        default:
            break;
        }
    }
    
    @Override
    public void callActionAfterAuthAndLogin() {
        // Sends the same request as onActivityCreate but does not call setLoadingView, so the
        // loading box keeps whatever it shows now until a reply is handled.
        Log.v("webapp", "callActionAfterAuthAndLogin(..)");
        
        getResumeInfo();
    }
    
    @Override
    public void onAuthAndLoginFailed(int error) {
        Log.v("webapp", "onAuthAndLoginFailed(..)");
       
        // -1 fills the responseCode slot since no message code exists here; processErr decides
        // only on error.
        processErr(-1, error);
    }
    
    private void processGetResumeInfoSucceeded(Message msg) {
        // msg.obj is expected to be the Session whose ResponseData holds the reply; this cast sits
        // outside the try.
        Session session = (Session)msg.obj;
        ResponseData data = session.getResponseData();
        
        try {            
            setLoadingView(false);
            
            // The first info entry of the response is taken as the whole resume; an entry of
            // another type throws ClassCastException into the catch.
            ResumeInfo resumeInfo = (ResumeInfo)data.getInfo(0);
            
            // The loading box is already hidden when this runs. If updateGui throws partway, the
            // loading view comes back with the error text in place of the half-filled sections.
            updateGui(resumeInfo);
        } catch (Exception ex) {
            String str = "应用程序错误";
            // The loading view must be shown again before the text is set: showWarningHeaderText
            // only edits the view, so without this the message would stay hidden behind the
            // content.
            setLoadingView(true);
            showWarningHeaderText(str);
        }
    }
    
    /**
     * TIMEOUT hands off to authAndLogin and sets no message. FORBIDDEN and NET_ERROR share the
     * network message, APPLICATION_ERROR gets the application-error message, and any other code
     * leaves str empty, so the call blanks the text and hides the spinner.
     */
    private void processErr(int responseCode, int error){
        String str = "";
        
        // error 1 means authentication and login are needed first
        if (error == BllConstant.TIMEOUT) {
            authAndLogin();
        } else {
            switch (error) {
            case BllConstant.FORBIDDEN:
            case BllConstant.NET_ERROR:
                str = "网络异常，请稍后再试！";
                break;
            case BllConstant.APPLICATION_ERROR:
                str = "应用程序错误！";
                break;
            default:
                break;
            }
            showWarningHeaderText(str);
        }
    }
}
