/*
 * A base activity that watches the memory data key "show_dialog_status". When that key changes,
 * the activity reacts only if the stored value is "1", and then passes the text under
 * "show_dialog_tipdes" to the subclass hook DoInitPayOrderView. onCreate registers the observer,
 * which reports changes to m_handler as message HANDLER_WHAT_PAY_STATUS.
 */
package com.hk.galraria.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.main.PayCommActivity;

/**
 *支付订单公共类
 * @PackageName com.hk.galraria.dialog 
 * @ClassName TipCommDialog 
 */
public abstract class TipCommDialog extends PayCommActivity{
	/**
	 * Message code that the observer is set to deliver and that m_handler switches on.
	 */
	private final int HANDLER_WHAT_PAY_STATUS = 1;
	private DataObserver m_show_dialog_status_obser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer is registered only after the superclass has finished onCreate, which is
		// where m_IfengStarDataApi is used from.
		regDataObser(true);
	}
	/**
	 *  复写该方法，参数是提示信息
	 */
	protected abstract  void DoInitPayOrderView(String sData);
	
	
	/** 注册&消息*/
	protected void regDataObser(boolean bRegister){
		if(bRegister){
			// The null check stops repeated true calls from registering a second observer.
			// Unregistering does not clear the field, so a later true call skips registration.
			if(m_show_dialog_status_obser == null){
				// m_handler is declared below, but field initializers run at construction, before
				// onCreate, so it is already set here.
				m_show_dialog_status_obser = new DataObserver(m_handler);
				m_show_dialog_status_obser.SetHandleMess(HANDLER_WHAT_PAY_STATUS);
				m_IfengStarDataApi.RegMemoryDataObserver(bRegister, m_show_dialog_status_obser, "show_dialog_status");
			}
		}else{
			m_IfengStarDataApi.RegMemoryDataObserver(bRegister, m_show_dialog_status_obser, "show_dialog_status");
		}
	}
	
	 private Handler m_handler =   new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_WHAT_PAY_STATUS:
				{
					// An unset status defaults to "0", which fails the "1" test below and skips
					// the callback.
					String sResult = m_IfengStarDataApi.getMemoryInfo("show_dialog_status", "0");
					String sTipMess  = m_IfengStarDataApi.getMemoryInfo("show_dialog_tipdes", "");
					if("1".equals(sResult)){
						DoInitPayOrderView(sTipMess);
					}
				}
				break;
			}
			
			// Returning false means the Handler's own handleMessage also runs after this callback.
			return false;
		}
	});
}
