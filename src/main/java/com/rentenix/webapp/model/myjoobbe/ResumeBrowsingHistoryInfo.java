/*
 * An Info tagged RESUME_BROWSING_HISTORY_INFO that pairs one ResumeBrowsingGeneralInfo summary
 * with an ordered list of ResumeBrowsingCompanyInfo entries. The summary is null until
 * setBrowsingGeneralInfo runs, and getCompanyInfos returns the list object itself.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;

public class ResumeBrowsingHistoryInfo extends Info {
	
	private ResumeBrowsingGeneralInfo m_browsingInfo = null;
	private ArrayList<ResumeBrowsingCompanyInfo> m_companyList = new ArrayList<ResumeBrowsingCompanyInfo>();
	
	public ResumeBrowsingHistoryInfo() {
		super("resumeBrowsingHistoryInfo", ModelConstant.RESUME_BROWSING_HISTORY_INFO);
	}
	
	public void setBrowsingGeneralInfo(ResumeBrowsingGeneralInfo info) {
		m_browsingInfo = info;
	}
	
	public ResumeBrowsingGeneralInfo getBrowsingGeneralInfo() {
		return m_browsingInfo;
	}
	
	/**
	 * Stores the caller's object itself, whereas the award list stores a clone.
	 */
	public void addCompanyInfo(ResumeBrowsingCompanyInfo info) {
		m_companyList.add(info);
	}
	
	public ResumeBrowsingCompanyInfo getCompanyInfo(int index) {
		return m_companyList.get(index);
	}
	
	public ArrayList<ResumeBrowsingCompanyInfo> getCompanyInfos() {
		return m_companyList;
	}
}
