/*
 * A plain holder, not an Info, for one count, which stays -1 until setCount runs.
 */
package com.rentenix.webapp.model.myjoobbe;

public class ResumeBrowsingGeneralInfo {
	private int m_count = -1;
	
	public void setCount(int count) {
		m_count = count;
	}
	
	public int getCount() {
		return m_count;
	}
}
