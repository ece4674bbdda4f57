/*
 * Lets the user place a service recharge order, either for their own number or for another number.
 * Startup fills the phone field with the stored "mobilePhone", sets the memory flag
 * "rechargeForOther" to "0" and "pay_flag" to "1", then requests order info with command 116. The
 * 116 reply shows the stored "salePrice". The radio group switches between own and other number
 * and keeps the memory flag in step. The add-order button checks both phone fields and sends
 * command 119, and the 119 reply opens PayCheckOrderActivity and closes this screen.
 */
package com.hk.galraria.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.math.BigDecimal;

/**
 * 服务充值主界面
 * */
public class PayServRechargeActivity extends PayCommActivity implements View.OnClickListener, ActivityResultListener {

    private RadioGroup m_recharge_for_men_rg;//给谁充
    /**
     * Set in onCreate to the most recently created instance, so other code can reach this screen
     * statically.
     */
    public static PayServRechargeActivity instants;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_serv_recharge_body);
        super.setClickEvent();
        
        SetActyReltLinster(this);
        instants = this;
        Init();
    }
    
    /**
     * GetOrderInfo runs after InitData, so the price request goes out once the flags in memory are
     * set.
     */
    private void Init(){
        InitView();
        setTopView();
        InitData();
        GetOrderInfo();
        InitEvent();
    }
    
    private void InitView(){
        m_recharge_for_men_rg = (RadioGroup)this.findViewById(R.id.choose_recharge_men_rg);
    }
    
    private void setTopView(){
    	SetTopMiddleContent(R.string.service_recharge);
    }
    
    private void InitData(){
        initPhoneNum(true);
        // Startup always begins in own-number mode, matching the field prefilled by
        // initPhoneNum(true) just above.
        m_IfengStarDataApi.setMemoryInfo("rechargeForOther", "0");
        m_recharge_for_men_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkId) {
                switch (checkId) {
                case R.id.choose_recharge_me_rb:
                    // Each switch also clears the confirmation field, so a number confirmed under
                    // one mode is never carried into the other.
                    initPhoneNum(true);
                    m_IfengStarDataApi.setMemoryInfo("rechargeForOther", "0");
                    break;
                case R.id.choose_recharge_other_rb:
                    initPhoneNum(false);
                    m_IfengStarDataApi.setMemoryInfo("rechargeForOther", "1");
                    break;
                default:
                    break;
                }
            }
        });
        m_IfengStarDataApi.setMemoryInfo("pay_flag", "1");
    }
    
    private void InitEvent(){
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
     * The checks run in a fixed order and stop at the first failure: the number is empty, the
     * number fails isPhone, the confirmation is empty, or the two fields differ. Each failure
     * shows its message with the arguments 3000 and 4.
     */
    private void doAddOrder(){
        String sPhoneNum = ViewUtil.getEditTextString(this, R.id.recharge_input_phone_num_et);
        String sCheckPhoneNum = ViewUtil.getEditTextString(this, R.id.recharge_input_check_num_et);
        
        if(OtherUtil.isEmpty(sPhoneNum)){
            ShowDialog(getResources().getString(R.string.phone_empty), 3000, 4);
            return;
        }
        if(!OtherUtil.isPhone(sPhoneNum)){
            ShowDialog(getResources().getString(R.string.phone_error), 3000, 4);
            return;
        }
        
        if(OtherUtil.isEmpty(sCheckPhoneNum)){
            ShowDialog(getResources().getString(R.string.check_phone_empty), 3000, 4);
            return;
        }
        // The comparison is an exact string match. For example, "13912345678" and "13912345679"
        // stop here, even though both pass isPhone.
        if(!sPhoneNum.equals(sCheckPhoneNum)){
            ShowDialog(getResources().getString(R.string.phone_num_disaccord), 3000, 4);
            return;
        }
        // The confirmed number is stored in memory in both modes.
        m_IfengStarDataApi.setMemoryInfo("phone_num", sCheckPhoneNum);
        String sRecForOther = m_IfengStarDataApi.getMemoryInfo("rechargeForOther", "0");
        // In own-number mode an empty string is sent, so the order request carries no target
        // number. With the flag "1" and "13912345678", GetCheckOrder receives "13912345678".
        if("0".equals(sRecForOther)){
        	sCheckPhoneNum = "";
        }
        GetCheckOrder(sCheckPhoneNum);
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

    @Override
    public void onNoWebResult(int nRelCode) {
    }

    @Override
    public void onWebResult(int nCmdType, String sRecData) {
        // 116 and 119 are the ids passed to ShowNetDialog by GetOrderInfo and GetCheckOrder. Any
        // other id is ignored.
        if(nCmdType == 116){
            updateUI();
        }else if(nCmdType == 119){
        	// The check-order screen is started before this one finishes, so the user moves
        	// forward and does not land back on this form.
        	startActivity(PayCheckOrderActivity.class);
        	doBackEvent();
        }
    }
    
    private void updateUI(){
        // The stored "salePrice" defaults to "0". It is turned into a BigDecimal and appended to
        // the service_card_time label text.
        String sMoney = m_IfengStarDataApi.getMemoryInfo("salePrice","0");
        ViewUtil.setTextViewString(this, R.id.show_order_fee_tv, false,getResources().getString(R.string.service_card_time)+new BigDecimal(sMoney));
    }

    @Override
    protected void DoRightEvent() {
    }

    @Override
    protected void doBackEvent() {
    	finish();
    }
    
    private void GetOrderInfo(){
        String sParam = m_IfengStarWebApi.getWebUpdata().getOrderInfoParam();
        
        ShowNetDialog(116, "查询充值订单信息...", "查询充值订单信息完成", "查询充值订单信息失败", sParam, 3);
        
        // The toast appears only when no parameter string was built, and ShowNetDialog above has
        // already been called either way.
        if (null == sParam) {
            showToast("未请求到数据", Toast.LENGTH_LONG);
        } 
    }
    
    private void GetCheckOrder(String sCheckPhoneNum){
        // The target number is "" in own-number mode, as set by doAddOrder.
        String sParam = m_IfengStarWebApi.getWebUpdata().getCheckOrderParam(sCheckPhoneNum);
        
        ShowNetDialog(119, "添加订单...", "添加订单完成", "添加订单失败", sParam, 3);
        
        if (null == sParam) {
            showToast("未请求到数据", Toast.LENGTH_LONG);
        } 
    }
}
