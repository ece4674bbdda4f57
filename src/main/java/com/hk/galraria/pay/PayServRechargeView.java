/*
 * A view form of the recharge order screen, inflating the same layout as PayServRechargeActivity.
 * On construction it resets "rechargeForOther" from "1" to "0" and prefills the user's own number.
 * The radio group keeps the flag in step with the chosen mode, as the activity does. The add-order
 * button runs the same four phone checks, but errors are shown through showDialog with string ids.
 * On success it raises view event 32773 on m_ViewEventLinster rather than sending a request
 * itself.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 服务充值主界面
 * */
public class PayServRechargeView extends PayCommView implements CommView, View.OnClickListener{

    private RadioGroup m_recharge_for_men_rg;//给谁充
    /**
     * Passed to both the listener null check and LogUtil, so both of them log while it is true.
     */
    private boolean bOpenLogSmallSwitch = true;
    public PayServRechargeView(Context context) {
        super(context);
        
        inflate(context, R.layout.pay_serv_recharge_body, this);
        
        InitView();
        InitData();
        initBtnClickEnvent();
    }
    
    private void InitView(){
        m_recharge_for_men_rg = (RadioGroup)this.findViewById(R.id.choose_recharge_men_rg);
    }
    
    private void InitData(){
        // Only "1" is rewritten, to "0". For example, a stored "1" from an earlier other-number
        // order starts this form back in own-number mode.
        String buyForOther = m_IfengStarDataApi.getMemoryInfo("rechargeForOther","0");
        if("1".equals(buyForOther)){
            m_IfengStarDataApi.setMemoryInfo("rechargeForOther","0");
        }
        initPhoneNum(true);
        m_recharge_for_men_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkId) {
                switch (checkId) {
                case R.id.choose_recharge_me_rb:
                    // Switching modes refills or blanks the number field and always clears the
                    // confirmation field before the flag is updated.
                    initPhoneNum(true);
                    m_IfengStarDataApi.setMemoryInfo("rechargeForOther","0");
                    break;
                case R.id.choose_recharge_other_rb:
                    initPhoneNum(false);
                    m_IfengStarDataApi.setMemoryInfo("rechargeForOther","1");
                    break;
                default:
                    break;
                }
            }
        });
    }
    
    @Override
    public void initBtnClickEnvent() {
        ViewUtil.setViewOnClick(this, R.id.recharge_add_order_btn, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.recharge_add_order_btn:
                doAddOrder();
                break;
            default:
                break;
        }
    }
    
    /**
     * The checks stop at the first failure: the number is empty, the number fails isPhone, the
     * confirmation is empty, or the two fields do not match exactly.
     */
    private void doAddOrder(){
        String sPhoneNum = ViewUtil.getEditTextString(this, R.id.recharge_input_phone_num_et);
        String sCheckPhoneNum = ViewUtil.getEditTextString(this, R.id.recharge_input_check_num_et);
        
        if(OtherUtil.isEmpty(sPhoneNum)){
            showDialog(m_Context, R.string.phone_empty);
            return;
        }
        if(!OtherUtil.isPhone(sPhoneNum)){
            showDialog(m_Context, R.string.phone_error);
            return;
        }
        
        if(OtherUtil.isEmpty(sCheckPhoneNum)){
            showDialog(m_Context, R.string.check_phone_empty);
            return;
        }
        if(!sPhoneNum.equals(sCheckPhoneNum)){
            showDialog(m_Context, R.string.phone_num_disaccord);
            return;
        }
        // With no listener set, a valid form does nothing further. Otherwise event 32773 goes to
        // the host and the click is logged.
        if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
        } else {
            m_ViewEventLinster.onViewEvent(32773);
            LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"OnClick register button!",bOpenLogSmallSwitch);
        }
    }
    
    /**
     * true prefills the stored "mobilePhone" (default ""), and false blanks the number field. The
     * confirmation field is cleared in both cases.
     */
    private void initPhoneNum(boolean bInite){
        if(bInite){
            ViewUtil.setEditTextString(this, R.id.recharge_input_phone_num_et, m_IfengStarDataApi.getMemoryInfo("mobilePhone", ""));
        }else{
            ViewUtil.setEditTextString(this, R.id.recharge_input_phone_num_et, "");
        }
        ViewUtil.setEditTextString(this, R.id.recharge_input_check_num_et, "");
    }

}
