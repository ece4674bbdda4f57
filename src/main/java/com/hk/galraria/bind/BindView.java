/*
 * Shows the five bound phone numbers and turns a tap on a row into a view event. Building the view
 * inflates the layout, sends CMD_OBSERVE with "1" for the five memory keys, registers a
 * CmdReceiver callback, wires the row clicks and then fills the text views from memory. Each
 * command callback fills the same five text views again from memory, so the display follows
 * whatever the command stored. Clicks reach the owning screen only through m_ViewEventLinster, so
 * a tap does nothing until that listener is set.
 */
package com.hk.galraria.bind;

import android.content.Context;
import android.view.View;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 绑定手机号界面
 * 
 *
 */
public class BindView extends BindCommView implements CommView, View.OnClickListener {

	/**
	 * Passed to every null check and log call in this view; false silences them.
	 */
	private boolean bOpenLogSmallSwitch = true; //log的开关 true开
	
	View view;

	public BindView(Context context) {
		super(context);
		
		// With this view as the root, the inflated layout is attached here and the returned view
		// is this same container.
		view = View.inflate(context, R.layout.bind_body, this);
		
		init(); //请求号码数据
		initBtnClickEnvent();//初始化界面点击事件
		// This runs after the request has been sent, so the rows first show what memory already
		// holds, or the fallback text, until the callback refreshes them.
		updatePhoneNum(); // 更新号码数据
	}
	
	/**
	 * 请求号码数据，指令回调后刷新显示
	 */
	private void init() {
		// CMD_OBSERVE with "1" asks for the five numbers under the same keys that updatePhoneNum
		// reads back from memory.
		CmdReceiver.sendCmd(getContext(), 
				CMD_OBSERVE, 
				"1", 
				"mobilePhone", 
				"phone1", 
				"phone2", 
				"phone3", 
				"phone4");
		
		CmdReceiver.setEventLinster(new CmdEventLinster() {
			
			// bSucceed and object are ignored, so the rows are reloaded from memory after a failed
			// command as well.
			@Override
			public void onCmdEvent(boolean bSucceed, Object object) {
				//指令回调后执行的事件
				updatePhoneNum(); // 更新号码数据
				
			}
		});
	}
	
	@Override
	public void initBtnClickEnvent() {
		
		// All five rows send their clicks to onClick below, which tells them apart by view id.
		ViewUtil.setViewOnClick(this, R.id.bind_phone0, this); 

		ViewUtil.setViewOnClick(this, R.id.bind_phone1, this); 
		
		ViewUtil.setViewOnClick(this, R.id.bind_phone2, this); 
		
		ViewUtil.setViewOnClick(this, R.id.bind_phone3, this); 
		
		ViewUtil.setViewOnClick(this, R.id.bind_phone4, this); 
		
	}

	/**
	 * 更新号码数据
	 */
	protected void updatePhoneNum() {
		// Row 0 shows the mobilePhone key and rows 1 to 4 show phone1 to phone4; a key with
		// nothing stored shows 未知.
		ViewUtil.setTextViewString(this, R.id.bind_phone0_tv, false, m_IfengStarDataApi.getMemoryInfo("mobilePhone", "未知"));
		ViewUtil.setTextViewString(this, R.id.bind_phone1_tv, false, m_IfengStarDataApi.getMemoryInfo("phone1", "未知"));
		ViewUtil.setTextViewString(this, R.id.bind_phone2_tv, false, m_IfengStarDataApi.getMemoryInfo("phone2", "未知"));
		ViewUtil.setTextViewString(this, R.id.bind_phone3_tv, false, m_IfengStarDataApi.getMemoryInfo("phone3", "未知"));
		ViewUtil.setTextViewString(this, R.id.bind_phone4_tv, false, m_IfengStarDataApi.getMemoryInfo("phone4", "未知"));
	}

	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		
		switch (nKey) {
		case R.id.bind_phone0: // 点击号码1
		{
			// Without a listener the tap is dropped before any event is sent or the click is
			// logged.
			if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
				return; 
			}
			// These codes must match the cases in BindActivity, from MODIFI_PHONE0 for row 0 to
			// MODIFI_PHONE4 for row 4.
			m_ViewEventLinster.onViewEvent(MODIFI_PHONE0);
			LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "OnClick phone0 button!", bOpenLogSmallSwitch);
			break;
		}
		case R.id.bind_phone1: // 点击号码2
		{
			if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
				return; 
			}
			m_ViewEventLinster.onViewEvent(MODIFI_PHONE1);
			LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "OnClick phone1 button!", bOpenLogSmallSwitch);
			break;
		}
		case R.id.bind_phone2: // 点击号码3
		{
			if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
				return; 
			}
			m_ViewEventLinster.onViewEvent(MODIFI_PHONE2);
			LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "OnClick phone2 button!", bOpenLogSmallSwitch);
			break;
		}
		case R.id.bind_phone3: // 点击号码4
		{
			if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
				return; 
			}
			m_ViewEventLinster.onViewEvent(MODIFI_PHONE3);
			LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "OnClick phone3 button!", bOpenLogSmallSwitch);
			break;
		}
		case R.id.bind_phone4: // 点击号码5
		{
			if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
				return; 
			}
			m_ViewEventLinster.onViewEvent(MODIFI_PHONE4);
			LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "OnClick phone4 button!", bOpenLogSmallSwitch);
			break;
		}
		default:
			break;
		}
	}
}
