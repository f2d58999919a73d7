/*
 * Holds a user name, an email, a password and a result code as an Info tagged REGISTRATION_INFO;
 * the strings start as "" and the code as -1.
 */
package com.rentenix.webapp.model;

public class RegistrationInfo extends Info {
    private String m_userName;
    private String m_email;
    private String m_password;
    private int m_retCode;
    
    public RegistrationInfo() {
        super("registrationInfo", ModelConstant.REGISTRATION_INFO);
        
        m_userName = "";
        m_email = "";
        m_password = "";
        m_retCode = -1;
    }
    
    public void setUserName(String userName) {
        m_userName = userName;
    }
    
    public String getUserName() {
        return m_userName;
    }
    
    public void setEmail(String email) {
        m_email = email;
    }
    
    public String getEmail() {
        return m_email;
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
        // The no-arg constructor gives the copy the same name and id. The four fields are then
        // copied by setter, so the original and the copy can be changed independently. The method
        // returns Info, so callers cast the result back to RegistrationInfo.
        RegistrationInfo clonedRegistrationInfo = new RegistrationInfo();
        
        clonedRegistrationInfo.setUserName(m_userName);
        clonedRegistrationInfo.setEmail(m_email);
        clonedRegistrationInfo.setPassword(m_password);
        clonedRegistrationInfo.setRetCode(m_retCode);
        
        return clonedRegistrationInfo;
    }
}
