package com.hk.galraria.pay;

import android.os.Bundle;
import android.view.View;

import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 确认订单: opened by PayServRechargeActivity after cmd 119 stored the order in memory. There is
 * no payment SDK in this app, so the pay button only says the payment was not completed; the
 * order stays unpaid. rec_status "0" makes UserReChargeActivity query the service end date again
 * (cmd 129), which moves on once the billing service reports the order paid.
 */
public class PayCheckOrderActivity extends PayCommActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_check_order_body);
        super.setClickEvent();
        SetTopMiddleContent(R.string.service_recharge);
        // Set on every open, before the order is shown, so the recharge screen queries again even
        // if the user only backs out.
        m_IfengStarDataApi.setMemoryInfo("rec_status", "0");
        // Memory keys that are missing show as empty text.
        ViewUtil.setTextViewString(this, R.id.check_order_title_tv, false, m_IfengStarDataApi.getMemoryInfo("orderTitle", ""));
        ViewUtil.setTextViewString(this, R.id.check_order_money_tv, false, m_IfengStarDataApi.getMemoryInfo("totalFee", ""));
        ViewUtil.setTextViewString(this, R.id.recharge_user_num_tv, false, m_IfengStarDataApi.getMemoryInfo("phone_num", ""));
        ViewUtil.setViewOnClick(this, R.id.wechat_pay_check_btn, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wechat_pay_check_btn) {
            ShowDialog(PayCommView.UNPAID_TIPS, 3000, 4);
        }
    }

    @Override
    protected void DoRightEvent() {
    }

    @Override
    protected void doBackEvent() {
        // Back only closes this screen; the order stays unpaid in memory.
        finish();
    }
}
