/*
 * Maps the login exchange. It turns a login reply object into an AuthAndLoginInfo and writes the
 * login request body. As a TRUNK type, the base class wraps the written body in braces.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.AuthAndLoginInfo;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAuthAndLoginInfoConverter extends JsonDataConverter
{
	public JsonAuthAndLoginInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.AUTH_AND_LOGIN_INFO, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		AuthAndLoginInfo loginInfo = new AuthAndLoginInfo( );
		
		// opCode arrives as a string and becomes the return code; a non-numeric value throws
		// NumberFormatException out of the method.
		String temp = info.getString( "opCode" );
		int code = Integer.valueOf( temp );
		loginInfo.setRetCode( code );
		// Only a zero code carries a session, so uuid and expire are read only then; for any other
		// code they stay unset.
		if ( code == 0 )
		{
			temp = info.getString( "uuid" );
			loginInfo.setUuid( temp );
			
			code = Integer.valueOf( info.getString( "expire" ) );
			loginInfo.setExpire( code );
		}
		
		return loginInfo;
	}

	public Info parseInfo( JSONArray array ) throws Exception
	{
		return null;
	}

	public String infoToString( Info info ) throws Exception
	{
		AuthAndLoginInfo loginInfo = (AuthAndLoginInfo)info;
		
		String data = "";
		
		String authInfo = loginInfo.getAuthInfo( );
		String userName = loginInfo.getUserName( );
		String password = loginInfo.getPassword( );
		
		// Each value is escaped by JSONObject.quote, and the result is a bare member list such as
		// "authInfo":"k","accountInfo":{"userName":"u","password":"p"}, without outer braces.
		data += "\"authInfo\":" + JSONObject.quote( authInfo ) + ",";
		
		data += "\"accountInfo\":{";
		data += "\"userName\":" + JSONObject.quote( userName ) + ",";
		data += "\"password\":" + JSONObject.quote( password );
		data += "}";
				
		return data;
	}
}
