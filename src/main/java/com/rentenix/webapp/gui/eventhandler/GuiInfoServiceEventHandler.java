/*
 * Turns the results of news-related requests into android.os.Message objects for the GUI. It
 * covers three operations, the news list, the news class list and news detail, each with a success
 * and a failure callback. Every callback logs its name, picks the matching EventConstant code for
 * what, puts the Session in obj and the error code, or 0, in arg1. It sends the message through
 * the activity manager of the stored UserAgent.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.InfoServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

public class GuiInfoServiceEventHandler extends InfoServiceEventHandler {

	/**
	 * This field is set once by the constructor and read by all six callbacks; if it is null, the
	 * first callback fails with NullPointerException.
	 */
	private UserAgent m_ua;

	public GuiInfoServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}

	public UserAgent getUa() {
		
		return m_ua;
		
	}
	
    /**
     * A news-list success sends what = ON_GET_NEWS_LIST_SUCCEEDED with arg1 = 0.
     */
    @Override
    public void onGetNewsListSucceeded(Session session) {

    	Log.v("webapp", "GuiInfoServiceEventHandler::onGetNewsListSucceeded()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_NEWS_LIST_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;

		m_ua.getActivityManager().sendMessage(msg);
    	
    } 
	
    /**
     * A news-list failure sends errorCode unchanged in arg1, for example 5 arrives as arg1 == 5.
     */
    @Override
    public void onGetNewsListFailed(Session session, int errorCode) {

    	Log.v("webapp", "GuiInfoServiceEventHandler::onGetNewsListFailed()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_NEWS_LIST_FAILED;
		msg.obj = session;
		msg.arg1 = errorCode;

		m_ua.getActivityManager().sendMessage(msg);    	
    	
    } 	
    
    /**
     * The class-list pair uses its own what codes, so the receiver can tell it apart from the news
     * list even though the Session object is the same type.
     */
    @Override
    public void onGetNewsClassListSucceeded(Session session) {

    	Log.v("webapp", "GuiInfoServiceEventHandler::onGetNewsClassListSucceeded()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_NEWS_CLASS_LIST_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;

		m_ua.getActivityManager().sendMessage(msg);    	
    	
    } 
	
    @Override
    public void onGetNewsClassListFailed(Session session, int errorCode) {

    	Log.v("webapp", "GuiInfoServiceEventHandler::onGetNewsClassListFailed()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_NEWS_CLASS_LIST_FAILED;
		msg.obj = session;
		msg.arg1 = errorCode;

		m_ua.getActivityManager().sendMessage(msg);    	
    	
    } 	
    
    /**
     * News detail success follows the same three-field layout as the list callbacks.
     */
    @Override
    public void onGetNewsDetailSucceeded(Session session) {
    	
    	Log.v("webapp", "GuiInfoServiceEventHandler::onGetNewsDetailSucceeded()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_NEWS_DETAIL_SUCCEEDED;
		msg.obj = session;
		msg.arg1 = 0;

		m_ua.getActivityManager().sendMessage(msg);     	
    	
    }

    /**
     * This is the failure counterpart for news detail; nothing is retried here, and the error code
     * is only passed on.
     */
    @Override
    public void onGetNewsDetailFailed(Session session, int errorCode) {
    	
    	Log.v("webapp", "GuiInfoServiceEventHandler::onGetNewsDetailFailed()");

    	Message msg = new Message();
    	msg.what = EventConstant.ON_GET_NEWS_DETAIL_FAILED;
		msg.obj = session;
		msg.arg1 = errorCode;

		m_ua.getActivityManager().sendMessage(msg);      	
    }

}
