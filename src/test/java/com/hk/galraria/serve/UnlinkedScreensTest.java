/*
 * Robolectric tests that open screens not reached from the main flow, some by their own intent,
 * and check each one shows its own view in the body container or starts the right next screen.
 * ServeActivity is checked logged out, where help opens directly and the share and wallet icons
 * ask to log in first, and logged in, where those icons start the share and wallet screens.
 */
package com.hk.galraria.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.hk.galraria.AppHost;
import com.hk.galraria.agree.AgreeActivity;
import com.hk.galraria.agree.AgreeView;
import com.hk.galraria.developing.DevelopingActivity;
import com.hk.galraria.developing.DevelopingView;
import com.hk.galraria.help.HelpActivity;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.phone.PhoneActivity;
import com.hk.galraria.phone.PhoneView;
import com.hk.galraria.register.RegSuccessActivity;
import com.hk.galraria.register.RegSuccessView;
import com.hk.galraria.softshare.SoftShareContentActivity;
import com.hk.galraria.voip.R;
import com.hk.quadadex.wallet.MyWalletAty;

@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	private Activity open(Class<? extends Activity> screen) {
		return host.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The view the screen shows as its body. */
	private static Object body(Activity screen) {
		// The first child of the body container is taken as the screen's view; a body with no
		// child gives null and the instanceof checks fail.
		return ((ViewGroup) screen.findViewById(R.id.body)).getChildAt(0);
	}

	private static String next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start;
		// with nothing started it returns null and this throws.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void registerAgreementLinkOpensTheAgreement() {
		MainActivity main = host.launch();
		main.findViewById(R.id.comm_title_right).performClick();
		LoginActivity login = host.openNext(main);
		login.findViewById(R.id.msg_login_reg).performClick();
		Activity reg = host.openNext(login);
		reg.findViewById(R.id.seed_user_agreement_layt).performClick();
		Activity agree = host.openNext(reg);
		assertEquals(AgreeActivity.class, agree.getClass());
		assertTrue(body(agree) instanceof AgreeView);
		// The title must be the app's agreement string.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_agree), AppHost.text(agree, R.id.comm_title_middle));
	}

	@Test
	public void screensStartedByTheirIntentShowTheirViews() {
		assertTrue(body(open(PhoneActivity.class)) instanceof PhoneView);
		assertTrue(body(open(DevelopingActivity.class)) instanceof DevelopingView);
		assertTrue(body(open(RegSuccessActivity.class)) instanceof RegSuccessView);
	}

	@Test
	public void serveLoggedOutOpensHelpAndAsksToLogIn() {
		Activity serve = open(ServeActivity.class);
		serve.findViewById(R.id.serve_body_help).performClick();
		assertEquals(HelpActivity.class.getName(), next(serve));
		// Both icons need a login: each shows the question, and answering yes starts Login.
		for (int icon : new int[] { R.id.main_body_icon3, R.id.main_body_icon4 }) {
			serve.findViewById(icon).performClick();
			assertEquals("您还未登录，是否登录？", AppHost.dialogMessage(serve));
			host.answer(serve, R.id.button_y);
			assertEquals(LoginActivity.class.getName(), next(serve));
		}
	}

	@Test
	public void serveLoggedInOpensShareAndWallet() {
		host.server.addAccount("13900000020", "secret20", "服务");
		// Logging in first means the serve screen opened after it is logged in.
		host.login("13900000020", "secret20");
		Activity serve = open(ServeActivity.class);
		serve.findViewById(R.id.main_body_icon3).performClick();
		assertEquals(SoftShareContentActivity.class.getName(), next(serve));
		serve.findViewById(R.id.main_body_icon4).performClick();
		assertEquals(MyWalletAty.class.getName(), next(serve));
	}
}
