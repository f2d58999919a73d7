/*
 * Holds the four text views of one interview notice row, kept as its tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class InterviewNoticeWrapper {
	TextView m_job_name;
	TextView m_job_area;
	TextView m_company_name;
	TextView m_invited_date;
}
