/*
 * Describes one saved set of job search filters. It has an id and a name for the set, a keyword
 * with an int keyword type, and seven filters (area, job category, date, nature, experience,
 * education, salary), each held as an int id paired with a display name. Every int starts at -1
 * and every string at "", so an untouched filter reads as -1 and "". The id and the name of a pair
 * are set by separate setters, and nothing keeps them in agreement. clone copies all eighteen
 * fields into a new, independent object.
 */
package com.rentenix.webapp.model;

public class JobSearchCondition extends Info {
    private int m_id;
    private String m_name;
    private String m_keyword;
    /**
     * Keyword type is an int starting at -1; this class defines no mapping from its values to
     * search modes.
     */
    private int m_keywordType;
    /**
     * From here on the fields come in id/name pairs. For example, setAreaId(3) changes only
     * areaId, and areaName keeps whatever it held before.
     */
    private int m_areaId;
    private String m_areaName;
    private int m_jobCategoryId;
    private String m_jobCategoryName;
    private int m_dateId;
    private String m_dateName;
    private int m_natureId;
    private String m_natureName;
    private int m_experienceId;
    private String m_experienceName;
    private int m_educationId;
    private String m_educationName;
    private int m_salaryId;
    private String m_salaryName;
    
    public JobSearchCondition() {
        // Shares the "conditions" name with JobSearchConditions, so getClassName cannot tell the
        // two apart; getClassId can (9 here versus 10).
        super("conditions", ModelConstant.JOB_SEARCH_CONDITION);
        
        // Because -1 is the starting id, removeCondition(-1) matches any condition whose id was
        // never set.
        m_id = -1;
        m_name = "";
        m_keyword = "";
        m_keywordType = -1;
        m_areaId = -1;
        m_areaName = "";
        m_jobCategoryId = -1;
        m_jobCategoryName = "";
        m_dateId = -1;
        m_dateName = "";
        m_natureId = -1;
        m_natureName = "";
        m_experienceId = -1;
        m_experienceName = "";
        m_educationId = -1;
        m_educationName = "";
        m_salaryId = -1;
        m_salaryName = "";
    }
    
    /**
     * This id is the key that JobSearchConditions.removeCondition matches on.
     */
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
    
    public void setKeyword(String keyword) {
        m_keyword = keyword;
    }
    
    public String getKeyword() {
        return m_keyword;
    }
    
    public void setKeywordType(int keywordType) {
        m_keywordType = keywordType;
    }
    
    public int getKeywordType() {
        return m_keywordType;
    }
    
    public void setAreaId(int id) {
        m_areaId = id;
    }
    
    public int getAreaId() {
        return m_areaId;
    }
    
    public void setAreaName(String areaName) {
        m_areaName = areaName;
    }
    
    public String getAreaName() {
        return m_areaName;
    }
    
    public void setJobCategoryId(int id) {
        m_jobCategoryId = id;
    }
    
    public int getJobCategoryId() {
        return m_jobCategoryId;
    }
    
    public void setJobCategoryName(String categoryName) {
        m_jobCategoryName = categoryName;
    }
    
    public String getJobCategoryName() {
        return m_jobCategoryName;
    }
    
    public void setDateId(int id) {
        m_dateId = id;
    }
    
    public int getDateId() {
        return m_dateId;
    }
    
    public void setDateName(String dateName) {
        m_dateName = dateName;
    }
    
    public String getDateName() {
        return m_dateName;
    }
    
    public void setNatureId(int id) {
        m_natureId = id;
    }
    
    public int getNatureId() {
        return m_natureId;
    }
    
    public void setNatureName(String natureName) {
        m_natureName = natureName;
    }
    
    public String getNatureName() {
        return m_natureName;
    }
    
    public void setExperienceId(int id) {
        m_experienceId = id;
    }
    
    public int getExperienceId() {
        return m_experienceId;
    }
    
    public void setExperienceName(String experienceName) {
        m_experienceName = experienceName;
    }
    
    public String getExperienceName() {
        return m_experienceName;
    }
    
    public void setEducationId(int id) {
        m_educationId = id;
    }
    
    public int getEducationId() {
        return m_educationId;
    }
    
    public void setEducationName(String educationName) {
        m_educationName = educationName;
    }
    
    public String getEducationName() {
        return m_educationName;
    }
    
    public void setSalaryId(int id) {
        m_salaryId = id;
    }
    
    public int getSalaryId() {
        return m_salaryId;
    }
    
    public void setSalaryName(String salaryName) {
        m_salaryName = salaryName;
    }
    
    public String getSalaryName() {
        return m_salaryName;
    }
    
    @Override
    public Info clone() {
        // Starting from a fresh instance gives the copy the same class name and id; each of the
        // eighteen fields is then copied through its setter. Take a condition whose areaId is -1:
        // after copy.setAreaId(3), the original still reports -1. String fields are shared, but
        // String is immutable, so no text can change through one object and show up in the other.
        JobSearchCondition tempCondition = new JobSearchCondition();
        
        tempCondition.setId(m_id);
        tempCondition.setName(m_name);
        tempCondition.setKeyword(m_keyword);
        tempCondition.setKeywordType(m_keywordType);
        tempCondition.setAreaId(m_areaId);
        tempCondition.setAreaName(m_areaName);
        tempCondition.setJobCategoryId(m_jobCategoryId);
        tempCondition.setJobCategoryName(m_jobCategoryName);
        tempCondition.setDateId(m_dateId);
        tempCondition.setDateName(m_dateName);
        tempCondition.setNatureId(m_natureId);
        tempCondition.setNatureName(m_natureName);
        tempCondition.setExperienceId(m_experienceId);
        tempCondition.setExperienceName(m_experienceName);
        tempCondition.setEducationId(m_educationId);
        tempCondition.setEducationName(m_educationName);
        tempCondition.setSalaryId(m_salaryId);
        tempCondition.setSalaryName(m_salaryName);
        
        // The declared return type is Info, so callers cast the result back to JobSearchCondition
        // to use its getters.
        return tempCondition;
    }
}
