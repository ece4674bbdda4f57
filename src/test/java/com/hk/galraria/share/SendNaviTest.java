/*
 * Robolectric tests for sending a map point as a navigation task from the send screen opened on
 * the map. The first test picks the recipient from contacts, sends, and checks the offline status
 * in the dialog, on the screen and in memory, then reads the stored task back as the recipient.
 * The second walks the send checks in turn: empty phone, empty address, no navigator chosen, and a
 * phone with no account. chooseInstalledNavigator installs a package and records it as the chosen
 * navigator.
 */
package com.hk.galraria.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;

import com.hk.galraria.AppHost;
import com.hk.galraria.dialog.NaviCenterDialog;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.server.NaviMethods;
import com.hk.galraria.server.Reply;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class SendNaviTest {

	/**
	 * Package name used both to install the package and as the stored navigator choice; the two
	 * must match.
	 */
	private static final String NAVIGATOR = "com.autonavi.minimap";

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/** A navigator app on the device, chosen as the one to navigate with. */
	private static void chooseInstalledNavigator(MainActivity main) {
		PackageInfo info = new PackageInfo();
		info.packageName = NAVIGATOR;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = NAVIGATOR;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		main.m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", NAVIGATOR);
	}

	/** From the map at the point, the send screen its send button opens. */
	private ShareSendNvaiActivity openSend(MainActivity main) {
		// The point comes from SharePointTest.openMapAt at these coordinates; the send screen's
		// address field is filled from it.
		SharePointActivity point = SharePointTest.openMapAt(host, main, 22.5400, 114.0565);
		point.findViewById(R.id.map_sond_navi_btn).performClick();
		return host.openNext(point);
	}

	@Test
	public void aPointSentToAContactsPhoneBecomesItsTaskAndTheDialogShowsItsStatus() {
		// Contact 12 with a dashed phone; picking it must yield the plain 13800000302.
		host.contact(12, "138-0000-0302");
		host.server.addAccount("13800000301", "send01", "周一");
		Account receiver = host.server.addAccount("13800000302", "send02", "吴二");
		MainActivity main = host.login("13800000301", "send01");
		chooseInstalledNavigator(main);
		ShareSendNvaiActivity send = openSend(main);
		assertEquals("广东省深圳市福田区深南大道与益田路交汇处", AppHost.text(send, R.id.send_navi_addr_et));

		send.findViewById(R.id.phone_book_layt).performClick();
		// The pick is answered by hand with that contact's uri.
		ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 12)));
		assertEquals("13800000302", AppHost.text(send, R.id.send_phone_num_et));
		AppHost.type(send, R.id.send_content_et, "楼下见");
		send.findViewById(R.id.send_navi_ok_layt).performClick();
		Activity dialog = host.answer(send, 0);

		String offline = "接收终端不在线，上线后导航信息将自动发送。";
		assertEquals(offline, AppHost.text(dialog, R.id.textview_tipmess));
		assertEquals(offline, AppHost.text(send, R.id.show_point_tv));
		assertEquals(offline, send.m_IfengStarDataApi.getMemoryInfo("send_navi_status", ""));
		// The task id is kept in memory as a string; the server holds that task as OFFLINE.
		String taskId = send.m_IfengStarDataApi.getMemoryInfo("taskId", "");
		assertEquals(NaviMethods.OFFLINE, host.server.naviMethods.status(Long.parseLong(taskId)));
		Reply task = host.call(receiver, "getPoiTask", "taskId", taskId);
		assertEquals("广东省深圳市福田区深南大道与益田路交汇处", task.get("addName"));
		assertEquals("楼下见", task.get("content"));
		// x holds the longitude and y the latitude, both as strings, checked to 1e-4.
		assertEquals(114.0565, Double.parseDouble((String) task.get("x")), 1e-4);
		assertEquals(22.5400, Double.parseDouble((String) task.get("y")), 1e-4);
	}

	@Test
	public void anEmptyPhoneOrAddressOrAnUnknownPhoneSendsNothingAndNoNavigatorAsksFirst() {
		host.server.addAccount("13800000311", "send11", "郑一");
		Account receiver = host.server.addAccount("13800000312", "send12", "王二");
		MainActivity main = host.login("13800000311", "send11");
		ShareSendNvaiActivity send = openSend(main);

		AppHost.type(send, R.id.send_phone_num_et, "");
		send.findViewById(R.id.send_navi_ok_layt).performClick();
		assertEquals("接收人手机号不能为空！", AppHost.dialogMessage(send));
		host.answer(send, 0);
		AppHost.type(send, R.id.send_phone_num_et, "13800000312");
		AppHost.type(send, R.id.send_navi_addr_et, "");
		send.findViewById(R.id.send_navi_ok_layt).performClick();
		assertEquals("发送地址不能为空！", AppHost.dialogMessage(send));
		host.answer(send, 0);
		// A query with taskId -1 finds no task for the receiver after the two refusals; the same
		// query later finds the sent point.
		assertNull(host.call(receiver, "getPoiTask", "taskId", "-1").get("poiTaskId"));

		AppHost.type(send, R.id.send_navi_addr_et, "福田站");
		send.findViewById(R.id.send_navi_ok_layt).performClick();
		// With no navigator chosen the send first shows NaviCenterDialog; answering it still sends
		// the point.
		assertTrue(host.answer(send, R.id.dialog_call_tv) instanceof NaviCenterDialog);
		host.answer(send, 0);
		assertEquals("福田站", host.call(receiver, "getPoiTask", "taskId", "-1").get("addName"));

		// With a navigator chosen, a phone with no account is refused by the server and no send
		// status is stored.
		chooseInstalledNavigator(main);
		AppHost.type(send, R.id.send_phone_num_et, "13900000000");
		send.findViewById(R.id.send_navi_ok_layt).performClick();
		assertEquals("该号码未开通服务", AppHost.text(host.answer(send, 0), R.id.textview_tipmess));
		assertTrue(send.m_IfengStarDataApi.getMemoryInfo("send_navi_status", "").isEmpty());
	}
}
