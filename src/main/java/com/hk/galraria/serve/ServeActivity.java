/*
 * Builds the service screen: each body view event code opens a matching activity, and the share
 * and wallet entries first check the "loginstatus" memory value, offering a login prompt when it
 * reads "0". The bind entry also checks login, but through its own dialog. The title bar's left
 * button closes the screen, and onActivityResult opens the login screen whenever a child returns
 * result code 5.
 */
package com.hk.galraria.serve;

import android.content.Intent;
import android.view.View;

import com.hk.quadadex.wallet.MyWalletAty;
import com.hk.galraria.bind.BindActivity;
import com.hk.galraria.developing.DevelopingActivity;
import com.hk.galraria.dialog.AskDialog;
import com.hk.galraria.dialog.DialogEventLinster;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.help.HelpActivity;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.register.NormalRegActivity;
import com.hk.galraria.softmanager.SoftManagerActivity;
import com.hk.galraria.softshare.SoftShareContentActivity;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class ServeActivity extends PayCommActivity {

	@Override
	protected void DoRightEvent() {

	}

	@Override
	public void initBodyView() {
		setBodyView(createView(VIEW_SERVE)).setViewEventLinster(
				new ViewEventLinster() {
					@Override
					public void onViewEvent(int nType) {
						// SERVE_HELP, 36865 and 263 match the codes ServeView sends from its
						// clicks.
						switch (nType) {
						case SERVE_HELP:
							startActivity(HelpActivity.class);
							break;
						case HELP_VERSION:
							startActivity(DevelopingActivity.class);
							break;
						case 36865:
							// Only logged-in users reach the share screen; otherwise ShowDialog
							// asks whether to log in, with "登录" and "取消" as the button labels.
							if (isLogined()) {
								startActivity(SoftShareContentActivity.class);
							} else {
								ShowDialog("您还未登录，是否登录？", -1, 1, "登录", "取消");
							}
							break;
						// This entry uses its own AskDialog whose DIALOG_CONFIRM opens the login
						// screen, unlike the ShowDialog prompt used by the other gated entries.
						case SERVE_BIND:
							if (!isLogined()) {
								AskDialog askDialog = new AskDialog(
										getContext());
								askDialog
										.setEventLinster(new DialogEventLinster() {
											@Override
											public void onDialogEvent(int nType) {
												switch (nType) {
												case DIALOG_CONFIRM:
													startActivity(LoginActivity.class);
													break;
												default:
													break;
												}
											}
										});
								askDialog.showDialog("您还未登录，是否现在登录",
										5, "登录", "取消");
							}else{
								startActivity(BindActivity.class);
							}
							break;
						case SERVE_SOFT_MANAGER:
							startActivity(SoftManagerActivity.class);
							break;
						case 263:
							// Same login gate as the share entry, here guarding the wallet screen.
							if (isLogined()) {
								startActivity(MyWalletAty.class);
							} else {
								ShowDialog("您还未登录，是否登录？", -1, 1, "登录", "取消");
							}
							break;
						case SERVE_REGISTER:
							startActivity(NormalRegActivity.class);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 判断当前是否已登录了
	 * 
	 * @return
	 */
	private boolean isLogined() {
		// Reads "loginstatus" from the data API with default "0", and any other value counts as
		// logged in, while a null m_IfengStarDataApi counts as logged out. For example, "1" gives
		// true, and a missing key yields "0" and false.
		boolean bResult = false;
		if (m_IfengStarDataApi != null) {
			String sLoginStatus = m_IfengStarDataApi.getMemoryInfo(
					"loginstatus", "0");
			if (!"0".equals(sLoginStatus)) {
				bResult = true;
			}
		}
		return bResult;
	}

	@Override
	protected void doBackEvent() {

	}

	@Override
	public void initTitleView() {
		// The right title button is hidden and only TITLE_LEFT is handled, which closes the
		// activity.
		TitleView title = new TitleView(this);
		title.setTitle(OtherUtil.getString(this, R.string.serve_help));
		title.setRightVisible(View.INVISIBLE);

		setTitleView(title);

		title.setEventLinster(new TitleEventLinster() {
			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any started activity that returns 5 sends
		// the user to login.
		switch (resultCode) {
		case 5:
			startActivity(LoginActivity.class);
			break;
		default:
			break;
		}
	}
}
