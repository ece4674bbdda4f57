/*
 * Shows a confirmation dialog for a received destination. It displays the address, content and
 * send time from the intent extras and counts down from 10, starting navigation when the count
 * runs out or OK is pressed. A worker thread posts HANDLE_UPDATE_TIMER to a main-thread Handler
 * about once a second. The handler decrements a counter stored in the OK button's tag and updates
 * the button label. The shared flag m_bRuning stops the worker loop when navigation starts, the
 * user cancels, or the activity is destroyed.
 */
package com.hk.galraria.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.NaviUtil;
import com.hk.galraria.voip.R;

public class ShowNavLogDialog extends Activity implements View.OnClickListener,Runnable
{
	private String TAG = ShowNavLogDialog.class.getName();
	
	public int HANDLE_UPDATE_TIMER = 1;	//刷新定时
	public int HANDLE_START_NAVI = 2;		//开启导航
	
	public TextView m_TipText = null;
	private Button m_BtnOk = null;
	
	private MapApi m_MapApi = null;
	
	private Handler m_handle = null;	
	private Thread m_thread = null;
	
	/**
	 * Cleared by the main thread on OK, cancel, navigation start or onDestroy, which ends the
	 * worker's run loop.
	 */
	private boolean m_bRuning = true;
	private boolean m_bMapExist = false;
	
	private String m_slat;
	private String m_slng;
	private String sBtnText = "";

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

	private void InitView()
	{
		m_TipText = (TextView)findViewById(R.id.naviTitle);
		
		m_BtnOk = (Button)findViewById(R.id.buttonOk);
		sBtnText = (String) m_BtnOk.getText();
		
		m_MapApi = new MapApi(this);
		
		// The thread is created here but started only in InitParam, and only when the intent has
		// extras. Without extras, no countdown runs.
		m_thread = new Thread(this);
		m_handle = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				try {
					HandleMessage(msg);
				} catch (Exception e) {
				}
				return false;
			}
		});
	}

	protected void HandleMessage(Message msg)
	{
		int nWhat = msg.what;
		if(nWhat == HANDLE_UPDATE_TIMER){
			// The counter starts at the 10 set in InitParam. Ticks show "(9)" down to "(0)", and
			// the tick that finds 0 posts HANDLE_START_NAVI. Navigation therefore starts on the
			// 11th tick, roughly ten seconds in.
			int nHasTimer = (Integer)m_BtnOk.getTag();
			if (nHasTimer >= 1) {
				nHasTimer --;
				m_BtnOk.setText(sBtnText+"("+nHasTimer+")");
				m_BtnOk.setTag(nHasTimer);
			}else{
				m_handle.sendEmptyMessage(HANDLE_START_NAVI);
			}
		}else if (nWhat == HANDLE_START_NAVI) {
			Log.e(TAG, "---------1--------");
			m_bRuning = false;
			// Extra "y" holds the latitude and "x" the longitude. A missing or non-numeric value
			// throws here, before finish is reached.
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
				String sTemp = String.format("收到目的地:%s", sAddress);
				if (sContent != null) {
					sTemp += "\r\n签名:" + sContent;
				}
				if (sSendTime != null) {
					sTemp += "\r\n时间:" + sSendTime;
				}
				m_TipText.setText(sTemp);
				m_thread.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		if (nId == R.id.buttonOk) {
			m_bRuning = false;
			// Navigation goes through the handler, so it runs on the main thread just like a
			// countdown expiry.
			m_handle.sendEmptyMessage(HANDLE_START_NAVI);
		} else if (nId == R.id.buttonno) {
			m_bRuning = false;
			finish();
		}
	}
	
	@Override
	public void run() {
		while (m_bRuning) {
			try {
				// Each pass posts one tick and then sleeps for about one second.
				m_handle.sendEmptyMessage(HANDLE_UPDATE_TIMER);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		m_bRuning = false;
	}
}
