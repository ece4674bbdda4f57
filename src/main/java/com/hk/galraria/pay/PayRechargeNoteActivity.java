/*
 * Shows the recharge history from locally cached order records in a list. At startup the cache is
 * read. If the global flag "rec_do_once" is "0" or nothing is cached, the cache is cleared and
 * command 102 is sent. The reply to 102 reloads the adapter from the store. The refresh action
 * always clears the cache and requests again.
 */
package com.hk.galraria.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.voip.R;

import java.util.List;
import java.util.Map;

/**
 * 充值记录主界面
 * */
public class PayRechargeNoteActivity extends PayCommActivity implements View.OnClickListener, ActivityResultListener {

    /**
     * Holds only the list read at startup. After a reply the adapter receives a new list, and this
     * field is left unchanged.
     */
    private List<Map<String, String>> m_listDatas;
    private ListView m_recharge_note_lv;//充值记录列表
    private PayNoteAdapter m_PayNoteAdapter;//充值记录适配器
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_recharge_note_body);
        super.setClickEvent();
        
        SetActyReltLinster(this);
        Init();
    }
    
    private void Init(){
        InitView();
        setTopView();
        InitData();
        InitEvent();
    }
    
    private void InitView(){
        m_recharge_note_lv = (ListView)this.findViewById(R.id.recharge_note_lv);
    }
    
    private void setTopView(){
    	SetTopMiddleContent(R.string.service_recharge_history);
    	ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
        ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
        ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);
        SetTopRightContent(R.string.refresh);
    }
    
    private void InitData(){
        String sChangeUser = m_IfengStarDataApi.getGlobalInfo("rec_do_once", "0");
        m_listDatas = m_IfengStarDataApi.getOrderInfo();
    	// For example, a flag of "1" with three cached orders skips the request and shows those
    	// three. A flag of "0" always refetches.
    	if("0".equals(sChangeUser)||m_listDatas.size() == 0){
    		m_IfengStarDataApi.deleteAllOrderInfo();
    		GetRecNoteInfo();
    	}
        // The adapter is built on the startup list, so freshly fetched records appear only after
        // the 102 reply arrives.
        m_PayNoteAdapter = new PayNoteAdapter(this, m_listDatas);
        m_recharge_note_lv.setAdapter(m_PayNoteAdapter);
        m_PayNoteAdapter.notifyDataSetChanged();
    }
    
    private void InitEvent(){
        
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNoWebResult(int nRelCode) {
    }

    @Override
    public void onWebResult(int nCmdType, String sRecData) {
        // 102 is the command id that GetRecNoteInfo passes to ShowNetDialog.
        if(nCmdType == 102){
            List<Map<String, String>> listDatas = m_IfengStarDataApi.getOrderInfo();
            m_PayNoteAdapter.setListData(listDatas);
            m_PayNoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void DoRightEvent() {
    	// The cache is cleared before fetching, so the reply handler rereads only newly stored
    	// orders.
    	m_IfengStarDataApi.deleteAllOrderInfo();
        GetRecNoteInfo();
    }

    @Override
    protected void doBackEvent() {
    	finish();
    }
    
    private void GetRecNoteInfo(){
        // The history query always uses the fixed arguments "1" and "100".
        String sParam = m_IfengStarWebApi.getWebUpdata().GetRechargeHistorys("1", "100");
        
        ShowNetDialog(102, "查询历史记录中...", "查询历史记录完成", "查询历史记录失败", sParam, 3);
        
        // The toast appears only when no parameter string was built, and the request call above
        // has already been made.
        if (null == sParam) {
            showToast("未请求到数据", Toast.LENGTH_LONG);
        } 
    }
}
