/*
 * Base of the service callback classes, holding only an integer type tag.
 */
package com.rentenix.webapp.bll.eventhandler;

public class EventHandler {
	
	private int m_type;
	public EventHandler(int type) {
		m_type = type;
	}
	
	public int getType() {
		return m_type;
	}

}
