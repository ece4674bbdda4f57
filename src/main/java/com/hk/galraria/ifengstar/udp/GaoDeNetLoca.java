/*
 * Reads back the network fix that GaoDeNetLocatData stores as string globals through
 * IfengStarDataApi, giving false or 0.0 when a key is absent or not numeric.
 */
package com.hk.galraria.ifengstar.udp;

import android.content.Context;

import com.hk.galraria.api.IfengStarDataApi;

// 读取高德网络定位存储的数据
public class GaoDeNetLoca {
	private IfengStarDataApi m_ifentStarDataApi=null;
	public GaoDeNetLoca(Context context)
	{
		m_ifentStarDataApi=new IfengStarDataApi(context);
	}
	
	public boolean getNetLocaState_BOOL() //网络定位是否成功
	{
		try {
			int nTempLocaState=Integer.parseInt(m_ifentStarDataApi.getGlobalInfo("net_loca_state", "0"));			
			// Only a stored value of exactly 1 counts as success; any other number means no usable
			// fix.
			return nTempLocaState!=1 ? false:true;
		} catch (NumberFormatException e) {
			return false;
		}		
	}
	public double GetNetlongitude_Double() {  
		//  获取地理信息--经度
		try {
			// Coordinates are not cleared when a fix fails, so check getNetLocaState_BOOL first or
			// this may return an older position.
			return Double.parseDouble(m_ifentStarDataApi.getGlobalInfo("net_loca_lon", "0"));
		} catch (NumberFormatException e) {
			return 0.0;
		}		
	}  
	public double GetNetlatitude_Double() { 
		//  获取地理信息--纬度  
		try {
			return Double.parseDouble(m_ifentStarDataApi.getGlobalInfo("net_loca_lat", "0"));
		} catch (NumberFormatException e) {
			return 0.0;
		}		    
	}
}
