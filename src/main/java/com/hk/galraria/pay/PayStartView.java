package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 支付-开始 (body of PayStartActivity after registering): shows the phone just registered (RegView
 * saves it before opening this screen) and the order fee of the registration reply (cmd 87).
 * The pay button only passes PAY_START to the host; nothing is paid here.
 */
public class PayStartView extends PayCommView implements CommView, View.OnClickListener {

    public PayStartView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_start_body, this);
        // Read from the saved preference, not from memory, so the phone must be saved before this
        // view is built.
        ViewUtil.setTextViewString(this, R.id.pay_accounts, false, getMainApp().getSystemPreference().getRegPhone());
        // The fee is read once from memory; a missing key shows as empty text.
        ViewUtil.setTextViewString(this, R.id.pay_money, false, m_IfengStarDataApi.getMemoryInfo("orderFee", ""));
        initBtnClickEnvent();
    }

    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.pay_start, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_start) {
            sendViewEvent(PAY_START);
        }
    }
}
