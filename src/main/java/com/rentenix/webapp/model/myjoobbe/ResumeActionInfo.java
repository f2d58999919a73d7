package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;

/**
 * Carries only an op code, which reads -1 until set.
 */
public class ResumeActionInfo extends Info {
	private static final long serialVersionUID = -3565699467772599013L;

	private int m_opCode = -1;
	
	public ResumeActionInfo() {
		super("resumeActionInfo", 30);
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
