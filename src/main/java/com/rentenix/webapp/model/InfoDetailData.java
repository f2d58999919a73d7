/*
 * Plain holder of id, name and content strings, tagged "infoDetail" with ModelConstant.INFO_DETAIL
 * for the Info base. The setters store whatever they are given, including null.
 */
package com.rentenix.webapp.model;

/**
 * One news entry. All fields start empty, content included, since it is optional on the wire.
 */
public class InfoDetailData extends Info {
    private String m_id;
    private String m_name;
    private String m_content;
    
    public InfoDetailData() {
        super("infoDetail", ModelConstant.INFO_DETAIL);
        
        m_id = "";
        m_name = "";
        m_content = "";
    }
    
    public void setId(String id) {
        m_id = id;
    }
    
    public String getId() {
        return m_id;
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    public String getName() {
        return m_name;
    }
    
    public void setContent(String content) {
        m_content = content;
    }
    
    public String getContent() {
        return m_content;
    }
}
