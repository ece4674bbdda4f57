// Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiSearch, which Maven
// Central does not serve. Instead of asking the AMap server it searches the local place table
// (PlaceTable): the keyword ("" = everything) matches name, address or type, case-insensitively,
// name prefixes first; the category, when given, must occur in the type; without a bound the city
// matches when it and the place's city contain one another. With a bound only places within the
// radius (haversine) are kept, whatever their city (the SDK limits an around search to a city only
// when the query asks), with their distance, sorted by distance if asked. Pages are pageNum * pageSize,
// 0-based. The answer reaches the listener on the main thread: code 1000 (an empty page when
// nothing matches), or 27 with null when the table cannot be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 0;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<PlaceTable.Row> rows = PlaceTable.rows();
        final int code;
        final PoiResult result;
        if (rows.isEmpty()) {
            code = PlaceTable.CODE_NO_SERVICE;
            result = null;
        } else {
            code = PlaceTable.CODE_OK;
            result = new PoiResult(query, search(rows));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private ArrayList<PoiItem> search(List<PlaceTable.Row> rows) {
        final String kw = query.keyword == null ? "" : query.keyword.trim();
        String category = query.category == null ? "" : query.category.trim().toLowerCase(Locale.ROOT);
        final List<PlaceTable.Row> hits = new ArrayList<PlaceTable.Row>();
        final List<Integer> ranks = new ArrayList<Integer>();
        final List<Integer> distances = new ArrayList<Integer>();
        for (PlaceTable.Row row : rows) {
            int rank = kw.isEmpty() ? 0 : PlaceTable.keywordRank(row, kw, true);
            if (rank < 0 || (bound == null && !PlaceTable.cityMatches(row, query.city))
                    || !row.type.toLowerCase(Locale.ROOT).contains(category)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                double d = PlaceTable.distance(bound.center.getLatitude(),
                        bound.center.getLongitude(), row.lat, row.lon);
                if (d > bound.radius) {
                    continue;
                }
                distance = (int) Math.round(d);
            }
            hits.add(row);
            ranks.add(rank);
            distances.add(distance);
        }

        final boolean byDistance = bound != null && bound.distanceSort;
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < hits.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                List<Integer> key = byDistance ? distances : ranks;
                return Integer.compare(key.get(a), key.get(b));
            }
        });

        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = Math.max(0, query.pageNum) * Math.max(0, query.pageSize);
        int to = Math.min(order.size(), from + Math.max(0, query.pageSize));
        for (int i = from; i < to; i++) {
            int k = order.get(i);
            page.add(PlaceTable.toPoiItem(hits.get(k), distances.get(k)));
        }
        return page;
    }
}
