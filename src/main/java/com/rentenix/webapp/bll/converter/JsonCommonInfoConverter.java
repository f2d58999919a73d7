/*
 * Converts a tree of CommonInfo nodes to and from JSON, where each node holds an id, a name and an
 * optional child array. Parsing and building both recurse on child, so nesting depth follows the
 * data.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.CommonInfo;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCommonInfoConverter extends JsonDataConverter
{
	public JsonCommonInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.COMMON, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		CommonInfo commonInfo = new CommonInfo( );
		
		String temp = info.getString( "id" );
		if ( temp != null )
		{
			int id = Integer.valueOf( temp );
			commonInfo.setId( id );
		}
		
		temp = info.getString( "name" );
		commonInfo.setName( temp );
		
		// Any failure here, including a missing child key, is swallowed: a node without children
		// parses as a leaf, and if a child fails midway the children already added are kept.
		try
		{
			JSONArray valueArray = info.getJSONArray( "child" );
			for ( int i = 0; i < valueArray.length( ); i++ )
			{
				// Each element is cast to JSONObject, so a non-object entry throws
				// ClassCastException and ends the loop through the catch below.
				JSONObject valueObject = ( JSONObject )valueArray.opt( i );
				CommonInfo subCommonInfo = (CommonInfo)parseInfo( valueObject );
				commonInfo.addCommonInfo( subCommonInfo );
			}		
		}
		catch ( Exception e )
		{
		}
		
		return commonInfo;
	}

	public Info parseInfo( JSONArray array ) throws Exception
	{
		return null;
	}

	public String infoToString( Info info ) throws Exception
	{		
		// The returned text is the whole object with its own braces, e.g. {"id":"3","name":"x"}.
		JSONObject obj = infoToJSONObject( info );
		
		return obj.toString( );
	}

	public JSONObject infoToJSONObject( Info info ) throws Exception
	{
		JSONObject jsonObject = new JSONObject( );
		
		CommonInfo commonInfo = (CommonInfo)info;
		int id = commonInfo.getId( );
		String name = commonInfo.getName( );
		
		// The id is written as a string, matching the string that parseInfo reads back with
		// getString.
		jsonObject.put( "id", String.valueOf( id ) );
		jsonObject.put( "name", name );
		
		ArrayList<CommonInfo> childs = commonInfo.getInfos( );
		// The child key is emitted only for non-empty lists, and parseInfo reads its absence back
		// as a node with no children.
		if ( childs.size( ) != 0 )
		{
			JSONArray jsonArray = new JSONArray( );
			for ( int i = 0; i < childs.size( ); i++ )
			{
				CommonInfo child = (CommonInfo)childs.get( i );
				
				JSONObject temp = infoToJSONObject( child );
				jsonArray.put( temp );
			}
			jsonObject.put( "child", jsonArray );
			return jsonObject;
		}
		else
		{
			return jsonObject;
		}		
	}	
}
