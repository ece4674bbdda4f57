/*
 * Shows the user's payment bills from the local store in a list and opens a detail screen for the
 * tapped bill. On creation the cached bills are loaded. If the global flag "pm_do_once" is "0" or
 * the cache is empty, the cache is emptied and a request is sent through ShowNetDialog. The reply
 * for that command makes onWebResult reread the store into the same adapter. The top-right refresh
 * action repeats the clear-and-request step without any condition.
 */
package com.hk.galraria.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.voip.R;

import java.util.List;
import java.util.Map;

/**
 * 收支明细页面
 * */
public class PayPaymentDetailListsActivity extends PayCommActivity implements ActivityResultListener, View.OnClickListener ,AdapterView.OnItemClickListener{

    /**
     * Built once in InitData and then reused. onWebResult and onItemClick both dereference it, so
     * they rely on InitData having already run.
     */
    private PaymentDetailsAdapter m_paymentDetailsAdapter;//收支明细适配器
    private ListView m_payment_details_lv;//收支明细列表
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitView calls findViewById, or the list lookup finds
        // nothing.
        setContentView(R.layout.payment_details_body);
        super.setClickEvent();
        
        // This activity is registered as the ActivityResultListener before Init runs, and Init may
        // send a request from InitData.
        SetActyReltLinster(this);
        Init();
        InitView();
    }
    
    /**
     * InitView has to run before InitData, because InitData attaches the adapter to
     * m_payment_details_lv.
     */
    private void Init(){
        InitView();
        setTopView();
        InitData();
        InitEvent();
    }
    
    private void setTopView(){
    	SetTopMiddleContent(R.string.share_soft_payment_details);
    	// The right slot of the top bar shows a text label, "refresh", and its image is hidden.
    	ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
        ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
        ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);
        SetTopRightContent(R.string.refresh);
    }
    
    private void InitView(){
        m_payment_details_lv = (ListView)this.findViewById(R.id.payment_details_lv);
    }
    
    private void InitEvent(){
        
    }
    
    private void InitData(){
        // If this list is empty, a refresh is forced below, whatever the flag holds.
        List<Map<String, String>> lists = m_IfengStarDataApi.getPayBillis();
        String sChangeUser = m_IfengStarDataApi.getGlobalInfo("pm_do_once", "0");
        if("0".equals(sChangeUser)||lists.size() == 0){
        	// The cache is cleared before the request so the result handler for API_PAYMENT_DETAILS
        	// rereads only freshly stored bills.
        	m_IfengStarDataApi.deleteAllPayBills();
            GetPaymentDetailInfo();
        }
        // The adapter starts on the list read above, even when a refresh has just been started.
        // Freshly stored bills replace it later through onWebResult.
        m_paymentDetailsAdapter = new PaymentDetailsAdapter(this, lists);
        m_payment_details_lv.setAdapter(m_paymentDetailsAdapter);
        m_paymentDetailsAdapter.notifyDataSetChanged();
        m_payment_details_lv.setOnItemClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            default:
                break;
        }
    }

    @Override
    public void onNoWebResult(int nRelCode) {
    }

    @Override
    public void onWebResult(int nCmdType, String sRecData) {
        // API_PAYMENT_DETAILS is the command id passed to ShowNetDialog in GetPaymentDetailInfo;
        // only that reply reloads the list.
        if(nCmdType == IfengStarWebCmd.API_PAYMENT_DETAILS){
            // The store is reread here, not sRecData, so the list shows whatever the reply
            // handling saved.
            List<Map<String, String>> lists = m_IfengStarDataApi.getPayBillis();
            m_paymentDetailsAdapter.setListDatas(lists);
            m_paymentDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PayPaymentDetailsActivity.class);
        // Each extra comes from the row map at the tapped position. A row with no "billingId" or
        // "billingType" key passes null for that extra.
        intent.putExtra("billingId", m_paymentDetailsAdapter.getItem(position).get("billingId"));
        intent.putExtra("billingType", m_paymentDetailsAdapter.getItem(position).get("billingType"));
        startActivity(intent);
    }

    @Override
    protected void DoRightEvent() {
        // This is the same clear-then-request sequence as InitData, but it does not check the flag
        // or the cache size.
        m_IfengStarDataApi.deleteAllPayBills();
        GetPaymentDetailInfo();
    }

    @Override
    protected void doBackEvent() {
    	finish();
    }
    
    private void GetPaymentDetailInfo(){
        // The query always uses the fixed arguments "1" and "100".
        String sParam = m_IfengStarWebApi.getWebUpdata()
        .getPaymentDetailsParam("1", "100");
        
        // The command id passed here is what onWebResult matches. The three texts are shown while
        // the request is in progress, when it completes and when it fails.
        ShowNetDialog(IfengStarWebCmd.API_PAYMENT_DETAILS, "查询收支明细...", "查询收支明细完成", "查询收支明细失败", sParam, 3);
        
        // The toast appears only when no parameter string was built, and ShowNetDialog above has
        // already been called either way.
        if (null == sParam) {
            showToast("未请求到数据", Toast.LENGTH_LONG);
        } 
    }
}
