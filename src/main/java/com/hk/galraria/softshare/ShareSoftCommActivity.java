/*
 * Turns data-store change notifications into UI updates for subclasses. onCreate registers three
 * DataObserver instances, two on memory keys and one on a global key. Each is tagged with its own
 * message code and all of them post to the one shared m_handler. When a message arrives, the
 * handler re-reads the key it belongs to and calls UpDateView or UpDateLoadProgressBar, which
 * subclasses implement. Subclasses call regDataObser(false), for example in onDestroy, to
 * unregister the same three observers.
 */
package com.hk.galraria.softshare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.main.PayCommActivity;

public abstract class ShareSoftCommActivity extends PayCommActivity
{
	private DataObserver m_down_apk_status_obser;
	private DataObserver m_downloadCount_obser;
	private DataObserver m_check_apk_exist_obser;
	
	private final int HANDLER_WHAT_DOWN_APK_STATUS=1;  //请求下载状态
	private final int HANDLER_WHAT_DOWN_LOAD_COUNT=2;  //下载百分百
	private final int HANDLER_WHAT_CHECK_APK_EXIST=3;  //文件检测是否已经生成
	
    /**
     * Built without an explicit Looper, so it uses the thread that creates the activity and
     * callbacks may touch views. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler m_handler = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			String sResult;
			switch (msg.what)
			{
			case HANDLER_WHAT_DOWN_APK_STATUS:
				sResult = m_IfengStarDataApi.getMemoryInfo("down_apk_status", "0");
				 if ("1".equals(sResult))
				 {
					 UpDateView();
				 }
				 break;
			case HANDLER_WHAT_DOWN_LOAD_COUNT:
				 String downloadCount = m_IfengStarDataApi.getMemoryInfo("updateCount", "0");
				 // The stored progress is parsed as an int, with "0" passed as the default, so a
				 // non-numeric value throws NumberFormatException.
				 UpDateLoadProgressBar(Integer.parseInt(downloadCount));
				 break;
			case HANDLER_WHAT_CHECK_APK_EXIST:
				sResult = m_IfengStarDataApi.getGlobalInfo("apkCreateStatus", "0");
				if ("1".equals(sResult))
				{ 
					UpDateView();
				}
				break;
			}
			return false;
		}
    });
	
	protected abstract void UpDateView();
	
	protected abstract void UpDateLoadProgressBar(int downloadCount);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		regDataObser(true);
	}
	
	protected void regDataObser(boolean bReg)
	{
		if (bReg)
		{
			// The null checks mean repeated calls with true register each observer only once.
			if (m_down_apk_status_obser==null)
			{
				m_down_apk_status_obser=new DataObserver(m_handler);
				m_down_apk_status_obser.SetHandleMess(HANDLER_WHAT_DOWN_APK_STATUS);
				m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_down_apk_status_obser, "down_apk_status");
			}
			if (m_downloadCount_obser==null)
			{
				m_downloadCount_obser=new DataObserver(m_handler);
				m_downloadCount_obser.SetHandleMess(HANDLER_WHAT_DOWN_LOAD_COUNT);
				m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_downloadCount_obser, "updateCount");
			}
			if (m_check_apk_exist_obser==null)
			{
				m_check_apk_exist_obser=new DataObserver(m_handler);
				m_check_apk_exist_obser.SetHandleMess(HANDLER_WHAT_CHECK_APK_EXIST);
				m_IfengStarDataApi.RegGlobalDataObserver(bReg, m_check_apk_exist_obser, "apkCreateStatus");
			}
			
		}
		else
		{
			// Unregisters all three observers under the keys they were registered with. The fields
			// are not cleared, so a later call with true does not register them again.
			m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_down_apk_status_obser, "down_apk_status");
		    m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_downloadCount_obser, "updateCount");
		    m_IfengStarDataApi.RegGlobalDataObserver(bReg, m_check_apk_exist_obser, "apkCreateStatus");
		}
	}
	
}
