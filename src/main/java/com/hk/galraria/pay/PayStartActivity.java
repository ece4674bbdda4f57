package com.hk.galraria.pay;

import android.os.Bundle;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

//入口界面
public class PayStartActivity extends PrentActivity {	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.wechat_pay));
		setTitleView(titleView);
		
		// Title event type 1 closes the entry screen; all other types are ignored.
		titleView.setEventLinster(new TitleEventLinster() {
			public void onTitleEvent(int nType) {
				switch (nType) {
				case 1:
					finish();
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void initBodyView() {
		// Body view 6 is created from the factory; its view events are received but ignored.
		setBodyView(createView(6)).setViewEventLinster(new ViewEventLinster() {
			public void onViewEvent(int nEventType) {
				
			}
		});
	}
}
