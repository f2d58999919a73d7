/*
 * Adapts the business-layer `ServiceManager` to this GUI by sending its network-state check and
 * HTTP GET/POST calls to the `UserAgent` passed in at construction. The connection manager's
 * result and any exceptions are returned unchanged.
 */
package com.rentenix.webapp.gui;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class GuiServiceManager extends ServiceManager 
{
	/**
	 * Set once by the constructor. Every method dereferences it without a check, so a null agent
	 * fails on the first call.
	 */
	private UserAgent m_ua = null;
	
	public GuiServiceManager(UserAgent ua)
	{
		m_ua = ua;
	}
	
	@Override
	public boolean checkLocalNetState()
	{
		return m_ua.checkLocalNetConnected();
	}

	@Override
	public NetData getData(String url, String cookie) throws IllegalAccessException, TimeoutException, SocketTimeoutException, RuntimeException 
	{
		return m_ua.getConnectionManager().getData(url, cookie);
	}
  
	@Override
	public NetData postData(String url, String cookie, String postData) throws IllegalAccessException, TimeoutException, SocketTimeoutException, RuntimeException 
	{
		return m_ua.getConnectionManager().postData(url, cookie, postData);
	}
}
