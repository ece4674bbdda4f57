/*
 * Robolectric tests that drive the wallet screens from a logged-in user centre: withdrawal to a
 * bound bank card, the bill list and its detail screen, and the referral-bonus totals. Each test
 * seeds accounts, balances or recommenders on host.server, then walks the screens with the private
 * helpers. The helpers must run in order: openUser sets the user field that openWallet and
 * rechargeFor read, and each openNext takes the activity started by the click just before it.
 * Assertions check both the shown text and the server state, so a screen change and a balance
 * change are tested together.
 */
package com.hk.galraria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.factory.ViewConst;
import com.hk.galraria.factory.ViewFactory;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.privcenter.BankCardActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.userCentre.UserActivity;
import com.hk.galraria.userCentre.UserReChargeActivity;
import com.hk.galraria.voip.R;
import com.hk.quadadex.wallet.MyWalletAty;
import com.hk.quadadex.wallet.SoftShareMyMoneyActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Card number every added card gets. Its last four digits, 3445, are what the withdrawal
	 * spinner shows in brackets, so changing it changes that expected label too.
	 */
	private static final String CARD = "6222020200112233445";

	private final AppHost host = new AppHost();
	/**
	 * Set only by openUser; openWallet and rechargeFor read it, so they fail with a null user if
	 * openUser was not called first.
	 */
	private UserActivity user;

	@After
	public void stop() {
		host.stop();
	}

	/** Logs in and opens the user centre from Main's title-right. */
	private void openUser(String phone, String pwd) {
		MainActivity main = host.login(phone, pwd);
		// The title's right button leads to the user centre here because the host has logged in;
		// openNext then picks up the activity that click started.
		main.findViewById(R.id.comm_title_right).performClick();
		user = host.openNext(main);
	}

	/** The user centre's wallet entry (hidden by the code, still wired). */
	private MyWalletAty openWallet() {
		user.findViewById(R.id.user_wallet).performClick();
		return host.openNext(user);
	}

	/** The wallet's withdrawal entry, with the card list it asks for on opening answered. */
	private PayWechatWalletActivity openWithdrawal(MyWalletAty wallet) {
		wallet.findViewById(R.id.wechat_wallet_iv).performClick();
		PayWechatWalletActivity withdraw = host.openNext(wallet);
		// The withdrawal screen loads its card list on opening. Answering that load here lets
		// callers start from a settled screen, which for an account with no card shows the bind
		// question.
		host.answer(withdraw, 0);
		return withdraw;
	}

	/** From the withdrawal screen's no-card question to the bank card screen, its list loaded. */
	private BankCardActivity openBankCards(PayWechatWalletActivity withdraw) {
		// Only reached for an account with no card. The yes button leads to the bank card screen,
		// whose own list load is answered next.
		assertEquals("您还未绑定银行卡，是否绑定银行卡？", AppHost.dialogMessage(withdraw));
		host.answer(withdraw, R.id.button_y);
		BankCardActivity bank = host.openNext(withdraw);
		host.answer(bank, 0);
		return bank;
	}

	/** Adds a default card of the bank at the index of the banks array; the list reloads. */
	private void addCard(BankCardActivity bank, String holder, int bankIndex) {
		bank.findViewById(R.id.add_bank_card_layt).performClick();
		AppHost.type(bank, R.id.set_bank_card_man_et, holder);
		((Spinner) bank.findViewById(R.id.set_bank_card_sp)).setSelection(bankIndex);
		// A spinner reports its selection through the main looper, so idle runs before the card
		// number is typed.
		host.idle();
		AppHost.type(bank, R.id.set_bank_card_num_et, CARD);
		((CheckBox) bank.findViewById(R.id.set_def_card_cb)).setChecked(true);
		bank.findViewById(R.id.set_bank_card_submit_layt).performClick();
		// Two replies follow the submit, the add and then the list it reloads, and both must be
		// settled before the list is read.
		host.answer(bank, 0);
		host.answer(bank, 0);
	}

	/** Binds a card through the no-card question and comes back to the withdrawal, which lists it. */
	private PayWechatWalletActivity withdrawalWithACard(MyWalletAty wallet) {
		PayWechatWalletActivity withdraw = openWithdrawal(wallet);
		BankCardActivity bank = openBankCards(withdraw);
		// Index 2 of the banks array; aWithdrawalLowersTheBalanceAndAddsABill expects that bank's
		// name in the card spinner label.
		addCard(bank, "赵六", 2);
		bank.findViewById(R.id.comm_title_left).performClick();
		// Back on the withdrawal screen, its card list loads again; answering that load is what
		// puts the new card in the spinner.
		host.returnTo(withdraw);
		host.answer(withdraw, 0);
		return withdraw;
	}

	/** Orders a recharge for another registered phone from the user centre and leaves it unpaid. */
	private void rechargeFor(String phone) {
		user.findViewById(R.id.user_recharge).performClick();
		UserReChargeActivity recharge = host.openNext(user);
		recharge.findViewById(R.id.recharge_layt).performClick();
		PayServRechargeActivity serv = host.openNext(recharge);
		host.answer(serv, 0);
		// Choosing "other" makes the order go to the given phone; the same number fills both the
		// phone field and the check field.
		serv.findViewById(R.id.choose_recharge_other_rb).performClick();
		AppHost.type(serv, R.id.recharge_input_phone_num_et, phone);
		AppHost.type(serv, R.id.recharge_input_check_num_et, phone);
		serv.findViewById(R.id.recharge_add_order_btn).performClick();
		// The order is placed but left unpaid: the payment screen it opens is closed from its
		// title's left button, so the tests mark the order paid on the server themselves.
		host.answer(serv, 0);
		host.openNext(serv).findViewById(R.id.comm_title_left).performClick();
	}

	/** The wallet's bills entry, its list loaded. */
	private PayPaymentDetailListsActivity openBills(MyWalletAty wallet) {
		wallet.findViewById(R.id.payment_details_iv).performClick();
		PayPaymentDetailListsActivity bills = host.openNext(wallet);
		host.answer(bills, 0);
		return bills;
	}

	@Test
	public void theWalletLeadsToWithdrawalBillsAndTheReferralBonus() {
		host.server.addAccount("13800000051", "wallet51", "孙一");
		openUser("13800000051", "wallet51");
		MyWalletAty wallet = openWallet();
		// The two arrays pair by index: each icon must start the screen at the same position.
		int[] icons = { R.id.wechat_wallet_iv, R.id.payment_details_iv, R.id.share_soft_my_money_iv };
		Class<?>[] screens = { PayWechatWalletActivity.class, PayPaymentDetailListsActivity.class, SoftShareMyMoneyActivity.class };
		for (int i = 0; i < icons.length; i++) {
			wallet.findViewById(icons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each loop step sees only
			// its own click's screen. Nothing is opened; only the target class is checked.
			assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aWithdrawalLowersTheBalanceAndAddsABill() {
		Account me = host.server.addAccount("13800000052", "wallet52", "孙二");
		// credit takes the amount as a two-decimal string, the same form balance returns.
		host.server.payMethods.credit(me, "100.00");
		openUser("13800000052", "wallet52");
		MyWalletAty wallet = openWallet();
		PayWechatWalletActivity withdraw = withdrawalWithACard(wallet);
		assertEquals("中国银行(3445)", ((TextView) ((Spinner) withdraw.findViewById(R.id.bank_card_sp)).getSelectedView()).getText().toString());
		// The title's right button sends a request that is answered before the amount hint is
		// read, since the hint shows the balance.
		withdraw.findViewById(R.id.comm_title_right).performClick();
		host.answer(withdraw, 0);
		EditText amount = (EditText) withdraw.findViewById(R.id.wechat_wallet_money_et);
		assertEquals("可提现的金额:100.00元", amount.getHint().toString());
		amount.setText("30");
		withdraw.findViewById(R.id.wechat_wallet_submit_btn).performClick();
		host.answer(withdraw, 0);
		// 30 withdrawn from the 100.00 credited leaves 70.00 on the server.
		assertEquals("70.00", host.server.payMethods.balance(me));

		withdraw.findViewById(R.id.comm_title_left).performClick();
		ListView bills = (ListView) openBills(wallet).findViewById(R.id.payment_details_lv);
		// The withdrawal is the account's only bill, shown as a negative amount: -30.00.
		assertEquals(1, bills.getCount());
		assertEquals("提现", AppHost.text(host.shown(bills, 0), R.id.payment_title_tv));
		assertEquals("-30.00", AppHost.text(host.shown(bills, 0), R.id.payment_money_tv));
	}

	@Test
	public void withdrawalChecksShowTheirMessage() {
		Account me = host.server.addAccount("13800000053", "wallet53", "孙三");
		host.server.payMethods.credit(me, "100.00");
		openUser("13800000053", "wallet53");
		MyWalletAty wallet = openWallet();
		PayWechatWalletActivity none = openWithdrawal(wallet);
		// Declining the bind question leaves a withdrawal screen with no card.
		host.answer(none, R.id.button_n);
		// The submit button is not clickable, yet performClick still runs its click listener,
		// which shows the no-card message.
		assertTrue(!none.findViewById(R.id.wechat_wallet_submit_btn).isClickable());
		none.findViewById(R.id.wechat_wallet_submit_btn).performClick();
		assertEquals("未选择银行卡，请选择银行卡", AppHost.dialogMessage(none));
		host.answer(none, 0);
		none.findViewById(R.id.comm_title_left).performClick();

		PayWechatWalletActivity withdraw = withdrawalWithACard(wallet);
		withdraw.findViewById(R.id.wechat_wallet_submit_btn).performClick();
		assertEquals("请输入提现金额", AppHost.dialogMessage(withdraw));
		host.answer(withdraw, 0);
		// 100.01 is one cent over the 100.00 credited. The refusal comes back as the tip of the
		// answered reply, and the balance stays unchanged.
		AppHost.type(withdraw, R.id.wechat_wallet_money_et, "100.01");
		withdraw.findViewById(R.id.wechat_wallet_submit_btn).performClick();
		assertEquals("余额不足", AppHost.text(host.answer(withdraw, 0), R.id.textview_tipmess));
		assertEquals("100.00", host.server.payMethods.balance(me));
	}

	@Test
	public void aCardAddedIsListedAndALongPressDeletesIt() {
		host.server.addAccount("13800000054", "wallet54", "孙四");
		openUser("13800000054", "wallet54");
		BankCardActivity bank = openBankCards(openWithdrawal(openWallet()));
		addCard(bank, "赵六", 3);
		ListView list = (ListView) bank.findViewById(R.id.show_bank_card_lv);
		assertEquals(1, list.getCount());
		View row = host.shown(list, 0);
		assertEquals("中国建设银行", AppHost.text(row, R.id.bank_name_tv));
		assertEquals(CARD, AppHost.text(row, R.id.bank_card_tv));

		// The long-press listener is called directly with the first row, its position and its id.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, list.getItemIdAtPosition(0));
		assertEquals("是否删除此银行卡？", AppHost.dialogMessage(bank));
		// Yes, then two replies, the delete and the reload of the list, after which the list is
		// empty.
		host.answer(bank, R.id.button_y);
		host.answer(bank, 0);
		host.answer(bank, 0);
		assertEquals(0, list.getCount());
	}

	@Test
	public void billsShowTheirKindAndSignedAmountAndOneBillItsDetail() {
		Account me = host.server.addAccount("13800000055", "wallet55", "孙五");
		Account friend = host.server.addAccount("13800000056", "wallet56", "孙六");
		// me is set as friend's recommender, so a paid recharge for friend's phone gives me a
		// bonus bill.
		host.server.payMethods.setRecommender(friend, me);
		openUser("13800000055", "wallet55");
		rechargeFor("13800000056");
		// Marking the last order of me paid on the server is what produces the bonus bill next to
		// the recharge.
		host.server.payMethods.markPaid(host.server.payMethods.lastOrderId(me));
		MyWalletAty wallet = openWallet();
		PayPaymentDetailListsActivity screen = openBills(wallet);
		ListView bills = (ListView) screen.findViewById(R.id.payment_details_lv);
		// Two bills: row 0 is the bonus with +19.80, row 1 is the recharge.
		assertEquals(2, bills.getCount());
		assertEquals("分润", AppHost.text(host.shown(bills, 0), R.id.payment_title_tv));
		assertEquals("+19.80", AppHost.text(host.shown(bills, 0), R.id.payment_money_tv));
		assertEquals("充值", AppHost.text(host.shown(bills, 1), R.id.payment_title_tv));

		// Clicking row 0 opens a detail screen whose list holds just that one bill, with the same
		// time as the row.
		bills.performItemClick(host.shown(bills, 0), 0, 0);
		PayPaymentDetailsActivity one = host.openNext(screen);
		ListView detail = (ListView) one.findViewById(R.id.payment_details_lv);
		assertEquals(1, detail.getCount());
		assertEquals("分润", AppHost.text(host.shown(detail, 0), R.id.payment_title_tv));
		assertEquals("+19.80", AppHost.text(host.shown(detail, 0), R.id.payment_money_tv));
		assertEquals(AppHost.text(host.shown(bills, 0), R.id.payment_time_tv), AppHost.text(host.shown(detail, 0), R.id.payment_time_tv));

		// The factory's second bill-list form is laid over the screen and loads on its own;
		// waitFor polls up to 10000 ms until its first row shows the bonus.
		View form = ViewFactory.create(screen, ViewConst.PAYMENT_DETAILS2);
		screen.addContentView(form, new ViewGroup.LayoutParams(-1, -1));
		final ListView formBills = (ListView) form.findViewById(R.id.payment_details_lv);
		assertTrue(host.waitFor(() -> "分润".equals(AppHost.text(host.shown(formBills, 0), R.id.payment_title_tv)), 10000));
		formBills.performItemClick(host.shown(formBills, 0), 0, 0);
		// Its item click also opens a detail screen from the same activity, showing the bonus
		// amount.
		ListView formDetail = (ListView) host.openNext(screen).findViewById(R.id.payment_details_lv);
		assertTrue(formDetail.getCount() > 0);
		assertEquals("+19.80", AppHost.text(host.shown(formDetail, 0), R.id.payment_money_tv));
	}

	@Test
	public void theReferralBonusShowsTheTotalsByLevel() {
		Account me = host.server.addAccount("13800000057", "wallet57", "孙七");
		Account second = host.server.addAccount("13800000058", "wallet58", "孙八");
		Account third = host.server.addAccount("13800000059", "wallet59", "孙九");
		// Chain: me recommended second, second recommended third. The recharge is for third's
		// phone, so me is two levels above the payer.
		host.server.payMethods.setRecommender(second, me);
		host.server.payMethods.setRecommender(third, second);
		openUser("13800000057", "wallet57");
		rechargeFor("13800000059");
		host.server.payMethods.markPaid(host.server.payMethods.lastOrderId(me));
		MyWalletAty wallet = openWallet();
		wallet.findViewById(R.id.share_soft_my_money_iv).performClick();
		SoftShareMyMoneyActivity money = host.openNext(wallet);
		host.answer(money, 0);
		// All of the 9.90 sits on the second-level line; the first-level line counts one person
		// with no bonus, and the third level is empty.
		assertEquals("9.90", AppHost.text(money, R.id.recommend_total_money_tv));
		assertEquals("1人次，获得奖金0.00元", AppHost.text(money, R.id.recommend_one_money_tv));
		assertEquals("1人次，获得奖金9.90元", AppHost.text(money, R.id.recommend_two_money_tv));
		assertEquals("0人次，获得奖金0.00元", AppHost.text(money, R.id.recommend_three_money_tv));
	}
}
