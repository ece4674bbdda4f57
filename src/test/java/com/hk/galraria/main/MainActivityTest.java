/*
 * Exercises MainActivity from a fresh launch. It covers the six body icons and the logged-out
 * title, the UDP address the background services read from the server's config, and the GPS
 * prompt. It also checks which icons demand a login, where More and the title-right button lead,
 * and the back-key exit. AppHost launches the screen and answers dialogs by button id, and
 * shadowOf(main) reports which activity each click started.
 */
package com.hk.galraria.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.dialog.TipDialog;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.more.MoreActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void mainScreenOpensLoggedOut() {
		MainActivity main = host.launch();
		String screen = AppHost.screen(main);
		// The screen dump must mention each id from main_body_icon1 to main_body_icon6.
		for (int i = 1; i <= 6; i++) {
			assertTrue(screen, screen.contains("main_body_icon" + i));
		}
		assertEquals("未登录", ((TextView) main.findViewById(R.id.comm_title_middle)).getText().toString());
		// netword_prompt must be absent, so no network warning shows on a normal start.
		assertTrue(screen, !screen.contains("netword_prompt"));
	}

	@Test
	public void backgroundServiceTakesItsUdpAddressFromTheConfig() throws Exception {
		final MainActivity main = host.launch();
		// Services start apart from the launch and fetch their config asynchronously, so the test
		// waits up to 5 seconds for udp_port.
		host.startServices();
		assertTrue(host.waitFor(() -> !main.m_IfengStarDataApi.getGlobalInfo("udp_port", "").isEmpty(), 5000));
		// The IP must be the local address and the port must be the one the server bound for UDP,
		// so both come from the config reply.
		assertEquals("127.0.0.1", main.m_IfengStarDataApi.getGlobalInfo("udp_ip", ""));
		assertEquals(String.valueOf(host.server.getUdpPort()), main.m_IfengStarDataApi.getGlobalInfo("udp_port", ""));
	}

	@Test
	public void serviceStartWithGpsOffAsksToTurnItOn() throws Exception {
		MainActivity main = host.launch();
		// GPS is switched off on the LocationManager shadow before the services start, because the
		// check happens at service start.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		host.startServices();
		assertEquals("请开启GPS定位，便于记录您的足迹", AppHost.dialogMessage(main));
	}

	@Test
	public void iconsThatNeedALoginAskForIt() {
		MainActivity main = host.launch();
		// Icons 1, 2, 4 and 5 need a login, while icons 3 and 6 are left out of this loop.
		for (int icon : new int[] { R.id.main_body_icon1, R.id.main_body_icon2, R.id.main_body_icon4, R.id.main_body_icon5 }) {
			main.findViewById(icon).performClick();
			// Declining with button_n must leave no started activity, so each icon only asked for
			// a login.
			assertEquals(TipDialog.class.getName(), host.answer(main, R.id.button_n).getClass().getName());
			assertEquals(null, shadowOf(main).getNextStartedActivity());
		}
		// Accepting on icon 5 instead leads on to LoginActivity.
		main.findViewById(R.id.main_body_icon5).performClick();
		host.answer(main, R.id.button_y);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAndTitleRightOpenTheirScreens() {
		MainActivity main = host.launch();
		main.findViewById(R.id.main_body_icon6).performClick();
		assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.comm_title_right).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksAndYesClosesEveryScreen() {
		MainActivity main = host.launch();
		// A second screen is built so the test can show that the exit finishes it as well, not
		// only Main.
		TipDialog other = Robolectric.buildActivity(TipDialog.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Answering no must keep Main open.
		host.answer(main, R.id.button_n);
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.answer(main, R.id.button_y);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}
}
