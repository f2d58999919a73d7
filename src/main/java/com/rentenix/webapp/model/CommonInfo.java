/*
 * A node's id starts at -1 and its name starts empty until they are set. Children are added one at
 * a time through addCommonInfo. getInfos hands back that same list, so callers walk or change the
 * tree in place.
 */
package com.rentenix.webapp.model;

import java.util.ArrayList;

/**
 * One node of a common-data tree (areas, categories and so on): an id, a name and its children,
 * in the order they were added.
 */
public class CommonInfo extends Info {
    private int m_id;
    private String m_name;
    private ArrayList<CommonInfo> m_commonInfos;
    
    public CommonInfo() {
        // Every node carries the tag "area" and ModelConstant.COMMON, whatever kind of list it
        // belongs to.
        super("area", ModelConstant.COMMON);
        
        m_id = -1;
        m_name = "";
        m_commonInfos = new ArrayList<CommonInfo>();
    }
    
    public void setId(int id) {
        m_id = id;
    }
    
    public int getId() {
        return m_id;
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    public String getName() {
        return m_name;
    }
    
    public void addCommonInfo(CommonInfo commonInfo) {
        m_commonInfos.add(commonInfo);
    }
    
    /**
     * Returns the live list, not a copy; a leaf has an empty list.
     */
    public ArrayList<CommonInfo> getInfos() {
        return m_commonInfos;
    }
}
