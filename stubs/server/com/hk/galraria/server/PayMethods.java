// Part of the stand-in for the app's backend (see BackendStandIn): the pay methods the app calls
// (service recharge product and orders, wallet, bank cards, withdrawals, bills, referral profit),
// with the request fields of the app's WebUpData builders and the reply fields its
// WebDataAnalytical parsers read. Paying is a billing service that is not rebuilt: orders stay
// unpaid, and only a test's markPaid pays one (a registration's order too: paying it opens the
// account). Money moves only through the app's own flows (a
// paid recharge extends the service and shares profit up the recommender chain; a withdrawal
// lowers the balance), besides a test's credit.
package com.hk.galraria.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class PayMethods {

    /** billingType values the app's bill list tells apart; anything else shows as 充值. */
    public static final int BILL_PROFIT = 11;
    public static final int BILL_WITHDRAW = 22;
    public static final int BILL_RECHARGE = 33;
    /** payStatus: "6" is paid for the app (its cmd 88 parser and PayNoteAdapter). */
    public static final String PAID = "6";
    public static final String UNPAID = "0";
    /** inOutType */
    private static final int IN = 1;
    private static final int OUT = 2;

    /** The one product: a year of service. */
    private static final String PRODUCT_NAME = "一年服务";
    private static final BigDecimal PRODUCT_PRICE = new BigDecimal("238.00");
    private static final BigDecimal SALE_PRICE = new BigDecimal("198.00");
    /** Share of a paid recharge for the recharged account's recommenders, levels 1 to 3. */
    private static final BigDecimal[] PROFIT_RATES = {
            new BigDecimal("0.10"), new BigDecimal("0.05"), new BigDecimal("0.02")};
    private static final long ORDER_EXPIRE_HOURS = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendStandIn server;
    private final VersionMethods versions;
    /** userId -> the account's wallet, cards and bills */
    private final Map<Long, Wallet> wallets = new HashMap<Long, Wallet>();
    private final List<Order> orders = new ArrayList<Order>();
    private int nextOrderId = 1001;
    private long nextBillId = 300001;
    private long nextCardId = 400001;
    private long nextWithdrawalId = 600001;

    private static final class Wallet {
        BigDecimal balance = money("0");
        final List<Bill> bills = new ArrayList<Bill>();
        final List<Card> cards = new ArrayList<Card>();
        /** profit earned from referrals at levels 1..3 */
        final BigDecimal[] profit = {money("0"), money("0"), money("0")};
    }

    private static final class Order {
        final int id;
        /** who ordered (whose order list shows it) and whose service it extends */
        long owner;
        long recharged;
        final String title;
        final String createTime;
        final String expireTime;
        String payTime = "";
        String payType = "";
        String payStatus = UNPAID;
        /** A registration's order (user/voipRegister): paying it opens the account. */
        Supplier<Account> opens;

        Order(int id, long owner, long recharged, String title, LocalDateTime now) {
            this.id = id;
            this.owner = owner;
            this.recharged = recharged;
            this.title = title;
            this.createTime = TIME.format(now);
            this.expireTime = TIME.format(now.plusHours(ORDER_EXPIRE_HOURS));
        }
    }

    private static final class Bill {
        long id;
        int inOutType;
        int billingType;
        long billingId;
        BigDecimal fee;
        BigDecimal before;
        BigDecimal after;
        String time;
        String platformType;
        long incomeUserId;
        long acceptUserId;
    }

    private static final class Card {
        final long id;
        final String bankCode;
        final String accountName;
        final String bankName;
        final String bankAccount;
        boolean isDefault;

        Card(long id, String bankCode, String accountName, String bankName, String bankAccount) {
            this.id = id;
            this.bankCode = bankCode;
            this.accountName = accountName;
            this.bankName = bankName;
            this.bankAccount = bankAccount;
        }
    }

    PayMethods(BackendStandIn server, VersionMethods versions) {
        this.server = server;
        this.versions = versions;
        server.register("pay", "queryVoipRechargeProd", this::queryVoipRechargeProd);
        server.register("pay", "applyRechargeOrder", this::applyRechargeOrder);
        server.register("pay", "getPaymentOrderList", this::getPaymentOrderList);
        server.register("pay", "getWalletSum", this::getWalletSum);
        server.register("pay", "getBankAccountList", this::getBankAccountList);
        server.register("pay", "addBankAccount", this::addBankAccount);
        server.register("pay", "delBankAccount", this::delBankAccount);
        server.register("pay", "applyWithdrawalsOrder", this::applyWithdrawalsOrder);
        server.register("pay", "getBillingList", this::getBillingList);
        server.register("pay", "getProfitSum", this::getProfitSum);
    }

    // ---- for tests ----

    /**
     * What the billing service reports for a paid order: the order becomes paid, the recharged
     * account's service ends one year after the later of now and its current end, the owner gets
     * a recharge bill, and the recharged account's recommenders (levels 1 to 3) get their profit
     * share in their wallets with a profit bill each.
     */
    public synchronized void markPaid(long orderId) {
        Order order = null;
        for (Order o : orders) {
            if (o.id == orderId) {
                order = o;
            }
        }
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (PAID.equals(order.payStatus)) {
            throw new IllegalStateException("order already paid: " + orderId);
        }
        LocalDateTime now = now();
        order.payStatus = PAID;
        order.payTime = TIME.format(now);
        order.payType = "微信支付";

        Account acc;
        if (order.opens != null) { // the account comes with its year of service
            acc = order.opens.get();
            order.owner = acc.userId;
            order.recharged = acc.userId;
        } else {
            acc = server.findByUserId(order.recharged);
            LocalDateTime end = LocalDateTime.parse(acc.srvCardEndDate, TIME);
            acc.srvCardEndDate = TIME.format((end.isAfter(now) ? end : now).plusYears(1));
            acc.srvCardStatus = "1";
        }

        Wallet owner = wallet(order.owner);
        addBill(owner, OUT, BILL_RECHARGE, order.id, SALE_PRICE, owner.balance, "wechat",
                order.owner, order.recharged);

        long rec = acc.recommender;
        for (int level = 0; level < PROFIT_RATES.length && rec != 0; level++) {
            Account earner = server.findByUserId(rec);
            if (earner == null) {
                break;
            }
            BigDecimal share = SALE_PRICE.multiply(PROFIT_RATES[level]).setScale(2, RoundingMode.HALF_UP);
            Wallet w = wallet(earner.userId);
            BigDecimal before = w.balance;
            w.balance = before.add(share);
            w.profit[level] = w.profit[level].add(share);
            addBill(w, IN, BILL_PROFIT, order.id, share, before, "wallet", acc.userId, earner.userId);
            rec = earner.recommender;
        }
    }

    /** Adds money to the account's wallet (no flow of the app does that; no bill). */
    public synchronized void credit(Account account, String amount) {
        Wallet w = wallet(account.userId);
        w.balance = w.balance.add(money(amount));
    }

    /** The account's wallet balance, "0.00" form. */
    public synchronized String balance(Account account) {
        return wallet(account.userId).balance.toPlainString();
    }

    /** The id of the last order the account made (pay/applyRechargeOrder), or -1. */
    public synchronized long lastOrderId(Account owner) {
        long id = -1;
        for (Order o : orders) {
            if (o.owner == owner.userId) {
                id = o.id;
            }
        }
        return id;
    }

    /** A user/voipRegister registration's order, unpaid; markPaid opens the account with opens. */
    synchronized int registrationOrder(String title, Supplier<Account> opens) {
        Order order = new Order(nextOrderId++, 0, 0, title, now());
        order.opens = opens;
        orders.add(order);
        return order.id;
    }

    /** a registered with b's referral code. */
    public void setRecommender(Account a, Account b) {
        a.recommender = b.userId;
    }

    // ---- recharge orders ----

    /** U, cmd 116: the product and its price. */
    private Reply queryVoipRechargeProd(Request r) {
        Map<String, Object> product = new LinkedHashMap<String, Object>();
        product.put("productName", PRODUCT_NAME);
        product.put("productPrice", PRODUCT_PRICE.toPlainString());
        product.put("salePrice", SALE_PRICE.toPlainString());
        return Reply.ok().put("voipRechargeProduct", product);
    }

    /** S, cmd 119: rechargePhone ("" for the caller, else a registered phone) -> payOrder. */
    private synchronized Reply applyRechargeOrder(Request r) {
        Account acc = server.signedAccount(r);
        String phone = r.str("rechargePhone") == null ? "" : r.str("rechargePhone").trim();
        Account target = phone.isEmpty() ? acc : server.findByPhone(phone);
        if (target == null) {
            return Reply.fail("该手机号未注册");
        }
        Order order = new Order(nextOrderId++, acc.userId, target.userId, PRODUCT_NAME + "充值-" + target.phone, now());
        orders.add(order);
        Map<String, Object> payOrder = new LinkedHashMap<String, Object>();
        payOrder.put("id", order.id);
        payOrder.put("orderFee", PRODUCT_PRICE.toPlainString());
        payOrder.put("totalFee", SALE_PRICE.toPlainString());
        payOrder.put("orderTitle", order.title);
        return Reply.ok().put("retDesc", "订单已生成").put("payOrder", payOrder);
    }

    /** S, cmd 102: pageNo, pageSize -> payOrderList, the caller's orders, newest first. */
    private synchronized Reply getPaymentOrderList(Request r) {
        Account acc = server.signedAccount(r);
        List<Object> rows = new ArrayList<Object>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.owner != acc.userId) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("orderTitle", o.title);
            row.put("id", o.id);
            row.put("totalFee", SALE_PRICE.toPlainString());
            row.put("orderFee", PRODUCT_PRICE.toPlainString());
            row.put("feeType", "CNY");
            row.put("payTime", o.payTime);
            row.put("payType", o.payType);
            row.put("payStatus", o.payStatus);
            row.put("expireTime", o.expireTime);
            row.put("createTime", o.createTime);
            rows.add(row);
        }
        return Reply.ok().put("payOrderList", page(rows, r));
    }

    // ---- wallet and bank cards ----

    /** S, cmd 100: balance. */
    private synchronized Reply getWalletSum(Request r) {
        Account acc = server.signedAccount(r);
        return Reply.ok().put("balance", wallet(acc.userId).balance.toPlainString());
    }

    /**
     * S, cmd 101: pageNo, pageSize -> bankAccountList. Without cards the list is left out: the
     * app's withdrawal screen takes a reply without "bankAccountList" as "no card bound".
     */
    private synchronized Reply getBankAccountList(Request r) {
        Account acc = server.signedAccount(r);
        List<Card> cards = wallet(acc.userId).cards;
        if (cards.isEmpty()) {
            return Reply.ok().put("retDesc", "未绑定银行卡");
        }
        List<Object> rows = new ArrayList<Object>();
        for (Card c : cards) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("bankAccId", String.valueOf(c.id));
            row.put("bankCode", c.bankCode);
            row.put("bankName", c.bankName);
            row.put("bankAccount", c.bankAccount);
            row.put("isDefaut", c.isDefault ? "1" : "0");
            rows.add(row);
        }
        return Reply.ok().put("bankAccountList", page(rows, r));
    }

    /**
     * S, cmd 114: bankCode, accountName, bankName, bankAccount, isDefaut ("1" makes it the
     * default). An account with cards has exactly one default.
     */
    private synchronized Reply addBankAccount(Request r) {
        Account acc = server.signedAccount(r);
        String name = orEmpty(r.str("accountName"));
        String number = orEmpty(r.str("bankAccount"));
        if (name.isEmpty()) {
            return Reply.fail("请输入持卡人姓名");
        }
        if (number.isEmpty()) {
            return Reply.fail("请输入银行卡号");
        }
        Wallet w = wallet(acc.userId);
        Card card = new Card(nextCardId++, orEmpty(r.str("bankCode")), name,
                orEmpty(r.str("bankName")), number);
        if ("1".equals(r.str("isDefaut"))) {
            for (Card c : w.cards) {
                c.isDefault = false;
            }
            card.isDefault = true;
        }
        w.cards.add(card);
        keepOneDefault(w);
        return Reply.ok().put("retDesc", "银行卡已绑定");
    }

    /** S, cmd 115: bankAccId, one of the caller's cards. */
    private synchronized Reply delBankAccount(Request r) {
        Account acc = server.signedAccount(r);
        Wallet w = wallet(acc.userId);
        Card card = card(w, r);
        if (card == null) {
            return Reply.fail("银行卡不存在");
        }
        w.cards.remove(card);
        keepOneDefault(w);
        return Reply.ok().put("retDesc", "银行卡已删除");
    }

    private static void keepOneDefault(Wallet w) {
        for (Card c : w.cards) {
            if (c.isDefault) {
                return;
            }
        }
        if (!w.cards.isEmpty()) {
            w.cards.get(0).isDefault = true;
        }
    }

    private static Card card(Wallet w, Request r) {
        long id = r.num("bankAccId", -1);
        for (Card c : w.cards) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * S, cmd 105: bankAccId (the caller's card), withdrawFee (a number above 0, at most the
     * balance): lowers the balance and adds a withdrawal bill. The app shows retDesc.
     */
    private synchronized Reply applyWithdrawalsOrder(Request r) {
        Account acc = server.signedAccount(r);
        Wallet w = wallet(acc.userId);
        if (card(w, r) == null) {
            return Reply.fail("银行卡不存在");
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(orEmpty(r.str("withdrawFee")).trim());
        } catch (NumberFormatException e) {
            return Reply.fail("提现金额有误");
        }
        if (fee.signum() <= 0 || fee.stripTrailingZeros().scale() > 2) {
            return Reply.fail("提现金额有误");
        }
        if (fee.compareTo(w.balance) > 0) {
            return Reply.fail("余额不足");
        }
        fee = money(fee.toPlainString());
        BigDecimal before = w.balance;
        w.balance = before.subtract(fee);
        addBill(w, OUT, BILL_WITHDRAW, nextWithdrawalId++, fee, before, "bank", acc.userId, acc.userId);
        return Reply.ok().put("retDesc", "提现申请已提交");
    }

    // ---- bills and referral profit ----

    /**
     * S, cmd 98: pageNo, pageSize -> billsList (newest first) with pageNo, pageSize, pageCount
     * and count.
     */
    private synchronized Reply getBillingList(Request r) {
        Account acc = server.signedAccount(r);
        List<Bill> bills = wallet(acc.userId).bills;
        List<Object> rows = new ArrayList<Object>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", String.valueOf(b.id));
            row.put("inOutType", b.inOutType);
            row.put("billingType", b.billingType);
            row.put("billingId", b.billingId);
            row.put("billingFee", b.fee.toPlainString());
            row.put("balanceBefore", b.before.toPlainString());
            row.put("balanceAfter", b.after.toPlainString());
            row.put("billingTime", b.time);
            row.put("platformType", b.platformType);
            row.put("incomeUserId", String.valueOf(b.incomeUserId));
            row.put("acceptUserId", String.valueOf(b.acceptUserId));
            rows.add(row);
        }
        int size = pageSize(r);
        return Reply.ok()
                .put("billsList", page(rows, r))
                .put("pageNo", pageNo(r))
                .put("pageSize", size)
                .put("pageCount", (rows.size() + size - 1) / size)
                .put("count", rows.size());
    }

    /**
     * S, cmd 97 (and cmd 130, which the app sends to this same method): the referral totals
     * (Lv1 = accounts registered with the caller as recommender, Lv2 = theirs, Lv3) and, for
     * cmd 130's parser, the caller's exclusive apk state.
     */
    private synchronized Reply getProfitSum(Request r) {
        Account acc = server.signedAccount(r);
        Wallet w = wallet(acc.userId);
        List<Account> all = server.accounts();
        Set<Long> level = new HashSet<Long>();
        level.add(acc.userId);
        Reply reply = Reply.ok();
        BigDecimal total = money("0");
        for (int i = 0; i < 3; i++) {
            Set<Long> next = new HashSet<Long>();
            for (Account a : all) {
                if (level.contains(a.recommender)) {
                    next.add(a.userId);
                }
            }
            reply.put("Lv" + (i + 1) + "ManTime", next.size());
            reply.put("Lv" + (i + 1) + "Profit", w.profit[i].toPlainString());
            total = total.add(w.profit[i]);
            level = next;
        }
        reply.put("totalProfit", total.toPlainString());
        versions.putApkStatus(reply, acc);
        return reply;
    }

    // ---- helpers ----

    private Wallet wallet(long userId) {
        Wallet w = wallets.get(userId);
        if (w == null) {
            w = new Wallet();
            wallets.put(userId, w);
        }
        return w;
    }

    private void addBill(Wallet w, int inOut, int type, long billingId, BigDecimal fee,
            BigDecimal before, String platform, long incomeUserId, long acceptUserId) {
        Bill b = new Bill();
        b.id = nextBillId++;
        b.inOutType = inOut;
        b.billingType = type;
        b.billingId = billingId;
        b.fee = fee;
        b.before = before;
        b.after = w.balance;
        b.time = TIME.format(now());
        b.platformType = platform;
        b.incomeUserId = incomeUserId;
        b.acceptUserId = acceptUserId;
        w.bills.add(b);
    }

    private static int pageNo(Request r) {
        return (int) Math.max(1, r.num("pageNo", 1));
    }

    private static int pageSize(Request r) {
        return (int) Math.max(1, r.num("pageSize", 10));
    }

    private static List<Object> page(List<Object> rows, Request r) {
        int size = pageSize(r);
        int from = Math.min(rows.size(), (pageNo(r) - 1) * size);
        return new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    }
}
