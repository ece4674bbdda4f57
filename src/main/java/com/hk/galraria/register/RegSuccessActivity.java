/*
 * Shows the registration-success view under a title, and the title's left button closes the
 * screen. The view-event listener ignores every event, so the body view cannot start other
 * screens.
 */
package com.hk.galraria.register;

import android.os.Bundle;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.pay.PayConst;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 * Activity shown after registration succeeds; it hosts the view from
 * createView(VIEW_REG_SUCCESS).
 */
public class RegSuccessActivity extends PrentActivity implements PayConst {//注册成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike NormalRegActivity, this screen does not change close-on-logout, so it keeps its
		// default.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initBodyView() {
		setBodyView(createView(VIEW_REG_SUCCESS)).setViewEventLinster(new ViewEventLinster() {
			@Override
			public void onViewEvent(int nType) {
			}
		});
	}

	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		// Uses the register_accounts title instead of the register string used by the form
		// screens.
		titleView.setTitle(OtherUtil.getString(this, R.string.register_accounts));
		setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster() {
			
			@Override
			public void onTitleEvent(int nType) {
				switch(nType){
				// Title event TITLE_LEFT closes the screen; other title events do nothing.
				case TITLE_LEFT:
					finish();
					break;
				}
			}
		});
	}

}
