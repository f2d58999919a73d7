/*
 * Requests the common list for a session and reports the outcome to the handler registered under
 * this service's id. getCommonList only builds the request URL and pushes an ActionContent tagged
 * GET_COMMON_LIST to the manager. doActualOperation, given that tag, fetches the URL with the
 * session cookie, parses the reply into the session and calls the success callback. The four
 * process methods turn forbidden, network, timeout and application failures into the matching
 * BllConstant code for the failed callback.
 */
package com.rentenix.webapp.bll.service;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.CommonServiceEventHandler;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 通用的过程类
 */
public class CommonService extends Service {
	/** 获取通用列表 */
	private static final int GET_COMMON_LIST = 0;

	/**
	 * 创建一个CommonService
	 * 
	 * @param manager
	 *            本Service属于的管理器
	 */
	public CommonService(ServiceManager manager) {
		// Passes the manager and this service's two BllConstant identifiers to the base class,
		// which supplies the getId() used below to tag requests and look up the handler.
		super(manager, BllConstant.COMMON, BllConstant.COMMONSERVICE);
	}

	/**
	 * 获取通用列表
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param version
	 *            版本号
	 * @throws Exception
	 *             抛出异常
	 */
	public void getCommonList(Session session, String url, int version)
			throws Exception {
		ServiceManager manager = getManager();
		// A '?' is always added here, so url must not already carry a query string; with url
		// "/common/list", uuid "u1" and version 3 the result is "/common/list?uuid=u1&version=3".
		url += "?uuid=" + session.getUuid();
		url += "&version=" + String.valueOf(version);
		// Data is empty because this request is sent as a GET; GET_COMMON_LIST is the value
		// doActualOperation and the process methods switch on.
		ActionContent ac = new ActionContent(getId(), GET_COMMON_LIST, session,
				url, "");
		manager.pushActionContent(ac);
	}

	@Override
	public void doActualOperation(int operationId, Session session,
			String url, String data) throws IllegalAccessException,
			TimeoutException, RuntimeException, SocketTimeoutException,
			Exception {
		ServiceManager manager = getManager();
		// The cast throws ClassCastException if the manager holds a handler of another type under
		// this id.
		CommonServiceEventHandler handler = (CommonServiceEventHandler) manager
				.getServiceEventHandler(getId());

		switch (operationId) {
		case GET_COMMON_LIST: {
			// An exception from the fetch or the parse leaves this method before the session is
			// updated, so the success callback runs only after a reply was parsed.
			NetData nd = getData(url, session.getCookie());
			String rData = nd.getData();
			ResponseData rd = manager.getDataConverter(ModelConstant.COMMON_LIST).parseResponse(rData);
			// The result is stored before the callback because the handler receives only the
			// session and reads the parsed data from it.
			session.setResponseData(rd);
			handler.onGetCommonDataListSucceeded(session);
		}
			break;
		// An unknown operation id does nothing, so no callback fires.
		default:
			break;
		}
	}

	@Override
	public void processForbidden(int operationId, Session session,
			String url, String data) {
		ServiceManager manager = getManager();
		CommonServiceEventHandler handler = (CommonServiceEventHandler) manager
				.getServiceEventHandler(getId());
		switch (operationId) {
		case GET_COMMON_LIST:
			// Every failure kind calls the same failed callback and differs only in the
			// BllConstant code passed.
			handler.onGetCommonDataListFailed(session, BllConstant.FORBIDDEN);
			break;
		default:
			break;
		}
	}

	@Override
	public void processNetError(int operationId, Session session,
			String url, String data) {
		ServiceManager manager = getManager();
		CommonServiceEventHandler handler = (CommonServiceEventHandler) manager
				.getServiceEventHandler(getId());

		switch (operationId) {
		case GET_COMMON_LIST:
			handler.onGetCommonDataListFailed(session, BllConstant.NET_ERROR);
			break;
		default:
			break;
		}
	}

	@Override
	public void processTimeout(int operationId, Session session, String url,
			String data) {
		ServiceManager manager = getManager();
		CommonServiceEventHandler handler = (CommonServiceEventHandler) manager
				.getServiceEventHandler(getId());

		switch (operationId) {
		case GET_COMMON_LIST:
			handler.onGetCommonDataListFailed(session, BllConstant.TIMEOUT);
			break;
		default:
			break;
		}
	}

	@Override
	public void processApplicationError(int operationId, Session session,
			String url, String data) {
		ServiceManager manager = getManager();
		CommonServiceEventHandler handler = (CommonServiceEventHandler) manager
				.getServiceEventHandler(getId());
		switch (operationId) {
		case GET_COMMON_LIST:
			handler.onGetCommonDataListFailed(session, BllConstant.APPLICATION_ERROR);
			break;
		default:
			break;
		}
	}
}
