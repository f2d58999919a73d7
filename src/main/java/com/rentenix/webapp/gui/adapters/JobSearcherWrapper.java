/*
 * Caches a saved search row's name and detail text views and its checkbox.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class JobSearcherWrapper {
	TextView m_jobSearcher_name;
	TextView m_jobSearcher_detail;
	CheckBox m_jobSearcher_checkBox;
}
