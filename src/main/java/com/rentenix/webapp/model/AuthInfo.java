/*
 * Holds an auth key, a uuid and an expiry number as an Info tagged AUTH and named "authInfo",
 * starting from empty strings and -1.
 */
package com.rentenix.webapp.model;

/**
 * There is no clone override, so clone() falls through to Info and returns null.
 */
public class AuthInfo extends Info {
    private String m_authKey;
    private String m_uuid;
    private int m_expire;
    
    public AuthInfo() {
        super("authInfo", ModelConstant.AUTH);
        m_authKey = "";
        m_uuid = "";
        m_expire = -1;
    }
    
    public void setAuthKey(String authKey) {
        m_authKey = authKey;
    }
    
    public String getAuthKey() {
        return m_authKey;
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
}
