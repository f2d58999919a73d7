/*
 * Holds one certificate row's four text views as the row's tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.TextView;

class MyResumePreviewCertificateWrapper {
	TextView m_nameView;
	TextView m_dateView;
	TextView m_numberView;
	TextView m_authorityView;
}
