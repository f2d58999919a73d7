/*
 * Supplies the app's version name, read from the package manager through UserAgent's active
 * activity, and a fixed mark string.
 */
package com.rentenix.webapp.gui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Version {
	static public String getVersion(){
		try {
			BaseActivity activity = UserAgent.instance().getActivityManager().getActiveActivity();
		    PackageManager packageManager = activity.getPackageManager();
		    PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		    return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returned when the package manager cannot find this package.
			return "";
		}
	}
	
	static public String getMark(){
		return "示例品牌";
	}
}
