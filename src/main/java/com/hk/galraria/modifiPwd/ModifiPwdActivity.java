/*
 * Hosts the change-password screen: a fixed title, a back event that closes the activity, and the
 * VIEW_MODIFI_PWD body from createView. ModifiPwdView submits the change itself and closes this
 * activity when the command reports back.
 */
package com.hk.galraria.modifiPwd;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class ModifiPwdActivity extends PrentActivity {

	@Override
	public void initTitleView() {

		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.modifi_password));
		setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster() {

			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
				// back button
				case TITLE_LEFT:
					// TITLE_LEFT is the back button and closes the screen.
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
		// body view for changing the password
		setBodyView(createView(VIEW_MODIFI_PWD)).setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
				switch (nType) {
				default:
					break;
				}
			}
		});
	}

}
