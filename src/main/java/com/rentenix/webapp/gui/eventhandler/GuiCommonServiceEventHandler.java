/*
 * Forwards the outcome of a common-data list request to the GUI as an android.os.Message. The what
 * code is ON_GET_COMMON_DATA_SUCCEEDED or ON_GET_COMMON_DATA_FAILED, and the Session travels in
 * obj. The message is sent through the activity manager of the UserAgent given at construction.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.CommonServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

public class GuiCommonServiceEventHandler extends CommonServiceEventHandler {

	private UserAgent m_ua;

	public GuiCommonServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}

	public UserAgent getUa() {
		
		return m_ua;
		
	}
	
    /**
     * On success, arg1 is set to 0, so the receiver reads arg1 the same way on both paths.
     */
    @Override
    public void onGetCommonDataListSucceeded(Session session) {

    	Log.v("webapp", "GuiCommonServiceEventHandler::onGetCommonDataListSucceeded()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_COMMON_DATA_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;

		m_ua.getActivityManager().sendMessage(msg);
    	
    }
    
    /**
     * On failure, errorCode is passed through unchanged in arg1; the handler does not check or map
     * its value.
     */
    @Override
    public void onGetCommonDataListFailed(Session session, int errorCode) {

    	Log.v("webapp", "GuiCommonServiceEventHandler::onGetCommonDataListFailed()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_COMMON_DATA_FAILED;
		msg.obj = session;
		msg.arg1 = errorCode;

		m_ua.getActivityManager().sendMessage(msg);    	
    	
    }

}
