/*
 * Drives the about/help screen. On create it reads code.txt from assets and shows it as the user
 * code, shows the version name, and hides the web and hotline rows. Tapping check-version first
 * asks for login; once logged in, it sends a seed or non-seed version request depending on
 * recommUserId, and a "download" reply sends the download command. A confirmed dialog (result code
 * 5) opens login or starts the update service with a JSON request. Download progress arrives from
 * the base class through UpDateLoadProgressBar.
 */
package com.hk.galraria.help;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.cyvovel.type.UiTool;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.VersionUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;
import com.hk.galraria.wechatnavi.WeChatNaviAvtivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class HelpActivity extends HelpCommActivity implements  ActivityResultListener, View.OnClickListener {
	private ProgressBar m_ProgressBar = null;
	private final static String FILE_NAME = "code.txt";
	/**
	 * 0 means the open dialog is the login prompt; onActivityResult reads it, and any other value
	 * takes the download branch.
	 */
	private int m_nShowDialogType;
	/**
	 * Starts empty and collects the asset's lines with no separators between them.
	 */
	private String m_sRecCode = "";
	/**
	 * Reused on every confirm; each put replaces the value under the same key.
	 */
	private JSONObject m_updateVersionParam = new JSONObject();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_body);
		super.setClickEvent();
		SetActyReltLinster(this);
		Init();
		InitUiMode();
	}

	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}
	
	private void InitUiMode() {
        UiTool.setViewVisable(this,  R.id.about_comName, View.GONE);
        UiTool.setViewVisable(this,  R.id.about_web, View.GONE);
        UiTool.setViewVisable(this,  R.id.about_line_pace_web, View.GONE);
        UiTool.setViewVisable(this,  R.id.about_kefu_number, View.GONE);
        UiTool.setViewVisable(this,  R.id.about_line_pace_kefu, View.GONE);
        UiTool.setViewBg(this, R.id.about_user_uuid, R.drawable.leba_bg_top_selector);
	}
	
	private void InitView() {
		m_ProgressBar = (ProgressBar) findViewById(R.id.help_load_pb);
	}

	private void setTopView() {
		SetTopMiddleContent(R.string.about_mv);
	}
	
	private void InitData() {
		sendBorad2CheckApk();
		// Must run before the code is written to user_only_number_tv below, or that view shows an
		// empty string.
		readAssetsFile();
		String sSerVer = VersionUtil.getVersionName(getContext());
		TextView nowVersion = (TextView) ViewUtil.findViewById(this, R.id.about_now_version);
		// Wraps the version name, e.g. "1.2" becomes "MV15_1.2_SW".
		nowVersion.setText("MV15_"+sSerVer+"_SW");
		ViewUtil.setTextViewString(this, R.id.user_only_number_tv, false,m_sRecCode);
	}

	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.set_EnterUserInfo,this);
		ViewUtil.setViewOnClick(this, R.id.about_web,this);
		ViewUtil.setViewOnClick(this, R.id.about_weixin_number,this);//微信
		ViewUtil.setViewOnClick(this, R.id.about_kefu_number,this);
		ViewUtil.setViewOnClick(this, R.id.about_checkNewVersion,this);
	}
	/**
	 * Any loginstatus other than "0" counts as logged in; a null data API or a missing key
	 * (default "0") counts as logged out.
	 */
	private boolean isLogined() {
		boolean isLogin = false;
		if (m_IfengStarDataApi != null) {
			final String sLoginstatus = m_IfengStarDataApi.getMemoryInfo("loginstatus", "0");
			if (!"0".equals(sLoginstatus)) {
				isLogin = true;
			}
		}
		return isLogin;
	}
	@Override
	protected void DoRightEvent() {

	}

	@Override
	protected void doBackEvent() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_web:
			CmdReceiver.sendCmd(getContext(), CMD_START_LINK,"http://www.vendor.example");
			break;
		case R.id.about_weixin_number:
			startActivity(WeChatNaviAvtivity.class);
			break;
		case R.id.about_kefu_number:
			CmdReceiver.sendCmd(getContext(), CMD_CALL, "4000000000");
			break;
		case R.id.about_checkNewVersion:
			if (!isLogined()) { // 未登录时先提示用户登录
				m_nShowDialogType = 0;
				ShowDialog("您还未登录，是否登录？", -1, 1, OtherUtil.getString(this, R.string.login),OtherUtil.getString(this, R.string.cancel));
			} else {
				checkVersion();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoWebResult(int nRelCode) {

	}
	
	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		// Seed and non-seed replies are handled the same way: only the exact text "download" sends
		// the download command, and any other reply is ignored.
		if (nCmdType == IfengStarWebCmd.API_SEED_APP_VERSION) {//检查种子用户
			if ("download".equals(sRecData)) {
				CmdReceiver.sendCmd(this, CMD_SEED_APP_VERSION_DOWNLOAD);
			}
		} else if (nCmdType == IfengStarWebCmd.API_NOTSEED_APP_VERSION) {//非种子用户
			if ("download".equals(sRecData)) {
				CmdReceiver.sendCmd(this, CMD_SEED_APP_VERSION_DOWNLOAD);
			}
		}
	}
	
	/**
	 * 下载文件路劲
	 * 
	 * @return
	 */
	private String getFilePath() {
		// Creates the vendorapp folder on external storage if it is absent, then returns a path
		// such as <storage>/vendorapp/<app_name>.apk.
		String sAppName = OtherUtil.getString(this, R.string.app_name);
		String sDir = Environment.getExternalStorageDirectory().getPath();
		File file = new File(sDir + "/vendorapp/");
		if (!file.exists()) {
			file.mkdirs();
		}
		return sDir + "/vendorapp/" + sAppName + ".apk";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 5:// 确定
			if (m_nShowDialogType == 0) // 转到登录
			{
				startActivity(LoginActivity.class);
			} else {
				try {
					// The URL is share_soft_link_addr plus pApkPath; when recommUserId is "0" or
					// "-1" it is replaced by the memory value downloadUrl. A missing recommUserId
					// defaults to "1" here, so the link form is used.
					String sDownloadUrl = getResources().getString(R.string.share_soft_link_addr)+ m_IfengStarDataApi.getGlobalInfo("pApkPath", "");
					String sRecommUserId = m_IfengStarDataApi.getGlobalInfo("recommUserId", "1");
					if ("0".equals(sRecommUserId)|| "-1".equals(sRecommUserId)) {
						sDownloadUrl = m_IfengStarDataApi.getMemoryInfo("downloadUrl", "");
					}
					// An empty URL skips the download entirely, with no message.
					if (!"".equals(sDownloadUrl)) {// 说明有下载地址
						File file = new File(getFilePath());// 如果文件存在，删除
						if (file.exists()) {
							file.delete();
						}
						m_updateVersionParam.put("downloadUrl", sDownloadUrl);
						m_updateVersionParam.put("savePath", getFilePath());
						m_updateVersionParam.put("fromType", 0);
						m_updateVersionParam.put("verName", m_res.getString(R.string.app_name));
						// The service is started with an implicit action and receives the JSON
						// request as a string in the "webvalue" extra.
						Intent intent = new Intent("com.hk.galraria.action.updateapk");
						intent.putExtra("webvalue", m_updateVersionParam.toString());
						startService(intent);
					}
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查版本更新
	 */
	private void checkVersion() {
		// A missing recommUserId defaults to "0", so it is sent the seed request.
		String sSeedUserId = m_IfengStarDataApi.getGlobalInfo("recommUserId", "0");
		if ("0".equals(sSeedUserId) || "-1".equals(sSeedUserId)) {
			String sParam = m_IfengStarWebApi.getWebUpdata().getSeedAppVersion();
			ShowNetDialog(IfengStarWebCmd.API_SEED_APP_VERSION, "检查版本更新", "检查版本更新", "检查版本更新失败", sParam, 3);
			// A null request is still passed to ShowNetDialog, and the toast then reports that no
			// data was received.
			if (sParam == null) {
				showToast("未请求到数据", Toast.LENGTH_LONG);
			}
		} else {
			String sParam = m_IfengStarWebApi.getWebUpdata().getNotSeedAppVersion();
			ShowNetDialog(IfengStarWebCmd.API_NOTSEED_APP_VERSION, "检查版本更新", "检查版本更新", "检查版本更新失败", sParam, 3);
			if (sParam == null) {
				showToast("未请求到数据", Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * 读取aseets 文件夹下的code.txt文件
	 */
	private void readAssetsFile(){
		AssetManager am = getAssets();
		try {
			// Lines are joined with no newline: lines "ab" and "cd" give "abcd". An IOException,
			// such as a missing asset, leaves whatever was read so far.
			InputStreamReader isr = new InputStreamReader(am.open(FILE_NAME)) ;
			BufferedReader br = new BufferedReader(isr);
			try {
			String line ;
			while((line =br.readLine()) != null){
				m_sRecCode +=line;
			}
			} finally {
			if(isr != null)
				isr.close();
			}
		} catch (IOException e) {
		}
	}
	@Override
	protected void UpDateLoadProgressBar(int nTotal, int nProgress) {
		// The max is reset on every call. The bar shows only while progress is above 0; when
		// progress reaches a nonzero total (e.g. 1000 of 1000), it is hidden 1500 ms later and the
		// update service is stopped.
		m_ProgressBar.setMax(nTotal);
		if(nProgress > 0)
			m_ProgressBar.setVisibility(View.VISIBLE);
		else
			m_ProgressBar.setVisibility(View.GONE);
		m_ProgressBar.setProgress(nProgress);
		if(nProgress > 0 && nProgress == nTotal){
			m_handler.sendEmptyMessageDelayed(0, 1500);
			stopService(new Intent("com.hk.service.ACTION_UpdataService"));
		}
	}
	
	/**
	 * Any message hides the bar; only the delayed message 0 above is sent to it.
	 */
	private Handler m_handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			m_ProgressBar.setVisibility(View.GONE);
			return false;
		}
	});
	
	/**
	 * 发送检查apk版本的广播。
	 */
	private void sendBorad2CheckApk(){
		// The user type in the broadcast is always 0.
		final int nUserType = 0;
		Intent intent = new Intent();
		intent.setAction("com.hk.galraria.action.check_apk_version");
		intent.setPackage(getPackageName()); //设为本应用内广播，不让其他应用软件接收
		intent.putExtra("userType", nUserType);
		sendBroadcast(intent);
	}
}
