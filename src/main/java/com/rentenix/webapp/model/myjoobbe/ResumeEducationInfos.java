/*
 * Keeps an ordered list of education entries. addInfo stores a clone of the given entry, so later
 * changes made through the caller's object do not reach the list, while getInfo and getInfos hand
 * back the stored objects themselves. removeInfo deletes entries by id, and clone builds a new
 * list that holds the same entry objects.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;
import java.util.Iterator;

public class ResumeEducationInfos extends Info{

	private ArrayList<ResumeEducationInfo> m_infos = new ArrayList<ResumeEducationInfo>();
	
	public ResumeEducationInfos() {
		super("resumeEducationInfos",ModelConstant.RESUME_EDUCATION_INFOS);
	}
	
	public void addInfo(ResumeEducationInfo info){
		m_infos.add((ResumeEducationInfo) info.clone());
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1.
	 */
	public ResumeEducationInfo getInfo(int index){
		return m_infos.get(index);
	}
	
	public ArrayList<ResumeEducationInfo> getInfos(){
		return m_infos;
	}
	
	public int getCount(){
		return m_infos.size();
	}

	public void clear() {
		m_infos.clear();		
	}

	/**
	 * Walks the whole list and removes every entry with a matching id, returning the last one
	 * removed or null if none matched; for example removeInfo(-1) also removes entries whose id
	 * was never set.
	 */
	public ResumeEducationInfo removeInfo(int id) {
		ResumeEducationInfo ret = null;
		
		Iterator<ResumeEducationInfo> iter = m_infos.iterator();
		while(iter.hasNext()){
			ResumeEducationInfo temp = iter.next();
			if(temp.getId() == id){
				ret = temp;
				iter.remove();
			}
		}
		
		return ret;
	}
	
	@Override
	public Info clone() {
		ResumeEducationInfos infos = new ResumeEducationInfos();
		
		// Only the list is new: its elements are the same objects as in this collection, so a
		// change to an entry made through either collection shows in both.
		Iterator<ResumeEducationInfo> iter = m_infos.iterator();
		while(iter.hasNext()){
			ResumeEducationInfo temp = iter.next();
			infos.m_infos.add(temp);
		}
		
		return infos;
	}
	
}
