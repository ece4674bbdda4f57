/*
 * Screen that shows the WeChat introduction view as its body under a titled header. PrentActivity
 * calls initBodyView and initTitleView to fill the body and title areas. The left title button
 * closes the screen.
 */
package com.hk.galraria.wechatnavi;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class WeChatNaviAvtivity extends PrentActivity
{

	@Override
	public void initBodyView() 
	{
		// The listener is empty, so events raised by the body view have no effect on this screen.
		setBodyView(createView(VIEW_WECHATNAV)).setViewEventLinster(new ViewEventLinster() {
			
			@Override
			public void onViewEvent(int nType){

			}
		});
	}

	@Override
	public void initTitleView()
	{
		TitleView mTitleView = new TitleView(this);
		mTitleView.setTitle(OtherUtil.getString(this,R.string.wechat_introduce));
		// The title listener is attached after the title view is handed to the activity, so no
		// event can arrive before the screen has a title.
		setTitleView(mTitleView);
		// Only title event TITLE_LEFT closes this screen; every other event type is ignored.
		mTitleView.setEventLinster(new TitleEventLinster() {
			
			@Override
			public void onTitleEvent(int nType) 
			{
				switch(nType)
				{
					case TITLE_LEFT:
					{
						WeChatNaviAvtivity.this.finish();
					}
				}
			}
		});
	}



}
