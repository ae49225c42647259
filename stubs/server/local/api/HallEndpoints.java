// Stand-in for the app's backend: the endpoints of hall.api.example (rooms, songs, works, ranks, reports).
package local.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import local.api.ApiServer.Answer;
import local.api.ApiServer.Req;

/**
 * hall.api.example: 版本, 美颜, 位置与排行, 相亲/交友/专属房间列表 (带本机房间服务的地址), 歌曲, 作品,
 * 点赞, 举报, 封禁, 邀请, 新人引导.
 */
final class HallEndpoints {

    private HallEndpoints() {
    }

    static void register(ApiServer s) {
        s.route("/hall/updateVersion", HallEndpoints::updateVersion);
        s.route("/beauty/getBeautyConfig", HallEndpoints::beautyConfig);
        s.route("/beauty/beautyConfig", HallEndpoints::saveBeautyConfig);
        s.route("/opusRank/rankInfoUserInfo", HallEndpoints::rankInfoUserInfo);
        s.route("/opusRank/userlocation", HallEndpoints::userLocation);
        s.route("/opusRank/isGetLocation", HallEndpoints::isGetLocation);
        s.route("/opusRank/getOpusRank", HallEndpoints::opusRank);
        s.route("/dating/openAutonym", HallEndpoints::openAutonym);
        s.route("/dating/OnMicuserGuide", HallEndpoints::onMicUserGuide);
        s.route("/dating/userGuide", HallEndpoints::userGuide);
        s.route("/dating/getBanner", HallEndpoints::datingBanner);
        s.route("/dating/getRoomBanner", HallEndpoints::roomBanner);
        s.route("/dating/blindDateV3/page", HallEndpoints::blindDate);
        s.route("/dating/blindDateCity/page", HallEndpoints::blindDateCity);
        s.route("/dating/relevant/page", HallEndpoints::relevantRooms);
        s.route("/dating/makeFriend/page", HallEndpoints::makeFriendRooms);
        s.route("/dating/searchUser", HallEndpoints::searchUser);
        s.route("/dating/Contactofficial", HallEndpoints::contactOfficial);
        s.route("/dating/ejectEvaluate", HallEndpoints::ejectEvaluate);
        s.route("/dating/subEvaluate", HallEndpoints::subEvaluate);
        s.route("/chatroom/getStatus", HallEndpoints::chatRoomStatus);
        s.route("/hall/fastInRoom", HallEndpoints::fastInRoom);
        s.route("/hall/hotMusicList", HallEndpoints::hotMusicList);
        s.route("/hall/moreHotRecommend", HallEndpoints::moreHotRecommend);
        s.route("/hall/guideMusicList", HallEndpoints::guideMusicList);
        s.route("/hall/userChooseMusicList", HallEndpoints::userChooseMusicList);
        s.route("/hall/userChooseCount", HallEndpoints::userChooseCount);
        s.route("/hall/updateHotMusicCache", HallEndpoints::updateHotMusicCache);
        s.route("/hall/localMusicReport", HallEndpoints::localMusicReport);
        s.route("/hall/searchReport", HallEndpoints::searchReport);
        s.route("/hall/getOpusSongInfo", HallEndpoints::opusSongInfo);
        s.route("/hall/userOpusList/page", HallEndpoints::userOpusList);
        s.route("/hall/otherUserOpusList/page", HallEndpoints::otherUserOpusList);
        s.route("/hall/userOpusdelete", HallEndpoints::deleteOpus);
        s.route("/hall/opusShareInfo", HallEndpoints::opusShareInfo);
        s.route("/KTVhall/getKTVRoomList", HallEndpoints::ktvRoomList);
        s.route("/KTVhall/getKTVRoomCount", HallEndpoints::ktvRoomCount);
        s.route("/KTVhall/getBanner", HallEndpoints::ktvBanner);
        s.route("/KTVhall/getktvReportList", HallEndpoints::ktvReportList);
        s.route("/KTVhall/deleteKTVReport", HallEndpoints::clearKtvReports);
        s.route("/KTVhall/deleteKTVReportById", HallEndpoints::deleteKtvReport);
        s.route("/KTVhall/updateKTVReport", HallEndpoints::updateKtvReport);
        s.route("/exclusive/exclusiveRoomV2/page", HallEndpoints::exclusiveRooms);
        s.route("/exclusive/guestsOnMic", HallEndpoints::guestsOnMic);
        s.route("/exclusive/downMic", HallEndpoints::downMic);
        s.route("/guestImGuide/womanGuestRecList", HallEndpoints::womanGuestRecList);
        s.route("/guestImGuide/manGuestIsDraw", HallEndpoints::manGuestIsDraw);
        s.route("/guestImGuide/manGuestDrawAward", HallEndpoints::manGuestDrawAward);
        s.route("/click_like/like", HallEndpoints::clickLike);
        s.route("/click_like/page", HallEndpoints::clickLikePage);
        s.route("/click_like/query", HallEndpoints::clickLikeQuery);
        s.route("/suspend/suspenduser", HallEndpoints::suspendUser);
        s.route("/suspend/tipoff", HallEndpoints::tipOff);
        s.route("/invite/to/room/new/with/tags", HallEndpoints::inviteAll);
        s.route("/invite/to/room/new/with/user", HallEndpoints::inviteUser);
        s.route("/recommend/room/page", HallEndpoints::roomSides);
        s.route("/teacherPupil/searchTeacher", HallEndpoints::searchTeacher);
    }

    // ---- 版本, 美颜, 位置 -----------------------------------------------------------------------

    /** 比较请求头 version (客户端版本名) 和最新版本: 客户端已是最新时 update 为 0. */
    static Answer updateVersion(Req r) {
        JSONObject latest = (JSONObject) r.store.seed.getJSONObject("version").clone();
        if (compareVersion(r.header("version"), latest.getString("version")) >= 0) {
            latest.put("update", 0);
        }
        JSONObject c = new JSONObject(true);
        c.put("total", 1);
        c.put("data", latest);
        return Answer.content(c.toJSONString());
    }

    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parseInt(x[i]) : 0;
            int yi = i < y.length ? parseInt(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static final String DEFAULT_BEAUTY = "{\"beautyFilter\":{\"sFilter\":\"origin\",\"sFilterLevel\":0.5},"
            + "\"beautyShape\":{\"cheek_thinning\":0.3,\"eye_enlarging\":0.3,\"intensity_chin\":0.5},"
            + "\"beautySkin\":{\"blur_level\":4.0,\"color_level\":0.3,\"red_level\":0.3}}";

    static Answer beautyConfig(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject();
        d.put("beauty_param", me.getString("beautyParam") == null ? DEFAULT_BEAUTY : me.getString("beautyParam"));
        return Answer.data(d);
    }

    static Answer saveBeautyConfig(Req r) throws Exception {
        JSONObject me = r.me();
        String param = r.need("beautyParam");
        if (JSON.parseObject(param) == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "美颜参数错误");
        }
        me.put("beautyParam", param);
        JSONObject d = new JSONObject();
        d.put("beauty_param", param);
        return Answer.data(d);
    }

    static boolean hasLocation(JSONObject u) {
        return !Store.isEmpty(u.getString("adCode"));
    }

    static Answer rankInfoUserInfo(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject item = new JSONObject();
        item.put("isLocation", hasLocation(me) ? 1 : 0);
        JSONArray a = new JSONArray();
        a.add(item);
        return Answer.data(a);
    }

    /** 保存用户位置 (区划代码, 经纬度). */
    static Answer userLocation(Req r) throws Exception {
        JSONObject me = r.me();
        String adCode = r.p("adCode");
        if (adCode.isEmpty()) {
            return Answer.fail(ApiServer.STATE_FAIL, "缺少位置");
        }
        me.put("adCode", adCode);
        me.put("longitude", r.pd("longitude", 0));
        me.put("latitude", r.pd("latitude", 0));
        JSONObject d = new JSONObject();
        d.put("adCode", adCode);
        return Answer.data(d);
    }

    static Answer isGetLocation(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject c = new JSONObject();
        c.put("data", hasLocation(me) ? 1 : 0);
        return Answer.content(c.toJSONString());
    }

    /** 唱完一首歌: 分数在这首歌的作品里排第几, 同时预留作品 id (上传时带回). */
    static Answer opusRank(Req r) throws Exception {
        JSONObject me = r.me();
        long songId = r.pl("songID", 0);
        int score = r.pi("score", 0);
        if (!r.store.songs.containsKey(songId)) {
            return Answer.fail(ApiServer.STATE_FAIL, "歌曲不存在");
        }
        int rank = 1;
        for (JSONObject o : r.store.opus.values()) {
            if (o.getLongValue("songID") == songId && o.getIntValue("score") > score) {
                rank++;
            }
        }
        long opusId = r.store.nextOpusId++;
        JSONObject pending = new JSONObject(true);
        pending.put("opusId", opusId);
        pending.put("songID", songId);
        pending.put("score", score);
        pending.put("rank", rank);
        pending.put("realSingTime", r.pl("realSingTime", 0));
        me.put("pendingOpus", pending);
        JSONObject d = new JSONObject(true);
        d.put("opusId", opusId);
        d.put("songID", songId);
        d.put("rank", rank);
        d.put("province", 0);
        d.put("city", 0);
        d.put("provinceDesc", me.getString("province") == null ? "" : me.getString("province"));
        d.put("cityDescribe", me.getString("city") == null ? "" : me.getString("city"));
        return Answer.data(d);
    }

    // ---- 实名开关, 新人引导, banner -------------------------------------------------------------

    static Answer openAutonym(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject();
        d.put("autonymStatus", me.getIntValue("realNameAuthStatus") == 1 ? 1 : 0);
        return Answer.data(d);
    }

    /** 在麦上 (在线) 的异性嘉宾的相亲房 (没有时 data 为空对象). */
    static JSONObject guideRoom(Store store, JSONObject me) {
        int want = me.getIntValue("sex") == 2 ? 1 : 2;
        for (JSONObject room : store.roomsOfKind("dating")) {
            JSONObject guest = store.user(room.getLongValue("guestId"));
            if (guest != null && guest.getIntValue("sex") == want && guest.getLongValue("userId") != me.getLongValue("userId")
                    && guest.getBooleanValue("online")) {
                JSONObject d = new JSONObject(true);
                d.put("sex", guest.getIntValue("sex"));
                d.put("nickName", guest.getString("nickName"));
                d.put("headImg", store.faceUrl(guest));
                d.put("coverImage", store.faceUrl(guest));
                d.put("userId", guest.getLongValue("userId"));
                d.put("age", Store.age(guest));
                d.put("roomId", room.getLongValue("roomId"));
                d.put("city", guest.getString("city"));
                d.put("state", 1);
                return d;
            }
        }
        return new JSONObject();
    }

    /**
     * 新人上麦引导, 每种给每个用户一次: type 1 首页全屏引导 (state 1), 给过后 state 2 (去取卡片引导 userGuide);
     * type 2 免费上麦邀请卡 (state 1), 给过后 state 3; 没有在麦上的异性嘉宾时 state 4.
     */
    static Answer onMicUserGuide(Req r) throws Exception {
        JSONObject me = r.me();
        String given = r.pi("type", 1) == 2 ? "freeInvitationGiven" : "fullGuideGiven";
        JSONObject room = guideRoom(r.store, me);
        if (room.isEmpty() || me.getBooleanValue(given)) {
            JSONObject d = new JSONObject(true);
            d.put("state", room.isEmpty() ? 4 : "fullGuideGiven".equals(given) ? 2 : 3);
            return Answer.data(d);
        }
        me.put(given, true);
        return Answer.data(room);
    }

    /** 卡片引导, 给一次; 之后为空 (app 接着要免费上麦邀请卡). */
    static Answer userGuide(Req r) throws Exception {
        JSONObject me = r.me();
        JSONArray list = new JSONArray();
        JSONObject one = guideRoom(r.store, me);
        if (!one.isEmpty() && !me.getBooleanValue("cardGuideGiven")) {
            list.add(one);
            me.put("cardGuideGiven", true);
        }
        return Answer.data(list);
    }

    static Answer datingBanner(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject b : banners(r.store)) {
            JSONObject i = new JSONObject(true);
            i.put("id", b.getIntValue("id"));
            i.put("imgUrl", r.store.fileUrl(b.getString("imgUrl")));
            i.put("skipUrl", b.getString("skipUrl"));
            i.put("jumpType", b.getIntValue("jumpType"));
            list.add(i);
        }
        return Answer.data(list);
    }

    static Answer roomBanner(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject b : banners(r.store)) {
            JSONObject i = new JSONObject(true);
            i.put("id", b.getIntValue("id"));
            i.put("img_url", r.store.fileUrl(b.getString("imgUrl")));
            i.put("activity_url", b.getString("skipUrl"));
            i.put("jump_type", b.getIntValue("jumpType"));
            i.put("title", b.getString("title"));
            list.add(i);
        }
        return Answer.data(list);
    }

    static Answer ktvBanner(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject b : banners(r.store)) {
            list.add(ktvBannerItem(r.store, b));
        }
        return Answer.data(list);
    }

    static JSONObject ktvBannerItem(Store store, JSONObject b) {
        JSONObject i = new JSONObject(true);
        i.put("id", b.getIntValue("id"));
        i.put("title", b.getString("title"));
        i.put("imgUlr", store.fileUrl(b.getString("imgUrl")));
        i.put("skipUrl", b.getString("skipUrl"));
        i.put("jumpType", b.getIntValue("jumpType"));
        i.put("startTime", 1700000000000L);
        i.put("endTime", 4102444800000L);
        i.put("createTime", 1700000000000L);
        return i;
    }

    static List<JSONObject> banners(Store store) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = store.seed.getJSONArray("banners");
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    // ---- 房间列表 -----------------------------------------------------------------------------

    /** 相亲房 (XqRoom): 主持人, 嘉宾, 人数, 房间服务的地址. */
    static JSONObject xqRoom(Store store, JSONObject room, long viewer) {
        JSONObject master = store.user(room.getLongValue("masterId"));
        JSONObject guest = store.user(room.getLongValue("guestId"));
        JSONObject x = new JSONObject(true);
        x.put("roomId", room.getLongValue("roomId"));
        x.put("roomType", room.getIntValue("roomType"));
        x.put("roomOnline", room.getIntValue("online"));
        x.put("createTime", room.getLongValue("createTime"));
        store.putAddress(x, "netcomIp", "port", false);
        if (master != null) {
            x.put("masterNickname", master.getString("nickName"));
            x.put("masterHeadImgSmall", store.faceUrl(master));
            x.put("masterAge", Store.age(master));
            x.put("masterCity", master.getString("city"));
            x.put("masterSex", master.getIntValue("sex"));
            x.put("maseterRelationship", store.followStatus(viewer, master.getLongValue("userId")));
        }
        if (guest != null) {
            x.put("guestNickname", guest.getString("nickName"));
            x.put("guestHeadImgBig", store.faceUrl(guest));
            x.put("guestAge", Store.age(guest));
            x.put("guestCity", guest.getString("city"));
            x.put("guestOnlineState", guest.getBooleanValue("online") ? "1" : "0");
            x.put("guestRelationship", store.followStatus(viewer, guest.getLongValue("userId")));
        }
        x.put("datingStatus", guest != null ? 1 : 0);
        x.put("match_maker_popularity", room.getIntValue("online") * 10);
        return x;
    }

    static JSONObject pageInfo(int page, int size, int total) {
        JSONObject p = new JSONObject(true);
        p.put("page", page);
        p.put("size", size);
        p.put("total", total);
        return p;
    }

    private static Answer xqPage(Req r, List<JSONObject> rooms, long viewer) {
        int page = Math.max(1, r.pi("page", 1));
        int size = r.pi("size", 20);
        JSONArray list = new JSONArray();
        for (JSONObject room : Store.pageOf(rooms, page, size)) {
            list.add(xqRoom(r.store, room, viewer));
        }
        return Answer.page(list, pageInfo(page, size, rooms.size()));
    }

    /** 相亲房列表, areaCode 非空时同城的排在前面; 按人数排序. */
    static Answer blindDate(Req r) throws Exception {
        JSONObject me = r.me();
        List<JSONObject> rooms = r.store.roomsOfKind("dating");
        final String area = r.p("areaCode").isEmpty() ? "" : r.p("areaCode");
        Collections.sort(rooms, (a, b) -> {
            int sa = sameArea(r.store, a, area) ? 1 : 0;
            int sb = sameArea(r.store, b, area) ? 1 : 0;
            if (sa != sb) {
                return sb - sa;
            }
            return b.getIntValue("online") - a.getIntValue("online");
        });
        return xqPage(r, rooms, me.getLongValue("userId"));
    }

    static boolean sameArea(Store store, JSONObject room, String area) {
        if (area.isEmpty()) {
            return false;
        }
        JSONObject master = store.user(room.getLongValue("masterId"));
        String ad = master == null ? null : master.getString("adCode");
        return ad != null && ad.length() >= 4 && area.length() >= 4 && ad.substring(0, 4).equals(area.substring(0, 4));
    }

    /** 同城的相亲房: 主持人或嘉宾和我在同一个城市. */
    static Answer blindDateCity(Req r) throws Exception {
        JSONObject me = r.me();
        String city = me.getString("city");
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : r.store.roomsOfKind("dating")) {
            JSONObject master = r.store.user(room.getLongValue("masterId"));
            JSONObject guest = r.store.user(room.getLongValue("guestId"));
            if (city != null && ((master != null && city.equals(master.getString("city"))) || (guest != null && city.equals(guest.getString("city"))))) {
                rooms.add(room);
            }
        }
        return xqPage(r, rooms, me.getLongValue("userId"));
    }

    /** 与我有关的房间: 主持人或嘉宾是我关注的人或好友. */
    static Answer relevantRooms(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : r.store.roomsOfKind("dating")) {
            long m = room.getLongValue("masterId");
            long g = room.getLongValue("guestId");
            if (r.store.follows(me, m) || r.store.follows(me, g) || r.store.friendsOf(me).containsKey(m) || r.store.friendsOf(me).containsKey(g)) {
                rooms.add(room);
            }
        }
        return xqPage(r, rooms, me);
    }

    /** 交友 (KTV) 房 (KtvRoom). */
    static Answer makeFriendRooms(Req r) throws Exception {
        r.me();
        List<JSONObject> rooms = r.store.roomsOfKind("ktv");
        int page = Math.max(1, r.pi("page", 1));
        int size = r.pi("size", 20);
        JSONArray list = new JSONArray();
        for (JSONObject room : Store.pageOf(rooms, page, size)) {
            JSONObject master = r.store.user(room.getLongValue("masterId"));
            JSONObject k = new JSONObject(true);
            k.put("roomId", room.getLongValue("roomId"));
            k.put("roomOnline", room.getIntValue("online"));
            r.store.putAddress(k, "netcomIp", "port", false);
            k.put("masterNickname", master == null ? "" : master.getString("nickName"));
            k.put("masterHeadImg", master == null ? "" : r.store.faceUrl(master));
            JSONArray onMic = new JSONArray();
            if (master != null) {
                onMic.add(r.store.faceUrl(master));
            }
            k.put("onmickList", onMic);
            k.put("singOnMic", room.getString("singing") == null ? "" : room.getString("singing"));
            list.add(k);
        }
        return Answer.page(list, pageInfo(page, size, rooms.size()));
    }

    /** KTV 大厅的房间列表 (KtvPageBean): 一页一个 DataBean, 带 banner. */
    static Answer ktvRoomList(Req r) {
        List<JSONObject> rooms = r.store.roomsOfKind("ktv");
        int page = Math.max(1, r.pi("page", 1));
        int size = r.pi("size", 20);
        JSONArray roomList = new JSONArray();
        for (JSONObject room : Store.pageOf(rooms, page, size)) {
            JSONObject k = new JSONObject(true);
            k.put("roomId", room.getLongValue("roomId"));
            k.put("room_name", room.getString("roomName"));
            k.put("room_type", room.getIntValue("roomType"));
            k.put("description", room.getString("description") == null ? "" : room.getString("description"));
            k.put("online_user_count", room.getIntValue("online"));
            k.put("maxuser", 500);
            k.put("create_user_id", room.getLongValue("masterId"));
            k.put("create_time", (int) (room.getLongValue("createTime") / 1000));
            k.put("background_url", r.store.fileUrl(room.getString("cover")));
            k.put("password", "");
            k.put("room_rule", 0);
            k.put("cas_id", 1);
            k.put("weight", 0);
            r.store.putAddress(k, "netcom_ip", "port", true);
            roomList.add(k);
        }
        JSONArray bannerList = new JSONArray();
        for (JSONObject b : banners(r.store)) {
            bannerList.add(ktvBannerItem(r.store, b));
        }
        JSONObject d = new JSONObject(true);
        d.put("currpage", page);
        d.put("size", size);
        d.put("totlepage", Store.totalPages(rooms.size(), size));
        d.put("banner", bannerList);
        d.put("roomList", roomList);
        JSONArray data = new JSONArray();
        data.add(d);
        JSONObject total = new JSONObject(true);
        total.put("currentPage", page);
        total.put("pageCount", Store.totalPages(rooms.size(), size));
        total.put("totalCount", rooms.size());
        return Answer.page(data, total);
    }

    static Answer ktvRoomCount(Req r) {
        JSONObject c = new JSONObject();
        c.put("count", r.store.roomsOfKind("ktv").size());
        JSONArray a = new JSONArray();
        a.add(c);
        return Answer.data(a);
    }

    static Answer exclusiveRooms(Req r) throws Exception {
        r.me();
        List<JSONObject> rooms = r.store.roomsOfKind("exclusive");
        int page = Math.max(1, r.pi("page", 1));
        int size = r.pi("size", 20);
        JSONArray list = new JSONArray();
        for (JSONObject room : Store.pageOf(rooms, page, size)) {
            JSONObject master = r.store.user(room.getLongValue("masterId"));
            JSONObject guest = r.store.user(room.getLongValue("guestId"));
            JSONObject e = new JSONObject(true);
            e.put("roomId", room.getLongValue("roomId"));
            e.put("roomType", room.getIntValue("roomType"));
            e.put("trueExclusive", 1);
            e.put("createTime", room.getLongValue("createTime"));
            e.put("weight", 0);
            e.put("optUserLevel", 0);
            r.store.putAddress(e, "netcomIp", "port", false);
            if (master != null) {
                e.put("masterNickname", master.getString("nickName"));
                e.put("masterHeadImgSmall", r.store.faceUrl(master));
                e.put("masterAge", Store.age(master));
                e.put("masterSex", master.getIntValue("sex"));
                e.put("masterCity", master.getString("city"));
            }
            if (guest != null) {
                e.put("guestUserId", guest.getLongValue("userId"));
                e.put("guestNickname", guest.getString("nickName"));
                e.put("guestHeadImgBig", r.store.faceUrl(guest));
                e.put("guestAge", Store.age(guest));
                e.put("guestCity", guest.getString("city"));
                e.put("guestOnlineState", guest.getBooleanValue("online") ? 1 : 0);
            }
            e.put("datingStatus", guest != null ? 1 : 0);
            list.add(e);
        }
        return Answer.page(list, pageInfo(page, size, rooms.size()));
    }

    /** 快速进房: 人最多的几个房间. */
    static Answer fastInRoom(Req r) {
        List<JSONObject> rooms = new ArrayList<>(r.store.rooms.values());
        Collections.sort(rooms, (a, b) -> b.getIntValue("online") - a.getIntValue("online"));
        JSONArray list = new JSONArray();
        for (JSONObject room : rooms) {
            JSONObject master = r.store.user(room.getLongValue("masterId"));
            JSONObject f = new JSONObject(true);
            f.put("roomId", String.valueOf(room.getLongValue("roomId")));
            f.put("roomName", room.getString("roomName"));
            f.put("roomType", String.valueOf(room.getIntValue("roomType")));
            f.put("type", room.getString("kind"));
            f.put("onlineNum", String.valueOf(room.getIntValue("online")));
            f.put("nickName", master == null ? "" : master.getString("nickName"));
            f.put("guagua_id", master == null ? "" : String.valueOf(master.getLongValue("userId")));
            f.put("headImgMid", master == null ? "" : r.store.faceUrl(master));
            r.store.putAddress(f, "casIp", "casPort", true);
            list.add(f);
        }
        return Answer.data(list);
    }

    /** 按 id 或昵称找用户, 带他所在房间的地址. */
    static Answer searchUser(Req r) throws Exception {
        r.me();
        String q = r.need("idOrNickName");
        JSONArray list = new JSONArray();
        for (JSONObject u : r.store.users.values()) {
            String nick = u.getString("nickName");
            if (String.valueOf(u.getLongValue("userId")).equals(q) || (nick != null && !nick.isEmpty() && nick.contains(q))) {
                JSONObject room = roomOf(r.store, u.getLongValue("userId"));
                JSONObject i = new JSONObject(true);
                i.put("userId", u.getLongValue("userId"));
                i.put("nickName", nick);
                i.put("imgUrl", r.store.faceUrl(u));
                i.put("ide", u.getIntValue("userIde"));
                i.put("room_id", room == null ? 0 : room.getLongValue("roomId"));
                i.put("room_type", room == null ? 0 : OtherEndpoints.enterType(room));
                if (room != null) {
                    r.store.putAddress(i, "netcom_ip", "port", false);
                } else {
                    i.put("netcom_ip", "");
                    i.put("port", 0);
                }
                list.add(i);
            }
        }
        return Answer.data(list);
    }

    /** 用户所在的房间 (主持人或嘉宾). */
    static JSONObject roomOf(Store store, long uid) {
        for (JSONObject room : store.rooms.values()) {
            if (room.getLongValue("masterId") == uid || room.getLongValue("guestId") == uid) {
                return room;
            }
        }
        return null;
    }

    /** 推荐的其他房间的嘉宾 (房间结束页), guestGender 过滤性别. */
    static Answer roomSides(Req r) throws Exception {
        r.me();
        // guestGender: 0 女嘉宾 (男用户看), 1 男嘉宾 (女用户看)
        int sex = r.pi("guestGender", 0) == 1 ? 1 : 2;
        JSONArray list = new JSONArray();
        for (JSONObject room : r.store.roomsOfKind("dating")) {
            JSONObject guest = r.store.user(room.getLongValue("guestId"));
            if (guest == null || guest.getIntValue("sex") != sex) {
                continue;
            }
            JSONObject s = new JSONObject(true);
            s.put("guestNickName", guest.getString("nickName"));
            s.put("guestPortrait", r.store.faceUrl(guest));
            s.put("guestAge", String.valueOf(Store.age(guest)));
            s.put("guestPosition", guest.getString("city"));
            s.put("roomId", String.valueOf(room.getLongValue("roomId")));
            s.put("guestId", String.valueOf(guest.getLongValue("userId")));
            list.add(s);
        }
        JSONObject d = new JSONObject(true);
        d.put("list", Store.pageOf(list.toJavaList(JSONObject.class), Math.max(1, r.pi("page", 1)), 20));
        return Answer.data(d);
    }

    /** 官方客服账号. */
    static Answer contactOfficial(Req r) {
        for (JSONObject u : r.store.users.values()) {
            if (u.getIntValue("userIde") == 1) {
                JSONObject d = new JSONObject(true);
                d.put("userId", u.getLongValue("userId"));
                d.put("nickName", u.getString("nickName"));
                d.put("headImg", r.store.faceUrl(u));
                return Answer.data(d);
            }
        }
        return Answer.fail(ApiServer.STATE_FAIL, "暂无客服");
    }

    /** 还没有评价过这位嘉宾和主持人时弹出评价. */
    static Answer ejectEvaluate(Req r) throws Exception {
        long me = r.myId();
        long guest = r.pl("femaleguestId", 0);
        long master = r.pl("masterId", 0);
        boolean done = false;
        for (JSONObject e : r.store.evaluations) {
            if (e.getLongValue("from") == me && e.getLongValue("femaleguestId") == guest && e.getLongValue("masterId") == master) {
                done = true;
            }
        }
        JSONObject d = new JSONObject();
        d.put("isEject", done ? 0 : 1);
        return Answer.data(d);
    }

    static Answer subEvaluate(Req r) throws Exception {
        long me = r.myId();
        JSONObject e = new JSONObject(true);
        e.put("from", me);
        e.put("femaleguestId", r.pl("femaleguestId", 0));
        e.put("femaleguestEvaluate", r.pi("femaleguestEvaluate", 0));
        e.put("masterId", r.pl("masterId", 0));
        e.put("masterEvaluate", r.pi("masterEvaluate", 0));
        e.put("roomId", r.pl("roomId", 0));
        e.put("type", r.pi("type", 0));
        r.store.evaluations.add(e);
        JSONObject d = new JSONObject();
        d.put("status", 1);
        return Answer.data(d);
    }

    /** 聊天室 (大厅) 开放状态和最近一条消息. */
    static Answer chatRoomStatus(Req r) throws Exception {
        r.me();
        JSONObject d = new JSONObject(true);
        d.put("chatroom_enabled", true);
        d.put("last_message", r.store.seed.getString("chatLastMessage") == null ? "" : r.store.seed.getString("chatLastMessage"));
        JSONObject c = new JSONObject(true);
        c.put("total", "1");
        c.put("data", d);
        return Answer.content(c.toJSONString());
    }

    // ---- 歌曲 ---------------------------------------------------------------------------------

    static JSONObject songItem(JSONObject song, String krcKey, String rtKey) {
        JSONObject s = new JSONObject(true);
        s.put("songID", song.getLongValue("songID"));
        s.put("songName", song.getString("songName"));
        s.put("starName", song.getString("starName"));
        s.put("m4aFilesize", song.getLongValue("m4aFilesize"));
        s.put("m4aFileduration", song.getString("m4aFileduration"));
        s.put("m4aFileUrl", song.getString("m4aFileUrl"));
        s.put(krcKey, song.getString("jhc_file_id"));
        s.put(rtKey, song.getString("rt_file_id") == null ? "" : song.getString("rt_file_id"));
        s.put("videoPath", "");
        s.put("songPictUrl", song.getString("songPictUrl"));
        s.put("playCount", String.valueOf(song.getIntValue("playCount")));
        return s;
    }

    static List<JSONObject> songsByHot(Store store) {
        List<JSONObject> all = new ArrayList<>(store.songs.values());
        Collections.sort(all, (a, b) -> b.getIntValue("hot") - a.getIntValue("hot"));
        return all;
    }

    static Answer hotMusicList(Req r) {
        int page = Math.max(1, r.pi("currentPage", 1));
        int size = r.pi("pageCount", 20);
        List<JSONObject> all = songsByHot(r.store);
        JSONArray list = new JSONArray();
        for (JSONObject song : Store.pageOf(all, page, size)) {
            list.add(songItem(song, "jhc_file_id", "rtFileId"));
        }
        JSONObject total = new JSONObject(true);
        total.put("currentPage", page);
        total.put("pageCount", Store.totalPages(all.size(), size));
        return Answer.page(list, total);
    }

    static Answer moreHotRecommend(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject song : songsByHot(r.store)) {
            list.add(songItem(song, "jhc_file_id", "rt_file_id"));
        }
        return Answer.data(list);
    }

    /** 新人引导的歌曲 (客户端从 content 的 "blacklist" 数组读). */
    static Answer guideMusicList(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject song : Store.pageOf(songsByHot(r.store), 1, 3)) {
            list.add(songItem(song, "jhc_file_id", "rtFileId"));
        }
        JSONObject c = new JSONObject(true);
        c.put("blacklist", list);
        c.put("in_whose_blacklist", new JSONArray());
        return Answer.content(c.toJSONString());
    }

    static List<JSONObject> chosen(Store store, long uid) {
        return store.chosenSongs.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** 点过的歌 (最近的在前). */
    static Answer userChooseMusicList(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> mine = new ArrayList<>(chosen(r.store, me));
        Collections.reverse(mine);
        int page = Math.max(1, r.pi("currentPage", 1));
        int size = r.pi("pageCount", 20);
        JSONArray list = new JSONArray();
        for (JSONObject c : Store.pageOf(mine, page, size)) {
            JSONObject song = r.store.songs.get(c.getLongValue("songID"));
            if (song == null) {
                continue;
            }
            JSONObject s = songItem(song, "jhc_file_id", "rt_file_id");
            s.put("userId", me);
            s.put("careatTime", c.getLongValue("careatTime"));
            s.put("rank_num", String.valueOf(song.getIntValue("hot")));
            list.add(s);
        }
        JSONObject total = new JSONObject(true);
        total.put("currentPage", page);
        return Answer.page(list, total);
    }

    static Answer userChooseCount(Req r) throws Exception {
        long me = r.myId();
        JSONObject d = new JSONObject();
        d.put("count", chosen(r.store, me).size());
        return Answer.data(d);
    }

    /** 点歌: 记进我点过的歌, 歌曲热度加 1. 歌曲 id 在 hotCacheMusicJSONString ({"songID": "..."}) 里. */
    static Answer updateHotMusicCache(Req r) throws Exception {
        long me = r.myId();
        JSONObject cache = JSON.parseObject(r.need("hotCacheMusicJSONString"));
        long songId = cache == null ? 0 : cache.getLongValue("songID");
        JSONObject song = r.store.songs.get(songId);
        if (song == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "歌曲不存在");
        }
        List<JSONObject> mine = chosen(r.store, me);
        mine.removeIf(c -> c.getLongValue("songID") == songId);
        JSONObject c = new JSONObject();
        c.put("songID", songId);
        c.put("careatTime", System.currentTimeMillis());
        c.put("fromType", r.p("fromType"));
        mine.add(c);
        song.put("hot", song.getIntValue("hot") + 1);
        song.put("playCount", song.getIntValue("playCount") + 1);
        JSONObject d = new JSONObject();
        d.put("songID", songId);
        d.put("hot", song.getIntValue("hot"));
        return Answer.data(d);
    }

    /** 本地歌曲上报: list 是 JSON 数组 (歌名/歌手), 记下曲库里没有的. */
    static Answer localMusicReport(Req r) throws Exception {
        JSONObject me = r.me();
        JSONArray list = JSON.parseArray(r.need("list"));
        JSONArray reported = me.getJSONArray("localMusic");
        if (reported == null) {
            reported = new JSONArray();
            me.put("localMusic", reported);
        }
        if (list != null) {
            reported.addAll(list);
        }
        JSONObject d = new JSONObject();
        d.put("count", reported.size());
        return Answer.data(d);
    }

    /** 搜不到歌时的求歌上报. */
    static Answer searchReport(Req r) throws Exception {
        long me = r.myId();
        JSONObject rep = new JSONObject(true);
        rep.put("userId", me);
        rep.put("searchSongName", r.need("searchSongName"));
        rep.put("userNickName", r.p("userNickName"));
        rep.put("time", System.currentTimeMillis());
        r.store.events.add(rep);
        return Answer.data(rep);
    }

    // ---- 作品 ---------------------------------------------------------------------------------

    static JSONObject opusItem(Store store, JSONObject o) {
        JSONObject song = store.songs.get(o.getLongValue("songID"));
        JSONObject owner = store.user(o.getLongValue("userId"));
        JSONObject i = new JSONObject(true);
        i.put("opusId", o.getLongValue("opusId"));
        i.put("userId", o.getLongValue("userId"));
        i.put("songID", o.getLongValue("songID"));
        i.put("songName", song == null ? "" : song.getString("songName"));
        i.put("starName", song == null ? "" : song.getString("starName"));
        i.put("m4aFileduration", song == null ? 0 : song.getDoubleValue("m4aFileduration"));
        i.put("careatTime", o.getLongValue("careatTime"));
        i.put("uploadpath", o.getString("uploadpath"));
        // m4aFileUrl 是歌曲的伴奏 ("我也要唱" 用它), uploadpath 是作品的录音
        i.put("m4aFileUrl", song == null ? "" : song.getString("m4aFileUrl"));
        i.put("m4aKrcUrl", song == null ? "" : song.getString("jhc_file_id"));
        i.put("rt_file_id", song == null || song.getString("rt_file_id") == null ? "" : song.getString("rt_file_id"));
        i.put("videoPath", "");
        i.put("songPictUrl", song == null ? "" : song.getString("songPictUrl"));
        i.put("watchhot", String.valueOf(o.getIntValue("plays")));
        i.put("score", o.getIntValue("score"));
        i.put("rank", o.getIntValue("rank"));
        i.put("rank_num", String.valueOf(o.getIntValue("rank")));
        i.put("province_describe", owner == null || owner.getString("province") == null ? "" : owner.getString("province"));
        i.put("city_describe", owner == null || owner.getString("city") == null ? "" : owner.getString("city"));
        List<JSONObject> likes = store.opusLikes.get(o.getLongValue("opusId"));
        i.put("like_count", likes == null ? 0 : likes.size());
        i.put("usrShareWords", o.getString("shareWords") == null ? "" : o.getString("shareWords"));
        i.put("userNickName", owner == null ? "" : owner.getString("nickName"));
        i.put("userHeadImg", owner == null ? "" : store.faceUrl(owner));
        return i;
    }

    static List<JSONObject> opusOf(Store store, long uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.opus.values()) {
            if (o.getLongValue("userId") == uid) {
                out.add(o);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getLongValue("careatTime"), a.getLongValue("careatTime")));
        return out;
    }

    private static Answer opusPage(Req r, long uid) {
        List<JSONObject> all = opusOf(r.store, uid);
        int page = Math.max(1, r.pi("currentPage", 1));
        int size = r.pi("pageCount", 20);
        JSONArray list = new JSONArray();
        for (JSONObject o : Store.pageOf(all, page, size)) {
            list.add(opusItem(r.store, o));
        }
        JSONObject total = new JSONObject(true);
        total.put("pageCount", Store.totalPages(all.size(), size));
        total.put("currentPage", page);
        total.put("opusCount", all.size());
        return Answer.page(list, total);
    }

    static Answer userOpusList(Req r) throws Exception {
        return opusPage(r, r.myId());
    }

    static Answer otherUserOpusList(Req r) throws Exception {
        r.me();
        long other = r.pl("otherUserId", 0);
        if (r.store.user(other) == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        return opusPage(r, other);
    }

    /** 一个作品 (分享打开); 播放数加 1. */
    static Answer opusSongInfo(Req r) {
        JSONObject o = r.store.opus.get(r.pl("opusId", 0));
        if (o == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "作品不存在或已删除");
        }
        o.put("plays", o.getIntValue("plays") + 1);
        JSONArray a = new JSONArray();
        a.add(opusItem(r.store, o));
        return Answer.data(a);
    }

    /** 删除自己的作品和它上传的文件. */
    static Answer deleteOpus(Req r) throws Exception {
        long me = r.myId();
        long opusId = r.pl("opusId", 0);
        JSONObject o = r.store.opus.get(opusId);
        if (o == null || o.getLongValue("userId") != me) {
            return Answer.fail(ApiServer.STATE_FAIL, "作品不存在");
        }
        r.store.opus.remove(opusId);
        r.store.uploads.remove(o.getString("uploadpath"));
        r.store.opusLikes.remove(opusId);
        JSONObject d = new JSONObject();
        d.put("opusId", opusId);
        return Answer.data(d);
    }

    static Answer opusShareInfo(Req r) throws Exception {
        long me = r.myId();
        JSONObject o = r.store.opus.get(r.pl("opusId", 0));
        if (o == null || o.getLongValue("userId") != me) {
            return Answer.fail(ApiServer.STATE_FAIL, "作品不存在");
        }
        o.put("shareTitle", r.p("opusShareTitle"));
        o.put("shareWords", r.p("opusShareDescribe"));
        return Answer.data(opusItem(r.store, o));
    }

    // ---- 作品点赞 -----------------------------------------------------------------------------

    static Answer clickLike(Req r) throws Exception {
        long me = r.myId();
        long opusId = r.pl("opusId", 0);
        JSONObject o = r.store.opus.get(opusId);
        if (o == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "作品不存在");
        }
        List<JSONObject> likes = r.store.opusLikes.computeIfAbsent(opusId, k -> new ArrayList<>());
        for (JSONObject l : likes) {
            if (l.getLongValue("guestId") == me) {
                return Answer.fail(ApiServer.STATE_FAIL, "已经点过赞了");
            }
        }
        JSONObject l = new JSONObject(true);
        l.put("id", r.store.nextId++);
        l.put("guestId", me);
        l.put("hostId", o.getLongValue("userId"));
        l.put("opusId", opusId);
        l.put("songId", o.getLongValue("songID"));
        l.put("createTime", System.currentTimeMillis());
        likes.add(l);
        JSONObject d = new JSONObject();
        d.put("like_count", likes.size());
        return Answer.data(d);
    }

    static Answer clickLikePage(Req r) throws Exception {
        r.me();
        long opusId = r.pl("opusId", 0);
        List<JSONObject> likes = r.store.opusLikes.get(opusId);
        List<JSONObject> all = likes == null ? new ArrayList<JSONObject>() : new ArrayList<>(likes);
        Collections.reverse(all);
        JSONArray list = new JSONArray();
        for (JSONObject l : Store.pageOf(all, Math.max(1, r.pi("current", 1)), r.pi("size", 20))) {
            JSONObject u = r.store.user(l.getLongValue("guestId"));
            JSONObject i = new JSONObject(true);
            i.put("id", String.valueOf(l.getLongValue("id")));
            i.put("guestId", l.getLongValue("guestId"));
            i.put("hostId", String.valueOf(l.getLongValue("hostId")));
            i.put("opusId", opusId);
            i.put("songId", String.valueOf(l.getLongValue("songId")));
            i.put("createTime", String.valueOf(l.getLongValue("createTime")));
            i.put("avatar", u == null ? "" : r.store.faceUrl(u));
            i.put("userNickname", u == null ? "" : u.getString("nickName"));
            list.add(i);
        }
        JSONObject c = new JSONObject(true);
        c.put("total", all.size());
        c.put("opusId", opusId);
        c.put("data", list);
        return Answer.content(c.toJSONString());
    }

    /** 我是否给这个作品点过赞: total 为我的点赞数 (0 或 1). */
    static Answer clickLikeQuery(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> likes = r.store.opusLikes.get(r.pl("opusId", 0));
        JSONArray mine = new JSONArray();
        if (likes != null) {
            for (JSONObject l : likes) {
                if (l.getLongValue("guestId") == me) {
                    mine.add(l);
                }
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("total", mine.size());
        c.put("data", mine);
        return Answer.content(c.toJSONString());
    }

    // ---- KTV 房间的举报 -------------------------------------------------------------------------

    /** 我的房间收到的举报; 管理员看全部举报. */
    static List<JSONObject> reportsOfMyRooms(Store store, long me) {
        List<JSONObject> out = new ArrayList<>();
        boolean admin = store.user(me) != null && store.user(me).getIntValue("isAdministrators") == 1;
        for (JSONObject rep : store.ktvReports) {
            JSONObject room = store.rooms.get(rep.getLongValue("roomId"));
            if ((admin || (room != null && room.getLongValue("masterId") == me)) && !rep.getBooleanValue("deleted")) {
                out.add(rep);
            }
        }
        return out;
    }

    static Answer ktvReportList(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> all = reportsOfMyRooms(r.store, me);
        // currentPage 从 0 起 (ClosureListView 的第一页是 0)
        int page = Math.max(0, r.pi("currentPage", 0));
        int size = r.pi("pageCount", 20);
        JSONArray list = new JSONArray();
        int n = page * size;
        for (JSONObject rep : Store.pageOf(all, page + 1, size)) {
            JSONObject i = (JSONObject) rep.clone();
            i.put("ranknum", ++n);
            list.add(i);
        }
        JSONObject total = new JSONObject(true);
        total.put("pageCount", Store.totalPages(all.size(), size));
        total.put("currentPage", page);
        total.put("reportCount", all.size());
        return Answer.page(list, total);
    }

    static Answer clearKtvReports(Req r) throws Exception {
        long me = r.myId();
        int n = 0;
        for (JSONObject rep : reportsOfMyRooms(r.store, me)) {
            rep.put("deleted", true);
            n++;
        }
        JSONObject d = new JSONObject();
        d.put("count", n);
        return Answer.data(d);
    }

    static JSONObject myReport(Store store, long me, long id) {
        for (JSONObject rep : reportsOfMyRooms(store, me)) {
            if (rep.getLongValue("id") == id) {
                return rep;
            }
        }
        return null;
    }

    static Answer deleteKtvReport(Req r) throws Exception {
        long me = r.myId();
        JSONObject rep = myReport(r.store, me, r.pl("id", 0));
        if (rep == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "举报不存在");
        }
        rep.put("deleted", true);
        JSONObject d = new JSONObject();
        d.put("id", rep.getLongValue("id"));
        return Answer.data(d);
    }

    /** 处理一条举报 (标记为已处理). */
    static Answer updateKtvReport(Req r) throws Exception {
        long me = r.myId();
        JSONObject rep = myReport(r.store, me, r.pl("id", 0));
        if (rep == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "举报不存在");
        }
        rep.put("handleType", 1);
        JSONObject d = new JSONObject();
        d.put("id", rep.getLongValue("id"));
        d.put("handleType", 1);
        return Answer.data(d);
    }

    // ---- 专属房, 嘉宾引导 -----------------------------------------------------------------------

    static Answer guestsOnMic(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject(true);
        d.put("userId", me.getLongValue("userId"));
        d.put("micDuration", String.valueOf(me.getIntValue("micMinutes")));
        d.put("micDuration7day", String.valueOf(me.getIntValue("micMinutes")));
        return Answer.data(d);
    }

    /** 上麦不满三分钟下麦的原因上报. */
    static Answer downMic(Req r) throws Exception {
        long me = r.myId();
        JSONObject rep = new JSONObject(true);
        rep.put("userId", me);
        rep.put("reason", r.p("reason"));
        rep.put("detail", r.p("detail"));
        rep.put("time", System.currentTimeMillis());
        r.store.events.add(rep);
        return Answer.data(rep);
    }

    /** 推荐给男嘉宾私聊的在线女用户 (不在这个房间的主持/嘉宾位上). */
    static Answer womanGuestRecList(Req r) throws Exception {
        long me = r.myId();
        JSONObject room = r.store.rooms.get(r.pl("roomId", 0));
        JSONArray list = new JSONArray();
        for (JSONObject u : r.store.users.values()) {
            long id = u.getLongValue("userId");
            if (u.getIntValue("sex") != 2 || !u.getBooleanValue("online") || id == me) {
                continue;
            }
            if (room != null && (room.getLongValue("masterId") == id || room.getLongValue("guestId") == id)) {
                continue;
            }
            JSONObject i = new JSONObject(true);
            i.put("userId", String.valueOf(id));
            i.put("nickName", u.getString("nickName"));
            i.put("headImg", r.store.faceUrl(u));
            list.add(i);
        }
        JSONObject c = new JSONObject(true);
        c.put("data", list);
        return Answer.content(c.toJSONString());
    }

    static String today() {
        return java.time.LocalDate.now().toString();
    }

    static Answer manGuestIsDraw(Req r) throws Exception {
        JSONObject me = r.me();
        long roomId = r.pl("roomId", 0);
        JSONObject d = new JSONObject();
        d.put("drawAward", (today() + ":" + roomId).equals(me.getString("lastDraw")) ? 1 : 0);
        return Answer.data(d);
    }

    /** 男嘉宾每天每个房间抽一次奖, 奖品放进背包. */
    static Answer manGuestDrawAward(Req r) throws Exception {
        JSONObject me = r.me();
        long roomId = r.pl("roomId", 0);
        String mark = today() + ":" + roomId;
        if (mark.equals(me.getString("lastDraw"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "今天已经抽过奖了");
        }
        me.put("lastDraw", mark);
        JSONArray goods = r.store.seed.getJSONArray("goods");
        JSONObject g = goods.getJSONObject(r.store.random.nextInt(Math.min(2, goods.size())));
        int num = 1 + r.store.random.nextInt(3);
        OtherEndpoints.addToPackage(r.store, me.getLongValue("userId"), g.getString("goodsId"), num, 7);
        JSONObject d = new JSONObject(true);
        d.put("goodsUrl", r.store.fileUrl(g.getString("pngUrl")));
        d.put("goodsName", g.getString("name"));
        d.put("goodsNum", String.valueOf(num));
        return Answer.data(d);
    }

    // ---- 封禁, 举报, 邀请, 找老师 ---------------------------------------------------------------

    /** 管理员封禁用户; suspendUserDay 是查封对话框的时长 (SealTime.id: 1 一天, 2 三天, 3 一周, 4 永久). */
    static Answer suspendUser(Req r) throws Exception {
        JSONObject me = r.me();
        if (me.getIntValue("isAdministrators") != 1) {
            return Answer.fail(ApiServer.STATE_FAIL, "没有封禁权限");
        }
        JSONObject target = r.store.user(r.pl("suspendUserId", 0));
        if (target == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        int time = r.pi("suspendUserDay", 1);
        int days = new int[]{1, 1, 3, 7}[Math.max(0, Math.min(time, 3))];
        // 永久: 解封时间在一百年后 (查封提示把一百年后的解封当作永久)
        long until = time == 4 ? java.time.ZonedDateTime.now().plusYears(100).toInstant().toEpochMilli()
                : System.currentTimeMillis() + days * 86400000L;
        target.put("banned", true);
        target.put("bannedUntil", until);
        JSONObject rec = new JSONObject(true);
        rec.put("by", me.getLongValue("userId"));
        rec.put("userId", target.getLongValue("userId"));
        rec.put("reason", r.p("suspendReason"));
        rec.put("until", until);
        r.store.suspends.add(rec);
        // 房间和单点登录服务器也封停他 (查封提示带原因和解封时间)
        if (local.socket.SocketServer.get() != null)
            local.socket.SocketServer.get().seal(target.getLongValue("userId"), target.getString("nickName"), r.store.faceUrl(target), 0,
                    me.getString("nickName"), r.p("suspendReason"), target.getLongValue("bannedUntil"));
        JSONObject c = new JSONObject(true);
        // total 是管理员看到的提示 (HomePageActivity 等原样 toast)
        c.put("total", "已查封" + target.getString("nickName") + (time == 4 ? ", 永久"
                : ", " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(until)) + "解封"));
        return Answer.content(c.toJSONString());
    }

    static Answer tipOff(Req r) throws Exception {
        long me = r.myId();
        if (r.store.user(r.pl("suspendUserId", 0)) == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("reporter", me);
        rec.put("userId", r.pl("suspendUserId", 0));
        rec.put("nickName", r.p("suspendUserNickName"));
        rec.put("reason", r.p("suspendReason"));
        rec.put("type", r.pi("suspendType", 0));
        rec.put("time", System.currentTimeMillis());
        r.store.tipOffs.add(rec);
        return Answer.data(new JSONArray());
    }

    /** 邀请关注我的人进房间. */
    static Answer inviteAll(Req r) throws Exception {
        long me = r.myId();
        long roomId = r.pl("roomId", 0);
        if (!r.store.rooms.containsKey(roomId)) {
            return Answer.fail(ApiServer.STATE_FAIL, "房间不存在");
        }
        int n = 0;
        for (Long fan : r.store.fansOf(me)) {
            addInvite(r.store, me, fan, roomId);
            n++;
        }
        JSONObject d = new JSONObject(true);
        d.put("state", 0);
        d.put("message", "已邀请" + n + "人");
        return Answer.data(d);
    }

    static Answer inviteUser(Req r) throws Exception {
        long me = r.myId();
        long roomId = r.pl("roomId", 0);
        JSONObject u = r.store.user(r.pl("userId", 0));
        if (u == null || !r.store.rooms.containsKey(roomId)) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户或房间不存在");
        }
        JSONObject d = new JSONObject(true);
        if (r.store.isBlack(u.getLongValue("userId"), me)) {
            d.put("state", 1);
            d.put("message", "对方拒绝了邀请");
        } else {
            addInvite(r.store, me, u.getLongValue("userId"), roomId);
            d.put("state", 0);
            d.put("message", u.getBooleanValue("online") ? "邀请已发送" : "对方不在线, 已留言邀请");
        }
        return Answer.data(d);
    }

    static void addInvite(Store store, long from, long to, long roomId) {
        JSONObject i = new JSONObject(true);
        i.put("from", from);
        i.put("to", to);
        i.put("roomId", roomId);
        i.put("time", System.currentTimeMillis());
        store.invites.add(i);
    }

    /** 按 id 找老师 (WantLearnATeacherActivity 的 status): 5 找到, 1 没有这个用户, 2 不是红娘/月老. */
    static Answer searchTeacher(Req r) throws Exception {
        r.me();
        JSONObject u = r.store.user(r.pl("userId", 0));
        JSONObject d = new JSONObject(true);
        if (u != null && u.getBooleanValue("isTeacher")) {
            d.put("teacherUser", UserEndpoints.teacherItem(r.store, u));
            d.put("status", 5);
        } else {
            d.put("teacherUser", null);
            d.put("status", u == null ? 1 : 2);
        }
        return Answer.data(d);
    }
}
