// Stand-in: not part of the AMap search SDK (com.amap.api.services), which Maven Central does not
// serve. It replaces the AMap search server that Inputtips, PoiSearch and GeocodeSearch talk to
// with a small place table read from the classpath resource /amap-places.csv
// (columns: name,address,province,city,district,lat,lon,type).
package com.amap.api.services.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PlaceTable {

    public static final String RESOURCE = "/amap-places.csv";

    /** Result code for a successful search. */
    public static final int CODE_OK = 1000;
    /** Result code when the table could not be read: the "server" is unreachable. */
    public static final int CODE_NO_SERVICE = 27;

    private static List<Row> rows;

    private PlaceTable() {
    }

    public static final class Row {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double lat;
        public final double lon;
        public final String type;

        Row(String[] f) {
            name = f[0].trim();
            address = f[1].trim();
            province = f[2].trim();
            city = f[3].trim();
            district = f[4].trim();
            lat = Double.parseDouble(f[5].trim());
            lon = Double.parseDouble(f[6].trim());
            type = f[7].trim();
        }
    }

    /** All rows in file order; empty when the resource is missing or unreadable. */
    public static synchronized List<Row> rows() {
        if (rows == null) {
            List<Row> list = new ArrayList<Row>();
            InputStream in = PlaceTable.class.getResourceAsStream(RESOURCE);
            if (in == null) {
                Log.w("PlaceTable", RESOURCE + " not found on the classpath");
            } else {
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(in, StandardCharsets.UTF_8));
                    try {
                        String line = reader.readLine(); // header
                        while ((line = reader.readLine()) != null) {
                            String[] f = line.split(",", -1);
                            if (f.length >= 8) {
                                list.add(new Row(f));
                            }
                        }
                    } finally {
                        reader.close();
                    }
                } catch (Exception e) {
                    Log.w("PlaceTable", "cannot read " + RESOURCE, e);
                    list.clear();
                }
            }
            rows = Collections.unmodifiableList(list);
        }
        return rows;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * How well a keyword matches, case-insensitively: 0 name prefix, 1 name substring,
     * 2 substring of the address or type (only when alsoOtherFields), -1 no match.
     */
    public static int keywordRank(Row row, String keyword, boolean alsoOtherFields) {
        String kw = lower(keyword);
        String name = lower(row.name);
        if (name.startsWith(kw)) {
            return 0;
        }
        if (name.contains(kw)) {
            return 1;
        }
        if (alsoOtherFields && (lower(row.address).contains(kw) || lower(row.type).contains(kw))) {
            return 2;
        }
        return -1;
    }

    /** True when no city is given, or the given city and the row's city contain one another. */
    public static boolean cityMatches(Row row, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = lower(city.trim());
        String rc = lower(row.city);
        return c.contains(rc) || rc.contains(c);
    }

    /** The row nearest to the point, or null when the table is empty. */
    public static Row nearest(double lat, double lon) {
        Row best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Row row : rows()) {
            double d = distance(lat, lon, row.lat, row.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = row;
            }
        }
        return best;
    }

    /** Province, city (left out when it repeats the province), district and street address. */
    public static String formatAddress(Row row) {
        String city = row.city.equals(row.province) ? "" : row.city;
        return row.province + city + row.district + row.address;
    }

    /** A PoiItem for the row; distance is -1 when no centre point was given. */
    public static PoiItem toPoiItem(Row row, int distance) {
        return new PoiItem(new LatLonPoint(row.lat, row.lon), row.name, row.address,
                row.province, row.city, row.district, distance);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
