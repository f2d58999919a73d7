/*
 * Holds the language ability section of a resume. The puTongHua, yueYu and spoken English levels
 * are each kept as an id with its display name, alongside a flag for an English major, a free-text
 * English level and a free-text other field. Getters and setters pass values straight through.
 * clone copies all nine fields into a new instance, which ResumeInfo.clone uses when copying a
 * resume.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class ResumeLanguageLevelInfo extends Info{

	private int 	m_puTongHuaLevelId = -1;
	private String	m_puTongHuaLevelName = "";
	private int  	m_yueYuLevelId = -1;
	private String 	m_yueYuLevelName = "";
	/**
	 * Defaults to false, so a fresh instance reports not an English major until
	 * setIsEnglishMajor(true) is called.
	 */
	private boolean m_isEnglishMajor = false;
	/**
	 * Unlike spoken English, the written English level has no id, only a string stored as entered.
	 */
	private String	m_englishLevel = "";
	private int 	m_spokenEnglishLevelId = -1;
	private String	m_spokenEnglishLevelName = "";
	private String 	m_other = "";
	
	public ResumeLanguageLevelInfo(){
		super("resumeLanguageLevelInfo",ModelConstant.RESUME_LANGUAGE_LEVEL_INFO);
	}
	
	public void setPuTongHuaLevelId(int id){
		this.m_puTongHuaLevelId = id;
	}
	
	public int getPuTongHuaLevelId(){
		return this.m_puTongHuaLevelId;
	}
	
	public void setPuTongHuaLevelName(String name){
		this.m_puTongHuaLevelName = name;
	}
	
	public String getPuTongHuaLevelName(){
		return this.m_puTongHuaLevelName;
	}
	
	public void setYueYuLevelId(int id){
		this.m_yueYuLevelId = id;
	}
	
	public int getYueYuLevelId(){
		return this.m_yueYuLevelId;
	}
	
	public void setYueYuLevelName(String name){
		this.m_yueYuLevelName = name;
	}
	
	public String getYueYuLevelName(){
		return this.m_yueYuLevelName;
	}
	
	public void setIsEnglishMajor(boolean flag){
		this.m_isEnglishMajor = flag;
	}
	
	public boolean isEnglishMajor(){
		return this.m_isEnglishMajor;
	}
	
	public void setEnglishLevel(String level){
		this.m_englishLevel = level;
	}
	
	public String getEnglishLevel(){
		return this.m_englishLevel;
	}
	
	public void setSpokenEnglishLevelId(int id){
		this.m_spokenEnglishLevelId = id;
	}
	
	public int getSpokenEnglishLevelId(){
		return this.m_spokenEnglishLevelId;
	}
	
	public void setSpokenEnglishLevelName(String name){
		this.m_spokenEnglishLevelName = name;
	}
	
	public String getSpokenEnglishLevelName(){
		return this.m_spokenEnglishLevelName;
	}
	
	public void setOther(String other){
		this.m_other = other;
	}
	
	public String getOther(){
		return this.m_other;
	}
	
	@Override
	public Info clone() {
		// The boolean and ints copy by value and the strings are immutable, so the clone shares no
		// mutable state with this object.
		ResumeLanguageLevelInfo info = new ResumeLanguageLevelInfo();
		
		info.m_puTongHuaLevelId = this.m_puTongHuaLevelId;
		info.m_puTongHuaLevelName = this.m_puTongHuaLevelName;
		info.m_yueYuLevelId = this.m_yueYuLevelId;
		info.m_yueYuLevelName = this.m_yueYuLevelName;
		info.m_isEnglishMajor = this.m_isEnglishMajor;
		info.m_englishLevel = this.m_englishLevel;
		info.m_spokenEnglishLevelId = this.m_spokenEnglishLevelId;
		info.m_spokenEnglishLevelName = this.m_spokenEnglishLevelName;
		info.m_other = this.m_other;
		
		return info;
	}
	
}
