/*
 * Lets the user toggle auto-login. The checkbox starts from the shared Config, and each change
 * writes the new value back to Config and saves it to the config file.
 */
package com.rentenix.webapp.gui.pages;

import android.os.Bundle;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rentenix.webapp.R;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.UserAgent;

public class TheMoreSystemSettings extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private CheckBox m_isAutoLoginCheckBox;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.the_more_system_settings);
		m_isAutoLoginCheckBox = (CheckBox) findViewById(R.id.common_off_on_checkbox);
		// The listener is attached before setChecked. Restoring a saved true value therefore fires
		// onCheckedChanged, which rewrites the file with the value just read.
		m_isAutoLoginCheckBox.setOnCheckedChangeListener(this);
		Config config = UserAgent.instance().getConfig();
		boolean flag = config.isAutoLogin();
		m_isAutoLoginCheckBox.setChecked(flag);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		boolean flag;
		if(isChecked){
			flag = true;
		} else {
			flag = false;
		}
		Config config = UserAgent.instance().getConfig();
		config.setAutoLogin(flag);
		config.writeToConfigFile(this, "config.txt");
	}

	@Override
	public void onHandleMessage(Message msg) {
	}
}
