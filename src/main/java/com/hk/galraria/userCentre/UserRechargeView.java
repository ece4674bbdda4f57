/*
 * A reusable view form of the recharge screen. It inflates the same layout as UserReChargeActivity
 * and fills the end time and days left with the same arithmetic. Instead of starting activities,
 * it forwards button taps to m_ViewEventLinster as PAY_SERV_RECHARGE or PAY_RECHARGE_NOTE. It
 * inherits the rec_status observer from UserCommView, but its DoInitPayOrderView is empty, so
 * status changes do not redraw it.
 */
package com.hk.galraria.userCentre;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class UserRechargeView extends UserCommView implements CommView,
		View.OnClickListener {

	// 打开下级日志开关
	private boolean bOpenLogSmallSwitch = true;

	public UserRechargeView(Context context) {
		super(context);
		// The layout is inflated into this view itself, after the base constructor has already
		// run.
		View.inflate(context, R.layout.user_recharge_body, this);
		InitData();
		// Runs again after inflating so the ids it looks up now exist; the base constructor's call
		// ran before the layout was added.
		initBtnClickEnvent();
	}

	/**
	 * 初始化界面数据
	 */
	private void InitData() {
			String sOverTime = m_IfengStarDataApi.getMemoryInfo(
					"servdateend", "未知");
			ViewUtil.setTextViewString(this, R.id.recharge_time_tv, false, sOverTime);
			
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long days = 0;
			try {
				Date d1 = df.parse(sOverTime);
				Date d = new Date();
				// Same truncating day count as the activity: a 36-hour gap gives 1, a past end is
				// negative, and an unparsable string leaves 0.
				days = (d1.getTime() - d.getTime()) / (24 * 60 * 60 * 1000);
			} catch (ParseException e) {
			}
			ViewUtil.setTextViewString(this, R.id.use_time_tv, false, days + "");
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.recharge_layt, this);
		ViewUtil.setViewOnClick(this, R.id.recharge_note_layt, this);
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		case R.id.recharge_layt:// 开始充值
			// The event is forwarded and logged only when OtherUtil.isEmpty reports the listener
			// as present; otherwise the tap does nothing.
			if (!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster",
					bOpenLogSmallSwitch)) {
				// PAY_SERV_RECHARGE stands for starting a recharge and PAY_RECHARGE_NOTE for the
				// recharge history; the listener uses these codes to tell the two apart.
				m_ViewEventLinster.onViewEvent(PAY_SERV_RECHARGE);
				LogUtil.v("VOIP",
						LogUtil.getLogHeadInfo()
								+ "OnClick pay start button!",
						bOpenLogSmallSwitch);
			}
			break;
		case R.id.recharge_note_layt:// 充值记录
			if (!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster",
					bOpenLogSmallSwitch)) {
				m_ViewEventLinster.onViewEvent(PAY_RECHARGE_NOTE);
				LogUtil.v("VOIP",
						LogUtil.getLogHeadInfo()
								+ "OnClick pay start button!",
						bOpenLogSmallSwitch);
			}
			break;
		}
	}

	@Override
	protected void DoInitPayOrderView(String sResult) {
	}

}
