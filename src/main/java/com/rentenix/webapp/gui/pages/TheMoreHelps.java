/*
 * Shows a static help page from its layout; it registers no listeners and ignores every message.
 */
package com.rentenix.webapp.gui.pages;

import android.os.Bundle;
import android.os.Message;

import com.rentenix.webapp.R;
import com.rentenix.webapp.gui.BaseActivity;

public class TheMoreHelps extends BaseActivity {
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.the_more_helps);
	}

	@Override
	public void onHandleMessage(Message msg) {
	}
}
