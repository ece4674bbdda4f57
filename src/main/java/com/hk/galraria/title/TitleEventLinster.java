/*
 * Callback a title bar calls with one of the TitleConst codes when a title area is clicked.
 */
package com.hk.galraria.title;

public interface TitleEventLinster {
	
			public void onTitleEvent(int  nType);
	}
