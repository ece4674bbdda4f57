package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 确认订单 (view twin of PayCheckOrderActivity): shows the order from cmd 119. There is no
 * payment SDK, so the pay button only says the payment was not completed.
 */
public class PayCheckOrderView extends PayCommView implements CommView, View.OnClickListener {

    public PayCheckOrderView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_check_order_body, this);
        // Values are read once here, so later memory changes are not shown. Unlike the activity,
        // this view leaves rec_status alone.
        ViewUtil.setTextViewString(this, R.id.check_order_title_tv, false, m_IfengStarDataApi.getMemoryInfo("orderTitle", ""));
        ViewUtil.setTextViewString(this, R.id.check_order_money_tv, false, m_IfengStarDataApi.getMemoryInfo("totalFee", ""));
        ViewUtil.setTextViewString(this, R.id.recharge_user_num_tv, false, m_IfengStarDataApi.getMemoryInfo("phone_num", ""));
        initBtnClickEnvent();
    }

    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.wechat_pay_check_btn, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wechat_pay_check_btn) {
            // Only a tip; no event goes to the host.
            showDialog(m_Context, UNPAID_TIPS);
        }
    }
}
