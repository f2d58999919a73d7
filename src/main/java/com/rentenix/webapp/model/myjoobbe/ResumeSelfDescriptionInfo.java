/*
 * Holds the free-text self evaluation of a resume, starting as an empty string. clone copies it
 * into a new instance, which ResumeInfo.clone uses when copying a resume.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeSelfDescriptionInfo extends Info{

	private String m_selfEvaluation = "";
	
	public ResumeSelfDescriptionInfo(){
		super("resumeSelfDescriptionInfo",ModelConstant.RESUME_SELF_DESCRIPTION_INFO);
	}
	
	public void setSelfEvaluation(String evaluation){
		this.m_selfEvaluation = evaluation;
	}
	
	public String getSelfEvaluation(){
		return this.m_selfEvaluation;
	}
	
	@Override
	public Info clone() {
		ResumeSelfDescriptionInfo info = new ResumeSelfDescriptionInfo();
		
		info.m_selfEvaluation = this.m_selfEvaluation;
		
		return info;
	}
	
}
