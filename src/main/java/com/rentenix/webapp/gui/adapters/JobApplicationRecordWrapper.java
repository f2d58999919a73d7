/*
 * Holds the text views of one job-application list row.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class JobApplicationRecordWrapper {
	TextView m_job_name;
	TextView m_job_area;
	TextView m_company_name;
	TextView m_application_date;
}
