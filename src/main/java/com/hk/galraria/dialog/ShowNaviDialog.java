/*
 * Shows the same countdown dialog as ShowNavLogDialog, built on PayCommActivity, with two
 * differences. When no package is stored under "map_navi_pkg_name", OK becomes unclickable, greyed
 * and relabelled. When the "expiredstate" extra is "1", the countdown closes the dialog instead of
 * navigating. As before, a worker thread posts ticks to the main-thread Handler, which counts down
 * in the OK button's tag, and the shared flag m_bRuning ends the worker loop.
 */
package com.hk.galraria.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.NaviUtil;
import com.hk.galraria.voip.R;

public class ShowNaviDialog extends PayCommActivity implements View.OnClickListener,Runnable {
	public int HANDLE_UPDATE_TIMER = 1;
	public int HANDLE_START_NAVI = 2;

	public TextView m_TipText = null;
	private Button m_BtnOk = null;

	private MapApi m_MapApi = null;

	private Handler m_handle = null;
	private Thread m_thread = null;

	private boolean m_bRuning = true;
	private boolean m_bMapExist = false;

	private String m_slat;
	private String m_slng;
	private String sBtnText = "";
	/**
	 * True only when the "expiredstate" extra is exactly "1"; any other value, or no value, leaves
	 * it false.
	 */
	private boolean m_bNaviTimeOut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_nav_dlg);

		InitWindow();
		InitView();
		InitParam();
	}

	private void InitWindow() {

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
		lp.alpha = 1.0f;

		getWindow().setAttributes(lp);

	}

	private void InitView() {
		m_TipText = (TextView) findViewById(R.id.naviTitle);

		m_BtnOk = (Button) findViewById(R.id.buttonOk);
		sBtnText = (String) m_BtnOk.getText();
		String map_navi_type = m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", "");
		// An empty stored choice disables OK and swaps in a fixed label, which the countdown then
		// shows in front of the number. The countdown can still reach HANDLE_START_NAVI unless the
		// dialog is expired.
		if("".equals(map_navi_type)){
			m_BtnOk.setClickable(false);
			m_BtnOk.setTextColor(getResources().getColor(R.color.navi_dialog_btn_no_press));
			sBtnText = "无地图";
		}else{
			m_BtnOk.setClickable(true);
			m_BtnOk.setTextColor(getResources().getColor(R.color.black));
		}
		m_MapApi = new MapApi(this);

		m_thread = new Thread(this);
		m_handle = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				try {
					HandleMessage(msg);
				} catch (Exception e) {
					// Unlike ShowNavLogDialog, a failure here (for example, unparsable
					// coordinates) closes the dialog.
					finish();
				}
				return false;
			}
		});
	}

	protected void HandleMessage(Message msg) {
		int nWhat = msg.what;
		if (nWhat == HANDLE_UPDATE_TIMER) {
			// The counter starts at 10 from InitParam and drops by one per tick. The tick that
			// finds 0 either starts navigation or, when expired, closes the dialog.
			int nHasTimer = (Integer) m_BtnOk.getTag();
			if (nHasTimer >= 1) {
				nHasTimer--;
				m_BtnOk.setText(sBtnText + "(" + nHasTimer + ")");
				m_BtnOk.setTag(nHasTimer);
			} else {
				if (!m_bNaviTimeOut) {
					m_handle.sendEmptyMessage(HANDLE_START_NAVI);
				}else{
					// When expired, the loop stops and the dialog closes without navigating.
					m_bRuning=false;
					finish();
				}
			}
		} else if (nWhat == HANDLE_START_NAVI) {
			m_bRuning = false;
			// Extra "y" is latitude and "x" longitude; missing or unparsable values throw here and
			// the callback closes the dialog.
			NaviUtil.getInstance(getApplicationContext()).startNavi(Double.parseDouble(m_slat), Double.parseDouble(m_slng));
			finish();
		}
	}

	private void InitParam() {
		// The tag is set before the thread starts, so the first tick finds an Integer to unbox.
		m_BtnOk.setTag(10);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				m_slng = data.getString("x");
				m_slat = data.getString("y");
				String sAddress = data.getString("addName");
				String sSendTime = data.getString("askTime");
				String sContent = data.getString("content");
				String sNaviTimeOut = data.getString("expiredstate");
				// The comparison is written as a literal first, so a missing extra yields false
				// instead of throwing.
				if("1".equals(sNaviTimeOut)){
					m_bNaviTimeOut = true;
				}else{
					m_bNaviTimeOut = false;
				}
				String sTemp = String.format("收到目的地:%s", sAddress);
				if (sContent != null) {
					sTemp += "\r\n签名:" + sContent;
				}
				if (sSendTime != null) {
					sTemp += "\r\n时间:" + sSendTime;
				}
				
				m_TipText.setText(sTemp);
				// The countdown starts only when extras exist; otherwise the dialog waits for a
				// button press.
				m_thread.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		if (nId == R.id.buttonOk) {
			m_bRuning = false;
			m_handle.sendEmptyMessage(HANDLE_START_NAVI);
		} else if (nId == R.id.buttonno) {
			m_bRuning = false;
			finish();
		}
	}

	@Override
	public void run() {
		// Each pass posts one tick and sleeps for about one second until the flag is cleared.
		while (m_bRuning) {
			try {
				m_handle.sendEmptyMessage(HANDLE_UPDATE_TIMER);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the worker loop once the activity is gone.
		m_bRuning = false;
	}

	@Override
	protected void DoRightEvent() {
	}

	@Override
	protected void doBackEvent() {
	}
}
