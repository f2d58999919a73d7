package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.AuthServiceEventHandler;
import com.rentenix.webapp.gui.UserAgent;

/**
 * Turns each authentication callback into a Message for the user agent's activity manager. what
 * names the event, obj holds the session, and arg1 is 0 on success or the error code on failure.
 * Odd codes are successes and even codes are failures.
 */
public class GuiAuthServiceEventHandler extends AuthServiceEventHandler {

	/**
	 * Set once in the constructor and used by every callback without a null check, so a null user
	 * agent makes each callback throw NullPointerException.
	 */
	private UserAgent m_ua;
	
	public GuiAuthServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}
	
	public UserAgent getUa() {
		
		return m_ua;
		
	}
	
	/**
	 * Version checking uses what 3 and 4 and the authorization request uses 1 and 2, so the codes
	 * do not follow the method order.
	 */
	@Override
	public void onCheckVersionSucceeded(Session session) {
		
		Log.v("webapp", "GuiAuthEventHandler::onCheckVersionSucceeded()");

		Message msg = new Message();
    	// This class uses codes 1 to 12. The other handlers use 13 to 32 and 107 to 108, so a new
    	// code must avoid all of them.
    	msg.what = 3;
    	// obj refers to the same Session object, not a copy.
    	msg.obj = session;
    	msg.arg1 = 0;
    	
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	@Override
	public void onCheckVersionFailed(Session session, int errorCode) {
		
		Log.v("webapp", "GuiAuthEventHandler::onCheckVersionFailed()");

		Message msg = new Message();
    	msg.what = 4;
    	msg.obj = session;
    	// The error code goes into arg1 unchanged; no mapping is done here.
    	msg.arg1 = errorCode;
    	
    	m_ua.getActivityManager().sendMessage(msg);		

	}

	@Override
	public void onRequestAuthSucceeded(Session session) {
		
		Log.v("webapp", "GuiAuthEventHandler::onRequestAuthSucceeded()");

		Message msg = new Message();
    	msg.what = 1;
    	msg.obj = session;
    	msg.arg1 = 0;
    	
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	@Override
	public void onRequestAuthFailed(Session session, int errorCode) {
		
		Log.v("webapp", "GuiAuthEventHandler::onRequestAuthFailed()");

		Message msg = new Message();
    	msg.what = 2;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	
    	m_ua.getActivityManager().sendMessage(msg);		

	}

	@Override
	public void onLoginSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onLoginSucceeded()");

		Message msg = new Message();
    	msg.what = 5;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	@Override
	public void onLoginFailed(Session session, int errorCode) {
	
		Log.v("webapp", "GuiAuthEventHandler::onLoginFailed()");

		Message msg = new Message();
    	msg.what = 6;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);	

	}
	
	@Override
	public void onLogoutSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onLogoutSucceeded()");

		Message msg = new Message();
    	msg.what = 7;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg); 
    	
	}

	@Override
	public void onLogoutFailed(Session session, int errorCode) {

		Log.v("webapp", "GuiAuthEventHandler::onLogoutFailed()");

		Message msg = new Message();
    	msg.what = 8;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	@Override
	public void onRegisterSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onRegisterSucceeded()");

		Message msg = new Message();
    	msg.what = 9;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg);		
		
	}
	
	@Override
	public void onRegisterFailed(Session session, int errorCode) {

		Log.v("webapp", "GuiAuthEventHandler::onRegisterFailed()");

		Message msg = new Message();
    	msg.what = 10;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);		
    	
	}

	@Override
	public void onChangePasswordSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onChangePasswordSucceeded()");

		Message msg = new Message();
    	msg.what = 11;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg);
		
	}
	
	@Override
	public void onChangePasswordFailed(Session session, int errorCode) {

		Log.v("webapp", "GuiAuthEventHandler::onChangePasswordFailed()");

		Message msg = new Message();
    	msg.what = 12;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);
    	
	}

}
