package com.hk.galraria.interfase;

/**
 * 函数功能:处理注销接口
 */
public interface OnLogOutListener {
	
	/**
	 * 注销返回调用接口
	 * @param nCode
	 * @param sMsg
	 */
	public void logOut(int nCode,String sMsg);
}
