/*
 * Robolectric tests for the four-page intro screen. The first test checks that each page shown
 * marks its own dot and image, and that the launch button shows only on the last page. It then
 * checks that a click on that button starts the launcher activity registered on the shadow package
 * manager. The second test checks the toast shown when no such activity exists, and that the
 * title's left view closes the screen. Each test instance gets its own AppHost, which the @After
 * method stops.
 */
package com.hk.galraria.wechatnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hk.galraria.AppHost;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class WeChatNaviTest {

	/**
	 * Kept in page order: assertPage indexes both DOTS and IMAGES by the page number, so index i
	 * must mean the same pager position in both arrays.
	 */
	private static final int[] DOTS = { R.id.wechatnavi_page_dot_0, R.id.wechatnavi_page_dot_1,
			R.id.wechatnavi_page_dot_2, R.id.wechatnavi_page_dot_3 };
	private static final int[] IMAGES = { R.drawable.wechatnavi_page_img_1, R.drawable.wechatnavi_page_img_2,
			R.drawable.wechatnavi_page_img_3, R.drawable.wechatnavi_page_img_4 };

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Help's about_weixin_number starts the intro by its class; Help's own layout (help_body) is
	 * another issue's, so the test starts it the same way.
	 */
	private WeChatNaviAvtivity openIntro() {
		return host.open(new Intent(RuntimeEnvironment.getApplication(), WeChatNaviAvtivity.class));
	}

	private static int background(View v) {
		// Drawables are compared by the resource id Robolectric recorded when it created them, not
		// by pixels.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Checks that only dot n is marked and the page shown has image n. */
	private static void assertPage(Activity intro, ViewPager pager, int n) {
		for (int i = 0; i < DOTS.length; i++) {
			// Exactly one dot, dot n, may carry the selected drawable; on page 2, for example,
			// dots 0, 1 and 3 must be normal.
			assertEquals("dot " + i + " on page " + n, i == n ? R.drawable.wechatnavi_page_dot_select
					: R.drawable.wechatnavi_page_dot_normal, background(intro.findViewById(DOTS[i])));
		}
		// A ViewPager keeps neighbouring pages as children too, so the page on screen is taken to
		// be any child whose left edge equals the pager's scroll offset; the check only needs
		// IMAGES[n] to be among them.
		Set<Integer> shown = new HashSet<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				shown.add(background(page.findViewById(R.id.wechatnavi_page_iv)));
			}
		}
		assertTrue("page " + n + " shows " + shown, shown.contains(IMAGES[n]));
	}

	@Test
	public void pagesSwipeWithTheirDotsAndTheLastOneOpensWeChat() {
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Registering a MAIN/LAUNCHER activity for the package lets the button's lookup find it;
		// without this the click takes the toast path tested below.
		pm.addActivityIfNotPresent(wechat);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(wechat, launcher);

		WeChatNaviAvtivity intro = openIntro();
		assertEquals("微信导航", AppHost.text(intro, R.id.comm_title_middle));
		ViewPager pager = (ViewPager) intro.findViewById(R.id.wechat_page_viewpager);
		View button = intro.findViewById(R.id.wechatnavi_page_wechat);
		assertEquals(4, pager.getAdapter().getCount());
		assertPage(intro, pager, 0);
		// Before each move the button must still be hidden, so it is checked on pages 0, 1 and 2.
		for (int n = 1; n < 4; n++) {
			assertEquals(View.GONE, button.getVisibility());
			pager.setCurrentItem(n, false);
			host.idle();
			assertPage(intro, pager, n);
		}
		assertEquals(View.VISIBLE, button.getVisibility());
		// Going back to page 2 must hide the button again, so its visibility follows the current
		// page.
		pager.setCurrentItem(2, false);
		host.idle();
		assertPage(intro, pager, 2);
		assertEquals(View.GONE, button.getVisibility());
		pager.setCurrentItem(3, false);
		host.idle();

		button.performClick();
		host.idle();
		// getNextStartedActivity takes the recorded start off the queue; it must target the
		// registered component with ACTION_MAIN.
		Intent started = shadowOf(intro).getNextStartedActivity();
		assertEquals(wechat, started.getComponent());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
	}

	@Test
	public void withoutWeChatTheButtonOnlySaysSo() {
		// Nothing is registered for the package in this test, so the click must only toast and
		// start nothing.
		WeChatNaviAvtivity intro = openIntro();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.wechat_page_viewpager);
		pager.setCurrentItem(3, false);
		host.idle();
		intro.findViewById(R.id.wechatnavi_page_wechat).performClick();
		host.idle();
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(intro).getNextStartedActivity());

		intro.findViewById(R.id.comm_title_left).performClick();
		assertTrue(intro.isFinishing());
	}
}
