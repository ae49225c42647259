// Stand-in for the app's backend (the *.api.example HTTP API): a small local server with its own store.
package local.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地接口服务: 按路径分发 (主机名由 ApiHost 去掉), 回答 {"state", "message", "content"} 外层,
 * content 是各 bean 的 specialParse (或 fastjson 映射) 读取的 JSON 文本; GiftManager, 上传和热更新的调用方
 * 直接读对象, 它们的 content 是 JSON 对象. 每个接口都在自己的 Store 上做实际的工作, 数据从种子文件
 * /local/api/seed.json (类路径) 开始, 只在内存里. 带 sign 的请求按 SignUtils 的规则验签.
 * 当前用户: 请求头 guagua_id + 登录时发的 meck (或 webToken). 房间的地址是本机的 socket 服务 (seed.json 的 socket).
 * 用法: ApiServer server = ApiServer.start(0); System.setProperty("heartfelt.apiHost", server.getBaseUrl()); ... server.stop();
 * 单独运行: java local.api.ApiServer [port].
 */
public class ApiServer {

    /** 业务状态: 0 成功, 其余为失败. */
    public static final int STATE_OK = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_NOT_LOGIN = 401;
    public static final int STATE_BAD_SIGN = 402;
    public static final int STATE_NOT_FOUND = 404;
    public static final int STATE_SERVER_ERROR = 500;

    /** 与 SignUtils 相同的盐. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /** 一条请求记录: 方法, 路径, 回答的 state. */
    public static class LogEntry {
        public final String method;
        public final String path;
        public final int state;
        public final String message;

        LogEntry(String method, String path, int state, String message) {
            this.method = method;
            this.path = path;
            this.state = state;
            this.message = message;
        }

        @Override
        public String toString() {
            return method + " " + path + " -> state " + state + (message == null || message.isEmpty() ? "" : " (" + message + ")");
        }
    }

    interface Handler {
        Answer handle(Req req) throws Exception;
    }

    /** 接口的回答. content 为 String (JSON 文本或纯文本) 或 JSONObject (少数直接读对象的调用方). */
    static class Answer {
        int state;
        String message = "";
        Object content;
        // 非 null 时直接回原始字节 (上传的文件, 静态页面)
        byte[] raw;
        String contentType;
        int httpStatus = 200;

        static Answer data(Object data) {
            JSONObject c = new JSONObject(true);
            c.put("total", "1");
            c.put("data", data);
            return content(c.toJSONString());
        }

        static Answer page(Object data, Object total) {
            JSONObject c = new JSONObject(true);
            c.put("total", total);
            c.put("data", data);
            return content(c.toJSONString());
        }

        static Answer content(String content) {
            Answer a = new Answer();
            a.state = STATE_OK;
            a.message = "成功";
            a.content = content;
            return a;
        }

        static Answer object(JSONObject content) {
            Answer a = new Answer();
            a.state = STATE_OK;
            a.message = "成功";
            a.content = content;
            return a;
        }

        static Answer fail(int state, String message) {
            Answer a = new Answer();
            a.state = state;
            a.message = message;
            return a;
        }

        static Answer fail(int state, String message, Object data) {
            Answer a = fail(state, message);
            JSONObject c = new JSONObject(true);
            c.put("data", data);
            a.content = c.toJSONString();
            return a;
        }

        static Answer raw(int httpStatus, String contentType, byte[] bytes) {
            Answer a = new Answer();
            a.httpStatus = httpStatus;
            a.contentType = contentType;
            a.raw = bytes;
            return a;
        }

        Answer msg(String message) {
            this.message = message;
            return this;
        }
    }

    /** 未登录或 meck 不对. */
    static class NotLoggedIn extends Exception {
    }

    /** 参数不合法: 回答 state 1 和这条消息. */
    static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    /** 一次请求: 参数来自 query, JSON body 和 multipart 表单. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        Store store;
        ApiServer server;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) throws BadRequest {
            String v = p(name);
            if (v.isEmpty()) {
                throw new BadRequest("缺少参数 " + name);
            }
            return v;
        }

        int pi(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long pl(String name, long def) {
            try {
                return Long.parseLong(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double pd(String name, double def) {
            try {
                return Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** 当前用户: 请求头 guagua_id 对应的用户, 且请求头的 meck 或 webToken 与登录时发的一致. */
        JSONObject meOrNull() {
            long uid;
            try {
                uid = Long.parseLong(header("guagua_id"));
            } catch (NumberFormatException e) {
                return null;
            }
            JSONObject user = store.user(uid);
            if (user == null) {
                return null;
            }
            String meck = user.getString("meck");
            String webToken = user.getString("webToken");
            if (meck != null && !meck.isEmpty() && meck.equals(header("meck"))) {
                return user;
            }
            if (webToken != null && !webToken.isEmpty() && webToken.equals(header("webToken"))) {
                return user;
            }
            return null;
        }

        JSONObject me() throws NotLoggedIn {
            JSONObject user = meOrNull();
            if (user == null) {
                throw new NotLoggedIn();
            }
            return user;
        }

        long myId() throws NotLoggedIn {
            return me().getLongValue("userId");
        }
    }

    /** multipart 表单里的一个文件. */
    static class Upload {
        String field;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final String baseUrl;

    /** 收到的请求, 按到达顺序. */
    public final List<LogEntry> log = Collections.synchronizedList(new ArrayList<LogEntry>());

    private ApiServer(int port) throws IOException {
        this.store = Store.fromSeed();
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store.baseUrl = baseUrl;
        LoginEndpoints.register(this);
        UserEndpoints.register(this);
        HallEndpoints.register(this);
        OrderEndpoints.register(this);
        PushEndpoints.register(this);
        OtherEndpoints.register(this);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "local-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /**
     * 启动服务. port 为 0 时使用任意空闲端口.
     */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            local.socket.Wallet.share(server.new StoreBalances());
            local.socket.Wallet.shareBags(server.new StoreBags());
            local.socket.Backend.share(server.new StoreRooms());
            System.out.println("[local-api] listening on " + server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("local api server could not start on port " + port, e);
        }
    }

    public void stop() {
        local.socket.Wallet.share(null);
        local.socket.Wallet.shareBags(null);
        local.socket.Backend.share(null);
        http.stop(0);
        executor.shutdownNow();
        System.out.println("[local-api] stopped " + baseUrl);
    }

    /** The socket server's gifts are charged to the users' diamondMoney of this store. */
    class StoreBalances implements local.socket.Wallet.Balances {
        @Override
        public Double get(long userId) {
            synchronized (store) {
                JSONObject u = store.user(userId);
                return u == null ? null : u.getDoubleValue("diamondMoney");
            }
        }

        @Override
        public boolean put(long userId, double balance) {
            synchronized (store) {
                JSONObject u = store.user(userId);
                if (u != null)
                    u.put("diamondMoney", balance);
                return u != null;
            }
        }
    }

    /** The socket server's backpack gifts are taken from this store's packages (package/user, the 背包 tab). */
    class StoreBags implements local.socket.Wallet.Bags {
        @Override
        public int take(long userId, int goodsId, int count) {
            synchronized (store) {
                for (JSONObject p : store.packages) {
                    if (p.getLongValue("userId") != userId || !String.valueOf(goodsId).equals(p.getString("goodsId")))
                        continue;
                    if (p.getLongValue("goodsEndTime") < System.currentTimeMillis())
                        return -2;
                    if (p.getIntValue("goodsCount") < count)
                        return -1;
                    p.put("goodsCount", p.getIntValue("goodsCount") - count);
                    return p.getIntValue("goodsCount");
                }
                return -1;
            }
        }
    }

    /** The socket server's rooms are the rooms of this store's lists, its administrators and gift prices this store's. */
    class StoreRooms implements local.socket.Backend.Listing {
        @Override
        public local.socket.Backend.Listed room(long roomId) {
            synchronized (store) {
                JSONObject room = store.rooms.get(roomId);
                JSONObject g = room == null ? null : store.user(room.getLongValue("guestId"));
                return room == null ? null : new local.socket.Backend.Listed(room.getLongValue("masterId"),
                        OtherEndpoints.enterType(room), room.getString("roomName"), store.fileUrl(room.getString("cover")),
                        room.getString("description"), g == null ? null : new local.socket.Backend.Guest(g.getLongValue("userId"),
                        g.getString("nickName"), store.faceUrl(g), g.getString("location"), g.getIntValue("sex"), Store.age(g)));
            }
        }

        /** A room created on the hall server (type 3 KTV, 4 相亲, 5 专属) joins the list of its kind. */
        @Override
        public void roomCreated(long roomId, long ownerId, int type, String name, String coverUrl) {
            synchronized (store) {
                JSONObject room = new JSONObject(true);
                room.put("roomId", roomId);
                room.put("roomType", type == 5 ? 3 : type == 4 ? 1 : 0);
                room.put("kind", type == 5 ? "exclusive" : type == 4 ? "dating" : "ktv");
                room.put("roomName", name);
                room.put("masterId", ownerId);
                room.put("online", 1);
                room.put("cover", coverUrl);
                room.put("createTime", System.currentTimeMillis());
                store.rooms.put(roomId, room);
            }
        }

        @Override
        public void roomSet(long roomId, String name, String description) {
            synchronized (store) {
                JSONObject room = store.rooms.get(roomId);
                if (room != null) {
                    room.put("roomName", name);
                    room.put("description", description);
                }
            }
        }

        /** The price the gift list (KTVhall/getKTVgoodsList) gives the app. */
        @Override
        public Double giftPrice(int goodsId) {
            synchronized (store) {
                for (Object g : store.seed.getJSONArray("goods"))
                    if (String.valueOf(goodsId).equals(((JSONObject) g).getString("goodsId")))
                        return ((JSONObject) g).getDouble("price");
                return null;
            }
        }

        @Override
        public boolean isAdministrator(long userId) {
            synchronized (store) {
                JSONObject u = store.user(userId);
                return u != null && u.getIntValue("isAdministrators") == 1;
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public List<LogEntry> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** 最近一次发给这个手机号的短信验证码 (没有时为 null); 本地没有短信通道, 验证码也打印在日志里. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Makes a user a platform administrator (isAdministrators 1), in the socket server's rooms too (local.socket.Backend). */
    public void setAdministrator(long userId) {
        synchronized (store) {
            store.user(userId).put("isAdministrators", 1);
        }
    }

    Store store() {
        return store;
    }

    void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    static String normalize(String path) {
        String p = path.trim();
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1).trim();
        }
        return p;
    }

    // ---------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        String path = normalize(decode(rawPath));
        Answer answer;
        try {
            Req req = new Req();
            req.method = method;
            req.path = path;
            req.store = store;
            req.server = this;
            Headers h = ex.getRequestHeaders();
            for (Map.Entry<String, List<String>> e : h.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    req.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            parseBody(h.getFirst("Content-Type"), body, req);
            answer = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.fail(STATE_SERVER_ERROR, "服务器内部错误: " + e);
        }
        write(ex, method, path, answer);
    }

    private Answer dispatch(Req req) throws Exception {
        Handler handler = routes.get(req.path);
        if (handler == null) {
            // 上传后保存的文件, 种子里的媒体文件和静态页面
            Answer file = OtherEndpoints.serveFile(this, req.path);
            if (file != null) {
                return file;
            }
            return Answer.raw(404, "text/plain; charset=utf-8", ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8));
        }
        // 带 sign 的请求按 SignUtils 的规则验签
        if (req.params.containsKey("sign") && !checkSign(req.params)) {
            return Answer.fail(STATE_BAD_SIGN, "签名错误");
        }
        try {
            Answer a;
            synchronized (store) {
                a = handler.handle(req);
            }
            return a == null ? Answer.fail(STATE_SERVER_ERROR, "没有回答") : a;
        } catch (NotLoggedIn e) {
            return Answer.fail(STATE_NOT_LOGIN, "登录已失效, 请重新登录");
        } catch (BadRequest e) {
            return Answer.fail(STATE_FAIL, e.getMessage());
        } catch (com.alibaba.fastjson.JSONException | NumberFormatException e) {
            return Answer.fail(STATE_FAIL, "参数格式错误");
        }
    }

    private void write(HttpExchange ex, String method, String path, Answer a) throws IOException {
        byte[] bytes;
        String type;
        int status = a.httpStatus;
        if (a.raw != null) {
            bytes = a.raw;
            type = a.contentType;
            // 文件下载: HEAD 取大小, "Range: bytes=a-b" 取一段 (206 + Content-Range), 下载续传用
            String span = "";
            if (status == 200) {
                Headers out = ex.getResponseHeaders();
                out.set("Accept-Ranges", "bytes");
                String range = ex.getRequestHeaders().getFirst("Range");
                long[] r = range == null || !"GET".equalsIgnoreCase(method) ? new long[0] : byteRange(range, bytes.length);
                if (r == null) {
                    out.set("Content-Range", "bytes */" + bytes.length);
                    status = 416;
                    span = " range " + range;
                    bytes = new byte[0];
                } else if (r.length == 2) {
                    out.set("Content-Range", "bytes " + r[0] + "-" + r[1] + "/" + bytes.length);
                    status = 206;
                    span = " range " + r[0] + "-" + r[1] + "/" + bytes.length;
                    bytes = java.util.Arrays.copyOfRange(bytes, (int) r[0], (int) r[1] + 1);
                }
            }
            String line = method + " " + path + " -> http " + status + " (" + bytes.length + " bytes" + span + ")";
            log.add(new LogEntry(method, path, status / 100 == 2 ? STATE_OK : status, status / 100 == 2 ? "" : "http " + status));
            System.out.println("[local-api] " + line);
        } else {
            JSONObject env = new JSONObject(true);
            env.put("state", a.state);
            env.put("message", a.message == null ? "" : a.message);
            env.put("content", a.content == null ? "" : a.content);
            bytes = env.toJSONString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
            LogEntry entry = new LogEntry(method, path, a.state, a.state == STATE_OK ? "" : a.message);
            log.add(entry);
            System.out.println("[local-api] " + entry);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equalsIgnoreCase(method)) {
            // HEAD: 只回头部, Content-Length 为 GET 时的长度
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            ex.close();
        }
    }

    /**
     * 解析单段的 "Range: bytes=a-b" / "bytes=a-" / "bytes=-n" (结束位置超出时截到文件末尾).
     * 返回 {开始, 结束} (含两端); 不能满足 (开始位置在文件外) 时为 null; 头部无效或多段时为空数组 (回整个文件).
     */
    static long[] byteRange(String header, long length) {
        String h = header.trim();
        if (!h.regionMatches(true, 0, "bytes=", 0, 6)) {
            return new long[0];
        }
        String spec = h.substring(6).trim();
        int dash = spec.indexOf('-');
        if (spec.indexOf(',') >= 0 || dash < 0) {
            return new long[0];
        }
        String first = spec.substring(0, dash).trim();
        String last = spec.substring(dash + 1).trim();
        try {
            if (first.isEmpty()) {
                long n = Long.parseLong(last);
                if (n <= 0 || length == 0) {
                    return null;
                }
                return new long[]{Math.max(0, length - n), length - 1};
            }
            long start = Long.parseLong(first);
            long end = last.isEmpty() ? length - 1 : Long.parseLong(last);
            if (start < 0 || (!last.isEmpty() && end < start)) {
                return new long[0];
            }
            if (start >= length) {
                return null;
            }
            return new long[]{start, Math.min(end, length - 1)};
        } catch (NumberFormatException e) {
            return new long[0];
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** SignUtils 的规则: 去掉空值和 sign/sign_type/signtype, 按键排序拼成 k=v&..., 加盐后取 SHA-1 大写十六进制. */
    static boolean checkSign(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            if (v == null || v.isEmpty() || k.equalsIgnoreCase("sign") || k.equalsIgnoreCase("sign_type") || k.equalsIgnoreCase("signtype")) {
                continue;
            }
            keys.add(k);
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
        }
        sb.append("&").append(SIGN_SALT);
        return sha1Hex(sb.toString()).equals(params.get("sign"));
    }

    static String sha1Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] d = md.digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseQuery(String rawQuery, Map<String, String> out) {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                // 未编码的值 (GiftManager 直接拼接) 原样保留
                out.put(k, v);
            }
        }
    }

    private static void parseBody(String contentType, byte[] body, Req req) {
        if (body.length == 0) {
            return;
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            Multipart.parse(contentType, body, req);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    req.params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            } catch (Exception e) {
                // 不是 JSON 的 body 不作为参数
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, req.params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 在前台运行: java local.api.ApiServer [port] (默认 18080), Ctrl-C 停止. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        final ApiServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new java.util.concurrent.CountDownLatch(1).await();
    }
}
