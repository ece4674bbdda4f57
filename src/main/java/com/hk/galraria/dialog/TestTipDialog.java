/*
 * A test activity on top of TipCommDialog that shows t_dialog_tip. When the tt_btn view is
 * clicked, it sets result code 90 and finishes; its overridden hooks have empty bodies.
 */
package com.hk.galraria.dialog;

import android.os.Bundle;
import android.view.View;

import com.hk.galraria.voip.R;

public class TestTipDialog extends TipCommDialog{

	/**
	 * Empty body, so a show_dialog_status value of "1" causes no visible change here.
	 */
	@Override
	protected void DoInitPayOrderView(String sData) {
		
	}

	@Override
	protected void doBackEvent() {
		
	}

	@Override
	protected void DoRightEvent() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_dialog_tip);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tt_btn:
	 			setResult(90);
				finish();
				break;
		}
	}
	
	private void  InitWindow(){
	}
}
