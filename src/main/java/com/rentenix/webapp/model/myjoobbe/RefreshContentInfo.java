/*
 * An Info tagged REFRESH_CONTENT_INFO that holds a date string and an operation code; the date
 * starts empty and the code starts at -1.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class RefreshContentInfo extends Info {
	private static final long serialVersionUID = 31423261993402230L;
	
	/**
	 * Kept as text with no parsing.
	 */
	private String m_date = "";
	private int m_opCode = -1;
	
	public RefreshContentInfo() {
		super("refreshContentInfo", ModelConstant.REFRESH_CONTENT_INFO);
	}
	
	public void setDate(String date) {
		m_date = date;
	}
	
	public String getDate() {
		return m_date;
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
