/*
 * Event codes that title bars pass to TitleEventLinster.onTitleEvent, one for each clickable title
 * area.
 */
package com.hk.galraria.title;

public interface TitleConst {

	int TITLE_LEFT = 1;
	int TITLE_RIGHT = 2;
	int TITLE_RIGHT_TV = 3;
	
}
