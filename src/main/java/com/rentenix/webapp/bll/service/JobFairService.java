/*
 * Requests job fair lists, paged by area, and single job fair details, and reports the outcome to
 * the handler registered under this service's id. getList and getDetail build GET URLs and push an
 * ActionContent tagged GET_LIST or GET_DETAIL. doActualOperation fetches with the session cookie,
 * parses with the JOB_FAIR converter for both tags, stores the result in the session and calls the
 * matching success callback. Failures from any of the four hooks go through processError with the
 * code for their kind.
 */
package com.rentenix.webapp.bll.service;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.JobFairServiceEventHandler;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 招聘会过程类
 */
public class JobFairService extends Service {
	/** 获取招聘会列表 */
	private static final int GET_LIST = 0;
	/** 获取招聘会详情 */
	private static final int GET_DETAIL = 1;

	/**
	 * 创建JobFairService
	 * 
	 * @param manager
	 *            本Service属于的管理器
	 */
	public JobFairService(ServiceManager manager) {
		super(manager, BllConstant.JOBFAIR, BllConstant.JOBFAIRSERVICE);
	}

	/**
	 * 获取招聘会列表
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param areaId
	 *            区域id
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页总尺寸
	 * @throws Exception
	 *             抛出异常
	 */
	public void getList(Session session, String url, int areaId,
			int pageIndex, int pageSize) throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		// With url "/fair/list", uuid "u1", areaId 3, pageIndex 0 and pageSize 10 this yields
		// "/fair/list?uuid=u1&areaId=3&pageIndex=0&pageSize=10"; url must carry no query string of
		// its own.
		url += "&areaId=" + String.valueOf(areaId);
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId(), GET_LIST, session, url, "");
		manager.pushActionContent(ac);
	}

	/**
	 * 获取招聘会详情
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param id
	 *            招聘会id
	 * @throws Exception
	 *             抛出异常
	 */
	public void getDetail(Session session, String url, int id) throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		// The detail request sends only uuid and id; the GET_DETAIL tag is what routes the reply
		// to onGetJobFairDetailSucceeded.
		url += "&id=" + String.valueOf(id);
		ActionContent ac = new ActionContent(getId(), GET_DETAIL, session, url, "");
		manager.pushActionContent(ac);
	}

	@Override
	public void doActualOperation(int operationId, Session session,
			String url, String data) throws IllegalAccessException,
			TimeoutException, RuntimeException, SocketTimeoutException,
			Exception {
		ServiceManager manager = getManager();
		// The cast throws ClassCastException if the handler under this id is not a
		// JobFairServiceEventHandler.
		JobFairServiceEventHandler handler = (JobFairServiceEventHandler) manager
				.getServiceEventHandler(getId());
		NetData nd = null;
		String rData = null;
		ResponseData rd = null;
		switch (operationId) {
		case GET_LIST:
			// Both cases parse with the JOB_FAIR converter and differ only in which success
			// callback is called.
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.JOB_FAIR).parseResponse(rData);
			// Setting the response before the callback lets the handler read it from the session;
			// a fetch or parse exception leaves this method before either step.
			session.setResponseData(rd);
			handler.onGetJobFairListSucceeded(session);
			break;
		case GET_DETAIL:
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.JOB_FAIR).parseResponse(rData);
			session.setResponseData(rd);
			handler.onGetJobFairDetailSucceeded(session);
			break;
		// An unknown tag does nothing.
		default:
			break;
		}
	}

	@Override
	public void processForbidden(int operationId, Session session,
			String url, String data) {
		// Only the tag, the session and the code for this failure kind are forwarded.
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
		JobFairServiceEventHandler handler = (JobFairServiceEventHandler) manager
				.getServiceEventHandler(getId());
		// The tag picks the failed callback; unknown tags produce no callback.
		switch (operationId) {
		case GET_LIST:
			handler.onGetJobFairListFailed(session, err);
			break;
		case GET_DETAIL:
			handler.onGetJobFairDetailFailed(session, err);
			break;
		default:
			break;
		}
	}
}
