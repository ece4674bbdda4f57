package com.hk.galraria.inface;

/**
 * Callback for one web request: a hook for when it starts and one for its outcome.
 */
public interface onRequstListener {
	/**
	 * @param bResult
	 * @param nCode
	 * @param sTip
	 * @param sDataCmd
	 */
	public abstract void onResult(boolean bResult, int nCode, String sTip, String sDataCmd);
	
	public abstract void onStartRequst();
}
