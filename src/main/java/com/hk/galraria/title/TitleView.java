/*
 * Title bar that inflates R.layout.comm_title into itself and maps clicks on its left area, right
 * area and right text to TITLE_LEFT, TITLE_RIGHT and TITLE_RIGHT_TV for the listener held by
 * TitleCommView. The remaining methods look up child views by id through ViewUtil to set text,
 * visibility, images and gravity.
 */
package com.hk.galraria.title;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class TitleView extends TitleCommView implements CommView,View.OnClickListener {

	private boolean bOpenLogSmallSwitch = true;

	public TitleView(Context context) {
		super(context);
		// The layout must be inflated into this view before click wiring, since ViewUtil looks the
		// ids up under this view.
		View.inflate(context, R.layout.comm_title, this);
		initBtnClickEnvent();
	}
	
	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.comm_title_left, this);
		ViewUtil.setViewOnClick(this, R.id.comm_title_right, this);
		ViewUtil.setViewOnClick(this, R.id.comm_title_right_tv, this);
	}
	
	public void setTitle(String sTitle) {
		ViewUtil.setTextViewString(this, R.id.comm_title_middle, false, sTitle);
	}
	
	public String getTitle() {
		return ViewUtil.getTextViewString((TextView) findViewById(R.id.comm_title_middle));
	}
	
	/**
	 * Targets only the left image; setLeftLaytVisible below toggles the whole clickable left area.
	 */
	public void setLeftVisible(boolean nVisible) {
		ViewUtil.setViewVisible(this, R.id.comm_title_left_image_view, nVisible);
	}
	
	public void setLeftLaytVisible(boolean nVisible) {
		ViewUtil.setViewVisible(this, R.id.comm_title_left, nVisible);
	}
	
	public void setRightVisible(boolean nVisible) {
		ViewUtil.setViewVisible(this, R.id.comm_title_right, nVisible);
	}
	
	/**
	 * Int overload of the boolean version above, passing an Android visibility constant straight
	 * to ViewUtil.
	 */
	public void setRightVisible(int visibility) {
		ViewUtil.setViewVisible(this, R.id.comm_title_right, visibility);
	}
	
	public void setRightImageViewVisible(int visibility){
		ViewUtil.setViewVisible(this, R.id.comm_title_right_icon, visibility);
	}
	
	public void setRightImageViewBg(int nResId){
		ViewUtil.setImageViewBg(this, R.id.comm_title_right_icon, nResId);
	}
	
	public void setRightTextViewVisible(int visibility){
		// Converts to boolean: only View.VISIBLE gives true, so INVISIBLE and GONE both give
		// false.
		ViewUtil.setViewVisible(this, R.id.comm_title_right_tv, visibility == View.VISIBLE);
	}
	
	public void setRightTextValue(String sValue){
		ViewUtil.setTextViewString(this, R.id.comm_title_right_tv, false, sValue);
	}

	
	public void setMiddGravity(int nGravity) {
		// The layout must hold a LinearLayout with this id, or the cast or the setGravity call
		// fails.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.comm_title_layt);
		linearLayout.setGravity(nGravity);
	}
	
	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
			case R.id.comm_title_left: {
				// Each case skips the callback when OtherUtil.isEmpty reports the listener as
				// empty, for example before setEventLinster has run.
				if( !OtherUtil.isEmpty( m_Linster, "EventLinster", bOpenLogSmallSwitch ) ) {
					m_Linster.onTitleEvent(TITLE_LEFT);
					LogUtil.v("VOIP",
							LogUtil.getLogHeadInfo()+"OnClick left button!",bOpenLogSmallSwitch);
				}
				break;
			}
			case R.id.comm_title_right: {
				if( !OtherUtil.isEmpty( m_Linster, "EventLinster", bOpenLogSmallSwitch ) ) {
					m_Linster.onTitleEvent(TITLE_RIGHT);
					LogUtil.v("VOIP",
							LogUtil.getLogHeadInfo()+"OnClick right button!",bOpenLogSmallSwitch);
				}
				break;
			}
			case R.id.comm_title_right_tv:{
				if( !OtherUtil.isEmpty( m_Linster, "EventLinster", bOpenLogSmallSwitch ) ) {
					m_Linster.onTitleEvent(TITLE_RIGHT_TV);
					LogUtil.v("VOIP",
							LogUtil.getLogHeadInfo()+"OnClick right button!",bOpenLogSmallSwitch);
				}
			}
			break;
		}
	}

}
