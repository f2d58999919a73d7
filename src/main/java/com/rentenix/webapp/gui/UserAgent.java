/*
 * Lazily built singleton that acts as the GUI's central coordinator. It owns the activity,
 * service, connection and update managers, the Config and one Session, and it forwards
 * authentication requests to the AUTH service. The constructor registers seven GUI event handlers
 * with the service manager, each built around this agent. start() launches the service manager and
 * a background thread whose run() sends one auth request, and stop() undoes both and waits for
 * that thread. Every request builds its URL from the Config, so setConfig must come first; auth
 * requests first build a fresh RSA-wrapped key and a DES key in the Session, and login calls
 * DES-encode credentials with that key.
 */
package com.rentenix.webapp.gui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.eventhandler.AuthServiceEventHandler;
import com.rentenix.webapp.bll.eventhandler.EventHandler;
import com.rentenix.webapp.bll.service.AuthService;
import com.rentenix.webapp.gui.eventhandler.GuiAuthServiceEventHandler;
import com.rentenix.webapp.gui.eventhandler.GuiCommonServiceEventHandler;
import com.rentenix.webapp.gui.eventhandler.GuiInfoServiceEventHandler;
import com.rentenix.webapp.gui.eventhandler.GuiJobFairServiceEventHandler;
import com.rentenix.webapp.gui.eventhandler.GuiJobServiceEventHandler;
import com.rentenix.webapp.gui.eventhandler.GuiMoreServiceEventHandler;
import com.rentenix.webapp.gui.eventhandler.GuiPersonalServiceEventHandler;
import com.rentenix.webapp.model.AuthAndLoginInfo;
import com.rentenix.webapp.model.LoginInfo;
import com.rentenix.webapp.model.RegistrationInfo;
import com.rentenix.webapp.ncl.ConnectionManager;
import com.rentenix.webapp.utils.DESHelper;
import com.rentenix.webapp.utils.RSAHelper;

import java.util.UUID;

public class UserAgent implements Runnable {
	/**
	 * Parts of the public RSA key, kept as decimal strings and turned into a key by
	 * RSAHelper.getPublicKey inside createAuthKey.
	 */
	static final public String RSA_MODULUS = "104664952851427897410124007028490214149702822293197450925929212361442334497925187050914915897472103646646887486589678887205116987853279469296928066149965379495477481810030011980192457279332676037943955339911547384547389752973481901215089885307339995137361760392322860219702770945438858946855087511833244629243";
	static final public String RSA_PUBLIC_EXPONENT = "65537";
	
	private static UserAgent m_instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller, Version included, shares its managers and Session.
	 */
	public static UserAgent instance() {
		if (m_instance == null) {
			m_instance = new UserAgent();
		}
		return m_instance;
	}

	private ActivityManager m_activityManager;
	private ServiceManager m_serviceManager;
	private ConnectionManager m_connectionManager;
	private UpdateManager m_updateManager;
	private Config m_config;

	/**
	 * True from start() until stop(), so repeated start or stop calls do nothing.
	 */
	private boolean m_isStarted;
	
	/**
	 * The single Session used by every auth call; it carries the state, the plain credentials, the
	 * encrypted auth key and the DES key.
	 */
	private Session m_session;
	
	/**
	 * Runs run(), which sends one auth request; stop() joins it.
	 */
	private Thread m_thread;

	private UserAgent() {
		m_activityManager = new ActivityManager(this);
		m_serviceManager = new GuiServiceManager(this);
		m_connectionManager = new ConnectionManager();
		m_updateManager = new UpdateManager();
		// Stays null until setConfig; every request method dereferences it.
		m_config = null;
		
		m_isStarted = false;
		
		m_session = new Session();
		
		m_thread = new Thread(this);
		
		// Each handler is built with this agent and then added to the service manager in this
		// order.
		EventHandler eventHandler;
		eventHandler = new GuiAuthServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);
		
		eventHandler = new GuiCommonServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);

		eventHandler = new GuiJobFairServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);
		
		eventHandler = new GuiInfoServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);
		
		eventHandler = new GuiJobServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);
		
		eventHandler = new GuiPersonalServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);
		
		eventHandler = new GuiMoreServiceEventHandler(this);
		m_serviceManager.addServiceEventHandler(eventHandler);
	}

	/**
	 * Config must not be null: it is stored first and then dereferenced to point the update
	 * manager at its package folder.
	 */
	public void setConfig(Config config) {
		m_config = config;

		m_updateManager.setFolder(m_config.getPkgFolder());
	}

	public Config getConfig() {
		return m_config;
	}
	
	public Session getSession() {
		return m_session;
	}
	
	/**
	 * Only the first call after construction or after stop() has any effect. It starts the service
	 * manager and then a new thread that sends one auth request.
	 */
	public void start() {
		if(!m_isStarted) {
			m_isStarted = true;
			m_serviceManager.start();
			// A stopped thread cannot run again, so each start takes a new one.
			m_thread = new Thread(this);
			m_thread.start();
		}
	}

	/**
	 * Clears the flag, stops the service manager, then blocks until the auth thread's run()
	 * returns; an interrupt during the wait is only printed.
	 */
	public void stop() {
		if(m_isStarted) {
			m_isStarted = false;
			m_serviceManager.stop();
			try {
				m_thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true when the Session is not CONFIRMED and an auth request was sent, and false when
	 * the session is already confirmed and nothing is sent.
	 */
	public boolean tryRequestAuth(){
		int sessionState = m_session.getState();
		boolean result;
		if(sessionState != Session.CONFIRMED){
			requestAuth();
			result = true;
		}else{
			result = false;
		}
		return result;
	}
	
	/**
	 * Builds a new auth key and DES key before sending, so a later login encodes with the key that
	 * matches this request. Any exception ends the call with no event raised.
	 */
	public void requestAuth() {
		try {
			createAuthKey();
			
			String url = m_config.getUrl() + "/" + "/Authenticate.asmx/RequestAuth";
			AuthService authService = (AuthService) m_serviceManager.getService(BllConstant.AUTH);
			authService.requestAuth(m_session, url);
		} catch (Exception e) {
			
		}
	}
	
	public void checkVersion() {
		try {
			String url = m_config.getUrl() + "/" + "/Authenticate.asmx/CheckVersion";
			AuthService authService = (AuthService) m_serviceManager.getService(BllConstant.AUTH);
			// Sends the installed app's version name, which Version reads through the active
			// activity.
			authService.checkVersion(m_session, url, Version.getVersion());
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Sends a clone of loginInfo whose user name and password are replaced by their DES encoding
	 * under the Session's current DES key, set by an earlier createAuthKey. Any failure is
	 * reported to the AUTH event handler as onLoginFailed with APPLICATION_ERROR.
	 */
	public void login(LoginInfo loginInfo) {
		
		try {
			String url = m_config.getUrl() + "/" + "/Authenticate.asmx/Login";
			AuthService authService = (AuthService) m_serviceManager.getService(BllConstant.AUTH);
	
			String userName = loginInfo.getUserName();
			String password = loginInfo.getPassword();

			// The plain credentials stay in the Session so that authAndLogin can encode them again
			// under a newer DES key.
			m_session.setUserName(userName);
			m_session.setPassword(password);

			String desKey = m_session.getDesKey();
									
			userName = DESHelper.encode(desKey, userName);
			password = DESHelper.encode(desKey, password);

			LoginInfo eventLoginInfo = (LoginInfo) loginInfo.clone();
			eventLoginInfo.setUserName(userName);
			eventLoginInfo.setPassword(password);
			
			authService.login(m_session, url, eventLoginInfo);
		} catch (Exception e) {
			((AuthServiceEventHandler) m_serviceManager.getServiceEventHandler(BllConstant.AUTH)).onLoginFailed(m_session, BllConstant.APPLICATION_ERROR);
		}
	}
	
	/**
	 * Authenticates and logs in with one request, using the credentials that an earlier login()
	 * saved in the Session. A new auth key and DES key are built first, the credentials are
	 * encoded with that new key, and the RSA-wrapped auth key is sent alongside them. Exceptions
	 * inside the try are reported as onLoginFailed with APPLICATION_ERROR.
	 */
	public void authAndLogin() {
		createAuthKey();
		
		String url = m_config.getUrl() + "/" + "/Authenticate.asmx/AuthAndLogin";
		AuthService authService = (AuthService) m_serviceManager.getService(BllConstant.AUTH);
		
		try{
			String desKey = m_session.getDesKey();
			String userName = DESHelper.encode(desKey, m_session.getUserName());
			String password = DESHelper.encode(desKey, m_session.getPassword());
			
			AuthAndLoginInfo loginInfo = new AuthAndLoginInfo();
			loginInfo.setAuthInfo(m_session.getAuthKey());
			loginInfo.setUserName(userName);
			loginInfo.setPassword(password);
			
			authService.authAndLogin(m_session, url, loginInfo);
		}catch(Exception e){
			e.printStackTrace();
			((AuthServiceEventHandler) m_serviceManager.getServiceEventHandler(BllConstant.AUTH)).onLoginFailed(m_session, BllConstant.APPLICATION_ERROR);
		}
	}
	
	/**
	 * Any error ends the call with no event raised.
	 */
	public void logout() {
		try{
			String url = m_config.getUrl() + "/" + "/Authenticate.asmx/Logout";
			AuthService authService = (AuthService) m_serviceManager.getService(BllConstant.AUTH);
			authService.logout(m_session, url);
		}catch (Exception e) {
		
		}
	}
	
	/**
	 * Sends a clone of the registration info with nothing encoded; errors raise no event.
	 */
	public void register(RegistrationInfo registerInfo){
		try{
			String url = m_config.getUrl() + "/" + "/Authenticate.asmx/Register";
			AuthService authService = (AuthService) m_serviceManager.getService(BllConstant.AUTH);
			
			RegistrationInfo eventRegisterInfo = (RegistrationInfo) registerInfo.clone();
			
			authService.register(m_session, url, eventRegisterInfo);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Body of the thread that start() launches: one auth request, and then the thread ends.
	 */
	@Override
	public void run() {
		requestAuth();
	}

	public ActivityManager getActivityManager() {
		return m_activityManager;
	}

	public ServiceManager getServiceManager() {
		return m_serviceManager;
	}
	
	public ConnectionManager getConnectionManager(){
		return m_connectionManager;
	}

	public UpdateManager getUpdateManager() {
		return m_updateManager;
	}
	
	/**
	 * True only when an activity is active and the system reports an active network that is
	 * available; with no active activity the answer is false and the system is not asked.
	 */
	public boolean checkLocalNetConnected(){
		BaseActivity activity = m_activityManager.getActiveActivity();
        if (activity != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();

            } else{
            	return false;
            }
        }else{
        	 return false;
        }
	}
	
	/**
	 * Device Wi-Fi MAC address as WifiManager reports it; an empty string when no activity is
	 * active or the system returns null.
	 */
	public String getLocalMacAddress() { 
		String macAddress = "";
		BaseActivity activity = m_activityManager.getActiveActivity();
        if (activity != null) {
        	WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        	WifiInfo info = wifi.getConnectionInfo(); 
        	macAddress = info.getMacAddress(); 
        	if(macAddress == null) {
        		macAddress = "";
        	}
        }
		   return macAddress; 
	}
	
	/**
	 * Builds a JSON-like object string holding mac, version, mark and a new DES key, RSA-encrypts
	 * it as UTF-8 with the built-in public key, and stores the cipher text and the DES key in the
	 * Session. Values are inserted as they are, with no escaping.
	 */
	private void createAuthKey(){
		String mac = getLocalMacAddress();
		// fall back to a fixed placeholder when no MAC address is available
		if("".equals(mac)){
			mac = "02-1323-234";
		}
		String version = m_config.getVersion();
		String mark = m_config.getMark();
		
		UUID uuid = UUID.randomUUID();
		// A UUID string starts with 8 hex digits before its first dash, so this gives an
		// 8-character key such as "a1b2c3d4".
		String desKey = uuid.toString().substring(0, 8);
		
		// The result looks like {"mac":"...","version":"1.0","mark":"m","desKey":"a1b2c3d4"}.
		String authKey = "{";
		authKey += "\"mac\":\"" + mac + "\",";
		authKey += "\"version\":\"" + version + "\",";
		authKey += "\"mark\":\"" + mark + "\",";
		authKey += "\"desKey\":\"" + desKey + "\"";
		authKey += "}";

		try {
			// Both Session setters come after this call, so if encryption throws, the Session
			// keeps its previous auth key and DES key.
			String cipherData = RSAHelper.encode(RSAHelper.getPublicKey(RSA_MODULUS, RSA_PUBLIC_EXPONENT), "UTF-8", authKey);

			m_session.setAuthKey(cipherData);
			m_session.setDesKey(desKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
