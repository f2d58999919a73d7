/*
 * Passes the outcome of posting feedback to the GUI as an android.os.Message. The message carries
 * the EventConstant code in what and the Session in obj, and is sent through the UserAgent's
 * activity manager.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.MoreServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

public class GuiMoreServiceEventHandler extends MoreServiceEventHandler {
	
	private UserAgent m_ua;
	
	public GuiMoreServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}
	
	public UserAgent getUa() {
		
		return m_ua;
		
	}
	
	 @Override
	 public void onPostFeedBackSucceeded(Session session) {

		 Log.v("webapp", "GuiMoreServiceEventHandler::onPostFeedBackSucceeded()");

		 Message msg = new Message();
		 msg.what = EventConstant.ON_POST_FEEDBACK_INFO_SUCCEEDED;
		 // Unlike the other success callbacks, this one does not set arg1; a newly built Message
		 // has arg1 = 0 as an int field default, so receivers still see 0.
		 msg.obj = session;

		 m_ua.getActivityManager().sendMessage(msg);
	 }

	 @Override
	 public void onPostFeedBackFailed(Session session, int errorCode) {

		 Log.v("webapp", "GuiMoreServiceEventHandler::onPostFeedBackFailed()");

		 Message msg = new Message();
		 msg.what = EventConstant.ON_POST_FEEDBACK_INFO_FAILED;
		 msg.obj = session;
		 // On failure, errorCode is placed in arg1 unchanged, for example 2 arrives as arg1 == 2.
		 msg.arg1 = errorCode;

		 m_ua.getActivityManager().sendMessage(msg);
	 }

}
