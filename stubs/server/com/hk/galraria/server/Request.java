// Part of the stand-in for the app's backend (see BackendStandIn): one api.do call, parsed from
// the body "a=<type>&m=<method>&arg=<json>" exactly as the app's WebUpDataComFun writes it.
package com.hk.galraria.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    public final String a;
    public final String m;
    /** The arg object: values are String, Long, Double, Boolean, null, Map or List. */
    public final Map<String, Object> args;
    /** Each top-level arg member's source text, as the app's org.json wrote it. */
    public final Map<String, String> rawArgs;

    Request(String a, String m, Map<String, Object> args, Map<String, String> rawArgs) {
        this.a = a;
        this.m = m;
        this.args = args;
        this.rawArgs = rawArgs;
    }

    /**
     * Splits only at the first two '&': the JSON after "arg=" is raw (not URL-encoded) and may
     * itself hold '&'. Returns null for a body not in that form.
     */
    static Request parse(String body) {
        int i1 = body.indexOf('&');
        int i2 = i1 < 0 ? -1 : body.indexOf('&', i1 + 1);
        if (i2 < 0 || !body.startsWith("a=") || !body.startsWith("m=", i1 + 1)
                || !body.startsWith("arg=", i2 + 1)) {
            return null;
        }
        Map<String, String> raw = new LinkedHashMap<String, String>();
        Map<String, Object> args;
        try {
            args = Json.parseObject(body.substring(i2 + 5), raw);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new Request(body.substring(2, i1), body.substring(i1 + 3, i2), args, raw);
    }

    public boolean has(String key) {
        return args.containsKey(key);
    }

    /**
     * The value as the app's HttpUtils.ParamSort wrote it (its toString()): a string as is,
     * anything else as its JSON text. Null when the key is absent.
     */
    public String str(String key) {
        Object v = args.get(key);
        if (v instanceof String) {
            return (String) v;
        }
        return rawArgs.get(key);
    }

    /** The value as a long (the app sends ids as strings or numbers); def if absent or not one. */
    public long num(String key, long def) {
        String v = str(key);
        if (v == null) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String method() {
        return a + "/" + m;
    }
}
