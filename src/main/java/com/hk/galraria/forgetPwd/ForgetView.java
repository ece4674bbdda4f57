package com.hk.galraria.forgetPwd;

import android.content.Context;
import android.view.View;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * Body of the password-recovery screen: requests a verification code and submits the new password.
 */
public class ForgetView extends ForgetCommView implements CommView,View.OnClickListener{
	private boolean bOpenLogSmallSwitch=true;

	public ForgetView(Context context) {
		super(context);
		
		View.inflate(context, R.layout.forget_pwd_body, this);
		
		initBtnClickEnvent();
	}

	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.forget_pwd_getcode, this);
		ViewUtil.setViewOnClick(this, R.id.forget_pwd_change, this);
	}

	@Override
	public void onClick(View v) {
		int nKey=v.getId();
		switch (nKey) {
		case R.id.forget_pwd_getcode://获取验证码
			String phone=ViewUtil.getEditTextString(this, R.id.forget_pwd_phone);
			// CMD_GET_MESS_FIND_PWD sends the phone number as typed; an empty field is passed along
			// unchanged.
			CmdReceiver.sendCmd(getContext(), CMD_GET_MESS_FIND_PWD, phone);
			// The listener may not be set yet, so it is checked before FORGET_PWD_CODE is raised.
			if (!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster",bOpenLogSmallSwitch)) {
        		m_ViewEventLinster.onViewEvent(FORGET_PWD_CODE);
        		
        	}
			
			break;
			
		case R.id.forget_pwd_change://修改密码
			String phone2=ViewUtil.getEditTextString(this, R.id.forget_pwd_phone);
			String verCode=ViewUtil.getEditTextString(this, R.id.forget_pwd_veri_code);
			String newPwd1=ViewUtil.getEditTextString(this, R.id.forget_pwd_newpwd1);
			String newPwd2=ViewUtil.getEditTextString(this, R.id.forget_pwd_newpwd2);
			// CMD_FIND_PWD carries phone, code and both password entries; whether the two passwords
			// match is not checked here.
			CmdReceiver.sendCmd(getContext(), CMD_FIND_PWD, phone2,verCode,newPwd1,newPwd2);
			// The callback is set after the command is sent; m_ViewEventLinster is used without a
			// null check, unlike the code-request branch.
			CmdReceiver.setEventLinster(new CmdEventLinster() {
				
				@Override
				public void onCmdEvent(boolean bSucceed, Object object) {
					if (bSucceed==true) {
	            		m_ViewEventLinster.onViewEvent(FORGET_PWD_MODIFI);
	            		
	            	}
				}
			});
			break;

		default:
			break;
		}
	}

	
	
}
