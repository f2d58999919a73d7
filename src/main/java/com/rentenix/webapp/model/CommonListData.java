/*
 * Keeps a version number, starting at 0, and an ordered, growable list of CommonInfo items under
 * the COMMON_LIST id and the "areaList" name.
 */
package com.rentenix.webapp.model;

import java.util.ArrayList;

public class CommonListData extends Info {
    private int m_version;
    private ArrayList<CommonInfo> m_commonInfos;
    
    public CommonListData() {
        super("areaList", ModelConstant.COMMON_LIST);
        
        m_version = 0;
        m_commonInfos = new ArrayList<CommonInfo>();
    }
    
    public void setVersion(int version) {
        m_version = version;
    }
    
    public int getVersion() {
        return m_version;
    }
    
    public void addCommonInfo(CommonInfo commonInfo) {
        m_commonInfos.add(commonInfo);
    }
    
    public CommonInfo getCommonInfo(int index) {
        return m_commonInfos.get(index);
    }
    
    /**
     * Returns the backing list itself, so any change made through it changes this object.
     */
    public ArrayList<CommonInfo> getInfos() {
        return m_commonInfos;
    }
}
