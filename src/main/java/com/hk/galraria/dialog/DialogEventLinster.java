/*
 * Receives a dialog event code, such as DIALOG_CONFIRM or DIALOG_CANCEL.
 */
package com.hk.galraria.dialog;

public interface DialogEventLinster {
	//对话框事件
	public void onDialogEvent(int nEvent);
}
