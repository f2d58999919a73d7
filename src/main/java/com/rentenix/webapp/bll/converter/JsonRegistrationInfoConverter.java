/*
 * Handles registration at TRUNK level. infoToString writes user name, email and password as
 * escaped JSON fields, and parseInfo reads the reply, keeping only its opCode as the result code.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.RegistrationInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRegistrationInfoConverter extends JsonDataConverter {

	public JsonRegistrationInfoConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.REGISTRATION_INFO, JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		RegistrationInfo registrationInfo = new RegistrationInfo();
		// The reply's opCode becomes the return code, so "2" sets retCode 2; non-numeric text
		// throws NumberFormatException.
		String temp = info.getString("opCode");
		if (temp != null) {
			int code = Integer.valueOf(temp);
			registrationInfo.setRetCode(code);
		}
		return registrationInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		RegistrationInfo registrationInfo = (RegistrationInfo) info;
		String data = "";
		String userName = registrationInfo.getUserName();
		String email = registrationInfo.getEmail();
		String password = registrationInfo.getPassword();
		// The fields are written in the order userName, email, password, with commas between them
		// and none after the last. Each value is escaped by JSONObject.quote.
		data += "\"userName\":" + JSONObject.quote(userName) + ",";
		data += "\"email\":" + JSONObject.quote(email) + ",";
		data += "\"password\":" + JSONObject.quote(password);
		return data;
	}
}
