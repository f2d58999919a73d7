/*
 * Converts the language-level section of a resume between a JSON object and a
 * ResumeLanguageLevelInfo. Every key is read with a throwing getter, so all nine must be present,
 * and the ids and the English-major flag arrive as numeric strings. infoToString emits the same
 * nine keys as a member list without braces, with numbers quoted, so its output can be read back
 * by parseInfo.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeLanguageLevelInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeLanguageLevelInfoConverter extends JsonDataConverter {

	public JsonResumeLanguageLevelInfoConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_LANGUAGE_LEVEL_INFO,JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception
	{
		ResumeLanguageLevelInfo resumeLanguageLevelInfo=new ResumeLanguageLevelInfo();
		String temp=info.getString("puTongHuaLevelId");
		// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing here
		// catches it, so one bad id aborts the parse.
		resumeLanguageLevelInfo.setPuTongHuaLevelId(Integer.valueOf(temp));

		temp=info.getString("puTongHuaLevelName");
		resumeLanguageLevelInfo.setPuTongHuaLevelName(temp);


		resumeLanguageLevelInfo.setYueYuLevelId(Integer.valueOf(info.getString("yueYuLevelId")));

		temp=info.getString("yueYuLevelName");
		resumeLanguageLevelInfo.setYueYuLevelName(temp);
		// The flag is an integer in the JSON: any positive value means true, while zero or a
		// negative value means false, so "2" gives true.
		int itemp=Integer.valueOf(info.getString("isEnglishMajor")).intValue();

		if(itemp>0)
		{
			resumeLanguageLevelInfo.setIsEnglishMajor(true);
		}
		else
		{
			resumeLanguageLevelInfo.setIsEnglishMajor(false);
		}

		temp=info.getString("englishLevel");
		resumeLanguageLevelInfo.setEnglishLevel(temp);


		resumeLanguageLevelInfo.setSpokenEnglishLevelId(Integer.valueOf(info.getString("spokenEnglishLevelId")));

		temp=info.getString("spokenEnglishLevelName");
		resumeLanguageLevelInfo.setSpokenEnglishLevelName(temp);

		temp=info.getString("other");
		resumeLanguageLevelInfo.setOther(temp);

		return resumeLanguageLevelInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception
	{
		// This section is a single object, so the array overload has nothing to parse and returns
		// null.
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception
	{
		ResumeLanguageLevelInfo resumeLanguageLevelInfo=(ResumeLanguageLevelInfo)info;
		int puTongHuaLevelId=resumeLanguageLevelInfo.getPuTongHuaLevelId();
		String puTongHuaLevelName=resumeLanguageLevelInfo.getPuTongHuaLevelName();
		int yueYuLevelId=resumeLanguageLevelInfo.getYueYuLevelId();
		String yueYuLevelName=resumeLanguageLevelInfo.getYueYuLevelName();
		boolean isEnglishMajor=resumeLanguageLevelInfo.isEnglishMajor();
		String englishLevel=resumeLanguageLevelInfo.getEnglishLevel();
		int spokenEnglishLevelId=resumeLanguageLevelInfo.getSpokenEnglishLevelId();
		String spokenEnglishLevelName=resumeLanguageLevelInfo.getSpokenEnglishLevelName();
		String other=resumeLanguageLevelInfo.getOther();

		String data="";

		data+=("\"puTongHuaLevelId\":\""+String.valueOf(puTongHuaLevelId)+"\",");
		data+=("\"puTongHuaLevelName\":"+JSONObject.quote(String.valueOf(puTongHuaLevelName))+",");

		data+=("\"yueYuLevelId\":\""+String.valueOf(yueYuLevelId)+"\",");
		data+=("\"yueYuLevelName\":"+JSONObject.quote(String.valueOf(yueYuLevelName))+",");

		int i;
		// The flag is written back as 1 or 0, so a parsed "2" is emitted again as "1".
		if(isEnglishMajor) i=1;
		else
			i=0;

		data+=("\"isEnglishMajor\":\""+String.valueOf(i)+"\",");
		// Text fields are escaped with JSONObject.quote, and a null field is written as the text
		// "null".
		data+=("\"englishLevel\":"+JSONObject.quote(String.valueOf(englishLevel))+",");
		data+=("\"spokenEnglishLevelId\":\""+String.valueOf(spokenEnglishLevelId)+"\",");
		data+=("\"spokenEnglishLevelName\":"+JSONObject.quote(String.valueOf(spokenEnglishLevelName))+",");
		// There is no trailing comma after the last member; the caller supplies the enclosing
		// braces.
		data+=("\"other\":"+JSONObject.quote(String.valueOf(other)));



		return data;

	}

}
