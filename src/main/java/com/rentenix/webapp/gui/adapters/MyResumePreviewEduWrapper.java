/*
 * Holds one education preview row's four text views as its tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class MyResumePreviewEduWrapper {
	TextView m_schoolNameView;
	TextView m_specialtyView;
	TextView m_certificateView;
	TextView m_durationView;
}
