/*
 * Runs the app and its background service against host.server and checks each service job from the
 * outside. Those jobs are heartbeats and connection status, task delivery and navigation, forced
 * logout, news acknowledgement, config fetch, and the choice of navigator. Tests read back the
 * frames the server received, filtered by the account's mac id and command, together with the main
 * title, stored global and memory values, and the activities the app started. await waits in real
 * time while advance moves the simulated clock, and most tests mix both. started drains
 * Robolectric's started-activity queue, so tests call it to drop earlier intents before checking
 * new ones.
 */
package com.hk.galraria.ifengstar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.hk.galraria.AppHost;
import com.hk.galraria.dialog.ShowNaviDialog;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.server.BackendStandIn;
import com.hk.galraria.server.Frame;
import com.hk.galraria.server.NaviMethods;
import com.hk.galraria.server.Reply;
import com.hk.galraria.userCentre.UserActivity;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.voip.R;

/**
 * The background service's jobs against the stand-in's UDP side. The service package is
 * instrumented so that its System.currentTimeMillis (the 60 s silence check) follows the looper
 * clock the tests advance, as its heartbeat Handler's delays do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hk.galraria.ifengstar.service")
public class ServiceUdpTest {

	/**
	 * Package names of the two navigators the app can choose between, and the main title texts for
	 * the online and reconnecting states.
	 */
	private static final String GAODE = MapApi.m_sName_GdNavi;
	private static final String BAIDU = MapApi.m_sName_bdMap;
	private static final String ONLINE = "已登录[在线]";
	private static final String LOST = "连接中...";

	private final AppHost host = new AppHost();
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stop() {
		host.stop();
	}

	// ---- helpers ----

	/** The app launched, its service started and the account logged in, heard on UDP. */
	private MainActivity online(Account account, String password) throws Exception {
		// started is called after the first frame so that intents from launch and login are
		// dropped before the test looks at new ones.
		MainActivity main = host.launch();
		host.startServices();
		host.logIn(main, account.phone, password);
		assertTrue(host.waitFor(() -> host.server.frames().size() > 0, 10000));
		started();
		return main;
	}

	/** The frames the stand-in read from the account's app with that command. */
	private List<Frame> frames(Account account, int cmd) {
		List<Frame> found = new ArrayList<Frame>();
		for (Frame f : host.server.frames()) {
			// Masking with 0xffffffffL keeps the low 32 bits as a non-negative long, so an account
			// id whose top bit is set still equals the frame's value.
			if (f.macId == (account.macId & 0xffffffffL) && f.cmd == cmd) {
				found.add(f);
			}
		}
		return found;
	}

	private List<String> params(Account account, int cmd) {
		List<String> found = new ArrayList<String>();
		for (Frame f : frames(account, cmd)) {
			found.add(f.paramText());
		}
		return found;
	}

	/**
	 * Runs the main looper without moving its clock until the condition holds (the service's UDP
	 * threads and the stand-in answer in real time).
	 */
	private boolean await(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before the deadline, so a condition that becomes true at the
		// last poll still counts as a success. Each round sleeps 20 ms and then runs the main
		// looper's pending tasks.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
			host.idle();
		}
		return true;
	}

	/**
	 * Moves the looper clock (the heartbeat thread's too) a second at a time, letting that thread
	 * run after each step.
	 */
	private void advance(int seconds) throws Exception {
		for (int i = 0; i < seconds; i++) {
			// Each step moves the simulated clock by one second, followed by a short real sleep so
			// the heartbeat thread can act on it. A final 200 ms and an idle let replies reach the
			// main thread.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(15);
		}
		Thread.sleep(200);
		host.idle();
	}

	private String title(MainActivity main) {
		return AppHost.text(main, R.id.comm_title_middle);
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		host.idle();
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private String global(String name) {
		// Builds a new data API for each read, so the value is whatever the app has stored at that
		// moment; a missing value gives "".
		return new com.hk.galraria.api.IfengStarDataApi(app).getGlobalInfo(name, "");
	}

	private String memory(String name) {
		return new com.hk.galraria.api.IfengStarDataApi(app).getMemoryInfo(name, "");
	}

	/** The activities started since the last call, oldest first. */
	private List<Intent> started() {
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent;
		// Each intent read here is removed from the queue, so a second call returns only
		// activities started since the first.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			intents.add(intent);
		}
		return intents;
	}

	private static Intent find(List<Intent> intents, String classOrAction) {
		for (Intent intent : intents) {
			// An intent matches either by its action or by its component's class name, and the
			// first match in list order is returned.
			if (classOrAction.equals(intent.getAction())
					|| (intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName()))) {
				return intent;
			}
		}
		return null;
	}

	/** The ShowNaviDialog the app starts, once it starts one. */
	private ShowNaviDialog awaitNaviDialog() throws Exception {
		final List<Intent> seen = new ArrayList<Intent>();
		assertTrue(await(() -> {
			// Intents are collected across polls because started() removes them; without this an
			// intent seen in one round would be lost for the next.
			seen.addAll(started());
			return find(seen, ShowNaviDialog.class.getName()) != null;
		}, 10000));
		return host.open(find(seen, ShowNaviDialog.class.getName()));
	}

	/** user/sendPoiTask signed as the sender, to a phone number; returns the taskId. */
	private long sendTask(Account from, String toPhone, String x, String y, String addName, String content) {
		// The TreeMap keeps the keys sorted, so the JSON fields and the signed parameter string
		// come out in the same order.
		TreeMap<String, String> args = new TreeMap<String, String>();
		args.put("userId", String.valueOf(from.userId));
		args.put("x", x);
		args.put("y", y);
		args.put("receiNum", toPhone);
		args.put("receiNumType", "phoneNum");
		args.put("content", content);
		args.put("addName", addName);
		args.put("addDetail", "");
		args.put("xyFlag", "1");
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> e : args.entrySet()) {
			json.append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append("\",");
		}
		// appSecret is the MD5 of the sorted parameters joined to the sender's password MD5, so
		// the request is signed as the sender.
		json.append("\"appSecret\":\"").append(BackendStandIn.md5(BackendStandIn.paramSort(args) + from.pwdMd5)).append("\"}");
		Reply reply = host.server.dispatch("a=user&m=sendPoiTask&arg=" + json);
		// A retCode other than 1 fails the test, and the reply's JSON is shown as the message.
		assertEquals(reply.toJson(), 1, reply.get("retCode"));
		return ((Number) reply.get("taskId")).longValue();
	}

	/** What the app's WDA broadcasts for a fetched task (PrentActivity shows it while recv_navi≠0). */
	private static Intent showDialog(String x, String y, String addName, String expired) {
		// expiredstate "1" marks the task as expired, as the countdown test uses it; askTime is
		// fixed for every call.
		return new Intent("com.hk.showDialog").putExtra("x", x).putExtra("y", y).putExtra("xyFlag", "1")
				.putExtra("addName", addName).putExtra("askTime", "2024-05-01 08:00:00").putExtra("content", "测试")
				.putExtra("expiredstate", expired);
	}

	// ---- job 1: stay connected ----

	@Test
	public void heartbeatsCarryTheAccountAndTheFixEvery20sAndOnScreenEventsAndSilenceShowsLost() throws Exception {
		Account me = host.server.addAccount("13800000801", "udp801", "赵一");
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(22.543096);
		gps.setLongitude(114.057865);
		gps.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(gps);

		MainActivity main = host.launch();
		host.startServices();
		// Twenty-five simulated seconds with no login must give no frames at all.
		advance(25);
		assertTrue("no heartbeat before a login", host.server.frames().isEmpty());

		host.logIn(main, me.phone, "udp801");
		assertTrue(host.waitFor(() -> frames(me, 0).size() > 0, 10000));
		Frame beat = frames(me, 0).get(0);
		assertEquals(me.appCookie, beat.cookie);
		// A GPS position gives locFlag 0x81 and its coordinates.
		assertEquals(0x81, beat.locFlag);
		assertEquals(114.057865, beat.lng, 0.00001);
		assertEquals(22.543096, beat.lat, 0.00001);
		assertTrue(await(() -> ONLINE.equals(title(main)), 5000));

		int beats = frames(me, 0).size();
		advance(20);
		// Twenty more simulated seconds give exactly one more beat.
		assertTrue(await(() -> frames(me, 0).size() == beats + 1, 5000));
		String[] screen = { Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT };
		for (int i = 0; i < screen.length; i++) {
			// Each screen event adds one beat right away, so the counts are beats+2, beats+3 and
			// beats+4 after the timed beat.
			final int count = beats + 2 + i;
			broadcast(new Intent(screen[i]));
			assertTrue(screen[i], await(() -> frames(me, 0).size() == count, 5000));
		}

		// the app reads one packet a second: let the answers to those quick beats reach it first
		Thread.sleep(6000);
		host.server.stop();
		advance(20);
		advance(20);
		// After 40 simulated seconds with the server stopped, the title still shows online, since
		// the silence is still under 60 s.
		assertEquals(ONLINE, title(main));
		advance(20);
		advance(20);
		// By 80 seconds the silence is past 60 s, so the title switches to the reconnecting text
		// and udpconetstatus becomes "1".
		assertTrue(await(() -> LOST.equals(title(main)), 5000));
		assertEquals("1", memory("udpconetstatus"));
	}

	@Test
	public void withoutAGpsFixTheNetworkFixGoesAndALinkAccountSendsLinkHeartbeats() throws Exception {
		Account me = host.server.addAccount("13800000802", "udp802", "钱二");
		// With isReportGprs set to "1", the beats use cmd 1 instead of cmd 0.
		me.isReportGprs = "1";
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location net = new Location(LocationManager.NETWORK_PROVIDER);
		net.setLatitude(39.908823);
		net.setLongitude(116.397470);
		// 04:30 on 6 March in China
		net.setTime(Instant.parse("2026-03-05T20:30:00Z").toEpochMilli());
		shadowOf(locations).simulateLocation(net);

		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		// The try/finally puts the default zone back even if the login fails.
		try {
			online(me, "udp802");
		} finally {
			TimeZone.setDefault(zone);
		}
		assertTrue(frames(me, 0).isEmpty());
		Frame beat = frames(me, 1).get(0);
		assertEquals("1", global("net_loca_state"));
		// A network-only position gives locFlag 0x83, and net_loca_state becomes "1".
		assertEquals(0x83, beat.locFlag);
		assertEquals(116.397470, beat.lng, 0.00001);
		assertEquals(39.908823, beat.lat, 0.00001);
		// The frame's time is the position's UTC time, 20:30, not the 04:30 that the zone in force
		// would show locally.
		assertEquals(LocalDateTime.of(2026, 3, 5, 20, 30), beat.time);
	}

	// ---- job 2: receive a destination ----

	@Test
	public void aTaskSentToThisPhoneIsAckedFetchedShownAndNavigatedOnce() throws Exception {
		Account sender = host.server.addAccount("13800000811", "nav811", "孙三");
		Account me = host.server.addAccount("13800000812", "nav812", "李四");
		install(GAODE);
		MainActivity main = online(me, "nav812");
		// The navigator is chosen after login, and its package was installed first so that the
		// choice can start it.
		main.m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", GAODE);
		started();

		long taskId = sendTask(sender, me.phone, "114.0565", "22.54", "市民中心", "楼下见");
		ShowNaviDialog dialog = awaitNaviDialog();
		String id = String.valueOf(taskId);
		// The cmd 256 frame carries the task id, and a cmd 6 frame with the same id follows. After
		// that the server marks the task FETCHED.
		assertEquals(id, params(me, 256).get(0));
		assertTrue(await(() -> params(me, 6).contains(id), 5000));
		assertEquals(NaviMethods.FETCHED, host.server.naviMethods.status(taskId));
		String text = AppHost.text(dialog, R.id.naviTitle);
		assertTrue(text, text.startsWith("收到目的地:市民中心\r\n签名:楼下见\r\n时间:"));

		// OK closes the dialog and starts the navigator action with the task's coordinates as
		// "NAVI:x,y".
		dialog.findViewById(R.id.buttonOk).performClick();
		host.idle();
		assertTrue(dialog.isFinishing());
		Intent navi = find(started(), "com.autonavi.xmgd.action.NAVIGATOR");
		assertNotNull(navi);
		assertEquals("NAVI:114.0565,22.54", navi.getDataString());

		// Sending the same task id again gets a second cmd 256 and a second cmd 6 frame, but no
		// second dialog.
		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_NAVI, id));
		assertTrue(await(() -> params(me, 256).size() == 2 && params(me, 6).size() == 2, 10000));
		host.waitFor(() -> false, 1000);
		assertNull(find(started(), ShowNaviDialog.class.getName()));
	}

	@Test
	public void theCountdownNavigatesAnExpiredTaskOnlyClosesAndWithoutANavigatorOkIsOff() throws Exception {
		Account sender = host.server.addAccount("13800000813", "nav813", "周五");
		Account me = host.server.addAccount("13800000814", "nav814", "吴六");
		MainActivity main = online(me, "nav814");
		started();

		// With recv_navi at "0" the show broadcast starts no dialog; at "1" it does.
		main.m_IfengStarDataApi.setMemoryInfo("recv_navi", "0");
		broadcast(showDialog("113.2644", "23.1291", "花城广场", "0"));
		assertNull("recv_navi 0 shows nothing", find(started(), ShowNaviDialog.class.getName()));
		main.m_IfengStarDataApi.setMemoryInfo("recv_navi", "1");
		broadcast(showDialog("113.2644", "23.1291", "花城广场", "0"));
		ShowNaviDialog noMap = host.open(find(started(), ShowNaviDialog.class.getName()));
		Button ok = (Button) noMap.findViewById(R.id.buttonOk);
		// With no navigator chosen, OK cannot be clicked and its label turns into the no-map
		// countdown text. Only "no" closes this dialog.
		assertFalse(ok.isClickable());
		assertTrue(host.waitFor(() -> ok.getText().toString().startsWith("无地图("), 3000));
		noMap.findViewById(R.id.buttonno).performClick();
		assertTrue(noMap.isFinishing());

		install(GAODE);
		main.m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", GAODE);
		sendTask(sender, me.phone, "121.4737", "31.2304", "人民广场", "");
		ShowNaviDialog fresh = awaitNaviDialog();
		main.m_IfengStarDataApi.setMemoryInfo("recv_navi", "1");
		broadcast(showDialog("120.1551", "30.2741", "西湖", "1"));
		ShowNaviDialog expired = host.open(find(started(), ShowNaviDialog.class.getName()));
		// Both dialogs close on their own within 15 s. Only the fresh task starts the navigator,
		// so exactly one navigation intent appears, with the fresh task's coordinates.
		assertTrue(host.waitFor(() -> fresh.isFinishing() && expired.isFinishing(), 15000));
		List<Intent> navis = new ArrayList<Intent>();
		for (Intent intent : started()) {
			if ("com.autonavi.xmgd.action.NAVIGATOR".equals(intent.getAction())) {
				navis.add(intent);
			}
		}
		assertEquals(1, navis.size());
		assertEquals("NAVI:121.4737,31.2304", navis.get(0).getDataString());
	}

	@Test
	public void aTaskThatCannotBeFetchedIsAckedAndNotShown() throws Exception {
		Account me = host.server.addAccount("13800000815", "nav815", "郑七");
		online(me, "nav815");
		started();
		// An id the server does not know is still acknowledged on cmd 256. The fetch then fails,
		// so downNaviError becomes "1", no cmd 6 frame is sent and no dialog opens.
		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_NAVI, "999999"));
		assertTrue(await(() -> params(me, 256).contains("999999"), 10000));
		assertTrue(await(() -> "1".equals(memory("downNaviError")), 10000));
		host.waitFor(() -> false, 1000);
		assertTrue(params(me, 6).isEmpty());
		assertNull(find(started(), ShowNaviDialog.class.getName()));
	}

	// ---- job 3: forced logout ----

	@Test
	public void aLogoutFrameLogsOutClosesTheScreensAndMainShowsIt() throws Exception {
		Account me = host.server.addAccount("13800000821", "out821", "王八");
		MainActivity main = online(me, "out821");
		started();
		// The user centre is opened first so the test can see that the logout frame closes it.
		main.findViewById(R.id.comm_title_right).performClick();
		UserActivity user = host.openNext(main);

		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_LOGOUT, ""));
		assertTrue(await(() -> "0".equals(memory("loginstatus")), 10000));
		host.idle();
		// After a logout frame, loginstatus is "0" and loginOut is "1". Other screens close, while
		// main stays open with the logout title.
		assertEquals("1", memory("loginOut"));
		assertTrue(user.isFinishing());
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.log_out_tip_1), title(main));

		int sent = host.server.frames().size();
		// Forty simulated seconds with no new frames shows that the heartbeats stopped with the
		// logout.
		advance(20);
		advance(20);
		assertEquals("no heartbeat once logged out", sent, host.server.frames().size());
	}

	// ---- job 4: news ----

	@Test
	public void aNewsFrameIsAcknowledgedWithItsIdAlsoEscapedOrOf128BytesAndMore() throws Exception {
		Account me = host.server.addAccount("13800000831", "news831", "冯九");
		online(me, "news831");
		// A news frame is "id,text", and its cmd 257 acknowledgement carries the id.
		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_NEWS, "4711,ARTICLE"));
		assertTrue(await(() -> params(me, 257).contains("4711"), 10000));
		// GBK 里 = C0 EF and 知 = D6 AA go escaped
		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_NEWS, "9101,里程通知"));
		assertTrue(await(() -> params(me, 257).contains("9101"), 10000));
		// 130 ASCII characters make the text more than 128 bytes long, and the id is still
		// acknowledged.
		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_NEWS, "9102," + new String(new char[130]).replace('\0', 'x')));
		assertTrue(await(() -> params(me, 257).contains("9102"), 10000));
		// An id that is not a number is returned as it is.
		assertTrue(host.server.sendToAccount(me.macId, BackendStandIn.UDP_NEWS, "新闻9103,通知"));
		assertTrue(await(() -> params(me, 257).contains("新闻9103"), 10000));
	}

	// ---- job 5: the config (the UDP address) ----

	@Test
	public void theConfigIsFetchedOnceTheNetworkIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network state is saved before going offline so that each network type and the active
		// network can be put back afterwards.
		NetworkInfo[] up = cm.getAllNetworkInfo();
		NetworkInfo active = cm.getActiveNetworkInfo();
		AppHost.offline(app);
		host.launch();
		host.startServices();
		advance(2);
		for (NetworkInfo info : up) {
			shadowOf(cm).setNetworkInfo(info.getType(), info);
		}
		shadowOf(cm).setActiveNetworkInfo(active);
		// Within 60 simulated seconds after the network is back, the config is fetched and udp_ip
		// is stored.
		advance(60);
		assertTrue(await(() -> !"".equals(global("udp_ip")), 5000));
	}

	@Test
	public void aConfigReplyAfterTheConfigIsStoppedIsDropped() throws Exception {
		// The service is created alone, without launching the app, so the config request is the
		// only network work running.
		ServiceController<ifengstarService> service = Robolectric.buildService(ifengstarService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The config is stopped 100 ms after create, and any reply that arrives within the next 2
		// real seconds must leave udp_ip empty.
		service.get().m_configManger.onDestory();
		host.waitFor(() -> false, 2000);
		assertEquals("", global("udp_ip"));
		service.destroy();
	}

	// ---- job 6: navigator installed or removed ----

	@Test
	public void installingOrRemovingANavigatorUpdatesTheChoice() throws Exception {
		host.launch();
		host.startServices();
		assertEquals("", global("map_navi_pkg_name"));

		install(BAIDU);
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + BAIDU)));
		// With no choice yet, the first navigator installed is chosen.
		assertEquals(BAIDU, global("map_navi_pkg_name"));
		install(GAODE);
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAODE)));
		assertEquals("the installed choice stays", BAIDU, global("map_navi_pkg_name"));

		shadowOf(app.getPackageManager()).removePackage(BAIDU);
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + BAIDU)));
		// Removing the chosen navigator falls back to the one still installed, and removing that
		// one too clears the choice.
		assertEquals(GAODE, global("map_navi_pkg_name"));
		shadowOf(app.getPackageManager()).removePackage(GAODE);
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GAODE)));
		assertEquals("", global("map_navi_pkg_name"));
	}
}
