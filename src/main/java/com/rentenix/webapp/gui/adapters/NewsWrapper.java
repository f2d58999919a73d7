/*
 * Holds a single text view field for a news title.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class NewsWrapper {
	TextView m_newsTitle;
}
