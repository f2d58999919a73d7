/*
 * Describes one company: a numeric id plus twelve text fields covering name, category, nature,
 * founding date, registered fund, staff count, description and contact details. The constructor
 * tags it with the COMPANY_INFO id and the "companyInfo" name, sets every String to "" and sets
 * the id to -1, so a fresh object returns no nulls. Each setter stores its argument as given, with
 * no checks, so passing null makes the matching getter return null.
 */
package com.rentenix.webapp.model;

/**
 * There is no clone override, so clone() inherits Info's and returns null.
 */
public class CompanyInfo extends Info {
    /**
     * Starts at -1; setId checks neither the range nor the uniqueness of the id.
     */
    private int m_id;
    private String m_name;
    private String m_category;
    private String m_nature;
    /**
     * Date, fund and headcount are kept as text, so nothing here parses or validates them, and
     * whatever format the caller supplies is returned unchanged.
     */
    private String m_establishDate;
    private String m_registeredFund;
    private String m_employees;
    private String m_description;
    private String m_person;
    private String m_tel;
    private String m_email;
    private String m_zip;
    private String m_address;
    
    public CompanyInfo() {
        super("companyInfo", ModelConstant.COMPANY_INFO);
        
        m_id = -1;
        m_name = "";
        m_category = "";
        m_nature = "";
        m_establishDate = "";
        m_registeredFund = "";
        m_employees = "";
        m_description = "";
        m_person = "";
        m_tel = "";
        m_email = "";
        m_zip = "";
        m_address = "";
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
    
    public void setCategory(String category) {
        m_category = category;
    }
    
    public String getCategory() {
        return m_category;
    }
    
    public void setNature(String nature) {
        m_nature = nature;
    }
    
    public String getNature() {
        return m_nature;
    }
    
    public void setEstablishDate(String establishDate) {
        m_establishDate = establishDate;
    }
    
    public String getEstablishDate() {
        return m_establishDate;
    }
    
    public void setRegisteredFund(String registeredFund) {
        m_registeredFund = registeredFund;
    }
    
    public String getRegisteredFund() {
        return m_registeredFund;
    }
    
    public void setEmployees(String employees) {
        m_employees = employees;
    }
    
    public String getEmployees() {
        return m_employees;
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
