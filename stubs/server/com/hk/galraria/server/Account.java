// Part of the stand-in for the app's backend (see BackendStandIn): one user account, in memory.
package com.hk.galraria.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class Account {

    public final long userId;
    /** Low 32 bits go into the app's UDP frames, so it stays below 2^31. */
    public final long macId;
    /** The mobile phone: the login name. */
    public volatile String phone;
    /** The bound spare phones (user/changeMobilePhone phoneType phone1..phone4); "" when unset. */
    public volatile String phone1 = "";
    public volatile String phone2 = "";
    public volatile String phone3 = "";
    public volatile String phone4 = "";
    /**
     * MD5(password), lowercase hex: what registration and upPwd send, and what signatures use
     * (MD5(ParamSort + MD5(password))).
     */
    public volatile String pwdMd5;
    public volatile String name;
    /** Exactly 8 ASCII characters (the app sends no UDP otherwise); renewed at every login. */
    public volatile String appCookie;
    public volatile String hotline = "075583000000";
    public volatile String srvCardNo;
    /** yyyy-MM-dd HH:mm:ss, the form the app's recharge screen parses */
    public volatile String srvCardStartDate;
    public volatile String srvCardEndDate;
    public volatile String srvCardStatus = "1";
    public volatile String vid = "";
    /** "0" (or "") makes the app send GPS heartbeats (cmd 0), "1" LINK heartbeats (cmd 1). */
    public volatile String isReportGprs = "0";
    /** The userId of the account whose referral code this one registered with; 0 for none. */
    public volatile long recommender;

    Account(long userId, long macId, String phone, String pwdMd5, String name, String appCookie) {
        this.userId = userId;
        this.macId = macId;
        this.phone = phone;
        this.pwdMd5 = pwdMd5;
        this.name = name;
        this.appCookie = appCookie;
        LocalDate today = LocalDate.now();
        this.srvCardNo = "SC" + userId;
        this.srvCardStartDate = today + " 00:00:00";
        this.srvCardEndDate = today.plusYears(1) + " 00:00:00";
    }

    /** The referral code others give when they register (user/voipRegister recCode). */
    public String referralCode() {
        return String.valueOf(userId);
    }

    /** Days from today to the service end date, never below 0. */
    public int remainingDays() {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(srvCardEndDate.substring(0, 10)));
        return (int) Math.max(0, days);
    }
}
