/*
 * Runs a background Android service that keeps a UDP session alive with a server and reacts to the
 * commands it sends down. onCreate builds the data, HTTP, UDP and web helpers and hands config
 * changes from configManger to onSaveConfigInfo, which restarts UDP work. It also starts two
 * HandlerThreads: one handles downlink navigation, news and app-state polling, and the other runs
 * a heartbeat that sends GPS or LINK commands and refreshes the "udpconetstatus" flag. State is
 * shared through IfengStarDataApi memory and global keys such as "loginstatus", "macid" and
 * "appcookie", which gate every uplink send. Broadcast receivers react to package changes, version
 * checks and an app-state probe, and onDestroy tears all of this down.
 */
package com.hk.galraria.ifengstar.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.api.IfengStarHttpApi;
import com.hk.galraria.ifengstar.com.GPSManager;
import com.hk.galraria.ifengstar.com.IfengStarUdpCmd;
import com.hk.galraria.ifengstar.com.IfengstarUrlInfo;
import com.hk.galraria.ifengstar.com.onUdpResultLinster;
import com.hk.galraria.ifengstar.udp.GaoDeNetLocatData;
import com.hk.galraria.ifengstar.udp.ScreenObserver;
import com.hk.galraria.ifengstar.web.configManger;
import com.hk.galraria.inface.onRequstListener;
import com.hk.galraria.infengstar.api.IfengStarUdpApi;
import com.hk.galraria.infengstar.api.IfengStarWebApi;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.MapApi;

import java.util.List;

public class ifengstarService extends Service{ 
	
    protected static final String TAG = ifengstarService.class.getName();
	public ifengstarService(){
    }
    
    protected IfengStarWebApi m_IfengStarWebApi;
	public IfengStarUdpApi m_IfengStarUdpApi=null;
	public IfengStarHttpApi m_IfengStarHttpApi=null;
	private IfengStarDataApi m_ifentStarDataApi=null;
	/**
	 * Worker thread for downlink work; it must be started before m_hander takes its looper,
	 * because HandlerThread.getLooper returns null for a thread that has not been started.
	 */
	private HandlerThread  m_handThread=new HandlerThread("messHander");
	private Handler m_hander=null;
	private GPSManager m_gPSManager=null;
	 /**
	  * Message codes for m_hander. SendHandle uses the downlink command's code as msg.what and
	  * stores the payload in the Bundle under "data".
	  */
	 private final int HANDLE_NAVI=2;  
	  private final int HANDLE_NEWS=3;  
	    
	  private final int  HANDLE_LOGOUT=4;
	  private final int HANDLE_UPDATE_BRO=5;
	  private final int  HANDLE_ACK_LINK=6;
	  private final int  HANDLE_EXCLU_APK_INOF=7;
	  private int reqCount=0;
	  private ScreenObserver m_ScreenObserver=null;
	  private GaoDeNetLocatData m_GaoDeNetLocatData=null;
	  configManger m_configManger=null;
	  
      private Handler m_udpHeadHandler=null;
      HandlerThread m_udpthread=null;
      /**
       * Time of the last UDP receipt. Starting at 0 means any CheckUdpTimeOut before the first
       * packet reports a timeout, because currentTimeMillis minus 0 is far above 60000.
       */
      private long m_nLastRevUdpTime=0;
      DataObserver m_nLogStateDataobserver=null;
      
      
      @Override
      public IBinder onBind(Intent intent) {
      	return null;
      }
      
      @Override
      public void onCreate() {
      	super.onCreate();
      	
      	
      	// Created first because the config callback, the UDP listener and every handler below read
      	// or write through it.
      	m_ifentStarDataApi=new IfengStarDataApi(this);
      	
      	
      	
      	
      	m_gPSManager=new GPSManager(this);
      	m_IfengStarHttpApi=new IfengStarHttpApi(this);
        m_IfengStarUdpApi = new IfengStarUdpApi(this);
        m_IfengStarWebApi =  new IfengStarWebApi(this);
        m_GaoDeNetLocatData=new GaoDeNetLocatData(this);
    	m_gPSManager.open();
    	RegBroadRecevier(true);
    	m_configManger=new configManger(this, new configManger.onConfigListener() {
			@Override
			public void configChange(configManger.configInfo info) {
				onSaveConfigInfo(info);
			}
		});
    	
    	m_configManger.onStart();
    	m_ifentStarDataApi.setMemoryInfo("service_started", "1");
        // Each downlink packet first refreshes the receive time, so the heartbeat's timeout check
        // sees a live link, and is then routed to m_hander by DealUdpResultData.
        m_IfengStarUdpApi.SetUdpResultLinster(new onUdpResultLinster(){

			@Override
			public void UdpDownResultData(int nCmd, String sData) {
				UpdateUdpConnectTIme();
				DealUdpResultData(nCmd,sData);
			}
        	
        });
        LogUtil.openLog(true);
        // Started before the Handler below is built on its looper.
        m_handThread.start();
        m_hander=new Handler(m_handThread.getLooper(),new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLE_NAVI:
					handleNavi(msg);
					break;

				case HANDLE_NEWS:
					handleNews(msg);
					break;
				case HANDLE_EXCLU_APK_INOF:
					// Reached from ServCmdReceiver's first message and from the 5-second retries
					// that ReqCheckAppState schedules on this same handler.
					ReqCheckAppState();
				default:
					break;
				}
				return false;
			}
			private void handleNews(Message msg) {
				LogUtil.e(TAG,"收到mesage");
					Bundle bundle = msg.getData();
					if(bundle!=null)
					{
                      String sData=bundle.getString("data");
                      // Only the text before the first comma is acknowledged. A payload with no
                      // comma, or one that starts with a comma, gives an index of -1 or 0 and
                      // sends nothing.
                      int nIndex=sData.indexOf(",");
                      if(nIndex>0){
                      String sMess=sData.substring(0,  nIndex);
                      SendUpdCmd(IfengStarUdpCmd.CMD_UP.CMD_ACK_NEWS,sMess);//新闻指令
                    
                      }
					}
			}
			private void handleNavi(Message msg) {
					LogUtil.e(TAG,"收到导航");
			     	Bundle bundle = msg.getData();
					if(bundle==null)
					{
						LogUtil.e(TAG,"bundle == null");
						return;
					}
					String sData=bundle.getString("data");
		        	// The acknowledgement goes out before duplicate filtering, so a repeated task
		        	// id is still acknowledged.
		        	SendUpdCmd(IfengStarUdpCmd.CMD_UP.CMD_ACK_NAVI,sData);//导航应答
		        	String udpPoiTaskId=m_ifentStarDataApi.getGlobalInfo("updPoiTaskId", "");
		        	String lastPoiTaskId=m_ifentStarDataApi.getGlobalInfo("LastPoiTaskId", "");
		        	// A task id that matches either the last successful download (updPoiTaskId) or
		        	// the stored LastPoiTaskId is not fetched again; only the CMD_WEB_NAVI
		        	// confirmation is resent.
		        	if(udpPoiTaskId.equals(sData)||lastPoiTaskId.equals(sData)){
		        		LogUtil.e(TAG,"重复POI,进行过滤");
		        		SendUpdCmd(IfengStarUdpCmd.CMD_UP.CMD_WEB_NAVI,sData);
		        		return;
		        	}
		
					requestNaviPoi(sData);
					
			}
			private void requestNaviPoi(final String sData) {
				m_IfengStarHttpApi.requestLastNaviPoi(true,sData, new onRequstListener(){

					@Override
					public void onStartRequst() {
						
					}

					@Override
					public void onResult(boolean bSucess,int nRequstCode, String sRequstString,
							String sJsonData) {
						// On success the task id is saved as updPoiTaskId, so the same id arriving
						// later takes the duplicate path in handleNavi.
						if(bSucess){
							
							SendUpdCmd(IfengStarUdpCmd.CMD_UP.CMD_WEB_NAVI,sData);
							m_ifentStarDataApi.setGlobalInfo("updPoiTaskId", sData);
							if(m_ifentStarDataApi!=null)
							m_ifentStarDataApi.setMemoryInfo("recv_navi", "1");
						}else{
							if(m_ifentStarDataApi!=null)
	                          m_ifentStarDataApi.setMemoryInfo("downNaviError", "1");
							
							// Only request code -1 schedules a retry: the same task id is fetched
							// again after 1 s on m_hander, and this repeats for as long as the
							// result stays -1. Other failure codes only set the downNaviError
							// flag.
							if(nRequstCode==-1){//网络未连接
								LogUtil.e(TAG, "网络未连接 重新发送导航指令");
								m_hander.postDelayed(new Runnable(){

									@Override
									public void run() {
										requestNaviPoi(sData);
									}
									
								}, 1000);	
							
							}
						}
					}
					
				});
			}
				
		});
        
        // The heartbeat thread has to exist before the login observer, which may call
        // sendHeadMessage, and before the first beat is queued 1 s from now.
        CreateUdpHeadTread();
        ObserverLogStateState(true);
        sendHeadMessage(1000);
        checkNaviApp();//检查导航应用
        regScreenEventObvers(true);
      }
      
     
  	/**
  	 * Applies new UDP endpoint values to IfengstarUrlInfo and persists them, along with the
  	 * call-center phone, as global strings. UDP work is restarted only after all of this, so
  	 * startWork sees the new endpoint.
  	 */
  	protected void onSaveConfigInfo(configManger.configInfo info) {
        IfengstarUrlInfo.setUDP_IP(info.sUdpIp);
        IfengstarUrlInfo.setUDP_PORT(info.nUdpPort);
        m_ifentStarDataApi.setGlobalInfo("callCenterPhone", info.sCenterPhone);
        m_ifentStarDataApi.setGlobalInfo("udp_ip",info.sUdpIp );
        m_ifentStarDataApi.setGlobalInfo("udp_port", info.nUdpPort+"");
        m_IfengStarUdpApi.startWork();
  		
  	}
      @SuppressLint("NewApi")
	protected void onLoadConfigInfo() {
      	String sUdpIp=m_ifentStarDataApi.getGlobalInfo("udp_ip", "");
      	if(sUdpIp!=null&&!sUdpIp.isEmpty()){
      		IfengstarUrlInfo.setUDP_IP(sUdpIp);
      	}
      	String sUdpPort=m_ifentStarDataApi.getGlobalInfo("udp_port", "");
      	if(sUdpPort!=null&&!sUdpPort.isEmpty()){
      		IfengstarUrlInfo.setUDP_PORT(Integer.parseInt(sUdpPort));
      	}
		
	}  
      
      private void CreateUdpHeadTread() {
    	  m_udpthread=new HandlerThread("MyHandlerThread");
          m_udpthread.start();
          // Each beat sends one uplink keep-alive, updates the timeout flag, drops any other
          // pending beats and queues the next one 20 s later. This keeps a single chain running
          // even after extra sendHeadMessage calls. For example, a screen event's 0 ms beat runs
          // right away, cancels the pending 20 s beat and starts a new 20 s cycle.
          m_udpHeadHandler=new Handler(m_udpthread.getLooper(), new Handler.Callback() {
  			
  			@Override
  			public boolean handleMessage(Message msg) {
  				UpdateUpdHeadDataCmd();
  				CheckUdpTimeOut();
  				if(m_udpHeadHandler.hasMessages(0)){
  					m_udpHeadHandler.removeMessages(0);
  				}
  				sendHeadMessage(20000);
  				return false;
  			}
  		});
		
	}
      
	private void sendHeadMessage(long delayMillis) {
		// Builds the heartbeat thread on demand, so callers never post to a null handler.
		if(m_udpHeadHandler==null)
		{
			CreateUdpHeadTread();
		}
	
		m_udpHeadHandler.sendEmptyMessageDelayed(0, delayMillis);
	}
	/**
	 * Every screen-on, screen-off and user-present event fires an immediate heartbeat. When bReg
	 * is false the observer is shut down, but the instance is kept.
	 */
	private void regScreenEventObvers(boolean bReg) {
		if(m_ScreenObserver==null){
			m_ScreenObserver=new ScreenObserver(this.getApplicationContext());
		}
		
		if(bReg){
			m_ScreenObserver.startObserver(new ScreenObserver.ScreenStateListener() {
				
				@Override
				public void onUserPresent() {
					SendHeatData();
				}
				
				@Override
				public void onScreenOn() {
					SendHeatData();
				}
				
				@Override
				public void onScreenOff() {
					SendHeatData();
				}
				
				public void SendHeatData(){
					sendHeadMessage(0);
				}
			});
		}
		else{
			m_ScreenObserver.shutdownObserver();
		}
	}
	
	private void doGetConfigInfo() {
		
		m_IfengStarHttpApi.requestGetConfigInfo(new onRequstListener() {
			
			@Override
			public void onStartRequst() {
				
			}
			
			@Override
			public void onResult(boolean bSucess, int nRequstCode,
					String sRequstString, String sJsonData) {
				if(bSucess){
					// On success only reqCount is set to 2; the response body is not read here.
					reqCount=2;
				}
			}
		});
	}




	/**
	 * Watches the "loginstatus" memory key. The observer's Handler is built without a looper
	 * argument, so its callbacks run on the thread that called this method, which is the service's
	 * main thread when called from onCreate.
	 */
	protected  void ObserverLogStateState(boolean bReg ) {
		if(bReg){
		       m_nLogStateDataobserver=new DataObserver(new Handler(new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
		    		   // Queued uplink commands are dropped on every login change, whether the new
		    		   // state is logged in or logged out.
		    		   m_IfengStarUdpApi.CleanCmdList();//清除未发送的指令
					String sLogState=m_ifentStarDataApi.getMemoryInfo("loginstatus", "0");
					// A logged-out state resets the session identifiers to "0", which makes
					// SendUpdCmd refuse to send, and marks the link as timed out.
					if("0".equals(sLogState)||sLogState==null||sLogState.length()==0){
		    		   m_ifentStarDataApi.setMemoryInfo("macid", "0");
		    		   m_ifentStarDataApi.setMemoryInfo("appcookie", "0");
		    		   m_ifentStarDataApi.setMemoryInfo("userId", "0");
		    		   m_ifentStarDataApi.setMemoryInfo("udpconetstatus", "1");//超时状态
		    		   return false;
		    	   }
					// On login the receive time is treated as fresh, so the CheckUdpTimeOut call
					// below reports status "0", and a heartbeat is queued 2 s later.
					UpdateUdpConnectTIme();//连接服务器
					 sendHeadMessage(2000);
					 CheckUdpTimeOut();
					return false;
				}
			}));
			 m_ifentStarDataApi.RegMemoryDataObserver(true,m_nLogStateDataobserver, "loginstatus");
	  	     }else{
	    	 m_ifentStarDataApi.RegMemoryDataObserver(false,m_nLogStateDataobserver, "loginstatus");
	     }
	}

	protected void UpdateUdpConnectTIme() {
		 m_nLastRevUdpTime=System.currentTimeMillis();
		 m_ifentStarDataApi.setMemoryInfo("udpconetstatus", "0");
		
	}
	
	protected void CheckUdpTimeOut() {
		// Timeout threshold is 60 s, three 20 s heartbeat periods. For example, a last receipt at
		// t=1000 checked at t=62000 gives 61000, which exceeds 60000, so the status is "1".
		if(System.currentTimeMillis()-m_nLastRevUdpTime>60000){
			m_ifentStarDataApi.setMemoryInfo("udpconetstatus", "1");
			
		}else{
			m_ifentStarDataApi.setMemoryInfo("udpconetstatus", "0");
		}
	}


	
   /**
    * Runs on the heartbeat thread. When logged out it only clears queued commands. When logged in,
    * "trackreport" decides the keep-alive: "0" sends CMD_GPS and "1" sends CMD_LINK.
    */
   protected void UpdateUpdHeadDataCmd() {
	   String sLogState=m_ifentStarDataApi.getMemoryInfo("loginstatus", "0");
	   if(!"1".equals(sLogState)){
		   m_IfengStarUdpApi.CleanCmdList();//清除未发送的指令
	   }else{
		   String sTrackReport=m_ifentStarDataApi.getMemoryInfo("trackreport", "0");
		   if("0".endsWith(sTrackReport)){//发送CMD_GPS
			    LogUtil.e(TAG,"SendUpdCmd CMD_GPS");
		        SendUpdCmd(IfengStarUdpCmd.CMD_UP.CMD_GPS,null);
		       }
		       else   if("1".endsWith(sTrackReport)){
		       //发送CMD_LINK
		    	   LogUtil.e(TAG,"SendUpdCmd CMD_LINK");
		    	  SendUpdCmd(IfengStarUdpCmd.CMD_UP.CMD_LINK,null);
		  }
	   }
	   
	   
		
	}
	/**
	 * Gate for every uplink command: it returns silently unless macid, appcookie and loginstatus
	 * are all set to something other than "0" or empty. The values read here are passed on to the
	 * UDP layer with the command.
	 */
	protected void SendUpdCmd(int nCmd,String sParam) {
		String sMacId=m_ifentStarDataApi.getMemoryInfo("macid", "0");
		if("0".equals(sMacId)||sMacId==null||sMacId.length()==0){
			return;
		}
		String sAppCookie=m_ifentStarDataApi.getMemoryInfo("appcookie", "0");
		if("0".equals(sAppCookie)||sAppCookie==null||sAppCookie.length()==0){
			return;
		}
		
		String sLoginStatus=m_ifentStarDataApi.getMemoryInfo("loginstatus", "0");
		if("0".equals(sLoginStatus)||sLoginStatus==null||sLoginStatus.length()==0){
			return;
		}
		Log.e(TAG,"SendUpdCmd nCmd="+nCmd);
		m_IfengStarUdpApi.SendUpdCmd(nCmd,sParam,sMacId,sAppCookie);
		
	}
	

	/**
	 * Moves downlink work off the UDP callback thread onto m_hander, with the payload under the
	 * Bundle key "data".
	 */
	private void SendHandle(int nCmd, String sData) {
		Message msg=new Message();
		msg.what=nCmd;
		
		Bundle data=new Bundle();  
        data.putString("data", sData);  
		msg.setData(data);
		m_hander.sendMessage(msg);
	}
	protected void DealUdpResultData(int nCmd, String sData) {
     switch (nCmd) {
			
		case IfengStarUdpCmd.CMD_DOWN.CMD_NAVI://导航
			SendHandle(HANDLE_NAVI, sData);
			break;
			
		case IfengStarUdpCmd.CMD_DOWN.CMD_NEWS://新闻
			SendHandle(HANDLE_NEWS, sData);
			break;
			
		case IfengStarUdpCmd.CMD_DOWN.CMD_LOGOUT://下线
			// Setting loginstatus to "0" also triggers the login observer, which clears the
			// session identifiers and the command queue.
			m_ifentStarDataApi.setMemoryInfo("loginstatus", "0");
			m_ifentStarDataApi.setMemoryInfo("loginOut", "1");//手机下线
			m_ifentStarDataApi.setGlobalInfo("apkCreateStatus", "0");
			
	default:
			break;
		}
	}
    
 @Override
 public void onDestroy() {
 	super.onDestroy();
 	ObserverLogStateState(false);
 	// The worker threads are stopped early, so messages still queued on m_hander or the heartbeat
 	// handler are not processed after this point.
 	if(m_handThread!=null){
 		m_handThread.quit();
 	}
 	if(m_udpthread!=null){
 		m_udpthread.quit();
 	}
 	m_ifentStarDataApi.setMemoryInfo("service_started", "0");
 	if(m_IfengStarUdpApi!=null){
 		m_IfengStarUdpApi.stopWork();
 	}
 	if( m_GaoDeNetLocatData!=null){
 		m_GaoDeNetLocatData.destroyLocation();
   	}
    RegBroadRecevier(false);
    regScreenEventObvers(false);
 	if(m_gPSManager!=null){
 		m_gPSManager.close();
 	}
 	LogUtil.e(TAG, "onDestroy");
 }

/**
 * Registers or unregisters the three receivers together, so the bStart value must match their
 * current state each time.
 */
public void RegBroadRecevier(boolean bStart){
	RegExcluCheckApkRecevier(bStart);
	RegPageChangeRecevier(bStart);
	RegCheckApkRecevier(bStart);
}
  
public void RegExcluCheckApkRecevier(boolean bReg){
	if(bReg){
		  IntentFilter filter = new IntentFilter();
		  filter.addAction("com.hk.check_exclu_apk_existe");
		  registerReceiver(ServCmdReceiver, filter);
	}else{
		 unregisterReceiver(ServCmdReceiver);
	  }
}
public void RegPageChangeRecevier(boolean bReg){
	if(bReg){
		  IntentFilter filter = new IntentFilter();
	 	  filter.addAction(android.content.Intent.ACTION_PACKAGE_ADDED);
		  filter.addAction(android.content.Intent.ACTION_PACKAGE_REMOVED);
		  filter.addDataScheme("package");// 必须要有此行，否则无法收到广播
		  registerReceiver(packageReceiver, filter);
	}else{
		 unregisterReceiver(packageReceiver);
	  }
}
public void RegCheckApkRecevier(boolean bReg){
	if(bReg){
		  IntentFilter filter = new IntentFilter();
		  filter.addAction("com.hk.galraria.action.check_apk_version");
		  registerReceiver(checkApkReceiver, filter);
	}else{
		 unregisterReceiver(checkApkReceiver);
	  }
}
  public BroadcastReceiver packageReceiver = new BroadcastReceiver()
  {
 	    @Override
 	    public void onReceive(Context context, Intent intent)
 	    {
 	        if (intent == null)
 	        {
 	            return ;
 	        }
 	        String sAction = intent.getAction();
 	        if (sAction == null)
 	        {
 	            return ;
 	        }
 	        
 	        // Both installs and removals re-run checkNaviApp, so the saved navigation package is
 	        // reselected whenever the app set changes.
 	        if (intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_ADDED))
 	        {
 	        	checkNaviApp();
 	        }
 	        else if (intent.getAction().equals(android.content.Intent.ACTION_PACKAGE_REMOVED))
 	        {
 	        	checkNaviApp();//检查卸载
 	        }
 	    }
  };
  
  public BroadcastReceiver checkApkReceiver = new BroadcastReceiver()
  {
 	    @Override
 	    public void onReceive(Context context, Intent intent)
 	    {
 	        if (intent == null)
 	        {
 	            return ;
 	        }
 	        String sAction = intent.getAction();
 	        if (sAction == null)
 	        {
 	            return ;
 	        }
 	        if (intent.getAction().equals("com.hk.galraria.action.check_apk_version"))
 	        {
 	        	// A missing "userType" extra reads as -1 and is ignored. The value 0 picks the
 	        	// seed version request, and any other value picks the non-seed request.
 	        	int tempUserType = intent.getIntExtra("userType", -1);
 	        	if(tempUserType!=-1){
 	        		checkAppVersion(tempUserType);
 	        	}
 	        }
 	       
 	    }
  };
 /**
  * Both requests are sent with listeners that do nothing, so any result handling is left to
  * IfengStarHttpApi.
  */
 protected void checkAppVersion(int nUserType) {
	 if(nUserType==0){
		 m_IfengStarHttpApi.requestSeedAppVersion(new onRequstListener() {
				
				@Override
				public void onStartRequst() {
					
				}
				@Override
				public void onResult(boolean bSucess, int nRequstCode,
						String sRequstString, String sJsonData) {
					
				}
			});
	 }else{
		 m_IfengStarHttpApi.requestNotSeedAppVersion(new onRequstListener() {
				   
				   @Override
				   public void onStartRequst() {
					   
				   }
				   @Override
				   public void onResult(boolean bSucess, int nRequstCode,
				     String sRequstString, String sJsonData) {
				    
				   }
				  });
	 }
	
}
 
 /**
  * App-state polling counter: -1 means idle. Otherwise it counts the requests made in the current
  * polling run.
  */
 private int m_nCheckAppStateCount=-1;
public BroadcastReceiver ServCmdReceiver=new  BroadcastReceiver(){

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
        {
            return ;
        }
        String sAction = intent.getAction();
        if (sAction == null)
        {
            return ;
        }
        if (sAction.equals("com.hk.check_exclu_apk_existe"))
        {
        	// A new polling run starts only when none is active; a broadcast during an active run
        	// is ignored.
        	if(m_nCheckAppStateCount==-1){
        		 m_nCheckAppStateCount=0;
        		 m_hander.sendEmptyMessage(HANDLE_EXCLU_APK_INOF);
        	}
        }
       
	}
	
};
/**
 * Stops the run and resets the counter to idle when logged out, when apkCreateStatus is already
 * "1", or after 40 requests. Counting from 0, the 41st call returns, so a run makes at most 40
 * requests spaced about 5 s apart, roughly 200 s in all.
 */
protected void ReqCheckAppState() {
	String LoginStatus=m_ifentStarDataApi.getMemoryInfo("loginstatus", "0");
	if("0".equals(LoginStatus)){
		m_nCheckAppStateCount=-1;
		return;
	}
	String  appCreateStatus =m_ifentStarDataApi.getGlobalInfo("apkCreateStatus", "0");
	if("1".equals(appCreateStatus)){
		m_nCheckAppStateCount=-1;
		return;
	}
	if(m_nCheckAppStateCount >=40){
		m_nCheckAppStateCount=-1;
		return ;
	}
	m_IfengStarHttpApi.requestShareExcluApkStatus(new onRequstListener() {
		
		@Override
		public void onStartRequst() {
			
		}
		
		@Override
		public void onResult(boolean bSucess, int nRequstCode, String sRequstString,
				String sJsonData) {
			// A successful response only ends the run when apkCreateStatus has become "1";
			// otherwise, and on failure, the next poll is queued 5 s later.
			if(bSucess){
				String  appCreateStatus =m_ifentStarDataApi.getGlobalInfo("apkCreateStatus", "0");
				if("0".equals(appCreateStatus)){
					m_hander.sendEmptyMessageDelayed(HANDLE_EXCLU_APK_INOF, 5000);
				}else{
					m_nCheckAppStateCount=-1;
				}
			}else{
				m_hander.sendEmptyMessageDelayed(HANDLE_EXCLU_APK_INOF, 5000);
			}
		}
	});
	// Counted right after the request is issued, not when its result arrives.
	m_nCheckAppStateCount++;
}

/**
 * Keeps "map_navi_pkg_name" pointing at an installed app. When the saved package is not reported
 * as installed, the key is cleared and then set to the first installed package from the candidate
 * list, in list order; if none is installed it stays empty.
 */
private void checkNaviApp() {
	if(m_ifentStarDataApi!=null){
		MapApi m_MapApi=MapApi.getInstance(ifengstarService.this);
		
		String currNaviPkgName = m_ifentStarDataApi.getGlobalInfo("map_navi_pkg_name", "");// 默认无导航
		if (!m_MapApi.appIsInstall(currNaviPkgName)) {
			m_ifentStarDataApi.setGlobalInfo("map_navi_pkg_name", "");// 当前导航应用未安装
			// 查找其他地图
			List<String> listPkgs = m_MapApi.getNaviListDatas(ifengstarService.this);
			for (int i = 0; i < listPkgs.size(); i++) {
				String pkg = listPkgs.get(i);
				if(m_MapApi.appIsInstall(pkg)){
					m_ifentStarDataApi.setGlobalInfo("map_navi_pkg_name", pkg);
					break;
				}
			}
		}
	}
}
}
