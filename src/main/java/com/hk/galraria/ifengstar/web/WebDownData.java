/*
 * Parses a raw server reply into a JSONObject and keeps the status fields retCode, staCode and
 * retDesc from the last call for the getters to read. AnalyData is synchronized but the getters
 * are not, so a caller should read them right after its own AnalyData call, as ReqWebThread does.
 */
package com.hk.galraria.ifengstar.web;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class WebDownData 
{
	   private String TAG =  WebDownData.class.getName();

	   private int nRetCode =0;
	   private String sRetDesc ="";
	   
	   private int nstaCode =-1;
	   private Context m_Context =null; 
	   private WebDataAnalytical m_webdataanalytical =null;
	   
	   public WebDownData(Context context)
	   {
		   m_Context = context;
		   m_webdataanalytical  = new WebDataAnalytical(m_Context);
	   }
	   public synchronized JSONObject AnalyData(int cmdType,String sAnalyData)
	   {
		   // Empty or null input returns null and leaves the previous status values untouched.
		   if ((sAnalyData ==null ) || (sAnalyData.length()==0))
		   {
			   return null;
		   }
		   
		   JSONObject userJson = null;
		   try 
		   {
			   userJson= new JSONObject(sAnalyData);
			   // All three status keys must be present; otherwise the status resets to retCode 0,
			   // staCode -1 and a fixed message, and the reply is not passed to WebDataAnalytical.
			   if (HasMustParam (userJson) == false )
			   {
				   sRetDesc ="请求到的数据缺少必填项"; 
				   nRetCode =0;
				   nstaCode =-1; 
				   return null;
			   }
			   if (userJson.has("retDesc"))
			   {
				   sRetDesc =userJson.getString("retDesc");
			   }
			   else
			   {
				   sRetDesc ="";
			   }
			   
			   if (userJson.has("retCode"))
			   {
				   nRetCode	=userJson.getInt("retCode");
			   }
			   else
			   {
				   nRetCode= 0;  
			   }
			   
			   if (userJson.has("staCode"))
			   {
				   nstaCode	=userJson.getInt("staCode");
			   }
			   else
			   {
				   nstaCode =-1; 
			   }
				// Only a complete reply reaches WebDataAnalytical, together with the command type
				// and the retCode it arrived with.
				m_webdataanalytical.Analytical(cmdType,nRetCode,userJson);	
			   
			  	return userJson;

		   } 
		   catch (JSONException e) 
		   {
			   e.printStackTrace();
			   if (userJson == null)
			   {
				   // not JSON: no status of the previous call may stay
				   sRetDesc ="请求到的数据缺少必填项"; 
				   nRetCode =0;
				   nstaCode =-1; 
			   }
		   }	
		   catch (Exception e) 
		   {
			e.printStackTrace();  
			return null;
		   }
		return null; 
	   }
	 
		  private boolean HasMustParam(JSONObject json	   )
		  {
			  if (json ==null)
			  {
				  return false;
			  }
			  if(json.has("retCode") && json.has("staCode") && json.has("retDesc") )
			  {
				  return true;
			  }
			  return  false;
		  }
	      public int  getRetCode()
	      {
	    	  return nRetCode;
	    	  
	      }
	      public String getRetdescString()
	      {
	    	  return sRetDesc; 
	      }
	      public int  getStaCode()
	      {
	    	  return nstaCode; 
	      }
	   
}
