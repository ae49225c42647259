// Stand-in for the app's backend: activity/recommend/search/track.api.example, api.example, the upload hosts and the files they serve.
package local.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import local.api.ApiServer.Answer;
import local.api.ApiServer.Req;
import local.api.ApiServer.Upload;

/**
 * activity (签到, 任务, 邀请), recommend (首页推荐, 异城匹配), search (歌曲, 联想词, 房间, 用户), track (埋点),
 * api.example (房间标题, 举报房间, 礼物, 背包, 热更新), 上传 (头像, 房间封面, 证件照, 认证视频, 作品) 和文件.
 */
final class OtherEndpoints {

    private OtherEndpoints() {
    }

    static void register(ApiServer s) {
        // activity.api.example
        s.route("/task/processTask", OtherEndpoints::processTask);
        s.route("/invite/recordInviteShare", OtherEndpoints::recordInviteShare);
        s.route("/sign/config", OtherEndpoints::signConfig);
        s.route("/sign/seven", OtherEndpoints::signSeven);
        s.route("/sign/first/login", OtherEndpoints::signFirstLogin);
        s.route("/sign/now", OtherEndpoints::signNow);
        // recommend.api.example
        s.route("/recommend/list", OtherEndpoints::recommendList);
        s.route("/cityMatch/sendCityMatch", OtherEndpoints::sendCityMatch);
        s.route("/cityMatch/moreCityMatch", OtherEndpoints::moreCityMatch);
        s.route("/officeChat/sendoffice", OtherEndpoints::sendOffice);
        // search.api.example
        s.route("/solr/keywords/redtonequery", OtherEndpoints::searchKeywords);
        s.route("/solr/red_tone/redtonequery", OtherEndpoints::searchSongs);
        s.route("/solr/red_tone/chatroom", OtherEndpoints::searchRooms);
        s.route("/solr/red_tone/user", OtherEndpoints::searchUsers);
        // track.api.example
        s.route("/eventtrcak/dataReport", OtherEndpoints::dataReport);
        // api.example
        s.route("/KTVhall/getRandomRoomTitle", OtherEndpoints::randomRoomTitle);
        s.route("/KTVhall/ktvReport", OtherEndpoints::ktvReport);
        s.route("/KTVhall/getKTVgoodsList", OtherEndpoints::goodsList);
        s.route("/package/user", OtherEndpoints::userPackage);
        s.route("/dating/hotUpdateVersion", OtherEndpoints::hotUpdateVersion);
        // 上传: user.service.example, user.ktv-app.example, hall.web.example
        s.route("/user/uploadUserFace", OtherEndpoints::uploadUserFace);
        s.route("/exclusiveRoom/uploadExclusiveRoomCover", OtherEndpoints::uploadRoomCover);
        s.route("/plateVerify/uploadIdeImg", OtherEndpoints::uploadIdeImg);
        s.route("/plateVerify/uploadVideo", OtherEndpoints::uploadVideo);
        s.route("/hall/userUploadOpusV2", OtherEndpoints::uploadOpus);
        // 分享出去的页面 (api.example/share/...)
        s.route("/share/opus", OtherEndpoints::shareOpusPage);
        s.route("/share/room", OtherEndpoints::shareRoomPage);
        s.route("/singing_top/index.html", OtherEndpoints::singingTopPage);
    }

    // ---- activity -----------------------------------------------------------------------------

    static Answer processTask(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject tasks = me.getJSONObject("tasks");
        if (tasks == null) {
            tasks = new JSONObject(true);
            me.put("tasks", tasks);
        }
        String type = r.need("taskActType");
        int add = Math.max(1, r.pi("conditionNum", 1));
        tasks.put(type, tasks.getIntValue(type) + add);
        JSONObject d = new JSONObject(true);
        d.put("taskActType", type);
        d.put("progress", tasks.getIntValue(type));
        return Answer.data(d);
    }

    static Answer recordInviteShare(Req r) throws Exception {
        long me = r.myId();
        JSONObject rec = new JSONObject(true);
        rec.put("userId", me);
        rec.put("inviteJson", r.p("inviteJson"));
        rec.put("time", System.currentTimeMillis());
        r.store.events.add(rec);
        return Answer.data(rec);
    }

    static Answer signConfig(Req r) {
        JSONObject c = new JSONObject();
        c.put("SIGN_SWITCH", "1");
        return Answer.content(c.toJSONString());
    }

    static JSONArray signDays(JSONObject me) {
        JSONArray days = me.getJSONArray("signDays");
        if (days == null) {
            days = new JSONArray();
            me.put("signDays", days);
        }
        return days;
    }

    /** 到今天为止连续签到的天数. */
    static int continuous(JSONArray days, LocalDate today) {
        int n = 0;
        LocalDate d = days.contains(today.toString()) ? today : today.minusDays(1);
        while (days.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static int reward(int dayInCycle) {
        return 10 * dayInCycle;
    }

    /** 七天签到表: 以本轮连续签到的第一天起算的 7 天. */
    static Answer signSeven(Req r) throws Exception {
        JSONObject me = r.me();
        JSONArray days = signDays(me);
        LocalDate today = LocalDate.now();
        int cont = continuous(days, today);
        int inCycle = cont % 7 == 0 && cont > 0 && days.contains(today.toString()) ? 7 : cont % 7;
        LocalDate start = (days.contains(today.toString()) ? today : today.minusDays(1)).minusDays(Math.max(inCycle, 1) - 1);
        if (inCycle == 0) {
            start = today;
        }
        JSONObject seven = new JSONObject(true);
        for (int i = 1; i <= 7; i++) {
            LocalDate d = start.plusDays(i - 1);
            JSONObject day = new JSONObject(true);
            day.put("rewardNum", reward(i));
            day.put("rewardType", 1);
            day.put("isToday", d.equals(today) ? 1 : 0);
            day.put("sign", days.contains(d.toString()) ? 1 : 0);
            day.put("time", d.toString());
            seven.put(String.valueOf(i), day);
        }
        JSONObject c = new JSONObject(true);
        c.put("sevenDay", seven);
        c.put("totalContin", days.size());
        c.put("sevenContin", inCycle);
        c.put("today", days.contains(today.toString()) ? 1 : 0);
        return Answer.content(c.toJSONString());
    }

    /** 今天第一次登录时回 "0" (还没弹过签到框) 并记下, 之后回 "1". */
    static Answer signFirstLogin(Req r) throws Exception {
        JSONObject me = r.me();
        String today = LocalDate.now().toString();
        boolean shown = today.equals(me.getString("signDialogShown"));
        me.put("signDialogShown", today);
        return Answer.content(shown ? "1" : "0");
    }

    /** 签到: 每天一次, 奖励演唱豆 (第 n 天 10n 个). */
    static Answer signNow(Req r) throws Exception {
        JSONObject me = r.me();
        JSONArray days = signDays(me);
        LocalDate today = LocalDate.now();
        if (days.contains(today.toString())) {
            return Answer.fail(ApiServer.STATE_FAIL, "今天已经签到过了");
        }
        days.add(today.toString());
        int cont = continuous(days, today);
        int inCycle = (cont - 1) % 7 + 1;
        int beans = reward(inCycle);
        me.put("beanMoney", me.getDoubleValue("beanMoney") + beans);
        r.store.addIncome(me.getLongValue("userId"), beans, 0, 5, "签到奖励");
        JSONObject c = new JSONObject(true);
        c.put("totalDayNum", days.size());
        c.put("sevenDayNum", inCycle);
        c.put("haveReward", 1);
        c.put("rewardType", 1);
        c.put("rewardNum", String.valueOf(beans));
        return Answer.content(c.toJSONString());
    }

    // ---- recommend ----------------------------------------------------------------------------

    /**
     * 首页推荐: 有基本资料的异性 (不含自己和互相拉黑的人); type 1 或给了 areaCode 时只要同城.
     * start 从 0 起的偏移.
     */
    static Answer recommendList(Req r) throws Exception {
        JSONObject me = r.me();
        long uid = me.getLongValue("userId");
        int start = Math.max(0, r.pi("start", 0));
        int size = r.pi("pageSize", 20);
        String area = r.p("areaCode");
        if (area.equals("0")) {
            area = ""; // 推荐 tab: areaCode "0" is 全国 (no area picked)
        }
        boolean sameCity = r.pi("type", 0) == 1 || !area.isEmpty();
        if (area.isEmpty()) {
            area = me.getString("adCode") == null ? "" : me.getString("adCode");
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : r.store.users.values()) {
            long id = u.getLongValue("userId");
            if (id == uid || !u.getBooleanValue("basicInfoExists") || r.store.isBlack(uid, id) || r.store.isBlack(id, uid)) {
                continue;
            }
            if (me.getIntValue("sex") != 0 && u.getIntValue("sex") == me.getIntValue("sex")) {
                continue;
            }
            String ad = u.getString("adCode");
            boolean inCity = ad != null && ad.length() >= 4 && area.length() >= 4 && ad.substring(0, 4).equals(area.substring(0, 4));
            if (sameCity && !inCity) {
                continue;
            }
            JSONObject i = new JSONObject(true);
            i.put("userId", String.valueOf(id));
            i.put("nickname", u.getString("nickName"));
            i.put("gender", u.getIntValue("sex"));
            i.put("avatar", r.store.faceUrl(u));
            i.put("age", String.valueOf(Store.age(u)));
            i.put("locale", u.getString("city") == null ? "" : u.getString("city"));
            i.put("onlineStatus", u.getBooleanValue("online") ? 1 : 0);
            i.put("sentences", u.getString("declar") == null ? "" : u.getString("declar"));
            i.put("type", 0);
            i.put("text", "");
            i.put("authStatus", u.getIntValue("realNameAuthStatus") == 1);
            i.put("realPerson", u.getIntValue("videoAuthStatus") == 1);
            i.put("cityStatus", inCity ? 1 : 0);
            i.put("cityName", u.getString("city") == null ? "" : u.getString("city"));
            i.put("distance", me.containsKey("latitude") && u.containsKey("latitude")
                    ? LoginEndpoints.distanceKm(me.getDoubleValue("latitude"), me.getDoubleValue("longitude"), u.getDoubleValue("latitude"), u.getDoubleValue("longitude"))
                    : 0);
            JSONArray faces = new JSONArray();
            JSONArray photos = u.getJSONArray("photos");
            if (photos != null) {
                for (int k = 0; k < photos.size(); k++) {
                    faces.add(r.store.fileUrl(photos.getString(k)));
                }
            }
            i.put("backgroundFace", faces);
            all.add(i);
        }
        // 在线的在前
        Collections.sort(all, (a, b) -> b.getIntValue("onlineStatus") - a.getIntValue("onlineStatus"));
        List<JSONObject> part = start >= all.size() ? new ArrayList<JSONObject>() : all.subList(start, Math.min(all.size(), start + Math.max(size, 1)));
        return Answer.page(part, all.size());
    }

    /** 向异城的人发起匹配. */
    static Answer sendCityMatch(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject to = r.store.user(r.pl("toUserId", 0));
        if (to == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject m = new JSONObject(true);
        m.put("userId", me.getLongValue("userId"));
        m.put("toUserId", to.getLongValue("userId"));
        m.put("city", to.getString("city"));
        m.put("cityImg", "");
        m.put("userIdDoing", "发起了异城匹配");
        m.put("toUserIdDoing", "");
        m.put("time", System.currentTimeMillis());
        r.store.cityMatches.put(Store.key(me.getLongValue("userId"), to.getLongValue("userId")), m);
        return Answer.data(m);
    }

    static Answer moreCityMatch(Req r) throws Exception {
        long me = r.myId();
        long to = r.pl("toUserId", 0);
        JSONArray list = new JSONArray();
        JSONObject m = r.store.cityMatches.get(Store.key(me, to));
        if (m != null) {
            list.add(m);
        }
        JSONObject c = new JSONObject(true);
        c.put("data", list);
        return Answer.content(c.toJSONString());
    }

    /** 新注册的女用户: 记下让官方账号打招呼. */
    static Answer sendOffice(Req r) throws Exception {
        long me = r.myId();
        JSONObject rec = new JSONObject(true);
        rec.put("userId", me);
        rec.put("type", r.p("type"));
        rec.put("time", System.currentTimeMillis());
        r.store.events.add(rec);
        return Answer.data(rec);
    }

    // ---- search -------------------------------------------------------------------------------

    static boolean matches(JSONObject song, String q) {
        return song.getString("songName").contains(q) || song.getString("starName").contains(q);
    }

    static Answer searchKeywords(Req r) {
        String q = r.p("q");
        JSONArray list = new JSONArray();
        for (JSONObject song : r.store.songs.values()) {
            if (!q.isEmpty() && matches(song, q)) {
                JSONObject k = new JSONObject();
                k.put("keywords", song.getString("songName"));
                list.add(k);
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("total", list.size());
        c.put("data", Store.pageOf(list.toJavaList(JSONObject.class), Math.max(1, r.pi("page", 1)), 20));
        return Answer.content(c.toJSONString());
    }

    static Answer searchSongs(Req r) {
        String q = r.p("q");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject song : r.store.songs.values()) {
            if (q.isEmpty() || matches(song, q)) {
                JSONObject s = HallEndpoints.songItem(song, "jhcFileId", "rtFileId");
                hits.add(s);
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("total", hits.size());
        c.put("data", Store.pageOf(hits, Math.max(1, r.pi("page", 1)), 20));
        return Answer.content(c.toJSONString());
    }

    /** 搜索结果的 room_type 是 app 进房用的类型 (RoomNavigator.enterRoom: KTV 1-3, 相亲 4, 专属 5; 相亲列表的 roomType 2 是独家房间). */
    static int enterType(JSONObject room) {
        String kind = room.getString("kind");
        return "ktv".equals(kind) ? 3 : "dating".equals(kind) ? (room.getIntValue("roomType") == 2 ? 5 : 4) : "exclusive".equals(kind) ? 5 : room.getIntValue("roomType");
    }

    static Answer searchRooms(Req r) {
        String q = r.p("q");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject room : r.store.rooms.values()) {
            if (q.isEmpty() || room.getString("roomName").contains(q) || String.valueOf(room.getLongValue("roomId")).equals(q)) {
                JSONObject i = new JSONObject(true);
                i.put("room_id", room.getLongValue("roomId"));
                i.put("room_type", enterType(room));
                i.put("room_name", room.getString("roomName"));
                i.put("room_rule", 0);
                i.put("online_user_count", room.getIntValue("online"));
                i.put("background_url", r.store.fileUrl(room.getString("cover")));
                r.store.putAddress(i, "netcom_ip", "port", true);
                hits.add(i);
            }
        }
        int page = Math.max(1, r.pi("page", 1));
        JSONObject c = new JSONObject(true);
        c.put("total", hits.size());
        c.put("page", page);
        c.put("data", Store.pageOf(hits, page, 20));
        return Answer.content(c.toJSONString());
    }

    /** 按 id 或昵称找用户 (参数名是 userId). */
    static Answer searchUsers(Req r) throws Exception {
        r.me();
        String q = r.need("userId");
        JSONArray list = new JSONArray();
        for (JSONObject u : r.store.users.values()) {
            String nick = u.getString("nickName");
            if (String.valueOf(u.getLongValue("userId")).equals(q) || (nick != null && !nick.isEmpty() && nick.contains(q))) {
                JSONObject room = HallEndpoints.roomOf(r.store, u.getLongValue("userId"));
                JSONObject i = new JSONObject(true);
                i.put("avatar", r.store.faceUrl(u));
                i.put("gender", u.getIntValue("sex"));
                i.put("is_online", u.getBooleanValue("online") ? 1 : 0);
                i.put("nickname", nick);
                i.put("user_id", u.getLongValue("userId"));
                i.put("room_id", room == null ? 0 : room.getLongValue("roomId"));
                list.add(i);
            }
        }
        return Answer.data(list);
    }

    // ---- track --------------------------------------------------------------------------------

    static Answer dataReport(Req r) {
        JSONObject rec = new JSONObject(true);
        JSONObject me = r.meOrNull();
        rec.put("userId", me == null ? 0 : me.getLongValue("userId"));
        rec.put("reportData", r.p("reportData"));
        // 设备信息在请求头里 (SingRequest.reportActionDate)
        rec.put("mobile_model", r.header("mobile_model"));
        rec.put("product_version", r.header("product_version"));
        rec.put("time", System.currentTimeMillis());
        r.store.events.add(rec);
        JSONObject d = new JSONObject();
        d.put("count", r.store.events.size());
        return Answer.data(d);
    }

    // ---- api.example --------------------------------------------------------------------------

    static Answer randomRoomTitle(Req r) {
        JSONArray titles = r.store.seed.getJSONArray("roomTitles");
        JSONArray list = new JSONArray();
        List<Object> shuffled = new ArrayList<>(titles);
        Collections.shuffle(shuffled, r.store.random);
        for (Object t : shuffled) {
            JSONObject i = new JSONObject();
            i.put("room_title", t);
            list.add(i);
        }
        return Answer.data(list);
    }

    /** 在 KTV 房里举报一个用户: 房主可在举报列表里看到. */
    static Answer ktvReport(Req r) throws Exception {
        JSONObject me = r.me();
        // 房间也可以是大厅 (socket) 服务开的, 不在这里的房间表里
        long roomId = r.pl("reportRoomId", 0);
        if (roomId <= 0) {
            return Answer.fail(ApiServer.STATE_FAIL, "房间不存在");
        }
        JSONObject rep = new JSONObject(true);
        rep.put("id", r.store.nextId++);
        rep.put("reportId", r.pl("reportId", 0));
        rep.put("reportName", r.p("reportName"));
        rep.put("reportImgUrl", r.p("reportImgUrl"));
        rep.put("reportUserId", r.pl("reportUserId", me.getLongValue("userId")));
        rep.put("reportUserName", r.p("reportUserName"));
        rep.put("reportUserHeadImg", r.p("reportUserHeadImg"));
        rep.put("reportType", r.pi("reportType", 0));
        rep.put("reportDescribe", r.pi("reportDescribe", 0));
        rep.put("roomId", roomId);
        rep.put("handleType", 0);
        rep.put("reportTime", System.currentTimeMillis());
        r.store.ktvReports.add(rep);
        return Answer.data(rep);
    }

    /** 礼物列表; GiftManager 把 content 当 JSON 对象读. */
    static Answer goodsList(Req r) {
        JSONArray list = new JSONArray();
        JSONArray goods = r.store.seed.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = (JSONObject) goods.getJSONObject(i).clone();
            g.put("pngUrl", r.store.fileUrl(g.getString("pngUrl")));
            g.put("gifUrl", r.store.fileUrl("gift/1.svga")); // 选中和送出时播的 SVGA 动画, 不是图片
            g.put("svgaUrl", "");
            g.put("isHidden", "0");
            if (!g.containsKey("isSpeedGood")) {
                g.put("isSpeedGood", "0");
            }
            list.add(g);
        }
        JSONObject c = new JSONObject(true);
        c.put("total", String.valueOf(list.size()));
        c.put("data", list);
        return Answer.object(c);
    }

    static void addToPackage(Store store, long uid, String goodsId, int count, int days) {
        for (JSONObject p : store.packages) {
            if (p.getLongValue("userId") == uid && goodsId.equals(p.getString("goodsId"))) {
                p.put("goodsCount", p.getIntValue("goodsCount") + count);
                p.put("goodsEndTime", Math.max(p.getLongValue("goodsEndTime"), System.currentTimeMillis() + days * 86400000L));
                return;
            }
        }
        JSONObject p = new JSONObject(true);
        p.put("userId", uid);
        p.put("goodsId", goodsId);
        p.put("goodsCount", count);
        p.put("goodsType", 1);
        p.put("goodsEndTime", System.currentTimeMillis() + days * 86400000L);
        store.packages.add(p);
    }

    /** 我的背包 (未过期, 数量大于 0 的礼物). */
    static Answer userPackage(Req r) throws Exception {
        long me = r.myId();
        JSONArray list = new JSONArray();
        JSONArray goods = r.store.seed.getJSONArray("goods");
        long now = System.currentTimeMillis();
        for (JSONObject p : r.store.packages) {
            if (p.getLongValue("userId") != me || p.getIntValue("goodsCount") <= 0 || p.getLongValue("goodsEndTime") < now) {
                continue;
            }
            JSONObject g = null;
            for (int i = 0; i < goods.size(); i++) {
                if (goods.getJSONObject(i).getString("goodsId").equals(p.getString("goodsId"))) {
                    g = goods.getJSONObject(i);
                }
            }
            if (g == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("goodsId", p.getString("goodsId"));
            item.put("goodsName", g.getString("name"));
            item.put("goodsCount", p.getIntValue("goodsCount"));
            item.put("goodsType", p.getIntValue("goodsType"));
            item.put("goodsEndTime", p.getLongValue("goodsEndTime"));
            item.put("goodsEndDay", (int) ((p.getLongValue("goodsEndTime") - now + 86399999L) / 86400000L));
            item.put("price", g.getString("price"));
            item.put("pngUrl", r.store.fileUrl(g.getString("pngUrl")));
            item.put("gifUrl", r.store.fileUrl("gift/1.svga"));
            item.put("svgaUrl", "");
            list.add(item);
        }
        JSONObject c = new JSONObject(true);
        c.put("total", String.valueOf(list.size()));
        c.put("data", list);
        return Answer.object(c);
    }

    /** 热更新: 本服务没有补丁包, content 里没有 data. */
    static Answer hotUpdateVersion(Req r) {
        JSONObject c = new JSONObject(true);
        c.put("total", "0");
        return Answer.object(c);
    }

    // ---- 上传 ---------------------------------------------------------------------------------

    /** 保存上传的文件, 返回它在本服务上的路径 (upload/...). */
    static String save(Store store, Upload up, String dir) {
        String name = up.fileName == null ? "file" : up.fileName.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty()) {
            name = "file";
        }
        String path = "upload/" + dir + "/" + (store.nextId++) + "_" + name;
        JSONObject f = new JSONObject();
        f.put("bytes", up.bytes);
        f.put("contentType", up.contentType == null ? guessType(name) : up.contentType);
        store.uploads.put(path, f);
        return path;
    }

    static Upload firstFile(Req r, String preferred) throws ApiServer.BadRequest {
        Upload up = r.files.get(preferred);
        if (up == null && !r.files.isEmpty()) {
            up = r.files.values().iterator().next();
        }
        if (up == null || up.bytes == null || up.bytes.length == 0) {
            throw new ApiServer.BadRequest("没有上传文件");
        }
        return up;
    }

    static JSONObject faceResult(Store store, long uid, String path, String type, String isFace) {
        String url = store.fileUrl(path);
        JSONObject d = new JSONObject(true);
        d.put("userId", String.valueOf(uid));
        d.put("type", type);
        d.put("headImgBig", url);
        d.put("headImgMid", url);
        d.put("headImgSmall", url);
        d.put("isFace", isFace);
        JSONObject c = new JSONObject(true);
        c.put("total", "1");
        c.put("data", d);
        return c;
    }

    /** 头像 (type "1", 直接换头像) 或相册照片 (type "2"). */
    static Answer uploadUserFace(Req r) throws Exception {
        JSONObject me = r.me();
        String path = save(r.store, firstFile(r, "headImg"), "face");
        String type = r.p("type").isEmpty() ? "1" : r.p("type");
        if ("1".equals(type)) {
            me.put("headImg", path);
        } else {
            UserEndpoints.photos(me).add(path);
        }
        return Answer.object(faceResult(r.store, me.getLongValue("userId"), path, type, "1".equals(type) ? "1" : "0"));
    }

    /** 专属房封面: 待审核 (status "-1"; the app reads 0 as 审核失败). */
    static Answer uploadRoomCover(Req r) throws Exception {
        JSONObject me = r.me();
        String path = save(r.store, firstFile(r, "headImg"), "cover");
        JSONObject cover = new JSONObject();
        cover.put("path", path);
        cover.put("status", "-1");
        me.put("exRoomCover", cover);
        return Answer.object(faceResult(r.store, me.getLongValue("userId"), path, "cover", "0"));
    }

    /** 平台认证的证件照: jsonParams {"type": 1 正面, 2 反面}. */
    static Answer uploadIdeImg(Req r) throws Exception {
        JSONObject me = r.me();
        String path = save(r.store, firstFile(r, "headImg"), "ide");
        JSONObject p = JSON.parseObject(r.p("jsonParams").isEmpty() ? "{}" : r.p("jsonParams"));
        JSONObject plate = UserEndpoints.plate(me);
        plate.put(p.getIntValue("type") == 2 ? "back" : "front", path);
        return Answer.object(faceResult(r.store, me.getLongValue("userId"), path, String.valueOf(p.getIntValue("type")), "0"));
    }

    static Answer uploadVideo(Req r) throws Exception {
        JSONObject me = r.me();
        String path = save(r.store, firstFile(r, "headVideo"), "video");
        UserEndpoints.plate(me).put("video", path);
        JSONObject d = new JSONObject(true);
        d.put("videoUrl", r.store.fileUrl(path));
        JSONObject c = new JSONObject(true);
        c.put("data", d);
        return Answer.object(c);
    }

    /** 上传作品: 文件存为 opus/<opusId>.m4a; opusId 用唱完时预留的, 没有时新分配. */
    static Answer uploadOpus(Req r) throws Exception {
        JSONObject me = r.me();
        Upload up = firstFile(r, "file");
        long songId = r.pl("songID", 0);
        if (!r.store.songs.containsKey(songId)) {
            return Answer.fail(ApiServer.STATE_FAIL, "歌曲不存在");
        }
        long opusId = r.pl("opusId", 0);
        JSONObject pending = me.getJSONObject("pendingOpus");
        if (opusId <= 0 || r.store.opus.containsKey(opusId)) {
            opusId = pending != null && pending.getLongValue("songID") == songId ? pending.getLongValue("opusId") : r.store.nextOpusId++;
            if (r.store.opus.containsKey(opusId)) {
                opusId = r.store.nextOpusId++;
            }
        }
        String path = "opus/" + opusId + ".m4a";
        JSONObject f = new JSONObject();
        f.put("bytes", up.bytes);
        f.put("contentType", isWav(up.bytes) ? "audio/wav" : "audio/mp4");
        r.store.uploads.put(path, f);
        JSONObject o = new JSONObject(true);
        o.put("opusId", opusId);
        o.put("userId", me.getLongValue("userId"));
        o.put("songID", songId);
        o.put("score", r.pi("score", 0));
        o.put("rank", r.pi("rank", pending == null ? 0 : pending.getIntValue("rank")));
        o.put("realSingTime", r.pl("realSingTime", 0));
        o.put("fromType", r.pi("fromType", 2));
        o.put("careatTime", System.currentTimeMillis());
        o.put("uploadpath", path);
        o.put("size", up.bytes.length);
        r.store.opus.put(opusId, o);
        me.remove("pendingOpus");
        JSONObject d = new JSONObject(true);
        d.put("opusId", opusId);
        d.put("uploadpath", path);
        JSONObject c = new JSONObject(true);
        c.put("total", "1");
        c.put("data", d);
        return Answer.object(c);
    }

    // ---- 分享页 -------------------------------------------------------------------------------

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Answer page(String title, String body) {
        String text = "<!DOCTYPE html>\n<html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + html(title) + "</title></head>\n"
                + "<body><h1>" + html(title) + "</h1>\n" + body + "\n</body></html>\n";
        return Answer.raw(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** 分享的作品: 歌名, 演唱者, 分数和作品音频. */
    static Answer shareOpusPage(Req r) {
        JSONObject o = r.store.opus.get(r.pl("opusid", 0));
        if (o == null) {
            return page("作品不存在", "<p>作品不存在或已删除</p>");
        }
        JSONObject item = HallEndpoints.opusItem(r.store, o);
        return page(item.getString("songName"),
                "<p>" + html(item.getString("userNickName")) + " 演唱, 得分 " + item.getIntValue("score") + "</p>\n"
                        + "<audio controls src=\"" + html(r.store.fileUrl(o.getString("uploadpath"))) + "\"></audio>");
    }

    /**
     * 唱歌排行榜 (房间里的榜单 type=room, 首页的榜单 type 为其它): 作品按得分从高到低, 同分的先唱的在前;
     * guagua_id (或 cookie userid) 是看榜的人, 他的作品标 "我".
     */
    static Answer singingTopPage(Req r) {
        long viewer = r.pl("guagua_id", 0);
        String cookie = r.header("cookie");
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (viewer <= 0 && kv.length == 2 && kv[0].equals("userid")) {
                try {
                    viewer = Long.parseLong(kv[1].trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        List<JSONObject> works = new ArrayList<>(r.store.opus.values());
        Collections.sort(works, (a, b) -> a.getIntValue("score") != b.getIntValue("score")
                ? b.getIntValue("score") - a.getIntValue("score")
                : Long.compare(a.getLongValue("careatTime"), b.getLongValue("careatTime")));
        StringBuilder body = new StringBuilder("<ol>\n");
        for (JSONObject o : works) {
            JSONObject item = HallEndpoints.opusItem(r.store, o);
            body.append("<li>").append(html(item.getString("userNickName")))
                    .append(o.getLongValue("userId") == viewer ? " (我)" : "")
                    .append(" 《").append(html(item.getString("songName"))).append("》 ")
                    .append(item.getIntValue("score")).append("分</li>\n");
        }
        body.append("</ol>");
        return page("room".equals(r.p("type")) ? "歌房唱歌榜" : "唱歌排行榜", works.isEmpty() ? "<p>还没有人上榜</p>" : body.toString());
    }

    /** 分享的房间: 房间名, 房主, 在线人数. */
    static Answer shareRoomPage(Req r) {
        JSONObject room = r.store.rooms.get(r.pl("roomid", 0));
        if (room == null) {
            return page("房间不存在", "<p>房间不存在或已关闭</p>");
        }
        JSONObject master = r.store.user(room.getLongValue("masterId"));
        return page(room.getString("roomName"),
                "<p>房间号 " + room.getLongValue("roomId") + ", 房主 " + html(master == null ? "" : master.getString("nickName"))
                        + ", " + room.getIntValue("online") + " 人在线</p>");
    }

    // ---- 文件 ---------------------------------------------------------------------------------

    /**
     * 路径对应的文件: 上传保存的 (upload/..., opus/...), 敏感词文件, 种子歌曲的伴奏/歌词/音准线 (song/..., 启动时生成),
     * 随服务提供的文件 (头像, 封面, 页面...);
     * 都没有时返回 null.
     */
    static Answer serveFile(ApiServer server, String path) throws Exception {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.isEmpty() || p.contains("..")) {
            return null;
        }
        Store store = server.store();
        synchronized (store) {
            JSONObject f = store.uploads.get(p);
            if (f != null) {
                return Answer.raw(200, f.getString("contentType"), f.getBytes("bytes"));
            }
            f = store.media.get(p);
            if (f != null) {
                return Answer.raw(200, f.getString("contentType"), f.getBytes("bytes"));
            }
            if (p.equals("badwords/badwords.txt")) {
                return Answer.raw(200, "text/plain; charset=utf-8", store.badWordsText().getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = OtherEndpoints.class.getResourceAsStream("/local/api/files/" + p);
        if (in == null) {
            return null;
        }
        return Answer.raw(200, guessType(p), Store.readAll(in));
    }

    static boolean isWav(byte[] b) {
        return b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'A' && b[10] == 'V' && b[11] == 'E';
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".m4a") || n.endsWith(".mp4")) {
            return "audio/mp4";
        }
        if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        if (n.endsWith(".txt") || n.endsWith(".krc") || n.endsWith(".lrc") || n.endsWith(".mal")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
