/*
 * Holds one invitation as an Info tagged INVITED_RECORD: the job's id and name, a company id and
 * name, an area, the invitation date as a plain string, and free text content. Unlike the
 * application and favorite records, it also keeps a company id. Ids start at -1 and strings start
 * empty until they are set.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class InvitedRecord extends Info {
	private static final long serialVersionUID = -7633785885701458303L;

	private int m_jobId = -1;
	private String m_jobName = "";
	private int m_companyId = -1;
	private String m_companyName = "";
	private String m_area = "";
	private String m_invitedDate = "";
	/**
	 * Free-form text; no length limit or format is applied here.
	 */
	private String m_content = "";
	
	public InvitedRecord() {
		super("invitedRecord", ModelConstant.INVITED_RECORD);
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
	
	/**
	 * Callers reach the company id only through setCompanyId and getCompanyId.
	 */
	public void setCompanyId(int id) {
		m_companyId = id;
	}
	
	public int getCompanyId() {
		return m_companyId;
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
	
	public void setInvitedDate(String date) {
		m_invitedDate = date;
	}
	
	public String getInvitedDate() {
		return m_invitedDate;
	}
	
	public void setContent(String content) {
		m_content = content;
	}
	
	public String getContent() {
		return m_content;
	}
}
