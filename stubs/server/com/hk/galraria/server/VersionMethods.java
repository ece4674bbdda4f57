// Part of the stand-in for the app's backend (see BackendStandIn): app versions and apk files,
// with the request fields of the app's WebUpData builders and the reply fields its
// WebDataAnalytical parsers (132, 131, 130) and version compares (TipDialog, CmdReceiver) read.
// A test publishes the newest version with publish; its apk is served by GET, and so is each
// account's exclusive apk: the same apk with assets/code.txt set to "x:" + the account's referral
// code (the file the app's register screens read the recommender from), built when first asked
// for. Both answer Range requests (206), since the app's downloader resumes.
package com.hk.galraria.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class VersionMethods {

    /**
     * The site the apk files are on. apkPath values are relative to it, so the app's string
     * share_soft_link_addr (which it puts in front of apkPath) must be exactly this.
     */
    public static final String SITE = "http://www.vendor-site.example/";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final String CODE_FILE = "assets/code.txt";

    private final BackendStandIn server;
    /** site-relative path -> the file served there */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** userId -> site-relative path of the account's exclusive apk of the newest version */
    private final Map<Long, String> exclusives = new HashMap<Long, String>();
    private Version newest;

    private static final class Version {
        final String name;
        final byte[] apk;
        final String path;

        Version(String name, byte[] apk) {
            this.name = name;
            this.apk = apk;
            this.path = "apk/VOIP_" + name + ".apk";
        }
    }

    VersionMethods(BackendStandIn server) {
        this.server = server;
        server.register("comm", "getAppVersionInfo", this::getAppVersionInfo);
        server.register("pay", "getVoipAppVersion", this::getVoipAppVersion);
    }

    // ---- for tests ----

    /**
     * Makes this the newest version, served at SITE + "apk/VOIP_<versionName>.apk". The app
     * compares versions by the digits of the name joined (its own versionName "1.2.1" is 121):
     * the name decides "newer", and no reply of the app's carries the version code.
     */
    public synchronized void publish(int versionCode, String versionName, byte[] apk) {
        newest = new Version(versionName, apk.clone());
        exclusives.clear();
        serve(newest.path, newest.apk);
    }

    // ---- api.do methods ----

    /** U, cmd 132: appname=SUBWAY -> verCode (the newest version name), downloadUrl. */
    private synchronized Reply getAppVersionInfo(Request r) {
        if (!"SUBWAY".equals(r.str("appname"))) {
            return Reply.fail("未知应用");
        }
        if (newest == null) {
            return Reply.fail("暂无版本信息");
        }
        return Reply.ok()
                .put("verCode", newest.name)
                .put("downloadUrl", SITE + newest.path);
    }

    /**
     * S, cmd 131: userId -> versionInfo, two entries: the caller's own exclusive apk, and the
     * apk that updates the caller: its recommender's exclusive apk (so an update keeps the
     * recommender's code), or the plain apk (userId "0") for an account without one.
     */
    private synchronized Reply getVoipAppVersion(Request r) {
        Account acc = server.signedAccount(r);
        if (newest == null) {
            return Reply.fail("暂无版本信息");
        }
        List<Object> info = new ArrayList<Object>();
        info.add(entry(String.valueOf(acc.userId), exclusivePath(acc)));
        Account rec = acc.recommender == 0 ? null : server.findByUserId(acc.recommender);
        if (rec != null) {
            info.add(entry(String.valueOf(rec.userId), exclusivePath(rec)));
        } else {
            info.add(entry("0", newest.path));
        }
        return Reply.ok().put("versionInfo", info);
    }

    private Map<String, Object> entry(String userId, String path) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("userId", userId);
        e.put("apkPath", path);
        e.put("apkVersion", versionDigits(newest.name));
        e.put("apkCreateStatus", "1");
        e.put("apkUrlPath", SITE + path);
        return e;
    }

    // ---- the exclusive apk, for pay/getProfitSum (the app's cmd 130 reads it there) ----

    /**
     * Puts the account's exclusive apk state: apkCreateStatus "1" with its apkPath, apkVersion
     * (the version name's digits, a number, as the app parses it) and apkUrlPath (the full
     * link), or "0" with empty path and version "0" while no version is published.
     */
    synchronized void putApkStatus(Reply reply, Account acc) {
        if (newest == null) {
            reply.put("apkCreateStatus", "0")
                    .put("apkPath", "")
                    .put("apkVersion", "0")
                    .put("apkUrlPath", "");
            return;
        }
        String path = exclusivePath(acc);
        reply.put("apkCreateStatus", "1")
                .put("apkPath", path)
                .put("apkVersion", versionDigits(newest.name))
                .put("apkUrlPath", SITE + path);
    }

    /** Builds (once per version) and serves the account's exclusive apk; its site path. */
    private String exclusivePath(Account acc) {
        String path = exclusives.get(acc.userId);
        if (path == null) {
            path = "apk/u" + acc.userId + "/VOIP_" + newest.name + ".apk";
            serve(path, withCode(newest.apk, "x:" + acc.referralCode()));
            exclusives.put(acc.userId, path);
        }
        return path;
    }

    /** The apk (a zip) with assets/code.txt replaced by (or added as) the given text. */
    private static byte[] withCode(byte[] apk, String code) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ZipOutputStream out = new ZipOutputStream(bos);
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(apk));
            byte[] buf = new byte[8192];
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.getName().equals(CODE_FILE)) {
                    continue;
                }
                ZipEntry copy = new ZipEntry(e.getName());
                copy.setTime(e.getTime());
                out.putNextEntry(copy);
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                out.closeEntry();
            }
            in.close();
            out.putNextEntry(new ZipEntry(CODE_FILE));
            out.write(code.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.close();
            return bos.toByteArray();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The digits of a version name joined, as the app's VersionUtil.getVersion reads it. */
    private static String versionDigits(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }

    // ---- the files ----

    private void serve(String path, byte[] data) {
        synchronized (files) {
            files.put(path, data);
        }
        server.registerPath("/" + path, ex -> {
            byte[] d;
            synchronized (files) {
                d = files.get(path);
            }
            sendFile(ex, d);
        });
    }

    /** GET: the whole file (200), or one byte range of it (206; 416 past the end). */
    private static void sendFile(HttpExchange ex, byte[] data) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            BackendStandIn.respond(ex, 405, "text/plain; charset=UTF-8", new byte[0]);
            return;
        }
        long len = data.length;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        long[] r = range == null ? null : parseRange(range.trim(), len);
        if (r == null) {
            BackendStandIn.respond(ex, 200, APK_TYPE, data);
        } else if (r.length == 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            BackendStandIn.respond(ex, 416, APK_TYPE, new byte[0]);
        } else {
            byte[] part = new byte[(int) (r[1] - r[0] + 1)];
            System.arraycopy(data, (int) r[0], part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + r[0] + "-" + r[1] + "/" + len);
            BackendStandIn.respond(ex, 206, APK_TYPE, part);
        }
    }

    /**
     * One range "bytes=a-b", "bytes=a-" or "bytes=-n": {first, last}; an empty array when it
     * can't be satisfied; null (send the whole file) when it is not one range of that form.
     */
    private static long[] parseRange(String range, long len) {
        if (!range.startsWith("bytes=") || range.indexOf(',') >= 0) {
            return null;
        }
        String spec = range.substring(6).trim();
        int dash = spec.indexOf('-');
        if (dash < 0) {
            return null;
        }
        try {
            String a = spec.substring(0, dash).trim();
            String b = spec.substring(dash + 1).trim();
            long first;
            long last;
            if (a.isEmpty()) {
                long n = Long.parseLong(b);
                if (n <= 0 || len == 0) {
                    return new long[0];
                }
                first = Math.max(0, len - n);
                last = len - 1;
            } else {
                first = Long.parseLong(a);
                last = b.isEmpty() ? Long.MAX_VALUE : Long.parseLong(b);
                if (last < first) {
                    return null;
                }
                last = Math.min(last, len - 1);
            }
            if (first >= len) {
                return new long[0];
            }
            return new long[] {first, last};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
