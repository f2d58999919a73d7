/*
 * A plain holder, not an Info, for one company's entry in a resume browsing history: company id,
 * company name and browsing date, with the id at -1 and the strings empty until set.
 */
package com.rentenix.webapp.model.myjoobbe;

public class ResumeBrowsingCompanyInfo {
	private int m_companyId = -1;
	private String m_companyName = "";
	private String m_browsingDate = "";
	
	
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
	
	public void setBrowsingDate(String date) {
		m_browsingDate = date;
	}
	
	public String getBrowsingDate() {
		return m_browsingDate;
	}
}
