/*
 * Starts navigation to the location of a map search tip through NaviUtil and reports whether it
 * started.
 */
package com.jalretix.ui2.e.voicenavi;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.help.Tip;
import com.hk.galraria.utils.NaviUtil;

public class NaviSendManger {

	Context m_context;

	
	public NaviSendManger(Context context)
	{
		m_context = context;
	}
	
	
	/**
	 * Reads the tip's point and starts navigation there; returns whether navigation started.
	 */
	public boolean  sendPoi2Navi(Tip data)
	{
		boolean isSend=false;
		try
		{
			double lat=data.getPoint().getLatitude();
			double lon=data.getPoint().getLongitude();
			// If reading the point throws, for example a tip with no point, the exception is
			// logged and false is returned.
			isSend = NaviUtil.getInstance(m_context).startNavi(lat, lon);
			
		}
		catch(Exception e)
		{
			Log.e("map",e.toString());
		}
		return isSend;
	}
	
	public String getPageName()
	{
		// Always returns an empty string.
		return "";
	}
}
