/*
 * Reads a résumé's browsing history from a JSON object into a ResumeBrowsingHistoryInfo: a
 * required general block holding a count, plus an optional list of companies. Each list element is
 * turned into a ResumeBrowsingCompanyInfo by parseCompanyInfo and appended in array order.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingCompanyInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingGeneralInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingHistoryInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResumeBrowsingHistoryInfoConverter extends JsonDataConverter {

	public JsonResumeBrowsingHistoryInfoConverter(ServiceManager manager) {
		super(manager, ModelConstant.RESUME_BROWSING_HISTORY_INFO, JsonDataConverter.TRUNK);
	}

	public Info parseInfo(JSONObject info) throws Exception {
		ResumeBrowsingHistoryInfo resumeBrowsingHistoryInfo = new ResumeBrowsingHistoryInfo();
		ResumeBrowsingGeneralInfo resumeBrowsingInfo = new ResumeBrowsingGeneralInfo();
		String temp;
		JSONObject valueObject;
		JSONArray valueArray;
		
		// browsingGeneralInfo and its count are required, and a missing key throws out of
		// parseInfo before the company list is read.
		valueObject = info.getJSONObject("browsingGeneralInfo");
		temp = valueObject.getString("count");
		resumeBrowsingInfo.setCount(Integer.parseInt(temp));
		resumeBrowsingHistoryInfo.setBrowsingGeneralInfo(resumeBrowsingInfo);
		
		// A JSONException anywhere in this block ends the company loop quietly. If the key is
		// missing, the list stays empty. If an entry lacks a key, companies parsed before it stay
		// added and the rest are dropped.
		try {
			valueArray = info.getJSONArray("companyList");
			for (int i = 0; i < valueArray.length(); ++i) {
				valueObject = (JSONObject) valueArray.opt(i);
				ResumeBrowsingCompanyInfo companyInfo = parseCompanyInfo(valueObject);
				resumeBrowsingHistoryInfo.addCompanyInfo(companyInfo);
			}
		} catch (JSONException e) {
			// a missing or malformed company list is ignored
		}
		return resumeBrowsingHistoryInfo;
	}

	public Info parseInfo(JSONArray info) throws Exception {
		return null;
	}
	
	/**
	 * All three keys are required. A non-integer companyId throws a NumberFormatException, which
	 * is not a JSONException and so escapes the catch in parseInfo.
	 */
	private ResumeBrowsingCompanyInfo parseCompanyInfo(JSONObject info) throws JSONException {
		String temp;
		ResumeBrowsingCompanyInfo resumeBrowsingCompanyInfo = new ResumeBrowsingCompanyInfo();
		temp = info.getString("companyId");
		resumeBrowsingCompanyInfo.setCompanyId(Integer.valueOf(temp));
		temp = info.getString("companyName");
		resumeBrowsingCompanyInfo.setCompanyName(temp);
		temp = info.getString("browsingDate");
		resumeBrowsingCompanyInfo.setBrowsingDate(temp);
		return resumeBrowsingCompanyInfo;
	}

	public String infoToString(Info info) throws Exception {
		return "";
	}

}
