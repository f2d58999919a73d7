/*
 * Handles job searches, job details, company details and a company's paged job list, reporting
 * each result through the handler registered under this service's id. getJobList is the only
 * request with a body: it keeps the search condition in a RequestData on the session, serializes
 * it with the JOB_SEARCH_CONDITION converter, and its operation is sent with postData, while the
 * other three send an empty body with getData. doActualOperation switches on the queued tag,
 * parses job replies with JOB_INFO and company details with COMPANY_INFO, stores the result in the
 * session and calls the matching success callback. Every failure hook routes through processError.
 */
package com.rentenix.webapp.bll.service;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.DataConverter;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.JobServiceEventHandler;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 职位信息过程类
 */
public class JobService extends Service {
	/** 获取职位列表 */
	private static final int GET_JOB_LIST = 0;
	/** 获取职位详情 */
	private static final int GET_JOB_DETAIL = 1;
	/** 获取公司详情 */
	private static final int GET_COMPANY_DETAIL = 2;
	/** 获取公司所有的职位 */
	private static final int GET_COMPANY_ALL_JOBS = 3;

	/**
	 * 创建JobService
	 * 
	 * @param manager
	 *            本Service属于的管理器
	 */
	public JobService(ServiceManager manager) {
		// The base class keeps the manager and identifiers; getId() used below comes from it.
		super(manager, BllConstant.JOB, BllConstant.JOBSERVICE);
	}

	/**
	 * 获取职位列表
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param condition
	 *            搜索条件
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页尺寸
	 * @throws Exception
	 *             抛出异常
	 */
	public void getJobList(Session session, String url,
			JobSearchCondition condition, int pageIndex, int pageSize)
			throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		// Paging goes in the query string while the search condition travels in the body; with
		// uuid "u1", pageIndex 1 and pageSize 20 the query is "?uuid=u1&pageIndex=1&pageSize=20".
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);

		// The condition is wrapped in a RequestData and kept on the session before serialization,
		// so the session holds the request next to the response set later.
		RequestData rd = new RequestData();
		rd.addInfo(condition);
		session.setRequestData(rd);

		DataConverter dc = manager.getDataConverter(ModelConstant.JOB_SEARCH_CONDITION);
		// The serialized condition becomes the ActionContent data, which doActualOperation posts
		// as the body for GET_JOB_LIST.
		String data = dc.requestToString(rd);

		ActionContent ac = new ActionContent(getId(), GET_JOB_LIST, session,
				url, data);
		manager.pushActionContent(ac);
	}

	/**
	 * 获取职位详情
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param id
	 *            职位id
	 * @throws Exception
	 *             抛出异常
	 */
	public void getJobDetail(Session session, String url, int id)
			throws Exception {
		ServiceManager manager = getManager();
		// Job detail and company detail build the same URL shape and differ only in their tag,
		// which decides the converter and callback in doActualOperation.
		url += "?uuid=" + session.getUuid();
		url += "&id=" + String.valueOf(id);
		ActionContent ac = new ActionContent(getId(), GET_JOB_DETAIL, session,
				url, "");
		manager.pushActionContent(ac);
	}

	/**
	 * 获取公司详情
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param id
	 *            公司id
	 * @throws Exception
	 *             抛出异常
	 */
	public void getCompanyDetail(Session session, String url, int id)
			throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		url += "&id=" + String.valueOf(id);
		ActionContent ac = new ActionContent(getId(), GET_COMPANY_DETAIL,
				session, url, "");
		manager.pushActionContent(ac);
	}

	/**
	 * 获取公司所有的职位
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param id
	 *            公司的id
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页大小
	 * @throws Exception
	 *             抛出异常
	 */
	public void getAllJobs(Session session, String url, int id, int pageIndex,
			int pageSize) throws Exception {
		ServiceManager manager = getManager();
		url += "?uuid=" + session.getUuid();
		// Here id is the company's id, sent with paging; the GET_COMPANY_ALL_JOBS tag separates
		// this reply from a job search that uses the same JOB_INFO converter.
		url += "&id=" + String.valueOf(id);
		url += "&pageIndex=" + String.valueOf(pageIndex);
		url += "&pageSize=" + String.valueOf(pageSize);
		ActionContent ac = new ActionContent(getId(), GET_COMPANY_ALL_JOBS,
				session, url, "");
		manager.pushActionContent(ac);
	}

	@Override
	public void doActualOperation(int operationId, Session session,
			String url, String data) throws IllegalAccessException,
			TimeoutException, RuntimeException, SocketTimeoutException,
			Exception {
		ServiceManager manager = getManager();
		// The cast throws ClassCastException if the handler under this id is not a
		// JobServiceEventHandler.
		JobServiceEventHandler handler = (JobServiceEventHandler) manager
				.getServiceEventHandler(getId());
		NetData nd = null;
		// rData and rd are assigned in every case before use, so they need no initial value.
		String rData;
		ResponseData rd;
		switch (operationId) {
		case GET_JOB_LIST:
			// Only the job search posts its data; the other cases ignore data and fetch with a
			// GET.
			nd = postData(url, session.getCookie(), data);
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.JOB_INFO).parseResponse(rData);
			// The response is stored before the callback so the handler can read it from the
			// session; an exception from the fetch or parse skips both.
			session.setResponseData(rd);
			handler.onGetJobListSucceeded(session);
			break;
		case GET_JOB_DETAIL:
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.JOB_INFO).parseResponse(rData);
			session.setResponseData(rd);
			handler.onGetJobDetailSucceeded(session);
			break;
		case GET_COMPANY_DETAIL:
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			// Company details are the only reply parsed with COMPANY_INFO; the other three tags
			// use JOB_INFO.
			rd = manager.getDataConverter(ModelConstant.COMPANY_INFO).parseResponse(
					rData);
			session.setResponseData(rd);
			handler.onGetCompanyDetailSucceeded(session);
			break;
		case GET_COMPANY_ALL_JOBS:
			nd = getData(url, session.getCookie());
			rData = nd.getData();
			rd = manager.getDataConverter(ModelConstant.JOB_INFO).parseResponse(rData);
			session.setResponseData(rd);
			handler.onGetCompanyAllJobsSucceeded(session);
			break;
		// An unknown tag does nothing and no callback fires.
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
		JobServiceEventHandler handler = (JobServiceEventHandler) manager
				.getServiceEventHandler(getId());
		// The tag picks the failed callback, so each failure reaches the callback of the operation
		// that was queued.
		switch (operationId) {
		case GET_JOB_LIST:
			handler.onGetJobListFailed(session, err);
			break;
		case GET_JOB_DETAIL:
			handler.onGetJobDetailFailed(session, err);
			break;
		case GET_COMPANY_DETAIL:
			handler.onGetCompanyDetailFailed(session, err);
			break;
		case GET_COMPANY_ALL_JOBS:
			handler.onGetCompanyAllJobsFailed(session, err);
			break;
		default:
			break;
		}
	}
}
