/*
 * Abstract callbacks for job fair lookups, a list and a detail request, each reported as success
 * or as failure with an int error code, under BllConstant.JOBFAIR.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

public abstract class JobFairServiceEventHandler extends EventHandler {

	public JobFairServiceEventHandler() 
	{
		super(BllConstant.JOBFAIR);
	}

	public abstract void onGetJobFairListSucceeded(Session session);

	public abstract void onGetJobFairListFailed(Session session, int error);

	public abstract void onGetJobFairDetailSucceeded(Session session);

	public abstract void onGetJobFairDetailFailed(Session session, int error);

}
