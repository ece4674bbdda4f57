/*
 * Base Dialog that adds a listener slot and guarded helpers. showDialog opens the dialog only when
 * it is not showing, closeDialog cancels it only when it is showing, and both log instead of
 * throwing if the window call fails. The message helpers remove any pending message with the same
 * code before sending, so each handler holds at most one queued message per code. Subclasses such
 * as AskDialog drive their UI through these helpers.
 */
package com.hk.galraria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class CommDialog extends Dialog {
	/**
	 * Theme for the one-argument constructor; it is static, so every instance shares it.
	 */
	private static int m_DialogStyle =  R.style.comm_task_dialog;
	
	protected DialogEventLinster m_Linster = null;
	//是否开始小日志记录功能
	private boolean bOpenLogSmallSwitch = true;
	
	public CommDialog(Context context) {
		super(context, m_DialogStyle);
	}
	
	public CommDialog(Context context, int theme) {
		super(context, theme);
	}
	
	protected CommDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public void setEventLinster(DialogEventLinster linster)
	{
		m_Linster = linster;
		LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "setEventLinster!",bOpenLogSmallSwitch);
	}
		
	protected void showDialog(){
		LogUtil.i("VOIP", LogUtil.getLogHeadInfo() + "The dialog is not empty!", bOpenLogSmallSwitch);
		//检测句柄是否已经打开	
		if(!isShowing())
		{
			try{
				show();
				LogUtil.i("VOIP", LogUtil.getLogHeadInfo() + "Show dialog!", bOpenLogSmallSwitch);
			}catch(Exception e){
				LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
			}		
		}
	}
	
	/**
	 * 关闭对话框
	 */
	protected void closeDialog(){
		
		LogUtil.i("VOIP", LogUtil.getLogHeadInfo() + "The dialog is not empty!", bOpenLogSmallSwitch);
		
		if(isShowing())
		{
			
			try{
				// cancel() rather than dismiss(), so any OnCancelListener set on the dialog is
				// also notified as it closes.
				cancel();
				LogUtil.i("VOIP", LogUtil.getLogHeadInfo() + "Close dialog!", bOpenLogSmallSwitch);
			}catch(Exception e){
				LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
			}
		}
	}
	
	protected void updateTips(View view, int nTextViewId,String sChar){
		ViewUtil.setTextViewString(view, nTextViewId, false, sChar);
	}
	
	protected void sendEmptyMessageDelayed(Handler handler,int nCommand,int nSecond)
	{
		if(!OtherUtil.isEmpty(handler, "Handler", bOpenLogSmallSwitch))
		{
		
			handler.removeMessages(nCommand);
			// The delay is given in seconds and converted to milliseconds, so 3 becomes 3000.
			handler.sendEmptyMessageDelayed(nCommand, nSecond * 1000);
		}	
	}
	
	protected void sendEmptyMessage(Handler handler,int nCommand)
	{
		if(!OtherUtil.isEmpty(handler, "Handler", bOpenLogSmallSwitch))
		{
			handler.removeMessages(nCommand);
			handler.sendEmptyMessage(nCommand);
		}
	}	
	
	protected void setDialogCanceled(Dialog dialog,boolean bShow)
	{
		if(!OtherUtil.isEmpty(dialog, "Dialog", bOpenLogSmallSwitch))
		{
			dialog.setCanceledOnTouchOutside(bShow);
		}	
	}

}
