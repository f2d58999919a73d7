/*
 * Reads a job fair reply into JobFairInfo, where id, name, area, address and date are required and
 * the rest is optional. Writing is not supported here, and infoToString returns an empty string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobFairInfo;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonJobFairInfoConverter extends JsonDataConverter
{
	public JsonJobFairInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.JOB_FAIR, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		JobFairInfo jobFairInfo = new JobFairInfo( );
		
		String temp = info.getString( "id" );
		// The id must be numeric; otherwise NumberFormatException leaves the method.
		int id = Integer.valueOf( temp );
		jobFairInfo.setId( id );
		
		String name = info.getString( "name" );
		jobFairInfo.setName( name );
		
		String area = info.getString( "area" );
		jobFairInfo.setArea( area );
		
		String address = info.getString( "address" );
		jobFairInfo.setAddress( address );
		
		String date = info.getString( "date" );
		jobFairInfo.setDate( date );
		
		// The optional fields are read in order, and the first missing one ends the block. For
		// example, without jobNum, companyNum is kept while route and description are skipped.
		try
		{
			temp = info.getString( "companyNum" );
			if ( temp != null )
				jobFairInfo.setCompanysDetail( temp );
			
			temp = info.getString( "jobNum" );
			if ( temp != null )
				jobFairInfo.setJobsDetail( temp );
			
			temp = info.getString( "route" );
			if ( temp != null )
				jobFairInfo.setRoute( temp );
			
			temp = info.getString( "description" );
			if ( temp != null )
				jobFairInfo.setDescription( temp );
		}
		catch ( Exception e )
		{
			
		}
		
		return jobFairInfo;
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
