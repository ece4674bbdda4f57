package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 支付-订单: shows the order kept in memory. There is no payment SDK, so the pay button says the
 * payment was not completed and passes PAY_ORDER to the host, which checks the order.
 */
public class PayOrderView extends PayCommView implements CommView, View.OnClickListener {

    public PayOrderView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_order_body, this);
        // Read once at construction; missing keys show as empty text.
        ViewUtil.setTextViewString(this, R.id.pay_order_title_tv, false, m_IfengStarDataApi.getMemoryInfo("orderTitle", ""));
        // The fee here is orderFee, not the totalFee shown on the check-order screens.
        ViewUtil.setTextViewString(this, R.id.pay_order_money_tv, false, m_IfengStarDataApi.getMemoryInfo("orderFee", ""));
        ViewUtil.setTextViewString(this, R.id.pay_order_time_tv, false, m_IfengStarDataApi.getMemoryInfo("payExpireTime", ""));
        ViewUtil.setTextViewString(this, R.id.pay_order_rec_user_num_tv, false, m_IfengStarDataApi.getMemoryInfo("phone_num", ""));
        initBtnClickEnvent();
    }

    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.wechat_pay_order_btn, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wechat_pay_order_btn) {
            // The tip is shown first, then the host gets PAY_ORDER so it can check the order.
            showDialog(m_Context, UNPAID_TIPS);
            sendViewEvent(PAY_ORDER);
        }
    }
}
