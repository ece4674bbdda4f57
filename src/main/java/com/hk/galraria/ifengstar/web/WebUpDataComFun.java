/*
 * Builds the request bodies for server calls in the form a=<type>&m=<method>&arg=<JSON>. The
 * signed builders add app type, version and cookie to the caller's map and sort it with
 * HttpUtils.ParamSort. They then derive appSecret from that string and the password with
 * getAppSecret, and copy every entry plus appSecret into the JSON argument. Session values such as
 * user id, MAC id, service card and cookie are read fresh from IfengStarDataApi on each getter
 * call.
 */
package com.hk.galraria.ifengstar.web;

import android.content.Context;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.encrypt.MD5;
import com.hk.galraria.http.HttpUtils;
import com.hk.galraria.utils.LogUtil;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebUpDataComFun 
{
	private String TAG =  WebUpDataComFun.class.getName();
	private final String m_sAppType ="VO10";
	private final String m_sAppName ="VOIP";
	private final String m_sAppVersion ="1.2.1";

	private String m_sUserId  ;
	private String m_sMacId ;
	private String m_sSerCard;
	private String m_sAppCoke; 
	private String m_sUserPwd ;
	 IfengStarDataApi m_IfengStarDataApi =null;

	 
	public WebUpDataComFun(Context context)
	{
		m_IfengStarDataApi = new IfengStarDataApi(context);
	}
	 public  String getAppVersion()
	 { 
   		return m_sAppVersion; 
 
	 }
	 public  String getAppName()
	 { 
   		return m_sAppName; 
 
	 }
 
   protected String getAppType()
   {
   	 return m_sAppType;
   }
   
   protected String  getUserPwd()
   {
	   // Each getter re-reads the store and overwrites its field, so the fields only hold the last
	   // value read.
	   m_sUserPwd = m_IfengStarDataApi.getGlobalInfo("LastLoginPwd", "") ;
	   return m_sUserPwd;
   }
   protected String  getUserId()
   {
	   m_sUserId = m_IfengStarDataApi.getMemoryInfo("userId", "") ;
	   LogUtil.e(TAG, "获取的m_sUserId-->"+m_sUserId);
	   return m_sUserId;
   }
   protected String  getMacId()
   {
	   m_sMacId = m_IfengStarDataApi.getMemoryInfo("macid", "") ;
	   return m_sMacId;
   }
   protected String  getSerCard()
   {
	   m_sSerCard = m_IfengStarDataApi.getMemoryInfo("servcard", "") ;
	   return m_sSerCard;
   }
   protected String  getAppCoke()
   {
	   m_sAppCoke = m_IfengStarDataApi.getMemoryInfo("appcookie", "") ;
	   return m_sAppCoke;
   }
   
   	protected String getPostNewsData(String sPostTpye,String sPostFun,TreeMap<String,Object>treeMap,String sPwd)
   	{
   		// Any empty or null argument, including an empty map, returns null instead of a body.
   		if ((sPostTpye== null)||(sPostTpye.length()==0) || (sPostFun == null)||(sPostFun.length()==0) ||
   			(treeMap==null)||(treeMap.size()==0) ||(sPwd==null)||(sPwd.length()==0))
   		{
   			return  null;
   		}
   		// These puts change the caller's map, and they must come before ParamSort so that the
   		// added keys are covered by the signature.
   		treeMap.put("appType", getAppType());
   		treeMap.put("appVersion", getAppVersion());
   		if (getAppCoke() != null)
   		{
   			treeMap.put("appCookie", getAppCoke());
   		}
		String sorcmd=HttpUtils.ParamSort(treeMap);
		String sAppSecret=getAppSecret(sorcmd,  sPwd);
   		
		JSONObject json = new JSONObject();
		try 
		{		
			// TreeMap iterates in key order, so the JSON keys are added in sorted order.
			Iterator<String> iterator = treeMap.keySet().iterator();
			while (iterator.hasNext()) 
			{  
				 String key = iterator.next();
				 Object value = treeMap.get(key); 			 
				 if ( value instanceof JSONArray )
				 {
					 JSONArray jsonarray =(JSONArray  ) value;
					 json.put(key, jsonarray); 
				 }
				 json.put(key, value); 
			 }
			 // appSecret is added after signing, so it is not part of the string it was computed
			 // from.
			 json.put("appSecret", sAppSecret);
		} 
		catch (Exception e) 
		{
		 	e.printStackTrace();
		}
		
		      // If a put failed, the body is still built from the entries added before it.
		      String sJonString =json.toString();
		      
   		return String.format("a=%s&m=%s&arg=%s",sPostTpye,sPostFun,sJonString);
   	}
   	protected String getPostData(String sPostTpye,String sPostFun,TreeMap<String,Object>treeMap,String sPwd)
   	{
   		if ((sPostTpye== null)||(sPostTpye.length()==0) || (sPostFun == null)||(sPostFun.length()==0) ||
   			(treeMap==null)||(treeMap.size()==0) ||(sPwd==null)||(sPwd.length()==0))
   		{
   			return  null;
   		}
   		treeMap.put("appType", getAppType());
   		treeMap.put("appVersion", getAppVersion());
   		if (getAppCoke() != null)
   		{
   			treeMap.put("appCookie", getAppCoke());
   		}
		String sorcmd=HttpUtils.ParamSort(treeMap);
		String sAppSecret=getAppSecret(sorcmd,  sPwd);
   		
		JSONObject json = new JSONObject();
		try 
		{		
			Iterator<String> iterator = treeMap.keySet().iterator();
			while (iterator.hasNext()) 
			{  
				 String key = iterator.next();
				 Object value = treeMap.get(key); 
				 json.put(key, value); 
			 }
			 json.put("appSecret", sAppSecret);
		} 
		catch (Exception e) 
		{
		 	e.printStackTrace();
		}
		
		      String sJonString =json.toString();
		      
   		return String.format("a=%s&m=%s&arg=%s",sPostTpye,sPostFun,sJonString);
   	}
 protected String getPostData(String sPostTpye,String sPostFun,TreeMap<String,Object>treeMap)
 {
	 if ((sPostTpye== null)||(sPostTpye.length()==0) || (sPostFun == null)||(sPostFun.length()==0))
 	 {
			return  null;
	 }
	 // In this unsigned variant the map must be non-null, since appFlag is put into it, and no app
	 // type, version, cookie or appSecret is added.
	 treeMap.put("appFlag", "2"); 
	 JSONObject json = new JSONObject();
	 try 
	 {		
			Iterator<String> iterator = treeMap.keySet().iterator();
			while (iterator.hasNext()) 
			{  
				String key = iterator.next();
				Object value = treeMap.get(key); 
				json.put(key, value); 
			}
	 } 
	 catch (Exception e) 
	 {
	 		e.printStackTrace();
	 }
	 String sJonString =json.toString();
	 return String.format("a=%s&m=%s&arg=%s",sPostTpye,sPostFun,sJonString);  
 } 
 
 protected String getAppSecret(String sCmdAdd, String sPwd)
 {
	
	 // The password is digested first, its digest is appended to the sorted parameter string, and
	 // the combination is digested again; for example, sorted text S and password P give MD5(S +
	 // MD5(P)).
	 String sPwdKey =MD5.getMD5(sPwd);
	 String sNew = String.format ("%s%s",sCmdAdd,sPwdKey);
	 return  MD5.getMD5(sNew);
 }
}
