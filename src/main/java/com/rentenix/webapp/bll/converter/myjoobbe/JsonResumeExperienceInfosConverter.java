/*
 * Turns a JSON array of experience entries into a ResumeExperienceInfos container, and turns such
 * a container back into comma-joined text. Each entry is passed to the single-entry converter the
 * ServiceManager holds under RESUME_EXPERIENCE_INFO, so this class only loops over entries and
 * collects the results.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfos;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeExperienceInfosConverter extends JsonDataConverter {

	public JsonResumeExperienceInfosConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_EXPERIENCE_INFOS,JsonDataConverter.ARRAY);
		
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		return null;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		ResumeExperienceInfos infos=new ResumeExperienceInfos();
		
		ServiceManager manager=this.getManager();
		JsonDataConverter converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFO);
		for(int i=0;i<array.length();i++)
		{
			// Each element must be a JSON object; any other value fails the cast and aborts the
			// whole parse. An empty array yields an empty container.
			JSONObject valueObject=(JSONObject)array.opt(i);
			ResumeExperienceInfo info=(ResumeExperienceInfo)converter.parseInfo(valueObject);
			infos.addInfo(info);
		}
		
		return infos;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		ResumeExperienceInfos resumeExperienceInfos=(ResumeExperienceInfos)info;
		
		String data="";
		Iterator<ResumeExperienceInfo> iter=resumeExperienceInfos.getInfos().iterator();
		// The two-argument infoToString exists only on the concrete single-entry converter, so the
		// object stored under RESUME_EXPERIENCE_INFO must be of that class or this cast fails.
		JsonResumeExperienceInfoConverter converter=(JsonResumeExperienceInfoConverter)this.getManager().getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFO);
		while(iter.hasNext())
		{
			ResumeExperienceInfo resumeExperienceInfo=(ResumeExperienceInfo)iter.next();
			data+=converter.infoToString(resumeExperienceInfo,true);
			// A comma goes only between entries: two entries give "A,B", and none gives "". No
			// brackets are added here.
			if(iter.hasNext())
			{
				data+=",";
			}
			
		}
		
		
		return data;
	}

}
