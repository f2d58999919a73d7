/*
 * Converts one résumé work-experience entry between a JSON object and a ResumeExperienceInfo.
 * parseInfo reads dates, company details, four id/name pairs and free-text fields, and
 * infoToString writes them back as comma-separated "key":value pairs without braces. The two
 * methods share the same key names and the same field order.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeExperienceInfoConverter extends JsonDataConverter {

	public JsonResumeExperienceInfoConverter(ServiceManager manager) {
		super(manager, ModelConstant.RESUME_EXPERIENCE_INFO, JsonDataConverter.TRUNK);
	}

	/**
	 * Fills a new ResumeExperienceInfo from one object. All keys go through getString, so any
	 * missing key throws a JSONException, and the first non-integer id text throws a
	 * NumberFormatException. In both cases no partial result is returned.
	 */
	public Info parseInfo(JSONObject info) throws Exception {
		ResumeExperienceInfo resumeExperienceInfo = new ResumeExperienceInfo();
		String temp = info.getString("id");
		resumeExperienceInfo.setId(Integer.parseInt(temp));
		// A date that UtilsConstant.verifyDate rejects is stored as an empty string, so a bad
		// start or end date does not stop the parse.
		temp = info.getString("startDate");
		if (!UtilsConstant.verifyDate(temp)) {
			temp = "";
		}
		resumeExperienceInfo.setStartDate(temp);
		temp = info.getString("endDate");
		if (!UtilsConstant.verifyDate(temp)) {
			temp = "";
		}
		resumeExperienceInfo.setEndDate(temp);
		temp = info.getString("companyName");
		resumeExperienceInfo.setCompanyName(temp);
		// Each of the four id fields is parsed to an int, and its matching name is copied as plain
		// text beside it.
		temp = info.getString("companyNatureId");
		resumeExperienceInfo.setCompanyNatureId(Integer.parseInt(temp));
		temp = info.getString("companyNatureName");
		resumeExperienceInfo.setCompanyNatureName(temp);
		temp = info.getString("industryCategoryTypeId");
		resumeExperienceInfo.setIndustryCategoryTypeId(Integer.parseInt(temp));
		temp = info.getString("industryCategoryTypeName");
		resumeExperienceInfo.setIndustryCategoryTypeName(temp);
		temp = info.getString("operatingPostTypeId");
		resumeExperienceInfo.setOperatingPostTypeId(Integer.parseInt(temp));
		temp = info.getString("operatingPostTypeName");
		resumeExperienceInfo.setOperatingPostTypeName(temp);
		temp = info.getString("salaryTypeId");
		resumeExperienceInfo.setSalaryTypeId(Integer.parseInt(temp));
		temp = info.getString("salaryTypeName");
		resumeExperienceInfo.setSalaryTypeName(temp);
		temp = info.getString("position");
		resumeExperienceInfo.setPosition(temp);
		temp = info.getString("leaveReason");
		resumeExperienceInfo.setLeaveReason(temp);
		temp = info.getString("jobDescription");
		resumeExperienceInfo.setJobDescription(temp);
		return resumeExperienceInfo;
	}

	public Info parseInfo(JSONArray info) throws Exception {
		return null;
	}

	/**
	 * The caller must pass a ResumeExperienceInfo, or the cast throws. Ids are written as quoted
	 * strings, for example salaryTypeId 3 becomes "salaryTypeId":"3".
	 */
	public String infoToString(Info info) throws Exception {
		ResumeExperienceInfo resumeExperienceInfo = (ResumeExperienceInfo) info;
		int id = resumeExperienceInfo.getId();
		String startDate = resumeExperienceInfo.getStartDate();
		String endDate = resumeExperienceInfo.getEndDate();
		String companyName = resumeExperienceInfo.getCompanyName();
		int companyNatureId = resumeExperienceInfo.getCompanyNatureId();
		String companyNatureName = resumeExperienceInfo.getCompanyNatureName();
		int industryCategoryTypeId = resumeExperienceInfo.getIndustryCategoryTypeId();
		String industryCategoryTypeName = resumeExperienceInfo.getIndustryCategoryTypeName();
		int operatingPostTypeId = resumeExperienceInfo.getOperatingPostTypeId();
		String operatingPostTypeName = resumeExperienceInfo.getOperatingPostTypeName();
		int salaryTypeId = resumeExperienceInfo.getSalaryTypeId();
		String salaryTypeName = resumeExperienceInfo.getSalaryTypeName();
		String position = resumeExperienceInfo.getPosition();
		String leaveReason = resumeExperienceInfo.getLeaveReason();
		String jobDescription = resumeExperienceInfo.getJobDescription();

		String data = "";
		data += "\"id\":\"" + id + "\",";
		data += "\"startDate\":" + JSONObject.quote(startDate) + ",";
		data += "\"endDate\":" + JSONObject.quote(endDate) + ",";
		data += "\"companyName\":" + JSONObject.quote(companyName) + ",";
		data += "\"companyNatureId\":\"" + companyNatureId + "\",";
		// The companyNature, industryCategoryType, operatingPostType and salaryType names are each
		// omitted when empty, while their ids are always written.
		if (companyNatureName.length() != 0) {
			data += "\"companyNatureName\":" + JSONObject.quote(companyNatureName) + ",";
		}
		data += "\"industryCategoryTypeId\":\"" + industryCategoryTypeId + "\",";
		if (industryCategoryTypeName.length() != 0) {
			data += "\"industryCategoryTypeName\":" + JSONObject.quote(industryCategoryTypeName) + ",";
		}
		data += "\"operatingPostTypeId\":\"" + operatingPostTypeId + "\",";
		if (operatingPostTypeName.length() != 0) {
			data += "\"operatingPostTypeName\":" + JSONObject.quote(operatingPostTypeName) + ",";
		}
		data += "\"salaryTypeId\":\"" + salaryTypeId + "\",";
		if (salaryTypeName.length() != 0) {
			data += "\"salaryTypeName\":" + JSONObject.quote(salaryTypeName) + ",";
		}
		data += "\"position\":" + JSONObject.quote(position) + ",";
		data += "\"leaveReason\":" + JSONObject.quote(leaveReason) + ",";
		// jobDescription is always written last and has no trailing comma, so the text ends
		// cleanly whichever optional names were skipped.
		data += "\"jobDescription\":" + JSONObject.quote(jobDescription);
		return data;
	}

}
