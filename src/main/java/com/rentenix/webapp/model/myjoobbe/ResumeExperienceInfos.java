/*
 * Keeps an ordered list of work experience entries. addInfo stores a clone of each entry, while
 * getInfo and getInfos return the stored objects and the live list. removeInfo deletes entries by
 * id, and clone copies the list but not its entries.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;
import java.util.Iterator;

public class ResumeExperienceInfos extends Info{

	private ArrayList<ResumeExperienceInfo> m_infos = new ArrayList<ResumeExperienceInfo>();
	
	public ResumeExperienceInfos() {
		super("resumeExperienceInfos",ModelConstant.RESUME_EXPERIENCE_INFOS);
	}
	
	public void addInfo(ResumeExperienceInfo info){
		m_infos.add((ResumeExperienceInfo) info.clone());
	}
	
	public ResumeExperienceInfo getInfo(int index){
		return m_infos.get(index);
	}
	
	public ArrayList<ResumeExperienceInfo> getInfos(){
		return m_infos;
	}
	
	public int getCount(){
		return m_infos.size();
	}

	public void clear() {
		m_infos.clear();		
	}

	/**
	 * Scans to the end rather than stopping at the first hit, so duplicates of an id are all
	 * removed; the return value is the last match, or null when nothing matched.
	 */
	public ResumeExperienceInfo removeInfo(int id) {
		ResumeExperienceInfo ret = null;
		
		Iterator<ResumeExperienceInfo> iter = m_infos.iterator();
		while(iter.hasNext()){
			ResumeExperienceInfo temp = iter.next();
			if(temp.getId() == id){
				ret = temp;
				iter.remove();
			}
		}
		
		return ret;
	}
	
	@Override
	public Info clone() {
		ResumeExperienceInfos infos = new ResumeExperienceInfos();
		
		// The new list references the same entry objects, so editing an entry through the copy
		// also changes it here.
		Iterator<ResumeExperienceInfo> iter = m_infos.iterator();
		while(iter.hasNext()){
			ResumeExperienceInfo temp = iter.next();
			infos.m_infos.add(temp);
		}
		
		return infos;
	}
	
}
