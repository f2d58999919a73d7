/*
 * Reads the resume summary object (opCode, updatedDate, completion) into a ResumeGeneralInfo; it
 * has no array form and writes nothing back.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeGeneralInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析简历概况数据(opCode, updatedDate, completion).
 * */
public class JsonResumeGeneralInfoConverter extends JsonDataConverter
{

	public JsonResumeGeneralInfoConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_GENERAL_INFO,JsonDataConverter.TRUNK);

	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception
	{
		ResumeGeneralInfo resumeInfo=null;
		try
		{
			// The object is created before any read, so the result is non-null even on bad input:
			// a non-numeric opCode, for example, returns an object with nothing set.
			resumeInfo=new ResumeGeneralInfo();
			int itemp=Integer.valueOf(info.getString("opCode"));
			resumeInfo.setOpCode(itemp);
			
			String temp=info.getString("updatedDate");
			resumeInfo.setUpdatedDate(temp);
			itemp=Integer.valueOf(info.getString("completion"));
			resumeInfo.setCompletion(itemp);
		}
		catch(Exception e)
		{
			// fields parsed so far are kept
		}
		
		return resumeInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception
	{
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {

		// Serialising is not supported here, so callers get an empty string.
		return "";
	}

}
