// Stand-in for the AMap search SDK class com.amap.api.services.help.Inputtips, which Maven Central
// does not serve. Instead of asking the AMap server it matches place names in the local place
// table (PlaceTable): case-insensitive, name prefixes before substrings, filtered by city when one
// is given. The answer reaches the listener on the main thread: code 1000 with the tips (an empty
// list when nothing matches), or 27 with null when the table cannot be read.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    /** The most tips one request returns. */
    private static final int MAX_TIPS = 10;

    private final InputtipsListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void requestInputtipsAsyn() {
        search(query.keyword, query.city);
    }

    /** Same search as requestInputtipsAsyn; a null keyword is rejected. */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null) {
            throw new AMapException("keyword is null");
        }
        search(keyword, city);
    }

    private void search(String keyword, String city) {
        List<PlaceTable.Row> rows = PlaceTable.rows();
        final int code;
        final List<Tip> tips;
        if (rows.isEmpty()) {
            code = PlaceTable.CODE_NO_SERVICE;
            tips = null;
        } else {
            code = PlaceTable.CODE_OK;
            tips = new ArrayList<Tip>();
            String kw = keyword == null ? "" : keyword.trim();
            if (!kw.isEmpty()) {
                for (int rank = 0; rank <= 1; rank++) {
                    for (PlaceTable.Row row : rows) {
                        if (tips.size() < MAX_TIPS && PlaceTable.cityMatches(row, city)
                                && PlaceTable.keywordRank(row, kw, false) == rank) {
                            // The address is the district followed by the street. The AMap Tip
                            // keeps the district apart (getDistrict) and gives only the address
                            // from getAddress.
                            tips.add(new Tip(row.name, row.district + row.address,
                                    new LatLonPoint(row.lat, row.lon)));
                        }
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }
}
