/*
 * Runs a session's authentication requests in two phases. Public methods build the request body
 * with a DataConverter, keep the RequestData on the Session and push an ActionContent tagged with
 * a request code to the ServiceManager. doActualOperation takes such a code with its session, url
 * and data and routes to a private do-method that makes the network call, parses the reply,
 * updates the Session and notifies the AuthServiceEventHandler found by this service's id.
 * Failures reported through the process* overrides funnel into processError and the matching
 * Failed callback. The Session is the shared state: uuid, cookie, login state and request and
 * response data all live on it.
 */
package com.rentenix.webapp.bll.service;

import android.util.Log;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.DataConverter;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.AuthServiceEventHandler;
import com.rentenix.webapp.model.AuthAndLoginInfo;
import com.rentenix.webapp.model.AuthInfo;
import com.rentenix.webapp.model.LoginInfo;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.PasswordInfo;
import com.rentenix.webapp.model.RegistrationInfo;
import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class AuthService extends Service {
	
	/**
	 * Request codes stored in each ActionContent; doActualOperation and processError both switch
	 * on them, so a new request needs a case in both.
	 */
	private static final int REQUEST_AUTH = 0;
	private static final int CHECK_VERSION = 1;
	private static final int LOGIN = 2;
	/**
	 * AUTH_AND_LOGIN has no callback pair of its own; its outcome is reported through the login
	 * callbacks.
	 */
	private static final int AUTH_AND_LOGIN = 3;
	private static final int LOGOUT = 4;
	private static final int REGISTER = 5;
	private static final int CHANGE_PASSWORD = 6;
	
	public AuthService(ServiceManager manager) {
		super(manager, BllConstant.AUTH, BllConstant.AUTHSERVICE);
	}
	
	/**
	 * Starts the handshake by wrapping the session's auth key in an AuthInfo serialized with the
	 * AUTH converter. No uuid is added to the url, because the uuid is only known after
	 * doRequestAuth reads the reply.
	 */
	public void requestAuth(Session session, String url) throws Exception 
	{
		ServiceManager manager = getManager();
		RequestData requestData = new RequestData();
		AuthInfo info = new AuthInfo();
		String authKey = session.getAuthKey();
		info.setAuthKey(authKey);
		requestData.addInfo(info);
		// The RequestData is stored on the session before the push, so it is already in place when
		// the reply is handled.
		session.setRequestData(requestData);
		DataConverter converter = manager.getDataConverter(ModelConstant.AUTH);
		String data = converter.requestToString(requestData);
		ActionContent content = new ActionContent(getId(), REQUEST_AUTH, session, url, data);
		manager.pushActionContent(content);
	}
	
	/**
	 * Builds a GET url with uuid and version as query parameters; for example url "base", uuid
	 * "abc" and version "1.2" give "base?uuid=abc&version=1.2". The body is empty and the
	 * session's RequestData is left unchanged.
	 */
	public void checkVersion(Session session, String url, String version) throws Exception 
	{
		ServiceManager manager = getManager();
		String realUrl = url + "?uuid=" + session.getUuid();
		realUrl += "&version=" + version;
		ActionContent content = new ActionContent(getId(), CHECK_VERSION, session, realUrl, "");
		manager.pushActionContent(content);
	}

	/**
	 * Uses the uuid already stored on the session, which doRequestAuth and doAuthAndLogin set.
	 */
	public void login(Session session, String url, LoginInfo loginInfo) throws Exception
	{
		ServiceManager manager = getManager();
		String realUrl = url + "?uuid=" + session.getUuid();
		RequestData requestData = new RequestData();
		requestData.addInfo(loginInfo);
		session.setRequestData(requestData);
		DataConverter converter = getManager().getDataConverter(ModelConstant.LOGIN_INFO);
		String data = converter.requestToString(requestData);
		ActionContent content = new ActionContent(getId(), LOGIN, session, realUrl, data);
		manager.pushActionContent(content);
	}

	/**
	 * Combines handshake and login in one request; the url is used unchanged because the uuid and
	 * expiry come back in the reply and are stored by doAuthAndLogin.
	 */
	public void authAndLogin(Session session, String url, AuthAndLoginInfo authAndLoginInfo) throws Exception
	{
		ServiceManager manager = getManager();
		String realUrl = url;
		RequestData requestData = new RequestData();
		requestData.addInfo(authAndLoginInfo);
		session.setRequestData(requestData);
		DataConverter converter = getManager().getDataConverter(ModelConstant.AUTH_AND_LOGIN_INFO);
		String data = converter.requestToString(requestData);
		ActionContent content = new ActionContent(getId(), AUTH_AND_LOGIN, session, realUrl, data);
		manager.pushActionContent(content);
	}

	/**
	 * Clears the session's RequestData and sends an empty-body request; the local logged-out state
	 * is set only in doLogout, after the call returns without throwing.
	 */
	public void logout(Session session, String url) throws Exception 
	{
		ServiceManager manager = getManager();
		String realUrl = url + "?uuid=" + session.getUuid();
		session.setRequestData(null);
		ActionContent content = new ActionContent(getId(), LOGOUT, session, realUrl, "");
		manager.pushActionContent(content);
	}

	
	/**
	 * The RegistrationInfo stays on the session as RequestData because doRegister copies its user
	 * name, email and password into the parsed reply.
	 */
	public void register(Session session, String url, RegistrationInfo regInfo) throws Exception
	{
		ServiceManager manager = getManager();
		String realUrl = url + "?uuid=" + session.getUuid();
		RequestData requestData = new RequestData();
		requestData.addInfo(regInfo);
		session.setRequestData(requestData);
		DataConverter converter = manager.getDataConverter(ModelConstant.REGISTRATION_INFO);
		String data = converter.requestToString(requestData);
		ActionContent content = new ActionContent(getId(), REGISTER, session, realUrl, data);
		manager.pushActionContent(content);
	}

	public void changePassword(Session session, String url, PasswordInfo passwordInfo) throws Exception
	{
		ServiceManager manager = getManager();
		String realUrl = url + "?uuid=" + session.getUuid();
		RequestData requestData = new RequestData();
		requestData.addInfo(passwordInfo);
		session.setRequestData(requestData);
		DataConverter converter = manager.getDataConverter(ModelConstant.PASSWORD_INFO);
		String data = converter.requestToString(requestData);
		ActionContent content = new ActionContent(getId(), CHANGE_PASSWORD, session, realUrl, data);
		manager.pushActionContent(content);
	}

	/**
	 * A code outside the seven constants matches no case, so nothing runs and no callback fires.
	 * Exceptions from the do-methods are not caught here.
	 */
	@Override
	public void doActualOperation(int code, Session session, String url, String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		switch(code) {
		case REQUEST_AUTH:
			doRequestAuth(code, session, url, data);
			break;
		case CHECK_VERSION:
			doCheckVersion(code, session, url, data);
			break;
		case LOGIN:
			doLogin(code, session, url, data);
			break;
		case AUTH_AND_LOGIN:
			doAuthAndLogin(code, session, url, data);
			break;
		case LOGOUT:
			doLogout(code, session, url, data);
			break;
		case REGISTER:
			doRegister(code, session, url, data);
			break;
		case CHANGE_PASSWORD:
			doChangePassword(code, session, url, data);
			break;
		}
	}

	/**
	 * Posts with an empty cookie, since no cookie exists before the handshake, and keeps the
	 * returned cookie for later calls. The reply's first info must be an AuthInfo; no ret code is
	 * checked, so any reply that parses and casts counts as success.
	 */
	private void doRequestAuth(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception {
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		NetData netData = postData(url, "", data);
		String cookie = netData.getCookie();
		String rData = netData.getData();
		DataConverter converter = manager.getDataConverter(ModelConstant.AUTH);
		ResponseData responseData = converter.parseResponse(rData);
		AuthInfo temp = (AuthInfo)responseData.getInfo(0);
		session.setUuid(temp.getUuid());
		session.setCookie(cookie);
		int expire = temp.getExpire();
		session.setExpire(expire);
		// The start time is the current epoch-millisecond time, stored beside the expire value
		// taken from the reply.
		session.setState(Session.CONFIRMED);
		long currentTime = System.currentTimeMillis();
		session.setStartTime(currentTime);
		handler.onRequestAuthSucceeded(session);
	}
	
	private void doCheckVersion(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception 
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		// Sends a GET with the session cookie and stores the parsed VERSION_INFO reply for the
		// handler; success only means the request and parse worked, not that the version is
		// current.
		NetData netData = getData(url, session.getCookie());
		String rData = netData.getData();
		DataConverter converter = manager.getDataConverter(ModelConstant.VERSION_INFO);
		ResponseData responseData = converter.parseResponse(rData);
		session.setResponseData(responseData);
		handler.onCheckVersionSucceeded(session);
	}

	private void doLogin(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		NetData netData = postData(url, session.getCookie(), data);
		String rData = netData.getData();
		DataConverter converter = getManager().getDataConverter(ModelConstant.LOGIN_INFO);
		ResponseData responseData = converter.parseResponse(rData);
		LoginInfo loginInfo = (LoginInfo)responseData.getInfo(0);
		int ret = loginInfo.getRetCode();
		// Ret codes map as follows: 0 logs in, 1 is a parameter error, 2 a wrong user or password,
		// and anything else, such as 7, becomes NET_ERROR. Every branch sets the login state, so a
		// failed login also clears an earlier logged-in flag.
		switch (ret)
		{
		case 0:
			session.setLoginState(true);
			session.getLoginState();
			handler.onLoginSucceeded(session);
			return;
		case 1:
			session.setLoginState(false);
			handler.onLoginFailed(session, BllConstant.LOGIN_PARAMETER_ERROR);
			return;
		case 2:
			session.setLoginState(false);
			handler.onLoginFailed(session, BllConstant.LOGIN_USER_OR_PASSWORD_ERROR);
			return;
		default:
			session.setLoginState(false);
			handler.onLoginFailed(session, BllConstant.NET_ERROR);
			return;
		}		
	}

	private void doAuthAndLogin(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		NetData netData = postData(url, session.getCookie(), data);
		String rData = netData.getData();
		DataConverter converter = getManager().getDataConverter(ModelConstant.AUTH_AND_LOGIN_INFO);
		ResponseData responseData = converter.parseResponse(rData);
		AuthAndLoginInfo authAndLoginInfo = (AuthAndLoginInfo)responseData.getInfo(0);
		int ret = authAndLoginInfo.getRetCode();
		// Same ret mapping as doLogin, but success also copies the uuid and expire from the reply
		// onto the session; unlike doRequestAuth, the cookie, start time and session state are not
		// updated.
		switch (ret)
		{
		case 0:
			session.setUuid(authAndLoginInfo.getUuid());
			session.setExpire(authAndLoginInfo.getExpire());
			session.setLoginState(true);
			handler.onLoginSucceeded(session);
			return;
		case 1:
			session.setLoginState(false);
			handler.onLoginFailed(session, BllConstant.LOGIN_PARAMETER_ERROR);
			return;
		case 2:
			session.setLoginState(false);
			handler.onLoginFailed(session, BllConstant.LOGIN_USER_OR_PASSWORD_ERROR);
			return;
		default:
			session.setLoginState(false);
			handler.onLoginFailed(session, BllConstant.NET_ERROR);
			return;
		}
	}
	
	private void doLogout(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		// The reply body is ignored; only if this request does not throw are the login state and
		// credentials reset to false and empty strings.
		getData(url, session.getCookie());
		session.setLoginState(false);
		session.setUserName("");
		session.setPassword("");
		handler.onLogoutSucceeded(session);
	}

	private void doRegister(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		NetData netData = postData(url, session.getCookie(), data);
		String rData = netData.getData();
		DataConverter converter = manager.getDataConverter(ModelConstant.REGISTRATION_INFO);
		ResponseData responseData = converter.parseResponse(rData);
		// The reply is stored on the session, then user name, email and password from the request
		// kept by register() are set on its first info.
		session.setResponseData(responseData);
		RegistrationInfo registrationInfo = (RegistrationInfo)responseData.getInfo(0);
		// Requires the session's RequestData to still hold the RegistrationInfo from register();
		// another request on this session in between would have replaced it.
		RegistrationInfo oldinfo = (RegistrationInfo)session.getRequestData().getInfo(0);
		registrationInfo.setUserName(oldinfo.getUserName());
		registrationInfo.setEmail(oldinfo.getEmail());
		registrationInfo.setPassword(oldinfo.getPassword());
		int ret = registrationInfo.getRetCode();
		// Ret 0 succeeds, 1 means the user exists, 2 the email exists, 3 a condition error, and
		// anything else is NET_ERROR; the login state is not touched.
		switch (ret) 
		{
		case 0:
			handler.onRegisterSucceeded(session);
			return;
		case 1:
			handler.onRegisterFailed(session, BllConstant.REGISTER_USER_EXISTS);
			return;
		case 2:
			handler.onRegisterFailed(session, BllConstant.REGISTER_EMAIL_EXISTS);
			return;
		case 3:
			handler.onRegisterFailed(session, BllConstant.REGISTER_CONDITION_ERROR);
			return;
		default:
			handler.onRegisterFailed(session, BllConstant.NET_ERROR);
			return;
		}
	}

	private void doChangePassword(
			int code, 
			Session session, 
			String url, 
			String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		NetData netData = postData(url, session.getCookie(), data);
		String rData = netData.getData();
		DataConverter converter = getManager().getDataConverter(ModelConstant.PASSWORD_INFO);
		ResponseData responseData = converter.parseResponse(rData);
		PasswordInfo passwordInfo = (PasswordInfo)responseData.getInfo(0);
		int ret = passwordInfo.getRetCode();
		// Only ret 0 and 1 have their own meaning; for example ret 2 is reported as NET_ERROR.
		switch (ret)
		{
		case 0:
			handler.onChangePasswordSucceeded(session);
			return;
		case 1:
			handler.onChangePasswordFailed(session, BllConstant.CHANGE_PASSWORD_PASSWORD_ERROR);
			return;
		default:
			handler.onChangePasswordFailed(session, BllConstant.NET_ERROR);
			return;
		}
	}

	/**
	 * A forbidden response gets the generic NET_ERROR code, not one of its own.
	 */
	@Override
	public void processForbidden(int code, Session session, String url, String data){
		processError(code, session, BllConstant.NET_ERROR);
	}

	@Override
	public void processNetError(int code, Session session, String url, String data){
		Log.v("webapp", "AuthService::processNetError");
		processError(code, session, BllConstant.NET_ERROR);
	}
	
	@Override
	public void processTimeout(int code, Session session, String url, String data){
		// Timeouts get the TIMEOUT code, which lets handlers tell them apart from other network
		// failures.
		processError(code, session, BllConstant.TIMEOUT);
	}
	
	@Override
	public void processApplicationError(int code, Session session, String url, String data)
	{
		processError(code, session, BllConstant.APPLICATION_ERROR);
	}

	/**
	 * Clears the session's response data so no stale reply reaches the handler, then calls the
	 * Failed callback for the request code. LOGIN and AUTH_AND_LOGIN share onLoginFailed, an
	 * unknown code calls nothing, and the login state is left as it was.
	 */
	private void processError(int code, Session session, int err)
	{
		ServiceManager manager = getManager();
		AuthServiceEventHandler handler = (AuthServiceEventHandler)manager.getServiceEventHandler(getId());
		session.setResponseData(null);
		switch (code) 
		{
		case REQUEST_AUTH:
			handler.onRequestAuthFailed(session, err);
			break;
		case CHECK_VERSION:
			handler.onCheckVersionFailed(session, err);
			break;
		case LOGIN:
		case AUTH_AND_LOGIN:
			handler.onLoginFailed(session, err);
			break;
		case LOGOUT:
			handler.onLogoutFailed(session, err);
			break;
		case REGISTER:
			handler.onRegisterFailed(session, err);
			break;
		case CHANGE_PASSWORD:
			handler.onChangePasswordFailed(session, err);
			break;
		}
	}

}
