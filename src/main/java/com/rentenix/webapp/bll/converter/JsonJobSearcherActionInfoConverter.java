/*
 * Reads a job searcher action from a JSON object at LEAF level, keeping only its operation code.
 * Nothing is written back: infoToString returns an empty string and the array form returns null.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.JobSearcherActionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonJobSearcherActionInfoConverter extends JsonDataConverter {

	public JsonJobSearcherActionInfoConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.JOB_SEARCHER_ACTION_INFO, JsonDataConverter.LEAF);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		JobSearcherActionInfo actionInfo = new JobSearcherActionInfo();
		// opCode is stored as text, so "3" becomes 3 through Integer.valueOf; non-numeric text
		// throws NumberFormatException.
		String temp = info.getString("opCode");
		if (temp != null) {
			int code = Integer.valueOf(temp);
			actionInfo.setOpCode(code);
		}
		return actionInfo;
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
