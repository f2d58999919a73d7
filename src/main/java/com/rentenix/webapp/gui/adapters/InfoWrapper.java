/*
 * Holds the single title text view of one list row.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class InfoWrapper {
	TextView m_title;
}
