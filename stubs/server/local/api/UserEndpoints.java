// Stand-in for the app's backend: the endpoints of user.api.example (profiles, likes, intimacy, lovers, verification).
package local.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import local.api.ApiServer.Answer;
import local.api.ApiServer.Req;

/**
 * user.api.example: 资料, 昵称, 择友条件, 钱包余额, 喜欢, 亲密度, 单身团, 师徒, 情侣, 实名/实人/平台认证.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(ApiServer s) {
        s.route("/user/getUserInfos", UserEndpoints::userInfos);
        s.route("/user/getSimpleUserInfos", UserEndpoints::simpleUserInfos);
        s.route("/user/getUserCenter", UserEndpoints::userCenter);
        s.route("/user/getUserRiches", UserEndpoints::userRiches);
        s.route("/user/getRandNickName", UserEndpoints::randNickName);
        s.route("/user/getNickNameCheck", UserEndpoints::nickNameCheck);
        s.route("/user/modifyUserInfo", UserEndpoints::modifyUserInfo);
        s.route("/user/getFriendFactor", UserEndpoints::friendFactor);
        s.route("/user/modifyFriendFactor", UserEndpoints::modifyFriendFactor);
        s.route("/user/removeUserFace", UserEndpoints::removeUserFace);
        s.route("/user/getPeopleNum", UserEndpoints::peopleNum);
        s.route("/like/addLike", UserEndpoints::addLike);
        s.route("/like/getLikeListNew", UserEndpoints::likeList);
        s.route("/like/getBeLikeListNew", UserEndpoints::beLikeList);
        s.route("/like/getLikeNewNumAndLastWord", UserEndpoints::likeNewNum);
        s.route("/like/forbitChatStatus", UserEndpoints::forbidChatStatus);
        s.route("/intimacy/getIntimacyLevel", UserEndpoints::intimacyLevel);
        s.route("/intimacy/getIntimacyList", UserEndpoints::intimacyList);
        s.route("/intimacy/removeIntimacyUser", UserEndpoints::removeIntimacy);
        s.route("/intimacy/addImIntimacy", UserEndpoints::addImIntimacy);
        s.route("/experience/im/add", UserEndpoints::addImExperience);
        s.route("/singleHood/addSingleHood", UserEndpoints::addSingleHood);
        s.route("/singleHood/logoutSingleHood", UserEndpoints::logoutSingleHood);
        s.route("/singleHood/getSingleHoodList", UserEndpoints::singleHoodList);
        s.route("/friend/getRoomFriendList", UserEndpoints::roomFriendList);
        s.route("/teacherPupil/addTeacher", UserEndpoints::addTeacher);
        s.route("/teacherPupil/getTeacherRecList", UserEndpoints::teacherRecList);
        s.route("/teacherPupil/getPupilIncreased", UserEndpoints::pupilIncreased);
        s.route("/lovers/getLoversInfo", UserEndpoints::loversInfo);
        s.route("/lovers/removeLoversInfo", UserEndpoints::removeLovers);
        s.route("/realNameVerify/autonymAuth", UserEndpoints::autonymAuth);
        s.route("/realNameVerify/remainingTimes", UserEndpoints::authRemainingTimes);
        s.route("/plugin/aliyun/getRealPersonToken", UserEndpoints::realPersonToken);
        s.route("/plugin/aliyun/getRealPersonResult", UserEndpoints::realPersonResult);
        s.route("/plateVerify/getPlatVerifyStatus", UserEndpoints::plateVerifyStatus);
        s.route("/plateVerify/submit", UserEndpoints::plateVerifySubmit);
    }

    static final int MAX_AUTH_TIMES = 3;

    // ---- 资料 ---------------------------------------------------------------------------------

    /** userId 的资料 (fields 为 "all" 或逗号分隔的字段名), 关注状态相对当前用户. */
    static Answer userInfos(Req r) throws Exception {
        JSONObject me = r.meOrNull();
        long viewer = me == null ? 0 : me.getLongValue("userId");
        long uid = r.pl("userId", viewer);
        JSONObject u = r.store.user(uid);
        if (u == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject all = r.store.profile(u, viewer);
        String fields = r.p("fields");
        if (fields.isEmpty() || "all".equalsIgnoreCase(fields)) {
            return Answer.data(all);
        }
        JSONObject some = new JSONObject(true);
        some.put("userId", uid);
        for (String f : fields.split(",")) {
            String k = f.trim();
            if (all.containsKey(k)) {
                some.put(k, all.get(k));
            }
        }
        return Answer.data(some);
    }

    /** IM 会话里的对方资料. */
    static Answer simpleUserInfos(Req r) throws Exception {
        long me = r.myId();
        long uid = r.pl("userId", 0);
        JSONObject u = r.store.user(uid);
        if (u == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("userId", String.valueOf(uid));
        d.put("nickName", u.getString("nickName"));
        d.put("headImgMid", r.store.faceUrl(u));
        d.put("matchmakerLevel", u.getIntValue("matchmakerLevel"));
        d.put("userLevel", u.getIntValue("userLevel"));
        d.put("sex", u.getIntValue("sex"));
        d.put("fansStatus", r.store.follows(uid, me) ? 1 : 0);
        d.put("friendStatus", r.store.friendsOf(me).containsKey(uid) ? 1 : 0);
        d.put("followStatus", r.store.follows(me, uid) ? 1 : 0);
        d.put("realNameAuthStatus", u.getIntValue("realNameAuthStatus"));
        d.put("videoAuthStatus", u.getIntValue("videoAuthStatus"));
        d.put("guardedMeStatus", false);
        d.put("iGuardianStatus", false);
        d.put("officialIde", u.getIntValue("officialIde"));
        return Answer.data(d);
    }

    /** "我的" 页: 资料完成度, 认证状态, 钻石. */
    static Answer userCenter(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = r.store.profile(me, me.getLongValue("userId"));
        JSONObject d = new JSONObject(true);
        d.put("nickName", me.getString("nickName"));
        d.put("userId", String.valueOf(me.getLongValue("userId")));
        d.put("faceUrl", r.store.faceUrl(me));
        d.put("faceUrlState", 1);
        d.put("faceList", p.getJSONArray("faceList"));
        d.put("matchmakerLevel", me.getIntValue("matchmakerLevel"));
        d.put("monthLiveTime", me.getIntValue("monthLiveTime"));
        d.put("monthLiveReachTime", 3600);
        d.put("realNameAuthStatus", me.getIntValue("realNameAuthStatus"));
        d.put("videoAuthStatus", me.getIntValue("videoAuthStatus"));
        d.put("videoAuthRemainTimes", MAX_AUTH_TIMES - me.getIntValue("videoAuthTimes"));
        // 资料和择友条件是否填写完整: 1 完整, 0 不完整
        boolean infoDone = !Store.isEmpty(me.getString("nickName")) && !Store.isEmpty(me.getString("birthday"))
                && !Store.isEmpty(me.getString("city")) && !Store.isEmpty(me.getString("stature"));
        d.put("userInfoStatus", infoDone ? 1 : 0);
        d.put("friendFactorStatus", me.getJSONObject("friendFactor") == null ? 0 : 1);
        d.put("diamondMoney", me.getDoubleValue("diamondMoney"));
        d.put("sex", me.getIntValue("sex"));
        d.put("userIde", me.getIntValue("userIde"));
        JSONObject cover = me.getJSONObject("exRoomCover");
        d.put("exRoomCoverImgUrl", cover == null ? "" : r.store.fileUrl(cover.getString("path")));
        d.put("exRoomCoverStatus", cover == null ? "-2" : cover.getString("status"));
        d.put("exRoomCoverReason", "");
        return Answer.data(d);
    }

    static Answer userRiches(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject(true);
        d.put("userId", me.getLongValue("userId"));
        d.put("earnedRealMoney", me.getDoubleValue("earnedRealMoney"));
        d.put("realMoney", me.getDoubleValue("realMoney"));
        d.put("beanMoney", me.getDoubleValue("beanMoney"));
        d.put("diamondMoney", me.getDoubleValue("diamondMoney"));
        return Answer.data(d);
    }

    /** 随机昵称: 按性别从名字库取一个, 加数字直到没有人用. */
    static Answer randNickName(Req r) throws Exception {
        JSONObject me = r.me();
        int gender = r.pi("gender", me.getIntValue("sex"));
        JSONArray pool = r.store.seed.getJSONObject("nickNames").getJSONArray(gender == 2 ? "female" : "male");
        String name = null;
        for (int i = 0; i < 50 && name == null; i++) {
            String candidate = pool.getString(r.store.random.nextInt(pool.size()));
            if (i > 0 || r.store.userByNick(candidate) != null) {
                candidate = candidate + (100 + r.store.random.nextInt(900));
            }
            if (r.store.userByNick(candidate) == null) {
                name = candidate;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("randNickName", name);
        d.put("userId", me.getLongValue("userId"));
        return Answer.data(d);
    }

    static final int STATE_BAD_NICKNAME = 301;

    /** 昵称检查的失败原因, 可用时为 null. */
    static String nickProblem(Store store, String nick, long uid) {
        if (Store.isEmpty(nick)) {
            return "昵称不能为空";
        }
        if (nick.codePointCount(0, nick.length()) > 12) {
            return "昵称不能超过12个字";
        }
        if (store.hasBadWord(nick)) {
            return "昵称包含敏感词";
        }
        JSONObject owner = store.userByNick(nick);
        if (owner != null && owner.getLongValue("userId") != uid) {
            return "昵称已被使用";
        }
        return null;
    }

    static Answer nickNameCheck(Req r) throws Exception {
        JSONObject me = r.me();
        String nick = r.p("nickName");
        String problem = nickProblem(r.store, nick, me.getLongValue("userId"));
        if (problem != null) {
            return Answer.fail(STATE_BAD_NICKNAME, problem);
        }
        JSONObject d = new JSONObject(true);
        d.put("nickName", nick);
        d.put("usable", true);
        return Answer.data(d);
    }

    /**
     * 保存资料: params 是 RequestModifyUserInfo (基本资料: nickname, sex, age, birthday) 或 UpdateUserInfoBean 的 JSON.
     * 昵称, 性别, 生日都有了就算基本资料完整.
     */
    static Answer modifyUserInfo(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = JSON.parseObject(r.need("params"));
        if (p == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "参数错误");
        }
        // 资料页 (UpdateUserInfoBean) 的 nickName 和 declar 是 URL 编码的 (NicknameCallback, EditUserInfoPresenterImpl)
        for (String k : new String[]{"nickName", "declar"}) {
            if (p.getString(k) != null) {
                p.put(k, java.net.URLDecoder.decode(p.getString(k), "UTF-8"));
            }
        }
        String nick = p.containsKey("nickname") ? p.getString("nickname") : p.getString("nickName");
        if (nick != null) {
            String problem = nickProblem(r.store, nick, me.getLongValue("userId"));
            if (problem != null) {
                return Answer.fail(STATE_BAD_NICKNAME, problem);
            }
        }
        String sex = p.getString("sex");
        if (!Store.isEmpty(sex) && me.getIntValue("sex") != 0 && me.getBooleanValue("basicInfoExists")
                && HallEndpoints.parseInt(sex) != me.getIntValue("sex")) {
            return Answer.fail(ApiServer.STATE_FAIL, "性别设置后不能修改");
        }
        if (!Store.isEmpty(sex) && HallEndpoints.parseInt(sex) != 1 && HallEndpoints.parseInt(sex) != 2) {
            return Answer.fail(ApiServer.STATE_FAIL, "性别不正确");
        }
        if (p.getString("declar") != null && r.store.hasBadWord(p.getString("declar"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "交友宣言包含敏感词");
        }
        if (nick != null) {
            me.put("nickName", nick);
        }
        if (!Store.isEmpty(sex)) {
            me.put("sex", HallEndpoints.parseInt(sex));
        }
        if (!Store.isEmpty(p.getString("age"))) {
            me.put("age", p.getIntValue("age"));
        }
        for (String k : new String[]{"birthday", "homeProvince", "homeCity", "homeArea", "province", "city", "favoritCitisCode",
                "visitedCitiesCode", "residenceCitisCode", "touristCitisCode", "houseCar", "marriage", "emotion", "career", "income",
                "education", "stature", "cohabit", "car", "house", "live", "declar"}) {
            if (p.getString(k) != null) {
                me.put(k, p.getString(k));
            }
        }
        if (p.getString("birthday") != null) {
            // 基本资料页送 yyyy-MM-dd, 资料页送和读的是 yyyyMMdd
            me.put("birthday", p.getString("birthday").replace("-", ""));
        }
        if (p.getString("city") != null) {
            me.put("location", p.getString("city"));
        }
        // 照片: delTag "1" 删除, isFace "1" 设为头像, 其余加入相册
        JSONArray imgs = p.getJSONArray("imgUrls");
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                JSONObject img = imgs.getJSONObject(i);
                String url = img.getString("faceUrl");
                if (Store.isEmpty(url)) {
                    continue;
                }
                JSONArray photos = photos(me);
                if ("1".equals(img.getString("delTag"))) {
                    photos.remove(url);
                } else if ("1".equals(img.getString("isFace"))) {
                    me.put("headImg", url);
                } else if (!photos.contains(url)) {
                    photos.add(url);
                }
            }
        }
        if (!Store.isEmpty(p.getString("faceUrl")) && !"0".equals(p.getString("isFace"))) {
            me.put("headImg", p.getString("faceUrl"));
        }
        if (!Store.isEmpty(me.getString("nickName")) && me.getIntValue("sex") != 0
                && (!Store.isEmpty(me.getString("birthday")) || me.getIntValue("age") > 0)) {
            me.put("basicInfoExists", true);
        }
        return Answer.data(r.store.profile(me, me.getLongValue("userId")));
    }

    static JSONArray photos(JSONObject u) {
        JSONArray photos = u.getJSONArray("photos");
        if (photos == null) {
            photos = new JSONArray();
            u.put("photos", photos);
        }
        return photos;
    }

    /** 删除一张照片 (type "1" 为头像, 恢复默认头像). */
    static Answer removeUserFace(Req r) throws Exception {
        JSONObject me = r.me();
        String url = r.need("imgUrl");
        JSONArray photos = photos(me);
        String path = toPath(r.store, url);
        boolean removed = photos.remove(url) | photos.remove(path);
        if ("1".equals(r.p("type")) || url.equals(r.store.faceUrl(me))) {
            me.put("headImg", "face/default.png");
            removed = true;
        }
        if (!removed) {
            return Answer.fail(ApiServer.STATE_FAIL, "照片不存在");
        }
        JSONObject d = new JSONObject();
        d.put("imgUrl", url);
        return Answer.data(d);
    }

    static String toPath(Store store, String url) {
        String prefix = store.baseUrl + "/";
        return url.startsWith(prefix) ? url.substring(prefix.length()) : url;
    }

    static Answer friendFactor(Req r) throws Exception {
        long me = r.myId();
        long uid = r.pl("userId", me);
        JSONObject u = r.store.user(uid);
        if (u == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject f = u.getJSONObject("friendFactor");
        JSONObject d = new JSONObject(true);
        d.put("userId", String.valueOf(uid));
        for (String k : new String[]{"age", "province", "city", "education", "stature", "income"}) {
            d.put(k, f == null || f.getString(k) == null ? "" : f.getString(k));
        }
        d.put("accountStatus", u.getBooleanValue("banned") ? 1 : 0);
        return Answer.data(d);
    }

    static Answer modifyFriendFactor(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = JSON.parseObject(r.need("params"));
        JSONObject f = me.getJSONObject("friendFactor");
        if (f == null) {
            f = new JSONObject(true);
            me.put("friendFactor", f);
        }
        for (String k : new String[]{"age", "province", "city", "education", "stature", "income"}) {
            if (p.getString(k) != null) {
                f.put(k, p.getString(k));
            }
        }
        return Answer.data(f);
    }

    /** 房间主持人的好友数和单身团人数. */
    static Answer peopleNum(Req r) throws Exception {
        r.me();
        long uid = r.pl("userId", 0);
        JSONObject d = new JSONObject(true);
        d.put("friendNum", r.store.friendsOf(uid).size());
        LinkedHashSet<Long> hood = r.store.singleHood.get(uid);
        d.put("singleHoodNum", hood == null ? 0 : hood.size());
        return Answer.data(d);
    }

    // ---- 喜欢 ---------------------------------------------------------------------------------

    /** 喜欢一个人; 互相喜欢时成为好友, 回答 friendId. */
    static Answer addLike(Req r) throws Exception {
        long me = r.myId();
        long to = r.pl("userId", 0);
        if (r.store.user(to) == null || to == me) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        if (r.store.isBlack(to, me)) {
            return Answer.fail(ApiServer.STATE_FAIL, "对方已将你拉黑");
        }
        if (!r.store.likes(me, to)) {
            JSONObject like = new JSONObject();
            like.put("from", me);
            like.put("to", to);
            like.put("ctime", System.currentTimeMillis());
            like.put("read", false);
            r.store.likes.add(like);
        }
        JSONObject d = new JSONObject(true);
        if (r.store.likes(to, me)) {
            r.store.addFriend(me, to, System.currentTimeMillis());
            d.put("friendId", to);
        }
        d.put("userId", to);
        return Answer.data(d);
    }

    static JSONObject likeItem(Store store, JSONObject u, long ctime) {
        JSONObject i = new JSONObject(true);
        i.put("userId", u.getLongValue("userId"));
        i.put("nickname", u.getString("nickName"));
        i.put("imgUrl", store.faceUrl(u));
        i.put("sex", u.getIntValue("sex"));
        i.put("age", Store.age(u));
        i.put("location", u.getString("location") == null ? "" : u.getString("location"));
        i.put("declar", u.getString("declar") == null ? "" : u.getString("declar"));
        i.put("ctime", ctime);
        i.put("onlineState", u.getBooleanValue("online") ? 1 : 0);
        i.put("realNameAuthStatus", u.getIntValue("realNameAuthStatus") == 1);
        i.put("videoAuthStatus", u.getIntValue("videoAuthStatus") == 1);
        return i;
    }

    private static Answer likePage(Req r, long me, boolean mine) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject l : r.store.likes) {
            long other = mine ? l.getLongValue("to") : l.getLongValue("from");
            long self = mine ? l.getLongValue("from") : l.getLongValue("to");
            JSONObject u = r.store.user(other);
            if (self == me && u != null) {
                all.add(likeItem(r.store, u, l.getLongValue("ctime")));
                if (!mine) {
                    l.put("read", true);
                }
            }
        }
        Collections.reverse(all);
        int pageNum = Math.max(1, r.pi("pageNum", 1));
        int pageSize = r.pi("pageSize", 20);
        JSONObject d = new JSONObject(true);
        d.put("pageNum", pageNum);
        d.put("pageSize", pageSize);
        d.put("hasNextPage", pageNum < Store.totalPages(all.size(), pageSize));
        d.put("list", Store.pageOf(all, pageNum, pageSize));
        return Answer.data(d);
    }

    static Answer likeList(Req r) throws Exception {
        return likePage(r, r.myId(), true);
    }

    static Answer beLikeList(Req r) throws Exception {
        return likePage(r, r.myId(), false);
    }

    static Answer likeNewNum(Req r) throws Exception {
        long me = r.myId();
        int unread = 0;
        String lastName = "";
        long lastTime = -1;
        int onlineLiked = 0;
        for (JSONObject l : r.store.likes) {
            if (l.getLongValue("to") == me && !l.getBooleanValue("read")) {
                unread++;
                if (l.getLongValue("ctime") >= lastTime) {
                    lastTime = l.getLongValue("ctime");
                    JSONObject u = r.store.user(l.getLongValue("from"));
                    lastName = u == null ? "" : u.getString("nickName");
                }
            }
            if (l.getLongValue("from") == me) {
                JSONObject u = r.store.user(l.getLongValue("to"));
                if (u != null && u.getBooleanValue("online")) {
                    onlineLiked++;
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("likeMeNotReadNum", unread);
        d.put("lastLikeMeNickName", lastName);
        d.put("myLikeOnlineNum", onlineLiked);
        return Answer.data(d);
    }

    /** 禁止 / 允许某人私聊我: type "1" 禁止, 其余允许. */
    static Answer forbidChatStatus(Req r) throws Exception {
        JSONObject me = r.me();
        long uid = r.pl("userId", 0);
        JSONArray forbidden = me.getJSONArray("chatForbidden");
        if (forbidden == null) {
            forbidden = new JSONArray();
            me.put("chatForbidden", forbidden);
        }
        if ("1".equals(r.p("type"))) {
            if (!forbidden.contains(uid)) {
                forbidden.add(uid);
            }
        } else {
            forbidden.remove(uid);
        }
        JSONObject d = new JSONObject();
        d.put("userId", uid);
        d.put("forbidden", forbidden.contains(uid));
        return Answer.data(d);
    }

    // ---- 亲密度 -------------------------------------------------------------------------------

    static int intimacyLevelOf(long value) {
        if (value >= 1000) {
            return 4;
        }
        if (value >= 300) {
            return 3;
        }
        if (value >= 50) {
            return 2;
        }
        return value > 0 ? 1 : 0;
    }

    static Answer intimacyLevel(Req r) throws Exception {
        long me = r.myId();
        long to = r.pl("userId", 0);
        Long v = r.store.intimacy.get(Store.key(me, to));
        long value = v == null ? 0 : v;
        JSONObject d = new JSONObject(true);
        d.put("intimacyLevel", intimacyLevelOf(value));
        d.put("userId", me);
        d.put("toUserId", to);
        d.put("intimacyVale", value);
        return Answer.data(d);
    }

    static Answer intimacyList(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> all = new ArrayList<>();
        for (Map.Entry<String, Long> e : r.store.intimacy.entrySet()) {
            String[] ids = e.getKey().split("-");
            long a = Long.parseLong(ids[0]);
            long b = Long.parseLong(ids[1]);
            if (a != me && b != me) {
                continue;
            }
            long other = a == me ? b : a;
            JSONObject u = r.store.user(other);
            if (u == null) {
                continue;
            }
            JSONObject meta = r.store.intimacyMeta(e.getKey());
            JSONObject i = new JSONObject(true);
            i.put("beginDate", meta.getLongValue("begin"));
            i.put("imgUrl", r.store.faceUrl(u));
            i.put("intimacyLevel", intimacyLevelOf(e.getValue()));
            i.put("intimacyUid", other);
            i.put("intimacyVale", e.getValue());
            i.put("isBlack", r.store.isBlack(me, other) ? 1 : 0);
            i.put("lastDate", meta.getLongValue("last"));
            i.put("micState", 0);
            i.put("nickName", u.getString("nickName"));
            i.put("sex", u.getIntValue("sex"));
            i.put("showDate", meta.getLongValue("last"));
            all.add(i);
        }
        // sortType 1: 按最近互动, 其余按亲密度
        final boolean byTime = r.pi("sortType", 0) == 1;
        Collections.sort(all, (x, y) -> byTime ? Long.compare(y.getLongValue("lastDate"), x.getLongValue("lastDate"))
                : Long.compare(y.getLongValue("intimacyVale"), x.getLongValue("intimacyVale")));
        int page = Math.max(1, r.pi("page", 1));
        JSONObject d = new JSONObject(true);
        d.put("page", page);
        d.put("totalPage", Store.totalPages(all.size(), 20));
        d.put("list", Store.pageOf(all, page, 20));
        return Answer.data(d);
    }

    static Answer removeIntimacy(Req r) throws Exception {
        long me = r.myId();
        long other = r.pl("userId", 0);
        if (r.store.intimacy.remove(Store.key(me, other)) == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "没有亲密关系");
        }
        JSONObject d = new JSONObject();
        d.put("userId", other);
        return Answer.data(d);
    }

    /** 私聊一条消息, 亲密度加 1. */
    static Answer addImIntimacy(Req r) throws Exception {
        long me = r.myId();
        long other = r.pl("userId", 0);
        if (r.store.user(other) == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        long value = r.store.addIntimacy(me, other, 1);
        String countKey = me + ">" + other;
        r.store.imCount.put(countKey, r.store.imCount.getOrDefault(countKey, 0) + 1);
        r.store.imCount.put(me + ">" + HallEndpoints.today(), r.store.imCount.getOrDefault(me + ">" + HallEndpoints.today(), 0) + 1);
        JSONObject d = new JSONObject();
        d.put("intimacyVale", value);
        return Answer.data(d);
    }

    /** 私聊经验: 每 50 条升一级. */
    static Answer addImExperience(Req r) throws Exception {
        JSONObject me = r.me();
        int exp = me.getIntValue("imExperience") + 1;
        me.put("imExperience", exp);
        if (exp % 50 == 0) {
            me.put("userLevel", me.getIntValue("userLevel") + 1);
        }
        JSONObject d = new JSONObject();
        d.put("experience", exp);
        d.put("userLevel", me.getIntValue("userLevel"));
        return Answer.data(d);
    }

    // ---- 单身团, 房间好友 ---------------------------------------------------------------------------

    static JSONObject hoodResult(Store store, long host, long guest, boolean first) {
        LinkedHashSet<Long> hood = store.singleHood.get(host);
        JSONObject d = new JSONObject(true);
        d.put("firstTime", first ? 1 : 0);
        d.put("guestId", guest);
        d.put("totalNum", hood == null ? 0 : hood.size());
        d.put("userId", host);
        return d;
    }

    static Answer addSingleHood(Req r) throws Exception {
        long me = r.myId();
        long host = r.pl("userId", 0);
        if (r.store.user(host) == null || host == me) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        boolean first = r.store.singleHood.computeIfAbsent(host, k -> new LinkedHashSet<>()).add(me);
        return Answer.data(hoodResult(r.store, host, me, first));
    }

    static Answer logoutSingleHood(Req r) throws Exception {
        long me = r.myId();
        long host = r.pl("userId", 0);
        LinkedHashSet<Long> hood = r.store.singleHood.get(host);
        if (hood == null || !hood.remove(me)) {
            return Answer.fail(ApiServer.STATE_FAIL, "不在该单身团中");
        }
        return Answer.data(hoodResult(r.store, host, me, false));
    }

    static JSONObject memberItem(Store store, JSONObject u) {
        JSONObject i = new JSONObject(true);
        i.put("age", Store.age(u));
        i.put("imgUrl", store.faceUrl(u));
        i.put("nickName", u.getString("nickName"));
        i.put("onlineState", u.getBooleanValue("online") ? 1 : 0);
        i.put("provinceDesc", u.getString("province") == null ? "" : u.getString("province"));
        i.put("sex", u.getIntValue("sex"));
        i.put("userId", u.getLongValue("userId"));
        return i;
    }

    private static JSONObject memberPage(Store store, List<Long> ids, int page, int size, int status) {
        List<JSONObject> all = new ArrayList<>();
        for (Long id : ids) {
            JSONObject u = store.user(id);
            if (u != null) {
                all.add(memberItem(store, u));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("list", Store.pageOf(all, page, size));
        d.put("page", page);
        d.put("status", status);
        d.put("totalPage", Store.totalPages(all.size(), size));
        d.put("totality", all.size());
        return d;
    }

    /** 单身团成员; status 1 表示我在这个团里. */
    static Answer singleHoodList(Req r) throws Exception {
        long me = r.myId();
        long host = r.pl("userId", me);
        LinkedHashSet<Long> hood = r.store.singleHood.get(host);
        List<Long> ids = hood == null ? new ArrayList<Long>() : new ArrayList<>(hood);
        return Answer.data(memberPage(r.store, ids, Math.max(1, r.pi("page", 1)), r.pi("pageSize", 20), ids.contains(me) ? 1 : 0));
    }

    static Answer roomFriendList(Req r) throws Exception {
        long me = r.myId();
        List<Long> ids = new ArrayList<>(r.store.friendsOf(me).keySet());
        return Answer.data(memberPage(r.store, ids, Math.max(1, r.pi("page", 1)), r.pi("pageSize", 20), 1));
    }

    // ---- 师徒 ---------------------------------------------------------------------------------

    static JSONObject teacherItem(Store store, JSONObject u) {
        JSONObject t = new JSONObject(true);
        t.put("nickName", u.getString("nickName"));
        t.put("isOffical", u.getIntValue("officialIde") == 2 ? 1 : 0);
        t.put("userId", u.getLongValue("userId"));
        t.put("age", Store.age(u));
        t.put("imgUrl", store.faceUrl(u));
        t.put("provinceDesc", u.getString("province") == null ? "" : u.getString("province"));
        t.put("sex", u.getIntValue("sex"));
        return t;
    }

    static Answer addTeacher(Req r) throws Exception {
        long me = r.myId();
        long teacher = r.pl("userId", 0);
        JSONObject t = r.store.user(teacher);
        if (t == null || !t.getBooleanValue("isTeacher")) {
            return Answer.fail(ApiServer.STATE_FAIL, "该用户不是老师");
        }
        if (r.store.teacherOf.containsKey(me)) {
            return Answer.fail(ApiServer.STATE_FAIL, "你已经拜过师了");
        }
        r.store.teacherOf.put(me, teacher);
        t.put("newPupils", t.getIntValue("newPupils") + 1);
        return Answer.data(teacherItem(r.store, t));
    }

    static Answer teacherRecList(Req r) throws Exception {
        long me = r.myId();
        JSONArray list = new JSONArray();
        for (JSONObject u : r.store.users.values()) {
            if (u.getBooleanValue("isTeacher") && u.getLongValue("userId") != me) {
                list.add(teacherItem(r.store, u));
            }
        }
        return Answer.data(list);
    }

    /** 有新徒弟时 isIncreased 为 1, 读过清零. */
    static Answer pupilIncreased(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject();
        d.put("isIncreased", me.getIntValue("newPupils") > 0 ? 1 : 0);
        me.put("newPupils", 0);
        return Answer.data(d);
    }

    // ---- 情侣 ---------------------------------------------------------------------------------

    static Answer loversInfo(Req r) throws Exception {
        long me = r.myId();
        long uid = r.pl("userId", me);
        JSONObject u = r.store.user(uid);
        if (u == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject lover = r.store.user(u.getLongValue("loverUserId"));
        JSONObject d = new JSONObject(true);
        d.put("userId", uid);
        d.put("faceUrl", r.store.faceUrl(u));
        d.put("nickName", u.getString("nickName"));
        d.put("gender", u.getIntValue("sex"));
        d.put("loverUserId", lover == null ? 0 : lover.getLongValue("userId"));
        d.put("loverFaceUrl", lover == null ? "" : r.store.faceUrl(lover));
        d.put("loverNickName", lover == null ? "" : lover.getString("nickName"));
        d.put("loverType", u.getIntValue("loverType"));
        d.put("isInitiative", u.getIntValue("loverInitiative"));
        JSONObject mine = r.store.user(me);
        d.put("loginUserloverType", mine != null && mine.getLongValue("loverUserId") == uid ? 1 : 0);
        return Answer.data(d);
    }

    /** 解除情侣关系, 扣除 clientArgs.remove_lovers_diamond 钻石. */
    static Answer removeLovers(Req r) throws Exception {
        JSONObject me = r.me();
        long other = r.pl("userId", 0);
        if (me.getLongValue("loverUserId") != other || other == 0) {
            return Answer.fail(ApiServer.STATE_FAIL, "你们不是情侣关系");
        }
        long cost = r.store.seed.getJSONObject("clientArgs").getLongValue("remove_lovers_diamond");
        if (me.getDoubleValue("diamondMoney") < cost) {
            return Answer.fail(ApiServer.STATE_FAIL, "钻石不足");
        }
        me.put("diamondMoney", me.getDoubleValue("diamondMoney") - cost);
        JSONObject lover = r.store.user(other);
        for (JSONObject u : new JSONObject[]{me, lover}) {
            if (u != null) {
                u.put("loverUserId", 0);
                u.put("loverType", 0);
            }
        }
        JSONObject d = new JSONObject();
        d.put("diamondMoney", me.getDoubleValue("diamondMoney"));
        return Answer.data(d);
    }

    // ---- 认证 ---------------------------------------------------------------------------------

    /** 18 位身份证号的校验位. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == check.charAt(sum % 11);
    }

    /** 实名认证: 姓名 + 身份证号 (校验位正确) + 证件照, 每人最多 3 次. */
    static Answer autonymAuth(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = JSON.parseObject(r.need("anthJson"));
        int times = me.getIntValue("authTimes");
        if (times >= MAX_AUTH_TIMES) {
            return Answer.fail(ApiServer.STATE_FAIL, "今日认证次数已用完");
        }
        me.put("authTimes", times + 1);
        JSONObject d = new JSONObject(true);
        String name = p.getString("name");
        String id = p.getString("identityCard");
        if (Store.isEmpty(name) || !validIdCard(id)) {
            d.put("status", 0);
            d.put("message", "姓名或身份证号不正确");
            return Answer.data(d);
        }
        JSONObject auth = new JSONObject(true);
        auth.put("name", name);
        auth.put("identityCard", id);
        auth.put("frontImgurl", p.getString("frontImgurl"));
        auth.put("backImgurl", p.getString("backImgurl"));
        auth.put("reason", "");
        me.put("auth", auth);
        me.put("realNameAuthStatus", 1);
        d.put("status", 1);
        d.put("message", "认证成功");
        return Answer.data(d);
    }

    static Answer authRemainingTimes(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject();
        d.put("remaining_times", Math.max(0, MAX_AUTH_TIMES - me.getIntValue("authTimes")));
        return Answer.data(d);
    }

    /** 实人认证: 发一个 bizId + token, 结果要等设备上的认证完成后回报. */
    static Answer realPersonToken(Req r) throws Exception {
        JSONObject me = r.me();
        if (me.getIntValue("videoAuthTimes") >= MAX_AUTH_TIMES) {
            return Answer.fail(ApiServer.STATE_FAIL, "认证次数已用完");
        }
        if (Store.isEmpty(r.p("name")) || !validIdCard(r.p("idCard"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "姓名或身份证号不正确");
        }
        me.put("videoAuthTimes", me.getIntValue("videoAuthTimes") + 1);
        JSONObject d = new JSONObject(true);
        d.put("bizId", "biz" + r.store.token(6));
        d.put("token", r.store.token(12));
        JSONObject pending = (JSONObject) d.clone();
        pending.put("done", false);
        me.put("realPerson", pending);
        return Answer.data(d);
    }

    /** 本机没有活体检测的结果回报, 所以未完成的认证一律回答 status 0 (未通过). */
    static Answer realPersonResult(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject pending = me.getJSONObject("realPerson");
        if (pending == null || !pending.getString("bizId").equals(r.p("bizId")) || !pending.getString("token").equals(r.p("token"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "认证记录不存在");
        }
        JSONObject d = new JSONObject();
        d.put("status", pending.getBooleanValue("done") ? 1 : 0);
        return Answer.data(d);
    }

    static JSONObject plate(JSONObject me) {
        JSONObject p = me.getJSONObject("plateVerify");
        if (p == null) {
            p = new JSONObject(true);
            p.put("status", -2);
            p.put("times", 0);
            me.put("plateVerify", p);
        }
        return p;
    }

    /** 平台认证状态 (AuditPlatformActivity): -2 未提交, -1 已提交审核中, 0 驳回, 1 通过. */
    static Answer plateVerifyStatus(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = plate(me);
        JSONObject d = new JSONObject(true);
        d.put("status", p.getIntValue("status"));
        d.put("remainTimes", MAX_AUTH_TIMES - p.getIntValue("times"));
        d.put("maxTimes", MAX_AUTH_TIMES);
        d.put("videoUrl", r.store.fileUrl(p.getString("video")));
        d.put("ideFrontUrl", r.store.fileUrl(p.getString("front")));
        d.put("ideBackUrl", r.store.fileUrl(p.getString("back")));
        d.put("reason", "");
        return Answer.data(d);
    }

    /** 提交平台认证: 证件照和视频都上传过才能提交. */
    static Answer plateVerifySubmit(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = plate(me);
        if (Store.isEmpty(p.getString("front")) || Store.isEmpty(p.getString("video"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "请先上传证件照和视频");
        }
        if (p.getIntValue("times") >= MAX_AUTH_TIMES) {
            return Answer.fail(ApiServer.STATE_FAIL, "提交次数已用完");
        }
        p.put("times", p.getIntValue("times") + 1);
        p.put("status", -1);
        JSONObject d = new JSONObject();
        d.put("status", -1);
        return Answer.data(d);
    }
}
