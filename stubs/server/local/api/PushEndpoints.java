// Stand-in for the app's backend: the endpoints of push.api.example (IM token, IM limits, common words).
package local.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import local.api.ApiServer.Answer;
import local.api.ApiServer.Req;

/**
 * push.api.example: IM 的 token ("<uid>@local", IM 的替身取 '@' 前面的部分作用户 id), 免费私聊条数,
 * 在线状态, 常用语.
 */
final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(ApiServer s) {
        s.route("/rong/user/reg", PushEndpoints::imToken);
        s.route("/getIMArgs", PushEndpoints::imArgs);
        s.route("/count", PushEndpoints::imLimitCount);
        s.route("/system/onlineStatusCheck", PushEndpoints::onlineStatus);
        s.route("/commonWords/get", PushEndpoints::commonWordsGet);
        s.route("/commonWords/insert", PushEndpoints::commonWordsInsert);
        s.route("/commonWords/update", PushEndpoints::commonWordsUpdate);
        s.route("/commonWords/delete", PushEndpoints::commonWordsDelete);
        s.route("/commonWords/getTargetIMCount", PushEndpoints::targetImCount);
    }

    /** 注册 IM 用户: 记下昵称和头像, content 就是 token 本身 (RongToken 把整个 content 当 token). */
    static Answer imToken(Req r) throws Exception {
        JSONObject me = r.me();
        long uid = me.getLongValue("userId");
        if (!r.p("userId").isEmpty() && r.pl("userId", -1) != uid) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不一致");
        }
        me.put("imName", r.p("userName"));
        me.put("imPortrait", r.p("headImgUrl"));
        String token = uid + "@local";
        me.put("imToken", token);
        return Answer.content(token);
    }

    static int sentToday(Store store, long uid) {
        return store.imCount.getOrDefault(uid + ">" + HallEndpoints.today(), 0);
    }

    static int freeLeft(Store store, long uid) {
        int limit = store.seed.getJSONObject("clientArgs").getIntValue("im_limit_count");
        return Math.max(0, limit - sentToday(store, uid));
    }

    /** 新用户 (注册 7 天内), 今天还剩的免费私聊条数. */
    static Answer imArgs(Req r) throws Exception {
        JSONObject me = r.me();
        long uid = me.getLongValue("userId");
        JSONObject d = new JSONObject(true);
        d.put("is_new", System.currentTimeMillis() - me.getLongValue("createtime") < 7 * 86400000L);
        d.put("if_prompt_im_free_number_of_times", freeLeft(r.store, uid) > 0);
        d.put("message_count", freeLeft(r.store, uid));
        return Answer.data(d);
    }

    static Answer imLimitCount(Req r) throws Exception {
        long uid = r.myId();
        JSONObject d = new JSONObject();
        d.put("count", freeLeft(r.store, uid));
        return Answer.data(d);
    }

    static Answer onlineStatus(Req r) throws Exception {
        r.me();
        JSONObject u = r.store.user(r.pl("targetId", 0));
        if (u == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "用户不存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("userId", u.getLongValue("userId"));
        c.put("status", u.getBooleanValue("online") ? 1 : 0);
        return Answer.content(c.toJSONString());
    }

    /** 我发给 recvUserId 的私聊条数. */
    static Answer targetImCount(Req r) throws Exception {
        long me = r.myId();
        long to = r.pl("recvUserId", 0);
        JSONObject c = new JSONObject(true);
        c.put("data", r.store.imCount.getOrDefault(me + ">" + to, 0));
        return Answer.content(c.toJSONString());
    }

    // ---- 常用语: type 0 系统的 (种子), type 1 自己加的 ----------------------------------------------

    static List<JSONObject> words(Store store, long uid) {
        List<JSONObject> list = store.commonWords.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            JSONArray seed = store.seed.getJSONArray("commonWords");
            for (int i = 0; i < seed.size(); i++) {
                list.add(word(store, uid, 0, seed.getString(i)));
            }
            store.commonWords.put(uid, list);
        }
        return list;
    }

    static JSONObject word(Store store, long uid, int type, String text) {
        JSONObject w = new JSONObject(true);
        String now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        w.put("id", String.valueOf(store.nextId++));
        w.put("userId", String.valueOf(uid));
        w.put("type", type);
        w.put("message", text);
        w.put("deleted", "0");
        w.put("insertDatetime", now);
        w.put("updateDatetime", now);
        return w;
    }

    static JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject w : list) {
            if (w.getString("id").equals(id)) {
                return w;
            }
        }
        return null;
    }

    static Answer done(boolean ok) {
        JSONObject c = new JSONObject();
        c.put("data", ok);
        return Answer.content(c.toJSONString());
    }

    static Answer commonWordsGet(Req r) throws Exception {
        long me = r.myId();
        return Answer.data(words(r.store, me));
    }

    static Answer commonWordsInsert(Req r) throws Exception {
        long me = r.myId();
        String text = r.need("text");
        if (r.store.hasBadWord(text)) {
            return Answer.fail(ApiServer.STATE_FAIL, "内容包含敏感词");
        }
        List<JSONObject> list = words(r.store, me);
        if (list.size() >= 20) {
            return Answer.fail(ApiServer.STATE_FAIL, "最多添加20条常用语");
        }
        list.add(word(r.store, me, 1, text));
        return done(true);
    }

    static Answer commonWordsUpdate(Req r) throws Exception {
        long me = r.myId();
        String text = r.need("text");
        if (r.store.hasBadWord(text)) {
            return Answer.fail(ApiServer.STATE_FAIL, "内容包含敏感词");
        }
        JSONObject w = find(words(r.store, me), r.need("id"));
        if (w == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "常用语不存在");
        }
        w.put("message", text);
        w.put("updateDatetime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return done(true);
    }

    static Answer commonWordsDelete(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> list = words(r.store, me);
        JSONObject w = find(list, r.need("id"));
        if (w == null) {
            return Answer.fail(ApiServer.STATE_FAIL, "常用语不存在");
        }
        list.remove(w);
        return done(true);
    }
}
