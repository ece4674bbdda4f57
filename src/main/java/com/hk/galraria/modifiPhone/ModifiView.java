/*
 * Body of the change-phone screen. The constructor inflates modifi_phone_body, wires the get-code
 * and change buttons, then shows which number is being changed and its current value, both chosen
 * by phoneType. Clicks become CmdReceiver commands: one asks for a verification code, the other
 * sends the phone type, the typed new number and the code, with no checks made here first.
 */
package com.hk.galraria.modifiPhone;

import android.content.Context;
import android.view.View;

import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class ModifiView extends ModifiCommView implements CommView, View.OnClickListener {

	public ModifiView(Context context) {
		super(context);
		// Inflation must come first, because the click wiring and initView both look up views by
		// id in this layout.
		inflate(context, R.layout.modifi_phone_body, this);
		initBtnClickEnvent();
		initView();
	}

	private void initView() {
		// Type 0 maps to the mobilePhone key and 1 to 4 map to phone1 to phone4; for example, type
		// 2 labels the row with old_phone2 and shows phone2. A missing stored number shows the
		// unsetting text, and "-1" matches no case, so neither field is touched.
		String sPhoneType = m_IfengStarDataApi.getMemoryInfo("phoneType", "-1");
		String sOldPhone=null;
		String sPhone=null;
		String sUnSetting = OtherUtil.getString(this,R.string.unsetting);
		switch (Integer.parseInt(sPhoneType)) {
		case 0:
			sOldPhone = OtherUtil.getString(this,R.string.old_phone0);
			ViewUtil.setTextViewString(this, R.id.modifi_phonetype, false, sOldPhone);
			sPhone = m_IfengStarDataApi.getMemoryInfo("mobilePhone",sUnSetting);
			ViewUtil.setTextViewString(this, R.id.modifi_oldphone, false, sPhone);
			break;
		case 1:
			sOldPhone = OtherUtil.getString(this,R.string.old_phone1);
			ViewUtil.setTextViewString(this, R.id.modifi_phonetype, false, sOldPhone);
			sPhone = m_IfengStarDataApi.getMemoryInfo("phone1",sUnSetting);
			ViewUtil.setTextViewString(this, R.id.modifi_oldphone, false, sPhone);
			break;
		case 2:
			sOldPhone = OtherUtil.getString(this,R.string.old_phone2);
			ViewUtil.setTextViewString(this, R.id.modifi_phonetype, false, sOldPhone);
			sPhone = m_IfengStarDataApi.getMemoryInfo("phone2",sUnSetting);
			ViewUtil.setTextViewString(this, R.id.modifi_oldphone, false, sPhone);
			break;
		case 3:
			sOldPhone = OtherUtil.getString(this,R.string.old_phone3);
			ViewUtil.setTextViewString(this, R.id.modifi_phonetype, false, sOldPhone);
			sPhone = m_IfengStarDataApi.getMemoryInfo("phone3",sUnSetting);
			ViewUtil.setTextViewString(this, R.id.modifi_oldphone, false, sPhone);
			break;
		case 4:
			sOldPhone = OtherUtil.getString(this,R.string.old_phone4);
			ViewUtil.setTextViewString(this, R.id.modifi_phonetype, false, sOldPhone);
			sPhone = m_IfengStarDataApi.getMemoryInfo("phone4",sUnSetting);
			ViewUtil.setTextViewString(this, R.id.modifi_oldphone, false, sPhone);
			break;
		}
		
	}

	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.modifi_getcode, this);
		ViewUtil.setViewOnClick(this, R.id.modifi_change, this);
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		case R.id.modifi_getcode:
			// request a verification code
			CmdReceiver.sendCmd(getContext(), CMD_GET_MESS_MODIFY_PHONE);
			break;
		case R.id.modifi_change:
			// phoneType is read again at click time and sent in the same string form it is stored
			// in.
			String sPhoneType = m_IfengStarDataApi.getMemoryInfo("phoneType", "-1");
			String sPhone = ViewUtil.getEditTextString(this, R.id.modifi_newPhone);
			String sMessCode = ViewUtil.getEditTextString(this, R.id.modifi_veri_code);
			// submit the new phone number
			CmdReceiver.sendCmd(getContext(), CMD_MODIFY_PHONE, sPhoneType, sPhone, sMessCode);
			break;
		default:
			break;
		}
		
	}
}
