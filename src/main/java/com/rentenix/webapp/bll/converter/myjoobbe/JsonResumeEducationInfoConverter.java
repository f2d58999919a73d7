/*
 * Converts a single résumé education entry between a JSON object and a ResumeEducationInfo.
 * parseInfo reads the id, school, degree and date fields, and infoToString writes them back as
 * comma-separated "key":value pairs with no braces. The list converter relies on both methods for
 * each element.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts one education entry. JsonResumeEducationInfosConverter fetches it by the id passed to
 * super here and casts the result to this class.
 */
public class JsonResumeEducationInfoConverter extends JsonDataConverter {

	public JsonResumeEducationInfoConverter(ServiceManager manager) {
		super(manager, ModelConstant.RESUME_EDUCATION_INFO, JsonDataConverter.TRUNK);
	}

	/**
	 * Every key is read with getString, so any missing key throws a JSONException. A non-integer
	 * id or degreeTypeId throws a NumberFormatException.
	 */
	public Info parseInfo(JSONObject info) throws Exception {
		ResumeEducationInfo resumeEducationInfo = new ResumeEducationInfo();
		String temp = info.getString("id");
		resumeEducationInfo.setId(Integer.parseInt(temp));
		temp = info.getString("school");
		resumeEducationInfo.setSchool(temp);
		temp = info.getString("name");
		resumeEducationInfo.setName(temp);
		temp = info.getString("degreeTypeId");
		resumeEducationInfo.setDegreeTypeId(Integer.parseInt(temp));
		temp = info.getString("degreeTypeName");
		resumeEducationInfo.setDegreeTypeName(temp);
		temp = info.getString("certificate");
		resumeEducationInfo.setCertificate(temp);
		// Start and end dates are each checked with UtilsConstant.verifyDate, and a rejected value
		// becomes an empty string rather than an error.
		temp = info.getString("startDate");
		if (!UtilsConstant.verifyDate(temp)) {
			temp = "";
		}
		resumeEducationInfo.setStartDate(temp);
		temp = info.getString("endDate");
		if (!UtilsConstant.verifyDate(temp)) {
			temp = "";
		}
		resumeEducationInfo.setEndDate(temp);
		return resumeEducationInfo;
	}

	public Info parseInfo(JSONArray info) throws Exception {
		return null;
	}

	/**
	 * The order of the pairs is fixed, and endDate comes last without a comma. The int fields are
	 * quoted, so id 7 is written as "id":"7".
	 */
	public String infoToString(Info info) throws Exception {
		ResumeEducationInfo resumeEducationInfo = (ResumeEducationInfo) info;
		int id = resumeEducationInfo.getId();
		String school = resumeEducationInfo.getSchool();
		String name = resumeEducationInfo.getName();
		int degreeTypeId = resumeEducationInfo.getDegreeTypeId();
		String degreeTypeName = resumeEducationInfo.getDegreeTypeName();
		String certificate = resumeEducationInfo.getCertificate();
		String startDate = resumeEducationInfo.getStartDate();
		String endDate = resumeEducationInfo.getEndDate();
		String data = "";
		data += "\"id\":\"" + id + "\",";
		data += "\"school\":" + JSONObject.quote(school) + ",";
		data += "\"name\":" + JSONObject.quote(name) + ",";
		data += "\"degreeTypeId\":\"" + degreeTypeId + "\",";
		// degreeTypeName is left out of the output when it is empty. Every other field is always
		// written.
		if (degreeTypeName.length() != 0) {
			data += "\"degreeTypeName\":" + JSONObject.quote(degreeTypeName) + ",";
		}
		data += "\"certificate\":" + JSONObject.quote(certificate) + ",";
		data += "\"startDate\":" + JSONObject.quote(startDate) + ",";
		data += "\"endDate\":" + JSONObject.quote(endDate);
		return data;
	}

}
