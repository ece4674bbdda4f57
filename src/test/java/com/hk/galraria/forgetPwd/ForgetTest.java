package com.hk.galraria.forgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.hk.galraria.AppHost;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.BackendStandIn;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class ForgetTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/** Main → Login → Forget, with the phone typed in. */
	private ForgetActivity openForget(String phone) {
		MainActivity main = host.launch();
		main.findViewById(R.id.comm_title_right).performClick();
		LoginActivity login = host.openNext(main);
		login.findViewById(R.id.login_forget).performClick();
		ForgetActivity forget = host.openNext(login);
		AppHost.type(forget, R.id.forget_pwd_phone, phone);
		return forget;
	}

	private void change(ForgetActivity forget, String code, String pwd1, String pwd2) {
		AppHost.type(forget, R.id.forget_pwd_veri_code, code);
		AppHost.type(forget, R.id.forget_pwd_newpwd1, pwd1);
		AppHost.type(forget, R.id.forget_pwd_newpwd2, pwd2);
		forget.findViewById(R.id.forget_pwd_change).performClick();
		// Idling runs the click's main-looper work, so a message shown locally can be read right
		// after.
		host.idle();
	}

	@Test
	public void smsCodeResetsThePasswordAtTheServer() {
		host.server.addAccount("13800000011", "oldpass1", "赵六");
		ForgetActivity forget = openForget("13800000011");
		forget.findViewById(R.id.forget_pwd_getcode).performClick();
		assertTrue(host.waitFor(() -> host.server.accountMethods.smsCode("13800000011") != null, 10000));
		change(forget, host.server.accountMethods.smsCode("13800000011"), "newpass1", "newpass1");
		assertTrue(host.waitFor(() -> BackendStandIn.md5("newpass1").equals(host.server.findByPhone("13800000011").pwdMd5), 10000));
		assertTrue(host.waitFor(() -> forget.isFinishing(), 10000));
	}

	@Test
	public void checksAndAWrongCodeShowTheirMessageAndKeepThePassword() {
		host.server.addAccount("13800000012", "oldpass2", "钱七");
		String old = host.server.findByPhone("13800000012").pwdMd5;
		// 1380000 has seven digits, too few for a phone number, so asking for a code stops at the
		// format check.
		ForgetActivity forget = openForget("1380000");
		forget.findViewById(R.id.forget_pwd_getcode).performClick();
		host.idle();
		assertEquals("手机号码格式不正确", AppHost.taskMessage());
		AppHost.type(forget, R.id.forget_pwd_phone, "13800000012");
		// "short" has five characters, one fewer than the six the screen requires.
		change(forget, "123456", "short", "short");
		assertEquals("您输入的密码少于6位，请重新输入", AppHost.taskMessage());
		change(forget, "123456", "newpass2", "newpass3");
		assertEquals("两次密码不一致", AppHost.taskMessage());
		forget.findViewById(R.id.forget_pwd_getcode).performClick();
		assertTrue(host.waitFor(() -> host.server.accountMethods.smsCode("13800000012") != null, 10000));
		// Picks a code sure to differ from the real one: 111111 if the real one is 000000, else
		// 000000.
		String wrong = host.server.accountMethods.smsCode("13800000012").equals("000000") ? "111111" : "000000";
		change(forget, wrong, "newpass2", "newpass2");
		assertTrue(host.waitFor(() -> "验证码错误".equals(AppHost.taskMessage()), 10000));
		// Moves the main looper's clock three seconds on, so that a delayed close of the screen
		// would already have run before the check below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(!forget.isFinishing());
		assertEquals(old, host.server.findByPhone("13800000012").pwdMd5);
	}
}
