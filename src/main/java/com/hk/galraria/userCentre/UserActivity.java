/*
 * Shows the user centre: it reads the account name, nickname and service end date from
 * m_IfengStarDataApi into labels, and opens the recharge, wallet, phone binding, navigation
 * settings and password screens. Logout and quit both set m_nIsExitApp and then show a
 * confirmation dialog. onActivityResult acts only on result code 5 and uses that flag to choose
 * between returning to login and closing the app. clearUserInof reads the same flag to decide
 * whether the saved password is also wiped, so the flag must be set before the dialog opens.
 */
package com.hk.galraria.userCentre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hk.cyvovel.type.UiTool;
import com.hk.galraria.app.ActivityCollector;
import com.hk.galraria.bind.BindActivity;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.modifiPwd.ModifiPwdActivity;
import com.hk.quadadex.wallet.MyWalletAty;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

@SuppressWarnings("deprecation")
public class UserActivity extends PayCommActivity implements
		ActivityResultListener, View.OnClickListener {

	/**
	 * Holds which exit action is pending: -1 means none, 1 means log out of the account and 0
	 * means quit the app; onClick sets it, and onActivityResult and clearUserInof read it.
	 */
	private int m_nIsExitApp = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_body);
		super.setClickEvent();
		// Passes this activity as the result listener, which is why the class implements
		// ActivityResultListener with the two empty web callbacks.
		SetActyReltLinster(this);
		Init();

		// 设置ui模式
		InitUiMode();
	}

	/**
	 * The wallet row is hidden here even though InitEvent still attaches its click handler, so the
	 * wallet branch of onClick runs only if the row is made visible again.
	 */
	private void InitUiMode() {
		// 隐藏钱包按钮
		UiTool.setViewVisable(this, R.id.user_wallet, View.GONE);
	}

	/**
	 * Order matters: the title and labels are filled before click handlers are attached.
	 */
	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}

	// 初始化界面
	private void InitView() {
	}

	// 设置顶部界面
	private void setTopView() {
		SetTopMiddleContent(R.string.user_centre);
	}

	// 初始化数据
	private void InitData() {
		// 更新用户信息
		updateUserInfo();
	}

	// 初始化事件
	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.user_recharge, this);
		ViewUtil.setViewOnClick(this, R.id.user_wallet, this);
		ViewUtil.setViewOnClick(this, R.id.user_set_phone_tv, this);
		ViewUtil.setViewOnClick(this, R.id.user_set_navi_layt, this);
		ViewUtil.setViewOnClick(this, R.id.user_modifiPwd, this);
		ViewUtil.setViewOnClick(this, R.id.user_exit, this);
		ViewUtil.setViewOnClick(this, R.id.user_finish, this);
	}

	@Override
	protected void DoRightEvent() {
	}

	@Override
	protected void doBackEvent() {
		finish();
	}

	@Override
	public void onNoWebResult(int nRelCode) {

	}

	@Override
	public void onWebResult(int nCmdType, String sRecData) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_recharge:// 充值缴费
			ViewUtil.startActy(this, UserReChargeActivity.class, -1);
			break;
		case R.id.user_wallet:// 我的钱包
			startActivity(MyWalletAty.class);
			break;
		case R.id.user_set_phone_tv:// 绑定手机
			startActivity(BindActivity.class);
			break;
		case R.id.user_set_navi_layt:// 导航设置
			startActivity(UserNaviSettingActivity.class);
			break;
		case R.id.user_modifiPwd:// 修改密码
			startActivity(ModifiPwdActivity.class);
			break;
		case R.id.user_exit:// 退出账号
			// The flag is set before the dialog so the later result can tell a logout confirmation
			// from a quit confirmation.
			m_nIsExitApp = 1;
			ShowDialog("账号退出后会清除您的登录密码，下次登录需重新输入密码。", -1, 1, "退出账号", "取消");
			break;
		case R.id.user_finish:// 退出程序
			m_nIsExitApp = 0;
			ShowDialog("是否确认退出程序？", -1, 1, 
					"退出", "取消");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 5 does anything; any other code leaves the screen open and keeps the
		// flag as it was.
		switch (resultCode) {
		case 5:
			if (m_nIsExitApp == 1) {
				// 退出当前账户
				clearUserInof();
				// Logout path: clearUserInof runs with the flag at 1, so the password is wiped;
				// the collected activities are closed and the login screen is started.
				ActivityCollector.finishAll();
				// 启动登录界面
				startActivity(LoginActivity.class);
			} else if (m_nIsExitApp == 0) {
				// 完全退出应用
				clearUserInof();
				ActivityCollector.finishAll();
				// Quit path: the main activity is also closed through its static instants field,
				// and the saved password is kept because the flag is 0.
				MainActivity.instants.finish();
			}
			// Runs for every code-5 result, including when the flag is still -1.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 清除账户信息
	 */
	private void clearUserInof() {
		// 设置登入状态为0
		m_IfengStarDataApi.setMemoryInfo("loginstatus", "0");
		// 清除本地密码
		if (m_nIsExitApp == 1) {
			// Reached only on logout, so quitting keeps the last login password for the next
			// start.
			m_IfengStarDataApi.setGlobalInfo("LastLoginPwd", "");
			m_IfengStarDataApi.setMemoryInfo("loginpwd", "");
		}
		// 清空旧的exclu路径
		m_IfengStarDataApi.setGlobalInfo("excluApkPath", "");
		// These resets run for both logout and quit.
		m_IfengStarDataApi.setGlobalInfo("pApkPath", "");
		m_IfengStarDataApi.setGlobalInfo("apkCreateStatus", "0");
	}

	/**
	 * 更新用户账号、昵称、时间
	 */
	private void updateUserInfo() {
		// If the data API is null, all three labels keep their layout text; otherwise a missing
		// key shows the fallback text.
		if (null != m_IfengStarDataApi) {
			String sUserPhone = m_IfengStarDataApi.getGlobalInfo(
					"LastLoginName", "未知");
			TextView tvUserPhone = (TextView) ViewUtil.findViewById(this,
					R.id.user_accounts);
			tvUserPhone.setText(sUserPhone);
			
			String sUserName = m_IfengStarDataApi.getMemoryInfo(
					"nickName", "未知");
			TextView tvUserName = (TextView) ViewUtil.findViewById(this,
					R.id.user_name);
			tvUserName.setText(sUserName);
			
			String sUserDate = m_IfengStarDataApi.getMemoryInfo(
					"servdateend", "未知");
			TextView tvUserDate = (TextView) ViewUtil.findViewById(this,
					R.id.user_finish_date);
			tvUserDate.setText(sUserDate);
		}
	}

}
