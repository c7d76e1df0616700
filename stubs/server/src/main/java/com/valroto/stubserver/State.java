package com.valroto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The stub backend's data, kept in memory as JSON and seeded from the classpath resource seed.json.
 * Callers synchronize on the instance.
 */
public class State {
    final JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();

    State() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        // Seed times are relative to the start: "arrive_ago" in seconds before now, "X_days" days
        // from now (negative = past) for the time field X.
        for (String name : new String[]{"orders", "records", "withdrawals", "messages"}) {
            for (JsonElement e : list(name)) {
                JsonObject o = name.equals("orders") ? withDefaults(e.getAsJsonObject()) : e.getAsJsonObject();
                if (o.has("arrive_ago")) {
                    o.addProperty("arrive_time", "" + (nowSec() - o.remove("arrive_ago").getAsLong()));
                }
                for (String key : o.keySet().toArray(new String[0])) {
                    if (key.endsWith("_days")) {
                        Date t = new Date(System.currentTimeMillis() + o.remove(key).getAsLong() * 86400000L);
                        o.addProperty(key.substring(0, key.length() - 5), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t));
                    }
                }
            }
        }
        db.add("track_points", new JsonArray());
        db.add("sms", new JsonObject());
    }

    /** Fills in the fields of order_defaults that the order lacks. */
    JsonObject withDefaults(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("order_defaults").entrySet()) {
            if (!o.has(e.getKey())) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    JsonObject driver() {
        return db.getAsJsonObject("driver");
    }

    JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the list. */
    String nextId(String list) {
        long max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
        }
        return "" + (max + 1);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            out.add(a.get(i));
        }
        return out;
    }

    /** Page (from 1) of the given size, taken from all. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
