/*
 * An Info tagged JOB_SEARCHER_ACTION_INFO whose only payload is an integer operation code, which
 * stays -1 until setOpCode runs.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class JobSearcherActionInfo extends Info {
	private static final long serialVersionUID = -6038435667231612576L;

	/**
	 * Any int is accepted, and nothing checks it against a known set of codes.
	 */
	private int m_opCode = -1;
	
	public JobSearcherActionInfo() {
		super("jobSearcherActionInfo", ModelConstant.JOB_SEARCHER_ACTION_INFO);
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
