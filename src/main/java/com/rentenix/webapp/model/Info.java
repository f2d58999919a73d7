/*
 * Base for the model classes: a subclass constructor fixes a name string and an int id, and
 * neither can change afterwards.
 */
package com.rentenix.webapp.model;

import java.io.Serializable;

public class Info implements Serializable {
    private static final long serialVersionUID = 1L;
    private String m_className;
    private int    m_classId;
    
    public Info(String className, int classId) {
        m_className = className;
        m_classId = classId;
    }
    
    public String getClassName() {
        return m_className;
    }
    
    public int getClassId() {
        return m_classId;
    }
    
    @Override
    public Info clone() {
        return null;
    }
}
