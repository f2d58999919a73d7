/*
 * Reads one entry with an id, a name and an optional content string into InfoDetailData. Writing
 * is not supported, and infoToString returns an empty string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.InfoDetailData;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonInfoDetailConverter extends JsonDataConverter
{
	public JsonInfoDetailConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.INFO_DETAIL, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		InfoDetailData infoDetail = new InfoDetailData( );
		
		String temp = info.getString( "id" );
		if ( temp != null )
		{
			infoDetail.setId( temp );
		}
		
		String name = info.getString( "name" );
		infoDetail.setName( name );
		
		// content is optional: a missing key is swallowed and leaves content unset, while id and
		// name remain required.
		try
		{
			temp = info.getString( "content" );
			if ( temp != null )
				infoDetail.setContent( temp );
		}
		catch ( Exception e )
		{
			
		}
		
		return infoDetail;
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
