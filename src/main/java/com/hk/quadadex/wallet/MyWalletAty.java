/*
 * Wallet menu screen: onCreate sets the layout, lets the base class wire its clicks, sets the
 * title, then makes this the click listener of three icons, and onClick starts the activity
 * matching the tapped view's id.
 */
package com.hk.quadadex.wallet;

import android.os.Bundle;
import android.view.View;

import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.pay.PayPaymentDetailListsActivity;
import com.hk.galraria.pay.PayWechatWalletActivity;
import com.hk.galraria.softshare.SoftShareContentActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class MyWalletAty extends PayCommActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_soft_body);
		super.setClickEvent();
		InitData();
		InitEvent();
	}

	@Override
	protected void DoRightEvent() {}

	@Override
	protected void doBackEvent() {
		// Back just closes the screen.
		finish();
	}
	private void InitData() {
		this.SetTopMiddleContent(R.string.wv_money);
	}
	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.wechat_wallet_iv, this);
		ViewUtil.setViewOnClick(this, R.id.payment_details_iv, this);
		ViewUtil.setViewOnClick(this, R.id.share_soft_my_money_iv, this);
	}
	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		// InitEvent does not attach this listener to main_body_icon3, so this case is reached only
		// if other code does.
		case R.id.main_body_icon3:
			startActivity(SoftShareContentActivity.class);
			break;
		case R.id.wechat_wallet_iv:
			startActivity(PayWechatWalletActivity.class);
			break;
		case R.id.payment_details_iv:
			startActivity(PayPaymentDetailListsActivity.class);
			break;
		case R.id.share_soft_my_money_iv:
			startActivity(SoftShareMyMoneyActivity.class);
			break;
		default:
			break;
		}
	}
}
