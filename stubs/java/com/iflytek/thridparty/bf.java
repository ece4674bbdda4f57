/*
 * Stand-in for an obfuscated class of the iFlytek MSC SDK (com.iflytek.thridparty.bf), which
 * Maven Central does not serve. Shaped only so that com.iflytek.thridparty.bi compiles; nothing
 * in the app creates one.
 */
package com.iflytek.thridparty;

class bf {

    /**
     * Receives the calls bi forwards; there is nothing behind it here.
     */
    static void access$800(bf outer, String type, int state) {
    }
}
