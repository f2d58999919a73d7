/*
 * Converts a resume skill entry between a JSON object with name and description keys and a
 * ResumeSkillInfo. Both keys are required when parsing. Writing produces the two members, escaped
 * and comma-separated, without enclosing braces.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeSkillInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeSkillInfoConverter extends JsonDataConverter {


	public JsonResumeSkillInfoConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_SKILL_INFO,JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception
	{
		ResumeSkillInfo resumeSkillInfo=new ResumeSkillInfo();
		// If either key is missing, getString throws, so a skill without a description must still
		// carry the key with empty text.
		String temp=info.getString("name");
		resumeSkillInfo.setName(temp);

		temp=info.getString("description");
		resumeSkillInfo.setDescription(temp);

		return resumeSkillInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception
	{
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		ResumeSkillInfo resumeSkillInfo=(ResumeSkillInfo)info;
		String name=resumeSkillInfo.getName();
		String description=resumeSkillInfo.getDescription();

		String data="";

		data+=("\"name\":"+JSONObject.quote(String.valueOf(name))+",");
		// The fragment ends without a comma, so the caller can place it directly inside braces.
		data+=("\"description\":"+JSONObject.quote(String.valueOf(description)));

		return data;
	}

}
