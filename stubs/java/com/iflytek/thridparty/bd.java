/*
 * Stand-in for an obfuscated interface of the iFlytek MSC SDK (com.iflytek.thridparty.bd), which
 * Maven Central does not serve. Shaped only so that the first commit's bi.java compiles.
 */
package com.iflytek.thridparty;

interface bd {

    void a(String type, int state);
}
