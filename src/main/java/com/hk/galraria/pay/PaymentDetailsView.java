/*
 * Shows the stored bills whose billingId and billingType both equal the extras of the hosting
 * activity's intent, using PaymentDetailsAdapter. Unlike the list view, no command is sent:
 * sendCmd only registers a listener, and upData, the method it calls, is empty.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：充值明细
 */
public class PaymentDetailsView extends PayCommView implements CommView, View.OnClickListener {
	/**
	 * One bill: the stored bill named by the extras billingId and billingType; its event handler
	 * does nothing yet.
	 */
	private ListView m_payment_details_lv;
	
	private PaymentDetailsAdapter m_paymentDetailsAdapter;
	
	public PaymentDetailsView(Context context) {
		super(context);
		View.inflate(context, R.layout.payment_details_body, this);
		InitView();
		InitData();
		// Called here after InitData, so the adapter already exists when the listener is set.
		sendCmd();
		initBtnClickEnvent();
	}

	private void InitView() {
		m_payment_details_lv = (ListView) findViewById(R.id.payment_details_lv);
	}

	protected void InitData() {
		List<Map<String, String>> bill = new ArrayList<Map<String, String>>();
		// Every stored bill matching both fields is kept, so two bills sharing the same id and
		// type would both be listed.
		for (Map<String, String> map : m_IfengStarDataApi.getPayBillis()) {
			if (map.get("billingId").equals(getActivity().getIntent().getStringExtra("billingId"))
					&& map.get("billingType").equals(getActivity().getIntent().getStringExtra("billingType")))
				bill.add(map);
		}
		m_paymentDetailsAdapter = new PaymentDetailsAdapter(m_Context, bill);
		m_payment_details_lv.setAdapter(m_paymentDetailsAdapter);
		m_paymentDetailsAdapter.notifyDataSetChanged();
	}
	
	private void sendCmd() {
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
		
	}

	@Override
	public void initBtnClickEnvent() {
	}

	@Override
	public void onClick(View v) {
	}

}
