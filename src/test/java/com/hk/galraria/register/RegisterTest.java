/*
 * Robolectric tests for the two registration screens. RegActivity is reached from Main through
 * Login's register link, started for a result; the tests fill its form, type the image code the
 * server made for the phone, and check the new account, the finish and the phone handed back to
 * Login, or else the local and server refusals. NormalRegActivity is opened by its own intent,
 * loads a recommender on start, and reports its checks through the task message that
 * AppHost.taskMessage reads; a valid form starts the payment screen. openRegister sets login and
 * regStarted, which the first test uses to deliver the result.
 */
package com.hk.galraria.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.hk.galraria.AppHost;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.pay.PayStartActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private final AppHost host = new AppHost();
	private LoginActivity login;
	/**
	 * The for-result intent Login sent to open registration, kept so the result can later be
	 * delivered back to Login.
	 */
	private ShadowActivity.IntentForResult regStarted;

	@After
	public void stop() {
		host.stop();
	}

	/** Main (logged out) → Login → its register link. */
	private RegActivity openRegister() {
		MainActivity main = host.launch();
		main.findViewById(R.id.comm_title_right).performClick();
		login = host.openNext(main);
		login.findViewById(R.id.msg_login_reg).performClick();
		regStarted = shadowOf(login).peekNextStartedActivityForResult();
		// Registration is started for a result under request code 10001.
		assertEquals(10001, regStarted.requestCode);
		return host.openNext(login);
	}

	/** Waits until the image view shows a picture other than the one it had; returns it. */
	private Drawable newImage(final ImageView image, final Drawable old) {
		// Compares with the old drawable by identity, so any newly set BitmapDrawable counts even
		// if the picture looks the same; polls up to 10000 ms.
		assertTrue(host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && image.getDrawable() != old, 10000));
		return image.getDrawable();
	}

	/** Types the phone (an 11-digit phone fetches its image code by itself) and the rest of the form. */
	private void fill(RegActivity reg, String phone, String pwd, String code) {
		AppHost.type(reg, R.id.register_phone_et, phone);
		AppHost.type(reg, R.id.register_user_name_et, "新用户");
		AppHost.type(reg, R.id.register_pwd1_et, pwd);
		AppHost.type(reg, R.id.register_code_et, code);
	}

	@Test
	public void registerWithImageCodeMakesTheAccountAndFillsLogin() {
		RegActivity reg = openRegister();
		// The code is left empty here; it is typed only once the image for this phone has loaded.
		fill(reg, "13900000001", "secret1", "");
		ImageView image = (ImageView) reg.findViewById(R.id.register_getcode_iv);
		Drawable first = newImage(image, null);
		// A click on the image fetches a new one, which must be 100 pixels wide.
		image.performClick();
		assertEquals(100, ((BitmapDrawable) newImage(image, first)).getBitmap().getWidth());
		// The server's image code for this phone is typed, so the code check passes.
		AppHost.type(reg, R.id.register_code_et, host.server.accountMethods.imageCode("13900000001"));
		reg.findViewById(R.id.register_start_btn).performClick();
		host.answer(reg, 0);
		assertNotNull(host.server.findByPhone("13900000001"));
		assertTrue(reg.isFinishing());
		// The result is not routed to Login by itself: the finished screen's code and intent are
		// passed to Login, and idle lets Login put the phone into its account field.
		shadowOf(login).receiveResult(regStarted.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		host.idle();
		assertEquals("13900000001", AppHost.text(login, R.id.login_accounts));
	}

	@Test
	public void checksShowTheirMessageAndSendNothing() {
		RegActivity reg = openRegister();
		// Each row is phone, password, code and expected message, with one field wrong: empty
		// phone, 7-digit phone, empty password, 5-character and 15-character passwords, empty
		// code.
		String[][] cases = {
				{ "", "secret1", "ABCD", "电话号码不能为空！" },
				{ "1390000", "secret1", "ABCD", "输入的电话号码不正确，请输入正确的电话号码！" },
				{ "13900000002", "", "ABCD", "设置密码不能为空！" },
				{ "13900000002", "abc12", "ABCD", "设置密码不能小于6位，请重新输入！" },
				{ "13900000002", "abcdefghij12345", "ABCD", "设置密码过长，请重新输入！" },
				{ "13900000002", "secret1", "", "验证码不能为空！" } };
		for (String[] c : cases) {
			fill(reg, c[0], c[1], c[2]);
			reg.findViewById(R.id.register_start_btn).performClick();
			assertEquals(c[3], AppHost.dialogMessage(reg));
			// The dialog is dismissed after each case so the next click shows a fresh message.
			host.answer(reg, 0);
		}
		// No case reached the server: there is no account and the screen stays open.
		assertNull(host.server.findByPhone("13900000002"));
		assertTrue(!reg.isFinishing());
	}

	@Test
	public void wrongCodeOrRegisteredPhoneShowsTheServerMessage() {
		host.server.addAccount("13900000003", "secret3", "老用户");
		RegActivity reg = openRegister();
		fill(reg, "13900000004", "secret4", "0000");
		// Waits for the image so the request goes with a loaded code; the typed 0000 is then
		// refused as a wrong code.
		newImage((ImageView) reg.findViewById(R.id.register_getcode_iv), null);
		reg.findViewById(R.id.register_start_btn).performClick();
		assertEquals("验证码错误", AppHost.text(host.answer(reg, 0), R.id.textview_tipmess));
		assertNull(host.server.findByPhone("13900000004"));

		ImageView image = (ImageView) reg.findViewById(R.id.register_getcode_iv);
		// The old drawable is kept so the image fetched for the newly typed phone can be told
		// apart from it.
		Drawable old = image.getDrawable();
		fill(reg, "13900000003", "secret4", "");
		newImage(image, old);
		AppHost.type(reg, R.id.register_code_et, host.server.accountMethods.imageCode("13900000003"));
		reg.findViewById(R.id.register_start_btn).performClick();
		// The registered phone is refused by the server even with its correct code, and the screen
		// stays open.
		assertEquals("该手机号已注册", AppHost.text(host.answer(reg, 0), R.id.textview_tipmess));
		assertTrue(!reg.isFinishing());
	}

	// ---- job 5: NormalRegActivity (RegView), started by its own intent ----

	/**
	 * Started by its own intent over the launcher: CmdReceiver runs the pay commands (66 here) only
	 * in a screen other than the sender.
	 */
	private NormalRegActivity openNormalRegister() {
		host.launch();
		return host.open(new Intent(RuntimeEnvironment.getApplication(), NormalRegActivity.class));
	}

	@Test
	public void recommenderIsShownAndRegisteringOpensThePayment() {
		host.server.addAccount("13900000010", "secret10", "推荐人甲");
		final NormalRegActivity reg = openNormalRegister();
		// The recommender loads on start and is shown in the invite field; the only account added
		// is the one expected there.
		assertTrue(host.waitFor(() -> "推荐人甲".equals(AppHost.text(reg, R.id.register_invite)), 10000));
		AppHost.type(reg, R.id.register_phone, "13900000011");
		newImage((ImageView) reg.findViewById(R.id.register_getcode), null);
		AppHost.type(reg, R.id.register_code, host.server.accountMethods.imageCode("13900000011"));
		AppHost.type(reg, R.id.register_pwd1, "secret11");
		AppHost.type(reg, R.id.register_pwd2, "secret11");
		((CheckBox) reg.findViewById(R.id.login_accept)).setChecked(true);
		reg.findViewById(R.id.register_start).performClick();
		// Registering runs in the background, so the test polls until some screen is started; that
		// screen must be the payment start.
		assertTrue(host.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null, 10000));
		assertEquals(PayStartActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commandChecksShowTheirMessage() {
		final NormalRegActivity reg = openNormalRegister();
		// Waits until the start-up recommender load has posted its message, so later messages come
		// from the checks.
		assertTrue(host.waitFor(() -> "加载推荐人".equals(AppHost.taskMessage()), 10000));
		// Each row is phone, code, password, confirm and expected message; the last row has every
		// field right but the agreement box unchecked.
		String[][] cases = {
				{ "", "ABCD", "secret1", "secret1", "手机号码不能为空" },
				{ "1390000", "ABCD", "secret1", "secret1", "手机号码格式不正确" },
				{ "13900000012", "", "secret1", "secret1", "验证码不能为空" },
				{ "13900000012", "ABCD", "abc12", "abc12", "第一次输入的密码少于6位，请重新输入" },
				{ "13900000012", "ABCD", "abcdefghij123456", "abcdefghij123456", "第一次输入的密码过长，请重新输入" },
				{ "13900000012", "ABCD", "secret1", "", "确认密码不能为空" },
				{ "13900000012", "ABCD", "secret1", "secret2", "两次密码不一致" },
				{ "13900000012", "ABCD", "secret1", "secret1", "请先阅读并同意用户协议" } };
		for (String[] c : cases) {
			AppHost.type(reg, R.id.register_phone, c[0]);
			AppHost.type(reg, R.id.register_code, c[1]);
			AppHost.type(reg, R.id.register_pwd1, c[2]);
			AppHost.type(reg, R.id.register_pwd2, c[3]);
			reg.findViewById(R.id.register_start).performClick();
			// idle runs the posted check so its message is set before it is read.
			host.idle();
			assertEquals(c[4], AppHost.taskMessage());
		}
		assertNull(shadowOf(reg).getNextStartedActivity());
	}
}
