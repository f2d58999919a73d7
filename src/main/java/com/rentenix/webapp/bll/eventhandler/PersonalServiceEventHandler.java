/*
 * Abstract callbacks for the personal area: resume sections, personal info, job applications and
 * favorites, job searcher entries, my-letter and several record views. Each request has a
 * Succeeded method taking just the Session and a Failed method that adds an int error code, so
 * results must reach the implementer through the Session or state outside these signatures.
 * Experience, education and award-certificate entries have get, modify, add and delete pairs,
 * while the other resume sections have only get and modify, or only get. The constructor tags the
 * handler with BllConstant.PERSONAL.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

/**
 * A concrete subclass has to override every method below, because none of them has a default body.
 */
public abstract class PersonalServiceEventHandler extends EventHandler {

	/**
	 * Takes no arguments; the type tag is fixed here and cannot be chosen by a subclass.
	 */
	public PersonalServiceEventHandler() 
	{
		super(BllConstant.PERSONAL);
	}
	
	/**
	 * Base and general info are read separately, and only base info has a modify pair below.
	 */
	public abstract void onGetResumeBaseInfoSucceeded(Session session);

	public abstract void onGetResumeBaseInfoFailed(Session session, int error);

	public abstract void onGetResumeGeneralInfoSucceeded(Session session);
	
	public abstract void onGetResumeGeneralInfoFailed(Session session, int error);

	public abstract void onModifyResumeBaseInfoSucceeded(Session session);
	
	public abstract void onModifyResumeBaseInfoFailed(Session session, int error);

	/**
	 * The whole-resume read has no modify counterpart; edits are reported only through the
	 * per-section pairs.
	 */
	public abstract void onGetResumeInfoSucceeded(Session session);
	
	public abstract void onGetResumeInfoFailed(Session session, int error);

	public abstract void onGetResumeLanguageLevelInfoSucceeded(Session session);
	
	public abstract void onGetResumeLanguageLevelInfoFailed(Session session, int error);

	public abstract void onModifyResumeLanguageLevelInfoSucceeded(Session session);
	
	public abstract void onModifyResumeLanguageLevelInfoFailed(Session session, int error);


	public abstract void onGetResumeSelfDescriptionInfoSucceeded(Session session);
	
	public abstract void onGetResumeSelfDescriptionInfoFailed(Session session, int error);

	public abstract void onModifyResumeSelfDescriptionInfoSucceeded(Session session);
	
	public abstract void onModifyResumeSelfDescriptionInfoFailed(Session session, int error);


	public abstract void onGetResumeSkillInfoSucceeded(Session session);
	
	public abstract void onGetResumeSkillInfoFailed(Session session, int error);


	public abstract void onModifyResumeSkillInfoSucceeded(Session session);
	
	public abstract void onModifyResumeSkillInfoFailed(Session session, int error);


	public abstract void onGetResumeJobTargetInfoSucceeded(Session session);
	
	public abstract void onGetResumeJobTargetInfoFailed(Session session, int error);


	public abstract void onModifyResumeJobTargetInfoSucceeded(Session session);
	
	public abstract void onModifyResumeJobTargetInfoFailed(Session session, int error);


	public abstract void onGetResumeAwardCertificateInfoSucceeded(Session session);
	
	public abstract void onGetResumeAwardCertificateInfoFailed(Session session, int error);


	public abstract void onModifyResumeAwardCertificateInfoSucceeded(Session session);
	
	public abstract void onModifyResumeAwardCertificateInfoFailed(Session session, int error);


	/**
	 * Experience entries support all four operations; the add and delete pairs follow the modify
	 * pair.
	 */
	public abstract void onGetResumeExperienceInfoSucceeded(Session session);
	
	public abstract void onGetResumeExperienceInfoFailed(Session session, int error);


	public abstract void onModifyResumeExperienceInfoSucceeded(Session session);
	
	public abstract void onModifyResumeExperienceInfoFailed(Session session, int error);


	public abstract void onAddResumeExperienceInfoSucceeded(Session session);
	
	public abstract void onAddResumeExperienceInfoFailed(Session session, int error);


	public abstract void onDeleteResumeExperienceInfoSucceeded(Session session);
	
	public abstract void onDeleteResumeExperienceInfoFailed(Session session, int error);



	/**
	 * Education follows the same get, modify, add, delete sequence as experience.
	 */
	public abstract void onGetResumeEducationInfoSucceeded(Session session);
	
	public abstract void onGetResumeEducationInfoFailed(Session session, int error);


	public abstract void onModifyResumeEducationInfoSucceeded(Session session);
	
	public abstract void onModifyResumeEducationInfoFailed(Session session, int error);


	public abstract void onAddResumeEducationInfoSucceeded(Session session);
	
	public abstract void onAddResumeEducationInfoFailed(Session session, int error);


	public abstract void onDeleteResumeEducationInfoSucceeded(Session session);
	
	public abstract void onDeleteResumeEducationInfoFailed(Session session, int error);



	/**
	 * Add and delete for award certificates sit here, apart from their get and modify pairs above,
	 * so all four must be found to cover that section.
	 */
	public abstract void onAddResumeAwardCertificateInfoSucceeded(Session session);
	
	public abstract void onAddResumeAwardCertificateInfoFailed(Session session, int error);


	public abstract void onDeleteResumeAwardCertificateInfoSucceeded(Session session);
	
	public abstract void onDeleteResumeAwardCertificateInfoFailed(Session session, int error);




	/**
	 * getPersonalInfo
	 */
	public abstract void onGetPersonalInfoSucceeded(Session session);

	/**
	 * Failure side of the personal info read; as with every Failed method in this class, the error
	 * is an int code.
	 */
	public abstract void onGetPersonalInfoFailed(Session session, int error);

	/**
	 * applyJob
	 */
	public abstract void onApplyJobSucceeded(Session session);
	
	/**
	 * Applying to a job reports through this personal handler; the job handler has no apply
	 * callbacks.
	 */
	public abstract void onApplyJobFailed(Session session, int error);

	/**
	 * addJobToFavorit
	 */
	public abstract void onAddJobToFavoritSucceeded(Session session);
	
	/**
	 * Favorites have an add pair and a record-read pair, but no delete pair in this class.
	 */
	public abstract void onAddJobToFavoritFailed(Session session, int error);

	public abstract void onGetJobFavoritRecordSucceeded(Session session);
	
	public abstract void onGetJobFavoritRecordFailed(Session session, int error);

	/**
	 * getJobSearcher
	 */
	
	public abstract void onGetJobSearcherSucceeded(Session session);

	/**
	 * Job searcher entries are the one non-resume group with get, modify, add and delete pairs.
	 */
	public abstract void onGetJobSearcherFailed(Session session, int error);

	public abstract void onModifyJobSearcherSucceeded(Session session);

	public abstract void onModifyJobSearcherFailed(Session session, int error);

	public abstract void onAddJobSearcherSucceeded(Session session);

	public abstract void onAddJobSearcherFailed(Session session, int error);

	public abstract void onDeleteJobSearcherSucceeded(Session session);

	public abstract void onDeleteJobSearcherFailed(Session session, int error);
	
	/**
	 * getMyLetter
	 */
	public abstract void onGetMyLetterSucceeded(Session session);
	
	/**
	 * The my-letter callbacks cover read and modify only, with no add or delete.
	 */
	public abstract void onGetMyLetterFailed(Session session, int error);

	public abstract void onModifyMyLetterSucceeded(Session session);
	
	public abstract void onModifyMyLetterFailed(Session session, int error);

	/**
	 * getResumeBrowsingHistory
	 */
	public abstract void onGetResumeBrowsingHistorySucceeded(Session session);
	
	/**
	 * Browsing history, application records and invited records are read-only views, each with
	 * just a get pair.
	 */
	public abstract void onGetResumeBrowsingHistoryFailed(Session session, int error);
	
	/**
	 * getApplicationRecord
	 */
	public abstract void onGetApplicationRecordSucceeded(Session session);
	
	public abstract void onGetApplicationRecordFailed(Session session, int error);
	
	/**
	 * getInvitedRecord
	 */
	public abstract void onGetInvitedRecordSucceeded(Session session);
	
	public abstract void onGetInvitedRecordFailed(Session session, int error);
	
	/**
	 * refreshResume
	 */
	public abstract void onRefreshResumeSucceeded(Session session);
	
	/**
	 * Refreshing the resume has only this single pair, with no get or modify counterpart.
	 */
	public abstract void onRefreshResumeFailed(Session session, int error);
}
