/*
 * Carries an old password, a new password and a result code, as an Info tagged PASSWORD_INFO and
 * named "passwordInfo". It has no clone override, so clone() returns null.
 */
package com.rentenix.webapp.model;

public class PasswordInfo extends Info {
    private String m_oldPassword;
    private String m_newPassword;
    /**
     * The constructor leaves this unassigned, so it starts at Java's default of 0.
     */
    private int m_retCode;
    
    public PasswordInfo() {
        super("passwordInfo", ModelConstant.PASSWORD_INFO);
        
        m_oldPassword = "";
        m_newPassword = "";
    }
    
    public void setOldPassword(String oldPassword) {
        m_oldPassword = oldPassword;
    }
    
    public String getOldPassword() {
        return m_oldPassword;
    }
    
    public void setNewPassword(String newPassword) {
        m_newPassword = newPassword;
    }
    
    public String getNewPassword() {
        return m_newPassword;
    }
    
    public void setRetCode(int retCode) {
        m_retCode = retCode;
    }
    
    public int getRetCode() {
        return m_retCode;
    }
}
