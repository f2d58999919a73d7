/*
 * An Info tagged RESUME_ACTION_INFO that holds only an operation code, which stays -1 until
 * setOpCode is called.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeActionInfo extends Info {
	private static final long serialVersionUID = -3565699467772599013L;

	/**
	 * Any int is stored without checks.
	 */
	private int m_opCode = -1;
	
	public ResumeActionInfo() {
		super("resumeActionInfo", ModelConstant.RESUME_ACTION_INFO);
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
