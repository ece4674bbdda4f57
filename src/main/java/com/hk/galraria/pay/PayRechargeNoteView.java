/*
 * A view form of the recharge history screen. It inflates pay_recharge_note_body into itself and
 * keeps its recharge list, and InitData and initBtnClickEnvent are where loading and clicks
 * attach.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.voip.R;

//充值记录主界面
public class PayRechargeNoteView extends PayCommView implements CommView, View.OnClickListener{

    private ListView m_recharge_note_lv;//充值记录列表
    
    public PayRechargeNoteView(Context context) {
        super(context);
        
        // Passing this as the root attaches the layout as children, so the findViewById call in
        // InitView can find the list.
        inflate(context, R.layout.pay_recharge_note_body, this);
        
        InitView();
        InitData();
        initBtnClickEnvent();
    }
    
    private void InitView(){
        m_recharge_note_lv = (ListView)this.findViewById(R.id.recharge_note_lv);
    }
    
    private void InitData(){
        
    }
    
    @Override
    public void initBtnClickEnvent() {
        
    }

    @Override
    public void onClick(View v) {
    }

}
