/*
 * Holds the basic personal section of a resume as an Info tagged RESUME_BASE_INFO: name, contact
 * details, age, height, birthday, address and interests alongside the coded fields. Every int
 * starts at -1 and every string starts empty, and each setter stores its argument as given with no
 * validation. clone builds a new instance and copies all twenty-three fields one by one, which is
 * how callers get a detached copy.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

/**
 * Coded fields come as an id plus a display name (personal state, sex, residence, native place,
 * nation, politics status, marital status); each half is set separately and nothing keeps the pair
 * matched.
 */
public class ResumeBaseInfo extends Info {
	private static final long serialVersionUID = 3700514553840978934L;

	private int m_personalStateId = -1;
	private String m_personalStateName = "";
	private String m_name = "";
	private int m_sexId = -1;
	private String m_sexName = "";
	/**
	 * Age is stored on its own and is not derived from the birthday string, so the two can
	 * disagree.
	 */
	private int m_age = -1;
	/**
	 * Phone and email are free strings, and no format check happens here.
	 */
	private String m_mobilePhone = "";
	private String m_email = "";
	/**
	 * Residence and native place are separate coded fields, each with its own id and name pair.
	 */
	private int m_currentResidenceId = -1;
	private String m_currentResidenceName = "";
	private int m_nativePlaceId = -1;
	private String m_nativePlaceName = "";
	/**
	 * Stored as a plain string in whatever format the caller supplies.
	 */
	private String m_birthday = "";
	private int m_nationId = -1;
	private String m_nationName = "";
	private int m_politicsStatusId = -1;
	private String m_politicsStatusName = "";
	private int m_maritalStatusId = -1;
	private String m_maritalStatusName = "";
	/**
	 * Height is a bare int with no unit stored beside it, and it stays -1 until setHeight runs.
	 */
	private int m_height = -1;
	private String m_contactAddress = "";
	/**
	 * Stored as a string rather than a number, so leading zeros survive.
	 */
	private String m_zipCode = ""; 
	/**
	 * A single free-text string; multiple interests are not split into a list.
	 */
	private String m_interests = "";
	
	public ResumeBaseInfo() {
		super("resumeBaseInfo", ModelConstant.RESUME_BASE_INFO);
	}
	
	public void setPersonalStateId(int id) {
		m_personalStateId = id;
	}
	
	public int getPersonalStateId() {
		return m_personalStateId;
	}
	
	public void setPersonalStateName(String name) {
		m_personalStateName = name;
	}
	
	public String getPersonalStateName() {
		return m_personalStateName;
	}
	
	public void setName(String name) {
		m_name = name;
	}
	
	public String getName() {
		return m_name;
	}
	
	public void setSexId(int id) {
		m_sexId = id;
	}
	
	public int getSexId () {
		return m_sexId;
	}
	
	public void setSexName(String name) {
		m_sexName = name;
	}
	
	public String getSexName() {
		return m_sexName;
	}
	
	/**
	 * Accepts any int, including negatives; because -1 is also the initial value, it cannot be
	 * told apart from an explicit setAge(-1).
	 */
	public void setAge(int age) {
		m_age = age;
	}
	
	public int getAge() {
		return m_age;
	}
	
	public void setMobilePhone(String phone) {
		m_mobilePhone = phone;
	}
	
	public String getMobilePhone() {
		return m_mobilePhone;
	}
	
	public void setEmail(String email) {
		m_email = email;
	}
	
	public String getEmail() {
		return m_email;
	}
	
	public void setCurrentResidenceId(int id) {
		m_currentResidenceId = id;
	}
	
	public int getCurrentResidenceId() {
		return m_currentResidenceId;
	}
	
	public void setCurrentResidenceName(String name) {
		m_currentResidenceName = name;
	}
	
	public String getCurrentResidenceName() {
		return m_currentResidenceName;
	}
	
	public void setNativePlaceId(int id) {
		m_nativePlaceId = id;
	}
	
	public int getNativePlaceId() {
		return m_nativePlaceId;
	}
	
	public void setNativePlaceName(String place) {
		m_nativePlaceName = place;
	}
	
	public String getNativePlaceName() {
		return m_nativePlaceName;
	}
	
	public void setBirthday(String day) {
		m_birthday = day;
	}
	
	public String getBirthday() {
		return m_birthday;
	}
	
	public void setNationId(int id) {
		m_nationId = id;
	}
	
	public int getNationId() {
		return m_nationId;
	}
	
	public void setNationName(String nation) {
		m_nationName = nation;
	}
	
	public String getNationName() {
		return m_nationName;
	}
	
	public void setPoliticsStatusId(int id) {
		m_politicsStatusId = id;
	}
	
	public int getPoliticsStatusId() {
		return m_politicsStatusId;
	}
	
	public void setPoliticsStatusName(String name) {
		m_politicsStatusName = name;
	}
	
	public String getPoliticsStatusName() {
		return m_politicsStatusName;
	}
	
	public void setMaritalStatusId(int id) {
		m_maritalStatusId = id;
	}
	
	public int getMaritalStatusId() {
		return m_maritalStatusId;
	}
	
	public void setMaritalStatusName(String name) {
		m_maritalStatusName = name;
	}
	
	public String getMaritalStatusName() {
		return m_maritalStatusName;
	}
	
	public void setHeight(int height) {
		m_height = height;
	}
	
	public int getHeight() {
		return m_height;
	}
	
	public void setContactAddress(String address) {
		m_contactAddress = address;
	}
	
	public String getContactAddress() {
		return m_contactAddress;
	}
	
	public void setZipCode(String zipCode) {
		m_zipCode = zipCode;
	}
	
	public String getZipCode() {
		return m_zipCode;
	}
	
	public void setInterests(String interests) {
		m_interests = interests;
	}
	
	public String getInterests() {
		return m_interests;
	}
	
	/**
	 * Copies field by field rather than relying on Object.clone, so any new field added to the
	 * class must also be added here, or the copy will keep that field's default.
	 */
	@Override
	public Info clone() {
		// Going through the constructor gives the copy the same Info name and type as any fresh
		// ResumeBaseInfo.
		ResumeBaseInfo info = new ResumeBaseInfo();
		
		info.m_personalStateId = m_personalStateId;
		info.m_personalStateName = m_personalStateName;
		info.m_name = m_name;
		info.m_sexId = m_sexId;
		info.m_sexName = m_sexName;
		info.m_age  = m_age;
		info.m_mobilePhone = m_mobilePhone;
		info.m_email = m_email;
		info.m_currentResidenceId = m_currentResidenceId;
		info.m_currentResidenceName = m_currentResidenceName;
		info.m_nativePlaceId = m_nativePlaceId;
		info.m_nativePlaceName = m_nativePlaceName;
		info.m_birthday = m_birthday;
		info.m_nationId = m_nationId;
		info.m_nationName = m_nationName;
		info.m_politicsStatusId = m_politicsStatusId;
		info.m_politicsStatusName = m_politicsStatusName;
		info.m_maritalStatusId = m_maritalStatusId;
		info.m_maritalStatusName = m_maritalStatusName;
		info.m_height = m_height;
		info.m_contactAddress = m_contactAddress;
		info.m_zipCode = m_zipCode;
		info.m_interests = m_interests;
		
		return info;
	}
}
