/*
 * Drives login end to end under Robolectric through an AppHost, whose server each test first seeds
 * with an account. Each test launches MainActivity and reaches LoginActivity from Main's
 * title-right button, with openNext picking up the screen the click started. It then types into
 * the fields, clicks login_start, and checks dialog messages and the loginstatus value in memory,
 * which is "0" when logged out and "1" when logged in. The host is stopped after every test.
 */
package com.hk.galraria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own AppHost and
	 * its own server accounts.
	 */
	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void checksShowTheirMessageAndSendNothing() {
		// The account is seeded so that only the field checks, and not an unknown account, can
		// stop these attempts.
		host.server.addAccount("13800000001", "secret1", "张三");
		MainActivity main = host.launch();
		main.findViewById(R.id.comm_title_right).performClick();
		LoginActivity login = host.openNext(main);
		// An empty account field must be rejected, and the message only has to contain the
		// empty-field text.
		AppHost.type(login, R.id.login_accounts, "");
		login.findViewById(R.id.login_start).performClick();
		assertTrue(AppHost.dialogMessage(login).contains("不能为空"));
		// The dialog is answered before the next attempt so that the next click raises its own
		// message.
		host.answer(login, 0);
		// Seven digits is too short for a phone number, so the format check fires instead of the
		// empty check.
		AppHost.type(login, R.id.login_accounts, "1380000");
		login.findViewById(R.id.login_start).performClick();
		assertEquals("请输入正确的手机号码", AppHost.dialogMessage(login));
		host.answer(login, 0);
		// A valid number with an empty password gets past the account checks and stops at the
		// password check.
		AppHost.type(login, R.id.login_accounts, "13800000001");
		AppHost.type(login, R.id.login_password, "");
		login.findViewById(R.id.login_start).performClick();
		assertTrue(AppHost.dialogMessage(login).contains("不能为空"));
		// loginstatus still reading "0" shows that none of the three rejected attempts logged the
		// user in.
		assertEquals("0", login.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0"));
	}

	@Test
	public void wrongPasswordStaysLoggedOutAndRightOneLogsIn() {
		host.server.addAccount("13800000002", "secret2", "李四");
		MainActivity main = host.launch();
		main.findViewById(R.id.comm_title_right).performClick();
		LoginActivity login = host.openNext(main);
		AppHost.type(login, R.id.login_accounts, "13800000002");
		AppHost.type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_start).performClick();
		// The server rejects the password, and answer returns a screen whose textview_tipmess
		// shows that server error.
		assertEquals("密码错误", AppHost.text(host.answer(login, 0), R.id.textview_tipmess));
		assertEquals("0", login.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0"));
		// The login screen stays open so the user can try again.
		assertTrue(!login.isFinishing());

		// Only the password is retyped, because the account field keeps its earlier text.
		AppHost.type(login, R.id.login_password, "secret2");
		login.findViewById(R.id.login_start).performClick();
		host.answer(login, 0);
		// A good login sets loginstatus to "1", stores the seeded nickname, and closes the login
		// screen.
		assertEquals("1", login.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0"));
		assertEquals("李四", login.m_IfengStarDataApi.getMemoryInfo("nickName", ""));
		assertTrue(login.isFinishing());
		// Pausing and resuming Main makes it redraw its title from the new state, which must now
		// begin with the logged-in text.
		host.mainController.pause().resume();
		assertTrue(((TextView) main.findViewById(R.id.comm_title_middle)).getText().toString().startsWith("已登录"));
	}

	@Test
	public void aNewStartLogsInBySavedPasswordOrOpensLogin() {
		host.server.addAccount("13800000003", "secret3", "王五");
		// host.login leaves a saved password behind, which a later start can reuse.
		MainActivity main = host.login("13800000003", "secret3");
		// After the restart, the fresh launch has 10 seconds to log in on its own using the saved
		// password.
		host.restartProcess();
		main = host.launch();
		// The lambda needs an effectively final reference, so main is copied into second.
		final MainActivity second = main;
		assertTrue(host.waitFor(() -> "1".equals(second.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0")), 10000));

		// Changing the stored hash on the server makes the saved password fail, so the next start
		// must open LoginActivity and stay logged out.
		host.server.findByPhone("13800000003").pwdMd5 = "changed";
		host.restartProcess();
		final MainActivity third = host.launch();
		// peekNextStartedActivity only looks at the started intent, leaving it for
		// getNextStartedActivity to take for the class check.
		assertTrue(host.waitFor(() -> shadowOf(third).peekNextStartedActivity() != null, 10000));
		assertEquals(LoginActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", third.m_IfengStarDataApi.getMemoryInfo("loginstatus", "0"));
	}

	@Test
	public void loginImageCodeLoadsFromTheServer() {
		MainActivity main = host.launch();
		main.findViewById(R.id.comm_title_right).performClick();
		LoginActivity login = host.openNext(main);
		AppHost.type(login, R.id.login_accounts, "13800000004");
		final ImageView code = (ImageView) login.findViewById(R.id.login_getcode);
		code.performClick();
		// The image code loads asynchronously, so the test waits until the ImageView holds a
		// decoded BitmapDrawable.
		assertTrue(host.waitFor(() -> code.getDrawable() instanceof BitmapDrawable, 10000));
		assertEquals(100, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
	}
}
