/*
 * Holds six per-user integer figures in an Info tagged PERSONAL_INFO: views, logins, score,
 * invitations, applications and collected items. Each one is -1 until its setter runs, so 0 and
 * unset can be told apart, and nothing checks for negative values.
 */
package com.rentenix.webapp.model.myjoobbe;

import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

public class PersonalInfo extends Info {
	private static final long serialVersionUID = -2099708523424699306L;

	private int m_viewCount = -1;
	private int m_logedCount = -1;
	private int m_score = -1;
	private int m_invitedCount = -1;
	private int m_appliedCount = -1;
	/**
	 * Set independently of the other counts; nothing keeps the counts consistent with each other
	 * or with the score.
	 */
	private int m_collectedCount = -1;
	
	public PersonalInfo(){
		super("personalInfo", ModelConstant.PERSONAL_INFO);
	}
	
	public void setViewCount(int count) {
		m_viewCount = count;
	}
	
	public int getViewCount() {
		return m_viewCount;
	}
	
	public void setLogedCount(int count) {
		m_logedCount = count;
	}
	
	public int getLogedCount() {
		return m_logedCount;
	}
	
	public void setScore(int score) {
		m_score = score;
	}
	
	public int getScore() {
		return m_score;
	}
	
	public void setInvitedCount(int count) {
		m_invitedCount = count;
	}
	
	public int getInvitedCount() {
		return m_invitedCount;
	}
	
	public void setAppliedCount(int count) {
		m_appliedCount = count;
	}
	
	public int getAppliedCount() {
		return m_appliedCount;
	}
	
	public void setCollectedCount(int count) {
		m_collectedCount = count;
	}
	
	public int getCollectedCount() {
		return m_collectedCount;
	}
}
