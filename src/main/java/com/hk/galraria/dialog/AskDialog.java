/*
 * Confirm-or-cancel dialog built on CommDialog. The constructor inflates the confirm layout and
 * sizes the window to a share of the screen. showDialog sets the tip text, shows or hides the two
 * buttons by how many labels it gets, opens the dialog and can schedule an automatic close. Tip
 * text, opening and closing run through m_Handler messages, while button labels and visibility are
 * set directly. Button presses report DIALOG_CONFIRM or DIALOG_CANCEL to the listener set through
 * setEventLinster.
 */
package com.hk.galraria.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 通用的询问对话框
 */
public class AskDialog extends CommDialog implements DialogConst,View.OnClickListener{
	//是否开始小日志记录功能
	private boolean bOpenLogSmallSwitch = true;
	
	//context信息
	private Context m_Context = null;
		
	//当前对话框句柄
	private View m_DialogView;
	
	//activity界面
	private Activity m_acty;
	
	/**
	 * Default text until showDialog replaces it. The handler reads this field when the update
	 * message is handled, not when it is sent.
	 */
	private String m_sTips = "请稍后";

	/**
	 * 对话框消息处理
	 */
    private Handler m_Handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{	
			case HANDLER_UPATE_TIPS:
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "HANDLER_UPATE_TIPS", bOpenLogSmallSwitch);
				updateTips(m_DialogView,R.id.dialog_tips, m_sTips);
				break;
			case HANDLER_CLOSE_DIALOG:
				//关闭提示框信息
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "HANDLER_CLOSE_DIALOG", bOpenLogSmallSwitch);
				closeDialog();
				break;
			case HANDLER_OPONE_DIALOG:
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "HANDLER_OPONE_DIALOG", bOpenLogSmallSwitch);
            	showDialog();
				break;
			}
		}
	};
	
	/**
	 * 创建提示框
	 * @param context 提示窗口上下文
	 */
	public AskDialog(Context context){
		super(context, R.style.tip_dialog_stype);
		//设置上下文信息
		m_Context = context;
		//初始化句柄信息
		init(context);
		//设置事件响应
		initBtnClickEnvent();
	}
	
	/**
	 * 初始化当前提示框
	 * @param context 上下文
	 */
	private void init(Context context){
		// Throws ClassCastException unless the context is an Activity. Its WindowManager supplies
		// the screen size used below.
		m_acty = (Activity)context;
		//获得LayoutInflater对象
		LayoutInflater inflater;
		inflater = (LayoutInflater) context  
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		//获得指定的view
		m_DialogView = inflater.inflate(R.layout.comm_dialog_confirm, null);
		//初始化布局参数
		ViewGroup.LayoutParams params = 
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		//设置LayoutInflater的布局
		setContentView(m_DialogView, params);
		//设置Dialog窗口大小信息
        //获取屏幕大小
        WindowManager m = m_acty.getWindowManager();
        Display d = m.getDefaultDisplay();
        // On a 1080 by 1920 portrait display this gives a height of (int)(1920 * 0.3) = 576 and a
        // width of (int)(1080 * 0.90) = 972.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        //高度设置为屏幕的0.3
        p.height = (int)(d.getHeight() * 0.3);   
        //宽度设置为屏幕的0.9
        p.width = (int)(d.getWidth() * 0.90);    
        //设置生效
        getWindow().setAttributes(p);           
	}

	public void initBtnClickEnvent(){
		ViewUtil.setViewOnClick(m_DialogView, R.id.dialog_confirm,this);
		ViewUtil.setViewOnClick(m_DialogView, R.id.dialog_cancel,this);
	}
	
	
	//事件响应
	public void onClick(View v) {
		int nKey = v.getId();
		
		//关闭提示Dialog框
		switch(nKey)
		{
		case R.id.dialog_confirm:
			// Confirm queues the close before it calls the listener, while cancel calls the
			// listener first. Either way the close is a queued message and runs after onClick
			// returns. removeMessages also drops any pending timed close from showDialog.
			if(!OtherUtil.isEmpty(m_Handler, "Handler", true))
			{
				m_Handler.removeMessages(HANDLER_CLOSE_DIALOG);
				m_Handler.sendEmptyMessage(HANDLER_CLOSE_DIALOG);
				
				if(null != m_Linster)
				{
					m_Linster.onDialogEvent(DIALOG_CONFIRM);
				}	
				Log.e("voip","确定接口回调");
			}			
			break;
		case R.id.dialog_cancel:
			if(!OtherUtil.isEmpty(m_Handler, "Handler", true))
			{
				if(null != m_Linster)
				{
					m_Linster.onDialogEvent(DIALOG_CANCEL);
				}
				Log.e("voip","取消接口回调");
				m_Handler.removeMessages(HANDLER_CLOSE_DIALOG);
				m_Handler.sendEmptyMessage(HANDLER_CLOSE_DIALOG);
			}
			break;
		}
	
	}

	
	/**
	 * 显示提示框
	 * @param sTips 提示内容
	 * @param nSecond 自动关闭的秒数 -1不超时
	 * @param args 按钮文字,第一个为确定,第二个为取消
	 */
	public void showDialog(String sTips,int nSecond,String ... args){		
		boolean bShowConfirm = false;
		boolean bShowCancel	= false;
		
		// Stored before the update message is sent so the handler picks up this text. A second
		// call before that message runs replaces both the text and the pending message.
		m_sTips = sTips;
		//更新提示信息
		sendEmptyMessage(m_Handler, HANDLER_UPATE_TIPS);
	
		// The label count decides the buttons: 0 hides both, 1 shows confirm with args[0], and 2
		// shows both. Three or more labels fall to default and hide both buttons.
		int n = args.length;
	
		switch(n)
		{	
		case 2:
			bShowConfirm = true;
			bShowCancel = true;
			break;
		case 1:
			bShowConfirm = true;
			break;
		case 0:
			break;
		default:
			break;
		}

		if(bShowConfirm)
		{
			ViewUtil.setTextViewString(m_DialogView, R.id.dialog_confirm,false,args[0]);
			ViewUtil.setViewVisible(m_DialogView, R.id.dialog_confirm, true);
		}else {
			ViewUtil.setViewVisible(m_DialogView, R.id.dialog_confirm, false);
		}
		
		if(bShowCancel)
		{
			ViewUtil.setTextViewString(m_DialogView, R.id.dialog_cancel,false,args[1]);
			ViewUtil.setViewVisible(m_DialogView, R.id.dialog_cancel, true);
		}
		else {
			ViewUtil.setViewVisible(m_DialogView, R.id.dialog_cancel, false);
		}
	    
	    //打开
	    sendEmptyMessage(m_Handler, HANDLER_OPONE_DIALOG);

	    // -1 leaves the dialog open until a button is pressed. Any other value is in seconds, so 5
	    // becomes a close delayed by 5000 ms. The open message is queued first, so it is handled
	    // before the close.
	    if(nSecond != -1)
	    {
	    	//设置超时时间,关键信息超时不关闭
	    	sendEmptyMessageDelayed(m_Handler,HANDLER_CLOSE_DIALOG,nSecond);
	    }
	}
}
