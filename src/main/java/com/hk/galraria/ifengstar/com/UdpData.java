/*
 * Carries one UDP command: its code, a parameter, a device id and a cookie, set by the
 * four-argument constructor or by setData.
 */
package com.hk.galraria.ifengstar.com;

import com.hk.galraria.utils.LogUtil;

public class UdpData {
	/**
	 * -1 fails bValidCmd, so a no-arg instance stays invalid until setData gives a code of 0 or
	 * more.
	 */
	private int m_nCmd = -1;
	private String m_SParam;
	private String m_sMacId;
	private String m_sAppCooke;
	private String TAG = UdpData.class.getName() ;	
	public UdpData(){
		super();
	}
	public UdpData(int nCmd,String sParam,String sMacId,String sAppCooke){
		m_nCmd = nCmd;
		m_SParam = sParam;
		m_sMacId = sMacId;
		m_sAppCooke = sAppCooke;
	}
	/**
	 * Checks the code, then the cookie, then the id, logging only the first failure; the parameter
	 * is never checked, so a null parameter still passes.
	 */
	public boolean bValidCmd(){
		boolean bValid = false;
		if(m_nCmd < 0){
			LogUtil.e(TAG, "命令无效，不在有效范围内"); 
		}else if(null == m_sAppCooke || 0 >= m_sAppCooke.length()){
			LogUtil.e(TAG, "命令无效，验证码为空");	
		}else if(null == m_sMacId || 0 >= m_sMacId.length()){
			LogUtil.e(TAG, "命令无效，设备编号为空\t");
		}else{
			bValid = true;
		}
		return bValid;
	} 
	public void setData(int nCmd,String sParam,String sMacId,String sAppCooke){
		m_nCmd = nCmd;
		m_SParam = sParam;
		m_sMacId = sMacId;
		m_sAppCooke = sAppCooke;
	}
	public int getCmd(){
		return m_nCmd; 
	} 
	public String getParam(){
		return m_SParam;
	}
	public String getAppCooke(){
		return m_sAppCooke;
	}
	public String getMacId(){
		return m_sMacId;
	}
	
}
