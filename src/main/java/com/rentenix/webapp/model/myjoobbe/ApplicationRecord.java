/*
 * Holds one row of application data as an Info tagged APPLICATION_RECORD: job id, job name,
 * company name, area and application date. The id is -1 and the texts are empty until their
 * setters run, and the date is kept as a plain string with no parsing or format check.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ApplicationRecord extends Info {
	private static final long serialVersionUID = -7101172355454875252L;

	private int m_jobId = -1;
	private String m_jobName = "";
	private String m_companyName = "";
	private String m_area = "";
	private String m_applicationDate = "";
	
	public ApplicationRecord() {
		super("applicationRecord", ModelConstant.APPLICATION_RECORD);
	}
	
	public void setJobId(int id) {
		m_jobId = id;
	}
	
	public int getJobId() {
		return m_jobId;
	}
	
	public void setJobName(String name) {
		m_jobName = name;
	}
	
	public String getJobName() {
		return m_jobName;
	}
	
	public void setCompanyName(String name) {
		m_companyName = name;
	}
	
	public String getCompanyName() {
		return m_companyName;
	}
	
	public void setArea(String area) {
		m_area = area;
	}
	
	public String getArea() {
		return m_area;
	}
	
	/**
	 * Any string is accepted, including null, since this is plain assignment.
	 */
	public void setApplicationDate(String date) {
		m_applicationDate = date;
	}
	
	public String getApplicationDate() {
		return m_applicationDate;
	}	
}
