/*
 * Converts a JSON array of education entries into a ResumeEducationInfos and back. Each element is
 * delegated to the converter that the manager holds under RESUME_EDUCATION_INFO, so per-entry key
 * names live only in that class. The list converter only iterates over the entries and joins their
 * text.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfos;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeEducationInfosConverter extends JsonDataConverter {

	public JsonResumeEducationInfosConverter(ServiceManager manager) {
		super(manager, ModelConstant.RESUME_EDUCATION_INFOS, JsonDataConverter.ARRAY);
	}

	public Info parseInfo(JSONObject info) throws Exception {
		return null;
	}

	public Info parseInfo(JSONArray info) throws Exception {
		ResumeEducationInfos resumeEducationInfos = new ResumeEducationInfos();
		JSONObject valueObj;
		ResumeEducationInfo resumeEducationInfo;
		JsonDataConverter converter;

		// The element converter is looked up once per call, not once per element. An array of n
		// objects yields n entries, added in array order.
		converter = (JsonDataConverter) getManager().getDataConverter(ModelConstant.RESUME_EDUCATION_INFO);
		for (int i = 0; i < info.length(); ++i) {
			valueObj = (JSONObject) info.opt(i);
			resumeEducationInfo = (ResumeEducationInfo) converter.parseInfo(valueObj);
			resumeEducationInfos.addInfo(resumeEducationInfo);
		}
		return resumeEducationInfos;
	}

	public String infoToString(Info info) throws Exception {
		ResumeEducationInfos resumeEducationInfos = (ResumeEducationInfos) info;
		String data = "";
		Iterator<ResumeEducationInfo> iter = resumeEducationInfos.getInfos().iterator();

		JsonResumeEducationInfoConverter converter = (JsonResumeEducationInfoConverter) getManager().getDataConverter(
				ModelConstant.RESUME_EDUCATION_INFO);
		// A comma goes only between entries. No entries gives "", one entry gives its text alone,
		// and two give A,B. Each entry is rendered through the two-argument infoToString with
		// true.
		while (iter.hasNext()) {
			ResumeEducationInfo resumeEducationInfo = (ResumeEducationInfo) iter.next();
			data += converter.infoToString(resumeEducationInfo, true);
			if (iter.hasNext()) {
				data += ",";
			}
		}

		return data;
	}

}
