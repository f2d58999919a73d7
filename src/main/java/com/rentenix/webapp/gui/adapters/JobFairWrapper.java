/*
 * Holds the text views of one job fair row, kept as its tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class JobFairWrapper {
	TextView m_jobFairName;
	TextView m_jobFairAdd;
	TextView m_jobFairTime;
	TextView m_jobFairArea;
}
