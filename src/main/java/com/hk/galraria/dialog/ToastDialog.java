/*
 * A process-wide singleton that shows text or custom layouts as long-duration toasts. showToast
 * creates a new stock toast on each call. The showCustomToast overloads reuse one centred Toast
 * built in the constructor: each swaps in a view, sets the duration and shows it, and catches and
 * prints any exception. The context given to the first getInstance call is kept for every later
 * call.
 */
package com.hk.galraria.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.galraria.voip.R;

/**
 * 自定义的一个Toast
 * @package com.hk.galraria.dialog
 * @ClassName: ToastDialog
 */
public class ToastDialog {
	private static ToastDialog m_ToastDialog = null;
	private Context m_Context = null;
	private Toast m_Toast = null;
	
	private ToastDialog(Context context){
		m_Context = context;
		m_Toast = new Toast(m_Context);
		// Gravity is set once on the shared toast, so it applies only to the showCustomToast
		// variants.
		m_Toast.setGravity(Gravity.CENTER, 0, 0);
	}
	/**
	 * 单例模式
	 * @param context
	 * @return
	 */
	public static synchronized ToastDialog getInstance(Context context){
		// Only the first context is stored; contexts passed to later calls are ignored.
		if(m_ToastDialog == null){
			m_ToastDialog = new ToastDialog(context);
		}
		return m_ToastDialog;
	}
	
	/**
	 * 简单的tips提示信息
	 * @param tips
	 */
	public void showToast(CharSequence tips){
		// makeText builds a new toast each time, so this one does not use the centred gravity of
		// m_Toast.
		Toast.makeText(m_Context, tips, Toast.LENGTH_LONG).show();
	}
	/**
	 * Toast显示布局资源
	 * @param id
	 */
	public void showCustomToast(int id){
		try{
			View view = View.inflate(m_Context, id, null);
			// The one shared Toast is reused, so each call replaces the view of the previous
			// custom toast.
			m_Toast.setView(view);
			m_Toast.setDuration(Toast.LENGTH_LONG);
			m_Toast.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Toast显示View
	 * @param view
	 */
	public void showCustomToast(View view){
		try{
			m_Toast.setView(view);
			m_Toast.setDuration(Toast.LENGTH_LONG);
			m_Toast.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Toast显示tips
	 * @param tips
	 */
	public void showCustomToast(CharSequence tips){
		try{
			// toast_tips must contain a TextView with id textView1. If it does not, the exception
			// from setText is caught and printed, and nothing is shown.
			View view = View.inflate(m_Context, R.layout.toast_tips, null);
			TextView tv = (TextView) view.findViewById(R.id.textView1);
			tv.setText(tips);
			m_Toast.setView(view);
			m_Toast.setDuration(Toast.LENGTH_LONG);
			m_Toast.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
