/*
 * Body for a failed payment. The constructor inflates pay_fail_body and makes this view the click
 * handler of its two buttons. Each click goes through sendViewEvent, which sends nothing when no
 * listener is set.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 支付失败: passes PAY_FAIL_REGISTER or PAY_FAIL_LOGIN to the host.
 */
public class PayFailView extends PayCommView implements CommView, View.OnClickListener {

    public PayFailView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_fail_body, this);
        // Must come after the inflate, because the buttons are looked up in the inflated layout.
        initBtnClickEnvent();
    }

    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.pay_fail_re_register, this);
        ViewUtil.setViewOnClick(this, R.id.pay_fail_login, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pay_fail_re_register:
            sendViewEvent(PAY_FAIL_REGISTER);
            break;
        case R.id.pay_fail_login:
            sendViewEvent(PAY_FAIL_LOGIN);
            break;
        // Only the two wired buttons reach this method, so any other id is ignored.
        default:
            break;
        }
    }
}
