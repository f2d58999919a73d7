/*
 * Holds the job target section of a resume. Desired job type, industry category, operating post,
 * job area, salary type and registration time type are each kept as an id with its display name,
 * and the job name, development direction and requirement are free text. Setters and getters pass
 * values straight through, and nothing ties an id to its name. clone copies every field into a
 * fresh instance; ResumeInfo uses it in setJobTargetInfo and in its own clone, so a stored job
 * target is independent of the caller's object.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeJobTargetInfo extends Info{

	/**
	 * Ids start at -1 and names and text fields at empty strings, so a fresh instance returns
	 * these defaults from every getter until a setter runs.
	 */
	private int 	m_jobTypeId = -1;
	private String	m_jobTypeName = "";
	private int 	m_industryCategoryTypeId = -1;
	private String 	m_industryCategoryTypeName = "";
	private int 	m_operatingPostTypeId = -1;
	private String 	m_operatingPostTypeName = "";
	private String 	m_jobName = "";
	private int 	m_jobAreaId = -1;
	private String 	m_jobAreaName = "";
	private int 	m_salaryTypeId = -1;
	private String 	m_salaryTypeName = "";
	private int 	m_registrationTimeTypeId = -1;
	private String 	m_registrationTimeTypeName = "";
	private String 	m_developmentDirection = "";
	private String 	m_requirement = "";
	
	public ResumeJobTargetInfo(){
		super("resumeJobTargetInfo",ModelConstant.RESUME_JOB_TARGET_INFO);
	}
	
	public void setJobTypeId(int id){
		this.m_jobTypeId = id;
	}
	
	public int getJobTypeId(){
		return this.m_jobTypeId;
	}
	
	public void setJobTypeName(String name){
		this.m_jobTypeName = name;
	}
	
	public String getJobTypeName(){
		return this.m_jobTypeName;
	}
	
	public void setIndustryCategoryTypeId(int id){
		this.m_industryCategoryTypeId = id;
	}
	
	public int getIndustryCategoryTypeId(){
		return this.m_industryCategoryTypeId;
	}
	
	public void setIndustryCategoryTypeName(String name){
		this.m_industryCategoryTypeName = name;
	}
	
	public String getIndustryCategoryTypeName(){
		return this.m_industryCategoryTypeName;
	}
	
	public void setOperatingPostTypeId(int id){
		this.m_operatingPostTypeId = id;
	}
	
	public int getOperatingPostTypeId(){
		return this.m_operatingPostTypeId;
	}
	
	public void setOperatingPostTypeName(String name){
		this.m_operatingPostTypeName = name;
	}
	
	public String getOperatingPostTypeName(){
		return this.m_operatingPostTypeName;
	}
	
	public void setJobName(String name){
		this.m_jobName = name;
	}
	
	public String getJobName(){
		return this.m_jobName;
	}
	
	public void setJobAreaId(int id){
		this.m_jobAreaId = id;
	}
	
	public int getJobAreaId(){
		return this.m_jobAreaId;
	}
	
	public void setJobAreaName(String name){
		this.m_jobAreaName = name;
	}
	
	public String getJobAreaName(){
		return this.m_jobAreaName;
	}
	
	public void setSalaryTypeId(int id){
		this.m_salaryTypeId = id;
	}
	
	public int getSalaryTypeId(){
		return this.m_salaryTypeId;
	}
	
	public void setSalaryTypeName(String name){
		this.m_salaryTypeName = name;
	}
	
	public String getSalaryTypeName(){
		return this.m_salaryTypeName;
	}
	
	public void setRegistrationTimeTypeId(int id){
		this.m_registrationTimeTypeId = id;
	}
	
	public int getRegistrationTimeTypeId(){
		return this.m_registrationTimeTypeId;
	}
	
	public void setRegistrationTimeTypeName(String name){
		this.m_registrationTimeTypeName = name;
	}
	
	public String getRegistrationTimeTypeName(){
		return this.m_registrationTimeTypeName;
	}
	
	public void setDevelopmentDirection(String direction){
		this.m_developmentDirection = direction;
	}
	
	public String getDevelopmentDirection(){
		return this.m_developmentDirection;
	}
	
	public void setRequirement(String requirement){
		this.m_requirement = requirement;
	}
	
	public String getRequirement(){
		return this.m_requirement;
	}
	
	@Override
	public Info clone() {
		// All fifteen fields are copied. A field added to the class must also be added here, or
		// clones will silently carry its default instead of the value.
		ResumeJobTargetInfo info = new ResumeJobTargetInfo();
		
		info.m_jobTypeId = this.m_jobTypeId;
		info.m_jobTypeName = this.m_jobTypeName;
		info.m_industryCategoryTypeId = this.m_industryCategoryTypeId;
		info.m_industryCategoryTypeName = this.m_industryCategoryTypeName;
		info.m_operatingPostTypeId = this.m_operatingPostTypeId;
		info.m_operatingPostTypeName = this.m_operatingPostTypeName;
		info.m_jobName = this.m_jobName;
		info.m_jobAreaId = this.m_jobAreaId;
		info.m_jobAreaName = this.m_jobAreaName;
		info.m_salaryTypeId = this.m_salaryTypeId;
		info.m_salaryTypeName = this.m_salaryTypeName;
		info.m_registrationTimeTypeId = this.m_registrationTimeTypeId;
		info.m_registrationTimeTypeName = this.m_registrationTimeTypeName;
		info.m_developmentDirection = this.m_developmentDirection;
		info.m_requirement = this.m_requirement;
		
		return info;
	}
	
}
