// Replacement server for the app's backend (a stand-in): one asset, its moving price and its chart history.
package com.evlavel.trade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Market {
    static final long HISTORY_MS = 600_000L, KEEP_MS = 1_800_000L;

    final JsonObject info;
    final String name;
    final int digits;
    final boolean open;
    private final double vol;
    private final List<long[]> pts = new ArrayList<>(); // {time, price bits}

    /** Back-fills a quarter of an hour of prices, one a second, up to now. */
    Market(JsonObject info, long now, Random rnd) {
        this.info = info;
        name = info.get("assetName").getAsString();
        digits = info.has("decimalDigits") ? info.get("decimalDigits").getAsInt() : 8;
        open = !info.has("state") || info.get("state").getAsInt() == 1;
        vol = info.has("volatility") ? info.get("volatility").getAsDouble() : 0.0005;
        double p = round(info.get("initPrice").getAsDouble());
        for (long t = now - 900_000L; t <= now; t += 1000L) {
            add(t, p);
            p = step(p, 1000L, rnd);
        }
    }

    private void add(long t, double p) {
        pts.add(new long[]{t, Double.doubleToLongBits(p)});
    }

    private static double p(long[] pt) {
        return Double.longBitsToDouble(pt[1]);
    }

    double round(double p) {
        return BigDecimal.valueOf(p).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    String fmt(double p) {
        return BigDecimal.valueOf(p).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    private double step(double p, long ms, Random rnd) {
        return round(p * (1 + vol * Math.sqrt(ms / 1000.0) * rnd.nextGaussian()));
    }

    long lastTime() {
        return pts.get(pts.size() - 1)[0];
    }

    double last() {
        return p(pts.get(pts.size() - 1));
    }

    /** A new price at now (an open asset only); points older than KEEP_MS are dropped. */
    boolean tick(long now, Random rnd) {
        if (!open || now <= lastTime()) {
            return false;
        }
        add(now, step(last(), Math.min(now - lastTime(), 1000L), rnd));
        int old = 0;
        while (old < pts.size() - 1 && pts.get(old)[0] < now - KEEP_MS) {
            old++;
        }
        if (old > 0) {
            pts.subList(0, old).clear();
        }
        return true;
    }

    /** The price in force at t: the last point at or before t. */
    double priceAt(long t) {
        int lo = 0, hi = pts.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) >>> 1;
            if (pts.get(mid)[0] <= t) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return p(pts.get(lo));
    }

    JsonObject dot(long t, double p) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", t);
        o.addProperty("realTimeStamp", t);
        o.addProperty("price", fmt(p));
        return o;
    }

    /** The candle of the bucket [start, start + stepMs): open/high/low/close of its points. */
    private JsonObject candle(long start, List<long[]> in) {
        double o = p(in.get(0)), c = p(in.get(in.size() - 1)), h = o, l = o;
        for (long[] pt : in) {
            h = Math.max(h, p(pt));
            l = Math.min(l, p(pt));
        }
        JsonObject d = dot(start, c);
        d.addProperty("realTimeStamp", in.get(in.size() - 1)[0]);
        d.addProperty("openPrice", fmt(o));
        d.addProperty("highPrice", fmt(h));
        d.addProperty("lowPrice", fmt(l));
        d.addProperty("closePrice", fmt(c));
        return d;
    }

    /**
     * The last ten minutes: lineType 1 gives one price every searchType seconds and the newest
     * price last; lineType 2 gives candles of searchType seconds.
     */
    JsonArray history(int lineType, int searchType) {
        long stepMs = Math.max(1, searchType) * 1000L, end = lastTime(), from = end - HISTORY_MS;
        JsonArray out = new JsonArray();
        if (lineType == 2) {
            long bucket = Long.MIN_VALUE;
            List<long[]> in = new ArrayList<>();
            for (long[] pt : pts) {
                if (pt[0] < from / stepMs * stepMs) {
                    continue;
                }
                long b = pt[0] / stepMs * stepMs;
                if (b != bucket && !in.isEmpty()) {
                    out.add(candle(bucket, in));
                    in.clear();
                }
                bucket = b;
                in.add(pt);
            }
            if (!in.isEmpty()) {
                out.add(candle(bucket, in));
            }
        } else {
            for (long t = (from / stepMs + 1) * stepMs; t < end; t += stepMs) {
                out.add(dot(t, priceAt(t)));
            }
            out.add(dot(end, last()));
        }
        return out;
    }

    /** The pushed data of one tick: realPoint the newest price, lz_price its forming candle, merge its line step. */
    JsonObject tickData(int lineType, int searchType) {
        long end = lastTime(), c = (lineType == 2 ? Math.max(1, searchType) : 10) * 1000L;
        long l = (lineType == 2 ? 5 : Math.max(1, searchType)) * 1000L;
        List<long[]> in = new ArrayList<>();
        for (int i = pts.size() - 1; i >= 0 && pts.get(i)[0] >= end / c * c; i--) {
            in.add(0, pts.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("lz_price", candle(end / c * c, in));
        data.add("merge", dot(end / l * l, last()));
        data.add("realPoint", dot(end, last()));
        return data;
    }
}
