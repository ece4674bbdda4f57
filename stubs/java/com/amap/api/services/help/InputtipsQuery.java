// Stand-in for the AMap search SDK class com.amap.api.services.help.InputtipsQuery, which Maven
// Central does not serve: a keyword and an optional city ("" or null = any city).
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
