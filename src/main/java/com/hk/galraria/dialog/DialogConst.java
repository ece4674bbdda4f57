/*
 * Dialog event codes passed to listeners, and handler message ids; the two sets reuse 0x01 and
 * 0x02 with different meanings.
 */
package com.hk.galraria.dialog;

public interface DialogConst {
	
	//对话框确认操作
	public static final int DIALOG_CONFIRM = 0x01;
	//对话框取消操作
	public static final int DIALOG_CANCEL = 0x02; 
	
	//消息
	public static final int HANDLER_UPATE_TIPS = 0x01;
	public static final int HANDLER_CLOSE_DIALOG = 0x02;
	public static final int HANDLER_OPONE_DIALOG = 0x03;
	public static final int HANDLER_SHOW_ANIM   = 0x04;
	public static final int HANDLER_HIDE_ANIM   = 0x05;
}
