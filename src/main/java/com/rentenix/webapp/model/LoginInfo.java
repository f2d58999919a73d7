/*
 * Holds a user name, a password and a result code as an Info tagged LOGIN_INFO; its class name is
 * "accountInfo", not a form of the class's own name.
 */
package com.rentenix.webapp.model;

public class LoginInfo extends Info {
    private String m_userName;
    private String m_password;
    private int m_retCode;
    
    public LoginInfo() {
        super("accountInfo", ModelConstant.LOGIN_INFO);
        
        m_userName = "";
        m_password = "";
        m_retCode = -1;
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
    
    @Override
    public Info clone() {
        // A fresh LoginInfo gives the copy the same name and id. The three fields are then copied
        // by setter, so the copy can be changed without touching the original.
        LoginInfo loginInfo = new LoginInfo();
        
        loginInfo.setUserName(m_userName);
        loginInfo.setPassword(m_password);
        loginInfo.setRetCode(m_retCode);
        
        return loginInfo;
    }
}
