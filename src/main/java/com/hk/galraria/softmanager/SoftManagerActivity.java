package com.hk.galraria.softmanager;

import android.view.View;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 * Screen for managing the app's own software, with a download entry and a share entry.
 */
public class SoftManagerActivity extends PrentActivity{
	@Override
	public	void initBodyView(){
		// The body view is built by createView(VIEW_SOFT_MANAGER); its download button (event 2305)
		// downloads the exclusive apk that the file share sends.
		setBodyView(createView(VIEW_SOFT_MANAGER)).setViewEventLinster(new ViewEventLinster() {
			@Override
			public void onViewEvent(int nType) {
				switch (nType){
				case 2305:
					CmdReceiver.sendCmd(SoftManagerActivity.this, CMD_DOWNLOAD_EXCLUAPK, "1");
					break;
				}
			}
		});	
	}

	@Override
	public void initTitleView() {
		TitleView tv = new TitleView(this);
		tv.setTitle(OtherUtil.getString(this, R.string.serve_soft_manager));
		// The right-hand title button is hidden, so only the left title action can fire.
		tv.setRightVisible(View.INVISIBLE);
		setTitleView(tv);
		tv.setEventLinster(new TitleEventLinster() {
			@Override
			public void onTitleEvent(int nType) {
				switch (nType){
				// Title event TITLE_LEFT closes this screen; other title events are ignored.
				case TITLE_LEFT:
					finish();
					break;
				}
			}
		});
	}
}
