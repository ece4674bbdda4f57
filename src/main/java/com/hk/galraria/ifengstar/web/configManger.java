/*
 * Polls the server for device configuration until one usable reply arrives, and passes it to a
 * listener. onStart schedules the first check after 100 ms; each Handler run requests the config
 * when a network is connected and reschedules itself every 60 seconds. A reply accepted by
 * doParaConfigInfo clears m_bRuning and removes pending messages, which ends the loop. onDestory
 * ends it the same way through the flag.
 */
package com.hk.galraria.ifengstar.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.ifengstar.service.ifengstarService;
import com.hk.galraria.inface.onRequstListener;
import com.hk.galraria.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class configManger 
{

	/**
	 * Shared between the Handler, the reply callback and onStart; once it is false, a later
	 * onStart starts polling again.
	 */
	boolean m_bRuning =false;
	protected String TAG  ="configManger";
	ifengstarService m_Service;
	onConfigListener m_listener;
	public class configInfo
	{
		public String sCenterPhone; 
		public String sUdpIp;
		public int nUdpPort;
	}
	public interface onConfigListener
	{
		void configChange(configInfo configinfo) ;
	}	
	public configManger(ifengstarService Service,onConfigListener listener)
	{
		 m_Service = Service;
		 m_listener  =listener ;
	}
	public   void onStart() 
	{
		if (m_bRuning ==false)
		{
			m_bRuning =true;
			// Calling onStart while polling is a no-op, so only one message chain runs.
			m_handler.sendEmptyMessageDelayed(0, 100 );
		}	 
	} 
		
	public   void onDestory() 
	{
		m_bRuning =false;
		m_listener =null;
		m_Service =null;
	} 

	private boolean IsNetConnect(Context context)
	{
		// Returns true when any network reports CONNECTED, and false when the connectivity service
		// or its network list is unavailable.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivityManager)
		{
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
			if (null != networkInfo)
			{
				for (int i = 0; i < networkInfo.length; i++)
				{
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
    Handler m_handler =new Handler(new Handler.Callback() 
	{
			public boolean handleMessage(Message msg) 
			{	
			   
				// m_Service is null once stopped, so check the running flag first
				if (m_bRuning==true)
				{
					if (IsNetConnect(m_Service))
					{
						reqDevConfig();
					}
					// polls on while offline, so the config is fetched once the network is back
					m_handler.sendEmptyMessageDelayed(0, 60 * 1000);
				}
				return false;
			}
		});
	
	private void  reqDevConfig()
	{
		if (( m_Service.m_IfengStarHttpApi != null)&&(IsNetConnect(m_Service)))
		{
			 m_Service.m_IfengStarHttpApi.requestGetConfigInfo(new onRequstListener() 
			 {
				@Override
				public void onStartRequst() 
				{

				}
				
				@Override
				public void onResult(boolean bSuccess, int nRequstCode,
						String sRequstString, String sJsonData) 
				{
					LogUtil.e(TAG, "sJsonData="+ sJsonData);	
		
					// a reply after onDestory, or after an earlier reply was taken, is dropped
					if (bSuccess ==true && m_bRuning ==true)
					{
						 try 
						 {
							JSONObject jsondata = new JSONObject(sJsonData);
							boolean bScuess=doParaConfigInfo(jsondata);
							if (bScuess==true)
							{
								LogUtil.e(TAG, "doParaConfigInfo---ok");
								m_bRuning =false;
								m_handler.removeMessages(0);
							}
						} 
						 catch (JSONException e) 
						 {
							 e.printStackTrace();
						 }
					}	
				}
			});	
		}
		
	}
	protected boolean doParaConfigInfo( JSONObject sJsonData) throws JSONException
	{
		// Missing any of the three keys rejects the reply; a non-numeric port throws
		// JSONException, which the caller catches. Either way polling goes on.
		if ((sJsonData == null)|| (sJsonData.has("callCenterPhone")==false)||(sJsonData.has("srv1Ip")==false)||(sJsonData.has("srv1Port")==false) )
		{
			return false; 
		}

		configInfo  configinfo =new configInfo();
		
		configinfo.nUdpPort = sJsonData.getInt("srv1Port");
		configinfo.sCenterPhone =sJsonData.getString("callCenterPhone");
		configinfo.sUdpIp = sJsonData.getString("srv1Ip");
		if ((configinfo.nUdpPort< 0 )||(configinfo.sUdpIp.startsWith("192"))||(configinfo.sUdpIp.startsWith("172")) )
		{
			return false;// 服务器发来的地址，不作处理
		}
		
		m_listener.configChange(configinfo) ;
		
		return true;
	}
}
