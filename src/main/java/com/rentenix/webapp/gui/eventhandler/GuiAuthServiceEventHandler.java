/*
 * Relays the results of authentication work from the business layer to the GUI: version check,
 * auth request, login, logout, registration and password change. Each callback logs its own name
 * with the tag "webapp" and builds an android.os.Message. It sets what to the matching
 * EventConstant code, puts the Session in obj, and puts 0 in arg1 on success or the error code on
 * failure. It then passes the message to the object returned by the stored UserAgent's
 * getActivityManager(). The receiver can tell events apart only by the what code.
 */
package com.rentenix.webapp.gui.eventhandler;

import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.AuthServiceEventHandler;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;

public class GuiAuthServiceEventHandler extends AuthServiceEventHandler {

	/**
	 * This is the only state the handler holds; every callback reads it, and nothing reassigns it
	 * after the constructor.
	 */
	private UserAgent m_ua;
	
	/**
	 * The UserAgent is stored without a check, so a null argument is only noticed later, when the
	 * first callback calls getActivityManager() on it and throws NullPointerException.
	 */
	public GuiAuthServiceEventHandler(UserAgent ua) {
		
		m_ua = ua;
		
	}
	
	/**
	 * Returns the same UserAgent the callbacks send through, so callers reach the same receiver
	 * these messages go to.
	 */
	public UserAgent getUa() {
		
		return m_ua;
		
	}
	
	/**
	 * The Session reference goes into obj unchanged, so the receiver gets the very object the
	 * business layer passed to this callback.
	 */
	@Override
	public void onCheckVersionSucceeded(Session session) {
		
		Log.v("webapp", "GuiAuthEventHandler::onCheckVersionSucceeded()");

		// A new Message is built for each event, so fields set for one event never carry over into
		// another event's message.
		Message msg = new Message();
    	msg.what = EventConstant.ON_CHECK_VERSION_SUCCEEDED;
    	msg.obj = session;
    	// Success paths put 0 here, while failure paths put their error code in the same field, so
    	// arg1 always holds a defined value.
    	msg.arg1 = 0;
    	
    	// The handler only hands the message over; it does not wait for the receiver, and it
    	// ignores any value sendMessage returns.
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	/**
	 * On failure, errorCode is copied unchanged into arg1: a code of 3 arrives as arg1 == 3, with
	 * what set to ON_CHECK_VERSION_FAILED.
	 */
	@Override
	public void onCheckVersionFailed(Session session, int errorCode) {
		
		Log.v("webapp", "GuiAuthEventHandler::onCheckVersionFailed()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_CHECK_VERSION_FAILED;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	
    	m_ua.getActivityManager().sendMessage(msg);		

	}

	/**
	 * The auth-request pair follows the same pattern as the version check; only the what codes
	 * differ.
	 */
	@Override
	public void onRequestAuthSucceeded(Session session) {
		
		Log.v("webapp", "GuiAuthEventHandler::onRequestAuthSucceeded()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_REQUEST_AUTH_SUCCEEDED;
    	msg.obj = session;
    	msg.arg1 = 0;
    	
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	@Override
	public void onRequestAuthFailed(Session session, int errorCode) {
		
		Log.v("webapp", "GuiAuthEventHandler::onRequestAuthFailed()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_REQUEST_AUTH_FAILED;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	
    	m_ua.getActivityManager().sendMessage(msg);		

	}

	/**
	 * In the login pair, success and failure differ only in the what code and in whether arg1
	 * holds 0 or errorCode.
	 */
	@Override
	public void onLoginSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onLoginSucceeded()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_LOGIN_SUCCEEDED;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	@Override
	public void onLoginFailed(Session session, int errorCode) {
	
		Log.v("webapp", "GuiAuthEventHandler::onLoginFailed()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_LOGIN_FAILED;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);	

	}
	
	/**
	 * Logout outcomes are sent with the same layout, so a receiver can read every auth event the
	 * same way.
	 */
	@Override
	public void onLogoutSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onLogoutSucceeded()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_LOGOUT_SUCCEEDED;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg); 
    	
	}

	@Override
	public void onLogoutFailed(Session session, int errorCode) {

		Log.v("webapp", "GuiAuthEventHandler::onLogoutFailed()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_LOGOUT_FAILED;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);
		
	}

	/**
	 * Registration results reuse the pattern; the Session in obj is the only payload besides arg1.
	 */
	@Override
	public void onRegisterSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onRegisterSucceeded()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_REGISTER_SUCCEEDED;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg);		
		
	}
	
	@Override
	public void onRegisterFailed(Session session, int errorCode) {

		Log.v("webapp", "GuiAuthEventHandler::onRegisterFailed()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_REGISTER_FAILED;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);		
    	
	}

	/**
	 * The password-change pair ends the set; each of the twelve callbacks sends exactly one
	 * message per call.
	 */
	@Override
	public void onChangePasswordSucceeded(Session session) {

		Log.v("webapp", "GuiAuthEventHandler::onChangePasswordSucceeded()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_CHANGE_PASSWORD_SUCCEEDED;
    	msg.obj = session;
    	msg.arg1 = 0;
    	m_ua.getActivityManager().sendMessage(msg);
		
	}
	
	@Override
	public void onChangePasswordFailed(Session session, int errorCode) {

		Log.v("webapp", "GuiAuthEventHandler::onChangePasswordFailed()");

		Message msg = new Message();
    	msg.what = EventConstant.ON_CHANGE_PASSWORD_FAILED;
    	msg.obj = session;
    	msg.arg1 = errorCode;
    	m_ua.getActivityManager().sendMessage(msg);
    	
	}

}
