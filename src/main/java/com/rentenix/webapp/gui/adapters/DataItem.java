/*
 * Pairs a CommonInfo with a row type, PARENT (0) or CHILD (1). CommonDataAreaAdapter uses that
 * type to pick the heading or the sub-entry block for the row.
 */
package com.rentenix.webapp.gui.adapters;

import com.rentenix.webapp.model.CommonInfo;

public class DataItem {
	public static final int PARENT = 0;
	public static final int CHILD = 1;
	
	private int m_type;
	private CommonInfo m_info;
	
	public DataItem(int type, CommonInfo info){
		m_type = type;
		m_info = info;
	}
	
	public void setType(int type){
		m_type = type;
	}
	
	public int getType(){
		return m_type;
	}
	
	public void setCommonInfo(CommonInfo info){
		m_info = info;
	}
	
	public CommonInfo getCommonInfo(){
		return m_info;
	}
}
