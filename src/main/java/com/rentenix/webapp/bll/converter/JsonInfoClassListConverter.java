/*
 * Reads a class heading, made of a classId and a className, with its list of entries, each parsed
 * by the INFO_DETAIL converter from the ServiceManager. Writing is not supported, and infoToString
 * returns an empty string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.InfoClassListData;
import com.rentenix.webapp.model.InfoDetailData;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonInfoClassListConverter extends JsonDataConverter
{
	public JsonInfoClassListConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.INFO_CLASS_LIST, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		InfoClassListData classList = new InfoClassListData( );
		
		String temp = info.getString( "classId" );
		if ( temp != null )
		{
			classList.setId( temp );
		}
		
		temp = info.getString( "className" );
		classList.setName( temp );
		
		// No try block surrounds this loop, so a missing classList or a failing entry throws out
		// of the method, and no partial result is returned.
		JSONArray valueArray = info.getJSONArray( "classList" );
		JsonInfoDetailConverter converter = (JsonInfoDetailConverter)getManager( ).getDataConverter( ModelConstant.INFO_DETAIL );
		for ( int i = 0; i < valueArray.length( ); i++ )
		{
			JSONObject valueObject = ( JSONObject )valueArray.opt( i );
			InfoDetailData detail = (InfoDetailData)converter.parseInfo( valueObject );
			classList.addData( detail );
		}
		
		return classList;
	}

	public Info parseInfo( JSONArray array ) throws Exception
	{
		return null;
	}

	public String infoToString( Info info ) throws Exception
	{
		return "";
	}
}
