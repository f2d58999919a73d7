/*
 * Writes a JobSearchConditions list at ARRAY level; both parse methods return null, so it only
 * serialises. Each element is handed to the converter that the ServiceManager holds for
 * JOB_SEARCH_CONDITION, and the results are joined.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.JobSearchConditions;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonJobSearchConditionsConverter extends JsonDataConverter {

	public JsonJobSearchConditionsConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.JOB_SEARCH_CONDITIONS, JsonDataConverter.ARRAY);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		return null;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		JobSearchConditions conditions = (JobSearchConditions) info;
		String data = "";
		ArrayList<JobSearchCondition> conds = conditions.getConditions();
		// The cast requires the manager to map JOB_SEARCH_CONDITION to
		// JsonJobSearchConditionConverter; any other registration throws ClassCastException here.
		JsonJobSearchConditionConverter converter = (JsonJobSearchConditionConverter) getManager()
				.getDataConverter(ModelConstant.JOB_SEARCH_CONDITION);
		// An empty list yields an empty string. Items are joined with commas.
		for (int i = 0; i < conds.size(); i++) {
			JobSearchCondition condition = conds.get(i);
			// Calls the two-argument infoToString inherited from JsonDataConverter, passing true,
			// rather than the single-argument override.
			data += converter.infoToString(condition, true);
			if (i < conds.size() - 1) {
				data += ",";
			}
		}
		return data;
	}
}
