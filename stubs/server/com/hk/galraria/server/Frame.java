// Part of the stand-in for the app's backend (see BackendStandIn): one uplink UDP frame as the
// app's UdpSockUpData builds it, decoded.
package com.hk.galraria.server;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

public final class Frame {

    /** The app's MAC id (the low 32 bits it sends, read unsigned). */
    public final long macId;
    public final String cookie;
    /** 0 GPS heartbeat, 1 LINK heartbeat, 6 WEB_NAVI; 256 ACK_NAVI and 257 ACK_NEWS (sent as 5 + subtype). */
    public final int cmd;
    public final byte[] param;
    /** Location flag: 0x80, +1 any fix, +2 network-only fix. */
    public final int locFlag;
    public final double lng;
    public final double lat;
    /** The location block's time (UTC), null when the block has none. */
    public final LocalDateTime time;
    public final InetSocketAddress sender;

    private Frame(long macId, String cookie, int cmd, byte[] param, int locFlag, double lng,
            double lat, LocalDateTime time, InetSocketAddress sender) {
        this.macId = macId;
        this.cookie = cookie;
        this.cmd = cmd;
        this.param = param;
        this.locFlag = locFlag;
        this.lng = lng;
        this.lat = lat;
        this.time = time;
        this.sender = sender;
    }

    public String paramText() {
        return new String(param, StandardCharsets.UTF_8);
    }

    /**
     * AA, then (escaped: EF 45 = AA, EF 00 = EF) N(2) = bytes after AA, 33, flag, 00 00 00,
     * MAC(4), cookie(8), inner len(2) = 3 + param, cmd, param, location block (flag, lng*600000,
     * lat*600000, speed(2), direction(2), UTC time yy MM dd HH mm ss, ...), XOR of all bytes after
     * AA. Returns null for anything else.
     */
    static Frame decode(byte[] data, int length, InetSocketAddress sender) {
        if (length < 2 || data[0] != (byte) 0xAA) {
            return null;
        }
        byte[] u = new byte[length];
        int n = 0;
        for (int i = 1; i < length; i++) {
            if (data[i] == (byte) 0xEF && i + 1 < length && data[i + 1] == 0x45) {
                u[n++] = (byte) 0xAA;
                i++;
            } else if (data[i] == (byte) 0xEF && i + 1 < length && data[i + 1] == 0x00) {
                u[n++] = (byte) 0xEF;
                i++;
            } else {
                u[n++] = data[i];
            }
        }
        if (n < 22 || u16(u, 0) != n || u[2] != 0x33) {
            return null;
        }
        byte sum = 0;
        for (int i = 0; i < n - 1; i++) {
            sum ^= u[i];
        }
        if (sum != u[n - 1]) {
            return null;
        }
        long mac = ((long) u16(u, 7) << 16) | u16(u, 9);
        String cookie = new String(u, 11, 8, StandardCharsets.ISO_8859_1);
        int inner = u16(u, 19);
        int loc = 19 + inner;
        if (inner < 3 || loc + 9 > n - 1) {
            return null;
        }
        int cmd = u[21] & 0xff;
        int pStart = 22;
        if (cmd == 5 && inner > 3 && (u[22] == 1 || u[22] == 2)) {
            cmd = u[22] == 1 ? 256 : 257;
            pStart = 23;
        }
        byte[] param = new byte[loc - pStart];
        System.arraycopy(u, pStart, param, 0, param.length);
        return new Frame(mac, cookie, cmd, param, u[loc] & 0xff, s32(u, loc + 1) / 600000.0,
                s32(u, loc + 5) / 600000.0, loc + 19 <= n - 1 ? time(u, loc + 13) : null, sender);
    }

    /** The time block as the protocol has it; null when a field is out of range (an hour of -5). */
    private static LocalDateTime time(byte[] b, int i) {
        try {
            return LocalDateTime.of(2000 + b[i], b[i + 1], b[i + 2], b[i + 3], b[i + 4], b[i + 5]);
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }

    private static int s32(byte[] b, int i) {
        return (u16(b, i) << 16) | u16(b, i + 2);
    }

    @Override
    public String toString() {
        return "Frame[mac=" + macId + " cookie=" + cookie + " cmd=" + cmd + " param=" + paramText()
                + " lng=" + lng + " lat=" + lat + "]";
    }
}
