/*
 * Converts the saved login settings between a `JSONObject` and a `Config` holding user name,
 * password, auto-login flag and package folder. `parse` and `toString` use the same four keys, so
 * the output of `toString` can be parsed back into an equal `Config`.
 */
package com.rentenix.webapp.gui;

import org.json.JSONObject;

public class JsonConfigFileParser 
{
	public static final String USER_NAME_KEY = "userName";
	public static final String PASSWORD_KEY = "password";
	public static final String IS_AUTO_LOGIN_KEY = "isAutoLogin";
	public static final String PKG_FOLDER_KEY = "pkgFolder";
	
	public Config parse(JSONObject json) throws Exception
	{
		Config config = new Config();
		String temp;
		
		// `getString` throws when a key is absent, so a file missing any of the four keys makes
		// `parse` fail instead of producing a partial `Config`.
		temp = json.getString(USER_NAME_KEY);
		config.setUserName(temp);
		
		temp = json.getString(PASSWORD_KEY);
		config.setPassword(temp);
		
		temp = json.getString(IS_AUTO_LOGIN_KEY);
		boolean isAutoLogin;
		// The flag is stored as a numeric string. `"1"` or `"7"` gives true, while `"0"` or `"-1"`
		// gives false. A non-numeric value such as `"yes"` makes `Integer.valueOf` throw.
		int value = Integer.valueOf(temp);
		if(value <= 0) isAutoLogin = false; else isAutoLogin = true;
		config.setAutoLogin(isAutoLogin);
		
		temp=json.getString(PKG_FOLDER_KEY);
		config.setPkgFolder(temp);
		
		return config;
	}
	
	public String toString(Config config) throws Exception
	{
		String jsonString = "{";
		String temp = null;
		
		temp = config.getUserName();
		jsonString += "\"" + USER_NAME_KEY + "\":" + JSONObject.quote(temp) + ",";
		
		temp = config.getPassword();
		jsonString += "\"" + PASSWORD_KEY + "\":" + JSONObject.quote(temp) + ",";
		
		boolean isAutoLogin = config.isAutoLogin();
		int value = 0;
		if(isAutoLogin) value = 1; 
		// The flag is written as a quoted `"1"` or `"0"`, not a JSON number, to match the string
		// form `parse` expects.
		jsonString += "\"" + IS_AUTO_LOGIN_KEY + "\":\"" + value + "\",";
		
		temp = config.getPkgFolder();
		jsonString += "\"" + PKG_FOLDER_KEY + "\":" + JSONObject.quote(temp);
		
		jsonString += "}";
		
		return jsonString;
	}
}
