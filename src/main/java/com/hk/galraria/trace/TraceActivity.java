/*
 * Screen whose body comes from createView(VIEW_BROWSER) and whose TitleView shows a title and a
 * refresh text on the right. The left title area finishes the activity, and the right text
 * replaces the body with a new view from createView.
 */
package com.hk.galraria.trace;

import android.view.View;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleConst;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class TraceActivity extends PrentActivity {

	@Override
	public void initBodyView() {
		setBodyView(createView(VIEW_BROWSER)).setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
			}
		});
	}

	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.trace));
		// The right area stays clickable but shows only its text, with the icon hidden.
		titleView.setRightVisible(View.VISIBLE);
		titleView.setRightImageViewVisible(View.GONE);
		titleView.setRightTextViewVisible(View.VISIBLE);
		titleView.setRightTextValue(OtherUtil.getString(this, R.string.refresh));
		setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster() {

			@Override
			public void onTitleEvent(int nType) {
				// TITLE_RIGHT is not handled, so a click on the right area outside its text view
				// does nothing here.
				switch (nType) {
				case TitleConst.TITLE_LEFT:
					finish();
					break;
				case TitleConst.TITLE_RIGHT_TV:
					// Builds a new body view on each refresh; this replacement gets no view event
					// listener.
					setBodyView(createView(VIEW_BROWSER));
					break;
				}
			}
		});
	}

}
