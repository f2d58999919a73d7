/*
 * Shows the about page. The installed version from Version fills the version text, and three rows
 * hand off to other apps through implicit intents: one opens the dialer with a fixed number, and
 * two open fixed web addresses in a browser. Incoming messages are ignored.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Version;

public class TheMoreAboutUs extends BaseActivity {
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.the_more_about_us);
		TextView view = (TextView) findViewById(R.id.version);
		view.setText(Version.getVersion());

		RelativeLayout tel_num_btn = (RelativeLayout) findViewById(R.id.tel_num);
		tel_num_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:4000000000");
				// ACTION_DIAL only fills in the dialer and the user still places the call, so no
				// call permission is needed.
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
			}
		});

		RelativeLayout web_url_btn = (RelativeLayout) findViewById(R.id.web_url);
		web_url_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.webapp.example");
				// ACTION_VIEW on an http URI lets the system choose a browser. startActivity
				// throws ActivityNotFoundException if no app can handle it.
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		RelativeLayout wap_url_btn = (RelativeLayout) findViewById(R.id.wap_url);
		wap_url_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://wap.webapp.example");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
	}

	@Override
	public void onHandleMessage(Message msg) {
	}

}
