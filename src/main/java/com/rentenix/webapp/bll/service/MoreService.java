/*
 * Submits user feedback and reports the outcome to the handler registered under this service's id.
 * postFeedBack stores the feedback in a RequestData on the session, serializes it with the
 * FEEDBACK_INFO converter and pushes an ActionContent tagged POST_FEEDBACK. doActualOperation
 * posts that string with the session cookie, parses the reply with the same converter into the
 * session and calls the success callback. Forbidden, network, timeout and application failures go
 * through processError to the failed callback with their BllConstant code.
 */
package com.rentenix.webapp.bll.service;

import com.rentenix.webapp.bll.ActionContent;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.DataConverter;
import com.rentenix.webapp.bll.Service;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.MoreServiceEventHandler;
import com.rentenix.webapp.model.FeedBackInfo;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 更多过程类
 */
public class MoreService extends Service {
	/** 提交反馈信息 */
	private static final int POST_FEEDBACK = 0;

	/**
	 * 创建MoreService
	 * 
	 * @param manager
	 *            本Service属于的管理器
	 */
	public MoreService(ServiceManager manager) {
		super(manager, BllConstant.MORE, BllConstant.MORESERVICE);
	}

	/**
	 * 提交反馈信息
	 * 
	 * @param session
	 *            连接的上下文
	 * @param url
	 *            请求的地址
	 * @param info
	 *            反馈信息
	 * @throws Exception
	 *             抛出异常
	 */
	public void postFeedBack(Session session, String url, FeedBackInfo info)
			throws Exception {
		ServiceManager manager = getManager();
		// Only the uuid goes in the query string, so url must not hold one yet; the feedback
		// itself travels in the body.
		url += "?uuid=" + session.getUuid();

		RequestData rd = new RequestData();
		rd.addInfo(info);
		// The request data is kept on the session before serialization, so the session holds what
		// was sent.
		session.setRequestData(rd);

		DataConverter dc = manager.getDataConverter(ModelConstant.FEEDBACK_INFO);
		// The FEEDBACK_INFO converter is used both to write this body and to parse the reply in
		// doActualOperation.
		String data = dc.requestToString(rd);

		ActionContent ac = new ActionContent(getId(), POST_FEEDBACK, session,
				url, data);
		manager.pushActionContent(ac);
	}

	@Override
	public void doActualOperation(int operationId, Session session,
			String url, String data) throws IllegalAccessException,
			TimeoutException, RuntimeException, SocketTimeoutException,
			Exception {
		ServiceManager manager = getManager();
		MoreServiceEventHandler handler = (MoreServiceEventHandler) manager
				.getServiceEventHandler(getId());
		NetData nd = null;
		switch (operationId) {
		case POST_FEEDBACK:
			// The empty initial value is overwritten by the response text before it is parsed.
			String rData = "";
			nd = postData(url, session.getCookie(), data);
			rData = nd.getData();
			ResponseData rd = manager
					.getDataConverter(ModelConstant.FEEDBACK_INFO)
					.parseResponse(rData);
			// The response is stored before the callback because the handler reads it from the
			// session; a post or parse exception skips both.
			session.setResponseData(rd);
			handler.onPostFeedBackSucceeded(session);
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
	 *            操作编号
	 * @param session
	 *            连接的上下文
	 * @param err
	 *            错误码
	 */
	private void processError(int operationId, Session session, int err) {
		ServiceManager manager = getManager();
		MoreServiceEventHandler handler = (MoreServiceEventHandler) manager
				.getServiceEventHandler(getId());
		// POST_FEEDBACK is the only tag with a failed callback; any other tag is dropped.
		switch (operationId) {
		case POST_FEEDBACK:
			handler.onPostFeedBackFailed(session, err);
			break;
		default:
			break;
		}
	}
}
