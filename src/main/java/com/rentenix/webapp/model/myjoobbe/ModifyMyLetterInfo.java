/*
 * An Info tagged MODIFY_MY_LETTER_INFO that carries only an operation code, which stays -1 until
 * setOpCode is called.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ModifyMyLetterInfo extends Info {
	private static final long serialVersionUID = 6011871831520258645L;
	
	/**
	 * No range check is applied; any int is stored.
	 */
	private int m_opCode = -1;
	
	public ModifyMyLetterInfo() {
		super("modifyMyyLetterInfo", ModelConstant.MODIFY_MY_LETTER_INFO);
	}
	
	public void setOpCode(int code) {
		m_opCode = code;
	}
	
	public int getOpCode() {
		return m_opCode;
	}
}
