/*
 * Holds connection and account settings with defaults, and reads or writes a subset as JSON
 * through JsonConfigFileParser and FileUtil. readConfigFile copies only the user name, password,
 * auto-login flag and package folder from the parsed object; host, port, version and mark keep
 * their values. Both file methods print and swallow any exception, so a failed read or parse
 * leaves the current values unchanged.
 */
package com.rentenix.webapp.gui;

import android.content.Context;

import com.rentenix.webapp.utils.FileUtil;

import org.json.JSONObject;

public class Config {
	private String m_remoteHost;
	private int m_remotePort;
	/**
	 * No default is set, so this stays null until setVersion is called.
	 */
	private String m_version;
	private String m_mark;
	private String m_userName;
	private String m_password;
	private boolean m_isAutoLogin;
	private String m_pkgFolder;

	private JsonConfigFileParser m_parser;
	
	public Config() {
		m_remoteHost = "";
		// With the default of 80, getUrl appends ":80" until another port is set.
		m_remotePort = 80;
		m_mark = "鹏程万里";
		m_userName = "";
		m_password = "";
		m_isAutoLogin = false;
		m_pkgFolder = "joobbe";
		
		m_parser = new JsonConfigFileParser();
	}
	
	public void setRemoteHost(String host) {
		m_remoteHost = host;
	}
	
	public String getRemoteHost() {
		return m_remoteHost;
	}
	
	public void setRemotePort(int port) {
		m_remotePort = port;
	}
	
	public int getRemotePort() {
		return m_remotePort;
	}
	
	public void setVersion(String version) {
		m_version = version;
	}
	
	public String getVersion() {
		return m_version;
	}

	public void setMark(String mark) {
		m_mark = mark;
	}
	
	public String getMark() {
		return m_mark;
	}
	
	public void setUserName(String name) {
		m_userName = name;
	}
	
	public String getUserName() {
		return m_userName;
	}

	public void setPassword(String password) {
		m_password = password;
	}
	
	public String getPassword() {
		return m_password;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		m_isAutoLogin = isAutoLogin;
	}
	
	public boolean isAutoLogin() {
		return m_isAutoLogin;
	}
	
	public void setPkgFolder(String folder) {
		m_pkgFolder = folder;
	}
	
	public String getPkgFolder() {
		return m_pkgFolder;
	}
	
	public String getUrl() {
		String url = "http://" + m_remoteHost;
		if (m_remotePort > 0) {
			url += ":" + String.valueOf(m_remotePort);
		}
		
		return url;
	}
	
	public void readConfigFile(Context context, String fileName){
		try{
			String data = FileUtil.readFile(context,fileName);
			JSONObject dObject = new JSONObject(data);
			Config newConfig = m_parser.parse(dObject);
			m_userName = newConfig.getUserName();
			m_password = newConfig.getPassword();
			m_isAutoLogin = newConfig.isAutoLogin();
			m_pkgFolder = newConfig.getPkgFolder();
		}catch (Exception e){  
			e.printStackTrace();
		}  
	}
	
	public void writeToConfigFile(Context context, String fileName) {
		try{
			String data = m_parser.toString(this);
			FileUtil.writeFile(context,fileName,data);
		}catch (Exception e){  
			e.printStackTrace();
		}  
	}
}
