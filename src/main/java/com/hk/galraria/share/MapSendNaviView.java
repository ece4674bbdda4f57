/*
 * Form for sending a navigation destination: it prefills address and phone from the data API,
 * sends CMD_SEND_NAVI on confirm, and after a successful reply polls the task status through
 * m_handler. Each poll shows text for the "taskStatus" memory value and sends
 * CMD_GET_SEND_NAVI_STATE, repeating every 5 seconds until the status exceeds 2. The status text
 * is then cleared 5 seconds later.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.dialog.TaskDialog;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.softshare.ShareSoftCommView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class MapSendNaviView extends ShareSoftCommView implements CommView,
		View.OnClickListener {
	/**
	 * Shared dialog from TaskDialog.getInstance; it receives the final status text when a command
	 * reply ends polling.
	 */
	private TaskDialog m_TaskDialog = null;

	public MapSendNaviView(Context context) {
		super(context);
		View.inflate(context, R.layout.map_send_navi_body, this);
		m_TaskDialog = TaskDialog.getInstance(context);

		InitData();
		initBtnClickEnvent();
	}

	private void InitData() {
		// The address comes from the "Poi_Detail" memory value and the phone from the "phone_Num"
		// global value; both default to empty.
		String sPoiDetail = m_IfengStarDataApi.getMemoryInfo(
				"Poi_Detail", "");
		ViewUtil.setEditTextString(this, R.id.send_navi_addr_et, sPoiDetail);
		String sPhoneNum = m_IfengStarDataApi.getGlobalInfo("phone_Num", "");
		ViewUtil.setEditTextString(this, R.id.send_phone_num_et, sPhoneNum);
	}

	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.send_navi_ok_layt, this);
		ViewUtil.setViewOnClick(this, R.id.send_navi_back_layt, this);
	}

	@Override
	public void onClick(View v) {
		if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster",
				bOpenLogSmallSwitch))
			return;
		int nKey = v.getId();
		switch (nKey) {
		case R.id.send_navi_ok_layt:
			// "n_x" and "n_y" come from memory, not from the form, and sAddDetail is always sent
			// empty.
			String sX = m_IfengStarDataApi.getMemoryInfo("n_x", "");
			String sY = m_IfengStarDataApi.getMemoryInfo("n_y", "");
			String sPhoneNum = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_phone_num_et));
			String sContent = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_content_et));
			String sAddName = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_navi_addr_et));
			String sAddDetail = "";
			// The y coordinate is passed before x in command CMD_SEND_NAVI.
			CmdReceiver.sendCmd(getContext(),
					CMD_SEND_NAVI, sY, sX, sPhoneNum,
					sContent, sAddName, sAddDetail);
			
			// The listener is set after sendCmd; on success it shows the "show_content" memory
			// value and starts polling through doGetSendNaviState.
			CmdReceiver.setEventLinster(new CmdEventLinster() {
				
				@Override
				public void onCmdEvent(boolean bSucceed, Object object) {
					if(bSucceed){
						ViewUtil.setTextViewString(MapSendNaviView.this, R.id.show_point_tv,false,m_IfengStarDataApi.getMemoryInfo("show_content", ""));
						doGetSendNaviState();
					}
				}
			});
			break;
		case R.id.send_navi_back_layt:
			m_ViewEventLinster.onViewEvent(SEND_NAVI_BACK);
			break;
		default:
			break;
		}
	}

	/**
	 * Message 0 polls the task status every 5 seconds; message 1 clears the status text 5 seconds
	 * after polling stops. Polling ends when the view is detached.
	 */
	final Handler m_handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Poll the task status every 5 seconds until it goes above 2 (2 still awaits the recipient)
				String sTaskStatus = m_IfengStarDataApi.getMemoryInfo("taskStatus", "0");
				String sTaskResult = getTastResult(sTaskStatus);
				ViewUtil.setTextViewString(MapSendNaviView.this, R.id.show_point_tv,false,sTaskResult);
				// A status above 2 stops polling; parseInt throws on a non-numeric status.
				if (parseInt(sTaskStatus) > 2) {
					m_handler.removeMessages(0);
					m_handler.sendEmptyMessageDelayed(1, 5000);
				} else {
					String sTaskId = m_IfengStarDataApi.getMemoryInfo("taskId", "");
					CmdReceiver.sendCmd(getContext(), CMD_GET_SEND_NAVI_STATE,sTaskId);
					// The reply to command CMD_GET_SEND_NAVI_STATE stops polling only when the status
					// is above 2, and also updates the task dialog.
					CmdReceiver.setEventLinster(new CmdEventLinster() {
						
						@Override
						public void onCmdEvent(boolean bSucceed, Object object) {
							if(bSucceed){
								String sTaskStatus = m_IfengStarDataApi.getMemoryInfo("taskStatus", "0");
								String sTaskResult = getTastResult(sTaskStatus);
								ViewUtil.setTextViewString(MapSendNaviView.this, R.id.show_point_tv,false,sTaskResult);
								if(parseInt(sTaskStatus)>2){
									m_TaskDialog.updateTips(sTaskResult);
									m_handler.removeMessages(0);
									m_handler.sendEmptyMessageDelayed(1, 5000);
								}
							}
						}
					});
					
					// Re-posting message 0 keeps the loop going; while the status stays at 2 or
					// below it repeats every 5 seconds.
					m_handler.sendEmptyMessageDelayed(0, 5000);
				}
				break;
			case 1:
				ViewUtil.setTextViewString(MapSendNaviView.this, R.id.show_point_tv, false, "");
				break;
			default:
				break;
			}
			// Returning false lets the Handler also pass the message to its own handleMessage,
			// which does nothing here.
			return false;
		}
	});

	protected void doGetSendNaviState() {
		// Resets the status to "0" before the first poll so a leftover status above 2 from an
		// earlier task does not end polling at once.
		m_IfengStarDataApi.setMemoryInfo("taskResult", "请求发送导航中");
		m_IfengStarDataApi.setMemoryInfo("taskStatus", "0");
		
		// Runs case 0 right away, which shows "任务提交中" for status 0 and sends the first state
		// request.
		m_handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes pending polls only; a queued message 1 stays in place.
		m_handler.removeMessages(0);
	}
	private int parseInt(String sResult){
		return Integer.parseInt(sResult);
	}
	/**
	 * Maps status codes to display text; "3" and "7" share the finished text, and null, empty or
	 * unknown codes give "". For example, "5" gives the recipient-offline text.
	 */
	private String getTastResult(String sTaskStaus){
		String result = "";
		if (null != sTaskStaus && sTaskStaus.length() > 0) {
			if (sTaskStaus.compareToIgnoreCase("0") == 0) {
				result = "任务提交中";
			} else if (sTaskStaus.compareToIgnoreCase("1") == 0) {
				result = "任务提交成功,等待接收中";
			} else if (sTaskStaus.compareToIgnoreCase("2") == 0) {
				result = "等待对方接收中";
			} else if (sTaskStaus.compareToIgnoreCase("3") == 0
					|| sTaskStaus.compareToIgnoreCase("7") == 0) {
				result = "任务执行完毕";
			} else if (sTaskStaus.compareToIgnoreCase("4") == 0) {
				result = "任务取消或失败(任务非正常结束状态)";
			} else if (sTaskStaus.compareToIgnoreCase("5") == 0) {
				result = "对方不在线,上线后立即下发";
			} else if (sTaskStaus.compareToIgnoreCase("6") == 0) {
				result = "任务已发送，但对方响应超时";
			}
		}
		return result;
		
	}
}
