/*
 * Converts job search conditions between JSON and the JobSearchCondition model, and is registered
 * for JOB_SEARCH_CONDITION at TRUNK level. parseInfo reads an object in which every value is a
 * string, numeric ids included, and converts each id with Integer.valueOf. infoToString goes the
 * other way: it builds the body of a JSON object as bare key/value pairs with no surrounding
 * braces. On output, -1 marks an unset id and the empty string marks an unset name, and both are
 * left out.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonJobSearchConditionConverter extends JsonDataConverter {

	public JsonJobSearchConditionConverter(ServiceManager manager) {
		// info type, data level
		super(manager, ModelConstant.JOB_SEARCH_CONDITION, JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		JobSearchCondition condition = new JobSearchCondition();
		// getString throws when the key is absent, so every key read in this method is required,
		// and one missing key aborts the whole parse.
		String temp = info.getString("id");
		int i = Integer.valueOf(temp);
		condition.setId(i);
		temp = info.getString("name");
		condition.setName(temp);
		temp = info.getString("keyword");
		condition.setKeyword(temp);
		// Ids arrive as text, so "keywordType":"2" gives 2. A value such as "" or "2.5" throws
		// NumberFormatException.
		i = Integer.valueOf(info.getString("keywordType"));
		condition.setKeywordType(i);
		i = Integer.valueOf(info.getString("area"));
		condition.setAreaId(i);
		temp = info.getString("areaName");
		condition.setAreaName(temp);
		i = Integer.valueOf(info.getString("jobCategory"));
		condition.setJobCategoryId(i);
		temp = info.getString("jobCategoryName");
		condition.setJobCategoryName(temp);
		i = Integer.valueOf(info.getString("date"));
		condition.setDateId(i);
		temp = info.getString("dateName");
		condition.setDateName(temp);
		i = Integer.valueOf(info.getString("nature"));
		condition.setNatureId(i);
		temp = info.getString("natureName");
		condition.setNatureName(temp);
		i = Integer.valueOf(info.getString("experience"));
		condition.setExperienceId(i);
		temp = info.getString("experienceName");
		condition.setExperienceName(temp);
		i = Integer.valueOf(info.getString("education"));
		condition.setEducationId(i);
		temp = info.getString("educationName");
		condition.setEducationName(temp);
		i = Integer.valueOf(info.getString("salary"));
		condition.setSalaryId(i);
		temp = info.getString("salaryName");
		condition.setSalaryName(temp);
		return condition;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		// This converter reads only single objects; the array form always returns null.
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		JobSearchCondition condition = (JobSearchCondition) info;
		String data = "";
		int id = condition.getId();
		String name = condition.getName();
		String keyword = condition.getKeyword();
		int keywordType = condition.getKeywordType();
		int areaId = condition.getAreaId();
		String areaName = condition.getAreaName();
		int categoryId = condition.getJobCategoryId();
		String categoryName = condition.getJobCategoryName();
		int dateId = condition.getDateId();
		String dateName = condition.getDateName();
		int natureId = condition.getNatureId();
		String natureName = condition.getNatureName();
		int experienceId = condition.getExperienceId();
		String experienceName = condition.getExperienceName();
		int educationId = condition.getEducationId();
		String educationName = condition.getEducationName();
		int salaryId = condition.getSalaryId();
		String salaryName = condition.getSalaryName();
		// A -1 id is left out, so the condition is sent without an id. The category, date, nature,
		// experience, education and salary ids below follow the same rule, but area is always
		// written.
		if (id != -1)
			data += "\"id\":\"" + String.valueOf(id) + "\",";
		// Name and keyword are always written and escaped with JSONObject.quote.
		data += "\"name\":" + JSONObject.quote(name) + ",";
		data += "\"keyword\":" + JSONObject.quote(keyword) + ",";
		data += "\"keywordType\":\"" + String.valueOf(keywordType) + "\",";
		// area closes the fixed part without a trailing comma, and each optional field below adds
		// its own comma in front. For example, id 5, area 3 and all else unset gives
		// "id":"5","name":…,"keyword":…,"keywordType":"0","area":"3".
		data += "\"area\":\"" + String.valueOf(areaId) + "\"";
		// Only an exact empty string is skipped. A null name fails this test and is concatenated
		// as the text null.
		if (!"".equals(areaName))
			data += ",\"areaName\":\"" + areaName + "\"";
		if (categoryId != -1)
			data += ",\"jobCategory\":\"" + String.valueOf(categoryId) + "\"";
		if (!"".equals(categoryName))
			data += ",\"jobCategoryName\":\"" + categoryName + "\"";
		if (dateId != -1)
			data += ",\"date\":\"" + String.valueOf(dateId) + "\"";
		if (!"".equals(dateName))
			data += ",\"dateName\":\"" + dateName + "\"";
		if (natureId != -1)
			data += ",\"nature\":\"" + String.valueOf(natureId) + "\"";
		if (!"".equals(natureName))
			data += ",\"natureName\":\"" + natureName + "\"";
		if (experienceId != -1)
			data += ",\"experience\":\"" + String.valueOf(experienceId) + "\"";
		if (!"".equals(experienceName))
			data += ",\"experienceName\":\"" + experienceName + "\"";
		if (educationId != -1)
			data += ",\"education\":\"" + String.valueOf(educationId) + "\"";
		if (!"".equals(educationName))
			data += ",\"educationName\":\"" + educationName + "\"";
		if (salaryId != -1)
			data += ",\"salary\":\"" + String.valueOf(salaryId) + "\"";
		if (!"".equals(salaryName))
			data += ",\"salaryName\":\"" + salaryName + "\"";
		return data;
	}

}
