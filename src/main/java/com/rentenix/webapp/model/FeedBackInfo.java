/*
 * Carries a feedback text, a contact string and an operation code, as an Info tagged FEEDBACK_INFO
 * and named "feedBackInfo".
 */
package com.rentenix.webapp.model;

/**
 * Without a clone override, clone() returns Info's null.
 */
public class FeedBackInfo extends Info {
    private String m_content;
    private String m_contact;
    private int m_opCode;
    
    public FeedBackInfo() {
        super("feedBackInfo", ModelConstant.FEEDBACK_INFO);
        
        m_content = "";
        m_contact = "";
        // The operation code starts at -1, and setOpCode stores any value without checks.
        m_opCode = -1;
    }
    
    public void setContent(String content) {
        m_content = content;
    }
    
    public String getContent() {
        return m_content;
    }
    
    public void setContact(String contact) {
        m_contact = contact;
    }
    
    public String getContact() {
        return m_contact;
    }
    
    public void setOpCode(int opCode) {
        m_opCode = opCode;
    }
    
    public int getOpCode() {
        return m_opCode;
    }
}
