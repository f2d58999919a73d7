/*
 * Handles a password change at TRUNK level. infoToString writes the old and new passwords as two
 * escaped JSON fields, and parseInfo reads the reply, keeping only its opCode as the result code.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.PasswordInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonPasswordInfoConverter extends JsonDataConverter {

	public JsonPasswordInfoConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.PASSWORD_INFO, JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		PasswordInfo passwordInfo = new PasswordInfo();
		// opCode is text, so "1" sets retCode 1; non-numeric text throws NumberFormatException.
		String temp = info.getString("opCode");
		if (temp != null) {
			int code = Integer.valueOf(temp);
			passwordInfo.setRetCode(code);
		}
		return passwordInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		PasswordInfo passwordInfo = (PasswordInfo) info;
		String data = "";
		String newPassword = passwordInfo.getNewPassword();
		String oldPassword = passwordInfo.getOldPassword();
		// oldPassword is written before newPassword, even though the getters are read in the other
		// order; only the first field carries a trailing comma.
		data += "\"oldPassword\":" + JSONObject.quote(oldPassword) + ",";
		data += "\"newPassword\":" + JSONObject.quote(newPassword);
		return data;
	}
}
