/*
 * Answers position questions from an Android LocationManager's cached last-known fixes, without
 * requesting new ones. Every coordinate, speed, bearing and time getter tries the GPS provider
 * first and falls back to the passive provider. Each returns a default ("0", 0, 0.0 or null) when
 * the manager is null or neither provider has a fix. The _Int getters scale the double getters,
 * and GetGPSState_BOOL combines the provider switch with the presence of a GPS fix.
 */
package com.hk.galraria.ifengstar.udp;

import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GpsInfoTool {
	static final boolean DEBUG = false;
	
	LocationManager locationManger=null;
	public GpsInfoTool(LocationManager locManger)
	{
		locationManger=locManger;
	}
	
	// 取得IMEI
	public String GetPhoneNumberOrIMEI(TelephonyManager  m_teleManger)
	{
		// Stays null when no TelephonyManager is given; getDeviceId itself needs the
		// READ_PHONE_STATE permission.
		String sCurImei=null;
		if(m_teleManger!=null)
		{
			sCurImei=m_teleManger.getDeviceId();
		}
		
		return sCurImei;
	}

	// 获取GPS状态
	public String GetGPSState_String()
	{
		String sGPSState="";
		if(locationManger==null)
		{
			sGPSState="NOGPS";
		}else
		{			
			// Reports only whether the GPS provider is switched on, not whether it has a fix;
			// compare GetGPSState_BOOL.
			if(locationManger.isProviderEnabled(LocationManager.GPS_PROVIDER))  
                 sGPSState="GPSOK";  
             else  
                 sGPSState="GPSClose";
		}
		return sGPSState;
	}
	public boolean GetGPSState_BOOL()
	{
		boolean bGPSState=false;
		if(locationManger==null)
		{
			bGPSState=false;
		}else
		{			
			bGPSState=locationManger.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// True needs both the enabled switch and a cached GPS fix; unlike the coordinate
			// getters, the passive provider is not consulted here.
			Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);
			if(location==null)
			{
				bGPSState=false;
			}
		}
		return bGPSState;
	}
	// 获取时间
	public String GetCurTime()
	{
		// Formats the device clock, not a fix time, in the default time zone.
		SimpleDateFormat data_fromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date curDate =new Date(System.currentTimeMillis());//获取当前时间   
		return data_fromat.format(curDate);/*   格式化当前时间 */  
	}
	// 获取经度
	public String GetGpslongitude()
	{
		String gpslongitude="0";
		
		if(locationManger!=null)
		{
			Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
			if(location!=null)
			{
				// Five fixed decimals, rounded half-even: 116.397128 gives "116.39713"; the '#'
				// before the point lets 0.5 come out as ".50000" with no leading zero.
				DecimalFormat df = new DecimalFormat("#.00000");								
				gpslongitude = df.format(location.getLongitude());
			}else
			{
				location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
				if(location!=null)
				{
					DecimalFormat df = new DecimalFormat("#.00000");
					gpslongitude= df.format(location.getLongitude());
				}
			}
		}				    
		return gpslongitude;
	}  
	// 获取纬度
	public String GetGpslatitude()
	{                    
		String Latitude="0";
		if(locationManger!=null)
		{
			Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
			if(location!=null)
			{
				DecimalFormat df = new DecimalFormat("#.00000");				
				Latitude= df.format(location.getLatitude());
			}else
			{
				location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
				if(location!=null)
				{
					DecimalFormat df = new DecimalFormat("#.00000");
					Latitude= df.format(location.getLatitude());
				}
			}
		}				    
		return Latitude;		
	}
	// 获取经度
	public double GetGpslongitude_Double()
	{
		double gpslongitude=0.0;
		
		if(locationManger!=null)
		{
			Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
			if(location!=null)
			{						
				gpslongitude = location.getLongitude();
			}else
			{
				location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
				if(location!=null)
				{					
					gpslongitude= location.getLongitude();
				}
			}
		}				    
		return gpslongitude;
	}  
	public int GetGpslongitude_Int()
	{
		// Truncates toward zero after scaling: 116.5 gives 69900000, and 180 degrees gives
		// 108000000, well inside int range.
		return (int)(GetGpslongitude_Double()*600000);
	}
	// 获取纬度
	public double GetGpslatitude_Double()
	{                    
		double Latitude=0.0;
		if(locationManger!=null)
		{
			Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
			if(location!=null)
			{				
				Latitude= location.getLatitude();
			}else
			{
				location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
				if(location!=null)
				{					
					Latitude= location.getLatitude();
				}
			}
		}				    
		return Latitude;
	}		
	public int GetGpslatitude_Int()
	{
		return (int)(GetGpslatitude_Double()*600000);
	}		
	/**
	 * getLastKnownLocation returns the provider's cached fix, which may be stale or null; no
	 * update is requested.
	 */
	private Location GetLocationByProvider(String provider,LocationManager loctionManger)
	{
		return loctionManger.getLastKnownLocation(provider);    
	}
	public static void Debug(String message) {
	}	
	public int GetGpsSpeed()
	{
		// 取得速度
			int nCurSpeed=0;
			if(locationManger!=null)
			{
				Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
				if(location!=null)
				{
					// Android reports speed in metres per second, and 0 when the fix has none; the
					// cast drops the fraction.
					nCurSpeed=(int)location.getSpeed();
				}else
				{
					location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
					if(location!=null)
					{
						nCurSpeed=(int)location.getSpeed();
					}
				}
			}
			
			return nCurSpeed;
	}
	public int GetGpsDir()
	{				
		// 取得方向
			int nCurDir=0;
			if(locationManger!=null)
			{
				Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
				if(location!=null)
				{
					// Bearing in degrees, truncated to 0..359; also 0 when the fix has no bearing.
					nCurDir=(int)location.getBearing();
				}else
				{
					location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
					if(location!=null)
					{
						nCurDir=(int)location.getBearing();
					}
				}
			}
			
			return nCurDir;
	}
	public byte[] GetGpsTime()
	{
		byte[] bCurTime=null;
		if(locationManger!=null)
		{
			Date data=null;
			Location location=GetLocationByProvider(LocationManager.GPS_PROVIDER,locationManger);			
			if(location!=null)
			{
				data=new Date(location.getTime());							
			}else
			{
				location=GetLocationByProvider(LocationManager.PASSIVE_PROVIDER,locationManger);
				if(location!=null)
				{
					data=new Date(location.getTime());
				}
			}
			
			// Null is returned when there is no manager or neither provider has a fix.
			if(data!=null)
			{
				// Six bytes: two-digit year, month 1-12, day, hour, minute, second, of the fix time
				// 8 hours back (China time to UTC), the date rolling back with it: 03:00 on the 6th
				// gives 19:00 on the 5th.
				data=new Date(data.getTime() - 8 * 60 * 60 * 1000L);
				// getYear counts from 1900, so %100 keeps two digits; getMonth is zero-based,
				// hence +1.
				bCurTime=new byte[]{(byte) (data.getYear()%100),
						(byte) (data.getMonth() + 1),
						(byte) data.getDate(),
						(byte) data.getHours(), 
						(byte) data.getMinutes(),
						(byte) data.getSeconds()};
			}
		}
				
		return bCurTime;
	}	
	
}
