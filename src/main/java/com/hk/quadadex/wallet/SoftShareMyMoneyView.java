/*
 * Embeds the money layout in a view: the constructor inflates it, fills all seven figures from
 * stored values, sends CMD_GET_APP_RECOMMEND_MONEY, then installs a CmdReceiver listener that
 * refills them on each command event. Unlike the activity, each count and profit goes to its own
 * text view as the raw stored string.
 */
package com.hk.quadadex.wallet;

import android.content.Context;
import android.view.View;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.softshare.ShareSoftCommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class SoftShareMyMoneyView extends ShareSoftCommView implements CommView , View.OnClickListener {
	public SoftShareMyMoneyView(Context context) {
		super(context);
		  inflate(context, R.layout.share_soft_my_money_body, this);
		initBtnClickEnvent();
		upData();
		sendCmd();
	}
	private void sendCmd() {
		CmdReceiver.sendCmd(getContext(), CMD_GET_APP_RECOMMEND_MONEY);
		// Set after the send and static on CmdReceiver; upData runs whether bSucceed is true or
		// false.
		CmdReceiver.setEventLinster(new CmdEventLinster() {
			@Override
			public void onCmdEvent(boolean bSucceed, Object object) {
				upData();
			}
		});
	}
	private void upData() {
		// This check guards all seven reads, since setTextViewValue uses m_IfengStarDataApi
		// unchecked.
		if(m_IfengStarDataApi!=null) {
			this.setTextViewValue("totalProfit",R.id.recommend_total_money_tv);
			this.setTextViewValue("Lv1ManTime",R.id.recommend_one_count_tv);
			this.setTextViewValue("Lv1Profit",R.id.recommend_one_money_tv);
			
			this.setTextViewValue("Lv2ManTime",R.id.recommend_two_count_tv);
			this.setTextViewValue("Lv2Profit",R.id.recommend_two_money_tv);
			
			this.setTextViewValue("Lv3ManTime",R.id.recommend_three_count_tv);
			this.setTextViewValue("Lv3Profit",R.id.recommend_three_money_tv);
		}
	}
	private void setTextViewValue(String sKey, int nViewId) {
		String sResult = m_IfengStarDataApi.getMemoryInfo(sKey, "0");
		ViewUtil.setTextViewString(this, nViewId, false, sResult);
	}
	@Override
	public void initBtnClickEnvent() {

	}
	@Override
	public void onClick(View view) {
	}
}
