/*
 * Holds one work row's three text views and checkbox, kept as its tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class MyResumeWorkExperienceWrapper {
	TextView m_companyNameView;
	TextView m_startDateView;
	TextView m_endDateView;
	CheckBox m_infoCheckBox;
}
