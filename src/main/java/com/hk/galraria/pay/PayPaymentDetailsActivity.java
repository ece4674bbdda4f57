package com.hk.galraria.pay;

import android.os.Bundle;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

//收支明细界面
public class PayPaymentDetailsActivity extends PrentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initTitleView() {
		// The title reads the payment-details string; title event TITLE_LEFT closes the screen and
		// other types are ignored.
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.share_soft_payment_details));
		setTitleView(titleView);
		
		titleView.setEventLinster(new TitleEventLinster() {
			public void onTitleEvent(int nType) {
				switch (nType) {
				case TITLE_LEFT:
					finish();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * The body is PaymentDetailsView.
	 */
	@Override
	public void initBodyView() {
		setBodyView(new PaymentDetailsView(this));
	}
}
