/*
 * Holds constants for the rest of the program: request paths on the server's .asmx services,
 * string keys, numeric codes for common-data categories, pages, actions, search keywords and menu
 * items, and names of local text files. Every member is a public static final field set from
 * literals or earlier fields of this class. Java therefore treats each one as a compile-time
 * constant and copies its value into any class that reads it. After changing a value, recompile
 * every class that uses it, or those classes keep the old value. The class has no methods and no
 * state that changes at run time.
 */
package com.rentenix.webapp.gui;

/**
 * Several field groups match each other by name (endpoints with categories, category keys with
 * codes and file names, action codes with action strings), as the group comments below note, so a
 * change to one group may need a matching change in another.
 */
public class Constant
{
	/**
	 * No path below includes this field; each endpoint constant begins with its service segment,
	 * which starts with a slash.
	 */
	public static final String BASEPATH = "";
	/**
	 * Service segments: each names one .asmx service and starts with a slash, and every endpoint
	 * constant below adds a slash and a method name to exactly one of them.
	 */
	public static final String AUTH_TOKEN = "/Authenticate.asmx";
	public static final String PERSONAL_TOKEN = "/MyJoobbe.asmx";
	public static final String JOB_TOKEN = "/Job.asmx";
	public static final String COMMON_TOKEN = "/Common.asmx";
	public static final String JOB_FAIR_TOKEN = "/JobFair.asmx";
	public static final String MORE_TOKEN = "/More.asmx";
	public static final String INFO_TOKEN = "/Info.asmx";
	/**
	 * Built by concatenating two constants, for example AUTH_TOKEN plus "/Login" gives
	 * "/Authenticate.asmx/Login". Because both parts are constants, the joined string is fixed at
	 * compile time and is not rebuilt at run time.
	 */
	public static final String PERSONAL_LOGIN = AUTH_TOKEN + "/Login";
	public static final String PERSONAL_REGISTER = AUTH_TOKEN + "/Register";
	public static final String CHECK_VERSION = AUTH_TOKEN + "/CheckVersion";
	public static final String KEEP_ALIVE = AUTH_TOKEN + "/KeepALive";
	public static final String CHANGE_PASSWORD = AUTH_TOKEN + "/ChangePassword";
	public static final String PERSONAL_AUTH_AND_LOGIN = AUTH_TOKEN
			+ "/AuthAndLogin";
	public static final String PERSONAL_LOGOUT = AUTH_TOKEN + "/Logout";
	public static final String REQUEST_AUTH = AUTH_TOKEN + "/RequestAuth";
	/**
	 * Endpoints on the PERSONAL_TOKEN service run from here through REFRESH_RESUME; for example
	 * GET_RESUME_INFO is "/MyJoobbe.asmx/GetResumeInfo".
	 */
	public static final String GET_PERSONAL_INFO = PERSONAL_TOKEN
			+ "/GetPersonalInfo";
	public static final String GET_RESUME_INFO = PERSONAL_TOKEN
			+ "/GetResumeInfo";
	public static final String GET_RESUME_BROWSING_HISTORY = PERSONAL_TOKEN
			+ "/GetResumeBrowsingHistory";
	public static final String GET_MY_LETTER = PERSONAL_TOKEN + "/GetMyLetter";
	public static final String MODIFY_MY_LETTER = PERSONAL_TOKEN
			+ "/ModifyMyLetter";
	public static final String GET_JOB_SEARCHER = PERSONAL_TOKEN
			+ "/GetJobSearcher";
	public static final String DELETE_JOB_SEARCHER = PERSONAL_TOKEN
			+ "/DeleteJobSearcher";
	public static final String MODIFY_JOB_SEARCHER = PERSONAL_TOKEN
			+ "/ModifyJobSearcher";
	public static final String ADD_JOB_SEARCHER = PERSONAL_TOKEN
			+ "/AddJobSearcher";
	public static final String APPLY_JOB = PERSONAL_TOKEN + "/ApplyJob";
	public static final String GET_APPLICATION_RECORD = PERSONAL_TOKEN
			+ "/GetApplicationRecord";
	public static final String ADD_JOB_TO_FAVORIT = PERSONAL_TOKEN
			+ "/AddJobToFavorit";
	/**
	 * The constant's name and its method segment differ here: the path ends in "/GetFavorit", so
	 * search by value, not by constant name, when tracing this request.
	 */
	public static final String GET_FAVORIT_RECORD = PERSONAL_TOKEN
			+ "/GetFavorit";
	public static final String GET_INVITED_RECORD = PERSONAL_TOKEN
			+ "/GetInvitedRecord";
	/**
	 * Resume sections: every section has a Get path, and every section except GeneralInfo also has
	 * a Modify path. Only the experience, education and award-certificate sections have Add and
	 * Delete as well. These three match the three RESUME_*_INFO keys further down.
	 */
	public static final String MODIFY_RESUME_BASE_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeBaseInfo";
	public static final String GET_RESUME_BASE_INFO = PERSONAL_TOKEN
			+ "/GetResumeBaseInfo";
	public static final String GET_RESUME_GENERAL_INFO = PERSONAL_TOKEN
			+ "/GetResumeGeneralInfo";
	public static final String MODIFY_RESUME_JOB_TARGET_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeJobTargetInfo";
	public static final String GET_RESUME_JOB_TARGET_INFO = PERSONAL_TOKEN
			+ "/GetResumeJobTargetInfo";
	public static final String MODIFY_RESUME_EXPERIENCE_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeExperienceInfo";
	public static final String GET_RESUME_EXPERIENCE_INFO = PERSONAL_TOKEN
			+ "/GetResumeExperienceInfo";
	public static final String ADD_RESUME_EXPERIENCE_INFO = PERSONAL_TOKEN
			+ "/AddResumeExperienceInfo";
	public static final String DELETE_RESUME_EXPERIENCE_INFO = PERSONAL_TOKEN
			+ "/DeleteResumeExperienceInfo";
	public static final String MODIFY_RESUME_EDUCATION_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeEducationInfo";
	public static final String GET_RESUME_EDUCATION_INFO = PERSONAL_TOKEN
			+ "/GetResumeEducationInfo";
	public static final String ADD_RESUME_EDUCATION_INFO = PERSONAL_TOKEN
			+ "/AddResumeEducationInfo";
	public static final String DELETE_RESUME_EDUCATION_INFO = PERSONAL_TOKEN
			+ "/DeleteResumeEducationInfo";
	public static final String MODIFY_RESUME_LANGUAGE_LEVEL_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeLanguageLevelInfo";
	public static final String GET_RESUME_LANGUAGE_LEVEL_INFO = PERSONAL_TOKEN
			+ "/GetResumeLanguageLevelInfo";
	public static final String MODIFY_RESUME_SKILL_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeSkillInfo";
	public static final String GET_RESUME_SKILL_INFO = PERSONAL_TOKEN
			+ "/GetResumeSkillInfo";
	public static final String MODIFY_RESUME_AWARD_CERTIFICATE_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeAwardCertificateInfo";
	public static final String GET_RESUME_AWARD_CERTIFICATE_INFO = PERSONAL_TOKEN
			+ "/GetResumeAwardCertificateInfo";
	public static final String ADD_RESUME_AWARD_CERTIFICATE_INFO = PERSONAL_TOKEN
			+ "/AddResumeAwardCertificateInfo";
	public static final String DELETE_RESUME_AWARD_CERTIFICATE_INFO = PERSONAL_TOKEN
			+ "/DeleteResumeAwardCertificateInfo";

	public static final String MODIFY_RESUME_SELF_DESCRIPTION_INFO = PERSONAL_TOKEN
			+ "/ModifyResumeSelfDescriptionInfo";
	public static final String GET_RESUME_SELF_DESCRIPTION_INFO = PERSONAL_TOKEN
			+ "/GetResumeSelfDescriptionInfo";
	public static final String REFRESH_RESUME = PERSONAL_TOKEN + "/RefreshResume";
	/**
	 * Endpoints on COMMON_TOKEN. Each of these 17 shares its wording with a common-data category
	 * below; for example GET_AREA goes with COMMON_DATA_AREA and SHARED_COMMON_DATA_AREA. The
	 * current-residence and native-place categories have no endpoint named after them here.
	 */
	public static final String GET_AREA = COMMON_TOKEN + "/GetAreaInfo";
	public static final String GET_COMPANY_NATURE = COMMON_TOKEN
			+ "/GetCompanyNatureInfo";
	public static final String GET_CREDENTIAL_TYPE = COMMON_TOKEN
			+ "/GetCredentialTypeInfo";
	public static final String GET_INDUSTRY_CATEGORY = COMMON_TOKEN
			+ "/GetIndustryCategoryInfo";
	public static final String GET_JOB_CATEGORY = COMMON_TOKEN
			+ "/GetJobCategoryInfo";
	public static final String GET_JOB_NATURE = COMMON_TOKEN + "/GetJobNatureInfo";
	public static final String GET_PUBLISH_DATE = COMMON_TOKEN
			+ "/GetPublishDateInfo";
	public static final String GET_SEX = COMMON_TOKEN + "/GetSexInfo";
	public static final String GET_PERSONAL_STATUS = COMMON_TOKEN
			+ "/GetPersonalStatusInfo";
	public static final String GET_JOB_SALARY = COMMON_TOKEN + "/GetSalaryInfo";
	public static final String GET_JOB_EDUCATION = COMMON_TOKEN
			+ "/GetEducationInfo";
	public static final String GET_JOB_EXPERIENCE = COMMON_TOKEN
			+ "/GetExperienceInfo";
	public static final String GET_MARITAL_STATUS = COMMON_TOKEN
			+ "/GetMaritalStatusInfo";
	public static final String GET_POLITICS_STATUS = COMMON_TOKEN
			+ "/GetPoliticsStatusInfo";
	public static final String GET_NATION = COMMON_TOKEN + "/GetNationInfo";
	public static final String GET_REGISTRATION_TIME = COMMON_TOKEN
			+ "/GetRegistrationTimeInfo";
	public static final String GET_LANGUAGE_LEVEL = COMMON_TOKEN
			+ "/GetLanguageLevelInfo";
	/**
	 * Endpoints on JOB_TOKEN; for example GET_COMPANY_ALL_JOBS resolves to "/Job.asmx/GetAllJobs".
	 */
	public static final String GET_JOB_LIST = JOB_TOKEN + "/GetJobList";
	public static final String GET_JOB_DETAIL = JOB_TOKEN + "/GetJobDetail";
	public static final String GET_COMPANY_DETAIL = JOB_TOKEN
			+ "/GetCompanyDetail";
	public static final String GET_COMPANY_ALL_JOBS = JOB_TOKEN + "/GetAllJobs";
	/**
	 * The only endpoint on MORE_TOKEN: "/More.asmx/FeedBack".
	 */
	public static final String POST_FEEDBACK_INFO = MORE_TOKEN + "/FeedBack";
	/**
	 * The JobFair and Info services use the same method names GetList and GetDetail, so only the
	 * service segment tells these paths apart: "/JobFair.asmx/GetList" versus
	 * "/Info.asmx/GetList".
	 */
	public static final String GET_JOB_FAIR_LIST = JOB_FAIR_TOKEN + "/GetList";
	public static final String GET_JOB_FAIR__DETAIL = JOB_FAIR_TOKEN
			+ "/GetDetail";
	public static final String GET_INFO_LIST = INFO_TOKEN + "/GetList";
	public static final String GET_INFO_CLASS_LIST = INFO_TOKEN + "/GetClassList";
	public static final String GET_INFO_DETAIL = INFO_TOKEN + "/GetDetail";
	/**
	 * Keys for common data. SHARED_COMMON_DATA_ID and SHARED_COMMON_DATA_NAME are generic. Each of
	 * the other 19 keys names one category and has the same wording as that category's int code
	 * and config file name below.
	 */
	public static final String SHARED_COMMON_DATA_ID = "common_data_id";
	public static final String SHARED_COMMON_DATA_NAME = "common_data_name";
	public static final String SHARED_COMMON_DATA_AREA = "common_data_area";
	public static final String SHARED_COMMON_DATA_INDUSTRY_CATEGORY = "common_data_industry_category";
	public static final String SHARED_COMMON_DATA_JOB_CATEGORY = "common_data_job_category";
	public static final String SHARED_COMMON_DATA_JOB_NATURE = "common_data_job_nature";
	public static final String SHARED_COMMON_DATA_PUBLISH_DATE = "common_data_publish_date";
	public static final String SHARED_COMMON_DATA_COMPANY_NATURE = "common_data_company_nature";
	public static final String SHARED_COMMON_DATA_CREDENTIAL_TYPE = "common_data_credential_type";
	public static final String SHARED_COMMON_DATA_JOB_EXPERIENCE = "common_data_job_experience";
	public static final String SHARED_COMMON_DATA_CURRENT_RESIDENCE = "common_data_current_residence";
	public static final String SHARED_COMMON_DATA_NATIVE_PLACE = "common_data_native_place";
	public static final String SHARED_COMMON_DATA_JOB_EDUCATION = "common_data_job_education";
	public static final String SHARED_COMMON_DATA_JOB_SALARY = "common_data_job_salary";
	public static final String SHARED_COMMON_DATA_PERSONAL_STATUS = "common_data_personal_status";
	public static final String SHARED_COMMON_DATA_SEX = "common_data_sex";
	public static final String SHARED_COMMON_DATA_MARITAL_STATUS = "common_data_marital_status";
	public static final String SHARED_COMMON_DATA_POLITICS_STATUS = "common_data_politics_status";
	public static final String SHARED_COMMON_DATA_NATION = "common_data_nation";
	public static final String SHARED_COMMON_DATA_REGISTRATION_TIME = "common_data_registration_time";
	public static final String SHARED_COMMON_DATA_LANGUAGE_LEVEL = "common_data_language_level";
	/**
	 * A key whose value is just "common_data_type"; it is a string, unlike the int category codes
	 * that follow.
	 */
	public static final String COMMON_DATA_TYPE = "common_data_type";
	/**
	 * Category codes. The 19 values are distinct and cover 3 through 21 with no gaps, but they are
	 * not in declaration order (COMPANY_NATURE is 20, CREDENTIAL_TYPE is 15). Code that maps a
	 * code to its key or file must therefore handle each value as its own case, not count
	 * positions. The values also overlap other int groups: COMMON_DATA_AREA and PAGE_LOGIN are
	 * both 3.
	 */
	public static final int COMMON_DATA_AREA = 3;
	public static final int COMMON_DATA_INDUSTRY_CATEGORY = 4;
	public static final int COMMON_DATA_JOB_CATEGORY = 5;
	public static final int COMMON_DATA_PUBLISH_DATE = 6;
	public static final int COMMON_DATA_JOB_NATURE = 7;
	public static final int COMMON_DATA_COMPANY_NATURE = 20;
	public static final int COMMON_DATA_CREDENTIAL_TYPE = 15;
	public static final int COMMON_DATA_JOB_EXPERIENCE = 8;
	public static final int COMMON_DATA_CURRENT_RESIDENCE = 13;
	public static final int COMMON_DATA_NATIVE_PLACE = 14;
	public static final int COMMON_DATA_JOB_EDUCATION = 9;
	public static final int COMMON_DATA_JOB_SALARY = 10;
	public static final int COMMON_DATA_PERSONAL_STATUS = 11;
	public static final int COMMON_DATA_SEX = 12;
	public static final int COMMON_DATA_MARITAL_STATUS = 18;
	public static final int COMMON_DATA_POLITICS_STATUS = 17;
	public static final int COMMON_DATA_NATION = 16;
	public static final int COMMON_DATA_REGISTRATION_TIME = 19;
	public static final int COMMON_DATA_LANGUAGE_LEVEL = 21;
	/**
	 * Result codes 0 and 1 have the same values as PAGE_NORMAL and PAGE_HOME, so an int here only
	 * has meaning together with the group it came from.
	 */
	public static final int RESULT_NONE = 0;
	public static final int RESULT_SUCCEED = 1;
	/**
	 * Page identifiers are numbered 0 through 19 in declaration order with no repeats.
	 * PAGE_COMMON_DATA is 2, one below the lowest category code.
	 */
	public static final int PAGE_NORMAL = 0;
	public static final int PAGE_HOME = 1;
	public static final int PAGE_COMMON_DATA = 2;
	public static final int PAGE_LOGIN = 3;
	public static final int PAGE_JOB_FAIR = 4;
	public static final int PAGE_JOB_SEARCH = 5;
	public static final int PAGE_JOB_DETAIL = 6;
	public static final int PAGE_ATTENTION = 7;
	public static final int PAGE_MY_JOOBBE = 8;
	public static final int PAGE_MY_RESUME = 9;
	public static final int PAGE_APPLY_JOB = 10;
	public static final int PAGE_JOB_APPLY_RECORD = 11;
	public static final int PAGE_INTERVIEW_NOTICE = 12;
	public static final int PAGE_RESUME_BROWSING_HISTORY = 13;
	public static final int PAGE_RESUME_JOB_TARGET = 14;
	public static final int PAGE_RESUME_JOB_TARGET_DEVELOPMENT = 15;
	public static final int PAGE_RESUME_JOB_TARGET_OTHER_REQUIRE = 16;
	public static final int PAGE_RESUME_EXPERIENCE_JOB_DESCRIPTION = 17;
	public static final int PAGE_RESUME_SKILL_DESCRIPTION = 18;
	public static final int PAGE_RESUME_SELF_DESCRIPTION = 19;
	/**
	 * Numeric action codes 0 to 3 match, one for one and in the same order, the four ACTION_
	 * strings that follow; for example ACTION_CODE_MODIFY, 2, goes with "modify".
	 */
	public static final int ACTION_CODE_NONE = 0;
	public static final int ACTION_CODE_CREATE = 1;
	public static final int ACTION_CODE_MODIFY = 2;
	public static final int ACTION_CODE_DELETE = 3;
	public static final String ACTION_NONE = "none";
	public static final String ACTION_CREATE = "create";
	public static final String ACTION_MODIFY = "modify";
	public static final String ACTION_DELETE = "delete";
	/**
	 * These fields share the ACTION_ prefix, but their values, such as "mode" and
	 * "word_number_limit", are not in the none/create/modify/delete set above.
	 */
	public static final String ACTION_MODE = "mode";
	public static final String ACTION_TITLE = "title";
	public static final String ACTION_CONTENT = "content";
	public static final String ACTION_CONTENT_CHANGED = "content_changed";
	public static final String ACTION_WORD_NUMBER_LIMIT = "word_number_limit";
	/**
	 * City and company id/name pairs. ID and NAME are the bare strings "id" and "name", which are
	 * different from the prefixed SHARED_COMMON_DATA_ID value "common_data_id".
	 */
	public static final String CITY_ID = "city_id";
	public static final String CITY_NAME = "city_name";
	public static final String COMPANY_ID = "company_id";
	public static final String COMPANY_NAME = "company_name";
	public static final String ID = "id";
	public static final String NAME = "name";
	/**
	 * A single general file name, separate from the per-category files below.
	 */
	public static final String CONFIG_FILE = "config.txt";
	/**
	 * Per-category file names. Each one is the matching SHARED_COMMON_DATA_ key plus ".txt"; for
	 * example "common_data_area" becomes "common_data_area.txt". The 19 files line up with the 19
	 * category codes above.
	 */
	public static final String COMMON_DATA_AREA_CONFIG_FILE = "common_data_area.txt";
	public static final String COMMON_DATA_INDUSTRY_CATEGORY_CONFIG_FILE = "common_data_industry_category.txt";
	public static final String COMMON_DATA_JOB_CATEGORY_CONFIG_FILE = "common_data_job_category.txt";
	public static final String COMMON_DATA_PUBLISH_DATE_CONFIG_FILE = "common_data_publish_date.txt";
	public static final String COMMON_DATA_JOB_NATURE_CONFIG_FILE = "common_data_job_nature.txt";
	public static final String COMMON_DATA_COMPANY_NATURE_CONFIG_FILE = "common_data_company_nature.txt";
	public static final String COMMON_DATA_CREDENTIAL_TYPE_CONFIG_FILE = "common_data_credential_type.txt";
	public static final String COMMON_DATA_JOB_EXPERIENCE_CONFIG_FILE = "common_data_job_experience.txt";
	public static final String COMMON_DATA_CURRENT_RESIDENCE_CONFIG_FILE = "common_data_current_residence.txt";
	public static final String COMMON_DATA_NATIVE_PLACE_CONFIG_FILE = "common_data_native_place.txt";
	public static final String COMMON_DATA_JOB_EDUCATION_CONFIG_FILE = "common_data_job_education.txt";
	public static final String COMMON_DATA_JOB_SALARY_CONFIG_FILE = "common_data_job_salary.txt";
	public static final String COMMON_DATA_PERSONAL_STATUS_CONFIG_FILE = "common_data_personal_status.txt";
	public static final String COMMON_DATA_SEX_CONFIG_FILE = "common_data_sex.txt";
	public static final String COMMON_DATA_MARITAL_STATUS_CONFIG_FILE = "common_data_marital_status.txt";
	public static final String COMMON_DATA_POLITICS_STATUS_CONFIG_FILE = "common_data_politics_status.txt";
	public static final String COMMON_DATA_NATION_CONFIG_FILE = "common_data_nation.txt";
	public static final String COMMON_DATA_REGISTRATION_TIME_CONFIG_FILE = "common_data_registration_time.txt";
	public static final String COMMON_DATA_LANGUAGE_LEVEL_CONFIG_FILE = "common_data_language_level.txt";
	public static final String JOB_ID = "job_id";
	public static final String JOB_FAIR_ID = "job_fair_id";
	// 求职搜索的数据结构
	public static final String JOB_SEARCH_CONDITION = "job_search_condition";
	/**
	 * Keyword search modes numbered 0 to 2, with full text as 0. Like the other int groups, these
	 * values repeat values used elsewhere in this class.
	 */
	public static final int KEYWORD_FULL_TEXT = 0;
	public static final int KEYWORD_JOB_NAME = 1;
	public static final int KEYWORD_COMPANY_NAME = 2;
	// 简历操作项
	public static final String RESUME_EXPERIENCE_INFO = "resume_experience_info";
	public static final String RESUME_EDUCATION_INFO = "resume_education_info";
	public static final String RESUME_AWARD_CERTIFICATE_INFO = "resume_award_certificate_info";
	/**
	 * A snake_case string key like the three above, but it refers to the GET_INVITED_RECORD data,
	 * not to a resume section.
	 */
	public static final String INVITED_RECORD = "invited_record";
	/**
	 * Menu item codes 0 through 3 in declaration order. MENU_GO_HOME has the value 0, the same as
	 * RESULT_NONE, PAGE_NORMAL, ACTION_CODE_NONE and KEYWORD_FULL_TEXT.
	 */
	public static final int MENU_GO_HOME = 0;
	public static final int MENU_LOGIN_OR_REGISTER = 1;
	public static final int MENU_LOGOUT = 2;
	public static final int MENU_EXIT = 3;
	/**
	 * The string "exit" and MENU_EXIT, the int 3, are separate constants, and nothing in this
	 * class links the two.
	 */
	public static final String EXIT_ACTION = "exit";
}
