/*
 * Holds one queued request with no setters: the service id that ServiceManager.run uses to pick a
 * Service, plus the action code, session, URL and data string that Service.doOperation hands to
 * its handlers.
 */
package com.rentenix.webapp.bll;

public class ActionContent {

	private int		m_serviceId;
	private int		m_actionCode;
	private Session	m_session;
	private String	m_url;
	private String	m_data;

	public ActionContent(int id, int code, Session session, String url, String data) {
		this.m_serviceId = id;
		this.m_actionCode = code;
		this.m_session = session;
		this.m_url = url;
		this.m_data = data;
	}

	public int getServiceId() {
		return m_serviceId;
	}

	public int getActionCode() {
		return m_actionCode;
	}

	public Session getSession() {
		return m_session;
	}

	public String getUrl() {
		return m_url;
	}

	public String getData() {
		return m_data;
	}

}
