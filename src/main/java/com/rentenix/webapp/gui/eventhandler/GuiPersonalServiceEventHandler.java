/*
 * Forwards the outcome of each personal-service call to the GUI as a Message posted through the
 * UserAgent's activity manager. Every callback runs the same three steps: it logs its own name at
 * verbose level under the tag "webapp", fills a fresh Message, and hands it to
 * m_ua.getActivityManager().sendMessage. Message.what names the operation and its outcome, obj
 * carries the Session the callback received, and arg1 holds 0 on success or the err argument on
 * failure. The only state is the UserAgent fixed at construction, which every callback reads and
 * none changes, so the callbacks work independently of each other.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.PersonalServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

/**
 * Bridges personal-service results to the GUI: each callback turns its result into a Message and
 * passes it to the activity manager of the UserAgent. Every handled outcome gets its own
 * EventConstant code in Message.what, and the codes run from 33 to 106.
 */
public class GuiPersonalServiceEventHandler extends
		PersonalServiceEventHandler {

	/**
	 * Set once by the constructor and never reassigned here. Every callback dereferences it, so a
	 * null UserAgent makes each callback throw NullPointerException after logging but before any
	 * message is sent.
	 */
	private UserAgent m_ua;

	/**
	 * Keeps the given UserAgent as passed, with no check. The activity manager is not captured
	 * here; it is fetched from this UserAgent anew on every callback.
	 */
	public GuiPersonalServiceEventHandler(UserAgent ua) {
		m_ua = ua;
	}

	/**
	 * Returns the same UserAgent reference the constructor received, giving callers the object
	 * that every message of this handler is posted through.
	 */
	public UserAgent getUa() {
		return m_ua;
	}

	@Override
	public void onGetPersonalInfoSucceeded(Session session)
	{
		// Logging comes before the send, so the verbose log still records that the callback ran
		// even if the send below throws.
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetPersonalInfoSucceeded()");
		// A new Message is built on each call, so no two sends share an instance.
		Message msg = new Message();
		// The what code is the only field that tells this event apart from the other success
		// events, since obj and arg1 are filled the same way in all of them.
		msg.what = EventConstant.ON_GET_PERSONAL_INFO_SUCCEEDED;
		// obj holds the Session reference itself, not a copy, so whoever reads the message sees
		// the same object the service layer passed in, including any later changes made to it.
		msg.obj = session;
		// Success always puts 0 in arg1. A failure reported with err equal to 0 carries the same
		// arg1, so only what distinguishes the two outcomes.
		msg.arg1 = 0;
		// The manager is looked up on every call rather than cached. If the UserAgent starts
		// returning a different manager, the next message goes to that one.
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * Failure partner of the callback above: it has the same obj and send path, uses its own
	 * failure code in what, and puts err in arg1 whatever its sign, so an err of -3 arrives as
	 * arg1 -3.
	 */
	@Override
	public void onGetPersonalInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetPersonalInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_PERSONAL_INFO_FAILED;
		msg.obj = session;
		// err is copied as is with no mapping, so its meaning is whatever the caller of this
		// callback gave it.
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Like every success callback, this one has no result argument, so anything the operation
	 * produced can reach the GUI only through the Session in obj.
	 */
	@Override
	public void onApplyJobSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onApplyJobSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_APPLY_JOB_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * The session is not checked for null. If it is null, obj is simply null and the failure
	 * message is still sent with err in arg1.
	 */
	@Override
	public void onApplyJobFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onApplyJobFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_APPLY_JOB_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Each call posts exactly one message, and calling this twice posts two, because nothing here
	 * remembers what was already sent.
	 */
	@Override
	public void onGetApplicationRecordSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetApplicationRecordSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_APPLICATION_RECORD_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * arg2 is never set in any callback, so on a new Message it stays at its default of 0 and
	 * carries nothing.
	 */
	@Override
	public void onGetApplicationRecordFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetApplicationRecordFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_APPLICATION_RECORD_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The callbacks keep no state of their own, so they may arrive in any order without affecting
	 * each other. For example, this pair can fire before the application-record pair.
	 */
	@Override
	public void onGetInvitedRecordSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetInvitedRecordSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_INVITED_RECORD_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * err fills the whole int arg1, so any int value, such as 7 or -1, arrives unchanged.
	 */
	@Override
	public void onGetInvitedRecordFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetInvitedRecordFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_INVITED_RECORD_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onAddJobToFavoritSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddJobToFavoritSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_JOB_TO_FAVORIT_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * The log text is a hand-written literal, not taken from the method. A rename must update the
	 * string too, or the log keeps showing the old name.
	 */
	@Override
	public void onAddJobToFavoritFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddJobToFavoritFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_JOB_TO_FAVORIT_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The what codes come from EventConstant, so any new callback added here needs its own
	 * constant there. That constant must differ from all others, or the events cannot be told
	 * apart.
	 */
	@Override
	public void onGetJobFavoritRecordSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetJobFavoritRecordSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_JOB_FAVORIT_RECORD_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * Only what and arg1 differ from the success partner above; the log tag, obj and send target
	 * are the same.
	 */
	@Override
	public void onGetJobFavoritRecordFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetJobFavoritRecordFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_JOB_FAVORIT_RECORD_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * This is the first of four job-searcher pairs (get, add, modify, delete), which use eight
	 * codes in all. None of them passes an identifier of the affected entry, so such detail can
	 * only be read from the Session.
	 */
	@Override
	public void onGetJobSearcherSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetJobSearcherSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_JOB_SEARCHER_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * Nothing here retries the operation or alters the Session; the handler only reports what it
	 * is told.
	 */
	@Override
	public void onGetJobSearcherFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetJobSearcherFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_JOB_SEARCHER_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Log.v writes at verbose level, which log viewers often filter out, so this trace may only
	 * show with verbose output enabled.
	 */
	@Override
	public void onAddJobSearcherSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddJobSearcherSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_JOB_SEARCHER_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	/**
	 * Reports err for an add attempt exactly as the modify and delete failures do. The three
	 * differ only in the code placed in what.
	 */
	@Override
	public void onAddJobSearcherFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddJobSearcherFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_JOB_SEARCHER_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Modify success posts a code separate from add success, so anything that reacts to both must
	 * handle two what values.
	 */
	@Override
	public void onModifyJobSearcherSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyJobSearcherSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_JOB_SEARCHER_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyJobSearcherFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyJobSearcherFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_JOB_SEARCHER_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Delete success carries only the Session. Which entry was removed is passed in neither arg1
	 * nor arg2.
	 */
	@Override
	public void onDeleteJobSearcherSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteJobSearcherSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_JOB_SEARCHER_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onDeleteJobSearcherFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteJobSearcherFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_JOB_SEARCHER_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The letter read pair is followed by a modify pair. Both use the Session-in-obj form, so any
	 * read result has to be found on the Session.
	 */
	@Override
	public void onGetMyLetterSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetMyLetterSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_MY_LETTER_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetMyLetterFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetMyLetterFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_MY_LETTER_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * A modify success here does not pass the new letter content; the message holds only the code,
	 * the Session and 0.
	 */
	@Override
	public void onModifyMyLetterSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyMyLetterSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_MY_LETTER_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyMyLetterFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyMyLetterFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_MY_LETTER_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The 0 in arg1 on this success is a constant, not a count or a status taken from the
	 * operation.
	 */
	@Override
	public void onRefreshResumeSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onRefreshResumeSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_REFRESH_RESUME_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onRefreshResumeFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onRefreshResumeFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_REFRESH_RESUME_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The browsing-history result, like every other result, is not attached to the message beyond
	 * the Session reference in obj.
	 */
	@Override
	public void onGetResumeBrowsingHistorySucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeBrowsingHistorySucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_BROWSING_HISTORY_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeBrowsingHistoryFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeBrowsingHistoryFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_BROWSING_HISTORY_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The general-info and base-info pairs are separate callbacks with separate codes, so one
	 * reaching the GUI says nothing about the other.
	 */
	@Override
	public void onGetResumeGeneralInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeGeneralInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_GENERAL_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeGeneralInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeGeneralInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_GENERAL_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onGetResumeBaseInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeBaseInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_BASE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeBaseInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeBaseInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_BASE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The modify base-info pair follows the same shape as its get pair above, with its own two
	 * codes.
	 */
	@Override
	public void onModifyResumeBaseInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeBaseInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_BASE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeBaseInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeBaseInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_BASE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The job-target section has a get pair and a modify pair only; this handler has no add or
	 * delete callbacks for it.
	 */
	@Override
	public void onGetResumeJobTargetInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeJobTargetInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeJobTargetInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeJobTargetInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_JOB_TARGET_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeJobTargetInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeJobTargetInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeJobTargetInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeJobTargetInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_JOB_TARGET_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Education is one of three resume sections here that have full get, add, modify and delete
	 * pairs; the other two are experience and award certificate.
	 */
	@Override
	public void onGetResumeEducationInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeEducationInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_EDUCATION_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeEducationInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeEducationInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_EDUCATION_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onAddResumeEducationInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddResumeEducationInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_RESUME_EDUCATION_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onAddResumeEducationInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddResumeEducationInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_RESUME_EDUCATION_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeEducationInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeEducationInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_EDUCATION_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeEducationInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeEducationInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_EDUCATION_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * On a failed delete, err reaches arg1 unchanged; on success, the message carries nothing that
	 * tells which education entry was removed.
	 */
	@Override
	public void onDeleteResumeEducationInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteResumeEducationInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onDeleteResumeEducationInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteResumeEducationInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The experience pairs mirror the education pairs one for one, each with its own codes, so a
	 * screen can tell the two sections apart by what alone.
	 */
	@Override
	public void onGetResumeExperienceInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeExperienceInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeExperienceInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeExperienceInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onAddResumeExperienceInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddResumeExperienceInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_RESUME_EXPERIENCE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onAddResumeExperienceInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddResumeExperienceInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_RESUME_EXPERIENCE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeExperienceInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeExperienceInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_EXPERIENCE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeExperienceInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeExperienceInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_EXPERIENCE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onDeleteResumeExperienceInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteResumeExperienceInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onDeleteResumeExperienceInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteResumeExperienceInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The skill section has only get and modify pairs in this handler.
	 */
	@Override
	public void onGetResumeSkillInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeSkillInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_SKILL_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeSkillInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeSkillInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_SKILL_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeSkillInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeSkillInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_SKILL_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeSkillInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeSkillInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_SKILL_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Language-level callbacks follow the same get and modify pattern as skill, with four distinct
	 * codes.
	 */
	@Override
	public void onGetResumeLanguageLevelInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeLanguageLevelInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeLanguageLevelInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeLanguageLevelInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_LANGUAGE_LEVEL_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeLanguageLevelInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeLanguageLevelInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeLanguageLevelInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeLanguageLevelInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_LANGUAGE_LEVEL_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Self-description likewise has a get pair and a modify pair, and both send only the Session
	 * and a status.
	 */
	@Override
	public void onGetResumeSelfDescriptionInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeSelfDescriptionInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeSelfDescriptionInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeSelfDescriptionInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_SELF_DESCRIPTION_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeSelfDescriptionInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeSelfDescriptionInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeSelfDescriptionInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeSelfDescriptionInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_SELF_DESCRIPTION_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * Award certificate has the full set of four pairs, so it posts eight distinct codes in all.
	 */
	@Override
	public void onGetResumeAwardCertificateInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeAwardCertificateInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onGetResumeAwardCertificateInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onGetResumeAwardCertificateInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onAddResumeAwardCertificateInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddResumeAwardCertificateInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onAddResumeAwardCertificateInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onAddResumeAwardCertificateInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_ADD_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	@Override
	public void onModifyResumeAwardCertificateInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeAwardCertificateInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onModifyResumeAwardCertificateInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onModifyResumeAwardCertificateInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_MODIFY_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * A delete failure puts the raw err in arg1, the same way as every other failure in this
	 * handler.
	 */
	@Override
	public void onDeleteResumeAwardCertificateInfoSucceeded(Session session)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteResumeAwardCertificateInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}
	
	@Override
	public void onDeleteResumeAwardCertificateInfoFailed(Session session, int err)
	{
		Log.v("webapp", "GuiPersonalServiceEventHandler::onDeleteResumeAwardCertificateInfoFailed()");
		Message msg = new Message();
		msg.what = EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
		msg.obj = session;
		msg.arg1 = err;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The last pair, 105 and 106, holds the highest codes in this handler.
	 */
	@Override
	public void onGetResumeInfoSucceeded(Session session) {
		// This pair covers the whole-resume fetch, as distinct from the per-section get pairs
		// above, and it follows the identical message pattern.
		Log.v("webapp",
				"GuiPersonalServiceEventHandler::onGetResumeInfoSucceeded()");
		Message msg = new Message();
		msg.what = EventConstant.ON_GET_RESUME_INFO_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;
		m_ua.getActivityManager().sendMessage(msg);
	}

	/**
	 * The last failure callback behaves exactly like the others: it logs, builds a fresh Message,
	 * copies err, and sends.
	 */
	@Override
	public void onGetResumeInfoFailed(Session session, int err) {
		Log.v("webapp",
				"GuiPersonalServiceEventHandler::onGetResumeInfoFailed()");
		Message msg = new Message();
		// arg1 carries the service error, as in every other failure callback.
		msg.what = EventConstant.ON_GET_RESUME_INFO_FAILED;
		msg.obj = session;
		// err passes through untouched, so an err of 12 arrives as arg1 12.
		msg.arg1 = err;
		// Besides the log line, this send is the callback's only effect. Any value sendMessage
		// returns is ignored, so whether delivery succeeded is not checked here.
		m_ua.getActivityManager().sendMessage(msg);
	}

}
