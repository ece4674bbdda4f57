/*
 * Hosts the change-phone-number screen: the title is picked from the stored phoneType value, the
 * back event closes the activity, and the body is the VIEW_MODIFI view from createView. The body
 * view reads the same phoneType key, so title and body agree on which number is being changed.
 */
package com.hk.galraria.modifiPhone;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class ModifiActivity extends PrentActivity {

	@Override
	public void initTitleView() {

		TitleView titleView = new TitleView(this);
		// Defaults to "-1" when phoneType is unset; that value matches no case below, so no title
		// text is set.
		String sPhoneType = m_IfengStarDataApi.getMemoryInfo("phoneType", "-1");
		switch (Integer.parseInt(sPhoneType)) {
		case 0:
			titleView.setTitle(OtherUtil.getString(this, R.string.modifi_phone0));
			break;
		case 1:
			titleView.setTitle(OtherUtil.getString(this, R.string.modifi_phone1));
			break;

		case 2:
			titleView.setTitle(OtherUtil.getString(this, R.string.modifi_phone2));
			break;		
		case 3:
			titleView.setTitle(OtherUtil.getString(this, R.string.modifi_phone3));
			break;
		case 4:
			titleView.setTitle(OtherUtil.getString(this, R.string.modifi_phone4));
			break;
		}

		setTitleView(titleView);
		// Only TITLE_LEFT closes the screen; every other title event is ignored.
		titleView.setEventLinster(new TitleEventLinster() {

			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
				// back button
				case TITLE_LEFT:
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
		// body view for changing a phone number
		setBodyView(createView(VIEW_MODIFI)).setViewEventLinster(new ViewEventLinster() {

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
