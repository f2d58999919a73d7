/*
 * Tracks which BaseActivity is in front and which one launched it, and moves between screens. A
 * forward call remembers the launcher as previous and clears the active slot. The new activity's
 * onCreate or onResume then registers itself as active and copies that previous link. goBack
 * restores the active slot from the finishing activity's own previous link. A remembered target
 * class name blocks repeated launches of the same screen, such as a double tap.
 */
package com.rentenix.webapp.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.rentenix.webapp.gui.pages.Home;

public class ActivityManager {

	private UserAgent m_ua;
	private BaseActivity m_activeActivity;
	private BaseActivity m_prevActivity;
	private String m_intentClassName;

	public ActivityManager(UserAgent ua) {
		m_ua = ua;
		m_activeActivity = null;
		m_prevActivity = null;
		m_intentClassName = "";
	}

	public void setActiveActivity(BaseActivity activity) {
		m_activeActivity = activity;
	}

	public BaseActivity getActiveActivity() {
		return m_activeActivity;
	}

	public BaseActivity getPrevActivity() {
		return m_prevActivity;
	}

	public void goHome() {
		if (m_activeActivity != null) {
			m_prevActivity = m_activeActivity;
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(m_activeActivity, Home.class);
			m_activeActivity.startActivity(intent);
			m_prevActivity.finish();
			m_prevActivity = null;
			m_intentClassName = "";
		}
	}

	public void goForward(Context context, Intent intent,boolean isNeedProcessMoreThanOneClick) {
		Log.v("webapp", "goForward()");
		String className = intent.getComponent().getClassName();
		// A case-insensitive match against the last launched class suppresses a second launch of
		// the same target. goHome or goBack resets the name to empty and ends the block, and
		// passing true bypasses it.
		if (isNeedProcessMoreThanOneClick==true || className.compareToIgnoreCase(m_intentClassName) != 0) {
			m_intentClassName = className;
			BaseActivity activity = (BaseActivity) context;
			m_prevActivity = activity;
			m_activeActivity = null;
			activity.startActivity(intent);
		}
	}

	public void goForwardForResult(Context context, Intent intent,int requestCode,boolean isNeedProcessMoreThanOneClick) {
		Log.v("webapp", "goForwardForResult()");
		String className = intent.getComponent().getClassName();
		if (isNeedProcessMoreThanOneClick==true || className.compareToIgnoreCase(m_intentClassName) != 0) {
			m_intentClassName = className;
			BaseActivity activity = (BaseActivity) context;
			m_prevActivity = activity;
			m_activeActivity = null;
			activity.startActivityForResult(intent,requestCode);
		}
	}

	public void goBack() {
		if (m_activeActivity != null) {
			m_intentClassName = "";
			BaseActivity activity = m_activeActivity;
			// The active slot becomes the finishing activity's predecessor, which may be null; the
			// previous link is then taken from that predecessor's own link.
			m_activeActivity = activity.getPrevActivity();
			if (m_activeActivity != null) {
				m_prevActivity = m_activeActivity.getPrevActivity();
			}
			activity.finish();
		}
	}

	public void sendMessage(Message msg) {
		if (m_activeActivity != null) {
			m_activeActivity.sendMessage(msg);
		}
	}

}
