/*
 * Sends user feedback and reads the reply's operation code. The body written is two escaped
 * members, content and contact, which the base wraps in braces as a TRUNK type.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.FeedBackInfo;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFeedBackInfoConverter extends JsonDataConverter
{
	public JsonFeedBackInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.FEEDBACK_INFO, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		FeedBackInfo feedBackInfo = new FeedBackInfo( );
		
		String temp = info.getString( "opCode" );
		if ( temp != null )
		{
			// A missing opCode throws JSONException and a non-numeric one throws
			// NumberFormatException; both leave this method.
			int code = Integer.valueOf( temp );
			feedBackInfo.setOpCode( code );
		}
		
		return feedBackInfo;
	}

	public Info parseInfo( JSONArray array ) throws Exception
	{
		return null;
	}

	public String infoToString( Info info ) throws Exception
	{
		FeedBackInfo feedBackInfo = (FeedBackInfo)info;
		
		String data = "";
		
		String content = feedBackInfo.getContent( );
		String contact = feedBackInfo.getContact( );
		
		// For example, content hi and contact me give "content":"hi","contact":"me".
		data += "\"content\":" + JSONObject.quote( content ) + ",";
		data += "\"contact\":" + JSONObject.quote( contact ); 
		
		return data;		
	}
}
