/*
 * Reads a uuid and a numeric expire from a reply object, and writes the auth key as a lone JSON
 * string; as a LEAF type, the base adds no brackets around it.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.AuthInfo;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAuthInfoConverter extends JsonDataConverter
{
	public JsonAuthInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.AUTH, JsonDataConverter.LEAF );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		AuthInfo authInfo = new AuthInfo( );
		
		String uuid = info.getString( "uuid" );
		authInfo.setUuid( uuid );
		
		String temp = info.getString( "expire" );
		int expire = Integer.valueOf( temp );
		authInfo.setExpire( expire );
		
		return authInfo;
	}

	public Info parseInfo( JSONArray array ) throws Exception
	{
		return null;
	}

	public String infoToString( Info info ) throws Exception
	{
		String data = "";
		
		AuthInfo authInfo = (AuthInfo)info;
		
		// The key is placed between double quotes as it stands, so key abc becomes "abc", and with
		// the class-name prefix the base adds it becomes "name":"abc".
		data += "\"" + authInfo.getAuthKey( ) + "\"";
		
		return data;
	}
}
