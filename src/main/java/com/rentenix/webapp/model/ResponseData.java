/*
 * Carries a response made of a result code, a result text and a name, all three set by the
 * constructor, plus index, size, count and total numbers that stay -1 until set. It also holds an
 * ordered list of Info items, which addInfo appends and which are read back by position, by count
 * or as the whole list.
 */
package com.rentenix.webapp.model;

import java.util.ArrayList;

public class ResponseData {
	private int m_rCode = -1;
	private String m_rInfo = "";
	private String m_name = "";
	private int m_index = -1;
	private int m_size = -1;
	private int m_count = -1;
	private int m_total = -1;
	private ArrayList<Info> m_infos = new ArrayList<Info>();
	
	/**
	 * This is the only constructor, and the name has no setter, so it is fixed here while the code
	 * and text can still be changed later.
	 */
	public ResponseData(int rCode, String rInfo, String name) {
		m_rCode = rCode;
		m_rInfo = rInfo;
		m_name = name;
	}
	
	public void setRCode(int rCode) {
		m_rCode = rCode;
	}
	
	public int getRCode() {
		return m_rCode;
	}
	
	public void setRInfo(String rInfo) {
		m_rInfo = rInfo;
	}
	
	public String getRInfo() {
		return m_rInfo;
	}
	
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
	
	public void setCount(int count) {
		m_count = count;
	}
	
	public int getCount() {
		return m_count;
	}
	
	public void setTotal(int total) {
		m_total = total;
	}
	
	public int getTotal() {
		return m_total;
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
	
	public ArrayList<Info> getInfos(){
		return m_infos;
	}
	
}
