/*
 * An abstract base view that watches the "rec_status" memory key and passes its new value to
 * subclasses through DoInitPayOrderView. The constructor registers a DataObserver tied to
 * m_handler. When the observer posts message 1, the handler reads rec_status (default "1") and
 * makes the callback. Subclasses call regDataObser(false) to stop listening.
 */
package com.hk.galraria.userCentre;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.app.PrentView;

public abstract class UserCommView extends PrentView {

	private final int HANDLER_WHAT_PAY_STATUS = 1;
	private DataObserver m_pay_status_obser;

	public UserCommView(Context context) {
		super(context);
		initBtnClickEnvent();
		regDataObser(true);
	}

	/**
	 * 注册取消 数据监听
	 * 
	 * @param bReg
	 *            true 注册，false 取消
	 */
	protected void regDataObser(boolean bReg) {
		if (bReg) {
			// The null check makes repeated registration a no-op, so only one observer is ever
			// registered per view.
			if (null == m_pay_status_obser) {
				m_pay_status_obser = new DataObserver(m_handler);
				m_pay_status_obser.SetHandleMess(HANDLER_WHAT_PAY_STATUS);
				m_IfengStarDataApi.RegMemoryDataObserver(bReg,
						m_pay_status_obser, "rec_status");
			}
		} else {
			m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_pay_status_obser,
					"rec_status");
		}
	}

	/**
	 * 返回充值状态处理
	 * 
	 * @param sResult
	 */
	protected abstract void DoInitPayOrderView(String sResult);

	/**
	 * Field initializers run before the constructor body, so the handler already exists when
	 * regDataObser(true) builds the observer around it.
	 */
	private Handler m_handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_WHAT_PAY_STATUS:// 充值状态改变
				// 支付状态
				String sResult = m_IfengStarDataApi.getMemoryInfo(
						"rec_status", "1");
				DoInitPayOrderView(sResult);
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback, as the
			// Android Handler.Callback contract defines.
			return false;
		}
	});

}
