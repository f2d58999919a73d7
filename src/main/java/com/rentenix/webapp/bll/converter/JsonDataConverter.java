/*
 * Base of the JSON converters. It unpacks the common response envelope and builds request bodies,
 * handing each payload object to the subclass's parseInfo and each body to its infoToString. The
 * content type chosen in the constructor decides which brackets the base puts around a subclass's
 * output.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.DataConverter;
import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.RequestData;
import com.rentenix.webapp.model.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonDataConverter extends DataConverter
{	
	/**
	 * Content types: LEAF adds nothing, TRUNK wraps the output in braces, and ARRAY wraps it in
	 * square brackets.
	 */
	static public final int LEAF = 0;
	static public final int TRUNK = 1;
	static public final int ARRAY = 2;
	
	private int m_contentType;
	
	public JsonDataConverter ( ServiceManager manager, int id, int type )
	{
		super( manager, id, BllConstant.JSON );
		
		m_contentType = type;
	}
	
	public int getContentType( ) 
	{
		return m_contentType;
	}
	
	public abstract Info parseInfo( JSONObject info ) throws Exception;
	public abstract Info parseInfo( JSONArray array ) throws Exception;
	
	public abstract String infoToString( Info info ) throws Exception;
	
	public RequestData parseRequest( String data )
	{
		return null;
	}
	
	public ResponseData parseResponse( String response ) throws Exception
	{
		JSONObject dObject = new JSONObject( response );
		// code arrives as a string; a non-numeric value throws NumberFormatException to the
		// caller.
		int rCode = Integer.parseInt( dObject.getString( "code" ) );
		String rInfo = dObject.getString( "info" );
		Info info;
		
		//data may be missing
		JSONObject dataObject;
		try
		{
			dataObject = dObject.getJSONObject( "data" );
		}
		catch ( Exception e )
		{
			// Without a data object, the response carries the code and info but an empty name and
			// no infos.
			return new ResponseData( rCode, rInfo, "" );
		}
		
		String name = dataObject.getString( "name" );		
		ResponseData responseData = new ResponseData( rCode, rInfo, name );
	
		JSONObject valueObject;
		
		try
		{
			JSONObject pageInfoObject = dataObject.getJSONObject( "pageInfo" );
			if ( pageInfoObject != null )
			{
				int index = Integer.parseInt( pageInfoObject.getString( "index" ) );
				int size = Integer.parseInt( pageInfoObject.getString( "size" ) );
				int count = Integer.parseInt( pageInfoObject.getString( "count" ) );
				int total = Integer.parseInt( pageInfoObject.getString( "total" ) );
				
				responseData.setIndex( index );
				responseData.setSize( size );
				responseData.setCount( count );
				responseData.setTotal( total );
				
				//data may be an array
				JSONArray valueArray = dataObject.getJSONArray( "value" );
				for ( int i = 0; i < valueArray.length( ); i++ )
				{
					valueObject = (JSONObject)valueArray.opt( i );
					info = parseInfo( valueObject );
					responseData.addInfo( info );
				}
			}
		}
		catch ( JSONException e )
		{
			// Any JSONException in the paged branch lands here, including the one from a missing
			// pageInfo, and value is then read as a single object; page fields set before the
			// exception stay on the response.
			valueObject = dataObject.getJSONObject( "value" );
			info = parseInfo( valueObject );
			responseData.addInfo( info );
		}
		
		return responseData;
	}
	
	/**
	 * Joins each info as a "className":body member inside one pair of braces. For example, two
	 * TRUNK infos A and B give {"A":{...},"B":{...}}, and with no infos the result is {}.
	 */
	public String requestToString( RequestData request ) throws Exception
	{
		String data = "{";
		
		String temp = "";
		for ( int i = 0; i < request.getInfoCount( ); i++ )
		{
			Info info = request.getInfo( i );
			if ( i > 0 )
			{
				temp += ",";
			}
			temp += infoToString( info, false );
		}
		
		data += temp;
				
		data += "}";
		
		return data;
	}
	
	public String responseToString( ResponseData response ) throws Exception
	{
		return "";
	}
	
	public String infoToString( Info info, boolean isOnlyContent ) throws Exception
	{
		String data = "";
		
		if ( !isOnlyContent )
		{
			// When isOnlyContent is false, the member name comes from the info's class name, so
			// the output is a named member rather than a bare value.
			data += "\"" + info.getClassName( ) + "\":";	
		}
		
		switch ( m_contentType )
		{
			case TRUNK:
				data += "{";
				break;
			case ARRAY:
				data += "[";
				break;
			case LEAF:
			default:
				break;
		}		
		
		data += infoToString( info );
		
		switch ( m_contentType )
		{
			case TRUNK:
				data += "}";
				break;
			case ARRAY:
				data += "]";
				break;
			case LEAF:
			default:
				break;
		}
		return data;
	}
}
