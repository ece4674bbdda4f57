/*
 * Screen that shows a browser body under a title bar. The title's left button closes the screen
 * and its right button reloads the page. The browser's socket is requested in onCreate and
 * released in onDestroy. Each lifecycle callback also forwards to the map view of an optional
 * ShareView field, guarded by a null check.
 */
package com.hk.galraria.share;

import android.os.Bundle;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.browser.BrowserView;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

public class ShareActivity extends PrentActivity {

	private BrowserView browserView;

	@Override
	public void initBodyView() {
		// Body is built by the factory with view type VIEW_BROWSER; the cast assumes that type
		// yields a BrowserView.
		browserView = (BrowserView) createView(VIEW_BROWSER);
		setBodyView(browserView).setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
				
			}
		});
	}

	@Override
	public void initTitleView() {
		TitleView objTitleView = new TitleView(this);
		objTitleView.setTitle(OtherUtil.getString(ShareActivity.this, R.string.share));
		objTitleView.setRightVisible(true);
		// The refresh drawable marks the right button as the reload control handled in the title
		// listener below.
		objTitleView.setRightImageViewBg(R.drawable.main_refresh_selector);
		setTitleView(objTitleView);
		objTitleView.setEventLinster(new TitleEventLinster() {
			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
				// Title event TITLE_LEFT closes the page, TITLE_RIGHT reloads the browser.
				case TITLE_LEFT:
					finish();
					break;
				case TITLE_RIGHT:
					if (browserView != null){
						browserView.refresh();
					}
					break;
				}
				
			}
		});
	}
	
	private ShareView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map view needs the saved state in onCreate and matching resume, pause, save and
		// destroy calls; each forward is skipped while the ShareView field is null.
		if (view != null) {
			view.getMapView().onCreate(savedInstanceState);
		}
		// The socket is requested only after the base onCreate has returned; the null check covers
		// a body view that was not built.
		if (browserView != null){
			browserView.reqSocket(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (view != null) {
			view.getMapView().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (view != null) {
			// The ShareView gets its own pause call before its map view is paused.
			view.onPause();
			view.getMapView().onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (view != null) {
			view.getMapView().onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view != null) {
			view.onDestroy();
			view.getMapView().onDestroy();
		}
		// Releases the socket requested in onCreate.
		if (browserView != null){
			browserView.reqSocket(false);
		}
	}
}
