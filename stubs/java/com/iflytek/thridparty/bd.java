/*
 * Stand-in for an obfuscated interface of the iFlytek MSC SDK (com.iflytek.thridparty.bd), which
 * Maven Central does not serve. Shaped only so that com.iflytek.thridparty.bi compiles.
 */
package com.iflytek.thridparty;

interface bd {

    void a(String type, int state);
}
