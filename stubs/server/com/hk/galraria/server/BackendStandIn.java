// Stand-in for the app's own backend (the vendor's HTTP server behind
// http://www.vendor-site.example/api.do and its UDP server), which can't be had. It runs on
// loopback inside the test JVM with in-memory state and does the real work from the requests:
// HTTP requests arrive in proxy form (the JVM's http.proxyHost/http.proxyPort name this server)
// and are answered by their path; api.do calls are dispatched by "<a>/<m>"; UDP frames from the
// app are decoded, heartbeats answered, and downlink frames sent. Plain JDK only: no org.json,
// no android.* classes.
package com.hk.galraria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    /** Downlink commands the app's ifengstarService.DealUdpResultData handles. */
    public static final int UDP_NAVI = 1;
    public static final int UDP_NEWS = 2;
    public static final int UDP_LOGOUT = 3;
    /** The heartbeat answer: the app ignores cmd 4, but any packet marks its UDP link alive. */
    public static final int UDP_HEARTBEAT_ACK = 4;

    public static final String CALL_CENTER_PHONE = "4008000000";

    /** A path served outside api.do (image codes, track page, apk files). */
    public interface PathHandler {
        void handle(HttpExchange ex) throws IOException;
    }

    private static final InetAddress LOOPBACK = loopback();
    private static final Charset GBK = Charset.forName("GBK");

    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Map<String, PathHandler> paths = new ConcurrentHashMap<String, PathHandler>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final List<Frame> frames = new ArrayList<Frame>();
    private final Map<Long, SocketAddress> lastAddress = new ConcurrentHashMap<Long, SocketAddress>();
    private final Random random = new Random();

    private HttpServer http;
    private ExecutorService pool;
    private DatagramSocket udp;

    /** Registration, image and SMS codes, passwords, bound phones (tests read the codes here). */
    public final AccountMethods accountMethods;
    /** Friendships and friend requests (tests make friends directly with befriend). */
    public final FriendMethods friendMethods;
    /** Navigation tasks sent to a phone number, and the track page. */
    public final NaviMethods naviMethods;
    /** App versions, the apk files and each account's exclusive apk (tests publish versions). */
    public final VersionMethods versionMethods;
    /** Recharge orders, wallet, bank cards, withdrawals, bills, referral profit. */
    public final PayMethods payMethods;

    public BackendStandIn() {
        register("comm", "getTargetConfig", this::targetConfig);
        register("user", "login", this::login);
        paths.put("/api.do", this::apiDo);
        accountMethods = new AccountMethods(this);
        friendMethods = new FriendMethods(this);
        naviMethods = new NaviMethods(this);
        versionMethods = new VersionMethods(this);
        payMethods = new PayMethods(this, versionMethods);
    }

    // ---- life cycle ----

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::route);
        http.start();

        udp = new DatagramSocket(new InetSocketAddress(LOOPBACK, 0));
        final DatagramSocket socket = udp;
        Thread udpReader = new Thread(() -> readUdp(socket), "backend-stand-in-udp");
        udpReader.setDaemon(true);
        udpReader.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        if (udp != null) {
            udp.close();
            udp = null;
        }
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getUdpPort() {
        return udp.getLocalPort();
    }

    // ---- registration ----

    /** Registers the api.do method "a/m", replacing any earlier one. */
    public void register(String a, String m, Handler handler) {
        handlers.put(a + "/" + m, handler);
    }

    /** Serves a request path other than /api.do (the URI's path, e.g. "/loginVeriCode.do"). */
    public void registerPath(String path, PathHandler handler) {
        paths.put(path, handler);
    }

    // ---- accounts ----

    /** A test's account, from the plain password. The phone must not be registered yet. */
    public Account addAccount(String phone, String password, String name) {
        Account acc = createAccount(phone, md5(password), name);
        if (acc == null) {
            throw new IllegalArgumentException("already registered: " + phone);
        }
        return acc;
    }

    /**
     * A new account (userIds from 100001), or null if the phone is already some account's
     * mobile phone.
     */
    public Account createAccount(String phone, String pwdMd5, String name) {
        synchronized (accounts) {
            if (findByPhone(phone) != null) {
                return null;
            }
            long n = accounts.size() + 1;
            Account acc = new Account(100000 + n, 500000 + n, phone, pwdMd5, name, newCookie());
            accounts.add(acc);
            return acc;
        }
    }

    public List<Account> accounts() {
        synchronized (accounts) {
            return new ArrayList<Account>(accounts);
        }
    }

    public Account findByUserId(long userId) {
        for (Account acc : accounts()) {
            if (acc.userId == userId) {
                return acc;
            }
        }
        return null;
    }

    public Account findByPhone(String phone) {
        for (Account acc : accounts()) {
            if (acc.phone.equals(phone)) {
                return acc;
            }
        }
        return null;
    }

    public Account findByMacId(long macId) {
        for (Account acc : accounts()) {
            if ((acc.macId & 0xffffffffL) == macId) {
                return acc;
            }
        }
        return null;
    }

    /** 8 characters from [0-9A-Za-z], the form the app's UDP code requires. */
    public String newCookie() {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        synchronized (random) {
            for (int i = 0; i < 8; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
        }
        return sb.toString();
    }

    // ---- signatures ----

    /**
     * The account behind a signed request: found by its userId, and its password must give the
     * request's appSecret. Throws Reply.Refusal otherwise.
     */
    public Account signedAccount(Request r) {
        Account acc = findByUserId(r.num("userId", -1));
        if (acc == null) {
            throw new Reply.Refusal(Reply.fail("用户不存在"));
        }
        if (!r.has("appSecret") || !signatureMatches(r, acc.pwdMd5)) {
            throw new Reply.Refusal(Reply.fail("签名错误"));
        }
        return acc;
    }

    /** appSecret == MD5(ParamSort(args without appSecret) + pwdMd5), pwdMd5 = MD5(password). */
    public static boolean signatureMatches(Request r, String pwdMd5) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (String key : r.args.keySet()) {
            if (!key.equals("appSecret")) {
                sorted.put(key, r.str(key));
            }
        }
        return md5(paramSort(sorted) + pwdMd5).equals(r.str("appSecret"));
    }

    /** The app's HttpUtils.ParamSort: key=value in key order, joined by '&'. */
    public static String paramSort(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, like the app's encrypt.MD5. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- api.do methods ----

    private Reply targetConfig(Request r) {
        if (!"VOIP".equals(r.str("appName"))) {
            return Reply.fail("未知应用");
        }
        return Reply.ok()
                .put("srv1Ip", LOOPBACK.getHostAddress())
                .put("srv1Port", getUdpPort())
                .put("callCenterPhone", CALL_CENTER_PHONE);
    }

    /** Signed like the rest, but the account is named by loginName (the phone number). */
    private Reply login(Request r) {
        Account acc = findByPhone(r.str("loginName"));
        if (acc == null) {
            return Reply.fail("用户不存在");
        }
        // login carries no password: a signature that does not match means a wrong password
        if (!r.has("appSecret") || !signatureMatches(r, acc.pwdMd5)) {
            return Reply.fail("密码错误");
        }
        acc.appCookie = newCookie();
        return Reply.ok()
                .put("userId", acc.userId)
                .put("appCookie", acc.appCookie)
                .put("macId", acc.macId)
                .put("hotline", acc.hotline)
                .put("SrvCardNo", acc.srvCardNo)
                .put("SrvCardStartDate", acc.srvCardStartDate)
                .put("SrvCardEndDate", acc.srvCardEndDate)
                .put("SrvCardStatus", acc.srvCardStatus)
                .put("remainingDays", acc.remainingDays())
                .put("mobilePhone", acc.phone)
                .put("phone1", acc.phone1)
                .put("phone2", acc.phone2)
                .put("phone3", acc.phone3)
                .put("phone4", acc.phone4)
                .put("vid", acc.vid)
                .put("isReportGprs", acc.isReportGprs)
                .put("nickName", acc.name)
                .put("recommUserId", acc.recommender);
    }

    // ---- HTTP ----

    private void route(HttpExchange ex) throws IOException {
        try {
            PathHandler h = paths.get(ex.getRequestURI().getPath());
            if (h == null) {
                respond(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                h.handle(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            respond(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void apiDo(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        respond(ex, 200, "application/json; charset=UTF-8",
                dispatch(body).toJson().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers one api.do body "a=..&m=..&arg={..}". */
    public Reply dispatch(String body) {
        Request r = Request.parse(body);
        if (r == null) {
            return Reply.fail(-1, "bad request");
        }
        Handler h = handlers.get(r.method());
        if (h == null) {
            return Reply.fail(-1, "unknown method");
        }
        try {
            return h.handle(r);
        } catch (Reply.Refusal e) {
            return e.reply;
        }
    }

    public static void respond(HttpExchange ex, int status, String contentType, byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The decoded parameters of a URI's raw query ("a=1&b=2"); empty for none. */
    public static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ---- UDP ----

    /** Every well-formed frame received so far, oldest first. */
    public List<Frame> frames() {
        synchronized (frames) {
            return new ArrayList<Frame>(frames);
        }
    }

    private void readUdp(DatagramSocket socket) {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                return;
            }
            Frame f = Frame.decode(p.getData(), p.getLength(), (InetSocketAddress) p.getSocketAddress());
            if (f == null) {
                continue;
            }
            synchronized (frames) {
                frames.add(f);
            }
            Account acc = findByMacId(f.macId);
            if (acc == null || !acc.appCookie.equals(f.cookie)) {
                continue;
            }
            lastAddress.put(acc.macId, f.sender);
            naviMethods.onFrame(acc, f);
            if (f.cmd == 0 || f.cmd == 1) {
                send(f.sender, UDP_HEARTBEAT_ACK, "");
            }
        }
    }

    /**
     * Sends a downlink frame to where the account's last frame came from. False if it has not
     * been heard from (or the server is stopped).
     */
    public boolean sendToAccount(long macId, int cmd, String payload) {
        SocketAddress to = lastAddress.get(macId);
        return to != null && send(to, cmd, payload);
    }

    private boolean send(SocketAddress to, int cmd, String payload) {
        byte[] frame = downlink(cmd, payload);
        DatagramSocket socket = udp;
        if (socket == null) {
            return false;
        }
        try {
            socket.send(new DatagramPacket(frame, frame.length, to));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * AA, then T(2) = bytes after AA, 33 00, L(2) = T-5, cmd, GBK payload, XOR of the T-1 bytes
     * before it; after AA escaped as the app's UdpSockUpData does (AA as EF 45, EF as EF 00).
     */
    public static byte[] downlink(int cmd, String payload) {
        byte[] p = payload.getBytes(GBK);
        int t = p.length + 8;
        if (t > 0xffff) {
            throw new IllegalArgumentException("payload too long for the length field: " + p.length);
        }
        byte[] f = new byte[t + 1];
        f[0] = (byte) 0xAA;
        f[1] = (byte) (t >> 8);
        f[2] = (byte) t;
        f[3] = 0x33;
        f[4] = 0x00;
        f[5] = (byte) ((t - 5) >> 8);
        f[6] = (byte) (t - 5);
        f[7] = (byte) cmd;
        System.arraycopy(p, 0, f, 8, p.length);
        byte sum = 0;
        for (int i = 1; i < t; i++) {
            sum ^= f[i];
        }
        f[t] = sum;
        ByteArrayOutputStream escaped = new ByteArrayOutputStream();
        escaped.write(f[0]);
        for (int i = 1; i <= t; i++) {
            if (f[i] == (byte) 0xAA || f[i] == (byte) 0xEF) {
                escaped.write(0xEF);
                escaped.write(f[i] == (byte) 0xAA ? 0x45 : 0x00);
            } else {
                escaped.write(f[i]);
            }
        }
        return escaped.toByteArray();
    }

    private static InetAddress loopback() {
        try {
            return InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
