package com.hk.galraria.phone;

import android.view.View;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 * Screen whose title bar closes the activity on TITLE_LEFT and whose body is the phone view (VIEW_PHONE);
 * the right title button is hidden.
 */
public class PhoneActivity extends PrentActivity {

	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.phone));
		titleView.setRightVisible(View.INVISIBLE);
		setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster() {
			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
				// TITLE_LEFT is the only title event handled; every other type is ignored.
				case TITLE_LEFT:
					finish();
					break;
				}
			}
		});
	}

	@Override
	public void initBodyView() {
		// The body's view events are received but ignored, so taps inside the body never reach
		// this activity.
		setBodyView(createView(VIEW_PHONE)).setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
			}
		});
	}
}
