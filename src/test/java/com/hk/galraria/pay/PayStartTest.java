package com.hk.galraria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.app.PrentView;
import com.hk.galraria.factory.ViewConst;
import com.hk.galraria.register.NormalRegActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class PayStartTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Registers with the recommender of the app's code file (the first account) on the register
	 * screen (started by its own intent over the launcher); returns the pay screen it opens.
	 */
	private PayStartActivity register(String phone, String pwd) {
		host.launch();
		final NormalRegActivity reg = host.open(new Intent(RuntimeEnvironment.getApplication(), NormalRegActivity.class));
		assertTrue(host.waitFor(() -> !AppHost.text(reg, R.id.register_invite).isEmpty(), 10000));
		AppHost.type(reg, R.id.register_phone, phone);
		final ImageView image = (ImageView) reg.findViewById(R.id.register_getcode);
		assertTrue(host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 10000));
		AppHost.type(reg, R.id.register_code, host.server.accountMethods.imageCode(phone));
		AppHost.type(reg, R.id.register_pwd1, pwd);
		AppHost.type(reg, R.id.register_pwd2, pwd);
		((CheckBox) reg.findViewById(R.id.login_accept)).setChecked(true);
		reg.findViewById(R.id.register_start).performClick();
		assertTrue(host.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null, 10000));
		return host.openNext(reg);
	}

	@Test
	public void payingAfterRegisteringShowsTheOrderAndItsStepsAndStaysUnpaid() {
		host.server.addAccount("13900000030", "secret30", "推荐人乙");
		PayStartActivity pay = register("13900000031", "secret31");
		assertEquals("13900000031", text(pay.findViewById(R.id.body), R.id.pay_accounts));
		assertEquals("198.00", text(pay.findViewById(R.id.body), R.id.pay_money));
		pay.findViewById(R.id.pay_start).performClick();
		host.idle();
		assertNull(shadowOf(pay).getNextStartedActivity());

		// The pay steps, as the screen's own view factory makes them.
		PrentView order = pay.setBodyView(pay.createView(ViewConst.PAY_ORDER));
		assertEquals("开通服务", text(order, R.id.pay_order_title_tv));
		assertEquals("198.00", text(order, R.id.pay_order_money_tv));
		assertTrue(!text(order, R.id.pay_order_time_tv).isEmpty());
		order.findViewById(R.id.wechat_pay_order_btn).performClick();
		host.idle();
		assertEquals("支付未完成：本应用未接入微信支付，订单仍为未支付", AppHost.taskMessage());

		PrentView check = pay.setBodyView(pay.createView(ViewConst.RECHARGE_ONLINE));
		assertEquals("开通服务", text(check, R.id.check_order_title_tv));
		PrentView succeed = pay.setBodyView(pay.createView(ViewConst.VIEW_PAY_SUCCEED));
		assertEquals("900001", text(succeed, R.id.pay_succeed_ifengstar_id));
		assertEquals("", text(succeed, R.id.pay_succeed_wechat_pay_state));

		final List<Integer> events = new ArrayList<Integer>();
		int[][] steps = { { ViewConst.VIEW_PAY_CANCEL, R.id.pay_cancel_register, R.id.pay_cancel_login },
				{ ViewConst.VIEW_PAY_FAIL, R.id.pay_fail_re_register, R.id.pay_fail_login } };
		for (int[] step : steps) {
			PrentView view = pay.setBodyView(pay.createView(step[0]));
			view.setViewEventLinster(nEvent -> events.add(nEvent));
			view.findViewById(step[1]).performClick();
			view.findViewById(step[2]).performClick();
		}
		assertEquals(Arrays.asList(ViewConst.PAY_CANCEL_REGISTER, ViewConst.PAY_CANCEL_LOGIN,
				ViewConst.PAY_FAIL_REGISTER, ViewConst.PAY_FAIL_LOGIN), events);
		assertNull(host.server.findByPhone("13900000031"));
	}
}
