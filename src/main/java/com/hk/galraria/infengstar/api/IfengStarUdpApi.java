/*
 * Wraps a UDP link to a server for callers: commands go out through a shared UdpSockUpData, and a
 * background thread polls the same object once a second for replies. Each reply is parsed by
 * UdpSockDownData and passed to the registered onUdpResultLinster. The volatile running flag is
 * shared by both sides: startWork sets it and starts or restarts the poll thread, and stopWork
 * clears it, which ends the loop and also blocks SendUpdCmd. The constructor only builds the
 * thread, so nothing is received until startWork is called.
 */
package com.hk.galraria.infengstar.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.ifengstar.com.onUdpResultLinster;
import com.hk.galraria.ifengstar.udp.UdpSockDownData;
import com.hk.galraria.ifengstar.udp.UdpSockUpData;
import com.hk.galraria.utils.LogUtil;

public class IfengStarUdpApi {
	private static final String TAG = IfengStarUdpApi.class.getName();
	private Context m_context = null; 
	/**
	 * Created in the constructor but not started; startWork starts it, and replaces it once it has
	 * terminated.
	 */
	private Thread m_recv_cmd_thread = null;   // 接收数据
	/**
	 * Kept so startWork can build a fresh Thread around the same loop after an earlier one has
	 * ended.
	 */
	private Runnable m_recv_cmd_runnable = null;
	private Thread m_send_cmd_thread = null;   // 发送数据
	
	private UdpSockUpData m_upd2ServData = null;//向服务器发送数据
	private UdpSockDownData m_downFromServData = null;//从服务器接收的数据
	/**
	 * Starts true, so SendUpdCmd can send even before startWork; the poll thread reads it and the
	 * UI side writes it, hence volatile.
	 */
	private volatile boolean m_revThreadRuning = true;
	private onUdpResultLinster m_onUdpResultLinster = null;
	/**
	 * UDP客户端
	 */
	public IfengStarUdpApi(Context mContext)
	{
		this.m_context = mContext;
		LogUtil.openLog(true);
		m_upd2ServData = new UdpSockUpData(mContext);
		
		m_downFromServData = new UdpSockDownData(mContext);
		m_recv_cmd_thread = new Thread(m_recv_cmd_runnable = new Runnable() {
			@Override
			public void run()
			{
				while(m_revThreadRuning)
				{
					// Any exception from a poll is dropped so one bad packet or socket error does
					// not end the loop.
					try
					{
						ReavDataFromServer();
					}
					catch(Exception e)
					{	
					}
					ThreadSleep(1000);
				}				
			}
		});
	}
	
	/**
	 * 发送UDP操作
	 */
	protected boolean sendUpdData(int nCmd,String sParam,String sMacId,String sAppCooke)
	{
		// Returns false when no sender exists, when SendTransData reports failure, or when any
		// step throws.
		boolean bSent = false;
		if(m_upd2ServData == null)
		{
			return bSent;
		}
		
		try 
		{
			// Cookie and mac id are set on the shared sender object before the send, so calls must
			// not interleave; the public SendUpdCmd is synchronized for that.
			m_upd2ServData.SetAppCooke(sAppCooke);
			m_upd2ServData.SetMacId(sMacId);
			bSent = m_upd2ServData.SendTransData(nCmd,sParam);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return bSent;
		
	}
	
	/**
	 *  启动
	 */
	public void startWork( )
	{
		// The flag is set before any start so a new thread does not see false and exit at once.
		m_revThreadRuning = true;
		// a thread still in its loop goes on; one that ended after stopWork is replaced
		if(m_recv_cmd_thread.getState() == Thread.State.TERMINATED)
			m_recv_cmd_thread = new Thread(m_recv_cmd_runnable);
		if(m_recv_cmd_thread.getState() == Thread.State.NEW)
			m_recv_cmd_thread.start();	
	}
		
	/**
	 * 停止
	 */
	public void stopWork()
	{
		// The thread stops only after its current poll and one-second pause finish.
		m_revThreadRuning = false;
	}
	
	/**
	 * 发送UDP命令
	 */
	public void SendUpdCmd(int nCmd,String sMacId,String sAppCooke)
	{
		SendUpdCmd(nCmd, null, sMacId, sAppCooke);
	}
		
	public synchronized void SendUpdCmd(int nCmd,String sParam,String sMacId,String sAppCooke)
	{
		// Silently drops the command when no network reports CONNECTED or after stopWork.
		if(this.IsConnectNet() && m_revThreadRuning)
		{
			sendUpdData(nCmd, sParam, sMacId, sAppCooke);
		}
	}
	
	/**
	 * 清空命令列表
	 */
	public void CleanCmdList()
	{
		if(m_handler.hasMessages(0))
		{
			m_handler.removeMessages(0);
		}
	}
	
	
	/**
	 * 设置通信结果返回
	 */
	public void SetUdpResultLinster(onUdpResultLinster UdpResultLinster)
	{
		m_onUdpResultLinster = UdpResultLinster;
	}
	
	/**
	 * 接收数据处理
	 */
	private void ReavDataFromServer()
	{
		
		// A null buffer means nothing arrived this round; the loop sleeps and polls again.
		byte[] revBuf = m_upd2ServData.RevData();
		if(revBuf == null)
		{
			return;
		}
		
		if(m_downFromServData == null)
		{
			m_downFromServData = new UdpSockDownData(m_context);
		}
		try
		{
			if(m_downFromServData.ParaData(revBuf))
			{

				// The command and data come from state left in the parser by the ParaData call
				// just before.
				int nCmd = m_downFromServData.GetParaCmd();
				String sData = m_downFromServData.GetCurRevData();
				if(m_onUdpResultLinster != null)
				{
					// Runs on the poll thread, not the UI thread, so the listener must hand off
					// any UI work itself.
					m_onUdpResultLinster.UdpDownResultData(nCmd,sData);
				}				
				LogUtil.e(TAG, "recevice udpdata nCmd=[" + nCmd + "]  sData=[" 
									    + sData + "]");				
			}
			else
			{
				LogUtil.e(TAG, "recevice err upd  data");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * Bound to the looper of the thread that builds this object; a message with what 0 carries the
	 * send arguments in its Bundle under the keys read below, and CleanCmdList drops any still
	 * queued.
	 */
	private Handler m_handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{		
			if(msg.what == 0)
			{
				Bundle bundle = msg.getData();	
				int nCmd = bundle.getInt("nCmd");						// 命令
				String sParam = bundle.getString("sParam");				// 参数
				String sMacId = bundle.getString("sMacId");				// 主机id 
				String sAppCooke = bundle.getString("sAppCooke");		// Cooke
				sendUpdData(nCmd, sParam, sMacId, sAppCooke);
			}
			
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}	
	});
	
	
	/**
	 * 线程休眠1秒
	 */
	private void ThreadSleep(long nTime)
	{
		try
		{	
			Thread.sleep(1000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @return 有网络连接
	 */
	public boolean IsConnectNet()
	{
		if(m_context == null)
		{
			return false;
		}
        ConnectivityManager connectivity = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        if (connectivity == null) 
        { 
            return false; 
        } 
        else 
        { 
            NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
            if (info != null) 
            { 
                // True as soon as any network, of any type, is connected; false for a null
                // context, service or array.
                for (int i = 0; i < info.length; i++) 
                { 
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) 
                    { 
                        return true; 
                    } 
                } 
            } 
        } 
        return false;		
	}
	
	
	public class UdpWorkThread extends Thread
	{
		int nCmd;
		String sParam;
		String sMacId;
		String sAppCooke;
		
		public UdpWorkThread(int nCmd,String sParam,String sMacId,String sAppCooke)
		{
			this.nCmd = nCmd;
			this.sParam = sParam;
			this.sMacId = sMacId;
			this.sAppCooke = sAppCooke;
		}
		
		
		@Override
		public void run()
		{
			super.run();
			
			// Sends once on its own thread and only logs the outcome.
			boolean bSendReulst = sendUpdData(nCmd, sParam, sMacId, sAppCooke);
			LogUtil.e(TAG, "sendUpdData ==" + bSendReulst);
		}
		
	}
}
