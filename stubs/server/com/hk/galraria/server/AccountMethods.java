// Part of the stand-in for the app's backend (see BackendStandIn): the account methods the app
// calls (registration, image codes, SMS codes, passwords, bound phones, service end date), with
// the request and reply fields of the app's WebUpData builders and WebDataAnalytical parsers.
// Image codes are PNGs drawn with the code; SMS codes are kept here instead of being texted, and
// a test reads them with smsCode. Registration by user/voipRegister starts a pay order (PayMethods)
// that stays unpaid (billing is not rebuilt): only a test's markPaid pays it, which opens the
// account; user/getPreUserInfo tells the app whether it has.
package com.hk.galraria.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class AccountMethods {

    /** Image code characters: digits and capitals without 0/O, 1/I/L. */
    private static final String CODE_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
    /** What a user/voipRegister order costs (yuan): a year of service. */
    private static final String REGISTER_FEE = "198.00";
    private static final long PAY_EXPIRE_MILLIS = 2 * 60 * 60 * 1000L;

    private final BackendStandIn server;
    private final Random random = new Random();
    /** phone -> the last image code drawn for it (register and login codes apart). */
    private final Map<String, String> registerCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> loginCodes = new ConcurrentHashMap<String, String>();
    /** phone -> the last SMS code the server would have texted to it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** phone -> the user/voipRegister registration waiting for its (unpaid) order. */
    private final Map<String, PreUser> preUsers = new ConcurrentHashMap<String, PreUser>();
    private final AtomicLong nextPreUserId = new AtomicLong(900001);

    /** A registration by user/voipRegister with its pay order. */
    private static final class PreUser {
        final long preUserId;
        final String phone;
        final String name;
        final String pwdMd5;
        /** The recommender's userId, or 0. */
        final long recommUserId;
        /** Its PayMethods order; the app checks the registration with it and postTime. */
        String ifengPayId;
        final String postTime;
        /** The account paying the order opened; null while unpaid. */
        volatile Account account;
        final String payExpireTime;
        final String orderTitle;
        final String orderMemo;
        final String orderFee;

        PreUser(long preUserId, String phone, String name, String pwdMd5, long recommUserId,
                String postTime, String payExpireTime) {
            this.preUserId = preUserId;
            this.phone = phone;
            this.name = name;
            this.pwdMd5 = pwdMd5;
            this.recommUserId = recommUserId;
            this.postTime = postTime;
            this.payExpireTime = payExpireTime;
            this.orderTitle = "开通服务";
            this.orderMemo = "手机号" + phone + "开通一年服务";
            this.orderFee = REGISTER_FEE;
        }
    }

    AccountMethods(BackendStandIn server) {
        this.server = server;
        server.registerPath("/registerVeriCode.do", ex -> imageCode(ex, registerCodes));
        server.registerPath("/loginVeriCode.do", ex -> imageCode(ex, loginCodes));
        server.register("user", "voCardRegister", this::voCardRegister);
        server.register("user", "voipRegister", this::voipRegister);
        server.register("user", "getPreUserInfo", this::getPreUserInfo);
        server.register("pay", "getRecUser", this::getRecUser);
        server.register("user", "askPhoneVeriCode", this::askPhoneVeriCode);
        server.register("user", "resetPwd", this::resetPwd);
        server.register("user", "upPwd", this::upPwd);
        server.register("user", "changeMobilePhone", this::changeMobilePhone);
        server.register("user", "getUserInfo", this::getUserInfo);
    }

    // ---- for tests ----

    /** The register image code last drawn for the phone (registerVeriCode.do), or null. */
    public String imageCode(String phone) {
        return registerCodes.get(phone);
    }

    /** The SMS code last "texted" to the phone (user/askPhoneVeriCode), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- image codes ----

    /** GET ...VeriCode.do?no=<phone>&postTime=<t>: a new code for the phone, as a PNG. */
    private void imageCode(HttpExchange ex, Map<String, String> codes) throws IOException {
        String phone = BackendStandIn.query(ex.getRequestURI().getRawQuery()).get("no");
        if (phone == null || phone.isEmpty()) {
            BackendStandIn.respond(ex, 400, "text/plain; charset=UTF-8",
                    "no phone".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder sb = new StringBuilder();
        synchronized (random) {
            for (int i = 0; i < 4; i++) {
                sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
        }
        String code = sb.toString();
        codes.put(phone, code);
        BackendStandIn.respond(ex, 200, "image/png", png(code));
    }

    private static byte[] png(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 26));
        g.setColor(Color.BLACK);
        FontMetrics fm = g.getFontMetrics();
        int x = (img.getWidth() - fm.stringWidth(code)) / 2;
        int y = (img.getHeight() - fm.getHeight()) / 2 + fm.getAscent();
        g.drawString(code, x, y);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    /** The register image code for the phone matches (letter case aside). */
    private boolean imageCodeMatches(String phone, String typed) {
        String code = phone == null ? null : registerCodes.get(phone);
        return code != null && typed != null && code.equalsIgnoreCase(typed.trim());
    }

    // ---- registration ----

    /**
     * U, cmd 128: mobilePhone, cardCode, pwd/confirmPwd (MD5), imgVeriCode, isAccepteSrv, name.
     * The service card pays, so no order is opened: the order fields go back empty.
     */
    private Reply voCardRegister(Request r) {
        String phone = r.str("mobilePhone");
        String pwd = r.str("pwd");
        if (!imageCodeMatches(phone, r.str("imgVeriCode"))) {
            return Reply.fail("验证码错误");
        }
        if (pwd == null || pwd.isEmpty() || !pwd.equals(r.str("confirmPwd"))) {
            return Reply.fail("两次密码不一致");
        }
        String name = r.str("name") == null ? "" : r.str("name");
        Account acc = server.createAccount(phone, pwd, name);
        if (acc == null) {
            return Reply.fail("该手机号已注册");
        }
        registerCodes.remove(phone);
        String card = r.str("cardCode");
        if (card != null && !card.isEmpty()) {
            acc.srvCardNo = card;
        }
        return Reply.ok()
                .put("retDesc", "注册成功")
                .put("preUserId", String.valueOf(acc.userId))
                .put("ifengPayId", "")
                .put("thirdPrePayId", "")
                .put("payExpireTime", "")
                .put("ip", clientIp())
                .put("orderTitle", "")
                .put("orderMemo", "")
                .put("orderFee", "0.00")
                .put("nickName", acc.name)
                .put("SrvCardStartDate", acc.srvCardStartDate)
                .put("SrvCardEndDate", acc.srvCardEndDate)
                .put("remainingDays", acc.remainingDays())
                .put("userId", acc.userId)
                .put("macId", acc.macId)
                .put("mobilePhone", acc.phone)
                .put("phone1", acc.phone1);
    }

    /**
     * U, cmd 87: mobilePhone, imgVeriCode, name, pwd/confirmPwd (MD5), recCode (a recommender's
     * referral code, may be empty), postTime, isAccepteSrv. Opens the registration's pay order.
     */
    private Reply voipRegister(Request r) {
        String phone = r.str("mobilePhone");
        String pwd = r.str("pwd");
        if (!imageCodeMatches(phone, r.str("imgVeriCode"))) {
            return Reply.fail("验证码错误");
        }
        if (server.findByPhone(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (pwd == null || pwd.isEmpty() || !pwd.equals(r.str("confirmPwd"))) {
            return Reply.fail("两次密码不一致");
        }
        String recCode = r.str("recCode");
        long recommUserId = 0;
        if (recCode != null && !recCode.trim().isEmpty()) {
            Account rec = findByReferralCode(recCode.trim());
            if (rec == null) {
                return Reply.fail("推荐人不存在");
            }
            recommUserId = rec.userId;
        }
        registerCodes.remove(phone);
        String expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + PAY_EXPIRE_MILLIS));
        PreUser pre = new PreUser(nextPreUserId.getAndIncrement(), phone,
                r.str("name") == null ? "" : r.str("name"), pwd, recommUserId, r.str("postTime"), expire);
        pre.ifengPayId = String.valueOf(server.payMethods.registrationOrder(pre.orderTitle, () -> open(pre)));
        preUsers.put(phone, pre);
        return Reply.ok()
                .put("retDesc", "请支付开通服务")
                .put("preUserId", String.valueOf(pre.preUserId))
                .put("ifengPayId", pre.ifengPayId)
                .put("thirdPrePayId", "pre" + pre.ifengPayId)
                .put("payExpireTime", pre.payExpireTime)
                .put("ip", clientIp())
                .put("orderTitle", pre.orderTitle)
                .put("orderMemo", pre.orderMemo)
                .put("orderFee", pre.orderFee);
    }

    /** Paying a registration's order opens its account. */
    private Account open(PreUser pre) {
        Account acc = server.createAccount(pre.phone, pre.pwdMd5, pre.name);
        acc.recommender = pre.recommUserId;
        pre.account = acc;
        return acc;
    }

    /**
     * U, cmd 88 (the app's cmd 37): ifengPayId and postTime of a registration. Refused while its
     * order is unpaid; once paid, the account it opened.
     */
    private Reply getPreUserInfo(Request r) {
        for (PreUser pre : preUsers.values()) {
            if (pre.ifengPayId.equals(r.str("ifengPayId")) && pre.postTime != null && pre.postTime.equals(r.str("postTime"))) {
                Account acc = pre.account;
                if (acc == null) {
                    return Reply.fail("订单未支付");
                }
                return Reply.ok()
                        .put("userId", String.valueOf(acc.userId))
                        .put("ifengPayId", pre.ifengPayId)
                        .put("thirdPayId", "wx" + pre.ifengPayId)
                        .put("payStatus", PayMethods.PAID)
                        .put("srvStartTime", acc.srvCardStartDate)
                        .put("srvEndTime", acc.srvCardEndDate);
            }
        }
        return Reply.fail("注册信息不存在");
    }

    /** U, cmd 104: recCode -> recName. */
    private Reply getRecUser(Request r) {
        String recCode = r.str("recCode");
        Account rec = recCode == null ? null : findByReferralCode(recCode.trim());
        if (rec == null) {
            return Reply.fail("推荐人不存在");
        }
        return Reply.ok().put("recName", rec.name);
    }

    private Account findByReferralCode(String code) {
        for (Account acc : server.accounts()) {
            if (acc.referralCode().equals(code)) {
                return acc;
            }
        }
        return null;
    }

    /** Every call reaches the stand-in over loopback. */
    private static String clientIp() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    // ---- SMS codes and passwords ----

    /**
     * smsType 1 (U, forgotten password): mobilePhone, which must be registered. smsType 2 (S,
     * change a bound phone): the request names no number, so the code goes to the account's
     * mobile phone.
     */
    private Reply askPhoneVeriCode(Request r) {
        String type = r.str("smsType");
        String phone;
        if ("1".equals(type)) {
            phone = r.str("mobilePhone");
            if (phone == null || server.findByPhone(phone) == null) {
                return Reply.fail("该手机号未注册");
            }
        } else if ("2".equals(type)) {
            phone = server.signedAccount(r).phone;
        } else {
            return Reply.fail("短信类型错误");
        }
        StringBuilder sb = new StringBuilder();
        synchronized (random) {
            for (int i = 0; i < 6; i++) {
                sb.append((char) ('0' + random.nextInt(10)));
            }
        }
        smsCodes.put(phone, sb.toString());
        return Reply.ok().put("retDesc", "验证码已发送");
    }

    private boolean smsCodeMatches(String phone, String typed) {
        String code = phone == null ? null : smsCodes.get(phone);
        return code != null && typed != null && code.equals(typed.trim());
    }

    /** U: mobilePhone, phoneVeriCode, pwd/confirmPwd (plain). */
    private Reply resetPwd(Request r) {
        String phone = r.str("mobilePhone");
        String pwd = r.str("pwd");
        Account acc = phone == null ? null : server.findByPhone(phone);
        if (acc == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!smsCodeMatches(phone, r.str("phoneVeriCode"))) {
            return Reply.fail("验证码错误");
        }
        if (pwd == null || pwd.isEmpty() || !pwd.equals(r.str("confirmPwd"))) {
            return Reply.fail("两次密码不一致");
        }
        smsCodes.remove(phone);
        acc.pwdMd5 = BackendStandIn.md5(pwd);
        return Reply.ok().put("retDesc", "密码重置成功");
    }

    /** S: userId, newPwd/confirmPwd (MD5). */
    private Reply upPwd(Request r) {
        Account acc = server.signedAccount(r);
        String pwd = r.str("newPwd");
        if (pwd == null || pwd.isEmpty() || !pwd.equals(r.str("confirmPwd"))) {
            return Reply.fail("两次密码不一致");
        }
        acc.pwdMd5 = pwd;
        return Reply.ok().put("retDesc", "密码修改成功");
    }

    // ---- bound phones and service ----

    /**
     * S, cmd 71: userId, phoneType (mobilePhone, phone1..phone4), mobilePhone (the new number),
     * phoneVeriCode (sent to the account's mobile phone by askPhoneVeriCode smsType 2).
     */
    private Reply changeMobilePhone(Request r) {
        Account acc = server.signedAccount(r);
        String type = r.str("phoneType");
        String phone = r.str("mobilePhone");
        if (phone == null || phone.isEmpty()) {
            return Reply.fail("手机号不能为空");
        }
        String sentTo = acc.phone;
        if (!smsCodeMatches(sentTo, r.str("phoneVeriCode"))) {
            return Reply.fail("验证码错误");
        }
        if ("mobilePhone".equals(type)) {
            Account other = server.findByPhone(phone);
            if (other != null && other != acc) {
                return Reply.fail("该手机号已注册");
            }
            acc.phone = phone;
        } else if ("phone1".equals(type)) {
            acc.phone1 = phone;
        } else if ("phone2".equals(type)) {
            acc.phone2 = phone;
        } else if ("phone3".equals(type)) {
            acc.phone3 = phone;
        } else if ("phone4".equals(type)) {
            acc.phone4 = phone;
        } else {
            return Reply.fail("号码类型错误");
        }
        smsCodes.remove(sentTo);
        return Reply.ok()
                .put("retDesc", "修改成功")
                .put("mobilePhone", acc.phone)
                .put("phone1", acc.phone1)
                .put("phone2", acc.phone2)
                .put("phone3", acc.phone3)
                .put("phone4", acc.phone4);
    }

    /** S, cmd 129: checkId/chkUserId (the account looked at) -> SrvCardEndDate. */
    private Reply getUserInfo(Request r) {
        server.signedAccount(r);
        Account acc = server.findByUserId(r.num("chkUserId", r.num("checkId", -1)));
        if (acc == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok().put("SrvCardEndDate", acc.srvCardEndDate);
    }
}
