package com.hk.galraria.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.userCentre.UserNaviSettingActivity;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.NaviUtil;
import com.hk.galraria.voip.R;
import com.jalretix.ui2.e.voicenavi.SUActivity;

@RunWith(RobolectricTestRunner.class)
public class NaviChoiceTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/** Installs an app on the device's package manager, as the user would. */
	private static void install(String pkg, String label) {
		// Only the package name and a label are set; the rows below show that this is enough for
		// the app to see the package as installed under that label.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The list row showing the name. */
	private static View row(ListView list, String name) {
		// Only rows currently laid out as children are searched; a name outside them fails the
		// test as not listed.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.navi_name_tv)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static int tick(ListView list, String name) {
		ImageView iv = (ImageView) row(list, name).findViewById(R.id.user_navi_baidu_iv);
		// The drawable resource the tick was created from tells ticked (comm_checkbox_p) from
		// unticked (comm_checkbox_n).
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainListsTheNavigatorsStoresTheTickedOneAndGoesOnToVoiceNavigation() {
		host.server.addAccount("13800000061", "navipass", "赵一");
		install(MapApi.m_sName_GdNavi, "高德车机");
		MainActivity main = host.login("13800000061", "navipass");

		main.findViewById(R.id.main_body_icon1).performClick();
		// The dialog is started for a result; the same start is also taken off the plain
		// started-activity queue, so a later getNextStartedActivity on main sees only what
		// follows.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).getNextStartedActivity();
		NaviCenterDialog dialog = host.open(started.intent);
		ListView list = (ListView) dialog.findViewById(R.id.navi_dialog_list_view);
		// Two rows: 百度地图 is not installed, so it shows its download button and no tick, while the
		// installed 高德车机 has no download button and starts unticked.
		assertEquals(2, list.getChildCount());
		assertEquals("直接语音导航", AppHost.text(dialog, R.id.bottom_left_tv));
		View baidu = row(list, "百度地图");
		assertEquals(View.VISIBLE, baidu.findViewById(R.id.dialog_down_load_btn).getVisibility());
		assertEquals(View.GONE, baidu.findViewById(R.id.user_navi_baidu_iv).getVisibility());
		assertEquals(View.GONE, row(list, "高德车机").findViewById(R.id.dialog_down_load_btn).getVisibility());
		assertEquals(R.drawable.comm_checkbox_n, tick(list, "高德车机"));

		row(list, "高德车机").findViewById(R.id.user_navi_baidu_iv).performClick();
		host.idle();
		// Ticking stores the package name in the global data, where later steps look it up.
		assertEquals(MapApi.m_sName_GdNavi, main.m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", ""));
		assertEquals(R.drawable.comm_checkbox_p, tick(list, "高德车机"));

		// The go-on button finishes the dialog with result code 7. The result is handed to main by
		// hand, because the dialog was opened outside the system, and main answers by starting
		// SUActivity.
		dialog.findViewById(R.id.dialog_call_tv).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(7, shadowOf(dialog).getResultCode());
		shadowOf(main).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals(SUActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The navigator is set and installed: icon 1 goes straight to voice navigation.
		main.findViewById(R.id.main_body_icon1).performClick();
		assertEquals(SUActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// NaviUtil hands the destination to it (a new instance: the app's singleton keeps its first context).
		assertTrue(new NaviUtil(main).startNavi(39.908, 116.397));
		Intent navi = shadowOf(main).getNextStartedActivity();
		assertEquals("com.autonavi.xmgd.action.NAVIGATOR", navi.getAction());
		// Coordinates go in as latitude, longitude and come out the other way round: 39.908,
		// 116.397 becomes NAVI:116.397,39.908.
		assertEquals("NAVI:116.397,39.908", navi.getDataString());
	}

	@Test
	public void userNaviSettingStoresTheChoiceThatNaviThenStarts() {
		host.server.addAccount("13800000062", "navipass", "钱二");
		install(MapApi.m_sName_bdMap, "百度地图");
		MainActivity main = host.login("13800000062", "navipass");
		main.findViewById(R.id.comm_title_right).performClick();
		// Once logged in, the same title-right button that opened the login screen in logIn opens
		// the user centre.
		com.hk.galraria.userCentre.UserActivity user = host.openNext(main);
		user.findViewById(R.id.user_set_navi_layt).performClick();
		UserNaviSettingActivity setting = host.openNext(user);
		assertEquals("导航设置", AppHost.text(setting, R.id.comm_title_middle));
		ListView list = (ListView) setting.findViewById(R.id.user_navi_lv);
		assertEquals(2, list.getChildCount());
		// Here the GD navigator is the uninstalled one, so it carries the download button.
		assertEquals(View.VISIBLE, row(list, "高德导航").findViewById(R.id.dialog_down_load_btn).getVisibility());

		row(list, "百度地图").findViewById(R.id.user_navi_baidu_iv).performClick();
		host.idle();
		assertEquals(MapApi.m_sName_bdMap, setting.m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", ""));
		assertEquals(R.drawable.comm_checkbox_p, tick(list, "百度地图"));

		assertTrue(new NaviUtil(setting).startNavi(22.543, 114.057));
		Intent navi = shadowOf(setting).getNextStartedActivity();
		assertEquals(MapApi.m_sName_bdMap, navi.getPackage());
		// The Baidu intent is addressed to the Baidu package with a bdapp direction URI that keeps
		// latitude first, latlng:22.543,114.057, with more parameters after the bar.
		assertTrue(navi.getDataString(), navi.getDataString().startsWith("bdapp://map/direction?destination=latlng:22.543,114.057|"));
	}

	@Test
	public void aMissingNavigatorOffersItsDownloadAndCannotBeStarted() {
		host.server.addAccount("13800000063", "navipass", "孙三");
		MainActivity main = host.login("13800000063", "navipass");
		main.findViewById(R.id.main_body_icon1).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).getNextStartedActivity();
		NaviCenterDialog dialog = host.open(started.intent);
		ListView list = (ListView) dialog.findViewById(R.id.navi_dialog_list_view);

		row(list, "高德导航").findViewById(R.id.dialog_down_load_btn).performClick();
		// Each download button opens its map's download page through a plain VIEW intent started
		// from the dialog, not from main.
		Intent link = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.mapstore.example/wap/download/mapApp?map=gaode", link.getDataString());
		row(list, "百度地图").findViewById(R.id.dialog_down_load_btn).performClick();
		assertEquals("http://www.mapstore.example/wap/download/mapApp?map=baidu", shadowOf(dialog).getNextStartedActivity().getDataString());

		// Nothing chosen and nothing installed: no navigator starts.
		assertEquals("", main.m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", ""));
		// With nothing stored and nothing installed, startNavi returns false and starts nothing on
		// main.
		assertFalse(new NaviUtil(main).startNavi(39.908, 116.397));
		assertNull(shadowOf(main).getNextStartedActivity());
		// A stored choice that is no longer installed counts as none: icon 1 asks again.
		main.m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", MapApi.m_sName_bdMap);
		// startNavi fails here just as it does with nothing stored.
		assertFalse(new NaviUtil(main).startNavi(39.908, 116.397));
		main.findViewById(R.id.main_body_icon1).performClick();
		assertEquals(NaviCenterDialog.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
