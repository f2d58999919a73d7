/*
 * Sends HTTP GET and POST requests through HttpURLConnection and wraps the response body and the
 * leading part of any Set-Cookie header in a NetData. Both request methods read the shared
 * timeout, content type and charset fields, so setters must run before a request to affect it. A
 * 403 status becomes IllegalAccessException and a 408 becomes TimeoutException. Any other non-200
 * status, and I/O failures while connecting or reading the status, surface as
 * SocketTimeoutException. readData gathers the body bytes and decodes them with the configured
 * charset.
 */
package com.rentenix.webapp.ncl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeoutException;

public class ConnectionManager
{
	
	private static final String ACCEPT = "Accept";
	private static final String COOKIE = "Cookie";
	private static final String CHARSET = "charset";
	private static final String GETMETHOD = "GET";
	private static final String POSTMETHOD = "POST";
	private static final String SETCOOKIE = "Set-Cookie";
	private static final String CONTENTLENGTH = "Content-Length";
	private static final String CONTENTTYPE = "Content-type";
	
	
	/**
	 * Timeout in milliseconds, applied to both the connect and read phases of every request; 6000
	 * means six seconds.
	 */
	private int m_timeout = 6000;
	/**
	 * Sent as the Accept header by both methods, and for POST also as the body's declared content
	 * type.
	 */
	private String m_contentType = "application/json";
	/**
	 * Charset used to encode POST bodies and to decode every successful response body.
	 */
	private String m_charset = "UTF-8";
	
	
	
	
	
	public void setTimeout(int timeout)
	{
		m_timeout = timeout;
	}
	
	public int getTimeout()
	{
		return m_timeout;
	}

	public void setContentType(String contentType)
	{
		m_contentType = contentType;

	}

	public String getContentType()
	{
		return m_contentType;
	}
	
	
	public void setCharset(String charset)
	{
		m_charset = charset;
	}
	
	public String getCharset()
	{
		return m_charset;
	}

	

	/**
	 * Returns the decoded body; the cookie stays the empty NetData default when the server sends
	 * no Set-Cookie header.
	 */
	public NetData getData(String url, String cookie) throws IllegalAccessException,TimeoutException,SocketTimeoutException,RuntimeException
	{
			
		HttpURLConnection con;
		try
		{
			URL dest = new URL(url);
			con = (HttpURLConnection)dest.openConnection();
			con.setConnectTimeout(m_timeout);
			con.setReadTimeout(m_timeout);
			con.setRequestMethod(GETMETHOD);
			// GET requests use a form-urlencoded content type
			con.setRequestProperty(CONTENTTYPE, "application/x-www-form-urlencoded");
			con.setRequestProperty(ACCEPT, m_contentType);
			if (cookie != "")
			{
				con.setRequestProperty(COOKIE, cookie);
			}	
			con.connect();
			
		}
		catch (SocketTimeoutException e)
		{
			throw new SocketTimeoutException();
		}
		catch (IOException e)
		{
			throw new SocketTimeoutException();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException();
		}
			
		int code;
		try
		{
			// Blocks until the status line arrives or the read timeout expires.
			code = con.getResponseCode();
		}
		catch (IOException e)
		{
			throw new SocketTimeoutException(); 
		}
		
		if (code == HttpURLConnection.HTTP_OK)
		{
			NetData netData = new NetData();
			
			String result;
				
			try
			{
				InputStream iStream = con.getInputStream();
				result = readData(iStream, m_charset);

			}
			catch (Exception e)
			{	
				throw new RuntimeException();
			}
				
			int end = 0;
			// Only the name=value pair before the first semicolon is kept, so "SID=abc; Path=/"
			// becomes "SID=abc" and the attributes are dropped.
			String rCookie = con.getHeaderField(SETCOOKIE);
			if (rCookie != null)
			{
				end = rCookie.indexOf(";");
				if (end >= 0)
				{
					rCookie = rCookie.substring(0, end);
				}
				netData.setCookie(rCookie);
			}
			
			netData.setData(result);
			
			try
			{
				con.disconnect();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				throw new SocketTimeoutException();
			}	
			return netData;
		}
		else if (code == HttpURLConnection.HTTP_FORBIDDEN)
		{
			con.disconnect();
			throw new IllegalAccessException();
		}
		else if (code == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
		{
			con.disconnect();
			throw new TimeoutException();
		}
		else
		{
			con.disconnect();
			throw new SocketTimeoutException();
		}

	}//end getData

	
	/**
	 * Same status-to-exception mapping as getData. The declared content type carries the charset,
	 * for example "application/json;charset=UTF-8".
	 */
	public NetData postData(String url, String cookie, String data) throws IllegalAccessException,TimeoutException,SocketTimeoutException,RuntimeException
	{
		OutputStream outStrm = null;
			
		HttpURLConnection con;
		try
		{
			URL dest = new URL(url);
			con = (HttpURLConnection)dest.openConnection();
			con.setConnectTimeout(m_timeout);
			con.setReadTimeout(m_timeout);
			con.setRequestMethod(POSTMETHOD);
			String contentType = m_contentType + ";" + CHARSET + "=" + m_charset;
			con.setRequestProperty(CONTENTTYPE, contentType);
			if (data == "")
			{
				con.setRequestProperty(CONTENTLENGTH, "length");
			}
			else
			{
				// This length must match the bytes written below. Both encode in the charset that the
				// content type declares.
				con.setRequestProperty(CONTENTLENGTH, String.valueOf(data.getBytes(m_charset).length));
			}
			con.setRequestProperty(ACCEPT, m_contentType);
			if (cookie != "")
			{
				con.setRequestProperty(COOKIE, cookie);
			}
			// These flags must be set before getOutputStream or connect, because the connection
			// cannot be reconfigured once it is open.
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);							
			if (data != "")
			{
				// getOutputStream opens the connection itself, so when a body was written the
				// later connect call has no further effect.
				outStrm = con.getOutputStream();
				outStrm.write(data.getBytes(m_charset));
				outStrm.flush();
			}			
			con.connect();
		}
		catch (SocketTimeoutException e)
		{
			throw new SocketTimeoutException();
		}
		catch (IOException e)
		{
			throw new SocketTimeoutException();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException();
		}

		int code;
		try
		{
			code = con.getResponseCode();
		}
		catch (IOException e) 
		{
			throw new SocketTimeoutException(); 
		}

		if (code == HttpURLConnection.HTTP_OK)
		{
			int end = 0;
			String rCookie;
			String result;
			
			try
			{
				InputStream iStream = con.getInputStream();
				result = readData(iStream, m_charset);
				iStream.close();
			}
			catch (Exception e)
			{	
				throw new RuntimeException();
			}
				
			rCookie = con.getHeaderField(SETCOOKIE);
			if (rCookie != null)
			{
				end = rCookie.indexOf(";");
				if (end >= 0)
				{
					rCookie = rCookie.substring(0, end);
				}
			}
			else
			{
				// Unlike getData, the cookie is always set here, as an empty string when the
				// header is missing.
				rCookie = "";
			}
			NetData netData = new NetData();
			netData.setCookie(rCookie);
			netData.setData(result);
			try
			{
				if (outStrm != null)
				{
					outStrm.close();
				}
				con.disconnect();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
				throw new SocketTimeoutException();
			}	
			return netData;
		}
		else if (code == HttpURLConnection.HTTP_FORBIDDEN)
		{
			con.disconnect();
			throw new IllegalAccessException();
		}
		else if (code == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
		{
			con.disconnect();
			throw new TimeoutException();
		}
		else
		{
			con.disconnect();
			throw new SocketTimeoutException();
		}
			
	}

	
	/**
	 * Reads in 1024-byte chunks until end of stream and decodes the whole byte array at once, so a
	 * multibyte character split across a chunk boundary still decodes correctly. The input stream
	 * is left open for the caller to close or disconnect.
	 */
	public String readData(InputStream inStream, String charsetName) throws Exception 
	{  
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int len = 0;  
		while ((len = inStream.read(buffer)) != -1) 
		{  
			outStream.write(buffer, 0, len);  
		}  
		byte[] data = outStream.toByteArray();  
		outStream.close();
		return new String(data, charsetName);  
	}  
}
