/*
 * Keeps an AMap network location request running and copies each usable fix into the shared
 * globals that GaoDeNetLoca reads. The constructor posts a message to a Handler loop. While the
 * network is up, the loop tears down and recreates the request every 10 seconds; otherwise it
 * rechecks every 5 seconds. Fixes arrive in onLocationChanged(AMapLocation), which writes the
 * state flag and, on success, the longitude and latitude; the four android.location callbacks do
 * nothing.
 */
package com.hk.galraria.ifengstar.udp;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.api.IfengStarHttpApi;

public class GaoDeNetLocatData implements AMapLocationListener{

	final private int HANDLER_WHAT_START_lOCA=1;
	private Context m_context=null;
	private IfengStarHttpApi m_IfengStarHttpApi=null;
	private IfengStarDataApi m_ifentStarDataApi=null;
	public GaoDeNetLocatData(Context context) 
	{		
		m_context=context;			
		m_IfengStarHttpApi=new IfengStarHttpApi(context);
		m_ifentStarDataApi=new IfengStarDataApi(context);		
		
		// m_handler is already set here, because field initializers run before the constructor
		// body even though it is declared further down; the Handler binds to the calling thread's
		// Looper.
		m_handler.sendEmptyMessage(HANDLER_WHAT_START_lOCA);
	}

	@Override
	public void onLocationChanged(Location location) {		
	}

	@Override
	public void onProviderDisabled(String provider) {		
	}

	@Override
	public void onProviderEnabled(String provider) {		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {		
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if(aLocation==null)
		{
			m_ifentStarDataApi.setGlobalInfo("net_loca_state", "0");
		}else
		{
			Double geoLat = aLocation.getLatitude();  
            Double geoLng = aLocation.getLongitude();  
            
            // A zero in either coordinate counts as no fix, and the old lon/lat keys are left in
            // place, so readers must check the state first.
            if(geoLng==0 || geoLat==0)
            {
            	m_ifentStarDataApi.setGlobalInfo("net_loca_state", "0");
            }else
            {
            	m_ifentStarDataApi.setGlobalInfo("net_loca_state", "1");
    			m_ifentStarDataApi.setGlobalInfo("net_loca_lon", ""+geoLng);
    			m_ifentStarDataApi.setGlobalInfo("net_loca_lat", ""+geoLat);
            }
		}		
	}
	
    private LocationManagerProxy aMapLocManager = null;  
    private Handler m_handler=new Handler(new Handler.Callback() 
	{		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_WHAT_START_lOCA:
				if(m_IfengStarHttpApi.IsConnectNet())
				{
					destroyLocation();
					startLocation();
					
					m_handler.sendEmptyMessageDelayed(HANDLER_WHAT_START_lOCA, 10000);
				}else
				{
					m_handler.sendEmptyMessageDelayed(HANDLER_WHAT_START_lOCA, 5000);
				}
				
				break;
			default:
				break;
			}
			return false;
		}
	});
    private void startLocation() {  
        aMapLocManager = LocationManagerProxy.getInstance(m_context);  
        // Minimum interval of 3*1000 ms and distance of 10 between updates, delivered to this
        // object's onLocationChanged(AMapLocation).
        aMapLocManager.requestLocationData(  
                    LocationProviderProxy.AMapNetwork, 3*1000, 10, this);  
    }  
    public void destroyLocation(){  
        if (aMapLocManager != null) {  
            aMapLocManager.removeUpdates(this);  
            aMapLocManager.destroy();  
        }  
        // Cleared even when already null, so a repeated call does nothing more and startLocation
        // always fetches a new proxy.
        aMapLocManager = null;  
    }  

}
