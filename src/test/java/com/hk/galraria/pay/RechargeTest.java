/*
 * Covers recharging from the user centre for a logged-in account. The helpers chain login, user
 * centre, recharge menu, recharge screen and order form, and each screen is reached with openNext
 * from the one before it. An order opens PayCheckOrderActivity, and paying there leaves the order
 * unpaid. So the tests mark orders paid through the server's payMethods, then check that the
 * recharge menu shows the moved end date and the history shows the new state. Other tests cover
 * the phone-field checks, and check that more than ten orders are all listed.
 */
package com.hk.galraria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;

import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.server.BackendStandIn;
import com.hk.galraria.userCentre.UserActivity;
import com.hk.galraria.userCentre.UserReChargeActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/** Logs in and opens the user centre from Main's title-right. */
	private UserActivity openUser(String phone, String pwd) {
		MainActivity main = host.login(phone, pwd);
		main.findViewById(R.id.comm_title_right).performClick();
		return host.openNext(main);
	}

	/** The user centre's recharge entry. */
	private UserReChargeActivity openRecharge(UserActivity user) {
		user.findViewById(R.id.user_recharge).performClick();
		return host.openNext(user);
	}

	/** The recharge screen, with the product query it makes on opening answered. */
	private PayServRechargeActivity openServRecharge(UserReChargeActivity recharge) {
		recharge.findViewById(R.id.recharge_layt).performClick();
		PayServRechargeActivity serv = host.openNext(recharge);
		host.answer(serv, 0);
		return serv;
	}

	/** Types the phone twice and sends the order; returns the check-order screen it opens. */
	private PayCheckOrderActivity order(PayServRechargeActivity serv, String phone) {
		AppHost.type(serv, R.id.recharge_input_phone_num_et, phone);
		// Both fields take the same number so that the match check passes.
		AppHost.type(serv, R.id.recharge_input_check_num_et, phone);
		serv.findViewById(R.id.recharge_add_order_btn).performClick();
		host.answer(serv, 0);
		// A successful order closes the form before the check screen opens.
		assertTrue(serv.isFinishing());
		return host.openNext(serv);
	}

	@Test
	public void rechargingForAnotherOrForMeMakesTheOrderAndAPaidOneMovesTheEndDate() {
		Account me = host.server.addAccount("13800000041", "payme41", "钱一");
		host.server.addAccount("13800000042", "payme42", "钱二");
		// The end date from before any payment is kept to compare against later.
		String end = me.srvCardEndDate;
		UserActivity user = openUser("13800000041", "payme41");
		UserReChargeActivity recharge = openRecharge(user);
		assertEquals(end, AppHost.text(recharge, R.id.recharge_time_tv));

		PayServRechargeActivity serv = openServRecharge(recharge);
		assertEquals("一年服务费（元）：198.00", AppHost.text(serv, R.id.show_order_fee_tv));
		// Choosing recharge-for-other lets the order name a different registered account.
		serv.findViewById(R.id.choose_recharge_other_rb).performClick();
		PayCheckOrderActivity check = order(serv, "13800000042");
		assertEquals("一年服务充值-13800000042", AppHost.text(check, R.id.check_order_title_tv));
		assertEquals("13800000042", AppHost.text(check, R.id.recharge_user_num_tv));
		// Backing out of the check screen returns to the recharge menu for the second order.
		check.findViewById(R.id.comm_title_left).performClick();

		serv = openServRecharge(recharge);
		// Opened again without choosing other, the phone field is already filled with the user's
		// own number.
		assertEquals("13800000041", AppHost.text(serv, R.id.recharge_input_phone_num_et));
		check = order(serv, "13800000041");
		assertEquals("一年服务充值-13800000041", AppHost.text(check, R.id.check_order_title_tv));
		assertEquals("198.00", AppHost.text(check, R.id.check_order_money_tv));
		assertEquals("13800000041", AppHost.text(check, R.id.recharge_user_num_tv));
		// The WeChat button cannot complete the payment, so the order stays unpaid and the end
		// date is unchanged.
		check.findViewById(R.id.wechat_pay_check_btn).performClick();
		assertEquals("支付未完成：本应用未接入微信支付，订单仍为未支付", AppHost.dialogMessage(check));
		host.answer(check, 0);
		assertEquals(end, me.srvCardEndDate);

		// Only marking the latest order of me paid on the server moves the end date.
		host.server.payMethods.markPaid(host.server.payMethods.lastOrderId(me));
		check.findViewById(R.id.comm_title_left).performClick();
		recharge.findViewById(R.id.comm_title_left).performClick();
		UserReChargeActivity again = openRecharge(user);
		// The reopened menu queries again, and once that query is answered its time field shows
		// the new end date.
		host.answer(again, 0);
		assertNotEquals(end, me.srvCardEndDate);
		assertEquals(me.srvCardEndDate, AppHost.text(again, R.id.recharge_time_tv));
	}

	@Test
	public void rechargeChecksShowTheirMessageAndMakeNoOrder() {
		Account me = host.server.addAccount("13800000043", "payme43", "钱三");
		PayServRechargeActivity serv = openServRecharge(openRecharge(openUser("13800000043", "payme43")));
		serv.findViewById(R.id.choose_recharge_other_rb).performClick();
		// Choosing other leaves the phone field empty, so the first case starts from an empty
		// field.
		assertEquals("", AppHost.text(serv, R.id.recharge_input_phone_num_et));
		// Each case is the phone, its repeat and the expected message: empty, ten digits, missing
		// repeat, and mismatch.
		String[][] cases = {
				{ "", "", "手机号码不能为空" },
				{ "1380000004", "1380000004", "手机号码格式不正确" },
				{ "13800000044", "", "请再次输入手机号码" },
				{ "13800000044", "13800000045", "两次输入的手机号码不一致" } };
		for (String[] c : cases) {
			AppHost.type(serv, R.id.recharge_input_phone_num_et, c[0]);
			AppHost.type(serv, R.id.recharge_input_check_num_et, c[1]);
			serv.findViewById(R.id.recharge_add_order_btn).performClick();
			assertEquals(c[2], AppHost.dialogMessage(serv));
			host.answer(serv, 0);
		}
		AppHost.type(serv, R.id.recharge_input_phone_num_et, "13800000049");
		AppHost.type(serv, R.id.recharge_input_check_num_et, "13800000049");
		serv.findViewById(R.id.recharge_add_order_btn).performClick();
		// A well-formed but unregistered number passes the local checks, reaches the server, and
		// comes back as a tip.
		assertEquals("该手机号未注册", AppHost.text(host.answer(serv, 0), R.id.textview_tipmess));
		// lastOrderId returns -1 for me, which shows that none of these attempts made an order.
		assertEquals(-1, host.server.payMethods.lastOrderId(me));
		// Rejected attempts keep the form open.
		assertTrue(!serv.isFinishing());
	}

	@Test
	public void historyListsTheOrdersWithTheirStateAndRefreshes() {
		Account me = host.server.addAccount("13800000046", "payme46", "钱六");
		UserReChargeActivity recharge = openRecharge(openUser("13800000046", "payme46"));
		// with ten made before, more orders than the server's default page of ten
		for (int i = 0; i < 10; i++) {
			// appSecret is the md5 of the request fields with pwdMd5 appended, and rechargePhone
			// is left empty in these ten orders.
			String sign = BackendStandIn.md5("rechargePhone=&userId=" + me.userId + me.pwdMd5);
			host.server.dispatch("a=pay&m=applyRechargeOrder&arg={\"rechargePhone\":\"\",\"userId\":\"" + me.userId
					+ "\",\"appSecret\":\"" + sign + "\"}");
		}
		// The eleventh order is made through the app, and then its check screen is closed.
		order(openServRecharge(recharge), "13800000046").findViewById(R.id.comm_title_left).performClick();
		recharge.findViewById(R.id.recharge_note_layt).performClick();
		PayRechargeNoteActivity note = host.openNext(recharge);
		host.answer(note, 0);
		ListView list = (ListView) note.findViewById(R.id.recharge_note_lv);
		// All 11 orders are listed, one more than the server's default page of ten.
		assertEquals(11, list.getCount());
		// Row 0 is the order made through the app, whose title names the phone it recharged.
		View row = host.shown(list, 0);
		assertEquals("一年服务充值-13800000046", AppHost.text(row, R.id.recharge_title_tv));
		assertEquals("198.00", AppHost.text(row, R.id.recharge_money_tv));
		assertEquals("未支付", AppHost.text(row, R.id.recharge_order_state_tv));

		host.server.payMethods.markPaid(host.server.payMethods.lastOrderId(me));
		// title-right refreshes the history, and its query is answered before row 0 is read again.
		note.findViewById(R.id.comm_title_right).performClick();
		host.answer(note, 0);
		row = host.shown(list, 0);
		assertEquals("已支付", AppHost.text(row, R.id.recharge_order_state_tv));
		// The paid row now also shows WeChat as its payment type.
		assertEquals("微信支付", AppHost.text(row, R.id.recharge_type_tv));
	}
}
