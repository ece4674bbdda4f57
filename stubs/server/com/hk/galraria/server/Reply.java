// Part of the stand-in for the app's backend (see BackendStandIn): a reply object. The app's
// WebDownData needs retCode (1 success, 0 failure), staCode and retDesc; data fields sit beside
// them at the top level.
package com.hk.galraria.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    private Reply(int retCode, int staCode, String retDesc) {
        fields.put("retCode", retCode);
        fields.put("staCode", staCode);
        fields.put("retDesc", retDesc);
    }

    public static Reply ok() {
        return new Reply(1, 0, "成功");
    }

    /**
     * staCode 1: the app's service retries HTTP 56 forever on staCode -1, so -1 is kept for
     * "unknown method" and unreadable requests.
     */
    public static Reply fail(String retDesc) {
        return new Reply(0, 1, retDesc);
    }

    public static Reply fail(int staCode, String retDesc) {
        return new Reply(0, staCode, retDesc);
    }

    /** Value: String, Number, Boolean, null, Map or List (written by Json.write). */
    public Reply put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public String toJson() {
        return Json.write(fields);
    }

    @Override
    public String toString() {
        return toJson();
    }

    /** Thrown from a handler (or a helper it calls) to answer with this failure. */
    public static final class Refusal extends RuntimeException {
        public final Reply reply;

        public Refusal(Reply reply) {
            super(String.valueOf(reply.get("retDesc")), null, false, false);
            this.reply = reply;
        }
    }
}
