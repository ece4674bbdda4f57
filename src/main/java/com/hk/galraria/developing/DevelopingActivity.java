/*
 * Shows a placeholder screen whose body is the VIEW_DEVELOPING view from createView. Its title bar
 * shows the developing string and finishes the activity on TITLE_LEFT. The body view listener is
 * empty, so events from the body view do nothing.
 */
package com.hk.galraria.developing;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class DevelopingActivity extends PrentActivity {
	@Override
	public void initBodyView() {
		//设置主体内容
		setBodyView(createView(VIEW_DEVELOPING)).setViewEventLinster(new ViewEventLinster() {
		
			@Override
			public void onViewEvent(int nType) {
			}
		});
	}
	
    /**
     * 设置标题栏
     */
    @Override
    public void initTitleView(){
    	//设置标题内容
    	TitleView titleView = new TitleView(this);
    	titleView.setTitle(OtherUtil.getString(this, R.string.developing));
    	setTitleView(titleView);
    	titleView.setEventLinster(new TitleEventLinster() {
			@Override
			public void onTitleEvent(int nType) {
				switch(nType)
				{
				// TITLE_LEFT from the title bar closes this screen.
				case TITLE_LEFT:
					finish();
					break;
				}
			}
		});
    }

}
