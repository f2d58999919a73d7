/*
 * Converts a versioned list of CommonInfo trees. The per-item work is handed to the COMMON
 * converter fetched from the ServiceManager, so that converter must be registered there before
 * either direction runs.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.CommonInfo;
import com.rentenix.webapp.model.CommonListData;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCommonListDataConverter extends JsonDataConverter
{
	public JsonCommonListDataConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.COMMON_LIST, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		CommonListData commonListData = new CommonListData( );
		
		// version is required and numeric; a missing key throws JSONException before the list is
		// read.
		String temp = info.getString( "version" );
		if ( temp != null )
		{
			int version = Integer.valueOf( temp );
			commonListData.setVersion( version );
		}
		
		// A missing list, or a failure on any entry, is swallowed: the result keeps the version
		// and whatever items were added before the failure.
		try
		{
			JSONArray valueArray = info.getJSONArray( "list" );
			// The cast assumes the manager returns a JsonCommonInfoConverter for COMMON; any other
			// type throws ClassCastException, which the catch below also swallows.
			JsonCommonInfoConverter converter = (JsonCommonInfoConverter)getManager( ).getDataConverter( ModelConstant.COMMON );
			for ( int i = 0; i < valueArray.length( ); i++ )
			{
				JSONObject valueObject = ( JSONObject )valueArray.opt( i );
				CommonInfo commonInfo = (CommonInfo)converter.parseInfo( valueObject );
				commonListData.addCommonInfo( commonInfo );
			}
		}
		catch ( Exception e )
		{
		}
		
		return commonListData;
	}

	public Info parseInfo( JSONArray array ) throws Exception
	{
		return null;
	}

	public String infoToString( Info info ) throws Exception
	{
		CommonListData data = (CommonListData)info;
		
		JSONObject obj = infoToJSONObject( info );
		
		String text = obj.toString( );
		
		// The serialized text is parsed back once; a parse failure only prints a stack trace, and
		// the text is returned anyway.
		try
		{
			JSONObject testObj = new JSONObject( text );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		
		return text;
	}

	public JSONObject infoToJSONObject( Info info ) throws Exception
	{
		JSONObject jsonObject = new JSONObject( );
		
		CommonListData listData = (CommonListData)info;
		jsonObject.put( "version", String.valueOf( listData.getVersion( ) ) );
		
		ArrayList<CommonInfo> childs = listData.getInfos( );
		// The list key is written only when there are items, so an empty list serializes as
		// {"version":"N"} alone.
		if ( childs.size( ) != 0 )
		{
			JSONArray jsonArray = new JSONArray( );
			JsonCommonInfoConverter converter = (JsonCommonInfoConverter)getManager( ).getDataConverter( ModelConstant.COMMON );
			for ( int i = 0; i < childs.size( ); i++ )
			{
				CommonInfo child = (CommonInfo)childs.get( i );
				
				JSONObject temp = converter.infoToJSONObject( child );
				jsonArray.put( temp );
			}
			jsonObject.put( "list", jsonArray );
			return jsonObject;
		}
		else
		{			
			return jsonObject;
		}		
	}
}
