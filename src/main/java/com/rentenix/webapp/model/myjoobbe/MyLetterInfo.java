/*
 * An Info tagged MY_LETTER_INFO that wraps one content string, which is empty until setContent
 * replaces it.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class MyLetterInfo extends Info {
	private static final long serialVersionUID = -5688824342393812125L;

	/**
	 * Set by plain assignment, so a null passed in is stored as null.
	 */
	private String m_content = "";
	
	public MyLetterInfo() {
		super("myLetterInfo", ModelConstant.MY_LETTER_INFO);
	}
	
	public void setContent(String content) {
		m_content = content;
	}
	
	public String getContent() {
		return m_content;
	}
}
