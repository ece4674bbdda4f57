/*
 * Exercises the Help screen, reached from the main screen through More. The tests cover its static
 * texts, the check-version button (not logged in, same version, offline, newer version) and the
 * newer-version offer that a fresh start with a saved login brings up. Versions and APK bytes are
 * published on host.server. Then either Help's button is clicked, or the process is restarted and
 * main launched, and the test watches dialogs, messages and started intents. checkAndInstall runs
 * the whole download path and returns the install intent for later checks. askShown tells whether
 * any AskDialog is showing.
 */
package com.hk.galraria.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import com.hk.galraria.AppHost;
import com.hk.galraria.dialog.AskDialog;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.more.MoreActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class HelpUpdateTest {

	/**
	 * A new host for each test method, ended in stop.
	 */
	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void moreOpensHelpWithCompanyVersionAndCode() throws IOException {
		HelpActivity help = openHelp(host.launch());
		String screen = AppHost.screen(help);
		// The screen dump must show the company-name string in about_main_name and must have no
		// about_web entry at all.
		assertTrue(screen, screen.contains("about_main_name TextView \"" + help.getString(R.string.comname) + "\""));
		assertTrue(screen, !screen.contains("about_web"));
		assertEquals("MV15_1.2.1_SW", AppHost.text(help, R.id.about_now_version));
		BufferedReader code = new BufferedReader(new InputStreamReader(help.getAssets().open("code.txt"), "UTF-8"));
		// The unique-number text must equal the first line of the bundled code.txt asset.
		assertEquals(code.readLine(), AppHost.text(help, R.id.user_only_number_tv));
		code.close();
	}

	@Test
	public void checkNewVersionDownloadsTheNewerApkAndInstallsIt() throws IOException {
		byte[] apk = AppHost.apk();
		host.server.addAccount("13700000051", "helppass", "帮助");
		// Version code 122 is published, one above the app's own version 1.2.1, so the check finds
		// it newer.
		host.server.versionMethods.publish(122, "1.2.2", apk);
		HelpActivity help = openHelp(host.login("13700000051", "helppass"));
		Intent install = checkAndInstall(help);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent points at a file whose bytes equal the published APK.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		ProgressBar progress = (ProgressBar) help.findViewById(R.id.help_load_pb);
		// Max and progress are both the APK length, so the bar ends full after the download.
		assertEquals(apk.length, progress.getMax());
		assertEquals(apk.length, progress.getProgress());
	}

	@Test
	public void checkNewVersionAsksToLogInSaysUpToDateOrNeedsTheNetwork() throws IOException {
		host.server.addAccount("13700000052", "helppass", "帮助");
		// The published version is the same as the app's own, so the logged-in check only shows
		// update_tips and offers nothing.
		host.server.versionMethods.publish(121, "1.2.1", AppHost.apk());
		MainActivity main = host.launch();
		HelpActivity help = openHelp(main);
		help.findViewById(R.id.about_checkNewVersion).performClick();
		// Without a login the check first asks to log in, and yes opens LoginActivity.
		assertEquals("您还未登录，是否登录？", AppHost.dialogMessage(help));
		host.answer(help, R.id.button_y);
		assertEquals(LoginActivity.class, host.openNext(help).getClass());

		help = openHelp(host.login("13700000052", "helppass"));
		help.findViewById(R.id.about_checkNewVersion).performClick();
		assertEquals(help.getString(R.string.update_tips), AppHost.text(host.answer(help, 0), R.id.textview_tipmess));
		assertTrue(!askShown());
		assertNull(shadowOf(help).getNextStartedActivity());

		// Offline, the check shows the network toast and starts nothing for a result.
		AppHost.offline(help);
		help.findViewById(R.id.about_checkNewVersion).performClick();
		assertEquals("网络连接断开,请检查网络是否连接正常", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(help).peekNextStartedActivityForResult());
	}

	@Test
	public void startWithASavedLoginOffersOnlyANewerVersion() throws IOException {
		host.server.addAccount("13700000053", "helppass", "帮助");
		host.server.versionMethods.publish(121, "1.2.1", AppHost.apk());
		host.login("13700000053", "helppass");
		// Restarting the process and launching again keeps only the saved login. The wait is over
		// once the fetched version and the restored login status are both stored.
		host.restartProcess();
		final MainActivity same = host.launch();
		assertTrue(host.waitFor(() -> "121".equals(same.m_IfengStarDataApi.getGlobalInfo("pApkVersion", ""))
				&& "1".equals(same.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0")), 10000));
		host.idle();
		// Version 121 is not newer than the app's own, so no ask dialog appears.
		assertTrue(!askShown());

		host.server.versionMethods.publish(122, "1.2.2", AppHost.apk());
		newStartOffersTheNewVersion();
	}

	@Test
	public void startWithASavedLoginOfARecommendedAccountOffersTheNewerVersion() throws IOException {
		Account me = host.server.addAccount("13700000054", "helppass", "帮助");
		// me is given a recommender; the same version 122 is then offered as soon as the app
		// starts.
		host.server.payMethods.setRecommender(me, host.server.addAccount("13700000055", "helppass", "推荐"));
		host.server.versionMethods.publish(122, "1.2.2", AppHost.apk());
		host.login("13700000054", "helppass");
		newStartOffersTheNewVersion();
	}

	@Test
	public void checkNewVersionOfARecommendedAccountInstallsItsRecommendersApk() throws IOException {
		Account me = host.server.addAccount("13700000056", "helppass", "帮助");
		Account rec = host.server.addAccount("13700000057", "helppass", "推荐");
		host.server.payMethods.setRecommender(me, rec);
		host.server.versionMethods.publish(122, "1.2.2", AppHost.apk());
		Intent install = checkAndInstall(openHelp(host.login("13700000056", "helppass")));
		// The downloaded file carries "x:" followed by the recommender's referral code, so this
		// account gets its recommender's APK.
		assertEquals("x:" + rec.referralCode(), AppHost.codeIn(new File(install.getData().getPath())));
	}

	@Test
	public void helpViewsCheckButtonWithoutAListenerDoesNothing() {
		// A HelpView built on its own has no click listener, and clicking its check button must
		// not throw.
		new HelpView(host.launch()).findViewById(R.id.about_checkNewVersion).performClick();
	}

	/** A new start of the app with the saved login: the main screen offers the newer version. */
	private void newStartOffersTheNewVersion() {
		host.restartProcess();
		MainActivity main = host.launch();
		assertTrue(host.waitFor(() -> askShown(), 10000));
		assertEquals(main.getString(R.string.new_version), AppHost.taskMessage());
	}

	/** Help's check finds the newer version and its confirmed download is installed; the install intent. */
	private Intent checkAndInstall(final HelpActivity help) {
		help.findViewById(R.id.about_checkNewVersion).performClick();
		host.answer(help, 0);
		assertEquals(help.getString(R.string.new_version), AppHost.taskMessage());
		// Confirming the offer starts the download. An install intent is started only once the
		// download has finished.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// A one-slot array lets the lambda keep the intent it finds, since a lambda cannot assign
		// a local variable.
		final Intent[] install = new Intent[1];
		assertTrue(host.waitFor(() -> (install[0] = shadowOf(help).getNextStartedActivity()) != null, 10000));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		return install[0];
	}

	/** Main's icon6 opens More, whose first icon opens Help. */
	private HelpActivity openHelp(MainActivity main) {
		main.findViewById(R.id.main_body_icon6).performClick();
		MoreActivity more = host.openNext(main);
		// Before its first icon is clicked, More's first label must read as the about entry.
		assertEquals(more.getString(R.string.about_mv), AppHost.text(more, R.id.moreapp_text1));
		more.findViewById(R.id.moreapp_icon1).performClick();
		return host.openNext(more);
	}

	private static boolean askShown() {
		// Returns true if any dialog shown so far is an AskDialog and is still showing; dialogs
		// that have been closed do not count.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AskDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

}
