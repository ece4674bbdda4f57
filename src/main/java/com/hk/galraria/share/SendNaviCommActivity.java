/*
 * Base activity that keeps a view in sync with the in-memory value stored under
 * "send_navi_status". onCreate registers a DataObserver built around m_handler with message code
 * 1, and onDestroy unregisters it. When the handler receives that code, it reads the current value
 * and passes it to the subclass through UpdateSendNaviStatusView. cmsStartLink is a separate
 * helper that opens a single URL in an external viewer.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.dialog.ToastDialog;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public abstract class SendNaviCommActivity extends PayCommActivity {
	private DataObserver m_send_navi_status_obser;
	private final int HANDLER_WHAT_PAY_SEND_NAVI_STATUS = 1;

	private Handler m_handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_WHAT_PAY_SEND_NAVI_STATUS:
					// The handler rereads the stored value instead of using any message payload,
					// so an absent key reaches the subclass as an empty string.
					String sResult = m_IfengStarDataApi.getMemoryInfo("send_navi_status", "");
					UpdateSendNaviStatusView(sResult);
					break;
			}
			return false;
		}
	});

	protected abstract void UpdateSendNaviStatusView(String sResult);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regDataObser(true);
	}

	private void regDataObser(boolean bFlag) {
		if (bFlag) {
			// The null check stops repeated registration calls from adding a second observer for
			// the same key.
			if (m_send_navi_status_obser == null) {
				m_send_navi_status_obser = new DataObserver(m_handler);
				m_send_navi_status_obser.SetHandleMess(HANDLER_WHAT_PAY_SEND_NAVI_STATUS);
				m_IfengStarDataApi.RegMemoryDataObserver(bFlag, m_send_navi_status_obser, "send_navi_status");
			}
		} else {
			m_IfengStarDataApi.RegMemoryDataObserver(bFlag, m_send_navi_status_obser, "send_navi_status");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		regDataObser(false);
	}

	/**
	 * 开启网页链接
	 * @param context
	 * @param args
	 */
	protected void cmsStartLink(Context context, String... args){
		// Any argument count other than one, including none, shows an error toast and opens
		// nothing; cmsStartLink(ctx, url) proceeds.
		if (args.length != 1){
			ToastDialog.getInstance(context).showToast(ViewUtil.getString(context,R.string.args_error));
			return;
		}
		String sUrl = args[0];
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri url = Uri.parse(sUrl);
		intent.setData(url);
		context.startActivity(intent);
	}

}
