/*
 * Abstract callbacks for job queries: the job list, a job's detail, a company's detail and all
 * jobs of a company, each a Succeeded/Failed pair. Only the Session is passed in, and failures add
 * an int error code; the constructor tags the handler as BllConstant.JOB.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

public abstract class JobServiceEventHandler extends EventHandler {


	public JobServiceEventHandler() 
	{
		super(BllConstant.JOB);
	}

	public abstract void onGetJobListSucceeded(Session session);

	public abstract void onGetJobListFailed(Session session, int error);

	public abstract void onGetJobDetailSucceeded(Session session);

	public abstract void onGetJobDetailFailed(Session session, int error);

	public abstract void onGetCompanyDetailSucceeded(Session session);

	public abstract void onGetCompanyDetailFailed(Session session, int error);

	public abstract void onGetCompanyAllJobsSucceeded(Session session);

	public abstract void onGetCompanyAllJobsFailed(Session session, int error);

}
