/*
 * Assembles a full ResumeInfo from one JSON object by handing each named section to the converter
 * the ServiceManager holds for it. Single-object sections (base, job target, skill, language
 * level, self description) go through parseInfo(JSONObject). List sections (education, experience,
 * award certificate) go through parseInfo(JSONArray). Every section key is read with a throwing
 * getter, so a missing or wrongly typed section ends the parse with an exception rather than
 * leaving that section null.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfos;
import com.rentenix.webapp.model.myjoobbe.ResumeBaseInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfos;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfos;
import com.rentenix.webapp.model.myjoobbe.ResumeInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeJobTargetInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeLanguageLevelInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeSelfDescriptionInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeSkillInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeInfoConverter  extends JsonDataConverter {
	

	public JsonResumeInfoConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_INFO,JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception {
		ResumeInfo resumeInfo=new ResumeInfo();
		
		ServiceManager manager=this.getManager();
		
		JSONObject valueObject=info.getJSONObject("resumeBaseInfo");
		// Each lookup result is cast to the specific model type, so the converter stored under a
		// key must return that type or the cast fails.
		JsonDataConverter converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_BASE_INFO);
		ResumeBaseInfo baseInfo=(ResumeBaseInfo)converter.parseInfo(valueObject);
		
		
		
		valueObject=info.getJSONObject("resumeJobTargetInfo");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_JOB_TARGET_INFO);
		ResumeJobTargetInfo jobTargetInfo=(ResumeJobTargetInfo)converter.parseInfo(valueObject);
		
		// List sections use getJSONArray, so the value must be a JSON array, even when it has no
		// entries, and not an object or null.
		JSONArray valueArray=info.getJSONArray("resumeEducationInfos");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_EDUCATION_INFOS);
		ResumeEducationInfos educationInfos=(ResumeEducationInfos)converter.parseInfo(valueArray);
		
		
		valueArray=info.getJSONArray("resumeExperienceInfos");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_EXPERIENCE_INFOS);
		ResumeExperienceInfos experienceInfos=(ResumeExperienceInfos)converter.parseInfo(valueArray);
		
		
		valueObject=info.getJSONObject("resumeSkillInfo");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_SKILL_INFO);
		ResumeSkillInfo skillInfo=(ResumeSkillInfo)converter.parseInfo(valueObject);
		
		
		valueObject=info.getJSONObject("resumeLanguageLevelInfo");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_LANGUAGE_LEVEL_INFO);
		ResumeLanguageLevelInfo languageLevelInfo=(ResumeLanguageLevelInfo)converter.parseInfo(valueObject);
		
		valueObject=info.getJSONObject("resumeSelfDescriptionInfo");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_SELF_DESCRIPTION_INFO);
		ResumeSelfDescriptionInfo selfDescriptionInfo=(ResumeSelfDescriptionInfo)converter.parseInfo(valueObject);
		
		
		valueArray=info.getJSONArray("resumeAwardCertificateInfos");
		converter=(JsonDataConverter)manager.getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFOS);
		ResumeAwardCertificateInfos awardCertificateInfos=(ResumeAwardCertificateInfos)converter.parseInfo(valueArray);
		
		
		
		// All sections are parsed before any setter runs, so an exception in any section
		// propagates before the ResumeInfo is filled or returned.
		resumeInfo.setBaseInfo(baseInfo);
		resumeInfo.setJobTargetInfo(jobTargetInfo);
		resumeInfo.setEducationInfos(educationInfos);
		resumeInfo.setExperienceInfos(experienceInfos);
		resumeInfo.setSkillInfo(skillInfo);
		resumeInfo.setLanguageLevelInfo(languageLevelInfo);
		resumeInfo.setSelfDescriptionInfo(selfDescriptionInfo);
		resumeInfo.setAwardCertificateInfos(awardCertificateInfos);
		
		return resumeInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception {
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		// Only parsing is implemented: infoToString yields an empty string and the array overload
		// returns null.
		return "";
	}

}
