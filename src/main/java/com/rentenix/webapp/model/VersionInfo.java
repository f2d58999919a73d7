/*
 * An Info tagged VERSION_INFO that carries a version string, an integer action and a url, each
 * left at its empty or -1 default until its own setter is called.
 */
package com.rentenix.webapp.model;

public class VersionInfo extends Info {
	private static final long serialVersionUID = 9198601410389514875L;

	private String m_version = "";
	private int m_action = -1;
	private String m_url = "";
	
	public VersionInfo() {
		super("versionInfo", ModelConstant.VERSION_INFO);
	}
	
	public void setVersion(String version) {
		m_version = version;
	}
	
	public String getVersion() {
		return m_version;
	}
	
	public void setAction(int action) {
		m_action = action;
	}
	
	public int getAction() {
		return m_action;
	}
	
	public void setUrl(String url) {
		m_url = url;
	}
	
	public String getUrl() {
		return m_url;
	}
}
