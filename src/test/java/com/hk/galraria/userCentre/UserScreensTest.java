/*
 * Covers the user centre and the screens it opens: password change, phone binding, account details
 * with the days left on the service card, log out and exit. openUser logs in and opens the user
 * screen, and it keeps the main activity in the field main, which exitClosesEveryScreen later
 * checks. Results are checked on the server's Account object and in the global and memory info the
 * app stores. Asynchronous replies are awaited with host.waitFor, and dialogs are answered with
 * host.answer.
 */
package com.hk.galraria.userCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.hk.galraria.AppHost;
import com.hk.galraria.bind.BindActivity;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.modifiPhone.ModifiActivity;
import com.hk.galraria.modifiPwd.ModifiPwdActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.server.BackendStandIn;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

	private final AppHost host = new AppHost();
	/**
	 * Set by openUser and null until a test calls it.
	 */
	private MainActivity main;

	@After
	public void stop() {
		host.stop();
	}

	/** Logs in and opens the user centre from Main's title-right. */
	private UserActivity openUser(String phone, String pwd) {
		main = host.login(phone, pwd);
		main.findViewById(R.id.comm_title_right).performClick();
		return host.openNext(main);
	}

	private void changePwd(ModifiPwdActivity screen, String old, String new1, String new2) {
		// All three fields are typed before the single click, and the idle lets the check's
		// message or the request be handled.
		AppHost.type(screen, R.id.input_old_pwd, old);
		AppHost.type(screen, R.id.modifi_pwd_newpwd1, new1);
		AppHost.type(screen, R.id.modifi_pwd_newpwd2, new2);
		screen.findViewById(R.id.modifi_pwd_change).performClick();
		host.idle();
	}

	@Test
	public void changingThePasswordChangesItAtTheServerAndInTheSavedLogin() {
		final Account acc = host.server.addAccount("13800000021", "oldpass1", "孙八");
		UserActivity user = openUser("13800000021", "oldpass1");
		user.findViewById(R.id.user_modifiPwd).performClick();
		final ModifiPwdActivity screen = host.openNext(user);
		changePwd(screen, "oldpass1", "newpass1", "newpass1");
		// The screen finishing marks success. The server then keeps the md5 of the new password,
		// and the app saves the plain new password as LastLoginPwd.
		assertTrue(host.waitFor(() -> screen.isFinishing(), 10000));
		assertEquals(BackendStandIn.md5("newpass1"), acc.pwdMd5);
		assertEquals("newpass1", user.m_IfengStarDataApi.getGlobalInfo("LastLoginPwd", ""));
	}

	@Test
	public void passwordChecksShowTheirMessageAndKeepThePassword() {
		Account acc = host.server.addAccount("13800000022", "oldpass2", "周九");
		UserActivity user = openUser("13800000022", "oldpass2");
		user.findViewById(R.id.user_modifiPwd).performClick();
		ModifiPwdActivity screen = host.openNext(user);
		changePwd(screen, "wrongold", "newpass2", "newpass2");
		assertEquals("旧密码不正确", AppHost.taskMessage());
		// Each failing case shows its own message: wrong old password, under 6 characters, 16
		// characters as too long, and mismatched copies. Afterwards the server hash is still the
		// old one and the screen stays open.
		changePwd(screen, "oldpass2", "short", "short");
		assertEquals("您输入的密码少于6位，请重新输入", AppHost.taskMessage());
		changePwd(screen, "oldpass2", "0123456789abcdef", "0123456789abcdef");
		assertEquals("您输入的密码过长，请重新输入", AppHost.taskMessage());
		changePwd(screen, "oldpass2", "newpass2", "newpass3");
		assertEquals("两次密码不一致", AppHost.taskMessage());
		assertEquals(BackendStandIn.md5("oldpass2"), acc.pwdMd5);
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void bindShowsThePhonesAndAChangedOneAfterItsSmsCode() {
		final Account acc = host.server.addAccount("13800000023", "bindpass", "吴十");
		// The second number is set on the server account before login, so the bind screen shows
		// it.
		acc.phone1 = "13900000001";
		UserActivity user = openUser("13800000023", "bindpass");
		user.findViewById(R.id.user_set_phone_tv).performClick();
		final BindActivity bind = host.openNext(user);
		assertEquals("13800000023", AppHost.text(bind, R.id.bind_phone0_tv));
		assertEquals("13900000001", AppHost.text(bind, R.id.bind_phone1_tv));

		bind.findViewById(R.id.bind_phone1).performClick();
		final ModifiActivity modifi = host.openNext(bind);
		assertEquals("13900000001", AppHost.text(modifi, R.id.modifi_oldphone));
		modifi.findViewById(R.id.modifi_getcode).performClick();
		// The server creates the SMS code asynchronously, so the test waits until it exists.
		assertTrue(host.waitFor(() -> host.server.accountMethods.smsCode(acc.phone) != null, 10000));
		AppHost.type(modifi, R.id.modifi_newPhone, "13900000002");
		// The wrong code always differs from the real one: "111111" when the real code is
		// "000000", otherwise "000000".
		AppHost.type(modifi, R.id.modifi_veri_code, host.server.accountMethods.smsCode(acc.phone).equals("000000") ? "111111" : "000000");
		modifi.findViewById(R.id.modifi_change).performClick();
		assertTrue(host.waitFor(() -> "验证码错误".equals(AppHost.taskMessage()), 10000));
		assertTrue(!modifi.isFinishing());
		AppHost.type(modifi, R.id.modifi_veri_code, host.server.accountMethods.smsCode(acc.phone));
		modifi.findViewById(R.id.modifi_change).performClick();
		assertTrue(host.waitFor(() -> modifi.isFinishing(), 10000));
		assertEquals("13900000002", acc.phone1);
		// The bind screen updates its second number asynchronously after the change screen
		// finishes.
		assertTrue(host.waitFor(() -> "13900000002".equals(AppHost.text(bind, R.id.bind_phone1_tv)), 5000));
	}

	@Test
	public void userAndRechargeScreensShowTheAccountAndTheDaysLeft() {
		Account acc = host.server.addAccount("13800000024", "infopass", "郑一");
		// LocalDate.toString gives yyyy-MM-dd, so the end date is 30 days from today with the time
		// 23:59:59, and the recharge screen must show "30" days left.
		acc.srvCardEndDate = LocalDate.now().plusDays(30) + " 23:59:59";
		UserActivity user = openUser("13800000024", "infopass");
		assertEquals("13800000024", AppHost.text(user, R.id.user_accounts));
		assertEquals("郑一", AppHost.text(user, R.id.user_name));
		assertEquals(acc.srvCardEndDate, AppHost.text(user, R.id.user_finish_date));
		user.findViewById(R.id.user_recharge).performClick();
		UserReChargeActivity recharge = host.openNext(user);
		assertEquals(acc.srvCardEndDate, AppHost.text(recharge, R.id.recharge_time_tv));
		assertEquals("30", AppHost.text(recharge, R.id.use_time_tv));
	}

	@Test
	public void logOutClearsTheSavedPasswordAndOpensLogin() {
		host.server.addAccount("13800000025", "outpass1", "王二");
		UserActivity user = openUser("13800000025", "outpass1");
		user.findViewById(R.id.user_exit).performClick();
		host.answer(user, R.id.button_y);
		// Logging out clears the saved password, sets loginstatus to "0", starts LoginActivity and
		// finishes the user screen.
		assertEquals("", user.m_IfengStarDataApi.getGlobalInfo("LastLoginPwd", ""));
		assertEquals("0", user.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0"));
		assertEquals(LoginActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
		assertTrue(user.isFinishing());
	}

	@Test
	public void exitClosesEveryScreen() {
		host.server.addAccount("13800000026", "exitpass", "李三");
		UserActivity user = openUser("13800000026", "exitpass");
		user.findViewById(R.id.user_modifiPwd).performClick();
		ModifiPwdActivity other = host.openNext(user);
		// The user screen's finish button is clicked while another screen is open above it. After
		// the yes answer, all three screens, main included, must be finishing.
		user.findViewById(R.id.user_finish).performClick();
		host.answer(user, R.id.button_y);
		assertTrue(user.isFinishing());
		assertTrue(other.isFinishing());
		assertTrue(main.isFinishing());
	}
}
