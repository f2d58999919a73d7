/*
 * Stand-in for the analytics SDK's StatService, which no registry here serves: only the two
 * calls the app makes, and they record nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	/**
	 * The body is empty here, whereas the SDK's onResume starts counting a page visit.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
