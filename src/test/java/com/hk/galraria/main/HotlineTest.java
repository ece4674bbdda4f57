/*
 * Checks the hotline icon on Main for a logged-in user. The icon opens a dialog whose OK area
 * starts an ACTION_CALL to the hotline the server gave at login and then closes the dialog. After
 * the dialog's don't-ask area is ticked, a later tap calls at once and shows no dialog.
 */
package com.hk.galraria.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;

import com.hk.galraria.AppHost;
import com.hk.galraria.server.Account;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class HotlineTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void hotlineDialogCallsTheNumberTheLoginGave() {
		Account acc = host.server.addAccount("13800000031", "callpass", "陈四");
		// Setting a distinct hotline lets the tel: check prove that the number comes from the
		// login reply.
		acc.hotline = "075588886666";
		MainActivity main = host.login("13800000031", "callpass");
		main.findViewById(R.id.main_body_icon2).performClick();
		// getLatestDialog returns the most recently shown dialog, which here is the hotline
		// dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.hot_line_ok_layt).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + acc.hotline, call.getDataString());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void dontAskAgainCallsStraightAwayNextTime() {
		Account acc = host.server.addAccount("13800000032", "callpass", "林五");
		MainActivity main = host.login("13800000032", "callpass");
		main.findViewById(R.id.main_body_icon2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// hot_line_ag_layt is ticked before OK so that the choice is in place when the call is
		// made.
		dialog.findViewById(R.id.hot_line_ag_layt).performClick();
		dialog.findViewById(R.id.hot_line_ok_layt).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
		main.findViewById(R.id.main_body_icon2).performClick();
		// The latest dialog is still the first one, which proves the second tap showed no new
		// dialog.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		// acc.hotline is never set in this test, so the call must use whatever value addAccount
		// gave the account.
		assertEquals("tel:" + acc.hotline, shadowOf(main).getNextStartedActivity().getDataString());
	}
}
