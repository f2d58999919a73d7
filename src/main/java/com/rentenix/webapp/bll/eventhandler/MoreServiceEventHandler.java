/*
 * Abstract callback pair for posting feedback, tagged BllConstant.MORE; a failure passes an int
 * error code.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

public abstract class MoreServiceEventHandler  extends EventHandler {
	
	public MoreServiceEventHandler() 
	{
		super(BllConstant.MORE);
	}

	public abstract void onPostFeedBackSucceeded(Session session);
	
	public abstract void onPostFeedBackFailed(Session session, int error);
}
