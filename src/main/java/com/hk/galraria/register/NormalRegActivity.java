/*
 * Hosts the registration view as the body of a titled screen and turns its view events into screen
 * changes. initBodyView keeps the created view in a field so that onDestroy can ask it to save the
 * entered form data. The title's left button closes the screen. onCreate turns off closing on
 * logout, so this screen stays open when the user logs out.
 */
package com.hk.galraria.register;

import android.os.Bundle;

import com.hk.galraria.agree.AgreeActivity;
import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.forgetPwd.ForgetActivity;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.pay.PayConst;
import com.hk.galraria.pay.PayStartActivity;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 * Activity that hosts the view created by createView(VIEW_REG) and turns its numeric view events
 * into screen changes.
 */
public class NormalRegActivity extends PrentActivity implements PayConst {
	/**
	 * Set in initBodyView and read in onDestroy; the null check there covers the case where the
	 * body view was never created.
	 */
	RegView view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCloseAtyWhenLogout(false);
	}

	@Override
	public void initBodyView() {
		// The cast assumes createView(VIEW_REG) returns a RegView, the view whose clicks send
		// LOGIN_START, LOGIN_FORGET, REG_START and REG_AGREE.
		view = (RegView) createView(VIEW_REG);
		setBodyView(view).setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
				// REG_CODE, which RegView also sends, matches no case and does nothing here.
				switch(nType){
				case LOGIN_START:
					startActivity(LoginActivity.class);
					break;
				case LOGIN_FORGET:
					startActivity(ForgetActivity.class);
					break;
				case REG_START:
					startActivity(PayStartActivity.class);
					break;
				case REG_AGREE:
					startActivity(AgreeActivity.class);
					break;
				case REG_SUCCESS:
					startActivity(RegSuccessActivity.class);//注册成功
					break;
				}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(RESULT_OK, null);
		if (view != null) {
			// Saving here keeps the phone, name and invite texts even when the user leaves without
			// registering.
			view.saveRegInfo();//保存注册信息
		}
	}

	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.register));
		setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster() {
			
			@Override
			public void onTitleEvent(int nType) {
				switch(nType){
				// Title event TITLE_LEFT closes the screen; other title events are ignored.
				case TITLE_LEFT:
					finish();
					break;
				}
			}
		});		
	}
}
