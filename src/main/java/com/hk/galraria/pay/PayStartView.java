package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 支付-开始 (body of PayStartActivity after registering): shows the account and the order fee.
 * The pay button only passes PAY_START to the host; nothing is paid here.
 */
public class PayStartView extends PayCommView implements CommView, View.OnClickListener {

    public PayStartView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_start_body, this);
        ViewUtil.setTextViewString(this, R.id.pay_accounts, false, m_IfengStarDataApi.getMemoryInfo("mobilePhone", ""));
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
