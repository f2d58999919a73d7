/*
 * Holds one favorited job as an Info tagged FAVORIT_RECORD: job id, job name, company name, area
 * and the date it was added. It has the same fields as ApplicationRecord except for the date
 * field, and the date is an unparsed string.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class FavoritRecord extends Info {
	private static final long serialVersionUID = 3693106654600956468L;
	
	/**
	 * Stays -1 until setJobId is called.
	 */
	private int m_jobId = -1;
	private String m_jobName = "";
	private String m_companyName = "";
	private String m_area = "";
	private String m_addedDate = "";
	
	public FavoritRecord() {
		super("favoritRecord", ModelConstant.FAVORIT_RECORD);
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
	
	public void setAddedDate(String date) {
		m_addedDate = date;
	}
	
	public String getAddedDate() {
		return m_addedDate;
	}
}
