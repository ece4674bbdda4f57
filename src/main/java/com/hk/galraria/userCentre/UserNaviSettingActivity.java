/*
 * Shows navigation apps in a ListView. InitData loads resource arrays and sets an adapter with a
 * null list. On each onResume, updateView asks MapApi for the current list and installs a fresh
 * adapter, so the list is rebuilt on first display and every time the user returns to the screen.
 * getInstallMyNaviAppList scans the installed packages and keeps only those MapApi accepts as
 * navigation apps.
 */
package com.hk.galraria.userCentre;

import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hk.galraria.dialog.NaviCenterDialogAdapter;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;

public class UserNaviSettingActivity extends PayCommActivity implements
		View.OnClickListener {

	private ListView m_user_navi_lv;

	private String[] m_aNavi_type;
	private String[] m_aNavi_type_pkg;
	private String[] m_aNavi_name;
	private TypedArray m_aNavi_icon;
	private NaviCenterDialogAdapter m_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_navi_setting);
		super.setClickEvent();
		Init();
	}

	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}

	// 初始化界面
	private void InitView() {
		m_user_navi_lv = (ListView) findViewById(R.id.user_navi_lv);
		
	}

	// 设置顶部界面
	private void setTopView() {
		SetTopMiddleContent(R.string.priva_navi_type_setting);
	}

	// 初始化数据
	private void InitData() {
		// m_res comes from the base activity; the navi_type, navi_type_pkg and navi_name arrays
		// and the icon TypedArray are loaded once per creation.
		m_aNavi_type_pkg = m_res.getStringArray(R.array.navi_type_pkg);
		m_aNavi_type = m_res.getStringArray(R.array.navi_type);
		m_aNavi_name = m_res.getStringArray(R.array.navi_name);
		m_aNavi_icon = m_res.obtainTypedArray(R.array.navi_icon);
		// 启用适配器
		m_adapter = new NaviCenterDialogAdapter(this, null);
		m_user_navi_lv.setAdapter(m_adapter);
	}

	// 初始化事件
	private void InitEvent() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so this covers both the first display and returning from
		// another screen.
		updateView();
	}

	@Override
	protected void DoRightEvent() {
	}

	@Override
	protected void doBackEvent() {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 获取已安装的导航app
	 * 
	 * @return
	 */
	private List<String> getInstallMyNaviAppList() {
		// Flag 0 requests no extra package details; only the package names are needed for the
		// check below.
		List<PackageInfo> packages = getPackageManager()
				.getInstalledPackages(0);
		List<String> newPkgs = new ArrayList<String>();
		MapApi mapApi = MapApi.getInstance(this);
		for (PackageInfo packageInfo : packages) {
			boolean bMyNaviApp = mapApi.checkIsNaviApp(packageInfo.packageName);
			// Packages are kept in the order the package manager returned them.
			if (bMyNaviApp) {
				newPkgs.add(packageInfo.packageName);
			}
		}
		return newPkgs;
	}

	private void updateView() {
		// 获取导航应用列表
		MapApi mapApi = MapApi.getInstance(this);
		List<String> listPkgs = mapApi
				.getNaviListDatas(this);
		// 适配器
		m_adapter = new NaviCenterDialogAdapter(this, listPkgs);
		m_user_navi_lv.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();
	}

}
