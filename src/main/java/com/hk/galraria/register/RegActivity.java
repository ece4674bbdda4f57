/*
 * Standalone registration form that checks the input, requests a verification code by command and
 * posts a registration request to the web API. onCreate lays out ui_reg, registers this activity
 * as the result listener and then runs Init. Init sets the title, reads a code from the code.txt
 * asset and announces the phone and code-button ids through CMD_INPUT_LINSTER. It also binds the
 * clicks and styles the agreement text. The register button runs regUser, which stops at the first
 * failed check and shows a dialog. A web reply of type API_REG_SEMEN then closes the screen with
 * RESULT_OK.
 */
package com.hk.galraria.register;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.cyvovel.type.UiTool;
import com.hk.galraria.agree.AgreeActivity;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.pay.PayConst;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** 注册Activity  **/
public class RegActivity extends PayCommActivity implements PayConst, ActivityResultListener, View.OnClickListener {
	private static final String FILE_NAME = "code.txt";
	/**
	 * Filled by readAssetsFile with every line of the asset joined without separators; stays empty
	 * if the asset cannot be opened.
	 */
	private String m_sRecCode = "";//推荐人id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_reg);// 设置要显示的xml布局
		super.setClickEvent();
		// Registers this activity as the ActivityResultListener, whose onWebResult handles the
		// registration reply.
		SetActyReltLinster(this);
		Init();
		InitUiMode();
	}

	// 隐藏主界面不会用到的控件
	private void InitUiMode() {
		UiTool.setViewVisable(this, R.id.register_mainbody_ser_card, View.GONE);
	}


	/**
	 * Called from onCreate after setContentView, so the steps that look up views find the ui_reg
	 * layout.
	 */
	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
		UpdateUserRulue();
	}
	
	private void InitView() {

	}



	private void setTopView() {
		SetTopMiddleContent(R.string.register);
	}

	private void InitData() {
		setCloseAtyWhenLogout(false);
		readAssetsFile();
		// CMD_INPUT_LINSTER is sent once on create with the resource ids as strings.
		CmdReceiver.sendCmd(getContext(), CMD_INPUT_LINSTER,
				R.id.register_phone_et + "", R.id.register_getcode_iv + "", "0");
	}
	
	@Override
	protected void DoRightEvent() {
	}

	@Override
	protected void doBackEvent() {
		// Back always reports RESULT_OK, and a result of API_REG_SEMEN also ends here.
		setResult(RESULT_OK, null);
		finish();
	}

	private void InitEvent() {
		ViewUtil.setViewOnClick(RegActivity.this,
				R.id.register_start_btn, this);
		ViewUtil.setViewOnClick(RegActivity.this,
				R.id.register_getcode_iv, this);
		ViewUtil.setViewOnClick(RegActivity.this,
				R.id.seed_user_agreement_layt, this);
	}
	
	@Override
	public void onNoWebResult(int nRelCode) {

	}

	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		// API_REG_SEMEN is the same type passed to ShowNetDialog in regUser, so a registration
		// reply closes this screen.
		if (nCmdType == IfengStarWebCmd.API_REG_SEMEN) {
			doBackEvent();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_getcode_iv:
			// 点击获取验证码
			String sPhone = ViewUtil.getEditTextString(RegActivity.this,
					R.id.register_phone_et);
			// The phone is sent unchecked; an empty field still sends CMD_VERICODE.
			CmdReceiver.sendCmd(getContext(), CMD_VERICODE,
					sPhone, R.id.register_getcode_iv + "", "0");
			break;
		case R.id.seed_user_agreement_layt:
			startActivity(AgreeActivity.class);
			break;
		case R.id.register_start_btn:
			// 点击注册
			regUser();
			break;
		}

	}

	/**
	 * Checks run in this order: phone not empty, phone exactly 11 characters, password not empty
	 * and 6 to 14 characters, code not empty. The user name is read but not checked. For example,
	 * a 5-character password shows the too-short dialog and returns before the code field is read.
	 */
	private void regUser() {
		String sSerCard = "88888888";
		String sPhone = ViewUtil.getEditTextString(RegActivity.this,
				R.id.register_phone_et);
		if (!showInputIsEmpty(sPhone, "电话号码不能为空！")) {
			if (checkInputPhone(sPhone, "输入的电话号码不正确，请输入正确的电话号码！")) {
				String sUserName = ViewUtil.getEditTextString(
						RegActivity.this, R.id.register_user_name_et);
				String sPassword1 = ViewUtil.getEditTextString(
						RegActivity.this, R.id.register_pwd1_et);
				if (!showInputIsEmpty(sPassword1, "设置密码不能为空！")) {
					// The bounds are inclusive: 6 and 14 characters pass, 5 and 15 fail.
					if (sPassword1.length() < 6) {
						ShowDialog("设置密码不能小于6位，请重新输入！", 3000, 4);
						return;
					} else if (sPassword1.length() > 14) {
						ShowDialog("设置密码过长，请重新输入！", 3000, 4);
						return;
					}
					String sCode = ViewUtil.getEditTextString(
							RegActivity.this, R.id.register_code_et);
					if (!showInputIsEmpty(sCode, "验证码不能为空！")) {
						// The agreement checkbox becomes "1" when checked, else "0"; registration
						// goes ahead either way.
						String sAccept = "0";
						if (ViewUtil.getCheckBoxValue(RegActivity.this,
								R.id.login_accept_cb)) {
							sAccept = "1";
						}
						// Stored under reg_user_name and reg_user_pass before the request is sent;
						// the phone, not the user-name field, is stored as the user name.
						m_IfengStarDataApi.setMemoryInfo("reg_user_name",
								sPhone);// 保存注册用户名
						m_IfengStarDataApi.setMemoryInfo("reg_user_pass",
								sPassword1);// 保存注册密码
						String sParam = m_IfengStarWebApi.getWebUpdata()
								.getRegSemenParam(sSerCard, sPhone, sUserName,
										sPassword1, sCode, sAccept);
						// The network dialog is shown even when sParam is null; in that case the
						// toast below also reports that no data was obtained.
						ShowNetDialog(IfengStarWebCmd.API_REG_SEMEN,
								"注册中...", "注册成功", "注册失败", sParam, 3);
						if (sParam == null) {
							showToast("未请求到数据", Toast.LENGTH_LONG);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true and shows sShowTips in a dialog when OtherUtil.isEmpty reports the input empty;
	 * every caller stops on true.
	 */
	private boolean showInputIsEmpty(String sKey, String sShowTips) {
		if (OtherUtil.isEmpty(sKey)) {
			ShowDialog(sShowTips, 3000, 4);
			return true;
		}
		return false;
	}

	/**
	 * Checks only the length, so any 11-character string passes, for example "1234567890a".
	 */
	private boolean checkInputPhone(String sKey, String sShowTips) {
		if (sKey.length() != 11) {
			ShowDialog(sShowTips, 3000, 4);
			return false;
		}
		return true;
	}
	
	@SuppressWarnings("resource")
	private void readAssetsFile() {
		AssetManager am = getAssets();
		try {
			InputStreamReader isr = new InputStreamReader(am.open(FILE_NAME));
			BufferedReader br = new BufferedReader(isr);
			try {
			String line = "";
			while((line = br.readLine()) != null){
				m_sRecCode += line;
			}
			} finally {
				br.close();
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * Builds the agreement label from two string resources, the first in black and the second in
	 * blue, rendered through Html.fromHtml; does nothing if the layout lacks the view.
	 */
	private void UpdateUserRulue() {
		TextView v = (TextView) findViewById(R.id.seed_user_agreement_text);
		if (v != null) {
			String sFormatString = "<font color=\"#000000\">%s</font><font color=\"#3197FF\">%s</font>";
			String sInfo = String.format(sFormatString,
					getString(R.string.had_read_accept),
					getString(R.string.user_agreement));
			v.setText(Html.fromHtml(sInfo));
		}
	}

}
