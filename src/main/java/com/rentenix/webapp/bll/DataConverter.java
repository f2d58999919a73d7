/*
 * Base for converters that turn request and response objects into strings and back, throwing on
 * failure. ServiceManager registers instances and finds one by the id stored here, taking the
 * first registered match.
 */
package com.rentenix.webapp.bll;

import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;

public abstract class DataConverter {

	/**
	 * Package-private, unlike the other fields, so classes in this package can reach the manager
	 * without the getter.
	 */
	ServiceManager	m_serviceManager;
	private int		m_id;
	private String	m_format;

	public DataConverter(ServiceManager manager, int id, String format) {
		this.m_serviceManager = manager;
		this.m_id = id;
		this.m_format = format;
	}

	public ServiceManager getManager() {
		return m_serviceManager;
	}

	public int getId() {
		return m_id;
	}

	public String getFormat() {
		return m_format;
	}

	/**
	 * Each subclass implements both directions for requests and for responses; exceptions pass
	 * straight to the caller.
	 */
	public abstract String requestToString(RequestData requestData) throws Exception;
	public abstract RequestData parseRequest(String string) throws Exception;

	public abstract String responseToString(ResponseData responseData) throws Exception;
	public abstract ResponseData parseResponse(String string) throws Exception;

}
