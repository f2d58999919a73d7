package com.rentenix.webapp.gui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Version {
	static public String getVersion(){
		try {
			BaseActivity activity = UserAgent.instance().getActivityManager().getActiveActivity();
		    PackageManager packageManager = activity.getPackageManager();
		    PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0x00004000);
		    String versionName = packageInfo.versionName;
		    int versionCode = packageInfo.versionCode;
		    return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	
	static public String getMark(){
		return "示例品牌";
	}
}
