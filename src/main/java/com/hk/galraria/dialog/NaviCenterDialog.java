/*
 * Shows a dialog-styled window that lists navigation apps, with rows built by
 * NaviCenterDialogAdapter from the package names returned by MapApi.getNaviListDatas. onCreate
 * sets the layout, then calls InitView to size the window and find views, then InitData to fill
 * the bottom text and attach the adapter. That order matters because InitData writes into a view
 * that InitView looked up. Tapping the call view returns CODE_CALL to the caller and closes the
 * window.
 */
package com.hk.galraria.dialog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.define.Define;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.voip.R;

public class NaviCenterDialog extends PayCommActivity implements View.OnClickListener, Define.TIP_DIALOG, Define.ACTIVITY_RESULT {
	private ListView m_navi_dialog_list_view;
	private String[] m_aNavi_type;
	private String[] m_aNavi_type_pkg;
	private String[] m_aNavi_name;
	private TypedArray m_aNavi_icon;
	private NaviCenterDialogAdapter m_adapter;
	private TextView m_bottom_left_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_navi_center_dialog);
		InitView();
		InitData();
	}

	private void InitView() {
		m_aNavi_type_pkg = m_res.getStringArray(R.array.navi_type_pkg);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window width is 87.5% of the display width; for example, a 1080 px wide display
		// gives 945 px.
		p.width = (int) (d.getWidth() * 0.875);
		getWindow().setAttributes(p);

		m_navi_dialog_list_view = (ListView) findViewById(R.id.navi_dialog_list_view);
		m_bottom_left_tv = (TextView) findViewById(R.id.bottom_left_tv);
	}

	private void InitData() {
		MapApi m_MapApi = MapApi.getInstance(this);
		// The launching intent must carry a Bundle extra named "bundle". Without it,
		// getBundleExtra returns null and this line throws inside onCreate.
		String sLeftDescri = getIntent().getBundleExtra("bundle").getString(
				"left_descri");
		m_bottom_left_tv.setText(sLeftDescri);

		m_aNavi_type = m_res.getStringArray(R.array.navi_type);
		m_aNavi_name = m_res.getStringArray(R.array.navi_name);
		m_aNavi_icon = m_res.obtainTypedArray(R.array.navi_icon);

		// The adapter gets its package list directly from MapApi, unlike NaviCenterDialog2, which
		// scans the installed packages itself.
		m_adapter = new NaviCenterDialogAdapter(this,	m_MapApi.getNaviListDatas(this));
		m_navi_dialog_list_view.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();
	}

	@Override
	protected void DoRightEvent() {

	}

	@Override
	protected void doBackEvent() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the TypedArray obtained in InitData, which is its only source.
		m_aNavi_icon.recycle();
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		switch (nId) {
		case R.id.dialog_call_tv:
			// CODE_CALL tells the caller the call button was chosen; other views fall through with
			// no result.
			setResult(CODE_CALL);
			finish();
			break;
		}
	}
}
