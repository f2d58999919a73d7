/*
 * Reports the outcome of job-related requests to the GUI: job list, job detail, company detail and
 * all jobs of a company. Each of the eight callbacks logs its name and builds one
 * android.os.Message. The message has what set to the matching EventConstant code, the Session in
 * obj, and 0 or the error code in arg1. It is sent through the activity manager of the UserAgent
 * stored at construction, and the receiver tells events apart only by what.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.JobServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

public class GuiJobServiceEventHandler extends
		JobServiceEventHandler {
	
	/**
	 * This field is set only in the constructor; every callback calls getActivityManager() on it.
	 */
	private UserAgent m_ua;
	
	public GuiJobServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}
	
	public UserAgent getUa() {
		return m_ua;
	}

   /**
    * Job-list success sends arg1 = 0, so 0 in arg1 always goes with a success what code in this
    * class.
    */
   @Override
   public void onGetJobListSucceeded(Session session) {
	   
	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobListSucceeded()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_JOB_LIST_SUCCEEDED;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   /**
    * Job-list failure copies errorCode into arg1 unchanged.
    */
   @Override
   public void onGetJobListFailed(Session session, int errorCode) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobListFailed()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_JOB_LIST_FAILED;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetJobDetailSucceeded(Session session) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobDetailSucceeded()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_JOB_DETAIL_SUCCEEDED;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetJobDetailFailed(Session session, int errorCode) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetJobDetailFailed()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_JOB_DETAIL_FAILED;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   /**
    * Company-detail results use their own what codes, separate from job detail, even though both
    * carry a Session.
    */
   @Override
   public void onGetCompanyDetailSucceeded(Session session) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyDetailSucceeded()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_COMPANY_DETAIL_SUCCEEDED;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   @Override
   public void onGetCompanyDetailFailed(Session session, int errorCode) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyDetailFailed()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_COMPANY_DETAIL_FAILED;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   /**
    * The company-jobs pair reports a list of jobs for one company; success again puts 0 in arg1.
    */
   @Override
   public void onGetCompanyAllJobsSucceeded(Session session) {

	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyAllJobsSucceeded()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_COMPANY_ALL_JOBS_SUCCEEDED;
	   msg.obj = session;
	   msg.arg1 = 0;

	   m_ua.getActivityManager().sendMessage(msg);
   }

   /**
    * The last failure callback follows the same rule: errorCode is placed in arg1 and the message
    * is sent once.
    */
   @Override
   public void onGetCompanyAllJobsFailed(Session session, int errorCode) {
	   
	   Log.v("webapp", "GuiJobServiceEventHandler::onGetCompanyAllJobsFailed()");

	   Message msg = new Message();
	   msg.what = EventConstant.ON_GET_COMPANY_ALL_JOBS_FAILED;
	   msg.obj = session;
	   msg.arg1 = errorCode;

	   m_ua.getActivityManager().sendMessage(msg);
  }

}
