/*
 * Inflates the serve_body layout into itself and turns clicks on three of its views into view
 * event codes passed to m_ViewEventLinster.
 */
package com.hk.galraria.serve;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class ServeView extends ServeCommView implements CommView,
		View.OnClickListener {

	public ServeView(Context context) {
		super(context);
		View.inflate(context, R.layout.serve_body, this);
		initBtnClickEnvent();
	}

	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.serve_body_help, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon4, this);
		ViewUtil.setViewOnClick(this, R.id.main_body_icon3, this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped when OtherUtil.isEmpty reports the listener as empty, with the log
		// switch passed along.
		if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster",
				bOpenLogSmallSwitch))
			return;
		int nKey = v.getId();
		// Each view id maps to one event code; ids without a case are ignored.
		switch (nKey) {
		case R.id.main_body_icon3:
			m_ViewEventLinster.onViewEvent(36865);
			break;
		case R.id.serve_body_help:
			m_ViewEventLinster.onViewEvent(SERVE_HELP);
			break;
		case R.id.main_body_icon4:
			m_ViewEventLinster.onViewEvent(263);
			break;
		default:
			break;
		}
	}

}
