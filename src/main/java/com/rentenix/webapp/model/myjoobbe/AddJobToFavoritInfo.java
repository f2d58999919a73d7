/*
 * An Info tagged ADD_JOB_TO_FAVORIT_INFO that holds a job id and an operation code, both -1 until
 * set.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class AddJobToFavoritInfo extends Info {
	private static final long serialVersionUID = 9102132439728391471L;

	/**
	 * Stored as m_id but reached only through setJobId and getJobId.
	 */
	private int m_id = -1;
	private int m_opCode = -1;
	
	public AddJobToFavoritInfo() {
		super("addJobToFavoritInfo", ModelConstant.ADD_JOB_TO_FAVORIT_INFO);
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
