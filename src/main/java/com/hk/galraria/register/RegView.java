/*
 * Registration form view that loads a recommender code, sends commands through CmdReceiver and
 * reports navigation to its host as numeric view events. The constructor inflates the layout and
 * binds five click targets. It then reads the code from code.txt, fills the invite field from
 * memory info and sends the recommender and input-listener commands. Finally it restores the saved
 * phone and styles the agreement text. Command results come back through listeners set with
 * CmdReceiver.setEventLinster right after each command. saveRegInfo is public so the host can save
 * the form when it is destroyed.
 */
package com.hk.galraria.register;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 注册界面
 */
public class RegView extends RegCommView implements CommView, View.OnClickListener{

	/**
	 * Passed to OtherUtil.isEmpty with each listener check; never changed in this class.
	 */
	private boolean bOpenLogSmallSwitch = true;
	
	/**
	 * The constructor's context, used for string resources in UpdateUserRulue; readAssetsFile uses
	 * m_Context from the superclass instead.
	 */
	private Context m_contextl;
	/**
	 * Holds the asset text with any leading "x:" removed; it is sent with CMD_GET_REC_USER and
	 * with CMD_REGISTER.
	 */
	private String m_sRecCode = "";//推荐人id
	private static final String FILE_NAME = "code.txt";
	
	public RegView(Context context) {
		super(context);
		m_contextl = context;
		View.inflate(context, R.layout.register_body, this);
		initBtnClickEnvent();
		// Must run before sendCmd, which sends m_sRecCode.
		readAssetsFile();
		setRecUserTView();
		sendCmd();
		// Overwrites the phone field with the saved phone and clears the name field.
		getRegInfo();
		UpdateUserRulue();
	}
	
	private void setRecUserTView() {
		// Empty string when recName has not been stored.
		String sRecUserName = m_IfengStarDataApi.getMemoryInfo("recName", "");
		ViewUtil.setTextViewString(this, R.id.register_invite, false, sRecUserName);
		// Resets pay_flag to "0" each time this runs, including after every successful
		// CMD_GET_REC_USER.
		m_IfengStarDataApi.setMemoryInfo("pay_flag", "0");
	}
	
	@SuppressWarnings("resource")
	private void readAssetsFile() {
		AssetManager am = m_Context.getAssets();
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
			// 去掉不区分大小写的 "x:" 前缀
			if (m_sRecCode.toLowerCase().startsWith("x:")) {
				m_sRecCode = m_sRecCode.substring(2);
			}
		} catch (IOException e) {
		}
	}

	private void sendCmd() {
		// CMD_GET_REC_USER sends the recommender code; on success the invite field is refreshed
		// from "recName".
		CmdReceiver.sendCmd(getContext(), CMD_GET_REC_USER, m_sRecCode);
		CmdReceiver.setEventLinster(new CmdEventLinster() {
			@Override
			public void onCmdEvent(boolean bSucceed, Object object) {
				if (bSucceed) {
					setRecUserTView();
				}
			}
		});
		// Passes the phone field and code button ids as strings, matching RegActivity's
		// CMD_INPUT_LINSTER call, which uses its own ids.
		CmdReceiver.sendCmd(getContext(), CMD_INPUT_LINSTER, R.id.register_phone + "", R.id.register_getcode + "", "0");
	}

	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.register_getcode, this);
		ViewUtil.setViewOnClick(this, R.id.register_start, this);
		ViewUtil.setViewOnClick(this, R.id.user_rule_layt, this);
		ViewUtil.setViewOnClick(this, R.id.reg_ed, this);
		ViewUtil.setViewOnClick(this, R.id.reg_forget, this);
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
			case R.id.register_getcode: { //获取验证码
				String sPhone = ViewUtil.getEditTextString(this, R.id.register_phone);
				CmdReceiver.sendCmd(getContext(), CMD_VERICODE, sPhone, R.id.register_getcode + "", "0");
				// REG_CODE is reported after the command is sent, and only when a view-event
				// listener is set.
				if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
					m_ViewEventLinster.onViewEvent(REG_CODE);
				}
				break;
			}
			case R.id.user_rule_layt: { //用户条款说明
				if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
					m_ViewEventLinster.onViewEvent(REG_AGREE);
				}
				break;
			}
			case R.id.register_start: { //注册用户
				// final so the result listener below can request a new code for the same phone.
				final String sphone = ViewUtil.getEditTextString(this, R.id.register_phone);
				String sCode = ViewUtil.getEditTextString(this, R.id.register_code);
				String sName = ViewUtil.getEditTextString(this, R.id.register_name);//用户名
				String sPwd1 = ViewUtil.getEditTextString(this, R.id.register_pwd1);
				String sPwd2 = ViewUtil.getEditTextString(this, R.id.register_pwd2);
				String sAccept = "0";
				boolean bCheck = ViewUtil.getCheckBoxValue(this, R.id.login_accept); //是否同意条款
				if(bCheck){
					sAccept = "1";
				}
				// Fields are sent without checks here, in the order phone, code, name, recommender
				// code, both passwords and the acceptance flag.
				CmdReceiver.sendCmd(getContext(), CMD_REGISTER, sphone, sCode, sName, m_sRecCode, sPwd1, sPwd2, sAccept);
				CmdReceiver.setEventLinster(new CmdEventLinster() {//注册结果监听
					@Override
					public void onCmdEvent(boolean bSucceed, Object object) {
						if (bSucceed) {
							// On success the form is saved before REG_START is raised;
							// NormalRegActivity maps REG_START to PayStartActivity.
							saveRegInfo();
							if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
								m_ViewEventLinster.onViewEvent(REG_START);
							}
						}else {	
							// On failure the code field is cleared and a new code is requested for
							// the phone read at click time, not the field's current text.
							ViewUtil.setEditTextString(RegView.this, R.id.register_code, "");
							CmdReceiver.sendCmd(getContext(), CMD_VERICODE, sphone, R.id.register_getcode + "", "0");
						}
					}
				});
				break;
			}
			case R.id.reg_ed: { //返回登录
				if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
					m_ViewEventLinster.onViewEvent(LOGIN_START);
				}
				break;
			}
			case R.id.reg_forget: { //忘记密码
				if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
					m_ViewEventLinster.onViewEvent(LOGIN_FORGET);
				}
				break;
			}
			default:
				break;
		}
	}

	//保存注册信息，用于下次初始化
	public void saveRegInfo() {
		String sphone = ViewUtil.getEditTextString(this, R.id.register_phone);
		String sName = ViewUtil.getEditTextString(this, R.id.register_name);
		String sInvite = ViewUtil.getEditTextString(this, R.id.register_invite);
		getMainApp().getSystemPreference().setRegPhone(sphone);
		getMainApp().getSystemPreference().setRegInvite(sInvite);
		getMainApp().getSystemPreference().setRegName(sName);
	}
	//获取注册信息，进行初始化
	private void getRegInfo() {
		String sphone = getMainApp().getSystemPreference().getRegPhone();
		ViewUtil.setEditTextString(this, R.id.register_phone, sphone);
		ViewUtil.setEditContentCursor(this, R.id.register_phone, sphone.length());
		getMainApp().getSystemPreference().getRegName();
		ViewUtil.setEditTextString(RegView.this, R.id.register_name, "");
	}
	
	/**
	 * Builds the same two-colour agreement label as RegActivity, with strings resolved through the
	 * constructor's context.
	 */
	private void UpdateUserRulue() {
		TextView v = (TextView) findViewById(R.id.user_rule_text);
		if (v != null) {
			String sFormatString = "<font color=\"#000000\">%s</font><font color=\"#3197FF\">%s</font>";
			String sInfo = String.format(sFormatString,
					m_contextl.getString(R.string.had_read_accept),
					m_contextl.getString(R.string.user_agreement));
			v.setText(Html.fromHtml(sInfo));
		}
	}
}
