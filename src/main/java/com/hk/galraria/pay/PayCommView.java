package com.hk.galraria.pay;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;
import com.hk.galraria.dialog.TaskDialog;
import com.hk.galraria.utils.OtherUtil;

/**
 * Base for the pay body views; subclasses wire their own click handlers in initBtnClickEnvent.
 */
public abstract class PayCommView extends PrentView {

    /** There is no payment SDK in this app, so no pay button can complete a payment. */
    static final String UNPAID_TIPS = "支付未完成：本应用未接入微信支付，订单仍为未支付";

    /**
     * Three constructors, so the view can be built in code or inflated from XML with attributes.
     */
    public PayCommView(Context context) {
        super(context);
    }

    public PayCommView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayCommView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the string resource in the shared task dialog, closing it after 2 seconds.
     */
    protected void showDialog(Context context, int strRes) {
        showDialog(context, OtherUtil.getString(context, strRes));
    }

    /**
     * The same dialog as the int overload, for text already at hand.
     */
    protected void showDialog(Context context, String sTips) {
        TaskDialog.getInstance(context).showDialog(sTips, false, 2);
    }

    /**
     * Passes a ViewConst event code to the host; without a listener nothing happens.
     */
    protected void sendViewEvent(int nEvent) {
        if (!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", true)) {
            m_ViewEventLinster.onViewEvent(nEvent);
        }
    }

    /**
     * Redeclared abstract so every pay view must supply its own click wiring.
     */
    @Override
    public abstract void initBtnClickEnvent();
}
