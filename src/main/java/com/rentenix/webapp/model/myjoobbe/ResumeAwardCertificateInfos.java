/*
 * Keeps an ordered list of award and certificate entries and is itself an Info tagged
 * RESUME_AWARD_CERTIFICATE_INFOS. addInfo stores a clone, so later edits to the caller's object do
 * not reach the list, while getInfo and getInfos return the stored objects themselves.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;
import java.util.Iterator;

public class ResumeAwardCertificateInfos extends Info {
	private static final long serialVersionUID = 2911255504859542263L;

	private ArrayList<ResumeAwardCertificateInfo> m_infos = new ArrayList<ResumeAwardCertificateInfo>();
	
	public ResumeAwardCertificateInfos() {
		super("resumeAwardCertificateInfos", ModelConstant.RESUME_AWARD_CERTIFICATE_INFOS);
	}
	
	public void addInfo(ResumeAwardCertificateInfo info) {
		m_infos.add((ResumeAwardCertificateInfo)info.clone());
	}
	
	public ResumeAwardCertificateInfo getInfo(int index){
		return m_infos.get(index);
	}
	
	public ArrayList<ResumeAwardCertificateInfo> getInfos() {
		return m_infos;
	}
	
	public int getCount() {
		return m_infos.size();
	}
	
	public void clear() {
		m_infos.clear();
	}
	
	/**
	 * Removes every entry with a matching id and returns the last one removed, or null if none
	 * matched; with ids 3, 5, 3, removeInfo(3) leaves only 5 and returns the second 3.
	 */
	public ResumeAwardCertificateInfo removeInfo(int id) {
		ResumeAwardCertificateInfo ret = null;
		Iterator<ResumeAwardCertificateInfo> iter = m_infos.iterator();
		while(iter.hasNext()) {
			ResumeAwardCertificateInfo temp = iter.next();
			if(temp.getId() == id) {
				ret = temp;
				iter.remove();
			}
		}
		
		return ret;
	}
	
	/**
	 * The new container gets its own list but shares the same entry objects rather than cloning
	 * them.
	 */
	@Override
	public Info clone() {
		ResumeAwardCertificateInfos infos = new ResumeAwardCertificateInfos();
		Iterator<ResumeAwardCertificateInfo> iter = m_infos.iterator();
		while(iter.hasNext()) {
			ResumeAwardCertificateInfo temp = iter.next();
			infos.m_infos.add(temp);
		}
		
		return infos;
	}
}
