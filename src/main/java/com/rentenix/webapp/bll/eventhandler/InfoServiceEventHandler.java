/*
 * Abstract callbacks for news requests: the class list, the news list and one item's detail, each
 * a Succeeded/Failed pair whose failure adds an int error code. The constructor fixes the type to
 * BllConstant.INFO.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

public abstract class InfoServiceEventHandler extends EventHandler {

	public InfoServiceEventHandler() 
	{
		super(BllConstant.INFO);
	}

	public abstract void onGetNewsClassListSucceeded(Session session);
	
	public abstract void onGetNewsClassListFailed(Session session, int error);

	public abstract void onGetNewsListSucceeded(Session session);
	
	public abstract void onGetNewsListFailed(Session session, int error);

	public abstract void onGetNewsDetailSucceeded(Session session);
	
	public abstract void onGetNewsDetailFailed(Session session, int error);

}
