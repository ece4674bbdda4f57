/*
 * Body shown when a payment succeeds. The constructor inflates pay_succeed_body, copies six values
 * from the memory store into its text views, and then wires the login button. A value that is
 * missing shows as empty text. The values are read once, at construction, so later changes in the
 * memory store do not show.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 支付成功: shows what the server returned for the order (cmds 87 and 88); the login button
 * passes PAY_SUCCEED_LOGIN to the host.
 */
public class PaySucceedView extends PayCommView implements CommView, View.OnClickListener {

    public PaySucceedView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_succeed_body, this);
        ViewUtil.setTextViewString(this, R.id.pay_succeed_ifengstar_id, false, m_IfengStarDataApi.getMemoryInfo("preUserId", ""));
        ViewUtil.setTextViewString(this, R.id.pay_succeed_ifengstar_iorder_form, false, m_IfengStarDataApi.getMemoryInfo("ifengPayId", ""));
        ViewUtil.setTextViewString(this, R.id.pay_succeed_wechat_iorder_form, false, m_IfengStarDataApi.getMemoryInfo("thirdPayId", ""));
        // Shows the raw stored status value; unlike the history list, it is not turned into paid
        // or unpaid text.
        ViewUtil.setTextViewString(this, R.id.pay_succeed_wechat_pay_state, false, m_IfengStarDataApi.getMemoryInfo("payStatus", ""));
        ViewUtil.setTextViewString(this, R.id.pay_succeed_serve_start_date, false, m_IfengStarDataApi.getMemoryInfo("srvStartTime", ""));
        ViewUtil.setTextViewString(this, R.id.pay_succeed_serve_finish_date, false, m_IfengStarDataApi.getMemoryInfo("srvEndTime", ""));
        // Comes after the inflate, so the login button can be found in the layout.
        initBtnClickEnvent();
    }

    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.pay_succed_start_login, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_succed_start_login) {
            sendViewEvent(PAY_SUCCEED_LOGIN);
        }
    }
}
