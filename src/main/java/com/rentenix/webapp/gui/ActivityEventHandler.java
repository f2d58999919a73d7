/*
 * Forwards each message posted to an activity's handler to every sub-handler the activity
 * registered, in insertion order, then to the activity's own handleMessage, and finally to the
 * base Handler.
 */
package com.rentenix.webapp.gui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityEventHandler extends Handler {
	
	BaseActivity m_context;
	
	public ActivityEventHandler(BaseActivity context){
		m_context = context;
	}
	
	public void handleMessage(Message msg) {
				
		ArrayList<Handler> handlers = m_context.getSubHandlers();
		Iterator<Handler> iter = handlers.iterator();
		while(iter.hasNext()) {
			Handler handler = iter.next();
			handler.handleMessage(msg);
		}
		
		m_context.handleMessage(msg);
		
		super.handleMessage(msg);
	}
	
}
