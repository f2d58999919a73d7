/*
 * Caches one award or certificate row's name and date views and its checkbox.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class MyResumeAwardCertificateWrapper {
	TextView m_certificateView;
	TextView m_dateView;
	CheckBox m_infoCheckBox;
}
