/*
 * Sends web requests for the caller: each call starts a new ReqWebThread with the context, URL,
 * command code, parameters, failure tip and listener, and returns at once.
 */
package com.hk.galraria.infengstar.api;

import android.content.Context;

import com.hk.galraria.ifengstar.com.IfengstarUrlInfo;
import com.hk.galraria.ifengstar.web.ReqWebThread;
import com.hk.galraria.ifengstar.web.WebUpData;
import com.hk.galraria.inface.onRequstListener;

public class IfengStarWebApi
{
	private Context m_context;
	private WebUpData m_webupdata = null;
	
	public IfengStarWebApi(Context context)
	{
		this.m_context = context;
		m_webupdata = new WebUpData(context);
	}
	
	public WebUpData getWebUpdata()
	{
		return m_webupdata;
	}
	
	/**
	 * @param cmdType:交易码
	 * @param sParam:参数
	 * @param sFaildTip:失败提示
	 * @param linster:请求回调.
	 */
	public boolean sendData2Web(int cmdType,String sParam,String sFaildTip
			,onRequstListener linster)
	{
		// Uses the HTTP address from IfengstarUrlInfo; the private overload takes an explicit URL.
		return sendData2Web(IfengstarUrlInfo.getHTTP_URL(), cmdType, sParam, sFaildTip, linster);
	}
	
	
	/**
	 * @param sUrl:web URL
	 * @param cmdType:交易码
	 * @param sParam:参数
	 * @param sFaildTip:失败提示
	 * @param linster:请求回调.
	 */
	private boolean sendData2Web(String sUrl,
			int cmdType,
			String sParam,
			String sFaildTip,
			onRequstListener linster)
	{  
		new ReqWebThread(m_context,sUrl,cmdType,sParam,sFaildTip,linster).start();
		
		// False in every case; the request is still running, so callers learn the outcome only
		// from the listener given to ReqWebThread.
		return false;
	}
	
}
