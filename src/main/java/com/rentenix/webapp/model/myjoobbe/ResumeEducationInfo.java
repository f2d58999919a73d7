/*
 * Holds one education entry of a resume as plain fields: school, a name, a degree type kept as
 * both an id and a display name, a certificate, and start and end dates stored as unparsed
 * strings. Setters and getters read and write the fields directly with no checks. clone copies
 * every field into a new instance, and ResumeEducationInfos.addInfo relies on it so a stored entry
 * is separate from the caller's object.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeEducationInfo extends Info{

	/**
	 * Numeric fields start at -1 and text fields at empty strings, so a fresh entry returns no
	 * null from any getter unless a setter stored one.
	 */
	private int 	m_id = -1;
	private String 	m_school = "";
	private String 	m_name = "";
	private int		m_degreeTypeId = -1;
	private String	m_degreeTypeName = "";
	private String  m_certificate = "";
	private String 	m_startDate = "";
	private String  m_endDate = "";
	
	public ResumeEducationInfo(){
		super("resumeEducationInfo",ModelConstant.RESUME_EDUCATION_INFO);
	}
	
	public void setId(int id){
		this.m_id = id;
	}
	
	public int getId(){
		return this.m_id;
	}
	
	public void setSchool(String name){
		this.m_school = name;
	}
	
	public String getSchool(){
		return this.m_school;
	}
	
	public void setName(String name){
		this.m_name = name;
	}
	
	public String getName(){
		return this.m_name;
	}
	
	public void setDegreeTypeId(int id){
		this.m_degreeTypeId = id;
	}
	
	public int getDegreeTypeId(){
		return this.m_degreeTypeId;
	}
	
	public void setDegreeTypeName(String name){
		this.m_degreeTypeName = name;
	}
	
	public String getDegreeTypeName(){
		return this.m_degreeTypeName;
	}
	
	public void setCertificate(String name){
		this.m_certificate = name;
	}
	
	public String getCertificate(){
		return this.m_certificate;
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
	
	public String getEndDate(){
		return this.m_endDate;
	}
	

	@Override
	public Info clone() {
		// Strings are immutable, so copying their references gives an independent copy, and later
		// setter calls on either object do not affect the other.
		ResumeEducationInfo info = new ResumeEducationInfo();
		
		info.m_id = this.m_id;
		info.m_school = this.m_school;
		info.m_name = this.m_name;
		info.m_degreeTypeId = this.m_degreeTypeId;
		info.m_degreeTypeName = this.m_degreeTypeName;
		info.m_certificate = this.m_certificate;
		info.m_startDate = this.m_startDate;
		info.m_endDate = this.m_endDate;
		
		return info;
	}
	
}
