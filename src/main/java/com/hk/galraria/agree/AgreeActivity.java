package com.hk.galraria.agree;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 *  软件协议界面
 * @see PrentActivity 
 *
 */
public class AgreeActivity extends PrentActivity
{

	@Override
	public void initTitleView()
	{
		// The title bar is built and registered here; its event TITLE_LEFT is the back action and
		// closes this screen.
		TitleView titleView=new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.user_agree));
		this.setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster()
		{
			
			@Override
			public void onTitleEvent(int nType)
			{
				switch(nType)
				{
				// 返回
				case TITLE_LEFT:
					// Only TITLE_LEFT is handled; any other title event is ignored.
					finish();
					break;
				}
				
			}
		});
	}

	@Override
	public void initBodyView()
	{
		// 协议界面类型
		// The body view's events are all ignored, so this screen only reacts to the title bar.
		this.setBodyView(this.createView(VIEW_AGREE)).setViewEventLinster(new ViewEventLinster()
		{
			
			@Override
			public void onViewEvent(int nType)
			{
			}
		});
		
	}

}
