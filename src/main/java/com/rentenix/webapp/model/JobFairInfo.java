/*
 * Describes one job fair: a numeric id plus eight text fields for name, area, address, date,
 * company details, job details, route and description, tagged JOB_FAIR and named "jobFairInfo".
 * Strings start as "" and the id as -1. The setters store whatever they get, null included.
 */
package com.rentenix.webapp.model;

/**
 * There is no clone override, so clone() yields Info's null.
 */
public class JobFairInfo extends Info {
    private int m_id;
    private String m_name;
    private String m_area;
    private String m_address;
    /**
     * The date is plain text; nothing here parses it or checks its format.
     */
    private String m_date;
    /**
     * Company and job details are single strings rather than lists, so any structure inside them
     * is left to whoever writes and reads them.
     */
    private String m_companysDetail;
    private String m_jobsDetail;
    private String m_route;
    private String m_description;
    
    public JobFairInfo() {
        super("jobFairInfo", ModelConstant.JOB_FAIR);
        
        m_id = -1;
        m_name = "";
        m_area = "";
        m_address = "";
        m_date = "";
        m_companysDetail = "";
        m_jobsDetail = "";
        m_route = "";
        m_description = "";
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
    
    public void setArea(String area) {
        m_area = area;
    }
    
    public String getArea() {
        return m_area;
    }
    
    public void setAddress(String address) {
        m_address = address;
    }
    
    public String getAddress() {
        return m_address;
    }
    
    public void setDate(String date) {
        m_date = date;
    }
    
    public String getDate() {
        return m_date;
    }
    
    public void setCompanysDetail(String companysDetail) {
        m_companysDetail = companysDetail;
    }
    
    public String getCompanysDetail() {
        return m_companysDetail;
    }
    
    public void setJobsDetail(String jobsDetail) {
        m_jobsDetail = jobsDetail;
    }
    
    public String getJobsDetail() {
        return m_jobsDetail;
    }
    
    public void setRoute(String route) {
        m_route = route;
    }
    
    public String getRoute() {
        return m_route;
    }
    
    public void setDescription(String description) {
        m_description = description;
    }
    
    public String getDescription() {
        return m_description;
    }
}
