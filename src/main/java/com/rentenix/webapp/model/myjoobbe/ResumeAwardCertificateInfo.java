/*
 * Holds one award or certificate entry of a resume as an Info tagged
 * RESUME_AWARD_CERTIFICATE_INFO: an id, a name, a date, a number and an authority.
 * ResumeAwardCertificateInfos.removeInfo matches entries on the id, and its addInfo uses clone to
 * store a separate copy.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeAwardCertificateInfo extends Info {
	private static final long serialVersionUID = -8504836699506199267L;

	private int m_id = -1;
	private String m_name = "";
	private String m_date = "";
	private String m_number = "";
	private String m_authority = "";
	
	public ResumeAwardCertificateInfo(){
		super("resumeAwardCertificateInfo", ModelConstant.RESUME_AWARD_CERTIFICATE_INFO);
	}
	
	public void setId(int id) {
		m_id = id;
	}
	
	public int getId() {
		return m_id;
	}
	
	public void setName(String name) {
		m_name = name;
	}
	
	public String getName(){
		return m_name;
	}
	
	public void setDate(String date) {
		m_date = date;
	}
	
	public String getDate() {
		return m_date;
	}
	
	public void setNumber(String number) {
		m_number = number;
	}
	
	public String getNumber() {
		return m_number;
	}
	
	public void setAuthority(String name) {
		m_authority = name;
	}
	
	public String getAuthority() {
		return m_authority;
	}
	
	/**
	 * Builds a fresh instance through the constructor and copies all five fields, and because
	 * strings are immutable the copy is independent of this one.
	 */
	@Override
	public Info clone() {
		ResumeAwardCertificateInfo info = new ResumeAwardCertificateInfo();
		info.m_id = m_id;
		info.m_name = m_name;
		info.m_date = m_date;
		info.m_number = m_number;
		info.m_authority = m_authority;
		
		return info;
	}
}
