/*
 * Maps the job-target section of a resume between a JSON object and a ResumeJobTargetInfo. Each
 * setting appears as an id plus a display name. parseInfo requires every id as well as jobName,
 * developmentDirection and requirement, while the names may be absent. infoToString writes the
 * same keys back as a bare comma-separated member list without enclosing braces, which the caller
 * adds. It writes ids as quoted strings, so the result can be fed back through parseInfo.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeJobTargetInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeJobTargetInfoConverter extends JsonDataConverter {

	public JsonResumeJobTargetInfoConverter(ServiceManager manager)
	{
		super(manager,ModelConstant.RESUME_JOB_TARGET_INFO,JsonDataConverter.TRUNK);
	}

	@Override
	public Info parseInfo(JSONObject info) throws Exception
	{
		ResumeJobTargetInfo resumeJobTargetInfo=new ResumeJobTargetInfo();

		// Ids arrive as strings and go through Integer.parseInt. A missing key or non-numeric text
		// throws, and nothing is caught, so one bad field aborts the whole parse. The type names
		// that infoToString leaves out when empty read back as empty.
		String temp=info.getString("jobTypeId");
		resumeJobTargetInfo.setJobTypeId(Integer.parseInt(temp));

		temp=info.optString("jobTypeName");
		resumeJobTargetInfo.setJobTypeName(temp);

		resumeJobTargetInfo.setIndustryCategoryTypeId(Integer.parseInt(info.getString("industryCategoryTypeId")));

		temp=info.optString("industryCategoryTypeName");
		resumeJobTargetInfo.setIndustryCategoryTypeName(temp);

		resumeJobTargetInfo.setOperatingPostTypeId(Integer.parseInt(info.getString("operatingPostTypeId")));
		temp=info.optString("operatingPostTypeName");
		resumeJobTargetInfo.setOperatingPostTypeName(temp);

		temp=info.getString("jobName");
		resumeJobTargetInfo.setJobName(temp);

		resumeJobTargetInfo.setJobAreaId(Integer.parseInt(info.getString("jobAreaId")));

		temp=info.optString("jobAreaName");
		resumeJobTargetInfo.setJobAreaName(temp);

		resumeJobTargetInfo.setSalaryTypeId(Integer.parseInt(info.getString("salaryTypeId")));

		temp=info.optString("salaryTypeName");
		resumeJobTargetInfo.setSalaryTypeName(temp);

		resumeJobTargetInfo.setRegistrationTimeTypeId(Integer.parseInt(info.getString("registrationTimeTypeId")));

		temp=info.optString("registrationTimeTypeName");
		resumeJobTargetInfo.setRegistrationTimeTypeName(temp);

		temp=info.getString("developmentDirection");
		resumeJobTargetInfo.setDevelopmentDirection(temp);

		temp=info.getString("requirement");
		resumeJobTargetInfo.setRequirement(temp);

		return resumeJobTargetInfo;
	}

	@Override
	public Info parseInfo(JSONArray array) throws Exception
	{
		return null;
	}

	@Override
	public String infoToString(Info info) throws Exception {
		// Every name except salaryTypeName is asked for its length, so those must be non-null when
		// this runs; an object built by parseInfo meets this because optString gives empty text
		// for missing keys.
		ResumeJobTargetInfo resumeJobTargetInfo=(ResumeJobTargetInfo)info;
		int jobTypeId=resumeJobTargetInfo.getJobTypeId();
		String jobTypeName=resumeJobTargetInfo.getJobTypeName();
		int industryCategoryTypeId=resumeJobTargetInfo.getIndustryCategoryTypeId();
		String industryCategoryTypeName=resumeJobTargetInfo.getIndustryCategoryTypeName();
		int operatingPostTypeId=resumeJobTargetInfo.getOperatingPostTypeId();
		String operatingPostTypeName=resumeJobTargetInfo.getOperatingPostTypeName();
		String jobName=resumeJobTargetInfo.getJobName();
		int jobAreaId=resumeJobTargetInfo.getJobAreaId();
		String jobAreaName=resumeJobTargetInfo.getJobAreaName();
		int salaryTypeId=resumeJobTargetInfo.getSalaryTypeId();
		String salaryTypeName=resumeJobTargetInfo.getSalaryTypeName();
		int registrationTimeTypeId=resumeJobTargetInfo.getRegistrationTimeTypeId();
		String registrationTimeTypeName=resumeJobTargetInfo.getRegistrationTimeTypeName();
		String developmentDirection=resumeJobTargetInfo.getDevelopmentDirection();
		String requirement=resumeJobTargetInfo.getRequirement();

		// Members are appended in a fixed key order by string concatenation, matching the order in
		// which parseInfo reads them.
		String data="";

		// Ids are written quoted, so jobTypeId 12 becomes "jobTypeId":"12", matching the getString
		// read in parseInfo.
		data+=("\"jobTypeId\":\""+String.valueOf(jobTypeId)+"\",");
		// An empty name is left out entirely rather than written as "".
		if(jobTypeName.length()!=0)
		{
			data+=("\"jobTypeName\":"+JSONObject.quote(String.valueOf(jobTypeName))+",");
		}
		data+=("\"industryCategoryTypeId\":\""+String.valueOf(industryCategoryTypeId)+"\",");
		if(industryCategoryTypeName.length()!=0)
		{
			data+=("\"industryCategoryTypeName\":"+JSONObject.quote(String.valueOf(industryCategoryTypeName))+",");
		}
		data+=("\"operatingPostTypeId\":\""+String.valueOf(operatingPostTypeId)+"\",");
		if(operatingPostTypeName.length()!=0)
		{
			data+=("\"operatingPostTypeName\":"+JSONObject.quote(String.valueOf(operatingPostTypeName))+",");
		}
		// Free-text fields are escaped through JSONObject.quote. A null value is first turned into
		// the text null by String.valueOf and so comes out as "null".
		data+=("\"jobName\":"+JSONObject.quote(String.valueOf(jobName))+",");
		data+=("\"jobAreaId\":\""+String.valueOf(jobAreaId)+"\",");
		if(jobAreaName.length()!=0)
		{
			data+=("\"jobAreaName\":"+JSONObject.quote(String.valueOf(jobAreaName))+",");
		}
		data+=("\"salaryTypeId\":\""+String.valueOf(salaryTypeId)+"\",");
		// salaryTypeName alone allows null, in which case it is omitted like an empty name.
		if(salaryTypeName!=null && salaryTypeName.length()!=0)
		{
			data+=("\"salaryTypeName\":"+JSONObject.quote(String.valueOf(salaryTypeName))+",");
		}
		data+=("\"registrationTimeTypeId\":\""+String.valueOf(registrationTimeTypeId)+"\",");
		if(registrationTimeTypeName.length()!=0)
		{
			data+=("\"registrationTimeTypeName\":"+JSONObject.quote(String.valueOf(registrationTimeTypeName))+",");
		}

		data+=("\"developmentDirection\":"+JSONObject.quote(String.valueOf(developmentDirection))+",");
		// The last member has no trailing comma, so the fragment ends cleanly for the caller to
		// close.
		data+=("\"requirement\":"+JSONObject.quote(String.valueOf(requirement)));

		return data;
	}

}
