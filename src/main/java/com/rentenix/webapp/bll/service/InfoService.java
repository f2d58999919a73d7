/*
 * Fetches three kinds of information data: a plain list, a paged list for one category, and a
 * single item's detail. Each request method appends query parameters to the given URL and pushes
 * an ActionContent tagged with one of the operation constants. doActualOperation switches on that
 * tag, GETs the URL with the session cookie, parses the body into the session and calls the
 * matching success callback. All four failure hooks go through processError, which picks the
 * failed callback by tag and passes the BllConstant code for the failure kind.
 */
package com.rentenix.webapp.bll.service;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.InfoServiceEventHandler;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 信息过程类
 */
public class InfoService extends Service {
	/** 获取信息列表 */
	private static final int GET_LIST = 0;
	/** 获取分类信息列表 */
	private static final int GET_CLASS_LIST = 1;
	/** 获取信息详情 */
	private static final int GET_DETAIL = 2;

	/**
	 * 创建一个InfoService
	 * 
	 * @param manager
	 *            本Service属于的管理器
	 */
	public InfoService(ServiceManager manager) {
		super(manager, BllConstant.INFO, BllConstant.INFOSERVICE);
	}

	/**
	 * 获取信息列表
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @throws Exception
	 *             抛出异常
	 */
	public void getList(Session session, String url) throws Exception {
		ServiceManager manager = getManager();
		// Only the uuid is sent, and url must not already hold a query string, since '?' is always
		// added.
		url += "?uuid=" + session.getUuid();
		ActionContent ac = new ActionContent(getId(), GET_LIST, session, url, "");
		manager.pushActionContent(ac);
	}

	/**
	 * 获取分类信息列表
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求地址
	 * @param id
	 *            分类id
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页总尺寸
	 * @throws Exception
	 *             抛出异常
	 */
	public void getClassList(Session session, String url, String id,
			int pageIndex, int pageSize) throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		// With url "/info/class", uuid "u1", id "7", pageIndex 2 and pageSize 20 the URL becomes
		// "/info/class?uuid=u1&classId=7&pageIndex=2&pageSize=20".
		url += "&classId=" + id;
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId(), GET_CLASS_LIST, session,
				url, "");
		manager.pushActionContent(ac);
	}

	/**
	 * 获取信息详情
	 * 
	 * @param session
	 *            连接上下文
	 * @param url
	 *            请求地址
	 * @param id
	 *            信息id
	 * @throws Exception
	 *             抛出异常
	 */
	public void getDetail(Session session, String url, String id)
			throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		url += "&id=" + id;
		// Data is empty because every info request is fetched with a GET; doActualOperation here
		// never reads data.
		ActionContent ac = new ActionContent(getId(), GET_DETAIL, session, url, "");
		manager.pushActionContent(ac);
	}

	@Override
	public void doActualOperation(int operationId, Session session,
			String url, String data) throws IllegalAccessException,
			TimeoutException, RuntimeException, SocketTimeoutException,
			Exception {
		ServiceManager manager = getManager();
		// The cast throws ClassCastException if the handler registered under this id is not an
		// InfoServiceEventHandler.
		InfoServiceEventHandler handler = (InfoServiceEventHandler) manager
				.getServiceEventHandler(getId());
		// The three locals are shared by all cases; each case assigns them before use.
		NetData nd = null;
		String rData = null;
		ResponseData rd = null;
		switch (operationId) {
		case GET_LIST:
			// Each case follows the same order: fetch, parse with the converter for its model,
			// store in the session, then notify; an exception at any step skips both the store and
			// the success callback.
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.INFO_CLASS_LIST).parseResponse(rData);
			session.setResponseData(rd);
			handler.onGetNewsListSucceeded(session);
			break;
		case GET_CLASS_LIST:
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.INFO_CLASS_LIST).parseResponse(rData);
			session.setResponseData(rd);
			handler.onGetNewsClassListSucceeded(session);
			break;
		case GET_DETAIL:
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			// Detail replies are parsed with INFO_DETAIL, while both list operations parse with
			// INFO_CLASS_LIST.
			rd = manager.getDataConverter(ModelConstant.INFO_DETAIL).parseResponse(rData);
			session.setResponseData(rd);
			handler.onGetNewsDetailSucceeded(session);
			break;
		// An unknown tag does nothing and no callback fires.
		default:
			break;
		}
	}

	@Override
	public void processForbidden(int operationId, Session session,
			String url, String data) {
		// Reporting a failure needs only the tag, the session and a BllConstant code, so url and
		// data are not forwarded.
		processError(operationId, session, BllConstant.FORBIDDEN);
	}

	@Override
	public void processNetError(int operationId, Session session,
			String url, String data) {
		processError(operationId, session, BllConstant.NET_ERROR);
	}

	@Override
	public void processTimeout(int operationId, Session session, String url,
			String data) {
		processError(operationId, session, BllConstant.TIMEOUT);
	}

	@Override
	public void processApplicationError(int operationId, Session session,
			String url, String data) {
		processError(operationId, session, BllConstant.APPLICATION_ERROR);
	}

	/**
	 * 处理错误
	 * 
	 * @param operationId
	 *            操作id
	 * @param session
	 *            连接的上下文
	 * @param err
	 *            错误码
	 */
	private void processError(int operationId, Session session, int err) {
		ServiceManager manager = getManager();
		InfoServiceEventHandler handler = (InfoServiceEventHandler) manager
				.getServiceEventHandler(getId());
		// The tag chooses the failed callback, so a failure is reported for the same operation
		// that was queued; unknown tags are dropped without any callback.
		switch (operationId) {
		case GET_LIST:
			handler.onGetNewsListFailed(session, err);
			break;
		case GET_CLASS_LIST:
			handler.onGetNewsClassListFailed(session, err);
			break;
		case GET_DETAIL:
			handler.onGetNewsDetailFailed(session, err);
			break;
		default:
			break;
		}
	}
}
