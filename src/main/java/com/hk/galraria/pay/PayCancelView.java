/*
 * Body for a cancelled payment. The constructor inflates pay_cancel_body and makes this view the
 * click handler of its two buttons. Each click goes through sendViewEvent, which sends nothing
 * when no listener is set.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 支付取消: passes PAY_CANCEL_REGISTER or PAY_CANCEL_LOGIN to the host.
 */
public class PayCancelView extends PayCommView implements CommView, View.OnClickListener {

    public PayCancelView(Context context) {
        super(context);
        View.inflate(context, R.layout.pay_cancel_body, this);
        // Must come after the inflate, because the buttons are looked up in the inflated layout.
        initBtnClickEnvent();
    }

    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.pay_cancel_register, this);
        ViewUtil.setViewOnClick(this, R.id.pay_cancel_login, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pay_cancel_register:
            sendViewEvent(PAY_CANCEL_REGISTER);
            break;
        case R.id.pay_cancel_login:
            sendViewEvent(PAY_CANCEL_LOGIN);
            break;
        // Only the two wired buttons reach this method, so any other id is ignored.
        default:
            break;
        }
    }
}
