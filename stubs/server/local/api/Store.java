// Stand-in for the app's backend: the in-memory store of the local API server, started from seed.json.
package local.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务端的数据: 用户, 关系 (关注/好友/喜欢/黑名单), 房间, 歌曲, 作品, 钱包流水, 订单, 提现, 上传的文件...
 * 所有访问都在 ApiServer 的 synchronized(store) 里.
 */
class Store {

    static final String SEED = "/local/api/seed.json";

    final SecureRandom random = new SecureRandom();
    String baseUrl = "";

    JSONObject seed;
    String socketHost;
    int hallPort;
    int roomPort;

    long nextUserId;
    long nextOpusId;
    long nextId = 1;

    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
    final Map<Long, JSONObject> songs = new LinkedHashMap<>();
    final Map<Long, JSONObject> opus = new LinkedHashMap<>();

    /** a 关注 b: following[a] 含 b. */
    final Map<Long, LinkedHashSet<Long>> following = new HashMap<>();
    /** IM 好友 (双向), 值为加好友的时间. */
    final Map<Long, LinkedHashMap<Long, Long>> friends = new HashMap<>();
    /** 喜欢: {from, to, ctime, read}. */
    final List<JSONObject> likes = new ArrayList<>();
    final Map<Long, LinkedHashSet<Long>> blacklist = new HashMap<>();

    /** 短信验证码: 用途 + ":" + 手机号 -> {code, time, errors}. */
    final Map<String, JSONObject> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();

    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final List<JSONObject> incomes = new ArrayList<>();
    final List<JSONObject> packages = new ArrayList<>();
    final Map<Long, List<JSONObject>> commonWords = new HashMap<>();
    final Map<Long, List<JSONObject>> chosenSongs = new HashMap<>();
    final Map<Long, List<JSONObject>> opusLikes = new HashMap<>();
    final Map<String, Long> intimacy = new HashMap<>();
    final Map<String, Integer> imCount = new HashMap<>();
    final Map<Long, LinkedHashSet<Long>> singleHood = new HashMap<>();
    final Map<Long, Long> teacherOf = new HashMap<>();
    final List<JSONObject> ktvReports = new ArrayList<>();
    final List<JSONObject> tipOffs = new ArrayList<>();
    final List<JSONObject> suspends = new ArrayList<>();
    final List<JSONObject> events = new ArrayList<>();
    final List<JSONObject> installs = new ArrayList<>();
    final List<JSONObject> evaluations = new ArrayList<>();
    final List<JSONObject> invites = new ArrayList<>();
    final Map<String, JSONObject> cityMatches = new HashMap<>();
    final Map<String, JSONObject> uploads = new HashMap<>();
    /** 种子歌曲的媒体文件 (路径 -> {bytes, contentType}), 启动时生成 */
    final Map<String, JSONObject> media = new HashMap<>();
    final Map<Long, SongMedia> songMedia = new HashMap<>();

    static Store fromSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed data not on the class path: " + SEED);
        }
        Store s = new Store();
        s.load(JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)));
        return s;
    }

    private void load(JSONObject seed) {
        this.seed = seed;
        JSONObject socket = seed.getJSONObject("socket");
        socketHost = socket.getString("host");
        hallPort = socket.getIntValue("hallPort");
        roomPort = socket.getIntValue("roomPort");
        nextUserId = seed.getLongValue("nextUserId");
        nextOpusId = seed.getLongValue("nextOpusId");
        for (JSONObject u : list(seed, "users")) {
            u.put("loginType", u.containsKey("phone") ? "1" : "0");
            users.put(u.getLong("userId"), u);
        }
        for (JSONArray pair : pairs(seed, "follows")) {
            follow(pair.getLongValue(0), pair.getLongValue(1));
        }
        for (JSONArray pair : pairs(seed, "friends")) {
            addFriend(pair.getLongValue(0), pair.getLongValue(1), 1700000000000L);
            addIntimacy(pair.getLongValue(0), pair.getLongValue(1), 60);
        }
        for (JSONArray pair : pairs(seed, "likes")) {
            JSONObject like = new JSONObject();
            like.put("from", pair.getLongValue(0));
            like.put("to", pair.getLongValue(1));
            like.put("ctime", 1700000000000L);
            like.put("read", false);
            likes.add(like);
        }
        for (JSONObject r : list(seed, "rooms")) {
            rooms.put(r.getLong("roomId"), r);
        }
        for (JSONObject song : list(seed, "songs")) {
            long id = song.getLongValue("songID");
            // 媒体路径, 客户端在前面加 http://files.example/ 等前缀
            song.put("m4aFileUrl", "song/" + id + ".m4a");
            song.put("jhc_file_id", "song/" + id + ".krc");
            song.put("songPictUrl", "song/" + id + ".png");
            // 伴奏 (WAV 字节, 客户端按文件头解码), 歌词 (LRC 的 Base64) 和音准线, 在这里生成
            SongMedia m = SongMedia.of(song);
            if (m != null) {
                byte[] wav = m.accompaniment();
                media.put("song/" + id + ".m4a", SongMedia.file(wav, "audio/wav"));
                media.put("song/" + id + ".krc", SongMedia.textFile(m.lrcBase64()));
                media.put("song/" + id + ".mal", SongMedia.textFile(m.pitchLine()));
                song.put("rt_file_id", "song/" + id + ".mal");
                song.put("m4aFilesize", wav.length);
                song.put("m4aFileduration", String.format(java.util.Locale.US, "%.1f", m.durationMs / 1000.0));
                songMedia.put(id, m);
            }
            songs.put(id, song);
        }
        for (JSONObject o : list(seed, "opus")) {
            long id = o.getLongValue("opusId");
            o.put("uploadpath", "opus/" + id + ".m4a");
            // 种子作品的录音: 按旋律唱的伴奏
            SongMedia m = songMedia.get(o.getLongValue("songID"));
            if (m != null) {
                byte[] wav = m.recording();
                uploads.put(o.getString("uploadpath"), SongMedia.file(wav, "audio/wav"));
                o.put("size", wav.length);
            }
            opus.put(id, o);
        }
        // 点过的歌 [用户, 歌曲] 和作品的点赞 [作品, 点赞的用户], 按顺序记下
        long t = 1700003000000L;
        for (JSONArray pair : pairs(seed, "chosen")) {
            JSONObject c = new JSONObject();
            c.put("songID", pair.getLongValue(1));
            c.put("careatTime", t += 60000);
            chosenSongs.computeIfAbsent(pair.getLongValue(0), k -> new ArrayList<>()).add(c);
        }
        for (JSONArray pair : pairs(seed, "opusLikes")) {
            JSONObject o = opus.get(pair.getLongValue(0));
            JSONObject l = new JSONObject(true);
            l.put("id", t += 60000);
            l.put("guestId", pair.getLongValue(1));
            l.put("hostId", o.getLongValue("userId"));
            l.put("opusId", pair.getLongValue(0));
            l.put("songId", o.getLongValue("songID"));
            l.put("createTime", t);
            opusLikes.computeIfAbsent(pair.getLongValue(0), k -> new ArrayList<>()).add(l);
        }
        for (JSONObject in : list(seed, "incomes")) {
            in.put("id", nextId++);
            incomes.add(in);
        }
        for (JSONObject p : list(seed, "packages")) {
            p.put("goodsEndTime", System.currentTimeMillis() + p.getLongValue("days") * 86400000L);
            packages.add(p);
        }
        JSONArray teachers = seed.getJSONArray("teachers");
        if (teachers != null) {
            for (int i = 0; i < teachers.size(); i++) {
                users.get(teachers.getLong(i)).put("isTeacher", true);
            }
        }
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static List<JSONArray> pairs(JSONObject seed, String key) {
        List<JSONArray> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONArray(i));
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---- 用户 ---------------------------------------------------------------------------------

    JSONObject user(long uid) {
        return users.get(uid);
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByNick(String nick) {
        for (JSONObject u : users.values()) {
            if (nick.equals(u.getString("nickName"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByOpenId(String loginType, String openId) {
        for (JSONObject u : users.values()) {
            if (openId.equals(u.getString("openId" + loginType))) {
                return u;
            }
        }
        return null;
    }

    /** 新注册的账号: 只有 id, 还没有基本资料. */
    JSONObject newUser(String loginType) {
        JSONObject u = new JSONObject(true);
        long id = nextUserId++;
        u.put("userId", id);
        u.put("nickName", "");
        u.put("sex", 0);
        u.put("headImg", "face/default.png");
        u.put("diamondMoney", 0);
        u.put("beanMoney", 0);
        u.put("realMoney", 0);
        u.put("earnedRealMoney", 0);
        u.put("basicInfoExists", false);
        u.put("bindMobile", false);
        u.put("realNameAuthStatus", 0);
        u.put("videoAuthStatus", 0);
        u.put("userLevel", 1);
        u.put("loginType", loginType);
        u.put("online", true);
        u.put("createtime", System.currentTimeMillis());
        users.put(id, u);
        return u;
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 255));
        }
        return sb.toString();
    }

    /** 登录成功: 发新的 meck 和 webToken, 返回 RsLogin.LoginInfo 读取的字段. */
    JSONObject login(JSONObject u, String loginType) {
        u.put("meck", token(16));
        u.put("webToken", token(16));
        u.put("authToken", token(8));
        u.put("loginType", loginType);
        u.put("online", true);
        return loginInfo(u);
    }

    JSONObject loginInfo(JSONObject u) {
        JSONObject info = new JSONObject(true);
        info.put("loginType", u.getString("loginType"));
        info.put("guagua_id", u.getLongValue("userId"));
        info.put("meck", u.getString("meck"));
        info.put("webToken", u.getString("webToken"));
        info.put("expire", 7 * 24 * 3600);
        info.put("login_authtoken", u.getString("authToken"));
        info.put("guagua_authtoken_login", u.getString("authToken"));
        info.put("isNp", 0);
        info.put("geeBanLogin", u.getBooleanValue("banned") ? 1 : 0);
        info.put("bindMobile", !isEmpty(u.getString("phone")) && u.getBooleanValue("bindMobile"));
        info.put("basicInfoExists", u.getBooleanValue("basicInfoExists"));
        info.put("faceB", faceUrl(u));
        info.put("nickname", u.getString("nickName"));
        return info;
    }

    String faceUrl(JSONObject u) {
        return fileUrl(u.getString("headImg"));
    }

    /** 本服务上一个文件的完整地址. */
    String fileUrl(String path) {
        if (isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + "/" + path;
    }

    static int age(JSONObject u) {
        String birthday = u.getString("birthday");
        if (isEmpty(birthday) || birthday.length() < 4) {
            return u.getIntValue("age");
        }
        try {
            // 生日是 yyyyMMdd (资料页存的格式), 按今天算周岁
            java.time.LocalDate born = java.time.LocalDate.parse(birthday, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return java.time.Period.between(born, java.time.LocalDate.now()).getYears();
        } catch (java.time.DateTimeException e) {
            return u.getIntValue("age");
        }
    }

    /** UserInfoBean 读取的资料, followStatus 等相对于 viewer. */
    JSONObject profile(JSONObject u, long viewer) {
        long id = u.getLongValue("userId");
        JSONObject d = new JSONObject(true);
        d.put("userId", id);
        d.put("nickName", u.getString("nickName"));
        d.put("sex", u.getIntValue("sex"));
        d.put("age", age(u));
        d.put("birthday", u.getString("birthday"));
        String face = faceUrl(u);
        d.put("headImgBig", face);
        d.put("headImgMid", face);
        d.put("headImgSmall", face);
        d.put("faceUrlState", 1);
        JSONArray faces = new JSONArray();
        JSONArray photos = u.getJSONArray("photos");
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                faces.add(fileUrl(photos.getString(i)));
            }
        }
        d.put("faceList", faces);
        for (String k : new String[]{"declar", "stature", "province", "city", "education", "income", "career", "emotion", "marriage",
                "homeProvince", "homeArea", "homeCity", "house", "car", "houseCar", "live", "cohabit", "location",
                "visitedCitiesCode", "favoritCitisCode", "residenceCitisCode", "touristCitisCode"}) {
            d.put(k, u.getString(k) == null ? "" : u.getString(k));
        }
        d.put("cityName", u.getString("city") == null ? "" : u.getString("city"));
        d.put("realNameAuthStatus", u.getIntValue("realNameAuthStatus"));
        d.put("videoAuthStatus", String.valueOf(u.getIntValue("videoAuthStatus")));
        d.put("matchmakerLevel", u.getIntValue("matchmakerLevel"));
        d.put("userLevel", u.getIntValue("userLevel"));
        d.put("userIde", u.getIntValue("userIde"));
        d.put("officialIde", u.getIntValue("officialIde"));
        d.put("createtime", u.getLongValue("createtime"));
        d.put("accountStatus", u.getBooleanValue("banned") ? 1 : 0);
        d.put("isAdministrators", u.getIntValue("isAdministrators"));
        d.put("exRoomAuth", u.getIntValue("exRoomAuth"));
        d.put("followStatus", followStatus(viewer, id));
        d.put("loverUserId", u.getLongValue("loverUserId"));
        d.put("loverType", u.getIntValue("loverType"));
        JSONObject lover = user(u.getLongValue("loverUserId"));
        d.put("loverFaceUrl", lover == null ? "" : faceUrl(lover));
        d.put("guardedMeStatus", false);
        d.put("iGuardianStatus", false);
        // 钱包只给本人看
        if (viewer == id) {
            d.put("diamondMoney", money(u.getDoubleValue("diamondMoney")));
            d.put("beanMoney", money(u.getDoubleValue("beanMoney")));
        }
        return d;
    }

    static String money(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.format("%.2f", v);
    }

    // ---- 关系 ---------------------------------------------------------------------------------

    void follow(long a, long b) {
        following.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
    }

    void unfollow(long a, long b) {
        Set<Long> s = following.get(a);
        if (s != null) {
            s.remove(b);
        }
    }

    boolean follows(long a, long b) {
        Set<Long> s = following.get(a);
        return s != null && s.contains(b);
    }

    /** 0 未关注, 1 已关注, 2 对方关注了我, 3 互相关注. */
    int followStatus(long a, long b) {
        boolean ab = follows(a, b);
        boolean ba = follows(b, a);
        if (ab && ba) {
            return 3;
        }
        if (ab) {
            return 1;
        }
        return ba ? 2 : 0;
    }

    List<Long> fansOf(long b) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, LinkedHashSet<Long>> e : following.entrySet()) {
            if (e.getValue().contains(b)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    void addFriend(long a, long b, long time) {
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, time);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, time);
    }

    Map<Long, Long> friendsOf(long a) {
        LinkedHashMap<Long, Long> m = friends.get(a);
        return m == null ? new LinkedHashMap<Long, Long>() : m;
    }

    boolean isBlack(long owner, long other) {
        Set<Long> s = blacklist.get(owner);
        return s != null && s.contains(other);
    }

    boolean likes(long from, long to) {
        for (JSONObject l : likes) {
            if (l.getLongValue("from") == from && l.getLongValue("to") == to) {
                return true;
            }
        }
        return false;
    }

    // ---- 房间, 歌曲 -------------------------------------------------------------------------------

    /** 房间的 socket 地址: 本机的房间服务. */
    void putAddress(JSONObject out, String ipKey, String portKey, boolean portAsString) {
        out.put(ipKey, socketHost);
        out.put(portKey, portAsString ? String.valueOf(roomPort) : (Object) roomPort);
    }

    List<JSONObject> roomsOfKind(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rooms.values()) {
            if (kind == null || kind.equals(r.getString("kind"))) {
                out.add(r);
            }
        }
        return out;
    }

    String bestSong(long songId, String key) {
        JSONObject s = songs.get(songId);
        return s == null ? "" : (s.getString(key) == null ? "" : s.getString(key));
    }

    // ---- 短信验证码 ---------------------------------------------------------------------------

    String sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject rec = new JSONObject();
        rec.put("code", code);
        rec.put("time", System.currentTimeMillis());
        rec.put("errors", 0);
        smsCodes.put(purpose + ":" + phone, rec);
        lastSms.put(phone, code);
        System.out.println("[local-api] 短信验证码 (" + purpose + ") " + phone + ": " + code);
        return code;
    }

    /** 验证码对则删除它并返回 -1; 不对返回已错的次数; 没有发过 (或已过期) 返回 0. */
    int checkSms(String purpose, String phone, String code) {
        JSONObject rec = smsCodes.get(purpose + ":" + phone);
        if (rec == null || System.currentTimeMillis() - rec.getLongValue("time") > 10 * 60 * 1000L) {
            smsCodes.remove(purpose + ":" + phone);
            return 0;
        }
        if (rec.getString("code").equals(code)) {
            smsCodes.remove(purpose + ":" + phone);
            return -1;
        }
        int errors = rec.getIntValue("errors") + 1;
        rec.put("errors", errors);
        if (errors >= 5) {
            smsCodes.remove(purpose + ":" + phone);
        }
        return errors;
    }

    String lastSmsCode(String phone) {
        synchronized (this) {
            return lastSms.get(phone);
        }
    }

    // ---- 亲密度 -------------------------------------------------------------------------------

    final Map<String, JSONObject> intimacyInfo = new HashMap<>();

    /** 亲密关系的开始和最近互动时间. */
    JSONObject intimacyMeta(String key) {
        JSONObject m = intimacyInfo.get(key);
        if (m == null) {
            m = new JSONObject();
            m.put("begin", System.currentTimeMillis());
            m.put("last", System.currentTimeMillis());
            intimacyInfo.put(key, m);
        }
        return m;
    }

    long addIntimacy(long a, long b, long add) {
        String k = key(a, b);
        Long v = intimacy.get(k);
        long value = (v == null ? 0 : v) + add;
        intimacy.put(k, value);
        intimacyMeta(k).put("last", System.currentTimeMillis());
        return value;
    }

    // ---- 钱包 ---------------------------------------------------------------------------------

    void addIncome(long uid, double in, double out, int taskType, String description) {
        JSONObject rec = new JSONObject(true);
        rec.put("id", nextId++);
        rec.put("userId", uid);
        rec.put("in_money", in);
        rec.put("out_money", out);
        rec.put("task_type", taskType);
        rec.put("description", description);
        rec.put("in_date", System.currentTimeMillis());
        rec.put("trans_id", nextId++);
        rec.put("exchange_status", 1);
        incomes.add(rec);
    }

    // ---- 工具 ---------------------------------------------------------------------------------

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String key(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    static String pinyinKey(String nick) {
        if (isEmpty(nick)) {
            return "#";
        }
        char c = nick.charAt(0);
        return Character.isLetter(c) && c < 128 ? String.valueOf(Character.toUpperCase(c)) + nick : "#" + nick;
    }

    /** 敏感词文件: 每行一个词. */
    String badWordsText() {
        JSONArray words = seed.getJSONObject("badWords").getJSONArray("words");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sb.append(words.getString(i)).append('\n');
        }
        return sb.toString();
    }

    boolean hasBadWord(String text) {
        if (isEmpty(text)) {
            return false;
        }
        JSONArray words = seed.getJSONObject("badWords").getJSONArray("words");
        for (int i = 0; i < words.size(); i++) {
            if (text.contains(words.getString(i))) {
                return true;
            }
        }
        return false;
    }

    static <T> List<T> pageOf(List<T> all, int page, int size) {
        if (size <= 0) {
            size = 20;
        }
        if (page < 1) {
            page = 1;
        }
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int totalPages(int count, int size) {
        if (size <= 0) {
            return 0;
        }
        return (count + size - 1) / size;
    }
}
