/*
 * Holds one education row's views, kept as the row's tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class MyResumeEducationTrainingWrapper {
	TextView m_schoolName;
	TextView m_name;
	CheckBox m_infoCheckBox;
}
