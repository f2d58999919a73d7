/*
 * Holds a response body and its session cookie, both starting as empty strings rather than null.
 */
package com.rentenix.webapp.ncl;

public class NetData
{

	private String m_cookie = "";
	private String m_data = "";

	public void setCookie(String cookie)
	{
		m_cookie = cookie;
	}

	public String getCookie()
	{
		return m_cookie;
	}

	public void setData(String data)
	{
		m_data = data;
	}

	public String getData()
	{
		return m_data;
	}

};
