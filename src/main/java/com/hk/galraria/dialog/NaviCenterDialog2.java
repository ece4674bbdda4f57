/*
 * Shows the same navigation-app chooser as NaviCenterDialog but builds the list itself. It scans
 * installed packages, keeps those that MapApi.checkIsNaviApp accepts, then appends two fixed
 * package names when the scan did not find them. Those names therefore always get a row, which the
 * adapter shows with a download button if the app is not installed. The window height depends on
 * the size of the navi_type_pkg resource array. InitView must run before InitData, because
 * InitData writes to the bottom text view found in InitView.
 */
package com.hk.galraria.dialog;

import android.content.pm.PackageInfo;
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

import java.util.ArrayList;
import java.util.List;

public class NaviCenterDialog2 extends PayCommActivity implements View.OnClickListener, Define.TIP_DIALOG, Define.ACTIVITY_RESULT {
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
		setContentView(R.layout.ui_navi_center_dialog2);
		InitView();
		InitData();
	}

	private void InitView() {
		m_aNavi_type_pkg = m_res.getStringArray(R.array.navi_type_pkg);
		
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		// The height depends on the resource array length, not on the final list size. Two or
		// fewer entries give 0.4 of the display height (1920 px → 768 px); more entries give 0.6
		// (1920 px → 1152 px).
		if(m_aNavi_type_pkg.length  <= 2){
			p.height = (int) (d.getHeight() * 0.4); //高度设置为屏幕的0.4
		}else{
			p.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6
		}
		p.width = (int) (d.getWidth() * 0.875);
		getWindow().setAttributes(p);     //设置生效
		
		m_navi_dialog_list_view = (ListView) findViewById(R.id.navi_dialog_list_view);
		m_bottom_left_tv = (TextView) findViewById(R.id.bottom_left_tv);
	}

	private void InitData() {
		// As in NaviCenterDialog, a missing "bundle" extra makes this line throw during onCreate.
		String sLeftDescri = getIntent().getBundleExtra("bundle").getString("left_descri");
		m_bottom_left_tv.setText(sLeftDescri);
		
		m_aNavi_type = m_res.getStringArray(R.array.navi_type);
		m_aNavi_name = m_res.getStringArray(R.array.navi_name);
		m_aNavi_icon = m_res.obtainTypedArray(R.array.navi_icon);
		List<String> listPkgs = getInstallMyNaviAppList();
		// Each fixed name is added only when the scan did not already find it, so it never appears
		// twice. Scanned apps come first and the appended names follow in this order.
		if (listPkgs.indexOf("com.baidu.BaiduMap") == -1) {
			listPkgs.add("com.baidu.BaiduMap");
		}
		if (listPkgs.indexOf("com.autonavi.xmgd.navigator") == -1) {
			listPkgs.add("com.autonavi.xmgd.navigator");
		}
		m_adapter = new NaviCenterDialogAdapter(this,listPkgs);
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
		// Releases the TypedArray obtained in InitData.
		m_aNavi_icon.recycle();
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		switch (nId) {
		case R.id.dialog_call_tv:	
			setResult(CODE_CALL);
			finish();
			break;
		}
	}
	
	/**
	 * Walks every installed package, with flags 0 so no extra package details are loaded. It
	 * keeps, in PackageManager's order, the names that MapApi.checkIsNaviApp accepts. If nothing
	 * matches it returns an empty ArrayList, which InitData can still append to.
	 */
	private List<String> getInstallMyNaviAppList(){
		List<PackageInfo> packages = getPackageManager()
				.getInstalledPackages(0);
		List<String> newPkgs = new ArrayList<String>();
		MapApi m_MapApi = MapApi.getInstance(this);
		for (PackageInfo packageInfo : packages) {
			boolean bMyNaviApp = m_MapApi.checkIsNaviApp(packageInfo.packageName);
			if(bMyNaviApp){
				newPkgs.add(packageInfo.packageName);
			}
		}
		return newPkgs;
	}
}
