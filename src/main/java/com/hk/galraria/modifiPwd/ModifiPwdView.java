/*
 * Password-change body: it inflates modifi_pwd_body, wires the single change button, and on click
 * sends the old password and both new entries as one CMD_MODIFY_PWD command. It keeps the
 * constructor's context so the command callback can close the hosting activity.
 */
package com.hk.galraria.modifiPwd;

import android.content.Context;
import android.view.View;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.modifiPhone.ModifiCommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class ModifiPwdView extends ModifiCommView implements CommView, View.OnClickListener {

	private boolean bOpenLogSmallSwitch = true;
	private Context m_context;
	
	
	public ModifiPwdView(Context context) {
		super(context);
		m_context = context;
		inflate(context, R.layout.modifi_pwd_body, this);
		initBtnClickEnvent();
	}

	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.modifi_pwd_change, this);
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		case R.id.modifi_pwd_change:
			String oldPwd = ViewUtil.getEditTextString(this, R.id.input_old_pwd);
			String newPwd1 = ViewUtil.getEditTextString(this, R.id.modifi_pwd_newpwd1);
			String newPwd2 = ViewUtil.getEditTextString(this, R.id.modifi_pwd_newpwd2);
			// submit the password change
			CmdReceiver.sendCmd(getContext(), CMD_MODIFY_PWD, oldPwd, newPwd1, newPwd2);
			// A new listener is set on CmdReceiver on each click. It finishes the host whatever
			// bSucceed says, and the cast requires m_context to be a ModifiPwdActivity.
			CmdReceiver.setEventLinster(new CmdEventLinster() {
				@Override
				public void onCmdEvent(boolean bSucceed, Object object) {
					((ModifiPwdActivity) m_context).finish();
				}
			});
			break;
		default:
			break;
		}
		
	}
}
