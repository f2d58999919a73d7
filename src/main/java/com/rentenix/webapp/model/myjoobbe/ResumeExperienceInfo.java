/*
 * Holds one work experience entry of a resume: start and end dates as unparsed strings, the
 * company name, and four classified attributes (company nature, industry category, operating post,
 * salary type), each kept as an id paired with a display name. Position, reason for leaving and
 * job description are kept as free text. Getters and setters pass values straight through, with no
 * validation and no check that an id agrees with its name. clone copies all fields into a fresh
 * instance, which ResumeExperienceInfos.addInfo uses so stored entries are independent of the
 * caller's object.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeExperienceInfo extends Info{

	/**
	 * Used by Java serialization to check that a stored instance matches this class's layout.
	 */
	private static final long serialVersionUID = 8845183250954405646L;
	/**
	 * The id is what ResumeExperienceInfos.removeInfo matches on; it starts at -1 like the other
	 * ids, while the text fields start at empty strings.
	 */
	private int 	m_id = -1;
	private String 	m_startDate = "";
	private String 	m_endDate = "";
	private String 	m_companyName = "";
	/**
	 * Each id/name pair is set independently: setting an id does not update the matching name, so
	 * callers must set both to keep them consistent.
	 */
	private int 	m_companyNatureId = -1;
	private String 	m_companyNatureName = "";
	private int 	m_industryCategoryTypeId = -1;
	private String 	m_industryCategoryTypeName = "";
	private int 	m_operatingPostTypeId = -1;
	private String 	m_operatingPostTypeName = "";
	private int 	m_salaryTypeId = -1;
	private String	m_salaryTypeName = "";
	private String 	m_position = "";
	private String 	m_leaveReason = "";
	private String 	m_jobDescription = "";
	
	public ResumeExperienceInfo(){
		super("resumeExperienceInfo",ModelConstant.RESUME_EXPERIENCE_INFO);
	}
	
	public void setId(int id){
		this.m_id = id;
	}
	
	public int getId(){
		return this.m_id;
	}
	
	public void setStartDate(String date){
		this.m_startDate = date;
	}
	
	public String getStartDate(){
		return this.m_startDate;
	}
	
	public void setEndDate(String date){
		this.m_endDate = date;
	}
	
	public String  getEndDate(){
		return this.m_endDate;
	}
	
	public void setCompanyName(String name){
		this.m_companyName = name;
	}
	
	public String getCompanyName(){
		return this.m_companyName;
	}
	
	public void setCompanyNatureId(int id){
		this.m_companyNatureId = id;
	}
	
	public int getCompanyNatureId(){
		return this.m_companyNatureId;
	}
	
	public void setCompanyNatureName(String name){
		this.m_companyNatureName = name;
	}
	
	public String getCompanyNatureName(){
		return this.m_companyNatureName;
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
	
	public void setSalaryTypeId(int id){
		this.m_salaryTypeId = id;
	}
	
	public int getSalaryTypeId(){
		return this.m_salaryTypeId;
	}
	
	public void setSalaryTypeName(String salary){
		this.m_salaryTypeName = salary;
	}
	
	public String getSalaryTypeName(){
		return this.m_salaryTypeName;
	}
		
	public void setPosition(String position){
		this.m_position = position;
	}
	
	public String getPosition(){
		return this.m_position;
	}
	
	public void setLeaveReason(String reason){
		this.m_leaveReason = reason;
	}
	
	public String getLeaveReason(){
		return this.m_leaveReason;
	}
	
	public void setJobDescription(String description){
		this.m_jobDescription = description;
	}
	
	public String getJobDescription(){
		return this.m_jobDescription;
	}
	
	@Override
	public Info clone() {
		// Every field is copied, including the id, so a clone still matches removeInfo lookups by
		// that id. A field added to the class must also be added here, or clones will carry its
		// default instead of the value.
		ResumeExperienceInfo info = new ResumeExperienceInfo();
		
		info.m_id = this.m_id;
		info.m_startDate = this.m_startDate;
		info.m_endDate = this.m_endDate;
		info.m_companyName = this.m_companyName;
		info.m_companyNatureId = this.m_companyNatureId;
		info.m_companyNatureName = this.m_companyNatureName;
		info.m_industryCategoryTypeId = this.m_industryCategoryTypeId;
		info.m_industryCategoryTypeName = this.m_industryCategoryTypeName;
		info.m_operatingPostTypeId = this.m_operatingPostTypeId;
		info.m_operatingPostTypeName = this.m_operatingPostTypeName;
		info.m_salaryTypeId = this.m_salaryTypeId;
		info.m_salaryTypeName = this.m_salaryTypeName;
		info.m_position = this.m_position;
		info.m_leaveReason = this.m_leaveReason;
		info.m_jobDescription = this.m_jobDescription;
		
		return info;
	}
	
}
