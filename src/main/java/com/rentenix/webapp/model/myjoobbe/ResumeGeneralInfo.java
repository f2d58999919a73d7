/*
 * Holds resume-wide summary values: an operation code, an updated date kept as a string, and a
 * completion value, starting at -1 or empty and set and read directly.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeGeneralInfo extends Info{

	private int m_opCode = -1;
	private String m_updatedDate = "";
	private int m_completion = -1;
	
	public ResumeGeneralInfo(){
		super("resumeGeneralInfo",ModelConstant.RESUME_GENERAL_INFO);
	}
	
	public void setOpCode(int code){
		this.m_opCode = code;
	}
	
	public int getOpCode(){
		return this.m_opCode;
	}
	
	public void setUpdatedDate(String date){
		this.m_updatedDate = date;
	}
	
	public String getUpdatedDate(){
		return this.m_updatedDate;
	}
	
	public void setCompletion(int completion){
		this.m_completion = completion;
	}
	
	public int getCompletion(){
		return this.m_completion;
	}
	
}
