/*
 * Describes one job posting: three int fields (job id, status, company id) and eighteen text
 * fields covering the job, its requirements and its contact details, tagged JOB_INFO and named
 * "jobInfo". Ints start at -1 and strings at "", so a fresh object returns no nulls. Each setter
 * stores its argument unchecked. The company is referenced by both id and name, and each is set on
 * its own.
 */
package com.rentenix.webapp.model;

/**
 * There is no clone override, so clone() returns Info's null.
 */
public class JobInfo extends Info {
    /**
     * Stays at -1 until setJobId runs; neither range nor uniqueness is checked.
     */
    private int m_jobId;
    private String m_jobName;
    /**
     * Status is a bare int starting at -1; this class fixes no meaning for its values.
     */
    private int m_status;
    /**
     * setCompanyId and setCompanyName are independent, so changing one leaves the other as it was.
     * Keeping the two matched to one company is up to the caller.
     */
    private int m_companyId;
    private String m_companyName;
    private String m_area;
    /**
     * Publish and end dates are text, so nothing here compares them or checks that the end comes
     * after the publish date.
     */
    private String m_publishDate;
    private String m_endDate;
    private String m_nature;
    private String m_education;
    private String m_sex;
    /**
     * Salary, age, experience and head count are text as well, so any wording, not just numbers,
     * is stored without parsing.
     */
    private String m_salary;
    private String m_age;
    private String m_experience;
    private String m_count;
    private String m_description;
    /**
     * These contact fields belong to this object alone. They are not read from a CompanyInfo, so
     * they can differ from a company's own contact fields.
     */
    private String m_person;
    private String m_tel;
    private String m_email;
    private String m_zip;
    private String m_address;
    
    public JobInfo() {
        super("jobInfo", ModelConstant.JOB_INFO);
        
        m_jobId = -1;
        m_jobName = "";
        m_status = -1;
        m_companyId = -1;
        m_companyName = "";
        m_area = "";
        m_publishDate = "";
        m_endDate = "";
        m_nature = "";
        m_education = "";
        m_sex = "";
        m_salary = "";
        m_age = "";
        m_experience = "";
        m_count = "";
        m_description = "";
        m_person = "";
        m_tel = "";
        m_email = "";
        m_zip = "";
        m_address = "";
    }
    
    public void setJobId(int id) {
        m_jobId = id;
    }
    
    public int getJobId() {
        return m_jobId;
    }
    
    public void setJobName(String jobName) {
        m_jobName = jobName;
    }
    
    public String getJobName() {
        return m_jobName;
    }
    
    public void setStatus(int status) {
        m_status = status;
    }
    
    public int getStatus() {
        return m_status;
    }
    
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    
    public int getCompanyId() {
        return m_companyId;
    }
    
    public void setCompanyName(String companyName) {
        m_companyName = companyName;
    }
    
    public String getCompanyName() {
        return m_companyName;
    }
    
    public void setArea(String area) {
        m_area = area;
    }
    
    public String getArea() {
        return m_area;
    }
    
    public void setPublishDate(String publishDate) {
        m_publishDate = publishDate;
    }
    
    public String getPublishDate() {
        return m_publishDate;
    }
    
    public void setEndDate(String endDate) {
        m_endDate = endDate;
    }
    
    public String getEndDate() {
        return m_endDate;
    }
    
    public void setNature(String nature) {
        m_nature = nature;
    }
    
    public String getNature() {
        return m_nature;
    }
    
    public void setEducation(String education) {
        m_education = education;
    }
    
    public String getEducation() {
        return m_education;
    }
    
    public void setSex(String sex) {
        m_sex = sex;
    }
    
    public String getSex() {
        return m_sex;
    }
    
    public void setSalary(String salary) {
        m_salary = salary;
    }
    
    public String getSalary() {
        return m_salary;
    }
    
    public void setAge(String age) {
        m_age = age;
    }
    
    public String getAge() {
        return m_age;
    }
    
    public void setExperience(String experience) {
        m_experience = experience;
    }
    
    public String getExperience() {
        return m_experience;
    }
    
    public void setCount(String count) {
        m_count = count;
    }
    
    public String getCount() {
        return m_count;
    }
    
    public void setDescription(String description) {
        m_description = description;
    }
    
    public String getDescription() {
        return m_description;
    }
    
    public void setPerson(String person) {
        m_person = person;
    }
    
    public String getPerson() {
        return m_person;
    }
    
    public void setTel(String tel) {
        m_tel = tel;
    }
    
    public String getTel() {
        return m_tel;
    }
    
    public void setEmail(String email) {
        m_email = email;
    }
    
    public String getEmail() {
        return m_email;
    }
    
    public void setZip(String zip) {
        m_zip = zip;
    }
    
    public String getZip() {
        return m_zip;
    }
    
    public void setAddress(String address) {
        m_address = address;
    }
    
    public String getAddress() {
        return m_address;
    }
}
