/*
 * Carries the resume's self-evaluation text between a single-key JSON object and a
 * ResumeSelfDescriptionInfo. parseInfo requires the selfEvaluation key, and infoToString writes it
 * back as one escaped member without braces.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeSelfDescriptionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeSelfDescriptionInfoConverter extends JsonDataConverter {

	public JsonResumeSelfDescriptionInfoConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_SELF_DESCRIPTION_INFO,JsonDataConverter.TRUNK);

	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception
	{
		ResumeSelfDescriptionInfo resumeSelfDescriptionInfo=new ResumeSelfDescriptionInfo();

		// getString throws when the key is absent, so an empty self-evaluation must still be sent
		// as a key with empty text.
		String temp=info.getString("selfEvaluation");
		resumeSelfDescriptionInfo.setSelfEvaluation(temp);

		return resumeSelfDescriptionInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception
	{
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		ResumeSelfDescriptionInfo resumeSelfDescriptionInfo=(ResumeSelfDescriptionInfo)info;
		String selfEvaluation=resumeSelfDescriptionInfo.getSelfEvaluation();

		String data="";

		// A null evaluation becomes the quoted text "null" through String.valueOf.
		data+=("\"selfEvaluation\":"+JSONObject.quote(String.valueOf(selfEvaluation)));


		return data;
	}

}
