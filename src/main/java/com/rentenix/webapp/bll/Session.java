/*
 * Carries per-request state between the UI thread and the service worker: credentials, login flag,
 * keys, cookie, timing, processing state and the request and response objects. Service.doOperation
 * moves the state to TERMINATED when an action fails. Most setters lock on the session, while
 * getters and the request and response accessors do not. Login state changes and reads are logged
 * at verbose level.
 */
package com.rentenix.webapp.bll;

import android.util.Log;

import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;

/*
 * 处理状态
 * 后台数据
 * UI数据
 */
public class Session {

	/**
	 * Processing states for m_state: a new session starts at INITIAL, and failed actions set
	 * TERMINATED.
	 */
	public static final int	INITIAL		= 0;
	public static final int	CONFIRMED	= 1;
	public static final int	TERMINATED	= 2;
	private String			m_userName;
	private String			m_password;
	private boolean			m_isLogined;
	private String			m_authKey;
	private String			m_desKey;
	private String			m_uuid;
	private String			m_cookie;
	private int				m_expire;
	private long			m_startTime;
	private int				m_state;
	private RequestData	m_requestData;
	private ResponseData	m_responseData;

	public Session() {
		m_userName = "";
		m_password = "";
		m_isLogined = false;
		m_authKey = "";
		m_desKey = "";
		m_uuid = "";
		m_cookie = "";
		// Expiry and start time begin at -1 rather than 0, while the string fields begin as empty
		// strings, not null.
		m_expire = -1;
		m_startTime = -1;
		m_state = INITIAL;
		m_requestData = null;
		m_responseData = null;
	}

	public synchronized void setUserName(String userName) {
		m_userName = userName;
	}

	public String getUserName() {
		return m_userName;
	}

	public synchronized void setPassword(String password) {
		m_password = password;
	}

	public String getPassword() {
		return m_password;
	}

	public synchronized void setLoginState(boolean isLogined) {
		m_isLogined = isLogined;
		// Logs whether the user is now logged in, in Chinese, under the tag webapp.
		Log.v("webapp", "Session::setLoginState " + (m_isLogined ? "已登录" : "未登录"));
	}

	public boolean getLoginState() {
		// Logs on every read as well as on every write.
		Log.v("webapp", "Session::getLoginState " + (m_isLogined ? "已登录" : "未登录"));
		return m_isLogined;
	}

	public synchronized void setAuthKey(String authKey) {
		m_authKey = authKey;
	}

	public String getAuthKey() {
		return m_authKey;
	}

	public synchronized void setDesKey(String desKey) {
		m_desKey = desKey;
	}

	public String getDesKey() {
		return m_desKey;
	}

	public synchronized void setUuid(String uuid) {
		m_uuid = uuid;
	}

	public String getUuid() {
		return m_uuid;
	}

	public synchronized void setCookie(String cookie) {
		m_cookie = cookie;
	}

	public String getCookie() {
		return m_cookie;
	}

	public synchronized void setExpire(int expire) {
		m_expire = expire;
	}

	public int getExpire() {
		return m_expire;
	}

	public synchronized void setStartTime(long startTime) {
		m_startTime = startTime;
	}

	public long getStartTime() {
		return m_startTime;
	}

	public synchronized void setState(int state) {
		m_state = state;
	}

	public int getState() {
		return m_state;
	}

	/**
	 * Not synchronized, unlike the other setters.
	 */
	public void setRequestData(RequestData requestData) {
		m_requestData = requestData;
	}

	public RequestData getRequestData() {
		return m_requestData;
	}

	public void setResponseData(ResponseData responseData) {
		m_responseData = responseData;
	}

	public ResponseData getResponseData() {
		return m_responseData;
	}
}
