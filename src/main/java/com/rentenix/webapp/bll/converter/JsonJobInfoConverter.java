/*
 * Reads a job posting into JobInfo in three groups: required identity and listing fields, an
 * optional block of details, and an optional contact sub-object. Writing is not supported, and
 * infoToString returns an empty string.
 */
package com.rentenix.webapp.bll.converter;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.JobInfo;
import com.rentenix.webapp.model.ModelConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonJobInfoConverter extends JsonDataConverter
{
	public JsonJobInfoConverter( ServiceManager manager )
	{
		super( manager, ModelConstant.JOB_INFO, JsonDataConverter.TRUNK );
	}

	public Info parseInfo( JSONObject info ) throws Exception
	{
		JobInfo jobInfo = new JobInfo( );
		
		String temp = info.getString( "jobId" );
		if ( temp != null )
		{
			int id = Integer.valueOf( temp );
			jobInfo.setJobId( id );
		}
		
		temp = info.getString( "jobName" );
		jobInfo.setJobName( temp );
		
		// status must be present and numeric, so a listing without it fails the whole parse.
		jobInfo.setStatus( Integer.valueOf( info.getString( "status" ) ) );
		
		// The detail block stops at its first missing or non-numeric field. For example, without
		// companyId none of the details are set, and without salary only companyId through
		// education are kept.
		try 
		{
			int id = Integer.valueOf( info.getString( "companyId" ) );
			jobInfo.setCompanyId( id );
			
			temp = info.getString( "endDate" );
			jobInfo.setEndDate( temp );
			
			temp = info.getString( "nature" );
			jobInfo.setNature( temp );
			
			temp = info.getString( "education" );
			jobInfo.setEducation( temp );
			
			temp = info.getString( "salary" );
			jobInfo.setSalary( temp );
			
			temp = info.getString( "age" );
			jobInfo.setAge( temp );
			
			temp = info.getString( "experience" );
			jobInfo.setExperience( temp );
			
			temp = info.getString( "count" );
			jobInfo.setCount( temp );
			
			temp = info.getString( "description" );
			jobInfo.setDescription( temp );
			
			temp = info.getString( "sex" );
			jobInfo.setSex( temp );
		}
		catch ( Exception e )
		{
			
		}
		
		// These three fields are read after the optional block, so they are required no matter how
		// that block ended.
		temp = info.getString( "companyName" );
		jobInfo.setCompanyName( temp );
		
		temp = info.getString( "area" );
		jobInfo.setArea( temp );
		
		temp = info.getString( "publishDate" );
		jobInfo.setPublishDate( temp );
		
		// Contact fields are filled in order until one is missing, and a missing contact object
		// leaves all five unset.
		try
		{
			JSONObject contactObj = info.getJSONObject( "contact" );
			
			temp = contactObj.getString( "person" );
			jobInfo.setPerson( temp );
			
			temp = contactObj.getString( "tel" );
			jobInfo.setTel( temp );
			
			temp = contactObj.getString( "email" );
			jobInfo.setEmail( temp );
			
			temp = contactObj.getString( "zip" );
			jobInfo.setZip( temp );
			
			temp = contactObj.getString( "address" );
			jobInfo.setAddress( temp );
		}
		catch ( Exception e )
		{
		}
				
		return jobInfo;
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
