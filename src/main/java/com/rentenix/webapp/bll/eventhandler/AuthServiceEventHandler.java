/*
 * Callback contract for the authentication flow. AuthService looks up the handler by its service
 * id, casts it to this type and calls these methods to report how each request ended, with results
 * left on the Session. Auth-and-login reports through the login pair, and each Failed method gets
 * a BllConstant code such as NET_ERROR or TIMEOUT.
 */
package com.rentenix.webapp.bll.eventhandler;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;

public abstract class AuthServiceEventHandler extends EventHandler {

	public AuthServiceEventHandler() 
	{
		super(BllConstant.AUTH);
	}

	public abstract void onRequestAuthSucceeded(Session session);
	
	public abstract void onRequestAuthFailed(Session session, int error);

	public abstract void onCheckVersionSucceeded(Session session);
	
	public abstract void onCheckVersionFailed(Session session, int error);
	
	public abstract void onLoginSucceeded(Session session);
	
	public abstract void onLoginFailed(Session session, int error);

	public abstract void onLogoutSucceeded(Session session);
	
	public abstract void onLogoutFailed(Session session, int error);
	
	public abstract void onRegisterSucceeded(Session session);
	
	public abstract void onRegisterFailed(Session session, int error);
	
	public abstract void onChangePasswordSucceeded(Session session);
	
	public abstract void onChangePasswordFailed(Session session, int error);
}
