/*
 * The recharge screen shows the service end time and the days left, with buttons that open the
 * recharge and recharge-history screens. On creation, if rec_status is "0" and rechargeForOther is
 * "0", it asks the server for user info with command 129 and redraws only when onWebResult
 * delivers 129. Otherwise it draws at once from the cached memory values. The static instants
 * field points at the live instance until onDestroy clears it.
 */
package com.hk.galraria.userCentre;

import android.os.Bundle;
import android.view.View;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.pay.PayRechargeNoteActivity;
import com.hk.galraria.pay.PayServRechargeActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserReChargeActivity extends PayCommActivity implements
		ActivityResultListener, View.OnClickListener {

	/**
	 * A static reference to the last created instance; it is cleared when that activity is
	 * destroyed.
	 */
	public static UserReChargeActivity instants;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_recharge_body);
		instants = this;
		super.setClickEvent();
		SetActyReltLinster(this);
		Init();
	}

	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}

	// 初始化界面
	private void InitView() {
	}

	// 设置顶部界面
	private void setTopView() {
		SetTopMiddleContent(R.string.service_recharge);
	}

	// 初始化数据
	private void InitData() {
		// 是否刷新剩余服务时间
		String recStatus = m_IfengStarDataApi.getMemoryInfo(
				"rec_status", "1");
		// Cases: rec_status "0" with rechargeForOther "0" triggers a fresh query; rec_status "0"
		// with rechargeForOther "1" uses the cache; the default rec_status "1" also uses the
		// cache.
		if ("0".equals(recStatus)) {
			//重新查询，不从缓存中获得
			String sRecForOther = m_IfengStarDataApi.getMemoryInfo(
					"rechargeForOther", "0");
			if ("0".equals(sRecForOther)) {
				queryUserInfo();
				// Returns early so the view is drawn only after the query result arrives, not from
				// stale cache.
				return;
			} 
		}
		updateView();
	}

	// 初始化事件
	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.recharge_layt, this);
		ViewUtil.setViewOnClick(this, R.id.recharge_note_layt, this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_layt:// 开始充值
			startActivity(PayServRechargeActivity.class);
			break;
		case R.id.recharge_note_layt:// 充值记录
			startActivity(PayRechargeNoteActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoWebResult(int nRelCode) {
	}

	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		switch (nCmdType) {
		// 129 matches the command id that queryUserInfo passes to ShowNetDialog.
		case 129:
			updateView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void DoRightEvent() {
	}

	@Override
	protected void doBackEvent() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops an older instance being destroyed from clearing a newer
		// instance's reference.
		if (instants == this) instants = null;
	}

	/**
	 * 查询用户信息服务状态
	 */
	private void queryUserInfo() {
		String sParam = m_IfengStarWebApi.getWebUpdata().getUserInfoParam();
		ShowNetDialog(129, "加载数据", "加载数据完成", "加载数据失败",
				sParam, 3);
		// ShowNetDialog has already been called by this point; a null parameter only adds a toast.
		if (null == sParam) {
			showToast("未请求到数据", 1);
		}
	}

	/**
	 * 更新相关展示
	 */
	private void updateView() {
		String sOverTime = m_IfengStarDataApi.getMemoryInfo(
				"servdateend", "未知");
		// The end time string is shown exactly as stored, including the fallback text.
		ViewUtil.setTextViewString(this, R.id.recharge_time_tv, false, sOverTime);
		
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long days = 0;
		try {
			Date d1 = df.parse(sOverTime);
			Date d = new Date();
			// Integer division truncates. For example, an end time 36 hours ahead gives
			// 129,600,000 / 86,400,000 = 1 day. Times within a day of now give 0, and a past end
			// gives a negative count. If parsing fails (as with the fallback text), days stays 0.
			days = (d1.getTime() - d.getTime()) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
		}
		ViewUtil.setTextViewString(this, R.id.use_time_tv, false, days + "");
	}
	
}
