/*
 * Transaction list view. The constructor first sends CMD_PAYMENT_DETAILS and registers a result
 * listener, then shows placeholder rows from PaymentTestData. On a successful result, upData swaps
 * in the bills held by the data store. Tapping a row reads billingId and billingType from that
 * row's view tags and opens PayPaymentDetailsActivity with both as intent extras.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.voip.R;

/**
 * 描述：交易明细
 */
public class PaymentDetailListsView extends PayCommView implements CommView, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Transaction list: it shows placeholder rows first and replaces them with the bills once
	 * CMD_PAYMENT_DETAILS succeeds.
	 */
	private ListView m_payment_details_lv;
	
	private PaymentDetailsAdapter m_paymentDetailsAdapter;
	
	public PaymentDetailListsView(Context context) {
		super(context);
		View.inflate(context, R.layout.payment_details_body, this);
		// upData relies on the adapter that InitData creates, so a success event must not be
		// handled before InitData has run.
		sendCmd();
		InitView();
		InitData();
		initBtnClickEnvent();
	}

	private void InitView() {
		m_payment_details_lv = (ListView) findViewById(R.id.payment_details_lv);
	}

	protected void InitData() {
		// The placeholder maps carry only PAY_DETAIL_* keys and no billingType, so each row gets
		// the "充值" title.
		m_paymentDetailsAdapter = new PaymentDetailsAdapter(m_Context, PaymentTestData.getFriendDatas());
		m_payment_details_lv.setAdapter(m_paymentDetailsAdapter);
		m_paymentDetailsAdapter.notifyDataSetChanged();
		m_payment_details_lv.setOnItemClickListener(this);
	}
	
	/**
	 * CMD_PAYMENT_DETAILS is sent with "1" and "10" before the listener is set. The listener is
	 * static on CmdReceiver, so the view created last receives every later event.
	 */
	private void sendCmd() {
		CmdReceiver.sendCmd(getContext(), CMD_PAYMENT_DETAILS, "1", "10");
		CmdReceiver.setEventLinster(new CmdEventLinster() {
			@Override
			public void onCmdEvent(boolean bSucceed, Object object) {
				if (bSucceed) {
					upData();
				}
			}
		});
	}

	protected void upData() {
		// Replaces the adapter's list with the stored bills; notifyDataSetChanged then redraws the
		// rows.
		m_paymentDetailsAdapter.setListDatas(m_IfengStarDataApi.getPayBillis());
		m_paymentDetailsAdapter.notifyDataSetChanged();
	}

	@Override
	public void initBtnClickEnvent() {
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		// Only the title-bar back image is matched, and doBackEvent is empty.
		case R.id.comm_title_left_image_view:
			doBackEvent();
			break;
		}
	}

	private void doBackEvent() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// PaymentDetailsAdapter.getView stores billingId on the title view's tag and billingType
		// on the time view's tag; this method reads them back from there.
		PaymentViewHolder viewHolder = (PaymentViewHolder) view.getTag();
		String billingId = (String) viewHolder.m_title_tv.getTag();
		String billingType = (String) viewHolder.m_time_tv.getTag();
		
		Intent intent = new Intent();
		intent.putExtra("billingId", billingId);
		intent.putExtra("billingType", billingType);
		intent.setClass(getContext(), PayPaymentDetailsActivity.class);
		
		getContext().startActivity(intent);
	}

}
