package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;

/**
 * Carries only an op code, which reads -1 until set.
 */
public class JobSearcherActionInfo extends Info {
	private static final long serialVersionUID = -6038435667231612576L;

	private int m_opCode = -1;
	
	public JobSearcherActionInfo() {
		super("jobSearcherActionInfo", 24);
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
