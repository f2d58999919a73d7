/*
 * Package-private fields with no methods, so only classes in the adapters package can read or set
 * them.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

/**
 * Holds the text views of one favorites row; stored as that row's tag.
 */
class JobFavoritRecordWrapper {
	TextView m_job_name;
	TextView m_job_area;
	TextView m_company_name;
	TextView m_added_date;
}
