/*
 * Bundles a user name, password, auth text, a uuid, an expiry number and a result code into one
 * Info tagged AUTH_AND_LOGIN_INFO and named "authAndLoginInfo". A fresh instance reads as empty
 * strings and -1 until its setters fill it.
 */
package com.rentenix.webapp.model;

public class AuthAndLoginInfo extends Info {
    private String m_authInfo;
    private String m_userName;
    private String m_password;
    private int m_retCode;
    private String m_uuid;
    private int m_expire;
    
    public AuthAndLoginInfo() {
        super("authAndLoginInfo", ModelConstant.AUTH_AND_LOGIN_INFO);
        m_authInfo = "";
        m_userName = "";
        m_password = "";
        m_retCode = -1;
        m_uuid = "";
        m_expire = -1;
    }
    
    public void setAuthInfo(String authInfo) {
        m_authInfo = authInfo;
    }
    
    public String getAuthInfo() {
        return m_authInfo;
    }
    
    public void setUserName(String userName) {
        m_userName = userName;
    }
    
    public String getUserName() {
        return m_userName;
    }
    
    public void setPassword(String password) {
        m_password = password;
    }
    
    public String getPassword() {
        return m_password;
    }
    
    public void setRetCode(int retCode) {
        m_retCode = retCode;
    }
    
    public int getRetCode() {
        return m_retCode;
    }
    
    public void setUuid(String uuid) {
        m_uuid = uuid;
    }
    
    public String getUuid() {
        return m_uuid;
    }
    
    public void setExpire(int expire) {
        m_expire = expire;
    }
    
    public int getExpire() {
        return m_expire;
    }
    
    @Override
    public Info clone() {
        // The copy starts from the no-arg constructor, so it gets the same class name and id. Each
        // of the six fields is then copied by setter. The copy shares the original's String
        // objects, but a later setter call on either object leaves the other untouched.
        AuthAndLoginInfo authAndLoginInfo = new AuthAndLoginInfo();
        
        authAndLoginInfo.setAuthInfo(m_authInfo);
        authAndLoginInfo.setUserName(m_userName);
        authAndLoginInfo.setPassword(m_password);
        authAndLoginInfo.setRetCode(m_retCode);
        authAndLoginInfo.setUuid(m_uuid);
        authAndLoginInfo.setExpire(m_expire);
        
        return authAndLoginInfo;
    }
}
