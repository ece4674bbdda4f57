// Part of the stand-in for the app's backend (see BackendStandIn): friendships and friend
// requests, in memory, with the request fields of the app's WebUpData builders and the reply
// fields its WebDataAnalytical (friendsList) and FriendUtils (nearUserList, snsApplyList)
// parsers read. A friend's time and place come from the account's last UDP heartbeat with a fix.
package com.hk.galraria.server;

import com.amap.api.services.core.PlaceTable;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FriendMethods {

    /** applyStatus of a request nobody has answered yet; 2 and 4 are the app's accept and refuse. */
    private static final int PENDING = 0;
    private static final int AGREED = 2;
    private static final int REFUSED = 4;
    /** The app's default icon (its parser's fallback): accounts have no icon of their own. */
    private static final int DEFAULT_ICON = 10;
    private static final DateTimeFormatter GPS_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendStandIn server;
    private final List<Friendship> friendships = new ArrayList<Friendship>();
    private final List<Apply> applies = new ArrayList<Apply>();
    private long nextFriendId = 700001;
    private long nextApplyId = 800001;

    /** Two users who are friends; friendId is the app's id for the pair. */
    private static final class Friendship {
        final long friendId;
        final long userA;
        final long userB;

        Friendship(long friendId, long userA, long userB) {
            this.friendId = friendId;
            this.userA = userA;
            this.userB = userB;
        }

        boolean has(long userId) {
            return userA == userId || userB == userId;
        }

        long other(long userId) {
            return userA == userId ? userB : userA;
        }
    }

    /** A friend request from applicant to target. */
    private static final class Apply {
        final long applyId;
        final long applicant;
        final long target;
        int status = PENDING;
        String postscript = "";

        Apply(long applyId, long applicant, long target) {
            this.applyId = applyId;
            this.applicant = applicant;
            this.target = target;
        }
    }

    FriendMethods(BackendStandIn server) {
        this.server = server;
        server.register("user", "getFriendsList", this::getFriendsList);
        server.register("user", "deleteFriend", this::deleteFriend);
        server.register("user", "queryUser", this::queryUser);
        server.register("user", "applyFriend", this::applyFriend);
        server.register("user", "snsApplyList", this::snsApplyList);
        server.register("user", "agreeFriend", this::agreeFriend);
    }

    // ---- for tests ----

    /** Makes a and b friends (as an accepted request would); returns the friendship's friendId. */
    public synchronized long befriend(Account a, Account b) {
        Friendship f = friendship(a.userId, b.userId);
        if (f == null) {
            f = new Friendship(nextFriendId++, a.userId, b.userId);
            friendships.add(f);
        }
        return f.friendId;
    }

    // ---- api.do methods ----

    /** The caller's friends: count and friendsList (cmd 23/38, WebDataAnalytical.AddSearchRiders). */
    private synchronized Reply getFriendsList(Request r) {
        Account acc = server.signedAccount(r);
        List<Object> list = new ArrayList<Object>();
        for (Friendship f : friendships) {
            if (!f.has(acc.userId)) {
                continue;
            }
            Account friend = server.findByUserId(f.other(acc.userId));
            if (friend == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("friendId", f.friendId);
            row.put("friendUserId", friend.userId);
            // without a nickname the app shows the phone
            if (friend.name != null && !friend.name.isEmpty()) {
                row.put("friendName", friend.name);
            }
            row.put("mobliePhone", friend.phone);
            putUserFields(row, friend);
            list.add(row);
        }
        return Reply.ok().put("count", list.size()).put("friendsList", list);
    }

    /** friendId: ends that friendship for both users. */
    private synchronized Reply deleteFriend(Request r) {
        Account acc = server.signedAccount(r);
        long friendId = r.num("friendId", -1);
        for (Friendship f : friendships) {
            if (f.friendId == friendId && f.has(acc.userId)) {
                friendships.remove(f);
                return Reply.ok().put("retDesc", "删除成功");
            }
        }
        return Reply.fail("好友不存在");
    }

    /**
     * keyword, type=phoneNum, pageNo, pageSize: the users (not the caller) whose phone holds the
     * keyword, one page of nearUserList and the total count. A blank keyword finds nobody.
     */
    private Reply queryUser(Request r) {
        Account acc = server.signedAccount(r);
        if (!"phoneNum".equals(r.str("type"))) {
            return Reply.fail("查询类型错误");
        }
        String keyword = r.str("keyword") == null ? "" : r.str("keyword").trim();
        long pageNo = Math.max(1, r.num("pageNo", 1));
        long pageSize = Math.max(1, r.num("pageSize", 20));
        List<Account> found = new ArrayList<Account>();
        if (!keyword.isEmpty()) {
            for (Account user : server.accounts()) {
                if (user.userId != acc.userId && user.phone.contains(keyword)) {
                    found.add(user);
                }
            }
        }
        List<Object> page = new ArrayList<Object>();
        for (long i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            Account user = found.get((int) i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("friendUserId", user.userId);
            row.put("mobilePhone", user.phone);
            if (user.name != null && !user.name.isEmpty()) {
                row.put("nickname", user.name);
            }
            putUserFields(row, user);
            page.add(row);
        }
        return Reply.ok()
                .put("count", found.size())
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("nearUserList", page);
    }

    /** friendUserId: a pending request from the caller to that user. */
    private synchronized Reply applyFriend(Request r) {
        Account acc = server.signedAccount(r);
        Account target = server.findByUserId(r.num("friendUserId", -1));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        if (target.userId == acc.userId) {
            return Reply.fail("不能添加自己");
        }
        if (friendship(acc.userId, target.userId) != null) {
            return Reply.fail("已是好友");
        }
        for (Apply a : applies) {
            if (a.applicant == acc.userId && a.target == target.userId && a.status == PENDING) {
                return Reply.fail("已申请，等待对方处理");
            }
        }
        applies.add(new Apply(nextApplyId++, acc.userId, target.userId));
        return Reply.ok().put("retDesc", "申请已发送");
    }

    /** The requests to the caller, newest first (NewFriendActivity, FriendUtils.getSnsApplys). */
    private synchronized Reply snsApplyList(Request r) {
        Account acc = server.signedAccount(r);
        List<Object> list = new ArrayList<Object>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (a.target != acc.userId) {
                continue;
            }
            Account applicant = server.findByUserId(a.applicant);
            if (applicant == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("applyId", a.applyId);
            row.put("applyStatus", a.status);
            row.put("friendUserId", applicant.userId);
            row.put("applyUserPhone", applicant.phone);
            if (applicant.name != null && !applicant.name.isEmpty()) {
                row.put("applyUserNick", applicant.name);
            }
            row.put("agreePs", a.postscript);
            list.add(row);
        }
        return Reply.ok().put("count", list.size()).put("snsApplyList", list);
    }

    /**
     * snsApplyId, applyStatus (2 accept, 4 refuse), postscript: answers a pending request to the
     * caller; accepting makes both users friends.
     */
    private synchronized Reply agreeFriend(Request r) {
        Account acc = server.signedAccount(r);
        long applyId = r.num("snsApplyId", -1);
        Apply apply = null;
        for (Apply a : applies) {
            if (a.applyId == applyId && a.target == acc.userId) {
                apply = a;
            }
        }
        if (apply == null) {
            return Reply.fail("申请不存在");
        }
        if (apply.status != PENDING) {
            return Reply.fail("申请已处理");
        }
        long status = r.num("applyStatus", -1);
        if (status != AGREED && status != REFUSED) {
            return Reply.fail("处理状态错误");
        }
        apply.status = (int) status;
        apply.postscript = r.str("postscript") == null ? "" : r.str("postscript");
        if (status == AGREED) {
            Account applicant = server.findByUserId(apply.applicant);
            if (applicant == null) {
                return Reply.fail("用户不存在");
            }
            befriend(applicant, acc);
            return Reply.ok().put("retDesc", "已同意");
        }
        return Reply.ok().put("retDesc", "已拒绝");
    }

    // ---- helpers ----

    private Friendship friendship(long userA, long userB) {
        for (Friendship f : friendships) {
            if (f.has(userA) && f.other(userA) == userB) {
                return f;
            }
        }
        return null;
    }

    /**
     * From the user's last heartbeat with a fix, else empty: gpstime (the fix's time, Beijing
     * time), addressDisc (the nearest place of the place table: province, city, district, street),
     * x (longitude), y (latitude); vid, iconId, macId, macType.
     */
    private void putUserFields(Map<String, Object> row, Account user) {
        Frame last = null;
        for (Frame f : server.frames()) {
            if (f.macId == (user.macId & 0xffffffffL) && (f.cmd == 0 || f.cmd == 1)
                    && (f.locFlag & 1) != 0) {
                last = f;
            }
        }
        if (last != null) {
            PlaceTable.Row place = PlaceTable.nearest(last.lat, last.lng);
            row.put("gpstime", last.time == null ? "" : GPS_TIME.format(last.time.plusHours(8)));
            row.put("addressDisc", place == null ? "" : PlaceTable.formatAddress(place));
            row.put("x", String.format(Locale.US, "%.6f", last.lng));
            row.put("y", String.format(Locale.US, "%.6f", last.lat));
        } else {
            row.put("gpstime", "");
            row.put("addressDisc", "");
            row.put("x", "");
            row.put("y", "");
        }
        row.put("vid", user.vid);
        row.put("iconId", DEFAULT_ICON);
        row.put("macId", user.macId);
        row.put("macType", "");
    }
}
