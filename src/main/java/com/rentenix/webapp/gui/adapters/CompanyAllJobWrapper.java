/*
 * Holds the text views of one company job row, kept as its tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class CompanyAllJobWrapper {
	TextView m_job_name;
	TextView m_job_area;
	TextView m_publish_date;
	TextView m_job_employees;
}
