/*
 * Reads version data from a JSON object at TRUNK level: a version string, a numeric action and a
 * url. The array form returns null and serialisation returns an empty string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.VersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonVersionInfoConverter extends JsonDataConverter {

	public JsonVersionInfoConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.VERSION_INFO, JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		VersionInfo versionInfo = new VersionInfo();
		// version and url are stored as the raw strings read.
		String temp = info.getString("version");
		versionInfo.setVersion(temp);
		// Integer.parseInt turns "2" into 2. A missing action key or non-numeric text throws, so
		// no VersionInfo is returned.
		versionInfo.setAction(Integer.parseInt(info.getString("action")));
		temp = info.getString("url");
		versionInfo.setUrl(temp);
		return versionInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		// Info not used.
		return "";
	}
}
