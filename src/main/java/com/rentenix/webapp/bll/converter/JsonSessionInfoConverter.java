/*
 * Builds a SessionInfo from a JSON object at TRUNK level by reading its expiry value. The array
 * form returns null and serialisation returns an empty string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.SessionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * Session Converter, parse the session from Json Object.
 */
public class JsonSessionInfoConverter extends JsonDataConverter {

	public JsonSessionInfoConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.SESSION, JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		SessionInfo sessionInfo = new SessionInfo();
		// The key is capitalised "Expire", unlike the lower-case keys of the other converters. Its
		// value is numeric text, so "3600" gives 3600; a missing key or non-numeric text throws.
		String time = info.getString("Expire");
		sessionInfo.setExpire(Integer.valueOf(time));
		return sessionInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		// Info not used.
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		// Info not used.
		return "";
	}
}
