/*
 * Runs one queued action for a service and turns every failure into one of four callbacks.
 * ServiceManager's worker thread calls doOperation, which checks the network, then calls the
 * subclass's doActualOperation. Network I/O goes through getData and postData, which delegate to
 * the owning ServiceManager. On any exception the session is marked TERMINATED before the matching
 * callback runs.
 */
package com.rentenix.webapp.bll;

import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/*
 * 输入数据
 * ActionCode
 * Session
 * 
 * 操作方法
 * 设定Session状态
 * 调用Manager提供的网络连接
 */
public abstract class Service {

	private ServiceManager	m_manager;
	private int				m_id;
	private String			m_name;

	public Service(ServiceManager manager, int id, String name) {
		this.m_manager = manager;
		this.m_id = id;
		this.m_name = name;
	}

	public int getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public ServiceManager getManager() {
		return m_manager;
	}

	/**
	 * Runs on the ServiceManager worker thread, so a slow doActualOperation delays every later
	 * queued action.
	 */
	public void doOperation(ActionContent content) {
		int actionCode = content.getActionCode();
		Session session = content.getSession();
		String urlString = content.getUrl();
		String dataString = content.getData();

		// With no local network the request is never attempted, and unlike the exception paths the
		// session state is left unchanged.
		if(!m_manager.checkLocalNetState()) {
			processNetError(actionCode, session, urlString, dataString);
			return;
		}
		// Catch order matters: each subclass must come before Exception or the code will not
		// compile.
		try {
			doActualOperation(actionCode, session, urlString, dataString);
		} catch(IllegalAccessException e) {
			e.printStackTrace();
			// State is set before the callback so the handler already sees TERMINATED.
			session.setState(Session.TERMINATED);
			processForbidden(actionCode, session, urlString, dataString);
			return;
		} catch (TimeoutException e) {
			e.printStackTrace();
			session.setState(Session.TERMINATED);
			processTimeout(actionCode, session, urlString, dataString);
			return;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			session.setState(Session.TERMINATED);
			processNetError(actionCode, session, urlString, dataString);
			return;
		} catch(RuntimeException e) {
			e.printStackTrace();
			session.setState(Session.TERMINATED);
			processApplicationError(actionCode, session, urlString, dataString);
			return;
		} catch(Exception e) {
			e.printStackTrace();
			session.setState(Session.TERMINATED);
			processApplicationError(actionCode, session, urlString, dataString);
			return;
		}
	}

	/**
	 * Thin pass-throughs to the manager, which supplies the actual transport.
	 */
	public NetData getData(String url, String cookie) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException {
		return m_manager.getData(url, cookie);
	}

	public NetData postData(String url, String cookie, String data) throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException {
		return m_manager.postData(url, cookie, data);
	}

	public abstract void doActualOperation(int actionCode, Session session, String urlString, String dataString)
			throws IllegalAccessException, TimeoutException, RuntimeException, SocketTimeoutException, Exception;

	public abstract void processForbidden(int actionCode, Session session, String urlString, String dataString);
	public abstract void processTimeout(int actionCode, Session session, String urlString, String dataString);
	public abstract void processNetError(int actionCode, Session session, String urlString, String dataString);
	public abstract void processApplicationError(int actionCode, Session session, String urlString, String dataString);

}
