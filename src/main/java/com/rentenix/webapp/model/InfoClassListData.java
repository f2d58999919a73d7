/*
 * Id and name are strings that start empty. Entries go in through addData and come back by
 * position through getData, or all at once through getDatas, which returns the live list.
 */
package com.rentenix.webapp.model;

import java.util.ArrayList;

/**
 * One news class and its entries, in the order they were added.
 */
public class InfoClassListData extends Info {
    private String m_id;
    private String m_name;
    private ArrayList<InfoDetailData> m_datas;
    
    public InfoClassListData() {
        super("infoClassList", ModelConstant.INFO_CLASS_LIST);
        
        m_id = "";
        m_name = "";
        m_datas = new ArrayList<InfoDetailData>();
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
    
    public void addData(InfoDetailData data) {
        m_datas.add(data);
    }
    
    public InfoDetailData getData(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0..size-1; for example, index 0
        // on a class with no entries.
        return m_datas.get(index);
    }
    
    public ArrayList<InfoDetailData> getDatas() {
        return m_datas;
    }
}
