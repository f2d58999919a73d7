/*
 * Queues ActionContent items and dispatches them one at a time on a background thread to the
 * Service whose id matches. Callers push items from any thread; the worker pops them in FIFO
 * order, sleeping 200 ms between polls. The constructor registers all services and data
 * converters, which then stay fixed. Event handlers are added at run time and looked up by type. A
 * subclass supplies the transport (getData, postData) and the network check, which every Service
 * uses through this manager.
 */
package com.rentenix.webapp.bll;

import com.rentenix.webapp.bll.converter.JsonAuthAndLoginInfoConverter;
import com.rentenix.webapp.bll.converter.JsonAuthInfoConverter;
import com.rentenix.webapp.bll.converter.JsonCommonInfoConverter;
import com.rentenix.webapp.bll.converter.JsonCommonListDataConverter;
import com.rentenix.webapp.bll.converter.JsonCompanyInfoConverter;
import com.rentenix.webapp.bll.converter.JsonFeedBackInfoConverter;
import com.rentenix.webapp.bll.converter.JsonInfoClassListConverter;
import com.rentenix.webapp.bll.converter.JsonInfoDetailConverter;
import com.rentenix.webapp.bll.converter.JsonJobFairInfoConverter;
import com.rentenix.webapp.bll.converter.JsonJobInfoConverter;
import com.rentenix.webapp.bll.converter.JsonJobSearchConditionConverter;
import com.rentenix.webapp.bll.converter.JsonJobSearchConditionsConverter;
import com.rentenix.webapp.bll.converter.JsonJobSearcherActionInfoConverter;
import com.rentenix.webapp.bll.converter.JsonLoginInfoConverter;
import com.rentenix.webapp.bll.converter.JsonPasswordInfoConverter;
import com.rentenix.webapp.bll.converter.JsonRegistrationInfoConverter;
import com.rentenix.webapp.bll.converter.JsonSessionInfoConverter;
import com.rentenix.webapp.bll.converter.JsonVersionInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonAddJobToFavoritInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonApplicationRecordConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonApplyJobInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonFavoritRecordConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonInvitedRecordConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonModifyMyLetterInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonMyLetterInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonPersonalInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonRefreshContentInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeActionInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeAwardCertificateInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeAwardCertificateInfosConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeBaseInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeBrowsingHistoryInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeEducationInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeEducationInfosConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeExperienceInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeExperienceInfosConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeGeneralInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeJobTargetInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeLanguageLevelInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeSelfDescriptionInfoConverter;
import com.rentenix.webapp.bll.converter.myjoobbe.JsonResumeSkillInfoConverter;
import com.rentenix.webapp.bll.eventhandler.EventHandler;
import com.rentenix.webapp.bll.service.AuthService;
import com.rentenix.webapp.bll.service.CommonService;
import com.rentenix.webapp.bll.service.InfoService;
import com.rentenix.webapp.bll.service.JobFairService;
import com.rentenix.webapp.bll.service.JobService;
import com.rentenix.webapp.bll.service.MoreService;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.ncl.NetData;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

/*
 * 后台线程依次取出ActionContent，交给对应的服务处理
 */
public abstract class ServiceManager implements Runnable {

	/**
	 * Filled only during construction and read afterwards without locking.
	 */
	private ArrayList<Service>			m_services			= new ArrayList<Service>();
	private ArrayList<DataConverter>	m_converters		= new ArrayList<DataConverter>();
	/**
	 * Guarded by this object's monitor, as is the action queue.
	 */
	private ArrayList<EventHandler>		m_eventHandlers		= new ArrayList<EventHandler>();
	/**
	 * FIFO queue: items are appended at the end and taken from index 0.
	 */
	private ArrayList<ActionContent>	m_actionContents	= new ArrayList<ActionContent>();
	private Thread						m_thread;
	/**
	 * Volatile so the worker thread sees the false written by stop and leaves its loop.
	 */
	private volatile boolean			m_isStarted;

	public ServiceManager() {
		// Services and converters receive this before any subclass constructor body has run, so
		// their constructors should not call getData, postData or checkLocalNetState.
		initServices();
		initDataConverters();

		// The worker is created here but does not run until start(), which takes a new one each
		// time.
		m_thread = new Thread(this);
		m_isStarted = false;
	}

	/**
	 * A fresh Thread is needed on each start because a Thread object cannot be started twice;
	 * start, stop, start works this way.
	 */
	public void start() {
		if(!m_isStarted) {
			m_isStarted = true;
			m_thread = new Thread(this);
			m_thread.start();
		}
	}

	/**
	 * Waits for the worker to finish its current action and its sleep, up to about 200 ms plus the
	 * action's run time. Calling this from the worker thread itself would block forever, since
	 * join would wait on the calling thread.
	 */
	public void stop() {
		if(m_isStarted) {
			m_isStarted = false;
			try {
				m_thread.join();
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void addServiceEventHandler(EventHandler eventHandler) {
		m_eventHandlers.add(eventHandler);
	}

	/**
	 * Returns the first handler added with a matching type, or null if none; later handlers with
	 * the same type are never returned.
	 */
	public synchronized EventHandler getServiceEventHandler(int type) {
		EventHandler res = null;
		Iterator<EventHandler> iter = m_eventHandlers.iterator();
		while(iter.hasNext()) {
			EventHandler eventHandler = iter.next();
			if(eventHandler.getType() == type) {
				res = eventHandler;
				break;
			}
		}
		return res;
	}

	public synchronized void pushActionContent(ActionContent content) {
		m_actionContents.add(content);
	}

	/**
	 * Returns null when the queue is empty; the worker treats null as nothing to do this tick.
	 */
	public synchronized ActionContent popActionContent() {
		ActionContent content = null;
		if(m_actionContents.size() == 0) {
			return content;
		}
		content = m_actionContents.get(0);
		if(content != null) {
			m_actionContents.remove(0);
		}
		return content;
	}

	/**
	 * Seven services are registered; getService scans in this order, so on an id clash the earlier
	 * one wins.
	 */
	private void initServices() {
		Service commonService = new CommonService(this);
		addService(commonService);
		Service authService = new AuthService(this);
		addService(authService);
		Service jobFairService = new JobFairService(this);
		addService(jobFairService);
		Service infoService = new InfoService(this);
		addService(infoService);
		Service jobService = new JobService(this);
		addService(jobService);
		Service personalService = new PersonalService(this);
		addService(personalService);
		Service moreService = new MoreService(this);
		addService(moreService);
	}

	/**
	 * Lookup by id returns the first registered converter, so registration order decides which
	 * converter is used when ids are shared.
	 */
	private void initDataConverters() {
		DataConverter jsonCommonListDataConverter = new JsonCommonListDataConverter(this);
		addDataConverter(jsonCommonListDataConverter);
		DataConverter jsonCommonInfoConverter = new JsonCommonInfoConverter(this);
		addDataConverter(jsonCommonInfoConverter);

		DataConverter jsonAuthInfoConverter = new JsonAuthInfoConverter(this);
		addDataConverter(jsonAuthInfoConverter);
		DataConverter jsonAuthInfoConverter2 = new JsonAuthInfoConverter(this);
		addDataConverter(jsonAuthInfoConverter2);
		DataConverter jsonVersionInfoConverter = new JsonVersionInfoConverter(this);
		addDataConverter(jsonVersionInfoConverter);
		DataConverter jsonLoginInfoConverter = new JsonLoginInfoConverter(this);
		addDataConverter(jsonLoginInfoConverter);
		DataConverter jsonAuthAndLoginInfoConverter = new JsonAuthAndLoginInfoConverter(this);
		addDataConverter(jsonAuthAndLoginInfoConverter);
		DataConverter jsonRegistrationInfoConverter = new JsonRegistrationInfoConverter(this);
		addDataConverter(jsonRegistrationInfoConverter);
		DataConverter jsonPasswordInfoConverter = new JsonPasswordInfoConverter(this);
		addDataConverter(jsonPasswordInfoConverter);
		DataConverter jsonSessionInfoConverter = new JsonSessionInfoConverter(this);
		addDataConverter(jsonSessionInfoConverter);

		DataConverter jsonJobFairInfoConverter = new JsonJobFairInfoConverter(this);
		addDataConverter(jsonJobFairInfoConverter);

		DataConverter jsonInfoClassListConverter = new JsonInfoClassListConverter(this);
		addDataConverter(jsonInfoClassListConverter);
		DataConverter jsonInfoDetailConverter = new JsonInfoDetailConverter(this);
		addDataConverter(jsonInfoDetailConverter);

		DataConverter jsonJobSearchConditionConverter = new JsonJobSearchConditionConverter(this);
		addDataConverter(jsonJobSearchConditionConverter);
		DataConverter jsonJobInfoConverter = new JsonJobInfoConverter(this);
		addDataConverter(jsonJobInfoConverter);
		DataConverter jsonCompanyInfoConverter = new JsonCompanyInfoConverter(this);
		addDataConverter(jsonCompanyInfoConverter);
		DataConverter jsonJobSearchConditionsConverter = new JsonJobSearchConditionsConverter(this);
		addDataConverter(jsonJobSearchConditionsConverter);

		DataConverter jsonPersonalInfoConverter = new JsonPersonalInfoConverter(this);
		addDataConverter(jsonPersonalInfoConverter);
		DataConverter jsonApplyJobInfoConverter = new JsonApplyJobInfoConverter(this);
		addDataConverter(jsonApplyJobInfoConverter);
		DataConverter jsonApplicationRecordConverter = new JsonApplicationRecordConverter(this);
		addDataConverter(jsonApplicationRecordConverter);
		DataConverter jsonInvitedRecordConverter = new JsonInvitedRecordConverter(this);
		addDataConverter(jsonInvitedRecordConverter);
		DataConverter jsonAddJobToFavoritInfoConverter = new JsonAddJobToFavoritInfoConverter(this);
		addDataConverter(jsonAddJobToFavoritInfoConverter);
		DataConverter jsonFavoritRecordConverter = new JsonFavoritRecordConverter(this);
		addDataConverter(jsonFavoritRecordConverter);
		DataConverter jsonJobSearcherActionInfoConverter = new JsonJobSearcherActionInfoConverter(this);
		addDataConverter(jsonJobSearcherActionInfoConverter);
		DataConverter jsonMyLetterInfoConverter = new JsonMyLetterInfoConverter(this);
		addDataConverter(jsonMyLetterInfoConverter);
		DataConverter jsonModifyMyLetterInfoConverter = new JsonModifyMyLetterInfoConverter(this);
		addDataConverter(jsonModifyMyLetterInfoConverter);
		DataConverter jsonRefreshContentInfoConverter = new JsonRefreshContentInfoConverter(this);
		addDataConverter(jsonRefreshContentInfoConverter);

		DataConverter jsonResumeBrowsingHistoryInfoConverter = new JsonResumeBrowsingHistoryInfoConverter(this);
		addDataConverter(jsonResumeBrowsingHistoryInfoConverter);
		DataConverter jsonResumeGeneralInfoConverter = new JsonResumeGeneralInfoConverter(this);
		addDataConverter(jsonResumeGeneralInfoConverter);
		DataConverter jsonResumeInfoConverter = new JsonResumeInfoConverter(this);
		addDataConverter(jsonResumeInfoConverter);
		DataConverter jsonResumeBaseInfoConverter = new JsonResumeBaseInfoConverter(this);
		addDataConverter(jsonResumeBaseInfoConverter);
		DataConverter jsonResumeJobTargetInfoConverter = new JsonResumeJobTargetInfoConverter(this);
		addDataConverter(jsonResumeJobTargetInfoConverter);
		DataConverter jsonResumeEducationInfoConverter = new JsonResumeEducationInfoConverter(this);
		addDataConverter(jsonResumeEducationInfoConverter);
		DataConverter jsonResumeEducationInfosConverter = new JsonResumeEducationInfosConverter(this);
		addDataConverter(jsonResumeEducationInfosConverter);
		DataConverter jsonResumeExperienceInfoConverter = new JsonResumeExperienceInfoConverter(this);
		addDataConverter(jsonResumeExperienceInfoConverter);
		DataConverter jsonResumeExperienceInfosConverter = new JsonResumeExperienceInfosConverter(this);
		addDataConverter(jsonResumeExperienceInfosConverter);
		DataConverter jsonResumeSkillInfoConverter = new JsonResumeSkillInfoConverter(this);
		addDataConverter(jsonResumeSkillInfoConverter);
		DataConverter jsonResumeLanguageLevelInfoConverter = new JsonResumeLanguageLevelInfoConverter(this);
		addDataConverter(jsonResumeLanguageLevelInfoConverter);
		DataConverter jsonResumeSelfDescriptionInfoConverter = new JsonResumeSelfDescriptionInfoConverter(this);
		addDataConverter(jsonResumeSelfDescriptionInfoConverter);
		DataConverter jsonResumeAwardCertificateInfoConverter = new JsonResumeAwardCertificateInfoConverter(this);
		addDataConverter(jsonResumeAwardCertificateInfoConverter);
		DataConverter jsonResumeAwardCertificateInfosConverter = new JsonResumeAwardCertificateInfosConverter(this);
		addDataConverter(jsonResumeAwardCertificateInfosConverter);
		DataConverter jsonResumeActionInfoConverter = new JsonResumeActionInfoConverter(this);
		addDataConverter(jsonResumeActionInfoConverter);

		DataConverter jsonFeedBackInfoConverter = new JsonFeedBackInfoConverter(this);
		addDataConverter(jsonFeedBackInfoConverter);
	}

	private void addService(Service service) {
		m_services.add(service);
	}

	/**
	 * Linear scan returning null for an unknown id; the list is not locked, which relies on it
	 * being fixed after construction.
	 */
	public Service getService(int id) {
		Service service = null;
		for(Service service2 : m_services) {
			if(service2.getId() == id) {
				service = service2;
				break;
			}
		}
		return service;
	}

	@SuppressWarnings("unused")
	private Service removeService(int id) {
		return null;
	}

	private void addDataConverter(DataConverter converter) {
		m_converters.add(converter);
	}

	public DataConverter getDataConverter(int id) {
		DataConverter converter = null;
		for(DataConverter converter2 : m_converters) {
			if(converter2.getId() == id) {
				converter = converter2;
				break;
			}
		}
		return converter;
	}

	@SuppressWarnings("unused")
	private Service removeDataConverter(int id) {
		return null;
	}

	@Override
	public void run() {
		while(m_isStarted) {
			ActionContent content = popActionContent();
			if(content != null) {
				int serviceId = content.getServiceId();
				Service service = getService(serviceId);
				// An action whose service id has no matching service is already removed from the
				// queue and is dropped without any callback.
				if(service != null) {
					service.doOperation(content);
				}
			}
			try {
				Thread.sleep(200);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Transport methods a subclass must implement; the declared exceptions are the ones
	 * Service.doOperation maps to forbidden, timeout and network-error callbacks.
	 */
	public abstract NetData getData(String url, String cookie) throws IllegalAccessException, TimeoutException,
			SocketTimeoutException, RuntimeException;
	public abstract NetData postData(String url, String cookie, String post) throws IllegalAccessException, TimeoutException,
			SocketTimeoutException, RuntimeException;

	/**
	 * When this returns false, Service.doOperation calls processNetError without trying the
	 * request.
	 */
	public abstract boolean checkLocalNetState();

}
