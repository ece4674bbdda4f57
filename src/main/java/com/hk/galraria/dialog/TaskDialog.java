/*
 * A loading dialog with a frame animation and a tips line, kept as one cached instance per context
 * by getInstance. Public calls never touch the views directly: they set fields and send message
 * codes that m_Handler turns into view changes. init must run before any message is handled,
 * because each handler branch reads m_DialogView. showDialog sends the tips update, the animation
 * show or hide, and the open, in that order, and then may queue a delayed close.
 */
package com.hk.galraria.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 异步任务正在加载提示框
 * @package com.hk.galraria.dialog
 * @ClassName: TaskDialog
 */
public class TaskDialog extends CommDialog implements DialogConst{
	/**
	 * Holds the context of the last getInstance call. getInstance compares it by reference to
	 * decide whether the cached m_Dialog can be returned.
	 */
	private static Context m_Context = null;
	/**
	 * Shared instance, replaced whenever getInstance receives a different context;
	 * setOutsideCancel also acts on it.
	 */
	private static TaskDialog m_Dialog = null;
	/**
	 * Passed to every LogUtil.v call in the handler as its on/off flag.
	 */
	private boolean bOpenLogSmallSwitch = true;
	
	/**
	 * Inflated root of comm_dialog_task; each handler branch looks up its child views by id inside
	 * it.
	 */
	private View m_DialogView = null;
 	// 显示提示内容
	private String m_sTips = "请稍后";
	// 加载动画
	private ImageView m_LoadingImgView = null;
	// 对话框所在的Activity
	private Activity m_acty = null;
	
	// 处理对话框界面更新消息
	private Handler m_Handler = new Handler(){
		// new Handler() with no Looper binds to the thread that builds the dialog, so messages are
		// handled there.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
  				// m_sTips is read when the message is handled, not when it is sent. If
  				// updateTips("A") and then updateTips("B") both run before handling, both messages
  				// show "B".
  				case HANDLER_UPATE_TIPS:
  					LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"HANDLER_UPATE_TIPS", bOpenLogSmallSwitch);
  					updateTips(m_DialogView, R.id.dialog_tips, m_sTips);
  					break;
  					
 				// Reached from the delayed message that closeDialog(int) queues; any value other
 				// than -1 leads here.
 				case HANDLER_CLOSE_DIALOG:
 					LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"HANDLER_CLOSE_DIALOG", bOpenLogSmallSwitch);
 					closeDialog();
 					break;
 					
 				case HANDLER_OPONE_DIALOG:
 					LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"HANDLER_OPONE_DIALOG", bOpenLogSmallSwitch);
 					showDialog();
 					break;
 					
 				// Shows both the loading layout and the image inside it, so the animation is
 				// visible only when both are visible.
 				case HANDLER_SHOW_ANIM:
 					LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"HANDLER_SHOW_ANIM", bOpenLogSmallSwitch);
 					ViewUtil.setViewVisible(m_DialogView,R.id.dialog_loading_layt, true);
 					ViewUtil.setViewVisible(m_DialogView, R.id.dialog_imgeview, true);
 					break;
  					
 				// Hides the same two views; the animation started in init is not stopped, only
 				// hidden.
 				case HANDLER_HIDE_ANIM:
 					LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"HANDLER_HIDE_ANIM", bOpenLogSmallSwitch);
 					ViewUtil.setViewVisible(m_DialogView,R.id.dialog_loading_layt, false);
 					ViewUtil.setViewVisible(m_DialogView, R.id.dialog_imgeview, false);
 					break;
			}
		}
	};
	
	private TaskDialog(Context context, int theme) {
		super(context, R.style.tip_dialog_stype);
		init(context);
	}
	
	/**
	 * Unlike the other two constructors, this one does not call init, so no layout is inflated and
	 * no window size is set.
	 */
	private TaskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	private TaskDialog(Context context) {
		super(context, R.style.tip_dialog_stype);
		init(context);
	}
	
	/**
	 * 获取TaskDialog实例,单例模式
	 * @param context Activity
	 * @return TaskDialog
	 */
	public synchronized static TaskDialog getInstance(final Context context){
		// Reference comparison. Calls with A and then A return the same dialog. A call with B
		// builds a new one, and a later call with A builds yet another, because only the last
		// context is remembered.
		if(m_Context != context){
			m_Dialog = new TaskDialog(context);
			m_Context = context;
		}
		return m_Dialog;
	}
	/**
	 * 初始化操作
	 * @param context
	 */
	private void init(final Context context){
		// The context must be an Activity; any other Context fails this cast.
		m_acty = (Activity)context;
		final WindowManager windowManager = m_acty.getWindowManager();
		final LayoutInflater layoutInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_DialogView = layoutInflater.inflate(R.layout.comm_dialog_task, null);
		m_LoadingImgView = (ImageView) m_DialogView.findViewById(R.id.dialog_imgeview);
		// 通过ImageView对象拿到显示的AnimationDrawable并启动动画
		AnimationDrawable animationDrawable = (AnimationDrawable)m_LoadingImgView.getDrawable();
		// The image's drawable must be an AnimationDrawable for the cast above. The animation is
		// started once here, and the show and hide messages only change visibility.
		animationDrawable.start();
		
		// 设定对话框充满全屏
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The content view is set before the window attributes are read and changed below.
		setContentView(m_DialogView, params);// set main dialogview
		
		// 下面是设置对话框尺寸的，可以根据需求进行变更，我这里做一个基本的默认值
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams Mainparams = getWindow().getAttributes();
		// Sized from the display. For example, on 1080x1920 the height is (int)(1920*0.3)=576 and
		// the width is (int)(1080*0.9)=972; the cast truncates any fraction.
		Mainparams.height = (int) (display.getHeight() * 0.3);
		Mainparams.width = (int) (display.getWidth() * 0.9);
		getWindow().setAttributes(Mainparams);
	}
	
	/***
	 * 打开等待框
	 */
	public void showDialog(final String sTips, final boolean bShowAnim, final int nSecond){
		// Order matters: the tips and animation messages are sent before the open message. Since
		// none of them is delayed, the handler processes them first, and the dialog opens already
		// showing the new text and the chosen animation state.
		updateTips(sTips);
		if(bShowAnim){
			sendEmptyMessage(m_Handler, HANDLER_SHOW_ANIM);
		}else{
			sendEmptyMessage(m_Handler, HANDLER_HIDE_ANIM);
		}
		sendEmptyMessage(m_Handler, HANDLER_OPONE_DIALOG);
		// Passing -1 leaves the dialog open until it is closed some other way.
		closeDialog(nSecond);
	}
	
	/** 更新对话框要显示的提示*/
	public void updateTips(final String sTips){
		// The field is set before the message is sent, so the handler can read the new text.
		m_sTips = sTips;
		sendEmptyMessage(m_Handler, HANDLER_UPATE_TIPS);
	}
	
	/***
	 * 关闭等待框
	 * @param nSecond 毫秒数，-1表示不关闭
	 */
	public void closeDialog(final int nSecond){
		// Only -1 is special. For example, 0 closes right after the messages already queued, and
		// 3000 sends the close message with a delay of 3000.
		if(nSecond != -1){
			sendEmptyMessageDelayed(m_Handler, HANDLER_CLOSE_DIALOG, nSecond);
		}
	}
	/**
	 * 设置点击提示框外部，可以取消
	 * @param bCancel
	 */
	public TaskDialog setOutsideCancel(final boolean bCancel){
		// Works on the static m_Dialog, the instance built for the most recent context, and
		// returns it so calls can be chained.
		setDialogCanceled(m_Dialog, bCancel);
		return m_Dialog;
	}
}
