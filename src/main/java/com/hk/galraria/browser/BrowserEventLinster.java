package com.hk.galraria.browser;

/**
 * @description 点击事件侦听
 * 
 */
public interface BrowserEventLinster {

	/**
	 * 点击事件
	 * @param nType
	 */
	public void onBrowserEvent(int nType);
	
}
