/*
 * Abstract callback pair for loading the common data list, tagged with the BllConstant.COMMON
 * handler type.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

public abstract class CommonServiceEventHandler extends EventHandler {


	public CommonServiceEventHandler() 
	{
		super(BllConstant.COMMON);
	}

	public abstract void onGetCommonDataListSucceeded(Session session);
	
	public abstract void onGetCommonDataListFailed(Session session, int error);
	
}
