/*
 * Runs the paid registration path. The register screen fills its recommender, registers with a
 * fresh image code, and opens PayStartActivity, whose order step goes to billing and then to a
 * result layout. While the order is unpaid, the result is a failure, no account is created, and
 * re-register closes the pay screen. Once the server marks the saved pay id paid, the same steps
 * succeed, the account is created with its recommender, and the new account can log in.
 */
package com.hk.galraria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.hk.galraria.AppHost;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.register.NormalRegActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class PayStartTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Registers on the register screen with the recommender of the app's code file (the first
	 * account), with a new image code; returns the pay screen it opens.
	 */
	private PayStartActivity register(final NormalRegActivity reg, String phone, String pwd) {
		AppHost.type(reg, R.id.register_phone, phone);
		reg.findViewById(R.id.register_getcode).performClick();
		// The image code is read back from the server by phone, and the drawable check makes sure
		// the picture request has finished before the code is typed.
		assertTrue(host.waitFor(() -> host.server.accountMethods.imageCode(phone) != null
				&& ((ImageView) reg.findViewById(R.id.register_getcode)).getDrawable() instanceof BitmapDrawable, 10000));
		AppHost.type(reg, R.id.register_code, host.server.accountMethods.imageCode(phone));
		AppHost.type(reg, R.id.register_pwd1, pwd);
		AppHost.type(reg, R.id.register_pwd2, pwd);
		((CheckBox) reg.findViewById(R.id.login_accept)).setChecked(true);
		reg.findViewById(R.id.register_start).performClick();
		// Registration runs asynchronously, so the pay screen starts only after the server
		// replies.
		assertTrue(host.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null, 10000));
		return host.openNext(reg);
	}

	/** Pays on the pay screen: its order step, billing, the registration's check. */
	private void pay(final PayStartActivity pay) {
		// Both values are read inside the body view, and the phone is fixed because both
		// registrations use the same number.
		assertEquals("13600002201", AppHost.text(pay.findViewById(R.id.body), R.id.pay_accounts));
		assertEquals("198.00", AppHost.text(pay.findViewById(R.id.body), R.id.pay_money));
		pay.findViewById(R.id.pay_start).performClick();
		// idle lets the order request finish so that the billing title is shown.
		host.idle();
		assertEquals("开通服务", AppHost.text(pay, R.id.pay_order_title_tv));
		pay.findViewById(R.id.wechat_pay_order_btn).performClick();
		// The billing title disappearing shows that the screen has moved on to its result layout.
		assertTrue(host.waitFor(() -> pay.findViewById(R.id.pay_order_title_tv) == null, 10000));
	}

	@Test
	public void anUnpaidRegistrationFailsAndOnceThePaymentIsMadeItSucceedsAndLogsIn() {
		host.server.addAccount("13600002200", "secret00", "推荐人乙");
		host.launch();
		final NormalRegActivity reg = host.open(new Intent(RuntimeEnvironment.getApplication(), NormalRegActivity.class));
		// The recommender field fills asynchronously, so registration waits until it is non-empty.
		assertTrue(host.waitFor(() -> !AppHost.text(reg, R.id.register_invite).isEmpty(), 10000));

		PayStartActivity pay = register(reg, "13600002201", "secret01");
		pay(pay);
		// With the order unpaid, the task reports that message and the failure layout appears.
		assertEquals("订单未支付", AppHost.taskMessage());
		assertTrue(pay.findViewById(R.id.pay_fail_login) != null);
		// No account exists yet, because registration is held back until payment.
		assertNull(host.server.findByPhone("13600002201"));
		pay.findViewById(R.id.pay_fail_re_register).performClick();
		host.idle();
		assertTrue(pay.isFinishing());

		pay = register(reg, "13600002201", "secret01");
		// The pay id that the second registration stored in memory is marked paid first, so
		// billing finds the order paid.
		host.server.payMethods.markPaid(Long.parseLong(pay.m_IfengStarDataApi.getMemoryInfo("ifengPayId", "")));
		pay(pay);
		assertEquals("支付成功", AppHost.text(pay, R.id.pay_succeed_wechat_pay_state));
		// The account now exists, with the recommender that was taken at registration.
		assertEquals(100001, host.server.findByPhone("13600002201").recommender);
		pay.findViewById(R.id.pay_succed_start_login).performClick();
		LoginActivity login = host.openNext(pay);
		AppHost.type(login, R.id.login_accounts, "13600002201");
		AppHost.type(login, R.id.login_password, "secret01");
		login.findViewById(R.id.login_start).performClick();
		host.answer(login, 0);
		assertEquals("1", login.m_IfengStarDataApi.getMemoryInfo("loginstatus", ""));
		// Logging in also finishes the pay screen that led to it.
		assertTrue(pay.isFinishing());
	}
}
