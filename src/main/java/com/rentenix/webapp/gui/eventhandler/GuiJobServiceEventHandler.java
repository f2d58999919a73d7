package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.JobServiceEventHandler;
import com.rentenix.webapp.gui.UserAgent;

/**
 * Forwards job and company callbacks as Messages. Job list uses 25 and 26, job detail 27 and 28,
 * company detail 29 and 30, and company jobs 31 and 32. Even codes are failures that carry the
 * error code in arg1; odd codes carry 0.
 */
public class GuiJobServiceEventHandler extends
		JobServiceEventHandler {
	
	/**
	 * Used by every callback without a null check.
	 */
	private UserAgent m_ua;
	
	public GuiJobServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}
	
	public UserAgent getUa() {
		return m_ua;
	}

   @Override
   public void onGetJobListSucceeded(Session session) {
	   
	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobListSucceeded()");

	   Message msg = new Message();
	   // These codes must not collide with 1 to 24, used by the other handlers, or with 107 and
	   // 108.
	   msg.what = 25;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetJobListFailed(Session session, int errorCode) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobListFailed()");

	   Message msg = new Message();
	   msg.what = 26;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetJobDetailSucceeded(Session session) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobDetailSucceeded()");

	   Message msg = new Message();
	   msg.what = 27;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetJobDetailFailed(Session session, int errorCode) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobDetailFailed()");

	   Message msg = new Message();
	   msg.what = 28;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetCompanyDetailSucceeded(Session session) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyDetailSucceeded()");

	   Message msg = new Message();
	   msg.what = 29;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetCompanyDetailFailed(Session session, int errorCode) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyDetailFailed()");

	   Message msg = new Message();
	   msg.what = 30;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetCompanyAllJobsSucceeded(Session session) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyAllJobsSucceeded()");

	   Message msg = new Message();
	   msg.what = 31;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetCompanyAllJobsFailed(Session session, int errorCode) {
	   
	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyAllJobsFailed()");

	   Message msg = new Message();
	   msg.what = 32;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
  }

}
