/*
 * An Info tagged with the SESSION constant that adds one integer expire value, which stays -1
 * until setExpire runs.
 */
package com.rentenix.webapp.model;

public class SessionInfo extends Info {
	private int m_expire = -1;
	
	public SessionInfo() {
		super("sessionInfo", ModelConstant.SESSION);
	}
	
	public void setExpire(int expire) {
		m_expire = expire;
	}
	
	public int getExpire() {
		return m_expire;
	}
}
