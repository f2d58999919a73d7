/*
 * Holds a request's index and size, both -1 until set, plus an ordered list of Info items that
 * addInfo appends and that are read back by position or as a whole.
 */
package com.rentenix.webapp.model;

import java.util.ArrayList;

public class RequestData {
	private int m_index = -1;
	private int m_size = -1;
	private ArrayList<Info> m_infos = new ArrayList<Info>();
	
	public void setIndex(int index) {
		m_index = index;
	}
	
	public int getIndex() {
		return m_index;
	}
	
	public void setSize(int size) {
		m_size = size;
	}
	
	public int getSize() {
		return m_size;
	}
	
	public void addInfo(Info info) {
		m_infos.add(info);
	}
	
	public int getInfoCount() {
		return m_infos.size();
	}
	
	public Info getInfo(int index) {
		return m_infos.get(index);
	}
	
	/**
	 * Returns the internal list itself, so changes made through it show up in this object.
	 */
	public ArrayList<Info> getInfos(){
		return m_infos;
	}
}
