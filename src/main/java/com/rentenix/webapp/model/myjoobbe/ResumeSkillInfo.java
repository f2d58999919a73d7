/*
 * Holds one resume skill as a name and a description, both starting as empty strings.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeSkillInfo extends Info{

	private String m_name = "";
	private String m_description = "";
	
	public ResumeSkillInfo(){
		super("resumeSkillInfo",ModelConstant.RESUME_SKILL_INFO);
	}
	
	public void setName(String name){
		this.m_name = name;
	}
	
	public String getName(){
		return this.m_name;
	}
	
	public void setDescription(String description){
		this.m_description = description;
	}
	
	public String getDescription(){
		return this.m_description;
	}
	
	/**
	 * Builds a new instance and copies both strings into it; its Info base part comes from the
	 * constructor, not from this object.
	 */
	@Override
	public Info clone() {
		ResumeSkillInfo info = new ResumeSkillInfo();
		
		info.m_name = this.m_name;
		info.m_description = this.m_description;
		
		return info;
	}
	
}
