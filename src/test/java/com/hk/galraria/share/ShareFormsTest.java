/*
 * Robolectric tests for the share screen and the views the factory builds over it. ShareActivity
 * loads the url set in memory, reloads from its title button and answers page alerts; ShareView
 * lists nearby places once a location fix arrives. MapSendNaviView sends the point stored in
 * memory, shows the task status, and while the recipient's status is unfinished keeps polling the
 * server until it is removed from its window. Data reaches these screens through
 * m_IfengStarDataApi memory, set before the screen opens.
 */
package com.hk.galraria.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.factory.ViewConst;
import com.hk.galraria.factory.ViewFactory;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.NaviMethods;
import com.hk.galraria.server.Reply;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class ShareFormsTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	private ShareActivity openShare(MainActivity main, String url) {
		// The url is put in memory before the screen opens so the screen finds it.
		main.m_IfengStarDataApi.setMemoryInfo("url", url);
		return host.open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
	}

	/** The send-navigation form over the share screen, for the point chosen on the map. */
	private View sendNaviForm(MainActivity main, String detail) {
		// The point's detail and coordinates go into memory first; the send form reads them when
		// the factory builds it.
		main.m_IfengStarDataApi.setMemoryInfo("Poi_Detail", detail);
		main.m_IfengStarDataApi.setMemoryInfo("n_x", "22.5386");
		main.m_IfengStarDataApi.setMemoryInfo("n_y", "114.056");
		return ViewFactory.create(openShare(main, "http://www.portal.example/share"), ViewConst.MV_SEND_NAVI);
	}

	@Test
	public void shareActivityShowsThePageAndShareViewThePlacesWhereTheMapMoves() {
		host.server.addAccount("13800000401", "form01", "甲");
		MainActivity main = host.login("13800000401", "form01");
		ShareActivity share = openShare(main, "http://www.portal.example/share");
		assertEquals("分享", AppHost.text(share, R.id.comm_title_middle));
		WebView page = (WebView) share.findViewById(R.id.web_webview);
		assertEquals("http://www.portal.example/share", shadowOf(page).getLastLoadedUrl());
		share.findViewById(R.id.comm_title_right).performClick();
		// One reload per click of the title's right button.
		assertEquals(1, shadowOf(page).getReloadInvocations());
		// The JsResult callback sets the flag once the alert is confirmed or cancelled.
		final boolean[] alertDone = new boolean[1];
		shadowOf(page).getWebChromeClient().onJsAlert(page, "http://www.portal.example/share", "已分享",
				new JsResult(result -> alertDone[0] = true));
		assertTrue("the page's alert is answered, so its script goes on", alertDone[0]);

		ShareView view = (ShareView) ViewFactory.create(share, ViewConst.VIEW_SHARE);
		// The network provider is enabled and a fix at the point simulated; the list gets an
		// adapter only after that.
		LocationManager manager = (LocationManager) share.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.5400);
		fix.setLongitude(114.0565);
		shadowOf(manager).simulateLocation(fix);
		final ListView around = (ListView) view.findViewById(R.id.position_list);
		assertTrue(host.waitFor(() -> around.getAdapter() != null, 10000));
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = around.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is rendered from the adapter with no recycled view and reduced to
			// "place|address".
			View row = adapter.getView(i, null, around);
			rows.add(AppHost.text(row, R.id.poi) + "|" + AppHost.text(row, R.id.address));
		}
		assertEquals(Arrays.asList("福田站|深南大道与益田路交汇处", "深圳市民中心|福中三路"), rows);
		assertEquals(rows.size(), view.getAroundPoi().size());
	}

	@Test
	public void mapSendNaviViewSendsThePointAndShowsTheTasksStatus() {
		host.server.addAccount("13800000411", "form11", "乙");
		host.server.addAccount("13800000412", "form12", "丙");
		MainActivity main = host.login("13800000411", "form11");
		final View view = sendNaviForm(main, "广东省深圳市福田区深南大道与益田路交汇处");
		ShareActivity share = (ShareActivity) view.getContext();
		assertTrue(view instanceof MapSendNaviView);
		// Records the last code the view reports to its listener.
		final int[] event = new int[1];
		((MapSendNaviView) view).setViewEventLinster(n -> event[0] = n);
		assertEquals("广东省深圳市福田区深南大道与益田路交汇处", AppHost.text(view, R.id.send_navi_addr_et));

		((TextView) view.findViewById(R.id.send_phone_num_et)).setText("13800000412");
		((TextView) view.findViewById(R.id.send_content_et)).setText("福田站见");
		view.findViewById(R.id.send_navi_ok_layt).performClick();
		// Waits up to 15000 ms for the status line; the server keeps the task OFFLINE and the view
		// shows the cancelled-or-failed text.
		assertTrue(host.waitFor(() -> "任务取消或失败(任务非正常结束状态)".equals(AppHost.text(view, R.id.show_point_tv)), 15000));
		String taskId = share.m_IfengStarDataApi.getMemoryInfo("taskId", "");
		assertEquals(NaviMethods.OFFLINE, host.server.naviMethods.status(Long.parseLong(taskId)));
		// The recipient's phone is saved in global info after sending.
		assertEquals("13800000412", share.m_IfengStarDataApi.getGlobalInfo("phone_Num", ""));

		view.findViewById(R.id.send_navi_back_layt).performClick();
		// The back button reports 32785 to the listener.
		assertEquals(32785, event[0]);
	}

	@Test
	public void mapSendNaviViewPollsWhileTheRecipientHasNotTakenTheTaskAndStopsWhenClosed() {
		host.server.addAccount("13800000421", "form21", "丁");
		host.server.addAccount("13800000422", "form22", "戊");
		// the recipient's side answers "2" (not received yet) first, then "3" (done)
		final List<String> statuses = new java.util.concurrent.CopyOnWriteArrayList<String>(Arrays.asList("2", "3"));
		final java.util.concurrent.atomic.AtomicInteger polls = new java.util.concurrent.atomic.AtomicInteger();
		host.server.register("poi", "getPoiTask", r -> {
			polls.incrementAndGet();
			// Each poll takes the next status while more than one remains, then repeats the last;
			// polls counts every call.
			return Reply.ok().put("taskStatus", statuses.size() > 1 ? statuses.remove(0) : statuses.get(0));
		});
		MainActivity main = host.login("13800000421", "form21");
		final View view = sendNaviForm(main, "深圳市民中心");
		ShareActivity share = (ShareActivity) view.getContext();
		((MapSendNaviView) view).setViewEventLinster(n -> { });
		// Attached to the window so that removing it later can stop the polling.
		share.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
		((TextView) view.findViewById(R.id.send_phone_num_et)).setText("13800000422");
		view.findViewById(R.id.send_navi_ok_layt).performClick();
		assertTrue(host.waitFor(() -> "任务执行完毕".equals(AppHost.text(view, R.id.show_point_tv)), 20000));

		// The last remaining status becomes 1, so the second send keeps polling instead of
		// finishing.
		statuses.set(0, "1");
		view.findViewById(R.id.send_navi_ok_layt).performClick();
		final int before = polls.get();
		assertTrue(host.waitFor(() -> polls.get() > before, 10000));
		((android.view.ViewGroup) view.getParent()).removeView(view);
		// The count at removal; any later poll would mean the view kept polling after leaving its
		// window.
		final int closed = polls.get();
		host.waitFor(() -> false, 2000); // 20 s of the view's 5 s polling
		assertEquals(closed, polls.get());
	}
}
