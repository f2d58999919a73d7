/*
 * Holds the icon and label views of one home grid cell, kept as its tag.
 */
package com.rentenix.webapp.gui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ImgTextWrapper {
	ImageView m_imageView;
	TextView m_textView;
}
