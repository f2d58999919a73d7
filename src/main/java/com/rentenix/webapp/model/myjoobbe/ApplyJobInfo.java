/*
 * An Info tagged APPLY_JOB_INFO that holds a job id and an operation code, both -1 until set.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ApplyJobInfo extends Info {
	private static final long serialVersionUID = -3149007377311741392L;
	
	/**
	 * Named m_id here, but callers see it as the job id through setJobId and getJobId.
	 */
	private int m_id = -1;
	private int m_opCode = -1;
	
	public ApplyJobInfo() {
		super("applyJobInfo", ModelConstant.APPLY_JOB_INFO);
	}
	
	public void setJobId(int id) {
		m_id = id;
	}
	
	public int getJobId() {
		return m_id;
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
