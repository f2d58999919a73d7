/*
 * Assembles a whole resume from its parts: single sections (base, job target, skill, language
 * level, self description) and three collections (education, experience, award/certificate). The
 * base and job target setters store clones. The plural collection setters replace the whole
 * collection with a clone, and the singular ones pass one entry to the collection's addInfo. The
 * skill, language level and self description setters keep the caller's object itself. Getters
 * return the stored objects and the collections' live lists, so changes made through them alter
 * this resume.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;

public class ResumeInfo extends Info{
		
	/**
	 * Single sections start null, so their getters return null on a fresh resume, while the
	 * education and experience collections start empty.
	 */
	private ResumeBaseInfo							m_baseInfo = null;
	private ResumeJobTargetInfo						m_jobTargetInfo = null;
	private ResumeEducationInfos					m_educationInfos = new ResumeEducationInfos();
	private ResumeExperienceInfos					m_experienceInfos = new ResumeExperienceInfos();
	private ResumeSkillInfo							m_skillInfo = null;
	private ResumeLanguageLevelInfo					m_languageLevelInfo = null;
	private ResumeSelfDescriptionInfo				m_selfDescriptionInfo = null;
	private ResumeAwardCertificateInfos				m_awardCertificateInfos = new ResumeAwardCertificateInfos();
	
	public ResumeInfo(){
		super("resumeInfo",ModelConstant.RESUME_INFO);
	}
	
	/**
	 * Calls clone on info, so a null argument throws NullPointerException; the same holds for
	 * setJobTargetInfo.
	 */
	public void setBaseInfo(ResumeBaseInfo info){
		this.m_baseInfo = (ResumeBaseInfo) info.clone();
	}
	
	public ResumeBaseInfo getBaseInfo(){
		return this.m_baseInfo;
	}
	
	public void setJobTargetInfo(ResumeJobTargetInfo info){
		this.m_jobTargetInfo = (ResumeJobTargetInfo) info.clone();
	}
	
	public ResumeJobTargetInfo getJobTargetInfo(){
		return this.m_jobTargetInfo;
	}
	
	/**
	 * Despite the set prefix, this appends one cloned entry to the existing list rather than
	 * replacing it; setEducationInfos replaces the whole collection.
	 */
	public void setEducationInfo(ResumeEducationInfo info){
		this.m_educationInfos.addInfo(info);
	}
	
	/**
	 * The new collection has its own list, but by ResumeEducationInfos.clone its entries are the
	 * same objects as in info.
	 */
	public void setEducationInfos(ResumeEducationInfos info){
		this.m_educationInfos = null;
		this.m_educationInfos = (ResumeEducationInfos) info.clone();
	}
	
	public ResumeEducationInfo getEducationInfo(int index){
		return this.m_educationInfos.getInfo(index);
	}
	
	/**
	 * Returns the live list, so adding or removing through it changes this resume directly.
	 */
	public ArrayList<ResumeEducationInfo> getEducationInfos(){
		return this.m_educationInfos.getInfos();
	}
	
	public void setExperienceInfo(ResumeExperienceInfo info){
		this.m_experienceInfos.addInfo(info);
	}
	
	public void setExperienceInfos(ResumeExperienceInfos info){
		this.m_experienceInfos = null;
		this.m_experienceInfos = (ResumeExperienceInfos) info.clone();
	}
	
	public ResumeExperienceInfo getExperienceInfo(int index){
		return this.m_experienceInfos.getInfo(index);
	}
	
	public ArrayList<ResumeExperienceInfo> getExperienceInfos(){
		return this.m_experienceInfos.getInfos();
	}
	
	/**
	 * Stores the caller's object without cloning, so later changes the caller makes to it show up
	 * in this resume.
	 */
	public void setSkillInfo(ResumeSkillInfo info){
		this.m_skillInfo = info;
	}
	
	public ResumeSkillInfo getSkillInfo(){
		return this.m_skillInfo;
	}
	
	public void setLanguageLevelInfo(ResumeLanguageLevelInfo info){
		this.m_languageLevelInfo = info;
	}
	
	public ResumeLanguageLevelInfo getLanguageLevelInfo(){
		return this.m_languageLevelInfo;
	}
	
	public void setSelfDescriptionInfo(ResumeSelfDescriptionInfo info){
		this.m_selfDescriptionInfo = info;
	}
	
	public ResumeSelfDescriptionInfo getSelfDescriptionInfo(){
		return this.m_selfDescriptionInfo;
	}
	
	public void setAwardCertificateInfo(ResumeAwardCertificateInfo info){
		this.m_awardCertificateInfos.addInfo(info);
	}
	
	public void setAwardCertificateInfos(ResumeAwardCertificateInfos infos){
		this.m_awardCertificateInfos = null;
		this.m_awardCertificateInfos = (ResumeAwardCertificateInfos) infos.clone();
	}
	
	public ResumeAwardCertificateInfo getAwardCertificateInfo(int index){
		return this.m_awardCertificateInfos.getInfo(index);
	}
	
	public ArrayList<ResumeAwardCertificateInfo> getAwardCertificateInfos(){
		return this.m_awardCertificateInfos.getInfos();
	}
	
	/**
	 * Each part is cloned in turn; a part that was never set stays null in the copy.
	 */
	@Override
	public ResumeInfo clone() {
		ResumeInfo info = new ResumeInfo();
		
		info.m_baseInfo = this.m_baseInfo == null ? null : (ResumeBaseInfo) this.m_baseInfo.clone();
		info.m_jobTargetInfo = this.m_jobTargetInfo == null ? null : (ResumeJobTargetInfo) this.m_jobTargetInfo.clone();
		info.m_educationInfos = this.m_educationInfos == null ? null : (ResumeEducationInfos) this.m_educationInfos.clone();
		info.m_experienceInfos = this.m_experienceInfos == null ? null : (ResumeExperienceInfos) this.m_experienceInfos.clone();
		info.m_skillInfo = this.m_skillInfo == null ? null : (ResumeSkillInfo) this.m_skillInfo.clone();
		info.m_languageLevelInfo = this.m_languageLevelInfo == null ? null : (ResumeLanguageLevelInfo) this.m_languageLevelInfo.clone();
		info.m_selfDescriptionInfo = this.m_selfDescriptionInfo == null ? null : (ResumeSelfDescriptionInfo) this.m_selfDescriptionInfo.clone();
		info.m_awardCertificateInfos = this.m_awardCertificateInfos == null ? null : (ResumeAwardCertificateInfos) this.m_awardCertificateInfos.clone();
		
		return info;
	}

}
