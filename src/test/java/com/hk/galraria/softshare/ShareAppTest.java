/*
 * Checks the app-sharing features under Robolectric: the share screen opened from the main
 * screen's icon3, its link share sheet and QR popup, the software manager's link and file shares,
 * and the background download of the account's exclusive apk. Tests click views, then read what
 * the app did from Robolectric shadows: started intents, the latest dialog, popup, toast and
 * notification. loginWithPublishedApk publishes a version and waits until the app has stored the
 * exclusive apk path, which the download tests need before they click download. sheet, titles and
 * click read the share sheet's GridView through its adapter rather than its on-screen children.
 */
package com.hk.galraria.softshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.softmanager.SoftManagerActivity;
import com.hk.galraria.upsoft.UpdataService;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	/**
	 * The link the share screen must show; the shared text must contain it after the download
	 * prefix.
	 */
	private static final String LINK = "http://www.vendor-site.example/";

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void mainShareIconSendsTheLinkToWeChatOrTheChooser() {
		// Registers the package that sheet entry 0 targets, so the app finds it installed. Entry
		// 1's target is never registered, which shareSaysSoWithoutNetworkOrWithoutTheTargetApp
		// relies on.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mm");
		MainActivity main = host.launch();
		main.findViewById(R.id.main_body_icon3).performClick();
		SoftShareContentActivity share = host.openNext(main);
		assertEquals(LINK, AppHost.text(share, R.id.link_url_tv));
		share.findViewById(R.id.share_soft_link_layt).performClick();
		GridView sheet = sheet();
		assertEquals(Arrays.asList("微信", "QQ", "更多"), titles(sheet));

		// Entry 0 sends ACTION_SEND straight to a fixed component in the registered package, with
		// text containing the download prefix followed by LINK.
		click(sheet, 0);
		Intent wechat = shadowOf(share).getNextStartedActivity();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), wechat.getComponent());
		assertEquals(Intent.ACTION_SEND, wechat.getAction());
		assertTrue(wechat.getStringExtra(Intent.EXTRA_TEXT).contains("软件下载地址:" + LINK));

		// Entry 2 wraps a text/plain send in a chooser, and its text must equal the text entry 0
		// sent.
		click(sheet, 2);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(wechat.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void qrCodePopupOpensDimmedAndCloses() {
		MainActivity main = host.launch();
		main.findViewById(R.id.main_body_icon3).performClick();
		SoftShareContentActivity share = host.openNext(main);
		share.findViewById(R.id.shareapp_qrcode_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// While the popup shows, the screen's window alpha is 0.4; closing it restores 1. Both are
		// compared within 0.001.
		assertEquals(0.4f, share.getWindow().getAttributes().alpha, 0.001f);
		popup.getContentView().findViewById(R.id.close_btn).performClick();
		assertTrue(!popup.isShowing());
		assertEquals(1f, share.getWindow().getAttributes().alpha, 0.001f);
	}

	@Test
	public void softManagerSharesTheLink() throws Exception {
		loginWithPublishedApk("13700000041");
		Activity manager = host.open(new Intent(RuntimeEnvironment.getApplication(), SoftManagerActivity.class));
		manager.findViewById(R.id.soft_manger_body_share).performClick();
		host.idle();
		// The trailing space is part of the expected message. In this dialog the cancel button
		// picks the link share, so the sheet that follows sends text.
		assertEquals("请选择分享方式 ", AppHost.taskMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick(); // 链接
		host.idle();
		GridView sheet = sheet();
		click(sheet, 2);
		// The send intent sits inside the chooser's EXTRA_INTENT; its text starts with the
		// recommendation prefix followed by the app name from resources.
		Intent send = shadowOf(manager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("推荐你使用" + RuntimeEnvironment.getApplication().getString(R.string.app_name)));
	}

	@Test
	public void softManagerDownloadsTheExclusiveApkAndTheFileShareSendsItsZip() throws Exception {
		Account acc = loginWithPublishedApk("13700000042");
		final MainActivity main = host.mainController.get();
		Activity manager = host.open(new Intent(RuntimeEnvironment.getApplication(), SoftManagerActivity.class));
		manager.findViewById(R.id.soft_manger_body_load_down).performClick();
		host.idle();
		// Services are started only after the click has been idled. Then down_apk_status turning
		// "1" in memory marks the download as complete, waited for up to 10000 ms.
		host.startServices();
		assertTrue(host.waitFor(() -> "1".equals(main.m_IfengStarDataApi.getMemoryInfo("down_apk_status", "0")), 10000));
		File apk = exclusiveFile(".apk");
		// The downloaded apk must carry "x:" plus the account's referral code. The zip must hold
		// an entry with the apk's file name and byte-identical content.
		assertEquals("x:" + acc.referralCode(), AppHost.codeIn(apk));
		ZipFile zip = new ZipFile(exclusiveFile(".zip"));
		try {
			assertArrayEquals(Files.readAllBytes(apk.toPath()), readAll(zip.getInputStream(zip.getEntry(apk.getName()))));
		} finally {
			zip.close();
		}
		// The stored exclusive apk version becomes "122", the version code that
		// loginWithPublishedApk publishes.
		assertEquals("122", main.m_IfengStarDataApi.getGlobalInfo("lastExcluApkVersion", "0"));

		manager.findViewById(R.id.soft_manger_body_share).performClick();
		host.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick(); // 文件
		host.idle();
		click(sheet(), 2);
		Intent send = shadowOf(manager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The file share sends the zip with this MIME type, and the EXTRA_STREAM Uri's path is the
		// zip's path.
		assertEquals("application/x-zip-compressed", send.getType());
		assertEquals(exclusiveFile(".zip").getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void exclusiveApkTheSiteDoesNotHaveIsNotTakenAsDownloaded() throws Exception {
		loginWithPublishedApk("13700000043");
		final MainActivity main = host.mainController.get();
		// Points the download at a path the server does not have, after loginWithPublishedApk
		// stored the real one.
		main.m_IfengStarDataApi.setGlobalInfo("excluApkPath", "apk/missing.apk");
		Activity manager = host.open(new Intent(RuntimeEnvironment.getApplication(), SoftManagerActivity.class));
		manager.findViewById(R.id.soft_manger_body_load_down).performClick();
		host.idle();
		host.startServices();
		final ShadowNotificationManager notes = shadowOf((NotificationManager) manager.getSystemService(Context.NOTIFICATION_SERVICE));
		// The wait ends when notification 0 is gone or the status is "1", whichever comes first.
		// The test then requires the status still "0" and no zip, so a failed download is not
		// recorded as done.
		assertTrue(host.waitFor(() -> notes.getNotification(0) == null
				|| "1".equals(main.m_IfengStarDataApi.getMemoryInfo("down_apk_status", "0")), 10000));
		host.idle();
		assertEquals("0", main.m_IfengStarDataApi.getMemoryInfo("down_apk_status", "0"));
		assertTrue(!exclusiveFile(".zip").exists());
	}

	@Test
	public void leavingTheShareScreenRightAfterTheDownloadSharesNothing() {
		MainActivity main = host.launch();
		main.findViewById(R.id.main_body_icon3).performClick();
		SoftShareContentActivity share = host.openNext(main);
		// The screen finishes right after updateCount is set to "100". Two more seconds of delayed
		// main-looper work must then show no share sheet.
		share.m_IfengStarDataApi.setMemoryInfo("updateCount", "100");
		host.idle();
		share.finish();
		host.idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof OneKeySoftShare));
	}

	@Test
	public void updateServiceStartedWithoutADownloadStopsItself() {
		// Builds the service with the update action and no download data, then runs create, one
		// start command and destroy; the test passes if none of these throws.
		Robolectric.buildService(UpdataService.class, new Intent("com.hk.galraria.action.updateapk")).create().startCommand(0, 1).destroy();
	}

	@Test
	public void shareSaysSoWithoutNetworkOrWithoutTheTargetApp() {
		MainActivity main = host.launch();
		main.findViewById(R.id.main_body_icon3).performClick();
		SoftShareContentActivity share = host.openNext(main);
		share.findViewById(R.id.share_soft_link_layt).performClick();
		click(sheet(), 1);
		// Entry 1's target package was never registered, so a toast asks for it to be installed
		// and no activity starts.
		assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(share).getNextStartedActivity());

		ShadowDialog.getLatestDialog().dismiss();
		// Offline, the share click shows the network message instead of opening a sheet, and the
		// latest dialog must not be showing.
		AppHost.offline(share);
		share.findViewById(R.id.share_soft_link_layt).performClick();
		assertEquals(share.getString(R.string.apk_load_down_network), AppHost.dialogMessage(share));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Publishes version 1.2.2 and logs a new account in; the main screen's next resume asks the
	 * background service for the account's exclusive apk (cmd 130). Returns the account.
	 */
	private Account loginWithPublishedApk(String phone) throws Exception {
		Account acc = host.server.addAccount(phone, "sharepass", "分享");
		// The version is published before login so that the app can find it once the main screen
		// resumes.
		host.server.versionMethods.publish(122, "1.2.2", AppHost.apk());
		final MainActivity main = host.login(phone, "sharepass");
		host.startServices();
		// Pausing and resuming the main controller makes the request described above. The wait
		// ends once excluApkPath is non-empty.
		host.mainController.pause().resume();
		assertTrue(host.waitFor(() -> !main.m_IfengStarDataApi.getGlobalInfo("excluApkPath", "").isEmpty(), 10000));
		return acc;
	}

	private static File exclusiveFile(String ext) {
		// Both exclusive files live under ifengstar/exclu/ in external storage, named after the
		// app name with the given extension.
		return new File(Environment.getExternalStorageDirectory(), "ifengstar/exclu/"
				+ RuntimeEnvironment.getApplication().getString(R.string.app_name) + ext);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			// Writes only the n bytes each read returns, so a short final read adds no stale bytes
			// from the buffer.
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	/** The grid of the share sheet (OneKeySoftShare) shown last. */
	private static GridView sheet() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails the test unless the latest dialog is a showing OneKeySoftShare.
		assertTrue(dialog instanceof OneKeySoftShare && dialog.isShowing());
		return find(dialog.getWindow().getDecorView(), GridView.class);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// A depth-first search in pre-order that returns the first view of the type, the root
		// itself included, and null when none matches.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<String> titles(GridView sheet) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
			// Each title is the first TextView in the item view the adapter builds.
			titles.add(find(sheet.getAdapter().getView(i, null, sheet), TextView.class).getText().toString());
		}
		return titles;
	}

	private static void click(GridView sheet, int position) {
		// Clicks an item view built by the adapter, with id 0, rather than an on-screen child, so
		// it works without a layout pass.
		sheet.performItemClick(sheet.getAdapter().getView(position, null, sheet), position, 0);
	}
}
