/*
 * Withdrawal screen where the user picks a bound bank card from a spinner, types an amount and
 * submits a withdrawal request. The card list is read from the local store m_IfengStarDataApi.
 * Network requests go out through ShowNetDialog with a command id. onWebResult dispatches on that
 * id: a card reply refreshes the spinner, and the other replies refresh the balance hint. The
 * spinner listener stores the chosen card id in m_sBankAccId, and onClick reads it. The top-right
 * refresh button queries the wallet balance, and result code 5 from a child activity opens
 * BankCardActivity.
 */
package com.hk.galraria.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.privcenter.BankCardActivity;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.List;
import java.util.Map;

/**
 * 描述：微信钱包
 */
public class PayWechatWalletActivity extends PayCommActivity implements ActivityResultListener, View.OnClickListener {
	/**
	 * Lists the cards of the stored list. Its listener, set in InitData, keeps m_sBankAccId in
	 * step with the selection.
	 */
	private Spinner m_bank_card_sp;
	/**
	 * Holds the amount to withdraw; its hint is rewritten by InitBalance with the cached balance.
	 */
	private EditText m_wechat_wallet_money_et;

	private WalletSpinnerAdapter m_WalletSpinnerAdapter;
	/**
	 * The bankAccId of the selected card, or "" when that item has none. It stays null until the
	 * spinner first reports a selection, and onClick refuses to submit while OtherUtil.isEmpty
	 * holds for it.
	 */
	private String m_sBankAccId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wechat_wallet_body);
		super.setClickEvent();
		// Registered before Init, because InitData may already send the card request.
		SetActyReltLinster(this);
		Init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从绑定银行卡等界面回来，重新获取银行卡
		m_IfengStarDataApi.DelBankCardAll();
		GetBankInfo();
	}

	/**
	 * The order matters: InitData fills m_bank_card_sp and InitBalance writes the hint of the edit
	 * text, so InitView must find both views first.
	 */
	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}

	private void InitView() {
		m_wechat_wallet_money_et = (EditText) findViewById(R.id.wechat_wallet_money_et);
		
		m_bank_card_sp = (Spinner) findViewById(R.id.bank_card_sp);
	}

	private void setTopView() {
		SetTopMiddleContent(R.string.wallet_apply_withdrawals);
		// Shows the right-hand layout with its text and hides its image, so the "refresh" label is
		// what the user taps; that tap reaches DoRightEvent.
		ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
		ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
		ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);
		
		SetTopRightContent(R.string.refresh);
	}
	
	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.wechat_wallet_submit_btn, this);
	}
	
	/**
	 * A new card list is fetched when the "bank_do_once" flag is still "0" or no cards are stored
	 * locally. The spinner is first filled with the old list and refreshed when the reply to
	 * API_GET_BANK_CARDS arrives.
	 */
	private void InitData() {
		List<Map<String, String>> listDatas = m_IfengStarDataApi.BankCards();
		String sChangeUser = m_IfengStarDataApi.getGlobalInfo("bank_do_once", "0");
		if ("0".equals(sChangeUser) || listDatas.size() == 0) {
			m_IfengStarDataApi.DelBankCardAll();
			GetBankInfo();
		}
		
		// The adapter keeps this list reference as given, and a null list becomes an empty one.
		m_WalletSpinnerAdapter = new WalletSpinnerAdapter(this, listDatas);
		m_bank_card_sp.setAdapter(m_WalletSpinnerAdapter);
		m_WalletSpinnerAdapter.notifyDataSetChanged();
		
		// Shows the balance already cached in memory; a reply to API_GETWALLET_INFO or
		// API_WITHDRAWALS_ORDER rewrites it.
		InitBalance();
		
		m_bank_card_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String sBankAccId = m_WalletSpinnerAdapter.getItem(position).get("bankAccId");
				m_sBankAccId = OtherUtil.isEmpty(sBankAccId) ? "" : sBankAccId;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onNoWebResult(int nRelCode) {
	}

	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		// The withdrawal and balance replies only refresh the balance hint.
		if (nCmdType == IfengStarWebCmd.API_GET_BANK_CARDS) {
			List<Map<String, String>> listDatas = null;
			// Whether any card is bound is decided by searching the raw reply text for
			// "bankAccountList". The cards themselves are then re-read from the local store.
			if (sRecData.contains("bankAccountList")) {
				listDatas = m_IfengStarDataApi.BankCards();
				ViewUtil.setViewAbleOnClick(this, R.id.wechat_wallet_submit_btn, true);
			} else {
				// With no card, the submit button is disabled and listDatas stays null, which
				// setLists turns into an empty list, so the spinner empties.
				ViewUtil.setViewAbleOnClick(this, R.id.wechat_wallet_submit_btn, false);
				ShowDialog("您还未绑定银行卡，是否绑定银行卡？", -1, 1);
			}
			m_WalletSpinnerAdapter.setLists(listDatas);
			m_WalletSpinnerAdapter.notifyDataSetChanged();
		} else if (nCmdType == IfengStarWebCmd.API_WITHDRAWALS_ORDER) {
			InitBalance();
		} else if (nCmdType == IfengStarWebCmd.API_GETWALLET_INFO) {
			InitBalance();
		}
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		case R.id.wechat_wallet_submit_btn:
			// The checks run in order: card first, then amount. For example, with a card chosen
			// and an empty amount field, the user only gets the "请输入提现金额" prompt and no request is
			// sent.
			String sWithdrawFee = ViewUtil.getEditTextString(m_wechat_wallet_money_et);
			
			if (OtherUtil.isEmpty(m_sBankAccId))
				ShowDialog("未选择银行卡，请选择银行卡", 3000, 4);
			else if (OtherUtil.isEmpty(sWithdrawFee))
				ShowDialog("请输入提现金额", 3000, 4);
			else
				DoWithdrawabls(sWithdrawFee);
			
			break;
		}
	}

	@Override
	protected void DoRightEvent() {
		GetWallet();
	}

	@Override
	protected void doBackEvent() {
		this.finish();
	}
	
	/**
	 * Each request helper follows the same pattern: build the request parameter, pass it to
	 * ShowNetDialog with its loading, done and failure texts, and show a long toast when the
	 * parameter is null.
	 */
	private void GetWallet() {
		String sParam = m_IfengStarWebApi.getWebUpdata().GetMyWalletInfo();
		ShowNetDialog(IfengStarWebCmd.API_GETWALLET_INFO, "查询余额中...", "查询余额完成", "查询余额失败", sParam, 3);
		
		if (sParam == null)
			showToast("未请求到数据", Toast.LENGTH_LONG);
	}
	
	private void DoWithdrawabls(String sWithdrawFee) {
		String sParam = m_IfengStarWebApi.getWebUpdata().GetwithdrawalsOrder(m_sBankAccId, sWithdrawFee);
		ShowNetDialog(IfengStarWebCmd.API_WITHDRAWALS_ORDER, "申请提现...", "申请提现完成", "申请提现失败", sParam, 3);
		
		if (sParam == null)
			showToast("未请求到数据", Toast.LENGTH_LONG);
	}
	
	private void GetBankInfo() {
		String sParam = m_IfengStarWebApi.getWebUpdata().GetBankAccountList();
		ShowNetDialog(IfengStarWebCmd.API_GET_BANK_CARDS, "获取银行卡...", "获取银行卡完成", "获取银行卡失败", sParam, 3);
		
		if (sParam == null)
			showToast("未请求到数据", Toast.LENGTH_LONG);
	}
	
	private void InitBalance() {
		// For example, a cached balance of "12.50" gives the hint "可提现的金额:12.50元"; with nothing
		// cached it reads "0".
		m_wechat_wallet_money_et.setHint("可提现的金额:" + m_IfengStarDataApi.getMemoryInfo("balance", "0") + "元");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 5 is handled. After BankCardActivity closes, onRestart clears the local
		// cards and fetches them again.
		if (resultCode == 5) {
			startActivity(BankCardActivity.class);
		}
	}
	
	
}
