/*
 * Sends the results of job-fair list and job-fair detail requests to the GUI as android.os.Message
 * objects. Each callback logs, sets what to its EventConstant code, puts the Session in obj and 0
 * or the error code in arg1. It then hands the message to the UserAgent's activity manager. The
 * UserAgent comes from the constructor and is shared by all four callbacks.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.JobFairServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

public class GuiJobFairServiceEventHandler extends JobFairServiceEventHandler {

	private UserAgent m_ua;

	public GuiJobFairServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}

	public UserAgent getUa() {
		
		return m_ua;
		
	}
	
    /**
     * For list success, arg1 is 0, matching the other handlers' success messages.
     */
    @Override
    public void onGetJobFairListSucceeded(Session session) {

    	Log.v("webapp", "GuiJobFairServiceEventHandler::onGetJobFairListSucceeded()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_JOB_FAIR_LIST_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;

		m_ua.getActivityManager().sendMessage(msg);
    }
    
    /**
     * For list failure, errorCode goes straight into arg1 with no range check, so negative or
     * large codes pass through as they are.
     */
    @Override
    public void onGetJobFairListFailed(Session session, int errorCode) {

    	Log.v("webapp", "GuiJobFairServiceEventHandler::onGetJobFairListFailed()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_JOB_FAIR_LIST_FAILED;
		msg.obj = session;
		msg.arg1 = errorCode;

		m_ua.getActivityManager().sendMessage(msg);
    }
    
    @Override
    public void onGetJobFairDetailSucceeded(Session session) {

    	Log.v("webapp", "GuiJobFairServiceEventHandler::onGetJobFairDetailSucceeded()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_JOB_FAIR_DETAIL_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;

		m_ua.getActivityManager().sendMessage(msg);    	
    	
    }
    
    /**
     * Detail failure carries errorCode in arg1; a failed detail request still sends the Session in
     * obj.
     */
    @Override
    public void onGetJobFairDetailFailed(Session session, int errorCode) {

    	Log.v("webapp", "GuiJobFairServiceEventHandler::onGetJobFairDetailFailed()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_JOB_FAIR_DETAIL_FAILED;
		msg.obj = session;
		msg.arg1 = errorCode;

		m_ua.getActivityManager().sendMessage(msg);    	
    	
    }

}
