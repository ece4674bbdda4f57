/*
 * Callback taking a UDP command code and its data string.
 */
package com.hk.galraria.ifengstar.com;

public interface onUdpResultLinster {
	void UdpDownResultData(int nCmd,String sData);
}
