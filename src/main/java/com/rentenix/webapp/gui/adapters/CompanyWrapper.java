/*
 * Holds the two text views, m_companyname and m_viewtime, of one list row.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class CompanyWrapper {
	TextView m_companyname;
	TextView m_viewtime;
}
