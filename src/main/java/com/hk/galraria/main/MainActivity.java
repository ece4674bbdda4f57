/*
 * Runs the main screen: six icons open navigation, a hotline call, shared content, track history,
 * point sharing and a more page, and icons 1, 2, 4 and 5 first check the in-memory login status.
 * At creation it wires the clicks, records the network state, registers a connectivity receiver
 * and tries an automatic login with the stored name and password through CmdReceiver commands. The
 * top title is rebuilt by updateLoginStatus on resume, on network changes, on UDP state changes
 * and on logout. Each yes/no dialog sets m_nShowDialogType before it is shown, and
 * onActivityResult reads that value to decide what a confirm does.
 */
package com.hk.galraria.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.hk.cyvovel.type.UiTool;
import com.hk.galraria.app.ActivityCollector;
import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.define.Define;
import com.hk.galraria.dialog.ToastDialog;
import com.hk.galraria.encrypt.MD5;
import com.hk.galraria.interfase.OnLogOutListener;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.more.MoreActivity;
import com.hk.galraria.share.SharePointActivity;
import com.hk.galraria.softshare.SoftShareContentActivity;
import com.hk.galraria.trace.TraceActivity;
import com.hk.galraria.userCentre.UserActivity;
import com.hk.galraria.utils.FileUtil;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;
import com.jalretix.ui2.e.voicenavi.SUActivity;

import java.io.File;

public class MainActivity extends MainCommActivity implements
		android.view.View.OnClickListener, Define {

	/**
	 * Static reference assigned to the current activity in InitData.
	 */
	public static MainActivity  instants = null;
	/**
	 * Pending yes/no dialog: 0 is the login prompt, 1 is exit and 4 is GPS settings. It starts at
	 * -1, which matches no case. onActivityResult switches on it when a dialog returns CODE_YES,
	 * so each ShowDialog call sets it first.
	 */
	private int m_nShowDialogType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_body);
		// Removes this screen from ActivityCollector's list, so the exit path finishes it
		// separately after finishAll.
		ActivityCollector.removeActivity(this);
	
		super.setClickEvent();
		// Init runs before doAutoLogin, so the offline prompt view exists before the login
		// callback can hide it.
		Init();
		this.doAutoLogin();
		this.InitUiMode();
	}

	private void InitUiMode() {
		// setTopView made the top-left area visible during Init, and this hides it again.
		ShowTopLeftLayt(View.GONE);

		UiTool.setTextviewText(this, R.id.main_body_text4, R.string.trace);
		UiTool.setImageViewBg(this, R.id.main_body_icon4, R.drawable.main_trace_n);
	}

	private void Init() {
		this.InitView();
		this.InitData();
	}
	
	/**
	 * Sends the start command first, and stops there when no login name has been saved. When
	 * recommUserId holds a real id (not "0" or "-1"), CMD_NOTSEED_APP_VERSION is sent now only if
	 * already logged in; otherwise the auto-login callback sends it. With "0" or "-1",
	 * CMD_SEED_APP_VERSION is sent at once.
	 */
	private void InitCheckSystem(){
		CmdReceiver.sendCmd(this, CMD_START_IFENGSTAR);
		String sLastName = m_IfengStarDataApi.getGlobalInfo("LastLoginName","");
		if(OtherUtil.isEmpty(sLastName))return;
		String sDefViewUid = m_IfengStarDataApi.getGlobalInfo("recommUserId","0");
		if(!"0".equals(sDefViewUid) && !"-1".equals(sDefViewUid)){
			if(isLogined()) CmdReceiver.sendCmd(this, CMD_NOTSEED_APP_VERSION, "0");// 未登录时自动登录成功后再检查
		}else{
			CmdReceiver.sendCmd(this, CMD_SEED_APP_VERSION, "0");
		}
	}
	
	/**
	 * Last known connectivity, 1 for connected and 0 for not. updateLoginStatus reads it to show
	 * the offline state.
	 */
	private int m_net_status = 1;
	/**
	 * Tries a login only when the network is up, nobody is logged in, and memory key loginOut is
	 * not "1". Both the stored name and the stored password must be non-empty before autoLogin is
	 * flagged and CMD_AUTO_LOGIN is sent. NetState calls it again each time connectivity flips, so
	 * the login is retried after the network returns.
	 */
	private void doAutoLogin(){
		boolean bNetConect = m_app.getIfengStarHttp().IsConnectNet();
		if(bNetConect){
			Log.e("hfc","doAutoLogin");
			if(isLogined()){
				Log.e("hfc","isLogined() == true ");
			}else{
				String sLoginOut = m_IfengStarDataApi.getMemoryInfo("loginOut", "0");
				if("1".equals(sLoginOut)){
					 SetTopMiddleContent (getString(R.string.log_out_tip_1));
				}else{
					String sLastName = m_IfengStarDataApi.getGlobalInfo("LastLoginName", "");
					String sLastPwd = m_IfengStarDataApi.getGlobalInfo("LastLoginPwd", "");
					
					if(OtherUtil.isEmpty(sLastName) || OtherUtil.isEmpty(sLastPwd)){
						Log.e("hfc","OtherUtil.isEmpty(sLastName) || OtherUtil.isEmpty(sLastPwd)");
						return;
					}
					m_IfengStarDataApi.setGlobalInfo("autoLogin", "1");
					Log.e("hfc","CmdReceiver.sendCmd(this, CMD_AUTO_LOGIN)");
					
					// The listener is set before the command is sent. On failure nothing changes.
					// On success the title shows online, the offline prompt is hidden, and the
					// version check deferred by InitCheckSystem is sent when recommUserId is a
					// real id.
					CmdReceiver.setEventLinster(new CmdEventLinster(){

						@Override
						public void onCmdEvent(boolean bSucceed, Object object) {
							if (!bSucceed) return;
							SetTopMiddleContent("已登录[在线]");
							hiddNetWordPrompt(View.GONE);
							String sRecommUserId = m_IfengStarDataApi.getGlobalInfo("recommUserId","0");
							if(!"0".equals(sRecommUserId) && !"-1".equals(sRecommUserId)) CmdReceiver.sendCmd(MainActivity.this, CMD_NOTSEED_APP_VERSION, "0");
						}});
					CmdReceiver.sendCmd(this, CMD_AUTO_LOGIN);
				}
			}
		}
	}

	/**
	 * Skips the call while netword_prompt has not been looked up yet.
	 */
	private void hiddNetWordPrompt(int visible) {
		if (netword_prompt != null)
			netword_prompt.setVisibility(visible);
	}

	private RelativeLayout netword_prompt = null;

	private void InitView() {
		netword_prompt = (RelativeLayout) findViewById(R.id.netword_prompt);
		// Tapping the offline prompt opens the system wireless settings through onClick.
		netword_prompt.setOnClickListener(this);
		setTopView();
		InitEvent();
	}

	/**
	 * The top right shows the account area and the logo but not its text. The middle title is
	 * left-aligned and carries the status text written by updateLoginStatus.
	 */
	private void setTopView() {
		ShowTopLeftLayt(View.VISIBLE);
		SetTopLeftDrawable(R.drawable.selector_top_money);
		ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE); //账号
		ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.VISIBLE);//logo
		ShowTopRightLayt(LAYOUT_TEXTVIEW, View.GONE);
		SetTopMiddleGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	}

	private void InitData() {
		this.instants = this;
		// Seeds m_net_status before the receiver is registered. The sticky connectivity broadcast
		// delivered on registration is then compared with the real state, so only a true change
		// triggers doAutoLogin.
		this.m_net_status = this.m_app.getIfengStarHttp().IsConnectNet()?1:0;
		regNetworkReceiver(true);
		setCloseAtyWhenLogout(false);
		// Only messageWhat 1 refreshes the title; other values are ignored.
		setOnLogOutListener(new OnLogOutListener() {
			@Override
			public void logOut(int messageWhat, String tip) {
				if (messageWhat == 1) {
					updateLoginStatus();
				}
			}
		});

		// Runs last, after the network state is known and the receiver is registered.
		this.InitCheckSystem();
	}

	/**
	 * Created once and reused, so the instance unregistered in onDestroy is the same one
	 * registered here. unregisterReceiver throws IllegalArgumentException for an instance that was
	 * never registered.
	 */
	private NetState m_net_receiver = null;
	private void regNetworkReceiver(boolean bReg) {
		if (m_net_receiver == null) {
			m_net_receiver = new NetState();
		}
		if (bReg) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(m_net_receiver, filter);
		} else {
			unregisterReceiver(m_net_receiver);
		}
	}

	/**
	 * Handles each connectivity broadcast, and only on a change stores the new state and retries
	 * doAutoLogin. The prompt and the title are refreshed on every broadcast. Example:
	 * m_net_status is 1 and the network drops, so the new state 0 differs and is stored.
	 * doAutoLogin returns at once, the prompt becomes visible, and the title reads not connected.
	 */
	private  class NetState extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			nLastNetState = ((m_app.getIfengStarHttp().IsConnectNet()) ? 1: 0);
			if(nLastNetState != m_net_status){
				m_net_status = nLastNetState;
				doAutoLogin();
			}
			Log.e("hfc","--------hiddNetWordPrompt--------");
			hiddNetWordPrompt(m_net_status == 1 ? View.GONE : View.VISIBLE);
			updateLoginStatus();
		}
	}
	
	/**
	 * State computed by the latest broadcast; -1 until the first one arrives.
	 */
	int nLastNetState = -1;

	/**
	 * All six icons route to onClick, which dispatches by view id.
	 */
	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.main_body_icon1, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon2, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon5, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon4, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon3, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon6, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginStatus();
		checkExlueAPk();
	}

	/**
	 * Unless apkCreateStatus is "1", the check broadcast is sent again on every resume.
	 */
	private void checkExlueAPk() {
		String appCreateStatus = m_IfengStarDataApi.getGlobalInfo("apkCreateStatus", "0");
		//创建完成
		if ("1".equals(appCreateStatus)) {
			return;
		} else {
			sendBaord();
		}
	}

	/**
	 * Picks the title by priority: a logout in this session, then no network, then not logged in,
	 * then the UDP state. For the UDP state, "0" means online, "1" means connecting, and anything
	 * else, including the default "2", means online-pending. The prompt is shown only in the
	 * no-network branch and hidden only in the logged-in branch; the other branches leave it as it
	 * was.
	 */
	private void updateLoginStatus() {
		String sLoginOut = m_IfengStarDataApi.getMemoryInfo("loginOut", "0");

		if("1".equals(sLoginOut)){
			 SetTopMiddleContent (getString(R.string.log_out_tip_1));
		}else{
			if (m_net_status == 0) {
				SetTopMiddleContent ("未连接");
				hiddNetWordPrompt(View.VISIBLE);
			}
			else if(!isLogined()){
				 SetTopMiddleContent ("未登录");
			}
			else{
				hiddNetWordPrompt(View.GONE);
				String sUpdState = m_IfengStarDataApi.getMemoryInfo("udpconetstatus","2");
				if("0".equals(sUpdState)){
					SetTopMiddleContent ("已登录[在线]");
				}else if("1".equals(sUpdState)){
					 SetTopMiddleContent ("连接中...");
				}else{
					SetTopMiddleContent ("已登录[上线中...]");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.netword_prompt:
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
			startActivity(intent);
			break;
		case R.id.main_body_icon1:
			onClickMainIconButton1();
			break;

		case R.id.main_body_icon2:
			onClickMainIconButton2();
			break;
		case R.id.main_body_icon3:
			onClickMainIconButton3();
			break;

		case R.id.main_body_icon4:
			onClickMainIconButton4();
			break;

		case R.id.main_body_icon5:
			onClickMainIconButton5();
			break;
		case R.id.main_body_icon6:
			onClickMainIconButton6();
			break;
		default:
			break;
		}
	}

	/**
	 * Icons 3 and 6 open their screens without a login check.
	 */
	private void onClickMainIconButton6() {
		startActivity(MoreActivity.class);
	}

	private void onClickMainIconButton3() {
		startActivity(SoftShareContentActivity.class);
	}

	/**
	 * Icons 1, 2, 4 and 5 show the login prompt instead when isLogined is false.
	 */
	private void onClickMainIconButton4() {
		if (!isLogined()) {
			doShowDialog();
		} else {
			this.showTrackActivity();
		}
	}

	private void onClickMainIconButton5() {
		if (!isLogined()) {
			doShowDialog();
		} else {
			startActivity(SharePointActivity.class);
		}
	}

	/**
	 * The confirmation dialog appears until hot_line_check is stored as "1"; after that the call
	 * starts directly.
	 */
	private void onClickMainIconButton2() {
		if (!isLogined()) {
			doShowDialog();
		} else {
			String sHotLineCheck = m_IfengStarDataApi.getGlobalInfo("hot_line_check", "0");
			if ("0".equals(sHotLineCheck)) {
				ShowHotLineDialog();
			} else {
				CallEmotionalHotLine();
			}
		}
	}

	/**
	 * Opens SUActivity only when the package saved as map_navi_pkg_name is set and installed.
	 * Otherwise a dialog offers voice navigation, and its CODE_CALL result reaches sendCmdDoCall
	 * through onActivityResult.
	 */
	private void onClickMainIconButton1() {
		if (!isLogined()) {
			doShowDialog();
		} else {
			MapApi m_MapApi = MapApi.getInstance(this);
			String sPkgName = m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", "");
			if("".equals(sPkgName)||!m_MapApi.appIsInstall(sPkgName)){
				ShowNaviCenterDialog2("", -1,2,"直接语音导航","直接语音导航");
			}else{
				sendCmdDoCall();	
			}
		}
	}

	
	
	private void CallNavigation(){
		MapApi m_MapApi = MapApi.getInstance(this);
		String sPkgName = m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", "");
		if("".equals(sPkgName)||!m_MapApi.appIsInstall(sPkgName)){
			ShowNaviCenterDialog2("", -1,2,"直接语音导航","直接语音导航");
		}else{
			sendCmdDoCall();
		}
	}
	
	/**
	 * Returns false only once ifengstar_warn is "1", the value the warning dialog stores when its
	 * box is ticked.
	 */
	private boolean NeedShowWarnDlg(){
		String ifengstar_warn = m_IfengStarDataApi.getGlobalInfo("ifengstar_warn", "0");
		if ("1".equals(ifengstar_warn)) {
			return false;
		}
		return true;
	}
	
	private void ShowWarnDlg(){
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.ui_ifengstar_naviwarn, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final Dialog normalDia = builder.create();
		// The dialog is shown before its window content is replaced, because an AlertDialog
		// installs its own content when first shown and would overwrite a view set earlier.
		normalDia.show();
		normalDia.getWindow().setContentView(view);
		normalDia.setCanceledOnTouchOutside(true);

		WindowManager m = this.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		LayoutParams p = this.getWindow().getAttributes();

		// 也可以直接定对话框宽度为固定的尺寸大小
		p.width = (int) (d.getWidth() * 0.9);
		normalDia.getWindow().setLayout(p.width, LayoutParams.WRAP_CONTENT);

		LinearLayout callLayt = (LinearLayout) view
				.findViewById(R.id.ifs_navi_ok_layt);
		LinearLayout ag_layt = (LinearLayout) view
				.findViewById(R.id.ifs_navi_ag_layt);
		final CheckBox ifs_navi_cb = (CheckBox) view
				.findViewById(R.id.ifs_navi_cb);
		// The agree row flips the box and saves the flag at once, so the choice persists even if
		// the dialog is dismissed without confirming.
		ag_layt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean bCheck = ifs_navi_cb.isChecked();
				bCheck = bCheck ? false : true;
				ifs_navi_cb.setChecked(bCheck);
				m_IfengStarDataApi.setGlobalInfo("ifengstar_warn", bCheck ? "1" : "0");
			}
		});
		
		callLayt.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// A box ticked directly, not through the row, is still saved here on confirm if
				// the flag is not yet "1".
				String ifengstar_warn = m_IfengStarDataApi.getGlobalInfo("ifengstar_warn", "0");
				if ("0".equals(ifengstar_warn)) {
					boolean bCheck = ifs_navi_cb.isChecked();
					if (bCheck) {
						m_IfengStarDataApi.setGlobalInfo("ifengstar_warn", "1");
					}
				}
				
				CallNavigation();
				
				normalDia.dismiss();
			}
		});
		
	}
	
	/**
	 * Same layout handling as ShowWarnDlg, with hot_line_check as the stored flag and the hotline
	 * call as the confirm action.
	 */
	private void ShowHotLineDialog() {
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.ui_hot_line, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final Dialog normalDia = builder.create();
		normalDia.show();
		normalDia.getWindow().setContentView(view);
		normalDia.setCanceledOnTouchOutside(true);

		WindowManager m = this.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		LayoutParams p = this.getWindow().getAttributes();

		// 也可以直接定对话框宽度为固定的尺寸大小
		p.width = (int) (d.getWidth() * 0.9);
		normalDia.getWindow().setLayout(p.width, LayoutParams.WRAP_CONTENT);

		LinearLayout callLayt = (LinearLayout) view
				.findViewById(R.id.hot_line_ok_layt);
		LinearLayout ag_layt = (LinearLayout) view
				.findViewById(R.id.hot_line_ag_layt);
		final CheckBox hot_line_cb = (CheckBox) view
				.findViewById(R.id.hot_line_cb);
		ag_layt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean bCheck = hot_line_cb.isChecked();
				bCheck = bCheck ? false : true;
				hot_line_cb.setChecked(bCheck);
				m_IfengStarDataApi.setGlobalInfo("hot_line_check", bCheck ? "1" : "0");
			}
		});
		callLayt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String sHotLineCheck = m_IfengStarDataApi.getGlobalInfo("hot_line_check", "0");
				if ("0".equals(sHotLineCheck)) {
					boolean bCheck = hot_line_cb.isChecked();
					if (bCheck) {
						m_IfengStarDataApi.setGlobalInfo("hot_line_check", "1");
					}
				}
				CallEmotionalHotLine();
				normalDia.dismiss();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is always consumed: it closes the money popup if it is showing,
		// otherwise it asks to confirm exit with type 1. Key repeats go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (m_money_popwindow != null && m_money_popwindow.isShowing()) {
				ShowPopWindow(false);
			} else {
				m_nShowDialogType = 1;
				if (!isLogined()) {
					ShowDialog("确定退出程序?", -1, TIP_DIALOG.LAYOUT_YESNO,
							OtherUtil.getString(this, R.string.confirm),
							OtherUtil.getString(this, R.string.cancel));
				} else {
					ShowDialog("退出后将停止记录轨迹,确定退出程序?", -1, TIP_DIALOG.LAYOUT_YESNO,
							OtherUtil.getString(this, R.string.confirm),
							OtherUtil.getString(this, R.string.cancel));
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void DoRightEvent() {
		String LoginStatus = m_IfengStarDataApi.getMemoryInfo("loginstatus",
				"0");
		// loginstatus "0" opens login and "1" opens the user centre; other numbers do nothing.
		// Integer.parseInt throws NumberFormatException on a non-numeric value.
		switch (Integer.parseInt(LoginStatus)) {
		case 0:
			startActivity(LoginActivity.class);
			break;
		case 1:
			startActivity(UserActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void doBackEvent() {
		ShowPopWindow(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The dialog answer arrives as resultCode, not requestCode. CODE_YES acts on the pending
		// m_nShowDialogType, and CODE_CALL starts voice navigation directly.
		switch (resultCode) {
		case ACTIVITY_RESULT.CODE_YES:
			switch (m_nShowDialogType) {
			case 0:
				startActivity(LoginActivity.class);
				break;
			case 1:
				ActivityCollector.finishAll();
				finish();
				break;
			case 2:
				// Falls back to the default site when anvaWebsite has not been stored.
				String url = m_IfengStarDataApi.getGlobalInfo("anvaWebsite", "http://www.navsite.example");
				cmsStartLink(url);
				break;
			case 3:
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case 4:
				Intent intent2 = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// The returned result comes back through this same method with the settings
				// screen's own resultCode.
				startActivityForResult(intent2, 0);// 此为设置完成后返回到获取界面
				break;
			}
			break;
		case ACTIVITY_RESULT.CODE_CALL:
			sendCmdDoCall();
			break;
		}
	}

	private void sendCmdDoCall() {
		Intent intent = new Intent();
		intent.setClass(this, SUActivity.class);
		// SINGLE_TOP reuses an SUActivity already at the top instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Only the exact string "1" counts as logged in; a missing data API counts as logged out.
	 */
	private boolean isLogined() {
		if (m_IfengStarDataApi == null) {
			return false;
		}
		String sLoginstatus = m_IfengStarDataApi.getMemoryInfo("loginstatus",
				"0");
		return "1".equals(sLoginstatus);
	}

	private void doShowDialog() {
		m_nShowDialogType = 0;
		ShowDialog("您还未登录，是否现在登录？", -1, TIP_DIALOG.LAYOUT_YESNO,
				OtherUtil.getString(this, R.string.login),
				OtherUtil.getString(this, R.string.cancel));
	}

	@SuppressWarnings("unused")
	private void cmsStartLink(String... args) {
		// Exactly one argument, the URL, is accepted; any other count shows an argument-error
		// toast and opens nothing.
		if (args.length != 1) {
			ToastDialog.getInstance(this).showToast(
					ViewUtil.getString(this, R.string.args_error));
			return;
		} else {
			String sUrl = args[0];
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(sUrl));
			startActivity(intent);
		}
	}

	@Override
	protected void DoChangeUser() {
		// 换号删除分享的乱链文件
		FileUtil.delExcluFiles(new File(FileUtil
				.getSdCardPosPath("/ifengstar/exclu/")));
	}

	private void sendBaord() {
		Intent intent = new Intent();
		intent.setAction("com.hk.check_exclu_apk_existe");
		sendBroadcast(intent);
	}

	private PopupWindow m_money_popwindow = null;

	/**
	 * Built once, on first use. The empty background plus outside-touchable and focusable let
	 * outside taps and the back key dismiss the popup. Every dismissal runs the listener, which
	 * undoes the 0.4 dim.
	 */
	private void InitNavListPowWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.ui_main_money,
				null);
		m_money_popwindow = new PopupWindow(view);

		m_money_popwindow.setWidth(LayoutParams.WRAP_CONTENT);
		m_money_popwindow.setHeight(LayoutParams.WRAP_CONTENT);

		m_money_popwindow.setBackgroundDrawable(new BitmapDrawable());

		m_money_popwindow.setOutsideTouchable(true);

		m_money_popwindow.setFocusable(true);
		
		view.findViewById(R.id.close_btn).setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_money_popwindow.dismiss();
				
			}
		});

		m_money_popwindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Showing dims the activity window to 40% and centres the popup on main_body_layt. Hiding only
	 * dismisses, and the dismiss listener restores the alpha.
	 */
	private void ShowPopWindow(boolean bShow) {
		if (m_money_popwindow == null) {
			InitNavListPowWindow();
		}
		if (bShow) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			m_money_popwindow.showAtLocation(
					(View)this.findViewById(R.id.main_body_layt), Gravity.CENTER, 0, 0);
		} else {
			m_money_popwindow.dismiss();
		}
	}

	@Override
	protected void DoStartServiceForOpenGPS() {
		// Type 4 makes a confirm open the location settings through startActivityForResult.
		this.m_nShowDialogType = 4;
		ShowDialog("请开启GPS定位，便于记录您的足迹", -1, TIP_DIALOG.LAYOUT_YESNO, "开启", "取消");
	}

	private void CallEmotionalHotLine() {
		// ACTION_CALL dials immediately and needs the CALL_PHONE permission. The number is the
		// stored hotline value, with a fixed fallback.
		String sPhone = m_IfengStarDataApi.getGlobalInfo("hotline", "00000000000" );
		Intent intent = new Intent("android.intent.action.CALL",
		Uri.parse("tel:" + sPhone));
		startActivity(intent);
	}

	@Override
	protected void DoUdpState(String nUdpState) {
		updateLoginStatus();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same receiver registered in InitData, then stops the service if the HTTP
		// helper exists.
		this.regNetworkReceiver(false);
		if (m_app.getIfengStarHttp() != null) {
			m_app.getIfengStarHttp().stopIfengStarService();
		}
	}

	/**
	 * Builds the track-list URL with secret = MD5(time + uid + MD5(password)), sending the same
	 * millisecond time as curTime. Example: time 1000 and uid 42 hash the string "1000" + "42" +
	 * the password digest. The URL is stored in memory under url before TraceActivity starts.
	 */
	private void showTrackActivity(){
		long curTime = System.currentTimeMillis();
		String uid = m_IfengStarDataApi.getMemoryInfo("userId", "-1");
		String password = m_IfengStarDataApi.getGlobalInfo("LastLoginPwd", "");
		String secret =  MD5.getMD5(curTime + uid + MD5.getMD5(password));
		String url = "http://www.trackhost.example/app/voipTrackList?uid="
				+ uid + "&secret=" + secret + "&curTime=" + curTime;
		m_IfengStarDataApi.setMemoryInfo("url", url);
		startActivity(TraceActivity.class);
	}
}
