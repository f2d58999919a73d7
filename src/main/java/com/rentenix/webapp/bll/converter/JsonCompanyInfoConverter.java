/*
 * Builds a CompanyInfo from a reply object, reading a block of top-level fields and then an
 * optional contact sub-object. Writing is not supported here, and infoToString returns an empty
 * string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.CompanyInfo;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCompanyInfoConverter extends JsonDataConverter
{
	public JsonCompanyInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.COMPANY_INFO, JsonDataConverter.LEAF );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		CompanyInfo companyInfo = new CompanyInfo( );
		
		// The fields from id through description are read without a guard, so a missing key throws
		// JSONException out of the method, and a non-numeric id throws NumberFormatException.
		String temp = info.getString( "id" );
		if ( temp != null )
		{
			int id = Integer.valueOf( temp );
			companyInfo.setId( id );
		}
		
		temp = info.getString( "name" );
		companyInfo.setName( temp );
		
		temp = info.getString( "category" );
		companyInfo.setCategory( temp );
		
		temp = info.getString( "nature" );
		companyInfo.setNature( temp );
		
		temp = info.getString( "establishDate" );
		companyInfo.setEstablishDate( temp );
		
		temp = info.getString( "registeredFund" );
		companyInfo.setRegisteredFund( temp );
		
		temp = info.getString( "employees" );
		companyInfo.setEmployees( temp );
		
		temp = info.getString( "description" );
		companyInfo.setDescription( temp );
		
		// Contact fields are filled in order until one is missing. For example, without zip,
		// person, tel and email are kept but address is skipped even if present. A missing contact
		// object leaves all five unset.
		try
		{
			JSONObject contactObj = info.getJSONObject( "contact" );
			
			temp = contactObj.getString( "person" );
			companyInfo.setPerson( temp );
			
			temp = contactObj.getString( "tel" );
			companyInfo.setTel( temp );
			
			temp = contactObj.getString( "email" );
			companyInfo.setEmail( temp );
			
			temp = contactObj.getString( "zip" );
			companyInfo.setZip( temp );
			
			temp = contactObj.getString( "address" );
			companyInfo.setAddress( temp );
		}
		catch ( Exception e )
		{
		}
				
		return companyInfo;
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
