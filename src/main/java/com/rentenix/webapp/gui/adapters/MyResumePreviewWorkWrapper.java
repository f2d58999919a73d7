/*
 * Holds the eight text views of one work preview row, kept as the row's tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class MyResumePreviewWorkWrapper {
	TextView m_durationView;
	TextView m_companynameView;
	TextView m_companynatureView;
	TextView m_industryCategoryView;
	TextView m_positionView;
	TextView m_salaryView;
	TextView m_descriptionView;
	TextView m_leaveReasonView;
}
