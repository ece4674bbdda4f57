/*
 * Shows referral earnings: a total and, for three levels, a visit count and bonus, all read by key
 * from m_IfengStarDataApi with "0" as default. Init draws the stored values first, then starts the
 * query through ShowNetDialog; onWebResult re-reads and redraws, and the top-right refresh text
 * reruns the query.
 */
package com.hk.quadadex.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.math.BigDecimal;

public class SoftShareMyMoneyActivity extends PayCommActivity implements  ActivityResultListener , View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.share_soft_my_money_body);
		super.setClickEvent();
		// Hands this, as ActivityResultListener, to the base class, whose callbacks are
		// onWebResult and onNoWebResult below.
		this.SetActyReltLinster(this);
		Init();
	}
	private void Init() {
		this.setTopView();
		this.InitData();
		this.InitEvent();
		this.GetAppRecommendMoney();
	}

	private void setTopView() {
		this.SetTopMiddleContent(R.string.wallet_my_money);
		// The first argument picks a top-right element and the second is its visibility, so the
		// whole layout and its text are shown and the image hidden.
		ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
		ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
		ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);
		this.SetTopRightContent(R.string.refresh);
	}
	private void InitData() {
		setTextViewValue("totalProfit",R.id.recommend_total_money_tv);
		
		String sPeopCountOne = m_IfengStarDataApi.getMemoryInfo("Lv1ManTime", "0");
		String sMoneyOne = m_IfengStarDataApi.getMemoryInfo("Lv1Profit", "0");
		// With Lv1ManTime "3" and Lv1Profit "12.5" the line reads 3人次，获得奖金12.5元; with both keys at
		// the default it reads 0人次，获得奖金0元.
		ViewUtil.setTextViewString(this, R.id.recommend_one_money_tv, false, sPeopCountOne+"人次，获得奖金"+sMoneyOne+"元");
		
		String sPeopCountTwo = m_IfengStarDataApi.getMemoryInfo("Lv2ManTime", "0");
		String sMoneyTwo = m_IfengStarDataApi.getMemoryInfo("Lv2Profit", "0");
		ViewUtil.setTextViewString(this, R.id.recommend_two_money_tv, false, sPeopCountTwo+"人次，获得奖金"+sMoneyTwo+"元");
		
		String sPeopCountThree = m_IfengStarDataApi.getMemoryInfo("Lv3ManTime", "0");
		String sMoneyThree = m_IfengStarDataApi.getMemoryInfo("Lv3Profit", "0");
		ViewUtil.setTextViewString(this, R.id.recommend_three_money_tv, false, sPeopCountThree+"人次，获得奖金"+sMoneyThree+"元");
	}
	private void InitEvent() {
	}
	private void GetAppRecommendMoney() {
		String sParam = m_IfengStarWebApi.getWebUpdata().getGetAppRecommendMoneyParam();
		// ShowNetDialog is called whatever sParam is; a null sParam only adds the long toast.
		this.ShowNetDialog(IfengStarWebCmd.API_GETAPP_RECOMMEND_MONEY, "查询奖金中...", "查询奖金完成", "查询奖金失败", sParam, 3);
		if(sParam == null ){
			this.showToast("未请求到数据", Toast.LENGTH_LONG);
		}
	}
	@Override
	public void onNoWebResult(int nRelCode) {}
	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		// Redraws all four lines for any command type and ignores sRecData.
		this.InitData();
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void DoRightEvent() {
		GetAppRecommendMoney();
	}

	@Override
	protected void doBackEvent() {
		finish();
	}
	private void setTextViewValue(String sKey, int nViewId) {
		String sResult = m_IfengStarDataApi.getMemoryInfo(sKey, "0");
		// BigDecimal rewrites the stored number's text, so "007.10" shows as "7.10" and "0" stays
		// "0"; text that is not a decimal number makes it throw NumberFormatException.
		ViewUtil.setTextViewString(this, nViewId, false, ""+new BigDecimal(sResult));
	}
}
