/*
 * Integer command codes for UDP messages, grouped into CMD_UP and CMD_DOWN; both groups use values
 * 1 and 5, so the group decides the meaning.
 */
package com.hk.galraria.ifengstar.com;

public interface IfengStarUdpCmd {

	public interface CMD_UP{
		int CMD_GPS = 0;
		int CMD_LINK = 1;
		int CMD_ACK = 5;
		int CMD_ACK_NAVI = 256;

		int CMD_ACK_NEWS = 257;
		int CMD_WEB_NAVI = 6;
		
	}
	
	public interface CMD_DOWN{
	    int CMD_NAVI = 1;
	    int CMD_NEWS = 2;
	    int CMD_LOGOUT = 3;
	    int CMD_UPDATE_BRO = 4;
	    int CMD_ACK_LINK = 5;
	}
}
