/*
 * Handles login data at TRUNK level. infoToString writes the user name and password, and parseInfo
 * reads the reply, keeping only its opCode as the result code.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.LoginInfo;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonLoginInfoConverter extends JsonDataConverter {

	public JsonLoginInfoConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.LOGIN_INFO, JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		LoginInfo loginInfo = new LoginInfo();
		// The reply's opCode becomes the return code; for example, "0" sets retCode 0.
		String temp = info.getString("opCode");
		if (temp != null) {
			int code = Integer.valueOf(temp);
			loginInfo.setRetCode(code);
		}
		return loginInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		LoginInfo loginInfo = (LoginInfo) info;
		String data = "";
		String userName = loginInfo.getUserName();
		String password = loginInfo.getPassword();
		// Both values pass through JSONObject.quote, so quotes and backslashes in them are
		// escaped. The output has no braces and no trailing comma.
		data += "\"userName\":" + JSONObject.quote(userName) + ",";
		data += "\"password\":" + JSONObject.quote(password);
		return data;
	}
}
