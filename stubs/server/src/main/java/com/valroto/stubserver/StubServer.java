package com.valroto.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.valroto.stubserver.State.money;
import static com.valroto.stubserver.State.str;

/**
 * Stand-in for the platform's backend: answers the app's {"module","code","data"} POSTs from the
 * in-memory State, stores uploads, takes track points, and has a small admin side (publish and pay
 * orders, send a notice, dump the state) for tests and runs. Pushes go through PushServer.
 */
public class StubServer {
    private final State state = new State();
    public final int httpPort;
    public final int wsPort;
    private final HttpServer http;
    private final PushServer push;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int httpPort, int wsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        this.httpPort = http.getAddress().getPort();
        push = new PushServer(wsPort, state);
        try {
            push.startAndWait();
        } catch (Exception e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        this.wsPort = push.getPort();
    }

    /**
     * Starts both servers on the given ports; 0 for both picks a free port p for HTTP and p + 1 for
     * pushes, the pair the app's HttpApi derives from one address.
     */
    public static StubServer start(int httpPort, int wsPort) throws Exception {
        for (int i = 0; httpPort == 0 && wsPort == 0; i++) {
            try (ServerSocket a = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                 ServerSocket b = new ServerSocket(a.getLocalPort() + 1, 50, InetAddress.getByName("127.0.0.1"))) {
                httpPort = a.getLocalPort();
                wsPort = b.getLocalPort();
            } catch (IOException e) {
                if (i > 50) {
                    throw e;
                }
            }
        }
        return new StubServer(httpPort, wsPort);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            push.stop(1000);
        } catch (InterruptedException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("stub server http://127.0.0.1:" + s.httpPort + " (app: -Dvalroto.server=http://127.0.0.1:" + s.httpPort
                + "), pushes ws://127.0.0.1:" + s.wsPort + "/?token=..., admin: POST /admin/publish, POST /admin/pay?order_sn=, GET /admin/state");
    }

    /** Thrown by a handler; answered as the error envelope with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    // ---------------------------------------------------------------- HTTP routing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] answer;
        if (path.startsWith("/files/")) {
            synchronized (state) {
                answer = state.files.get(path.substring(7));
            }
            String type = URLConnection.guessContentTypeFromName(path);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type == null ? "application/octet-stream" : type, answer);
            }
            return;
        }
        synchronized (state) {
            Object out;
            try {
                if (path.equals("/upload")) {
                    out = ok(upload(ex, body, base));
                } else if (path.equals("/track/point/upload")) {
                    out = trackPoints(new String(body, StandardCharsets.UTF_8));
                } else if (path.startsWith("/admin/")) {
                    out = admin(path.substring(7), query(ex), new String(body, StandardCharsets.UTF_8));
                } else {
                    JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonObject d = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
                    out = ok(call(str(req, "module"), str(req, "code"), d, base));
                }
            } catch (Fail f) {
                out = error(f.getMessage());
            } catch (RuntimeException e) {
                out = error("请求错误: " + e);
            }
            answer = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, "application/json; charset=utf-8", answer);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String p : raw.split("&")) {
                String[] kv = p.split("=", 2);
                try {
                    q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (Exception ignored) {
                }
            }
        }
        return q;
    }

    // ---------------------------------------------------------------- uploads, track, admin

    /** Multipart form (parts access_token and file) or a raw body with ?access_token=&name=. */
    private JsonObject upload(HttpExchange ex, byte[] body, String base) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> q = query(ex);
        String token = q.get("access_token");
        String name = q.containsKey("name") ? q.get("name") : "file.bin";
        byte[] file = body;
        if (type.startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            token = parts.containsKey("access_token") ? new String(parts.get("access_token"), StandardCharsets.UTF_8) : token;
            file = parts.get("file");
            name = parts.containsKey("file.filename") ? new String(parts.get("file.filename"), StandardCharsets.UTF_8) : name;
        }
        driver(token);
        if (file == null || file.length == 0) {
            throw new Fail("没有上传文件");
        }
        String stored = (state.files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        state.files.put(stored, file);
        JsonObject r = new JsonObject();
        JsonArray urls = new JsonArray();
        urls.add(base + "/files/" + stored);
        r.add("upload_list", urls);
        return r;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int headStart = pos + delim.length; // the delimiter without CRLF, plus the CRLF after it
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = head.replaceFirst("(?s).*; name=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next));
            if (head.contains("filename=\"")) {
                parts.put(name + ".filename", head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The track service's point upload: {"tid","trid","points":[{"location":"lat,lng","locatetime"}]}. */
    private JsonObject trackPoints(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        for (JsonElement p : req.getAsJsonArray("points")) {
            JsonObject point = p.getAsJsonObject().deepCopy();
            point.addProperty("tid", str(req, "tid"));
            point.addProperty("trid", str(req, "trid"));
            state.list("track_points").add(point);
        }
        JsonObject r = new JsonObject();
        r.addProperty("errcode", 10000);
        r.addProperty("errmsg", "OK");
        return r;
    }

    private JsonElement admin(String action, Map<String, String> q, String body) {
        switch (action) {
            case "state": {
                JsonObject all = state.db.deepCopy();
                all.add("files", new Gson().toJsonTree(state.files.keySet()));
                all.addProperty("push_listeners", push.listeners());
                return all;
            }
            case "publish": {
                JsonObject o = state.db.getAsJsonObject("new_order").deepCopy();
                if (!body.trim().isEmpty()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        o.add(e.getKey(), e.getValue());
                    }
                }
                String id = state.nextId("orders");
                o.addProperty("id", id);
                if (str(o, "order_sn").isEmpty()) {
                    o.addProperty("order_sn", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
                }
                if (str(o, "use_time").isEmpty()) {
                    o.addProperty("use_time", State.now());
                }
                o.addProperty("status", "2");
                o.addProperty("driver_id", "");
                state.list("orders").add(state.withDefaults(o));
                push.push("5555");
                return ok(o);
            }
            case "notice": { // the platform sends the driver a notice: {type, title, description, content}
                JsonObject m = JsonParser.parseString(body).getAsJsonObject();
                m.addProperty("id", state.nextId("messages"));
                m.addProperty("reader_status", "0");
                m.addProperty("create_time", State.now());
                state.list("messages").add(m);
                return ok(m);
            }
            case "pay": {
                JsonObject o = order(q.get("order_sn"));
                o.addProperty("friend_pay_status", 1);
                push.push("7777:" + str(o, "order_sn"));
                return ok(o);
            }
            case "driver": // the platform reviews the driver: sets fields such as status, is_deposit
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    state.driver().add(e.getKey(), e.getValue());
                }
                return ok(state.driver());
            default:
                throw new Fail("未知操作 " + action);
        }
    }

    // ---------------------------------------------------------------- the app's API

    private JsonObject driver(String token) {
        JsonObject d = state.driver();
        if (token == null || token.isEmpty() || !token.equals(str(d, "access_token"))) {
            throw new Fail("登录已失效，请重新登录");
        }
        return d;
    }

    private JsonElement call(String module, String code, JsonObject d, String base) {
        // Only the Dutils look-ups may come without a token.
        JsonObject me = "Dutils".equals(module) && !d.has("access_token") ? null : driver(str(d, "access_token"));
        switch (module + "/" + code) {
            case "Dorder/1001": return orderList(me, d);
            case "Dorder/1002": return detail(order(str(d, "order_sn")), me);
            case "Dorder/1003": return cancelInfo(mine(me, d));
            case "Dorder/1004":
            case "Dorder/1011": return grab(me, d);
            case "Dorder/1005": return arriveStart(mine(me, d), d);
            case "Dorder/1006": return loaded(mine(me, d), d);
            case "Dorder/1007": return arriveEnd(mine(me, d), d);
            case "Dorder/1008": return finish(me, mine(me, d), d);
            case "Dorder/1009": return grabList(me, d);
            case "Dorder/1010": return cancel(me, mine(me, d), d);
            case "Dorder/1012": return cashCode(mine(me, d), base);
            case "Dorder/1014": return arrivePoint(mine(me, d), d);
            case "Dorder/1015": return leavePoint(mine(me, d), d);
            case "Driver/1001": return mineInfo(me);
            case "Driver/1002": return pick(me.getAsJsonObject("settings"), "is_voice");
            case "Driver/1003": return set(me.getAsJsonObject("settings"), str(d, "key"), str(d, "value"));
            case "Driver/1004": return pick(set(me, "is_work", "1".equals(str(d, "is_work")) ? "1" : "0"), "is_work");
            case "Driver/1005": return pick(me, "car_number", "car_type");
            case "Driver/1006": return changePhone(me, d);
            case "Driver/1007": return pick(me, "invite_code");
            case "Driver/1008": return share(me, d, base);
            case "Driver/1009": return state.db.get("service");
            case "Driver/1010":
                me.addProperty("access_token", "");
                return new JsonObject();
            case "Driver/1020": return address(me, d);
            case "Dnotice/1001": return messageSummary();
            case "Dnotice/1002": return messageList(d);
            case "Dnotice/1003": return messageInfo(d);
            case "Dnotice/1004": return readAll();
            case "Dnotice/1005": return unread();
            case "Dutils/1001": return sendCode(d);
            case "Dutils/1002": return update(d);
            case "Dutils/1003": return fees(d);
            case "Dutils/1007": return wrap("data", state.list("cities"));
            case "Dutils/1009": return cityCode(d);
            case "Dutils/1011": return wrap("list", state.list("order_types"));
            case "Dutils/1016": return bindTerminal(me, d);
            case "Dutils/1017": return wrap("list", state.list("goods_types"));
            case "Dbank/1001": return wrap("list", state.list("banks"));
            case "Dbank/1002": return state.list("cards");
            case "Dbank/1003": return saveCard(d);
            case "Dbank/1004": return deleteCard(d);
            case "Dwallet/1001": return cashInfo(me);
            case "Dwallet/1002": return withdraw(me, d);
            case "Dwallet/1003": return State.page(State.reversed(state.list("withdrawals")), num(d, "page", 1), num(d, "page_size", 10));
            case "Dwallet/1004": return balanceDetail(me, d);
            case "Dwallet/1005": return earnings(d);
            case "Dwallet/1006": return deposit(me, d);
            case "Dwallet/1007": return pick(set(set(me, "wx_number", str(d, "number")), "wx_name", str(d, "vx")), "wx_number", "wx_name");
            case "Dwallet/1008": return pick(set(me, "ali_number", str(d, "number")), "ali_number");
            case "Dwallet/1009": return pick(me, "ali_number");
            default:
                throw new Fail("未知接口 " + module + "/" + code);
        }
    }

    private static int num(JsonObject d, String key, int def) {
        try {
            return Integer.parseInt(str(d, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(JsonObject d, String key) {
        try {
            return Double.parseDouble(str(d, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.has(k) ? from.get(k) : null);
        }
        return o;
    }

    private static JsonObject set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    // ---------------------------------------------------------------- Dorder

    private JsonObject order(String sn) {
        JsonObject o = state.find("orders", "order_sn", sn == null ? "" : sn);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The request's order, which must be this driver's. */
    private JsonObject mine(JsonObject me, JsonObject d) {
        JsonObject o = order(str(d, "order_sn"));
        if (!str(o, "driver_id").equals(str(me, "id"))) {
            throw new Fail("不是您的订单");
        }
        return o;
    }

    private static void expect(JsonObject o, String status) {
        if (!status.equals(str(o, "status"))) {
            throw new Fail("订单状态已变化，请刷新");
        }
    }

    private static void step(JsonObject o, String title) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("time", State.now());
        o.getAsJsonArray("step").add(s);
    }

    private static void addImages(JsonObject o, JsonObject d) {
        if (d.has("img_arr") && d.get("img_arr").isJsonArray()) {
            o.getAsJsonArray("img_list").addAll(d.getAsJsonArray("img_arr"));
        }
    }

    private static void arrive(JsonObject o, JsonObject d) {
        o.addProperty("arrive_time", "" + State.nowSec());
        o.addProperty("arrive_lng", str(d, "lng"));
        o.addProperty("arrive_lat", str(d, "lat"));
    }

    /** The first passing point not yet left (status 5: to reach; status 6: reached, to leave). */
    private static JsonObject nextPoint(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("passing")) {
            if (!"1".equals(str(e.getAsJsonObject(), "is_leave"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String afterStop(JsonObject o) {
        return nextPoint(o) == null ? "7" : "5";
    }

    private JsonObject grabList(JsonObject me, JsonObject d) {
        JsonArray all = new JsonArray();
        String date = str(d, "date");
        String day = "";
        if (!date.isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(date) - 1);
            day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        }
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            double price = dbl(o, "driver_money");
            if ("2".equals(str(o, "status")) && !str(o, "transfer_from").equals(str(me, "id"))
                    && (str(d, "type").isEmpty() || str(d, "type").equals(str(o.getAsJsonObject("type"), "id")))
                    && (str(d, "is_move").isEmpty() || str(d, "is_move").equals(str(o, "is_move")))
                    && (str(d, "goods_type").isEmpty() || str(d, "goods_type").equals(str(o, "goods_type")))
                    && (str(d, "min").isEmpty() || price >= dbl(d, "min"))
                    && (str(d, "max").isEmpty() || price <= dbl(d, "max"))
                    && (day.isEmpty() || str(o, "use_time").startsWith(day))) {
                all.add(grabItem(o));
            }
        }
        JsonObject r = new JsonObject();
        r.add("status", me.get("status"));
        r.add("is_work", me.get("is_work"));
        r.add("list", State.page(State.reversed(all), num(d, "page", 1), num(d, "page_size", 10))); // newest first
        return r;
    }

    private static JsonObject grabItem(JsonObject o) {
        JsonObject r = pick(o, "order_sn", "use_time", "distance", "driver_money", "goods_text", "note");
        r.add("type_text", o.get("type"));
        r.add("use_type_text", o.get("use_type"));
        r.addProperty("use_type", str(o.getAsJsonObject("use_type"), "id"));
        r.addProperty("start", str(o.getAsJsonObject("start"), "local"));
        r.addProperty("start_address", str(o.getAsJsonObject("start"), "address"));
        r.addProperty("end", str(o.getAsJsonObject("end"), "local"));
        r.addProperty("end_address", str(o.getAsJsonObject("end"), "address"));
        JsonArray passing = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("passing")) {
            JsonObject p = new JsonObject();
            p.addProperty("passing", str(e.getAsJsonObject(), "local"));
            p.addProperty("passing_address", str(e.getAsJsonObject(), "address"));
            passing.add(p);
        }
        r.add("passing", passing);
        r.add("extra_list", o.get("extra_demand"));
        return r;
    }

    /** Tag 1: under way (3-8), tag 2: done (9), tag 3: cancelled (-1); type = order type id. */
    private JsonArray orderList(JsonObject me, JsonObject d) {
        JsonArray all = new JsonArray();
        String key = str(d, "address");
        double from = dbl(d, "start_time"); // epoch seconds from the filter's date picker; 0 = no bound
        double to = dbl(d, "end_time");
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = Integer.parseInt(str(o, "status"));
            String tag = status == 9 ? "2" : status == -1 ? "3" : status >= 3 ? "1" : "";
            long at = seconds(str(o, "use_time"));
            if (str(o, "driver_id").equals(str(me, "id")) && tag.equals(str(d, "tag"))
                    && (str(d, "type").isEmpty() || str(d, "type").equals(str(o.getAsJsonObject("type"), "id")))
                    && (key.isEmpty() || (o.get("start").toString() + o.get("end")).contains(key))
                    && (from == 0 || at >= from) && (to == 0 || at <= to)) {
                JsonObject r = pick(o, "order_sn", "status", "use_time");
                r.addProperty("start", str(o.getAsJsonObject("start"), "local"));
                r.addProperty("end", str(o.getAsJsonObject("end"), "local"));
                r.addProperty("money", str(o, "driver_money"));
                JsonArray passing = new JsonArray();
                for (JsonElement p : o.getAsJsonArray("passing")) {
                    passing.add(str(p.getAsJsonObject(), "local"));
                }
                r.add("passing", passing);
                all.add(r);
            }
        }
        return State.page(State.reversed(all), num(d, "page", 1), num(d, "page_size", 10)); // newest first
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The order as OrderDetailsBean, with the action button worked out from the status. */
    private JsonObject detail(JsonObject o, JsonObject me) {
        String status = str(o, "status");
        if (!"2".equals(status) && !str(o, "driver_id").equals(str(me, "id"))) {
            throw new Fail("订单已被其他司机接单");
        }
        JsonObject r = o.deepCopy();
        r.addProperty("terminal_id", str(me, "terminal_id")); // the driver's, reported by bangTerminal_id
        r.addProperty("is_move", "1".equals(str(o, "is_move")) ? "需要司机装卸" : "无需装卸");
        r.addProperty("wait_free", str(o, "wait_free_min") + "分钟");
        JsonObject btn = new JsonObject();
        JsonObject point = nextPoint(o);
        btn.addProperty("point_id", point == null ? "" : str(point, "id"));
        String[] titles = {"已取消", "", "待支付", "抢单", "到达装货地", "上传装货照片", "到达途经点", "上传途经点照片", "到达卸货地", "上传卸货照片", "已完成"};
        int s = Integer.parseInt(status);
        String title = titles[Math.max(s + 1, 0)];
        if (s == 9 && r.get("is_friend_pay").getAsInt() == 1 && r.get("friend_pay_status").getAsInt() == 0) {
            title = "出示收款码";
        }
        btn.addProperty("title", title);
        btn.addProperty("tips", s == 4 || s == 8 ? "等待超过" + str(o, "wait_free_min") + "分钟将收取等待费" : "");
        r.add("btn", btn);
        r.add("step", State.reversed(o.getAsJsonArray("step"))); // newest first
        return r;
    }

    private JsonObject cancelInfo(JsonObject o) {
        JsonObject r = pick(o, "order_sn", "use_time", "cancel_reason", "cancel_time", "money");
        r.addProperty("start", str(o.getAsJsonObject("start"), "local"));
        r.addProperty("end", str(o.getAsJsonObject("end"), "local"));
        return r;
    }

    private JsonObject grab(JsonObject me, JsonObject d) {
        JsonObject o = order(str(d, "order_sn"));
        if (!"2".equals(str(o, "status"))) {
            throw new Fail("订单已被抢");
        }
        if (!"1".equals(str(me, "is_work")) || me.get("status").getAsInt() != 1) {
            throw new Fail("请先上班");
        }
        o.addProperty("status", "3");
        o.addProperty("driver_id", str(me, "id"));
        step(o, "已接单");
        return pick(o, "order_sn");
    }

    private JsonObject arriveStart(JsonObject o, JsonObject d) {
        expect(o, "3");
        arrive(o, d);
        o.getAsJsonObject("start").addProperty("is_arrive", "1");
        o.addProperty("status", "4");
        step(o, "已到达装货地");
        return new JsonObject();
    }

    private JsonObject loaded(JsonObject o, JsonObject d) {
        expect(o, "4");
        addImages(o, d);
        JsonObject fee = fee(o);
        o.addProperty("status", afterStop(o));
        step(o, "装货完成，运送中");
        return fee;
    }

    private JsonObject arrivePoint(JsonObject o, JsonObject d) {
        expect(o, "5");
        JsonObject p = nextPoint(o);
        if (p == null || !str(p, "id").equals(str(d, "point_id"))) {
            throw new Fail("途经点不存在");
        }
        p.addProperty("is_arrive", "1");
        arrive(o, d);
        o.addProperty("status", "6");
        step(o, "已到达途经点 " + str(p, "local"));
        return new JsonObject();
    }

    private JsonObject leavePoint(JsonObject o, JsonObject d) {
        expect(o, "6");
        JsonObject p = nextPoint(o);
        if (p == null || !str(p, "id").equals(str(d, "point_id"))) {
            throw new Fail("途经点不存在");
        }
        addImages(o, d);
        JsonObject fee = fee(o);
        p.addProperty("is_leave", "1");
        o.addProperty("status", afterStop(o));
        step(o, "已离开途经点 " + str(p, "local"));
        return fee;
    }

    private JsonObject arriveEnd(JsonObject o, JsonObject d) {
        expect(o, "7");
        arrive(o, d);
        o.getAsJsonObject("end").addProperty("is_arrive", "1");
        o.addProperty("status", "8");
        step(o, "已到达卸货地");
        return new JsonObject();
    }

    private JsonObject finish(JsonObject me, JsonObject o, JsonObject d) {
        expect(o, "8");
        addImages(o, d);
        JsonObject fee = fee(o);
        o.addProperty("status", "9");
        step(o, "已完成");
        double amount = dbl(o, "driver_money");
        me.addProperty("balance", money(dbl(me, "balance") + amount));
        record(me, "1", "订单收入 " + str(o, "order_sn"), "+" + money(amount));
        return fee;
    }

    private void record(JsonObject me, String type, String title, String amount) {
        JsonObject r = new JsonObject();
        r.addProperty("id", state.nextId("records"));
        r.addProperty("type", type);
        r.addProperty("title", title);
        r.addProperty("money", amount);
        r.addProperty("balance", str(me, "balance"));
        r.addProperty("create_time", State.now());
        state.list("records").add(r);
    }

    /** OrderConfirmBean for the stop that began at arrive_time. */
    private static JsonObject fee(JsonObject o) {
        long arrived = Long.parseLong(str(o, "arrive_time").isEmpty() ? "" + State.nowSec() : str(o, "arrive_time"));
        int all = (int) Math.max(0, (State.nowSec() - arrived) / 60);
        int free = o.get("wait_free_min").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("can_alert", all > free ? "1" : "0");
        r.addProperty("all_time", minutes(all));
        r.addProperty("over_time", all > free ? minutes(all - free) : "");
        r.addProperty("wait_free", free + "分钟");
        r.addProperty("wait_price", str(o, "wait_price"));
        r.addProperty("wait_price_desc", "超出" + free + "分钟后按此计费");
        r.addProperty("wait_str", "装卸等待" + free + "分钟内免费");
        JsonArray limits = new JsonArray();
        limits.add("等待时间从到达时开始计算");
        limits.add("超时费用由司机与用户线下结算");
        r.add("limit_str", limits);
        return r;
    }

    private static String minutes(int m) {
        return m >= 60 ? m / 60 + "小时" + m % 60 + "分钟" : m + "分钟";
    }

    /** Type 1 cancels, type 2 transfers; both return the order to the pool (a transfer hides it from this driver). */
    private JsonObject cancel(JsonObject me, JsonObject o, JsonObject d) {
        int s = Integer.parseInt(str(o, "status"));
        if (s < 3 || s > 8) {
            throw new Fail("该订单不能取消");
        }
        o.addProperty("status", "2");
        o.addProperty("driver_id", "");
        o.addProperty("transfer_from", "2".equals(str(d, "type")) ? str(me, "id") : "");
        o.addProperty("arrive_time", "");
        o.getAsJsonObject("start").addProperty("is_arrive", "0");
        o.getAsJsonObject("end").addProperty("is_arrive", "0");
        for (JsonElement e : o.getAsJsonArray("passing")) {
            e.getAsJsonObject().addProperty("is_arrive", "0");
            e.getAsJsonObject().addProperty("is_leave", "0");
        }
        o.add("step", new JsonArray());
        o.add("img_list", new JsonArray());
        push.push("5555");
        return new JsonObject();
    }

    private JsonObject cashCode(JsonObject o, String base) {
        expect(o, "9");
        if (o.get("is_friend_pay").getAsInt() != 1 || o.get("friend_pay_status").getAsInt() != 0) {
            throw new Fail("该订单无需收款");
        }
        String name = "paycode_" + str(o, "order_sn") + ".png"; // the payment link: paying it is the shipper's /admin/pay
        state.files.put(name, QrCode.png(base + "/admin/pay?order_sn=" + str(o, "order_sn")));
        return wrap("code_url", new JsonPrimitive(base + "/files/" + name));
    }

    // ---------------------------------------------------------------- Driver

    private JsonObject mineInfo(JsonObject me) {
        JsonObject r = pick(me, "mobile", "nickname", "avatar", "status", "is_deposit", "cash_deposit", "comments");
        int done = 0;
        for (JsonElement e : state.list("orders")) {
            if (str(e.getAsJsonObject(), "driver_id").equals(str(me, "id")) && "9".equals(str(e.getAsJsonObject(), "status"))) {
                done++;
            }
        }
        r.addProperty("order_num", "" + done);
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -6);
        String weekFrom = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        double all = 0, day = 0, week = 0, month = 0;
        for (JsonElement e : state.list("records")) {
            JsonObject rec = e.getAsJsonObject();
            if ("1".equals(str(rec, "type"))) {
                double v = dbl(rec, "money");
                String t = str(rec, "create_time");
                all += v;
                day += t.startsWith(today) ? v : 0;
                week += t.compareTo(weekFrom) >= 0 ? v : 0;
                month += t.startsWith(today.substring(0, 7)) ? v : 0;
            }
        }
        r.addProperty("money_history", money(all));
        r.addProperty("today", money(day));
        r.addProperty("week", money(week));
        r.addProperty("month", money(month));
        return r;
    }

    private JsonObject changePhone(JsonObject me, JsonObject d) {
        String mobile = str(d, "mobile");
        if (mobile.isEmpty() || !str(d, "code").equals(str(state.db.getAsJsonObject("sms"), mobile))) {
            throw new Fail("验证码错误");
        }
        state.db.getAsJsonObject("sms").remove(mobile);
        return pick(set(me, "mobile", mobile), "mobile");
    }

    private JsonObject share(JsonObject me, JsonObject d, String base) {
        String name = "poster_" + str(d, "type") + "_" + str(me, "invite_code") + ".png";
        state.files.put(name, QrCode.png(base + "/invite?type=" + str(d, "type") + "&code=" + str(me, "invite_code")));
        return wrap("poster_img", new JsonPrimitive(base + "/files/" + name));
    }

    private JsonObject address(JsonObject me, JsonObject d) {
        for (String k : new String[]{"pro", "city", "area", "longitude", "latitude"}) {
            me.addProperty(k, str(d, k));
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- Dnotice

    private JsonArray messagesNewestFirst() {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : state.list("messages")) {
            l.add(e);
        }
        l.sort((a, b) -> {
            int byTime = str(b.getAsJsonObject(), "create_time").compareTo(str(a.getAsJsonObject(), "create_time"));
            return byTime != 0 ? byTime : Integer.compare(num(b.getAsJsonObject(), "id", 0), num(a.getAsJsonObject(), "id", 0));
        });
        return new Gson().toJsonTree(l).getAsJsonArray();
    }

    private int unreadCount() {
        int n = 0;
        for (JsonElement e : state.list("messages")) {
            n += "0".equals(str(e.getAsJsonObject(), "reader_status")) ? 1 : 0;
        }
        return n;
    }

    private JsonObject messageSummary() {
        JsonArray all = messagesNewestFirst();
        JsonObject last = all.size() > 0 ? all.get(0).getAsJsonObject() : new JsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("num", unreadCount());
        r.addProperty("last_title", str(last, "title"));
        r.addProperty("last_time", str(last, "create_time"));
        return r;
    }

    private JsonObject messageList(JsonObject d) {
        JsonArray page = State.page(messagesNewestFirst(), num(d, "page", 1), num(d, "limit", 10));
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            out.add(pick(e.getAsJsonObject(), "id", "type", "title", "description", "create_time", "reader_status"));
        }
        return wrap("data", out);
    }

    private JsonObject messageInfo(JsonObject d) {
        JsonObject m = state.find("messages", "id", str(d, "message_id"));
        if (m == null) {
            throw new Fail("消息不存在");
        }
        m.addProperty("reader_status", "1");
        return m;
    }

    private JsonObject readAll() {
        for (JsonElement e : state.list("messages")) {
            e.getAsJsonObject().addProperty("reader_status", "1");
        }
        return new JsonObject();
    }

    /** Unread count; the newest unread notice with alert 1 pops up once. */
    private JsonObject unread() {
        JsonObject r = new JsonObject();
        r.addProperty("num", unreadCount());
        r.addProperty("alert", 0);
        for (JsonElement e : messagesNewestFirst()) {
            JsonObject m = state.find("messages", "id", str(e.getAsJsonObject(), "id"));
            if ("0".equals(str(m, "reader_status")) && "1".equals(str(m, "alert"))) {
                m.addProperty("alert", "0");
                r.addProperty("alert", 1);
                r.addProperty("title", str(m, "title"));
                r.addProperty("detail", str(m, "content"));
                break;
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- Dutils

    private JsonObject sendCode(JsonObject d) {
        String mobile = str(d, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        state.db.getAsJsonObject("sms").addProperty(mobile, code);
        return new JsonObject();
    }

    private JsonObject update(JsonObject d) {
        JsonObject latest = state.db.getAsJsonObject("update");
        JsonObject r = pick(latest, "code", "version", "desc", "url");
        r.addProperty("status", compareVersions(str(latest, "version"), str(d, "version")) > 0 ? 1 : 0);
        return r;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    private JsonObject fees(JsonObject d) {
        JsonObject city = state.find("cities", "id", str(d, "id"));
        String name = city == null ? "全国" : str(city, "title");
        JsonObject def = state.db.getAsJsonObject("order_defaults");
        return wrap("content", new JsonPrimitive(name + "收费标准：装卸等待" + str(def, "wait_free_min")
                + "分钟内免费，超时" + str(def, "wait_price") + "。"));
    }

    /** The seeded city nearest to the coordinates. */
    private JsonObject cityCode(JsonObject d) {
        double lng = dbl(d, "longitude");
        double lat = dbl(d, "latitude");
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        for (JsonElement e : state.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            double dist = Math.pow(dbl(c, "longitude") - lng, 2) + Math.pow(dbl(c, "latitude") - lat, 2);
            if (dist < bestDist) {
                bestDist = dist;
                best = c;
            }
        }
        JsonObject r = pick(best, "province", "area");
        r.addProperty("city_id", str(best, "id"));
        r.addProperty("city", str(best, "title"));
        return r;
    }

    /** Type "1": the driver's track terminal (sent without an order); type "2": the order's track. */
    private JsonObject bindTerminal(JsonObject me, JsonObject d) {
        JsonObject o = "1".equals(str(d, "type")) ? me : state.find("orders", "id", str(d, "order_id"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        o.addProperty("1".equals(str(d, "type")) ? "terminal_id" : "track_id", str(d, "lieying_id"));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- Dbank

    private JsonObject saveCard(JsonObject d) {
        String no = str(d, "bank_card_no").replace(" ", "");
        if (str(d, "bank_name").isEmpty() || !no.matches("\\d{12,19}") || str(d, "bank_card_name").isEmpty()) {
            throw new Fail("请填写正确的银行卡信息");
        }
        String id = str(d, "bank_card_id");
        JsonObject card = id.isEmpty() ? new JsonObject() : state.find("cards", "id", id);
        if (card == null) {
            throw new Fail("银行卡不存在");
        }
        if (id.isEmpty()) {
            card.addProperty("id", state.nextId("cards"));
            state.list("cards").add(card);
        }
        JsonObject bank = state.find("banks", "bank_name", str(d, "bank_name"));
        card.addProperty("bank_name", str(d, "bank_name"));
        card.addProperty("bank_mark", str(d, "bank_mark").isEmpty() ? str(bank, "bank_mark") : str(d, "bank_mark"));
        card.addProperty("bank_card_no", no);
        card.addProperty("bank_card_name", str(d, "bank_card_name"));
        return card;
    }

    private JsonObject deleteCard(JsonObject d) {
        JsonObject card = state.find("cards", "id", str(d, "bank_card_id"));
        if (card == null) {
            throw new Fail("银行卡不存在");
        }
        state.list("cards").remove(card);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- Dwallet

    private JsonObject cashInfo(JsonObject me) {
        JsonObject r = pick(me, "balance", "wx_number", "wx_name", "ali_number");
        r.add("min_cash", state.db.get("min_cash"));
        return r;
    }

    /** Type 1 WeChat, 2 Alipay, 3 bank card; number is the account. */
    private JsonObject withdraw(JsonObject me, JsonObject d) {
        int cash = num(d, "cash", 0);
        double balance = dbl(me, "balance");
        if (cash < state.db.get("min_cash").getAsInt()) {
            throw new Fail("提现金额不能低于" + state.db.get("min_cash").getAsInt() + "元");
        }
        if (cash > balance) {
            throw new Fail("余额不足");
        }
        if (str(d, "number").isEmpty()) {
            throw new Fail("请先绑定提现账户");
        }
        me.addProperty("balance", money(balance - cash));
        String[] ways = {"", "微信", "支付宝", "银行卡"};
        int type = num(d, "type", 3);
        String way = type >= 1 && type <= 3 ? ways[type] : "银行卡";
        record(me, "2", "提现到" + way, "-" + money(cash));
        JsonObject w = new JsonObject();
        w.addProperty("id", state.nextId("withdrawals"));
        w.addProperty("money", money(cash));
        w.addProperty("status_text", "审核中");
        w.addProperty("type", way);
        w.addProperty("number", str(d, "number"));
        w.addProperty("create_time", State.now());
        state.list("withdrawals").add(w);
        return new JsonObject();
    }

    private JsonObject balanceDetail(JsonObject me, JsonObject d) {
        JsonObject r = pick(me, "balance");
        r.add("list", State.page(State.reversed(state.list("records")), num(d, "page", 1), num(d, "page_size", 10)));
        return r;
    }

    /** Order income of the year, month by month (newest first), from the balance records. */
    private JsonObject earnings(JsonObject d) {
        String year = "" + num(d, "year", Calendar.getInstance().get(Calendar.YEAR));
        double[] months = new double[13];
        int[] counts = new int[13];
        double total = 0;
        for (JsonElement e : state.list("records")) {
            JsonObject rec = e.getAsJsonObject();
            String t = str(rec, "create_time");
            if ("1".equals(str(rec, "type")) && t.startsWith(year + "-")) {
                int m = Integer.parseInt(t.substring(5, 7));
                months[m] += dbl(rec, "money");
                counts[m]++;
                total += dbl(rec, "money");
            }
        }
        JsonArray all = new JsonArray();
        for (int m = 12; m >= 1; m--) {
            if (counts[m] > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("month", year + "-" + (m < 10 ? "0" : "") + m);
                row.addProperty("money", money(months[m]));
                row.addProperty("order_num", counts[m]);
                all.add(row);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("year", year);
        r.addProperty("total", money(total));
        r.add("list", State.page(all, num(d, "page", 1), num(d, "page_size", 10)));
        return r;
    }

    /** No payment channel here: the bill is made and answered as unpaid. */
    private JsonObject deposit(JsonObject me, JsonObject d) {
        int amount = num(d, "money", 0);
        if (amount <= 0) {
            throw new Fail("金额不正确");
        }
        JsonObject r = new JsonObject();
        r.addProperty("order_sn", "PAY" + State.nowSec());
        r.addProperty("money", money(amount));
        r.addProperty("pay_status", 0);
        r.addProperty("msg", "支付未完成");
        return r;
    }
}
