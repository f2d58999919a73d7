/*
 * Queues and carries out a job seeker's personal requests: the profile, application, invitation
 * and favorite records, saved job-search conditions, the cover letter, each resume section,
 * applying for a job and saving one as a favorite. Each public method appends the session uuid to
 * the URL, serializes any model object into a RequestData kept on the session, and pushes an
 * ActionContent tagged with an operation code to the ServiceManager. doActualOperation later
 * receives that code and runs the matching do* method, which sends a GET or POST with the session
 * cookie, parses the reply, stores it on the session and calls the event handler. Failures reach
 * processError, which picks the failure callback by the same code.
 */
package com.rentenix.webapp.bll.service;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.DataConverter;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.PersonalServiceEventHandler;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.JobSearchConditions;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.AddJobToFavoritInfo;
import com.rentenix.webapp.model.myjoobbe.ApplyJobInfo;
import com.rentenix.webapp.model.myjoobbe.JobSearcherActionInfo;
import com.rentenix.webapp.model.myjoobbe.MyLetterInfo;
import com.rentenix.webapp.model.myjoobbe.RefreshContentInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfos;
import com.rentenix.webapp.model.myjoobbe.ResumeBaseInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfos;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfos;
import com.rentenix.webapp.model.myjoobbe.ResumeJobTargetInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeLanguageLevelInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeSelfDescriptionInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeSkillInfo;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * The operation codes below tie three places together: the public method that queues an action,
 * the case in doActualOperation that runs it, and the case in processError that reports its
 * failure. Adding an operation means adding a constant, a queuing method, a do* method and a case
 * in both switches.
 */
public class PersonalService extends Service {

	/**
	 * Operation codes stored in each ActionContent and switched on later; they run from 0 to 37
	 * with no gaps or repeats. A repeated value would give two switch cases the same label, which
	 * Java rejects at compile time.
	 */
	private static final int GET_PERSONAL_INFO = 0;
	private static final int GET_APPLICATION_RECORD = 1;
	private static final int GET_INVITED_RECORD = 2;
	private static final int GET_FAVORIT_RECORD = 3;
	private static final int GET_JOB_SEARCHER = 4;
	private static final int ADD_JOB_SEARCHER = 5;
	private static final int MODIFY_JOB_SEARCHER = 6;
	private static final int DELETE_JOB_SEARCHER = 7;
	private static final int GET_MY_LETTER = 8;
	private static final int MODIFY_MY_LETTER = 9;
	private static final int REFRESH_RESUME = 10;
	private static final int GET_RESUME_BROWSING_HISTORY = 11;
	/**
	 * The resume constants come in get and modify pairs; add and delete exist only for education,
	 * experience and award certificate entries, the sections whose delete method takes a plural
	 * collection type.
	 */
	private static final int GET_RESUME_GENERAL_INFO = 12;
	private static final int GET_RESUME_BASE_INFO = 13;
	private static final int MODIFY_RESUME_BASE_INFO = 14;
	private static final int GET_RESUME_JOB_TARGET_INFO = 15;
	private static final int MODIFY_RESUME_JOB_TARGET_INFO = 16;
	private static final int GET_RESUME_EDUCATION_INFO = 17;
	private static final int ADD_RESUME_EDUCATION_INFO = 18;
	private static final int MODIFY_RESUME_EDUCATION_INFO = 19;
	private static final int DELETE_RESUME_EDUCATION_INFO = 20;
	private static final int GET_RESUME_EXPERIENCE_INFO = 21;
	private static final int ADD_RESUME_EXPERIENCE_INFO = 22;
	private static final int MODIFY_RESUME_EXPERIENCE_INFO = 23;
	private static final int DELETE_RESUME_EXPERIENCE_INFO = 24;
	private static final int GET_RESUME_SKILL_INFO = 25;
	private static final int MODIFY_RESUME_SKILL_INFO = 26;
	private static final int GET_RESUME_LANGUAGE_LEVEL_INFO = 27;
	private static final int MODIFY_RESUME_LANGUAGE_LEVEL_INFO = 28;
	private static final int GET_RESUME_SELF_DESCRIPTION_INFO = 29;
	private static final int MODIFY_RESUME_SELF_DESCRIPTION_INFO = 30;
	private static final int GET_RESUME_AWARD_CERTIFICATE_INFO = 31;
	private static final int ADD_RESUME_AWARD_CERTIFICATE_INFO = 32;
	private static final int MODIFY_RESUME_AWARD_CERTIFICATE_INFO = 33;
	private static final int DELETE_RESUME_AWARD_CERTIFICATE_INFO = 34;
	private static final int GET_RESUME_INFO = 35;
	/**
	 * APPLY_JOB and ADD_JOB_TO_FAVORIT carry the job id in the query string and are sent as GET
	 * requests, with no body.
	 */
	private static final int APPLY_JOB = 36;
	private static final int ADD_JOB_TO_FAVORIT = 37;
	
	/**
	 * Passes the manager and two BllConstant identifiers to the base class. The inherited getId()
	 * then tags every queued ActionContent and is the key used to look up the event handler, so
	 * both halves of each request resolve to this service.
	 */
	public PersonalService(ServiceManager serviceManager) {
		super(serviceManager , BllConstant.PERSONAL , BllConstant.PERSONALSERVICE);
	}

	public void getPersonalInfo(Session s , String url)
			throws Exception {
		// The manager is fetched through getManager() in every method rather than kept in a field
		// here.
		ServiceManager sm = getManager();
		// The query string is opened with "?", so the url passed in must not already carry one.
		// The uuid is appended as is, with no URL encoding: a base path /personal and uuid abc
		// give /personal?uuid=abc.
		url += "?uuid=" + s.getUuid();
		// A read has no body, so the content is the empty string. Unlike getMyLetter and the
		// resume reads, this method leaves the session's previous request data in place.
		ActionContent ac = new ActionContent(getId() , GET_PERSONAL_INFO , s , url , "");
		// Only queues the work and returns; the result is reported later through the
		// PersonalServiceEventHandler, from doActualOperation with the same operation code.
		sm.pushActionContent(ac);
	}

	/**
	 * Queues an application for one job; because the id travels in the query string, doApplyJob
	 * sends a GET even though this is an action rather than a read.
	 */
	public void applyJob(Session s , String url , int jobId)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		// Appended after the uuid with "&": uuid abc and jobId 42 give ?uuid=abc&id=42.
		// String.valueOf writes the int in decimal, so a negative id is sent with its minus sign.
		url += "&id=" + String.valueOf(jobId);
		ActionContent ac = new ActionContent(getId() , APPLY_JOB , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues one page of application records; the page numbers are passed on unchecked, so zero or
	 * negative values reach the server as given.
	 */
	public void getApplicationRecord(Session s , String url , int pageIndex , int pageSize)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		// pageIndex 2 and pageSize 20 give ?uuid=abc&pageIndex=2&pageSize=20; nothing in this code
		// fixes whether pages count from 0 or 1.
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId() , GET_APPLICATION_RECORD , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues saving one job as a favorite; the URL is built exactly as in applyJob, and
	 * doAddJobToFavorit reads the outcome from the reply's opcode.
	 */
	public void addJobToFavorit(Session s , String url , int jobId)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		url += "&id=" + String.valueOf(jobId);
		ActionContent ac = new ActionContent(getId() , ADD_JOB_TO_FAVORIT , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Same paging query as getApplicationRecord, tagged GET_INVITED_RECORD so the reply is parsed
	 * with the invited-record converter.
	 */
	public void getInvitedRecord(Session s , String url , int pageIndex , int pageSize)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId() , GET_INVITED_RECORD , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Same paging query, tagged GET_FAVORIT_RECORD; its callbacks are named
	 * onGetJobFavoritRecordSucceeded and onGetJobFavoritRecordFailed.
	 */
	public void getFavoritRecord(Session s , String url , int pageIndex , int pageSize)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId() , GET_FAVORIT_RECORD , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Same paging query for the saved job-search conditions; the reply is parsed with the
	 * JOB_SEARCH_CONDITION converter that addJobSearcher and modifyJobSearcher also write with.
	 */
	public void getJobSearcher(Session s , String url , int pageIndex , int pageSize)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId() , GET_JOB_SEARCHER , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a new saved search condition; the serialized condition becomes the POST body sent by
	 * doAddJobSearcher.
	 */
	public void addJobSearcher(Session s , String url , JobSearchCondition jobSearcher)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		// A fresh RequestData per call, holding only this one condition.
		RequestData rd = new RequestData();
		// The converter is chosen by the model constant for a single condition; only
		// deleteJobSearcher uses the plural constant.
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCH_CONDITION);
		rd.addInfo(jobSearcher);
		// Stored on the session before serializing and queuing, so the handler can read what was
		// sent when the reply or an error comes back. It replaces any request data an earlier call
		// left on the same session.
		s.setRequestData(rd);
		// If serializing throws, the exception leaves the method before anything is queued, but
		// the session already holds rd.
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , ADD_JOB_SEARCHER , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Identical to addJobSearcher apart from the operation code, so add and modify differ only in
	 * the url the caller passes and in which do* method reads the reply.
	 */
	public void modifyJobSearcher(Session s , String url , JobSearchCondition jobSearcher)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCH_CONDITION);
		rd.addInfo(jobSearcher);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_JOB_SEARCHER , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Deleting takes a JobSearchConditions collection, written by the list converter 10.
	 */
	public void deleteJobSearcher(Session s , String url , JobSearchConditions jobSearchers)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		// The plural model constant matches the JobSearchConditions argument; the single-condition
		// constant used by add and modify is not used here.
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCH_CONDITIONS);
		rd.addInfo(jobSearchers);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		// The reply to a delete is parsed like add and modify, as a JobSearcherActionInfo, but
		// only opcodes 0 and 2 lead to a callback.
		ActionContent ac = new ActionContent(getId() , DELETE_JOB_SEARCHER , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the cover letter.
	 */
	public void getMyLetter(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		// Cleared so a handler reading request data for this reply does not see the payload of an
		// earlier write on the same session.
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_MY_LETTER , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a cover-letter update. The letter is written with MY_LETTER_INFO while the reply is
	 * parsed with MODIFY_MY_LETTER_INFO, two different converters.
	 */
	public void modifyMyLetter(Session s , String url , MyLetterInfo myLetter)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.MY_LETTER_INFO);
		rd.addInfo(myLetter);
		s.setRequestData(rd);
		// The serialized letter becomes the POST body in doModifyMyLetter.
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_MY_LETTER , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a resume refresh as a GET with no body; the outcome comes back as an opcode in a
	 * RefreshContentInfo.
	 */
	public void refreshResume(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		// Cleared for the same reason as in getMyLetter, so the refresh callbacks see no stale
		// payload.
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , REFRESH_RESUME , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the resume browsing history; unlike the record lists, it takes no paging
	 * parameters.
	 */
	public void getResumeBrowsingHistory(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_BROWSING_HISTORY , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the resume's general info; it is parsed with its own converter, separate
	 * from the full resume read in getResumeInfo.
	 */
	public void getResumeGeneralInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_GENERAL_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the resume's base section, parsed with the same RESUME_BASE_INFO converter
	 * modifyResumeBaseInfo writes with.
	 */
	public void getResumeBaseInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_BASE_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues an update of the base section. The request is written with RESUME_BASE_INFO and the
	 * reply parsed as RESUME_ACTION_INFO.
	 */
	public void modifyResumeBaseInfo(Session s , String url , ResumeBaseInfo baseInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_BASE_INFO);
		rd.addInfo(baseInfo);
		// Replaces whatever request data the session held, before the request text is built.
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_BASE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the job target section.
	 */
	public void getResumeJobTargetInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_JOB_TARGET_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues an update of the job target section; like every resume write, the reply is parsed
	 * with RESUME_ACTION_INFO.
	 */
	public void modifyResumeJobTargetInfo(Session s , String url , ResumeJobTargetInfo jobTargetInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_JOB_TARGET_INFO);
		rd.addInfo(jobTargetInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_JOB_TARGET_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the education entries, parsed with the single-entry RESUME_EDUCATION_INFO
	 * converter.
	 */
	public void getResumeEducationInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_EDUCATION_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues one new education entry. Add and modify share the single-entry converter and differ
	 * only in operation code and the url passed.
	 */
	public void addResumeEducationInfo(Session s , String url , ResumeEducationInfo educationInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EDUCATION_INFO);
		rd.addInfo(educationInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , ADD_RESUME_EDUCATION_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a change to one education entry, serialized exactly as in addResumeEducationInfo.
	 */
	public void modifyResumeEducationInfo(Session s , String url , ResumeEducationInfo educationInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EDUCATION_INFO);
		rd.addInfo(educationInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_EDUCATION_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues removal of education entries; it takes the plural ResumeEducationInfos, so several
	 * entries can go in one request, written with the plural converter.
	 */
	public void deleteResumeEducationInfo(Session s , String url , ResumeEducationInfos educationInfos)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EDUCATION_INFOS);
		rd.addInfo(educationInfos);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , DELETE_RESUME_EDUCATION_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the work experience entries.
	 */
	public void getResumeExperienceInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_EXPERIENCE_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues one new experience entry, serialized with the single-entry converter.
	 */
	public void addResumeExperienceInfo(Session s , String url , ResumeExperienceInfo experienceInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFO);
		rd.addInfo(experienceInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , ADD_RESUME_EXPERIENCE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a change to one experience entry, serialized exactly as in addResumeExperienceInfo.
	 */
	public void modifyResumeExperienceInfo(Session s , String url , ResumeExperienceInfo experienceInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFO);
		rd.addInfo(experienceInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_EXPERIENCE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues removal of experience entries, passed as the plural ResumeExperienceInfos and written
	 * with the plural converter.
	 */
	public void deleteResumeExperienceInfo(Session s , String url , ResumeExperienceInfos experienceInfos)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFOS);
		rd.addInfo(experienceInfos);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , DELETE_RESUME_EXPERIENCE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the skill section.
	 */
	public void getResumeSkillInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_SKILL_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues an update of the skill section; the section is written whole as one ResumeSkillInfo.
	 */
	public void modifyResumeSkillInfo(Session s , String url , ResumeSkillInfo skillInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_SKILL_INFO);
		rd.addInfo(skillInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_SKILL_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the language level section.
	 */
	public void getResumeLanguageLevelInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_LANGUAGE_LEVEL_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues an update of the language level section.
	 */
	public void modifyResumeLanguageLevelInfo(Session s , String url , ResumeLanguageLevelInfo levelInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_LANGUAGE_LEVEL_INFO);
		rd.addInfo(levelInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_LANGUAGE_LEVEL_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the self-description section.
	 */
	public void getResumeSelfDescriptionInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_SELF_DESCRIPTION_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues an update of the self-description section, written with RESUME_SELF_DESCRIPTION_INFO.
	 */
	public void modifyResumeSelfDescriptionInfo(Session s , String url , ResumeSelfDescriptionInfo introInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_SELF_DESCRIPTION_INFO);
		rd.addInfo(introInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_SELF_DESCRIPTION_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the award and certificate entries.
	 */
	public void getResumeAwardCertificateInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_AWARD_CERTIFICATE_INFO , s , url , "");
		sm.pushActionContent(ac);
	}

	/**
	 * Queues one new award or certificate entry; add and modify share the single-entry converter.
	 */
	public void addResumeAwardCertificateInfo(Session s , String url , ResumeAwardCertificateInfo certificateInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFO);
		rd.addInfo(certificateInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , ADD_RESUME_AWARD_CERTIFICATE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a change to one award or certificate entry, serialized exactly as in
	 * addResumeAwardCertificateInfo.
	 */
	public void modifyResumeAwardCertificateInfo(Session s , String url , ResumeAwardCertificateInfo certificateInfo)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFO);
		rd.addInfo(certificateInfo);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , MODIFY_RESUME_AWARD_CERTIFICATE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues removal of award or certificate entries, passed as the plural
	 * ResumeAwardCertificateInfos and written with the plural converter.
	 */
	public void deleteResumeAwardCertificateInfo(Session s , String url , ResumeAwardCertificateInfos certificateInfos)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		RequestData rd = new RequestData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFOS);
		rd.addInfo(certificateInfos);
		s.setRequestData(rd);
		String data = dc.requestToString(rd);
		ActionContent ac = new ActionContent(getId() , DELETE_RESUME_AWARD_CERTIFICATE_INFO , s , url , data);
		sm.pushActionContent(ac);
	}

	/**
	 * Queues a read of the whole resume in one reply, parsed with the RESUME_INFO converter.
	 */
	public void getResumeInfo(Session s , String url)
			throws Exception {
		ServiceManager sm = getManager();
		url += "?uuid=" + s.getUuid();
		s.setRequestData(null);
		ActionContent ac = new ActionContent(getId() , GET_RESUME_INFO , s , url , "");
		sm.pushActionContent(ac);
	}
	
	/**
	 * Runs a queued action by its operation code, forwarding the session, the url and the content
	 * string stored in the ActionContent. An operation with no case does nothing: no request is
	 * sent and no callback fires. Exceptions thrown by a do* method are not caught here and pass
	 * to the caller.
	 */
	@Override
	public void doActualOperation(int operation , Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		switch(operation) {
		case GET_PERSONAL_INFO:
			doGetPersonalInfo(s , url , content);
			break;
		case GET_APPLICATION_RECORD:
			doGetApplicationRecord(s , url , content);
			break;
		case GET_INVITED_RECORD:
			doGetInvitedRecord(s , url , content);
			break;
		case GET_FAVORIT_RECORD:
			doGetFavoritRecord(s , url , content);
			break;
		case GET_JOB_SEARCHER:
			doGetJobSearcher(s , url , content);
			break;
		case ADD_JOB_SEARCHER:
			doAddJobSearcher(s , url , content);
			break;
		case MODIFY_JOB_SEARCHER:
			doModifyJobSearcher(s , url , content);
			break;
		case DELETE_JOB_SEARCHER:
			doDeleteJobSearcher(s , url , content);
			break;
		case GET_MY_LETTER:
			doGetMyLetter(s , url , content);
			break;
		case MODIFY_MY_LETTER:
			doModifyMyLetter(s , url , content);
			break;
		case REFRESH_RESUME:
			doRefreshResume(s , url , content);
			break;
		case GET_RESUME_BROWSING_HISTORY:
			doGetResumeBrowsingHistory(s , url , content);
			break;
		case GET_RESUME_GENERAL_INFO:
			doGetResumeGeneralInfo(s , url , content);
			break;
		case GET_RESUME_BASE_INFO:
			doGetResumeBaseInfo(s , url , content);
			break;
		case MODIFY_RESUME_BASE_INFO:
			doModifyResumeBaseInfo(s , url , content);
			break;
		case GET_RESUME_JOB_TARGET_INFO:
			doGetResumeJobTargetInfo(s , url , content);
			break;
		case MODIFY_RESUME_JOB_TARGET_INFO:
			doModifyResumeJobTargetInfo(s , url , content);
			break;
		case GET_RESUME_EDUCATION_INFO:
			doGetResumeEducationInfo(s , url , content);
			break;
		case ADD_RESUME_EDUCATION_INFO:
			doAddResumeEducationInfo(s , url , content);
			break;
		case MODIFY_RESUME_EDUCATION_INFO:
			doModifyResumeEducationInfo(s , url , content);
			break;
		case DELETE_RESUME_EDUCATION_INFO:
			doDeleteResumeEducationInfo(s , url , content);
			break;
		case GET_RESUME_EXPERIENCE_INFO:
			doGetResumeExperienceInfo(s , url , content);
			break;
		case ADD_RESUME_EXPERIENCE_INFO:
			doAddResumeExperienceInfo(s , url , content);
			break;
		case MODIFY_RESUME_EXPERIENCE_INFO:
			doModifyResumeExperienceInfo(s , url , content);
			break;
		case DELETE_RESUME_EXPERIENCE_INFO:
			doDeleteResumeExperienceInfo(s , url , content);
			break;
		case GET_RESUME_SKILL_INFO:
			doGetResumeSkillInfo(s , url , content);
			break;
		case MODIFY_RESUME_SKILL_INFO:
			doModifyResumeSkillInfo(s , url , content);
			break;
		case GET_RESUME_LANGUAGE_LEVEL_INFO:
			doGetResumeLanguageLevelInfo(s , url , content);
			break;
		case MODIFY_RESUME_LANGUAGE_LEVEL_INFO:
			doModifyResumeLanguageLevelInfo(s , url , content);
			break;
		case GET_RESUME_SELF_DESCRIPTION_INFO:
			doGetResumeSelfDescriptionInfo(s , url , content);
			break;
		case MODIFY_RESUME_SELF_DESCRIPTION_INFO:
			doModifyResumeSelfDescriptionInfo(s , url , content);
			break;
		case GET_RESUME_AWARD_CERTIFICATE_INFO:
			doGetResumeAwardCertificateInfo(s , url , content);
			break;
		case ADD_RESUME_AWARD_CERTIFICATE_INFO:
			doAddResumeAwardCertificateInfo(s , url , content);
			break;
		case MODIFY_RESUME_AWARD_CERTIFICATE_INFO:
			doModifyResumeAwardCertificateInfo(s , url , content);
			break;
		case DELETE_RESUME_AWARD_CERTIFICATE_INFO:
			doDeleteResumeAwardCertificateInfo(s , url , content);
			break;
		case GET_RESUME_INFO:
			doGetResumeInfo(s , url , content);
			break;
		case APPLY_JOB:
			doApplyJob(s , url , content);
			break;
		case ADD_JOB_TO_FAVORIT:
			doAddJobToFavorit(s , url , content);
			break;
		}
	}
	
	/**
	 * Every do* method follows the same steps: fetch the handler, send the request with the
	 * session cookie, parse the reply, store it on the session, then call the handler. Storing
	 * before the call is what lets the callback read the result from s.
	 */
	private void doGetPersonalInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		// The cast throws ClassCastException if the manager holds a handler of another type under
		// this service's id.
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		// A GET carrying the session's cookie; getData(...).getData() yields the raw reply text
		// handed to the converter.
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.PERSONAL_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		// Called as soon as the reply has parsed, without looking at its contents; if
		// parseResponse throws, this line is not reached and no success callback fires.
		pseh.onGetPersonalInfoSucceeded(s);
	}

	/**
	 * Reads one page of application records and reports success once it has parsed.
	 */
	private void doGetApplicationRecord(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.APPLICATION_RECORD);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetApplicationRecordSucceeded(s);
	}

	/**
	 * Reads one page of invitation records, parsed with the INVITED_RECORD converter.
	 */
	private void doGetInvitedRecord(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.INVITED_RECORD);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetInvitedRecordSucceeded(s);
	}

	/**
	 * Reads one page of favorite records; the success callback is onGetJobFavoritRecordSucceeded,
	 * the counterpart of onGetJobFavoritRecordFailed in processError.
	 */
	private void doGetFavoritRecord(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.FAVORIT_RECORD);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetJobFavoritRecordSucceeded(s);
	}

	/**
	 * Reads the saved search conditions and parses them with JOB_SEARCH_CONDITION, the same
	 * converter used to write single conditions.
	 */
	private void doGetJobSearcher(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCH_CONDITION);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetJobSearcherSucceeded(s);
	}

	/**
	 * Posts the serialized condition and reads the server's verdict from the opcode of the first
	 * info in the reply.
	 */
	private void doAddJobSearcher(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		// A POST whose body is the content string built by addJobSearcher.
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCHER_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		// Stored before the opcode check, so the handler finds the parsed reply on the session on
		// both the success and the error path.
		s.setResponseData(rd);
		// Only the first info is read; the cast requires the JOB_SEARCHER_ACTION_INFO converter to
		// have placed a JobSearcherActionInfo there.
		JobSearcherActionInfo jsai = (JobSearcherActionInfo)rd.getInfo(0);
		int err;
		// Opcodes map as 0 success, 1 already exists, 2 failed; any other value matches no case
		// and no callback fires. Opcode 1 calls processError(ADD_JOB_SEARCHER, s,
		// JOB_SEARCHER_EXISTS), which ends in onAddJobSearcherFailed(s, JOB_SEARCHER_EXISTS).
		switch(jsai.getOpCode()) {
		case 0:
			pseh.onAddJobSearcherSucceeded(s);
			break;
		case 1:
			err = BllConstant.JOB_SEARCHER_EXISTS;
			// Routed through processError, which picks onAddJobSearcherFailed from the operation
			// code, the same path transport failures take.
			processError(ADD_JOB_SEARCHER , s , err);
			break;
		case 2:
			err = BllConstant.JOB_SEARCHER_ACTION_FAILED;
			processError(ADD_JOB_SEARCHER , s , err);
			break;
		}
	}

	/**
	 * Same reply handling as doAddJobSearcher, but only opcodes 0 and 2 have cases; opcode 1 or
	 * any other value leaves the handler uncalled.
	 */
	private void doModifyJobSearcher(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCHER_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		JobSearcherActionInfo jsai = (JobSearcherActionInfo)rd.getInfo(0);
		int err;
		// Opcode 2 leads to processError(MODIFY_JOB_SEARCHER, s, JOB_SEARCHER_ACTION_FAILED) and
		// so to onModifyJobSearcherFailed with that code.
		switch(jsai.getOpCode()) {
		case 0:
			pseh.onModifyJobSearcherSucceeded(s);
			break;
		case 2:
			err = BllConstant.JOB_SEARCHER_ACTION_FAILED;
			processError(MODIFY_JOB_SEARCHER , s , err);
			break;
		}
	}

	/**
	 * Deleting reads the same JobSearcherActionInfo reply as add and modify; as in modify, only
	 * opcodes 0 and 2 lead to a callback.
	 */
	private void doDeleteJobSearcher(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.JOB_SEARCHER_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		JobSearcherActionInfo jsai = (JobSearcherActionInfo)rd.getInfo(0);
		int err;
		switch(jsai.getOpCode()) {
		case 0:
			pseh.onDeleteJobSearcherSucceeded(s);
			break;
		case 2:
			err = BllConstant.JOB_SEARCHER_ACTION_FAILED;
			processError(DELETE_JOB_SEARCHER , s , err);
			break;
		}
	}

	/**
	 * Reads the cover letter with the same MY_LETTER_INFO converter modifyMyLetter writes with.
	 */
	private void doGetMyLetter(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.MY_LETTER_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetMyLetterSucceeded(s);
	}

	/**
	 * Posts the letter; the reply goes through MODIFY_MY_LETTER_INFO and the success callback
	 * fires without any opcode check.
	 */
	private void doModifyMyLetter(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.MODIFY_MY_LETTER_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyMyLetterSucceeded(s);
	}

	/**
	 * A refresh reports its result as an opcode in a RefreshContentInfo; the default case means
	 * every opcode leads to exactly one callback.
	 */
	private void doRefreshResume(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.REFRESH_CONTENT_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		RefreshContentInfo rci = (RefreshContentInfo)rd.getInfo(0);
		int code = rci.getOpCode();
		// Opcode 0 succeeds, 1 maps to REFRESH_RESUME_RESUME_INVALID, and any other value, such as
		// 7, maps to REFRESH_RESUME_OTHER_ERROR.
		switch(code) {
		case 0:
			pseh.onRefreshResumeSucceeded(s);
			break;
		case 1:
			// Calls the failure callback directly rather than through processError; it is the same
			// method processError uses for REFRESH_RESUME, so server-side and transport failures
			// reach one callback with different codes.
			pseh.onRefreshResumeFailed(s , BllConstant.REFRESH_RESUME_RESUME_INVALID);
			break;
		default:
			pseh.onRefreshResumeFailed(s , BllConstant.REFRESH_RESUME_OTHER_ERROR);
			break;
		}
	}

	/**
	 * Reads the browsing history and reports success once it has parsed.
	 */
	private void doGetResumeBrowsingHistory(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_BROWSING_HISTORY_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeBrowsingHistorySucceeded(s);
	}

	/**
	 * Reads the resume's general info with the RESUME_GENERAL_INFO converter.
	 */
	private void doGetResumeGeneralInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_GENERAL_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeGeneralInfoSucceeded(s);
	}

	/**
	 * Reads the base section with the RESUME_BASE_INFO converter.
	 */
	private void doGetResumeBaseInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_BASE_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeBaseInfoSucceeded(s);
	}

	/**
	 * Resume writes all parse their replies with RESUME_ACTION_INFO and report success as soon as
	 * parsing returns. Any verdict the server puts in that reply is left on the session's response
	 * data for the handler to read.
	 */
	private void doModifyResumeBaseInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeBaseInfoSucceeded(s);
	}

	/**
	 * Reads the job target section.
	 */
	private void doGetResumeJobTargetInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_JOB_TARGET_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeJobTargetInfoSucceeded(s);
	}

	/**
	 * Posts the job target section; success is reported once the RESUME_ACTION_INFO reply parses.
	 */
	private void doModifyResumeJobTargetInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeJobTargetInfoSucceeded(s);
	}

	/**
	 * Reads the education entries.
	 */
	private void doGetResumeEducationInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EDUCATION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeEducationInfoSucceeded(s);
	}

	/**
	 * Posts one new education entry; no opcode is checked before the success callback.
	 */
	private void doAddResumeEducationInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onAddResumeEducationInfoSucceeded(s);
	}

	/**
	 * Posts a changed education entry, handled exactly like an add apart from the callback.
	 */
	private void doModifyResumeEducationInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeEducationInfoSucceeded(s);
	}

	/**
	 * Posts the education entries to remove; the reply is parsed as RESUME_ACTION_INFO like the
	 * single-entry writes.
	 */
	private void doDeleteResumeEducationInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onDeleteResumeEducationInfoSucceeded(s);
	}

	/**
	 * Reads the experience entries.
	 */
	private void doGetResumeExperienceInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeExperienceInfoSucceeded(s);
	}

	/**
	 * Posts one new experience entry; no opcode is checked before the success callback.
	 */
	private void doAddResumeExperienceInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onAddResumeExperienceInfoSucceeded(s);
	}

	/**
	 * Posts a changed experience entry.
	 */
	private void doModifyResumeExperienceInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeExperienceInfoSucceeded(s);
	}

	/**
	 * Posts the experience entries to remove.
	 */
	private void doDeleteResumeExperienceInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onDeleteResumeExperienceInfoSucceeded(s);
	}

	/**
	 * Reads the skill section.
	 */
	private void doGetResumeSkillInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_SKILL_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeSkillInfoSucceeded(s);
	}

	/**
	 * Posts the skill section; success is reported once the reply parses.
	 */
	private void doModifyResumeSkillInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeSkillInfoSucceeded(s);
	}

	/**
	 * Reads the language level section.
	 */
	private void doGetResumeLanguageLevelInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_LANGUAGE_LEVEL_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeLanguageLevelInfoSucceeded(s);
	}

	/**
	 * Posts the language level section.
	 */
	private void doModifyResumeLanguageLevelInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeLanguageLevelInfoSucceeded(s);
	}

	/**
	 * Reads the self-description section.
	 */
	private void doGetResumeSelfDescriptionInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_SELF_DESCRIPTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeSelfDescriptionInfoSucceeded(s);
	}

	/**
	 * Posts the self-description section.
	 */
	private void doModifyResumeSelfDescriptionInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeSelfDescriptionInfoSucceeded(s);
	}

	/**
	 * Reads the award and certificate entries.
	 */
	private void doGetResumeAwardCertificateInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeAwardCertificateInfoSucceeded(s);
	}

	/**
	 * Posts one new award or certificate entry.
	 */
	private void doAddResumeAwardCertificateInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onAddResumeAwardCertificateInfoSucceeded(s);
	}

	/**
	 * Posts a changed award or certificate entry.
	 */
	private void doModifyResumeAwardCertificateInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onModifyResumeAwardCertificateInfoSucceeded(s);
	}

	/**
	 * Posts the award or certificate entries to remove.
	 */
	private void doDeleteResumeAwardCertificateInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = postData(url , s.getCookie() , content).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_ACTION_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onDeleteResumeAwardCertificateInfoSucceeded(s);
	}

	/**
	 * Reads the whole resume in one reply, parsed with RESUME_INFO.
	 */
	private void doGetResumeInfo(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.RESUME_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		pseh.onGetResumeInfoSucceeded(s);
	}

	/**
	 * Applies by GET, with the job id already in the url, and maps the reply's opcode to one
	 * callback.
	 */
	private void doApplyJob(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.APPLY_JOB_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		// Only the first info is read, cast to ApplyJobInfo.
		ApplyJobInfo aji = (ApplyJobInfo)rd.getInfo(0);
		int code = aji.getOpCode();
		// Here 3 means success, not 0: an opcode of 0 falls to the default case and is reported as
		// APPLY_JOB_OTHER_ERROR. Opcodes 11, 12 and 13 map to an invalid job, an invalid resume
		// and the company black list, and 501 to a repeated application.
		switch(code) {
		case 3:
			pseh.onApplyJobSucceeded(s);
			break;
		case 11:
			pseh.onApplyJobFailed(s , BllConstant.APPLY_JOB_JOB_INVALID);
			break;
		case 12:
			pseh.onApplyJobFailed(s , BllConstant.APPLY_JOB_RESUME_INVALID);
			break;
		case 13:
			pseh.onApplyJobFailed(s , BllConstant.APPLY_JOB_IN_COMPANY_BLACK_LIST);
			break;
		case 501:
			pseh.onApplyJobFailed(s , BllConstant.APPLY_JOB_REPEATED);
			break;
		default:
			pseh.onApplyJobFailed(s , BllConstant.APPLY_JOB_OTHER_ERROR);
			break;
		}
	}
	
	/**
	 * Saves a favorite by GET. Here 0 is success and 3 means an invalid job, the reverse of
	 * doApplyJob where 3 is success, so each opcode is read against its own reply type.
	 */
	private void doAddJobToFavorit(Session s , String url , String content)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		String data = getData(url , s.getCookie()).getData();
		DataConverter dc = sm.getDataConverter(ModelConstant.ADD_JOB_TO_FAVORIT_INFO);
		ResponseData rd = dc.parseResponse(data);
		s.setResponseData(rd);
		AddJobToFavoritInfo ajtfi = (AddJobToFavoritInfo)rd.getInfo(0);
		int code = ajtfi.getOpCode();
		// Opcode 4 calls onAddJobToFavoritFailed(s, ADD_TO_FAVORIT_REPEATED); any value other than
		// 0, 3 or 4 gives ADD_TO_FAVORIT_OTHER_ERROR.
		switch(code) {
		case 0:
			pseh.onAddJobToFavoritSucceeded(s);
			break;
		case 3:
			pseh.onAddJobToFavoritFailed(s , BllConstant.ADD_TO_FAVORIT_JOB_INVALID);
			break;
		case 4:
			pseh.onAddJobToFavoritFailed(s , BllConstant.ADD_TO_FAVORIT_REPEATED);
			break;
		default:
			pseh.onAddJobToFavoritFailed(s , BllConstant.ADD_TO_FAVORIT_OTHER_ERROR);
			break;
		}
	}

	/**
	 * Each of the four overridden hooks turns one kind of failure into a BllConstant code and
	 * hands it to processError together with the operation that failed.
	 */
	@Override
	public void processForbidden(int operation, Session s , String url , String data) {
		// A refused request is reported as FORBIDDEN.
		processError(operation , s , BllConstant.FORBIDDEN);
	}

	@Override
	public void processNetError(int operation, Session s , String url , String data) {
		// A network failure is reported as NET_ERROR.
		processError(operation , s , BllConstant.NET_ERROR);
	}

	@Override
	public void processTimeout(int operation , Session s , String url , String data) {
		// A timed-out request is reported as TIMEOUT.
		processError(operation , s , BllConstant.TIMEOUT);
	}
	
	@Override
	public void processApplicationError(int operation , Session s , String url , String data) {
		// An application-level failure is reported as APPLICATION_ERROR.
		processError(operation , s , BllConstant.APPLICATION_ERROR);
	}
	
	/**
	 * Turns an operation code and an error code into the matching failure callback. It is reached
	 * from the four hooks above and from the opcode checks in the job-searcher do* methods. It
	 * does not touch the session's response data, so after a transport failure the session may
	 * still hold the reply of an earlier request.
	 */
	private void processError(int operation , Session s , int errorCode) {
		ServiceManager sm = getManager();
		PersonalServiceEventHandler pseh = (PersonalServiceEventHandler)sm.getServiceEventHandler(getId());
		// Every constant defined above has a case here; a code with no case would be dropped
		// without any callback.
		switch(operation) {
		case GET_PERSONAL_INFO:
			pseh.onGetPersonalInfoFailed(s , errorCode);
			break;
		case GET_APPLICATION_RECORD:
			pseh.onGetApplicationRecordFailed(s , errorCode);
			break;
		case GET_INVITED_RECORD:
			pseh.onGetInvitedRecordFailed(s , errorCode);
			break;
		case GET_FAVORIT_RECORD:
			pseh.onGetJobFavoritRecordFailed(s , errorCode);
			break;
		case GET_JOB_SEARCHER:
			pseh.onGetJobSearcherFailed(s , errorCode);
			break;
		case ADD_JOB_SEARCHER:
			pseh.onAddJobSearcherFailed(s , errorCode);
			break;
		case MODIFY_JOB_SEARCHER:
			pseh.onModifyJobSearcherFailed(s , errorCode);
			break;
		case DELETE_JOB_SEARCHER:
			pseh.onDeleteJobSearcherFailed(s , errorCode);
			break;
		case GET_MY_LETTER:
			pseh.onGetMyLetterFailed(s , errorCode);
			break;
		case MODIFY_MY_LETTER:
			pseh.onModifyMyLetterFailed(s , errorCode);
			break;
		case REFRESH_RESUME:
			pseh.onRefreshResumeFailed(s , errorCode);
			break;
		case GET_RESUME_BROWSING_HISTORY:
			pseh.onGetResumeBrowsingHistoryFailed(s , errorCode);
			break;
		case GET_RESUME_GENERAL_INFO:
			pseh.onGetResumeGeneralInfoFailed(s , errorCode);
			break;
		case GET_RESUME_BASE_INFO:
			pseh.onGetResumeBaseInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_BASE_INFO:
			pseh.onModifyResumeBaseInfoFailed(s , errorCode);
			break;
		case GET_RESUME_JOB_TARGET_INFO:
			pseh.onGetResumeJobTargetInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_JOB_TARGET_INFO:
			pseh.onModifyResumeJobTargetInfoFailed(s , errorCode);
			break;
		case GET_RESUME_EDUCATION_INFO:
			pseh.onGetResumeEducationInfoFailed(s , errorCode);
			break;
		case ADD_RESUME_EDUCATION_INFO:
			pseh.onAddResumeEducationInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_EDUCATION_INFO:
			pseh.onModifyResumeEducationInfoFailed(s , errorCode);
			break;
		case DELETE_RESUME_EDUCATION_INFO:
			pseh.onDeleteResumeEducationInfoFailed(s , errorCode);
			break;
		case GET_RESUME_EXPERIENCE_INFO:
			pseh.onGetResumeExperienceInfoFailed(s , errorCode);
			break;
		case ADD_RESUME_EXPERIENCE_INFO:
			pseh.onAddResumeExperienceInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_EXPERIENCE_INFO:
			pseh.onModifyResumeExperienceInfoFailed(s , errorCode);
			break;
		case DELETE_RESUME_EXPERIENCE_INFO:
			pseh.onDeleteResumeExperienceInfoFailed(s , errorCode);
			break;
		case GET_RESUME_SKILL_INFO:
			pseh.onGetResumeSkillInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_SKILL_INFO:
			pseh.onModifyResumeSkillInfoFailed(s , errorCode);
			break;
		case GET_RESUME_LANGUAGE_LEVEL_INFO:
			pseh.onGetResumeLanguageLevelInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_LANGUAGE_LEVEL_INFO:
			pseh.onModifyResumeLanguageLevelInfoFailed(s , errorCode);
			break;
		case GET_RESUME_SELF_DESCRIPTION_INFO:
			pseh.onGetResumeSelfDescriptionInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_SELF_DESCRIPTION_INFO:
			pseh.onModifyResumeSelfDescriptionInfoFailed(s , errorCode);
			break;
		case GET_RESUME_AWARD_CERTIFICATE_INFO:
			pseh.onGetResumeAwardCertificateInfoFailed(s , errorCode);
			break;
		case ADD_RESUME_AWARD_CERTIFICATE_INFO:
			pseh.onAddResumeAwardCertificateInfoFailed(s , errorCode);
			break;
		case MODIFY_RESUME_AWARD_CERTIFICATE_INFO:
			pseh.onModifyResumeAwardCertificateInfoFailed(s , errorCode);
			break;
		case DELETE_RESUME_AWARD_CERTIFICATE_INFO:
			pseh.onDeleteResumeAwardCertificateInfoFailed(s , errorCode);
			break;
		case GET_RESUME_INFO:
			pseh.onGetResumeInfoFailed(s , errorCode);
			break;
		case APPLY_JOB:
			// APPLY_JOB failures arrive here with transport codes from the hooks, while doApplyJob
			// calls the same callback directly with APPLY_JOB_* codes, so the handler receives
			// both kinds through one method.
			pseh.onApplyJobFailed(s , errorCode);
			break;
		case ADD_JOB_TO_FAVORIT:
			pseh.onAddJobToFavoritFailed(s , errorCode);
			break;
		}
	}
	
}
