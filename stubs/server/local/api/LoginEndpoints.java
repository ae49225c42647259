// Stand-in for the app's backend: the endpoints of login.api.example (accounts, login, phone binding, relations).
package local.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import local.api.ApiServer.Answer;
import local.api.ApiServer.BadRequest;
import local.api.ApiServer.Req;

/**
 * login.api.example: 启动参数, 初始化, 登录 (类型 "0" 账号, "1" 手机, "2" QQ, "3" 微信, "4" 一键登录),
 * 绑定手机, 设置, IM 好友, 黑名单, 关注.
 */
final class LoginEndpoints {

    /** 账号密码登录时密码的 DES 密钥, 与客户端 SingRequest.sendLogin 相同. */
    static final String PASSWORD_KEY = "YOUR_KEY";

    /** 与 RsLogin 的 302 一样: 客户端弹出提示框. */
    static final int STATE_LOGIN_REFUSED = 302;

    private LoginEndpoints() {
    }

    static void register(ApiServer s) {
        s.route("/clientArgs", LoginEndpoints::clientArgs);
        s.route("/system/init", LoginEndpoints::systemInit);
        s.route("/user/periodMeck", LoginEndpoints::periodMeck);
        s.route("/login/sendLoginSms", LoginEndpoints::sendLoginSms);
        s.route("/login/mobLogin", LoginEndpoints::mobLogin);
        s.route("/login/phone", LoginEndpoints::phoneLogin);
        s.route("/login/uidLogin", LoginEndpoints::uidLogin);
        s.route("/login/thirdLogin", LoginEndpoints::thirdLogin);
        s.route("/login/mobIdcLogin", LoginEndpoints::mobIdcLogin);
        s.route("/login/getSlideImage", LoginEndpoints::slideImage);
        s.route("/user/getThirdInfo", LoginEndpoints::thirdInfo);
        s.route("/user/getAuthInfo", LoginEndpoints::authInfo);
        s.route("/user/bindPhoneSms", LoginEndpoints::bindPhoneSms);
        s.route("/user/changeBindPhoneSms", LoginEndpoints::changeBindPhoneSms);
        s.route("/user/bindPhone", LoginEndpoints::bindPhone);
        s.route("/user/changeBindPhone", LoginEndpoints::changeBindPhone);
        s.route("/user/userSettingList", LoginEndpoints::settingList);
        s.route("/user/userSetting", LoginEndpoints::setting);
        s.route("/friend/getFriends", LoginEndpoints::friends);
        s.route("/friend/addFriend", LoginEndpoints::addFriend);
        s.route("/blacklist/insert", LoginEndpoints::blackInsert);
        s.route("/blacklist/delete", LoginEndpoints::blackDelete);
        s.route("/blacklist/get", LoginEndpoints::blackGet);
        s.route("/blacklist/selectOne", LoginEndpoints::blackSelectOne);
        s.route("/friendShips/addFriend", LoginEndpoints::follow);
        s.route("/friendShips/cancelFriend", LoginEndpoints::unfollow);
        s.route("/friendShips/getFansList", LoginEndpoints::fansList);
        s.route("/friendShips/getFriendList", LoginEndpoints::followList);
        s.route("/friendShips/getFollowStatus", LoginEndpoints::followStatus);
        s.route("/location/peopleNearby", LoginEndpoints::peopleNearby);
        s.route("/speedDating/getSpeedDating", LoginEndpoints::speedDating);
        s.route("/hall/reqReport", LoginEndpoints::reportOpus);
    }

    // ---- 启动 ---------------------------------------------------------------------------------

    static Answer clientArgs(Req r) {
        return Answer.data(r.store.seed.getJSONObject("clientArgs"));
    }

    /** 安装参数记下来; 回答敏感词文件的版本和地址 (本服务上的 /badwords/badwords.txt). */
    static Answer systemInit(Req r) {
        JSONObject install = new JSONObject(true);
        install.put("did", r.header("did"));
        install.put("inviteJson", r.p("inviteJson"));
        install.put("time", System.currentTimeMillis());
        r.store.installs.add(install);
        JSONObject badWords = new JSONObject(true);
        badWords.put("badWordsVer", r.store.seed.getJSONObject("badWords").getString("version"));
        badWords.put("badWordsUrl", "https://files.example/badwords/badwords.txt");
        JSONObject data = new JSONObject(true);
        data.put("badWords", badWords);
        return Answer.data(data);
    }

    /** 保存的登录: guagua_id + 上次发的 meck 对上时重新登录 (meck 不变, 发新的 webToken 和 authToken). */
    static Answer periodMeck(Req r) throws BadRequest {
        long uid = r.pl("guagua_id", 0);
        String meck = r.need("meck");
        JSONObject u = r.store.user(uid);
        if (u == null || !meck.equals(u.getString("meck"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "登录已过期, 请重新登录");
        }
        if (u.getBooleanValue("banned")) {
            return Answer.fail(STATE_LOGIN_REFUSED, "账号已被封禁");
        }
        String loginType = r.p("loginType").isEmpty() ? u.getString("loginType") : r.p("loginType");
        u.put("webToken", r.store.token(16));
        u.put("authToken", r.store.token(8));
        u.put("loginType", loginType);
        u.put("online", true);
        return Answer.data(r.store.loginInfo(u));
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    static Answer sendLoginSms(Req r) throws BadRequest {
        String phone = r.need("phone");
        if (!isPhone(phone)) {
            return Answer.fail(ApiServer.STATE_FAIL, "手机号格式不正确");
        }
        r.store.sendSms("login", phone);
        JSONObject data = new JSONObject(true);
        data.put("phone", phone);
        data.put("expire", 600);
        return Answer.data(data);
    }

    /** 手机号 + 短信验证码登录; 新号码注册新账号 (没有基本资料). */
    static Answer mobLogin(Req r) throws BadRequest {
        String phone = r.need("phone");
        String code = r.need("token");
        return smsLogin(r, phone, code, "1");
    }

    private static Answer smsLogin(Req r, String phone, String code, String loginType) {
        int check = r.store.checkSms("login", phone, code);
        if (check == 0) {
            return Answer.fail(ApiServer.STATE_FAIL, "请先获取验证码");
        }
        if (check > 0) {
            JSONObject data = new JSONObject();
            data.put("errorSmsNum", check);
            return Answer.fail(ApiServer.STATE_FAIL, "验证码错误", data);
        }
        JSONObject u = r.store.userByPhone(phone);
        if (u == null) {
            u = r.store.newUser(loginType);
            u.put("phone", phone);
            u.put("bindMobile", true);
        }
        if (u.getBooleanValue("banned")) {
            return Answer.fail(STATE_LOGIN_REFUSED, "账号已被封禁");
        }
        return Answer.data(r.store.login(u, loginType));
    }

    /** 手机号 + 密码 (或短信验证码) 登录. */
    static Answer phoneLogin(Req r) throws BadRequest {
        String phone = r.need("phone");
        String password = r.need("password");
        JSONObject u = r.store.userByPhone(phone);
        if (u != null && password.equals(u.getString("password"))) {
            return Answer.data(r.store.login(u, "1"));
        }
        if (r.store.smsCodes.containsKey("login:" + phone)) {
            return smsLogin(r, phone, password, "1");
        }
        return Answer.fail(ApiServer.STATE_FAIL, "手机号或密码错误");
    }

    /** 账号 (交心号) + 密码登录, 密码用 DES 加密后的十六进制发送. */
    static Answer uidLogin(Req r) throws BadRequest {
        long uid = r.pl("guagua_id", 0);
        String password = desDecrypt(PASSWORD_KEY, r.need("password"));
        JSONObject u = r.store.user(uid);
        if (u == null || password == null || !password.equals(u.getString("password"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "账号或密码错误");
        }
        if (u.getBooleanValue("banned")) {
            return Answer.fail(STATE_LOGIN_REFUSED, "账号已被封禁");
        }
        return Answer.data(r.store.login(u, "0"));
    }

    /**
     * QQ ("2") / 微信 ("3") 登录: 按 openid (或授权 code) 找账号, 没有则注册.
     * isbind "1": 不登录, 把这个 QQ / 微信绑定到当前登录的账号, 回当前账号的登录信息 (不换 meck).
     */
    static Answer thirdLogin(Req r) throws Exception {
        String loginType = r.need("loginType");
        if (!"2".equals(loginType) && !"3".equals(loginType)) {
            return Answer.fail(ApiServer.STATE_FAIL, "不支持的登录方式");
        }
        String openId = r.p("openid").isEmpty() ? r.need("code") : r.p("openid");
        JSONObject u = r.store.userByOpenId(loginType, openId);
        if ("1".equals(r.p("isbind"))) {
            JSONObject me = r.me();
            String name = "3".equals(loginType) ? "微信" : "QQ";
            if (u != null && u != me) {
                return Answer.fail(ApiServer.STATE_FAIL, "该" + name + "已绑定其他账号");
            }
            if (me.getString("openId" + loginType) != null && u != me) {
                return Answer.fail(ApiServer.STATE_FAIL, "当前账号已绑定" + name);
            }
            me.put("openId" + loginType, openId);
            me.put("3".equals(loginType) ? "bindWchat" : "bindQQ", "1");
            return Answer.data(r.store.loginInfo(me));
        }
        if (u == null) {
            u = r.store.newUser(loginType);
            u.put("openId" + loginType, openId);
            if (!r.p("nickName").isEmpty() && r.store.userByNick(r.p("nickName")) == null) {
                u.put("nickName", r.p("nickName"));
            }
            if (!r.p("face").isEmpty()) {
                u.put("headImg", r.p("face"));
            }
            u.put("3".equals(loginType) ? "bindWchat" : "bindQQ", "1");
        }
        if (u.getBooleanValue("banned")) {
            return Answer.fail(STATE_LOGIN_REFUSED, "账号已被封禁");
        }
        return Answer.data(r.store.login(u, loginType));
    }

    /** 一键登录 ("4"): 运营商的 accessToken 本机无法换成手机号, 只认本服务发过的短信验证码登录. */
    static Answer mobIdcLogin(Req r) throws BadRequest {
        String params = r.need("mobIdcParams");
        JSONObject p = JSON.parseObject(params);
        String token = p == null ? "" : p.getString("accessToken");
        if (token == null || token.isEmpty()) {
            return Answer.fail(ApiServer.STATE_FAIL, "一键登录失败, 请使用手机号登录");
        }
        // Any non-empty accessToken still ends in a failure here, so one-click login ("4") can
        // never succeed in this stub. A real carrier one-click login exchanges the accessToken for
        // the device's phone number and signs that number in. Here the client has to fall back to
        // phone plus SMS code login through mobLogin or phoneLogin.
        return Answer.fail(ApiServer.STATE_FAIL, "本机号码无法识别, 请使用手机号登录");
    }

    static Answer slideImage(Req r) {
        JSONObject data = new JSONObject(true);
        data.put("image", r.store.fileUrl("banner/1.png"));
        return Answer.data(data);
    }

    // ---- 账号信息, 绑定手机 ---------------------------------------------------------------------

    static Answer thirdInfo(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject data = new JSONObject(true);
        data.put("guagua_id", me.getLongValue("userId"));
        data.put("phone", me.getBooleanValue("bindMobile") && me.getString("phone") != null ? me.getString("phone") : "");
        data.put("bindWchat", me.getString("openId3") != null ? "1" : "0");
        data.put("bindQQ", me.getString("openId2") != null ? "1" : "0");
        return Answer.data(data);
    }

    static Answer authInfo(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject auth = me.getJSONObject("auth");
        JSONObject data = new JSONObject(true);
        data.put("guagua_id", String.valueOf(me.getLongValue("userId")));
        data.put("name", auth == null ? "" : auth.getString("name"));
        data.put("identityCard", auth == null ? "" : auth.getString("identityCard"));
        data.put("frontImgurl", auth == null ? "" : auth.getString("frontImgurl"));
        data.put("backImgurl", auth == null ? "" : auth.getString("backImgurl"));
        data.put("status", String.valueOf(me.getIntValue("realNameAuthStatus")));
        data.put("reason", auth == null ? "" : auth.getString("reason"));
        return Answer.data(data);
    }

    static Answer bindPhoneSms(Req r) throws Exception {
        JSONObject me = r.me();
        String phone = r.need("phone");
        if (!isPhone(phone)) {
            return Answer.fail(ApiServer.STATE_FAIL, "手机号格式不正确");
        }
        JSONObject owner = r.store.userByPhone(phone);
        if (owner != null && owner != me) {
            return Answer.fail(ApiServer.STATE_FAIL, "该手机号已绑定其他账号");
        }
        r.store.sendSms("bind", phone);
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        return Answer.data(data);
    }

    /** phoneType "0": 验证原手机号; "1": 给新手机号发验证码. */
    static Answer changeBindPhoneSms(Req r) throws Exception {
        JSONObject me = r.me();
        String phone = r.need("phone");
        if (!isPhone(phone)) {
            return Answer.fail(ApiServer.STATE_FAIL, "手机号格式不正确");
        }
        if ("0".equals(r.p("phoneType"))) {
            if (!phone.equals(me.getString("phone"))) {
                return Answer.fail(ApiServer.STATE_FAIL, "与绑定的手机号不一致");
            }
        } else {
            JSONObject owner = r.store.userByPhone(phone);
            if (owner != null && owner != me) {
                return Answer.fail(ApiServer.STATE_FAIL, "该手机号已绑定其他账号");
            }
        }
        r.store.sendSms("change" + r.p("phoneType"), phone);
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        return Answer.data(data);
    }

    static Answer bindPhone(Req r) throws Exception {
        JSONObject me = r.me();
        String phone = r.need("phone");
        int check = r.store.checkSms("bind", phone, r.need("token"));
        if (check != -1) {
            return Answer.fail(ApiServer.STATE_FAIL, check == 0 ? "请先获取验证码" : "验证码错误");
        }
        JSONObject owner = r.store.userByPhone(phone);
        if (owner != null && owner != me) {
            return Answer.fail(ApiServer.STATE_FAIL, "该手机号已绑定其他账号");
        }
        me.put("phone", phone);
        me.put("bindMobile", true);
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        return Answer.data(data);
    }

    static Answer changeBindPhone(Req r) throws Exception {
        JSONObject me = r.me();
        String phone = r.need("phone");
        String phoneType = r.p("phoneType");
        int check = r.store.checkSms("change" + phoneType, phone, r.need("token"));
        if (check != -1) {
            return Answer.fail(ApiServer.STATE_FAIL, check == 0 ? "请先获取验证码" : "验证码错误");
        }
        JSONObject data = new JSONObject();
        if ("0".equals(phoneType)) {
            // 原手机号验证通过, 10 分钟内可以换绑
            me.put("changePhoneVerified", System.currentTimeMillis());
            data.put("verified", true);
            return Answer.data(data);
        }
        if (me.getBooleanValue("bindMobile") && System.currentTimeMillis() - me.getLongValue("changePhoneVerified") > 10 * 60 * 1000L) {
            return Answer.fail(ApiServer.STATE_FAIL, "请先验证原手机号");
        }
        JSONObject owner = r.store.userByPhone(phone);
        if (owner != null && owner != me) {
            return Answer.fail(ApiServer.STATE_FAIL, "该手机号已绑定其他账号");
        }
        me.put("phone", phone);
        me.put("bindMobile", true);
        me.remove("changePhoneVerified");
        data.put("phone", phone);
        return Answer.data(data);
    }

    // ---- 设置 ---------------------------------------------------------------------------------

    static JSONObject settings(JSONObject me) {
        JSONObject s = me.getJSONObject("settings");
        if (s == null) {
            s = new JSONObject(true);
            s.put("isAuthAddress", 1);
            me.put("settings", s);
        }
        return s;
    }

    static Answer settingList(Req r) throws Exception {
        return Answer.data(settings(r.me()));
    }

    /** params = {"authAddress": ...}: 保存到用户设置. */
    static Answer setting(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject p = JSON.parseObject(r.need("params"));
        JSONObject s = settings(me);
        if (p.containsKey("authAddress")) {
            s.put("isAuthAddress", toInt(p.get("authAddress")));
        }
        return Answer.data(s);
    }

    static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? 1 : 0;
        }
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return "true".equalsIgnoreCase(String.valueOf(o)) ? 1 : 0;
        }
    }

    // ---- IM 好友 ------------------------------------------------------------------------------

    static Answer friends(Req r) throws Exception {
        long me = r.myId();
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, Long> e : r.store.friendsOf(me).entrySet()) {
            JSONObject u = r.store.user(e.getKey());
            if (u == null) {
                continue;
            }
            JSONObject f = new JSONObject(true);
            String nick = u.getString("nickName");
            String pinyin = Store.pinyinKey(nick);
            f.put("friendId", e.getKey());
            f.put("nickname", nick);
            f.put("portrait", r.store.faceUrl(u));
            f.put("matchMaker", u.getIntValue("matchmakerLevel"));
            f.put("gender", u.getIntValue("sex"));
            f.put("pinyin", pinyin);
            f.put("firstLetter", pinyin.substring(0, 1));
            f.put("matchMakerIde", u.getIntValue("userIde"));
            f.put("guardedMeStatus", false);
            f.put("iGuardianStatus", false);
            f.put("groupId", 0);
            f.put("ctime", e.getValue());
            list.add(f);
        }
        return Answer.page(list, String.valueOf(list.size()));
    }

    static Answer addFriend(Req r) throws Exception {
        long me = r.myId();
        long target = r.pl("targetId", 0);
        if (r.store.user(target) == null || target == me) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        if (r.store.isBlack(target, me)) {
            return Answer.fail(ApiServer.STATE_FAIL, "对方已将你拉黑");
        }
        r.store.addFriend(me, target, System.currentTimeMillis());
        JSONObject data = new JSONObject();
        data.put("friendId", target);
        return Answer.data(data);
    }

    // ---- 黑名单 --------------------------------------------------------------------------------

    static Answer blackInsert(Req r) throws Exception {
        long me = r.myId();
        long guest = r.pl("guestId", 0);
        if (r.store.user(guest) == null || guest == me) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        r.store.blacklist.computeIfAbsent(me, k -> new java.util.LinkedHashSet<>()).add(guest);
        // 拉黑后取消关注
        r.store.unfollow(me, guest);
        JSONObject data = new JSONObject();
        data.put("guestId", guest);
        return Answer.data(data);
    }

    static Answer blackDelete(Req r) throws Exception {
        long me = r.myId();
        long guest = r.pl("guestId", 0);
        java.util.Set<Long> s = r.store.blacklist.get(me);
        if (s == null || !s.remove(guest)) {
            return Answer.fail(ApiServer.STATE_FAIL, "不在黑名单中");
        }
        JSONObject data = new JSONObject();
        data.put("guestId", guest);
        return Answer.data(data);
    }

    static Answer blackGet(Req r) throws Exception {
        long me = r.myId();
        JSONArray list = new JSONArray();
        java.util.Set<Long> s = r.store.blacklist.get(me);
        if (s != null) {
            for (Long id : s) {
                JSONObject u = r.store.user(id);
                JSONObject b = new JSONObject(true);
                b.put("guestId", id);
                b.put("nickname", u == null ? "" : u.getString("nickName"));
                b.put("avatar", u == null ? "" : r.store.faceUrl(u));
                list.add(b);
            }
        }
        JSONArray inWhose = new JSONArray();
        for (Map.Entry<Long, java.util.LinkedHashSet<Long>> e : r.store.blacklist.entrySet()) {
            if (e.getValue().contains(me)) {
                inWhose.add(e.getKey());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("blacklist", list);
        data.put("in_whose_blacklist", inWhose);
        return Answer.data(data);
    }

    /** hostId 是否在我的黑名单里. */
    static Answer blackSelectOne(Req r) throws Exception {
        long me = r.myId();
        long host = r.pl("hostId", 0);
        JSONObject data = new JSONObject(true);
        data.put("exist", r.store.isBlack(me, host));
        data.put("inHostBlacklist", r.store.isBlack(host, me));
        return Answer.data(data);
    }

    // ---- 关注 ---------------------------------------------------------------------------------

    static Answer follow(Req r) throws Exception {
        long me = r.myId();
        long target = r.pl("guagua_id", 0);
        if (r.store.user(target) == null || target == me) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        if (r.store.isBlack(target, me)) {
            return Answer.fail(ApiServer.STATE_FAIL, "对方已将你拉黑");
        }
        boolean already = r.store.follows(me, target);
        r.store.follow(me, target);
        JSONObject data = new JSONObject(true);
        // Follow: 0 关注成功, 2 已关注过, 3 互相关注
        int status = already ? 2 : (r.store.follows(target, me) ? 3 : 0);
        data.put("follow_status", status);
        data.put("guagua_id", target);
        return Answer.data(data);
    }

    static Answer unfollow(Req r) throws Exception {
        long me = r.myId();
        long target = r.pl("guagua_id", 0);
        if (!r.store.follows(me, target)) {
            return Answer.fail(ApiServer.STATE_FAIL, "还没有关注");
        }
        r.store.unfollow(me, target);
        JSONObject data = new JSONObject();
        data.put("guagua_id", target);
        return Answer.data(data);
    }

    static JSONObject relationItem(Store store, JSONObject u, long viewer) {
        JSONObject b = new JSONObject(true);
        long id = u.getLongValue("userId");
        b.put("guagua_id", id);
        b.put("nickName", u.getString("nickName"));
        b.put("province", u.getString("province") == null ? "" : u.getString("province"));
        b.put("city", u.getString("city") == null ? "" : u.getString("city"));
        String face = store.faceUrl(u);
        b.put("headImgBig", face);
        b.put("headImgMid", face);
        b.put("headImgSmall", face);
        // FansList / FollowList: 3 互相关注, 2 已关注 (viewer 关注了对方), 其余未关注
        boolean followed = store.follows(viewer, id);
        b.put("followStatus", followed ? (store.follows(id, viewer) ? 3 : 2) : 0);
        return b;
    }

    private static Answer relationPage(Req r, List<Long> ids, long viewer) {
        int page = Math.max(1, r.pi("page", 1));
        int size = 20;
        List<Long> part = Store.pageOf(ids, page, size);
        JSONArray list = new JSONArray();
        for (Long id : part) {
            JSONObject u = r.store.user(id);
            if (u != null) {
                list.add(relationItem(r.store, u, viewer));
            }
        }
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("curPage", page);
        pageInfo.put("totalPage", Store.totalPages(ids.size(), size));
        pageInfo.put("totalRecord", ids.size());
        JSONObject data = new JSONObject(true);
        data.put("page", pageInfo);
        data.put("list", list);
        return Answer.data(data);
    }

    static Answer fansList(Req r) throws Exception {
        long me = r.myId();
        long of = r.pl("guagua_id", me);
        return relationPage(r, r.store.fansOf(of), me);
    }

    static Answer followList(Req r) throws Exception {
        long me = r.myId();
        long of = r.pl("guagua_id", me);
        java.util.Set<Long> s = r.store.following.get(of);
        return relationPage(r, s == null ? new ArrayList<Long>() : new ArrayList<>(s), me);
    }

    static Answer followStatus(Req r) throws Exception {
        long me = r.myId();
        long target = r.pl("guagua_id", 0);
        JSONObject data = new JSONObject(true);
        data.put("guagua_id", target);
        data.put("followStatus", r.store.followStatus(me, target));
        return Answer.data(data);
    }

    // ---- 附近的人, 速配, 举报作品 ---------------------------------------------------------------

    /** 附近的人: 有位置的在线用户 (不含自己), 按距离排序; 自己的位置一并保存. */
    static Answer peopleNearby(Req r) throws Exception {
        JSONObject me = r.me();
        double lng = r.pd("longitude", me.getDoubleValue("longitude"));
        double lat = r.pd("latitude", me.getDoubleValue("latitude"));
        me.put("longitude", lng);
        me.put("latitude", lat);
        if (!r.p("location").isEmpty()) {
            me.put("location", r.p("location"));
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : r.store.users.values()) {
            if (u == me || !u.containsKey("latitude") || !u.getBooleanValue("basicInfoExists")) {
                continue;
            }
            JSONObject d = new JSONObject(true);
            d.put("masterId", u.getLongValue("userId"));
            d.put("nickname", u.getString("nickName"));
            d.put("gender", u.getIntValue("sex") == 2 ? "F" : "M");
            d.put("location", u.getString("location"));
            d.put("avatar", r.store.faceUrl(u));
            JSONObject room = roomOfMaster(r.store, u.getLongValue("userId"));
            d.put("roomId", room == null ? "" : String.valueOf(room.getLongValue("roomId")));
            d.put("onlineNum", room == null ? 0 : room.getIntValue("online"));
            d.put("distance", distanceKm(lat, lng, u.getDoubleValue("latitude"), u.getDoubleValue("longitude")));
            d.put("singOnMic", "");
            items.add(d);
        }
        Collections.sort(items, (a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
        JSONObject c = new JSONObject(true);
        c.put("total", items.size());
        c.put("data", items);
        return Answer.content(c.toJSONString());
    }

    static JSONObject roomOfMaster(Store store, long uid) {
        for (JSONObject room : store.rooms.values()) {
            if (room.getLongValue("masterId") == uid) {
                return room;
            }
        }
        return null;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /**
     * 速配: 找一个我那一侧的麦位空着的普通相亲房 (不是我主持、我不在麦上), 麦上有异性嘉宾的优先, 其次人多的.
     * total 是可配的房间数, data 是配到的房间 (主持人和男女嘉宾); 没有可配的房间时只回 total 0.
     */
    static Answer speedDating(Req r) throws Exception {
        JSONObject me = r.me();
        long myId = me.getLongValue("userId");
        int mySex = me.getIntValue("sex") == 2 ? 2 : 1;
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject room : r.store.roomsOfKind("dating")) {
            JSONObject guest = r.store.user(room.getLongValue("guestId"));
            if (room.getIntValue("roomType") == 1 && room.getLongValue("masterId") != myId
                    && (guest == null || guest.getIntValue("sex") != mySex)) {
                open.add(room);
            }
        }
        Collections.sort(open, (a, b) -> {
            int ga = a.getLongValue("guestId") != 0 ? 1 : 0;
            int gb = b.getLongValue("guestId") != 0 ? 1 : 0;
            return ga != gb ? gb - ga : b.getIntValue("online") - a.getIntValue("online");
        });
        JSONObject c = new JSONObject(true);
        c.put("total", String.valueOf(open.size()));
        if (!open.isEmpty()) {
            c.put("data", speedDatingRoom(r.store, open.get(0)));
        }
        return Answer.content(c.toJSONString());
    }

    /** RsSpeedDating.Data: 房间 (roomType 4 即相亲房页面), 主持人, 麦上的男/女嘉宾. */
    static JSONObject speedDatingRoom(Store store, JSONObject room) {
        JSONObject master = store.user(room.getLongValue("masterId"));
        JSONObject guest = store.user(room.getLongValue("guestId"));
        JSONObject d = new JSONObject(true);
        d.put("roomId", room.getLongValue("roomId"));
        d.put("roomName", room.getString("roomName"));
        d.put("roomType", 4);
        d.put("roomRule", 0);
        d.put("hasPwd", 0);
        d.put("onlineNum", room.getIntValue("online"));
        d.put("micCount", (master != null ? 1 : 0) + (guest != null ? 1 : 0));
        d.put("createTime", String.valueOf(room.getLongValue("createTime")));
        store.putAddress(d, "casIp", "casPort", false);
        if (master != null) {
            d.put("masterId", master.getLongValue("userId"));
            d.put("matchmakerNickname", master.getString("nickName"));
            d.put("matchmakerAvatar", store.faceUrl(master));
            d.put("matchmakerLevel", master.getIntValue("matchmakerLevel"));
            d.put("matchmakerLocation", master.getString("city"));
            d.put("matcmakerGender", String.valueOf(master.getIntValue("sex")));
            d.put("roomUrl", store.faceUrl(master));
        }
        d.put("maleOnMic", "0");
        d.put("femaleOnMic", "0");
        if (guest != null) {
            String side = guest.getIntValue("sex") == 2 ? "female" : "male";
            d.put(side + "Id", String.valueOf(guest.getLongValue("userId")));
            d.put(side + "Nickname", guest.getString("nickName"));
            d.put(side + "Avatar", store.faceUrl(guest));
            d.put(side + "Age", String.valueOf(Store.age(guest)));
            d.put(side + "Location", guest.getString("city"));
            d.put(side + "OnMic", "1");
        }
        d.put("text", room.getString("roomName"));
        return d;
    }

    static Answer reportOpus(Req r) throws Exception {
        long me = r.myId();
        long opusId = r.pl("opusId", 0);
        if (!r.store.opus.containsKey(opusId)) {
            return Answer.fail(ApiServer.STATE_FAIL, "作品不存在");
        }
        JSONObject rep = new JSONObject(true);
        rep.put("reporter", me);
        rep.put("opusId", opusId);
        rep.put("reportDescribe", r.p("reportDescribe"));
        rep.put("time", System.currentTimeMillis());
        r.store.tipOffs.add(rep);
        return Answer.data(rep);
    }

    // ---- 工具 ---------------------------------------------------------------------------------

    /** 与 DesUtils.decrypt 相同的 DES/CBC/PKCS5Padding, 密钥兼作 IV; 失败返回 null. */
    static String desDecrypt(String key, String hex) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
