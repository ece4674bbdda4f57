package com.hk.galraria.forgetPwd;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 * Screen for recovering a forgotten password; the body view closes the screen once the reset
 * succeeds.
 */
public class ForgetActivity extends PrentActivity {
	
	@Override
	public void initBodyView() {
		setBodyView(createView(VIEW_FORGET_PWD))
		.setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
				switch (nType) {
				// FORGET_PWD_MODIFI is raised by the body view after a successful password change, so
				// the screen closes.
				case FORGET_PWD_MODIFI: // 返回
					finish();
					break;
				}
			}
		});
	}

	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this,R.string.forget_password));
		
		setTitleView(titleView);
		setTitleView(titleView);

		titleView.setEventLinster(new TitleEventLinster() {
			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
				// Title event TITLE_LEFT closes the screen.
				case TITLE_LEFT:
					finish();
					break;
				}
			}
		});
	}
}
