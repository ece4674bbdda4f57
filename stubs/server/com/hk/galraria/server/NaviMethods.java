// Part of the stand-in for the app's backend (see BackendStandIn): navigation tasks sent to a
// phone number and the track page. A task goes to the account whose mobile phone or bound phone
// is the number; the server pushes it to that account's app with a UDP NAVI frame (taskId), the
// app acks it (UDP 256) and fetches it (user/getPoiTask), and the sender's app polls its status
// (poi/getPoiTask). Status numbers are the ones the app's TipDialog.getTastResult names.
// The track page lists the positions of the account's UDP heartbeats.
package com.hk.galraria.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NaviMethods {

    /** The receiver's app has not been heard on UDP; pushed when it is ("接收终端不在线，..."). */
    public static final int OFFLINE = 4;
    /** The receiver's app fetched the task ("导航任务发送成功，终端已获取任务。"). */
    public static final int FETCHED = 7;
    /** Pushed to the receiver's app, not fetched yet ("导航已发送"; the sender's app keeps polling). */
    public static final int SENT = 9;

    /** A task older than this is sent to the app as expired (expiredstate 1). */
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;
    /** How many heartbeat positions the track page lists. */
    private static final int TRACK_SIZE = 20;

    private final BackendStandIn server;
    private final List<Task> tasks = new ArrayList<Task>();
    private long nextTaskId = 600001;

    /** One destination sent from one account to another. */
    private static final class Task {
        final long taskId;
        final long sender;
        final long receiver;
        final String x;
        final String y;
        final String addName;
        final String addDetail;
        final String content;
        final long time;
        /** OFFLINE, SENT or FETCHED. */
        int status;
        /** The receiver's app answered the NAVI frame with 256. */
        boolean acked;

        Task(long taskId, long sender, long receiver, String x, String y, String addName,
                String addDetail, String content, long time) {
            this.taskId = taskId;
            this.sender = sender;
            this.receiver = receiver;
            this.x = x;
            this.y = y;
            this.addName = addName;
            this.addDetail = addDetail;
            this.content = content;
            this.time = time;
        }
    }

    NaviMethods(BackendStandIn server) {
        this.server = server;
        server.register("user", "sendPoiTask", this::sendPoiTask);
        server.register("poi", "getPoiTask", this::taskStatus);
        server.register("user", "getPoiTask", this::getPoiTask);
        server.registerPath("/app/voipTrackList", this::trackPage);
    }

    // ---- for tests ----

    /** The task's status (OFFLINE, SENT, FETCHED), or -1 for an unknown task. */
    public synchronized int status(long taskId) {
        Task t = task(taskId);
        return t == null ? -1 : t.status;
    }

    // ---- UDP ----

    /**
     * A frame from the account's app (BackendStandIn.readUdp, after it has noted where the
     * account is): a heartbeat pushes the account's tasks that are waiting or were pushed but not
     * acked; 256 (ACK_NAVI, param taskId) marks the push acked.
     */
    synchronized void onFrame(Account acc, Frame f) {
        if (f.cmd == 0 || f.cmd == 1) {
            for (Task t : tasks) {
                if (t.receiver == acc.userId && (t.status == OFFLINE || (t.status == SENT && !t.acked))) {
                    push(t, acc);
                }
            }
        } else if (f.cmd == 256) {
            Task t = task(parseLong(f.paramText()));
            if (t != null && t.receiver == acc.userId) {
                t.acked = true;
            }
        }
    }

    // ---- api.do methods ----

    /**
     * x (longitude), y (latitude), receiNum, receiNumType=phoneNum, content, addName, addDetail,
     * xyFlag: a task for the account with that phone, pushed to its app at once when the app has
     * been heard on UDP. Replies taskId.
     */
    private synchronized Reply sendPoiTask(Request r) {
        Account acc = server.signedAccount(r);
        if (!"phoneNum".equals(r.str("receiNumType"))) {
            return Reply.fail("接收号码类型错误");
        }
        String num = r.str("receiNum") == null ? "" : r.str("receiNum").trim();
        Account receiver = null;
        for (Account a : server.accounts()) {
            if (!num.isEmpty() && (num.equals(a.phone) || num.equals(a.phone1) || num.equals(a.phone2)
                    || num.equals(a.phone3) || num.equals(a.phone4))) {
                receiver = a;
                break;
            }
        }
        if (receiver == null) {
            return Reply.fail("该号码未开通服务");
        }
        String x = r.str("x");
        String y = r.str("y");
        if (parseDouble(x) == null || parseDouble(y) == null) {
            return Reply.fail("目的地坐标无效");
        }
        Task t = new Task(nextTaskId++, acc.userId, receiver.userId, x.trim(), y.trim(),
                text(r, "addName"), text(r, "addDetail"), text(r, "content"), System.currentTimeMillis());
        tasks.add(t);
        push(t, receiver);
        return Reply.ok().put("taskId", t.taskId);
    }

    /** taskId (unsigned): the task's taskStatus and a short taskResult text. */
    private synchronized Reply taskStatus(Request r) {
        Task t = task(r.num("taskId", -1));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        return Reply.ok().put("taskStatus", String.valueOf(t.status)).put("taskResult", result(t.status));
    }

    /**
     * userId, taskId (-1: the latest), n, r: a task sent to the caller, with the fields the app's
     * WebDataAnalytical.paramDownLastPoi reads; the task counts as fetched.
     */
    private synchronized Reply getPoiTask(Request r) {
        Account acc = server.signedAccount(r);
        long taskId = r.num("taskId", -1);
        Task found = null;
        for (Task t : tasks) {
            if (t.receiver == acc.userId && (taskId == -1 || t.taskId == taskId)) {
                found = t;
            }
        }
        if (found == null) {
            return Reply.fail("没有导航任务");
        }
        found.status = FETCHED;
        Account sender = server.findByUserId(found.sender);
        String from = sender == null ? "" : (sender.name != null && !sender.name.isEmpty() ? sender.name : sender.phone);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(found.time));
        Map<String, Object> point = new LinkedHashMap<String, Object>();
        point.put("directions", "0");
        point.put("type", "1");
        point.put("x", found.x);
        point.put("y", found.y);
        List<Object> points = new ArrayList<Object>();
        points.add(point);
        return Reply.ok()
                .put("poiTaskId", found.taskId)
                .put("x", found.x)
                .put("y", found.y)
                .put("xyFlag", "1")
                .put("addName", found.addName)
                .put("addDetail", found.addDetail)
                .put("sendTime", time)
                .put("askTime", time)
                .put("content", found.content)
                .put("poiForm", from)
                .put("expiredstate", System.currentTimeMillis() - found.time > EXPIRE_MILLIS ? "1" : "0")
                .put("lngLatList", points);
    }

    // ---- track page ----

    /**
     * GET /app/voipTrackList?uid=&secret=&curTime=, secret = MD5(curTime + uid + MD5(password)):
     * the account's last heartbeat positions with a fix, newest first; 403 for a wrong secret.
     */
    private void trackPage(HttpExchange ex) throws IOException {
        Map<String, String> q = BackendStandIn.query(ex.getRequestURI().getRawQuery());
        String uid = q.get("uid");
        String curTime = q.get("curTime");
        Account acc = server.findByUserId(parseLong(uid));
        if (acc == null || curTime == null
                || !BackendStandIn.md5(curTime + uid + acc.pwdMd5).equals(q.get("secret"))) {
            html(ex, 403, "<p>签名错误，无权查看</p>");
            return;
        }
        List<Frame> fixes = new ArrayList<Frame>();
        for (Frame f : server.frames()) {
            if (f.macId == (acc.macId & 0xffffffffL) && (f.cmd == 0 || f.cmd == 1) && (f.locFlag & 1) != 0) {
                fixes.add(f);
            }
        }
        StringBuilder body = new StringBuilder();
        if (fixes.isEmpty()) {
            body.append("<p>暂无足迹</p>");
        } else {
            body.append("<ol>\n");
            for (int i = fixes.size() - 1; i >= 0 && i >= fixes.size() - TRACK_SIZE; i--) {
                Frame f = fixes.get(i);
                body.append(String.format(Locale.US, "<li>经度%.6f,纬度%.6f (%s)</li>\n", f.lng, f.lat,
                        (f.locFlag & 2) != 0 ? "网络定位" : "GPS"));
            }
            body.append("</ol>");
        }
        html(ex, 200, body.toString());
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>我的足迹</title></head>"
                + "<body>\n<h3>我的足迹</h3>\n" + body + "\n</body></html>\n";
        BackendStandIn.respond(ex, status, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** Sends the NAVI frame to the receiver's app: SENT if it has been heard on UDP, else OFFLINE. */
    private void push(Task t, Account receiver) {
        t.status = server.sendToAccount(receiver.macId, BackendStandIn.UDP_NAVI, String.valueOf(t.taskId))
                ? SENT : OFFLINE;
    }

    private Task task(long taskId) {
        for (Task t : tasks) {
            if (t.taskId == taskId) {
                return t;
            }
        }
        return null;
    }

    private static String result(int status) {
        if (status == OFFLINE) {
            return "接收终端不在线";
        }
        return status == SENT ? "导航已发送" : "终端已获取导航";
    }

    private static String text(Request r, String key) {
        return r.str(key) == null ? "" : r.str(key);
    }

    private static Double parseDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
