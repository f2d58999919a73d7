/*
 * Holds shared integer codes and service names for the business layer. The first group are result
 * codes, each distinct. The second group pairs each service name string with an integer from 0 to
 * 6, no two alike. ServiceManager.getService returns the first service whose id matches, so a
 * repeated id would hide a service.
 */
package com.rentenix.webapp.bll;

public class BllConstant {

	public static final int	FORBIDDEN	= 0;
	public static final int	TIMEOUT		= 1;
	public static final int	NET_ERROR	= 2;
	public static final int	APPLICATION_ERROR	= 3;
	public static final int LOGIN_SUCCEEDED = 4;
	public static final int LOGIN_PARAMETER_ERROR = 5;
	public static final int LOGIN_USER_OR_PASSWORD_ERROR = 6;
	public static final int REGISTER_SUCCEEDED = 7;
	public static final int REGISTER_USER_EXISTS = 8;
	public static final int REGISTER_EMAIL_EXISTS = 9;
	public static final int REGISTER_CONDITION_ERROR = 10;
	public static final int CHANGE_PASSWORD_SUCCEEDED = 11;
	public static final int CHANGE_PASSWORD_PASSWORD_ERROR = 12;
	public static final int GET_COMMON_DATA_SUCCEEDED = 13;
	public static final int GET_COMMON_DATA_VERSION_NO_NEW = 14;
	public static final int ADD_JOB_SEARCHER_SUCCEEDED = 15;
	public static final int JOB_SEARCHER_EXISTS = 16;
	public static final int JOB_SEARCHER_ACTION_FAILED = 17;
	public static final int ADD_TO_FAVORIT_SUCCEEDED = 18;
	public static final int ADD_TO_FAVORIT_JOB_INVALID = 19;
	public static final int ADD_TO_FAVORIT_REPEATED = 20;
	public static final int ADD_TO_FAVORIT_OTHER_ERROR = 21;
	/**
	 * Values jump from 21 to 30 here, so code that stores or compares results must use these
	 * constants and not assume a contiguous range.
	 */
	public static final int APPLY_JOB_SUCCEEDED = 30;
	public static final int APPLY_JOB_JOB_INVALID = 31;
	public static final int APPLY_JOB_RESUME_INVALID = 32;
	public static final int APPLY_JOB_IN_COMPANY_BLACK_LIST = 33;
	public static final int APPLY_JOB_OTHER_ERROR = 34;
	public static final int APPLY_JOB_REPEATED = 35;
	public static final int REFRESH_RESUME_SUCCEEDED = 36;
	public static final int REFRESH_RESUME_RESUME_INVALID = 37;
	public static final int REFRESH_RESUME_OTHER_ERROR = 38;

	/**
	 * Names and integers come in pairs, but the integers are not in listing order: AUTH is 1 while
	 * COMMON is 0.
	 */
	public static final String AUTHSERVICE = "AuthService";
	public static final int AUTH = 1;
	public static final String COMMONSERVICE = "CommonService";
	public static final int COMMON = 0;
	public static final String INFOSERVICE = "InfoService";
	public static final int INFO = 3;
	public static final String JOBSERVICE = "JobService";
	public static final int JOB = 4;
	public static final String JOBFAIRSERVICE = "JobFairService";
	public static final int JOBFAIR = 2;
	public static final String MORESERVICE = "MoreService";
	public static final int MORE = 6;
	public static final String PERSONALSERVICE = "PersonalService";
	public static final int PERSONAL = 5;

	/**
	 * Format name string; each DataConverter also carries a format string.
	 */
	public static final String JSON = "json";

}
