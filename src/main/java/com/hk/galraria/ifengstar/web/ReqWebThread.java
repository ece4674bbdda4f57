/*
 * Runs one HTTP POST off the caller's thread and reports its start and outcome to an
 * onRequstListener through a Handler. run posts a start message and tries the POST up to three
 * times. It hands a reply to WebDownData for parsing and status extraction, then packs the result
 * into a Bundle with sendMessage. The Handler unpacks it and calls the listener on the thread that
 * built this object, so that thread must have a Looper, because the Handler field binds to it at
 * construction.
 */
package com.hk.galraria.ifengstar.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.http.HttpUtils;
import com.hk.galraria.inface.onRequstListener;
import com.hk.galraria.utils.LogUtil;

import org.json.JSONObject;

public class ReqWebThread extends Thread
{
	public WebDownData m_webdownAPi = null;
	
	private static final String TAG = ReqWebThread.class.getName() ;
	/**
	 * Message codes shared by run and the Handler: 1 announces the start, 2 carries the result.
	 */
	private int HANDLE_START =1;
	private int HANDLE_RESULT=2;   
	Context m_context;
	
	public onRequstListener linster;
	public String sUrl;// 请求的URL;
	public String sParam;//请求的参数
	public String sFaildTip;// 失败后的提示文字
	public int cmdType;
	public ReqWebThread(Context context,String  sUrl,int  cmdType,String sParam,String sFaildTip, onRequstListener listener)
	{
		 this.cmdType =cmdType;
		 m_context = context;
		 m_webdownAPi = new WebDownData(context);
		 this.sUrl =sUrl;
		 this.sParam =sParam;
		 this.sFaildTip =sFaildTip;
		 this.linster = listener;
	}
	  @Override
		public void run() {
			super.run();   	     
		    m_ReqWebHanle.sendEmptyMessage(HANDLE_START);
			// The post-decrement test lets the body run three times (3, 2 and 1 pass, 0 stops),
			// with a 5 second pause after each null reply.
			int nReqCount =3;
			String sResultParam =null;
			while(nReqCount--  >0 )
			{
				sResultParam =  HttpUtils.sendPostRequest( sUrl ,  sParam);  
				if ((sResultParam== null ) || (m_webdownAPi ==null))
				{
					try {
							sleep(5000);
						} 
					catch (InterruptedException e) 
					{
						
					}	
				}
				else
				{
					break;
				}
			}
			if ((sResultParam ==null) || (m_webdownAPi ==null)  )
			{
				LogUtil.e(TAG, "ReqWebThread---->start request http:erro");
	        	// With no reply after all tries, the result is reported as failure, with both
	        	// codes 0 and the caller's failure text as the message.
	        	sendMessage(HANDLE_RESULT,0,0,sFaildTip, null);
			}
			else
			{
				// AnalyData also stores retCode, staCode and retDesc in m_webdownAPi, so the
				// getters used in both branches below must be read after it.
				JSONObject sJsonData = m_webdownAPi.AnalyData(cmdType,sResultParam );		
				if (sJsonData != null)
				{
					LogUtil.e(TAG, "ReqWebThread---->recv sJsonData");	
					sendMessage(HANDLE_RESULT,m_webdownAPi.getRetCode(),m_webdownAPi.getStaCode(),
				    		   m_webdownAPi.getRetdescString(),sJsonData);   
				}
				else
				{
					LogUtil.e(TAG, "ReqWebThread---->recv sJsonData is null");	
					sendMessage(HANDLE_RESULT,m_webdownAPi.getRetCode(),m_webdownAPi.getStaCode(),
				    		   m_webdownAPi.getRetdescString(),sJsonData);   
				}
			}
			
		} 
	  public void sendMessage(int nWhat,int sucess,int statacode,String ErroString,JSONObject sJsonData)
	  {
	      // The Bundle keys here must match those read in the Handler; a null JSON object goes out
	      // as an empty string, so a result message never carries null for it.
	      Message msg = m_ReqWebHanle.obtainMessage();
	      Bundle bundle = new Bundle();
	      bundle.putInt( "sucess", sucess);
	      bundle.putInt( "statacode", statacode);
	     
	      bundle.putString("ErroString",ErroString);
	      if (sJsonData != null)
	      {
	          bundle.putString("json",sJsonData.toString());
	      }
	      else
	      {
	    	  bundle.putString("json","");
	      }
		   msg.what=nWhat;
		   msg.setData(bundle);
		   m_ReqWebHanle.sendMessage(msg); 
	  }
	    final Handler m_ReqWebHanle = new Handler(new Handler.Callback() 
		{
			public boolean handleMessage(Message msg) 
			{
				if (( linster ==null) )
				{
					 return false;
				}
				
				 final int what = msg.what;
				 if (what ==HANDLE_START )
				 {
					 linster.onStartRequst();
				 }
				 else if (what ==HANDLE_RESULT)
				 {
					 Bundle data = msg.getData();
					 if ( data != null)
					 {
						 int sucess =data.getInt("sucess" );
						 int statacode = data.getInt("statacode");
						 String sRequstString = data.getString("ErroString");
						 String sJsonData = data.getString("json");
						 // sucess is the server retCode (or 0 on network failure), turned into a
						 // boolean by comparing it with 1.
						 linster.onResult((sucess==1), statacode, sRequstString, sJsonData);
						 
					}  
				}
				return false;
			}
		});
}
