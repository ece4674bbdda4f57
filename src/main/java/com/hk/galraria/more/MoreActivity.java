/*
 * The "more" screen, built on MainCommActivity. onCreate sets the layout, removes itself from
 * ActivityCollector, enables the parent's click handling, then runs Init and InitUiMode. The first
 * icon is shown as a help entry that opens HelpActivity, and the second body icon is hidden. A
 * private helper builds a signed track-list URL and opens TraceActivity only when logged in.
 */
package com.hk.galraria.more;

import android.os.Bundle;
import android.view.View;

import com.hk.cyvovel.type.UiTool;
import com.hk.galraria.app.ActivityCollector;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.encrypt.MD5;
import com.hk.galraria.help.HelpActivity;
import com.hk.galraria.interfase.OnLogOutListener;
import com.hk.galraria.main.MainCommActivity;
import com.hk.galraria.trace.TraceActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class MoreActivity extends MainCommActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_body);
		ActivityCollector.removeActivity(this);

		super.setClickEvent();

		Init();
		// Runs after Init and gives the first icon the help image and about_mv text.
		InitUiMode();
	}

	private void InitUiMode() {
		UiTool.setImageViewBg(this, R.id.moreapp_icon1,R.drawable.serve_help_n);
		UiTool.setTextviewText(this, R.id.moreapp_text1, R.string.about_mv);
		UiTool.setViewVisable(this, R.id.moreapp_body_icon2, View.INVISIBLE);
		
	}

	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}

	private void InitView() {
	}

	private void setTopView() {
		SetTopMiddleContent(R.string.more);
	}

	private void InitData() {
		// With the flag set to false, the listener writes sTipMsg into the top-middle title only
		// when nStatus is 1; any other status changes nothing.
		setCloseAtyWhenLogout(false);
		setOnLogOutListener(new OnLogOutListener() {

			@Override
			public void logOut(int nStatus, String sTipMsg) {
				if (nStatus == 1)
					MoreActivity.this.SetTopMiddleContent(sTipMsg);
			}
		});
	}

	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.moreapp_icon1, this);
		ViewUtil.setViewOnClick(this, R.id.moreapp_icon2, this);	
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		// Only moreapp_icon1 is handled, through onClickMainBodyIcon2; a click on moreapp_icon2
		// reaches default.
		switch (nKey) {
		case R.id.moreapp_icon1:
			this.onClickMainBodyIcon2();
			break;		
		default:
			break;
		}
	}
	
	private void onClickMainBodyIcon2() {
		startActivity(HelpActivity.class);
	}
	
	private void onClickMainBodyIcon1() {
		long curTime = System.currentTimeMillis();
		String uid = m_IfengStarDataApi.getMemoryInfo("userId",
				"-1");
		String password = m_IfengStarDataApi.getGlobalInfo(
				"LastLoginPwd", "");
		// The secret is the MD5 of the millis, the uid and the password's MD5 joined as strings;
		// for example, time 1000 and uid 42 hash "100042" followed by that hash. The URL is stored
		// before the login check.
		String secret = MD5.getMD5(curTime + uid + MD5.getMD5(password));
		String url = "http://www.carservice.example/app/voipTrackList?uid=" + uid
				+ "&secret=" + secret + "&curTime=" + curTime;
		m_IfengStarDataApi.setMemoryInfo("url", url);
		// Without a login, CMD_TIPS_LOGIN is sent and the track list is not opened.
		if (!this.isLogined()) {
			// not logged in: request login before showing the track list
			CmdReceiver.sendCmd(getContext(), CMD_TIPS_LOGIN);	
		}else {
			startActivity(TraceActivity.class);
		}	
	}
	
	@Override
	protected void DoChangeUser() {

	}

	@Override
	protected void DoRightEvent() {

	}

	@Override
	protected void doBackEvent() {
		finish();
	}

	private boolean isLogined() {
		boolean bLogined = false;
		String sLoginstatus;
		// Any loginstatus other than "0" counts as logged in; a missing value reads as "0", and a
		// null data API also gives false.
		if (m_IfengStarDataApi != null) {
			sLoginstatus = m_IfengStarDataApi.getMemoryInfo("loginstatus", "0");
			if (!"0".equals(sLoginstatus))
				bLogined = true;
		}
		return bLogined;
	}

	@Override
	protected void DoStartServiceForOpenGPS() {
	}

	@Override
	protected void DoUdpState(String nUdpState) {
	}

}
