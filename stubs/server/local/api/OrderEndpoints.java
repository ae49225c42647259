// Stand-in for the app's backend: the endpoints of order.api.example (wallet, recharge orders, withdrawals).
package local.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import local.api.ApiServer.Answer;
import local.api.ApiServer.Req;

/**
 * order.api.example: 充值档位, 充值订单 (只下单, 本机没有支付渠道, 订单一直是未支付),
 * 魅力钻/演唱豆兑换钻石, 提现账号, 提现及其检查, 收支明细.
 */
final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(ApiServer s) {
        s.route("/usermoney/androidMoneyList", OrderEndpoints::moneyList);
        s.route("/mobileAliPay/AliPay", OrderEndpoints::aliPayOrder);
        s.route("/mobileWXPay/WXPay", OrderEndpoints::wxPayOrder);
        s.route("/UserExchage/RMBtoDiamond", OrderEndpoints::moneyToDiamond);
        s.route("/UserExchage/beantoDiamond", OrderEndpoints::beanToDiamond);
        s.route("/noviceOrderQuery/isNovice", OrderEndpoints::isNovice);
        s.route("/noviceOrderQuery/getPrompt", OrderEndpoints::novicePrompt);
        s.route("/newWithdraw/getVisible", OrderEndpoints::withdrawVisible);
        s.route("/newWithdraw/getWeChatInfo", OrderEndpoints::bindWeChat);
        s.route("/newWithdraw/withdraw", OrderEndpoints::withdraw);
        s.route("/withdraw/money/getApiName", OrderEndpoints::aliAuthInfo);
        s.route("/withdraw/money/to/alipay", OrderEndpoints::bindAlipay);
        s.route("/withdraw/money/tab/detail", OrderEndpoints::withdrawDetail);
        s.route("/withdraw/money/historyList", OrderEndpoints::withdrawHistory);
        s.route("/withdrawMoney/moneyInDetail", OrderEndpoints::moneyInDetail);
        s.route("/withdrawMoney/isFreeze", OrderEndpoints::isFreeze);
        s.route("/withdrawMoney/userWithdrawStatus", OrderEndpoints::withdrawTimes);
        s.route("/withdrawMoney/userFirstWithdrawStatus", OrderEndpoints::firstWithdrawStatus);
        s.route("/withdrawMoney/AliWithdrawMoney", OrderEndpoints::aliWithdraw);
        s.route("/withdrawMoney/WeChatWithdrawMoney", OrderEndpoints::weChatWithdraw);
    }

    // ---- 充值 ---------------------------------------------------------------------------------

    static JSONArray rechargeList(Store store) {
        return store.seed.getJSONArray("rechargeList");
    }

    /** 充值档位; 客户端发 "2.0" 或 "2" 都按数值比. 不在档位里的自定义金额 (不少于 2 元) 按 1 元 = 10 钻石. */
    static JSONObject tier(Store store, String money) {
        double value = HallEndpoints.parseDouble(money);
        JSONArray list = rechargeList(store);
        for (int i = 0; i < list.size(); i++) {
            JSONObject t = list.getJSONObject(i);
            if (Math.abs(t.getDoubleValue("money") - value) < 1e-6) {
                return t;
            }
        }
        if (value >= 2 && value == Math.floor(value)) {
            JSONObject t = new JSONObject(true);
            t.put("money", (int) value);
            t.put("diamond", (int) value * 10);
            return t;
        }
        return null;
    }

    /** MoneyTipsBean 把整个 content 读成 {"data": [{"detail": ...}]}. */
    static Answer moneyList(Req r) {
        JSONArray list = new JSONArray();
        JSONArray tiers = rechargeList(r.store);
        for (int i = 0; i < tiers.size(); i++) {
            JSONObject t = tiers.getJSONObject(i);
            JSONObject d = new JSONObject(true);
            d.put("detail", t.getString("detail"));
            d.put("money", t.getIntValue("money"));
            d.put("diamond", t.getIntValue("diamond"));
            list.add(d);
        }
        return Answer.data(list);
    }

    /** 新订单, 状态一直是未支付 (没有支付渠道回调). */
    static JSONObject newOrder(Req r, JSONObject me, String channel) throws ApiServer.BadRequest {
        String money = r.need("orderMoney");
        JSONObject t = tier(r.store, money);
        if (t == null) {
            throw new ApiServer.BadRequest("充值金额不正确");
        }
        JSONObject o = new JSONObject(true);
        o.put("orderNo", "LO" + System.currentTimeMillis() + r.store.nextId++);
        o.put("userId", me.getLongValue("userId"));
        o.put("money", t.getIntValue("money"));
        o.put("diamond", t.getIntValue("diamond"));
        o.put("channel", channel);
        o.put("entranceType", r.p("entranceType"));
        o.put("sourceType", r.p("sourceType"));
        o.put("noviceFlag", r.p("noviceFlag"));
        o.put("status", "unpaid");
        o.put("createTime", System.currentTimeMillis());
        r.store.orders.add(o);
        return o;
    }

    static Answer aliPayOrder(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject o = newOrder(r, me, "alipay");
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.getString("orderNo"));
        // The real backend hands the Alipay SDK an order string signed with the merchant key and
        // carrying the app id and business content; this stub returns just three unsigned fields,
        // so the SDK cannot complete a real payment with it.
        d.put("aliorderInfo", "out_trade_no=" + o.getString("orderNo") + "&total_amount=" + o.getIntValue("money")
                + "&subject=" + o.getIntValue("diamond") + "钻石");
        return Answer.data(d);
    }

    static Answer wxPayOrder(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject o = newOrder(r, me, "wechat");
        String nonce = r.store.token(8);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject info = new JSONObject(true);
        info.put("appid", "local");
        info.put("partnerid", "local");
        info.put("prepayid", "prepay" + o.getString("orderNo"));
        info.put("noncestr", nonce);
        info.put("timestamp", ts);
        info.put("packagevalue", "Sign=WXPay");
        // The appid and partnerid are fixed to "local", and the sign is only a SHA-1 of order
        // number, nonce and timestamp. WeChat Pay signs app-payment parameters with the merchant
        // key (MD5 or HMAC-SHA256 in v2, RSA in v3), so the WeChat SDK will not accept these
        // values as a real prepay order.
        info.put("sign", ApiServer.sha1Hex(o.getString("orderNo") + nonce + ts));
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.getString("orderNo"));
        d.put("wxOrderInfo", info);
        return Answer.data(d);
    }

    /** 没有已支付的订单就是新人. */
    static boolean isNovice(Store store, long uid) {
        for (JSONObject o : store.orders) {
            if (o.getLongValue("userId") == uid && "paid".equals(o.getString("status"))) {
                return false;
            }
        }
        return true;
    }

    static Answer isNovice(Req r) throws Exception {
        long me = r.myId();
        JSONObject d = new JSONObject();
        d.put("is_novice", isNovice(r.store, me));
        return Answer.data(d);
    }

    /** 新人礼包: 第一档充值加送礼物. */
    static Answer novicePrompt(Req r) throws Exception {
        r.me();
        JSONObject first = rechargeList(r.store).getJSONObject(0);
        JSONArray gifts = new JSONArray();
        JSONArray goods = r.store.seed.getJSONArray("goods");
        for (int i = 0; i < Math.min(3, goods.size()); i++) {
            JSONObject g = goods.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("img_url", r.store.fileUrl(g.getString("pngUrl")));
            item.put("name", g.getString("name"));
            item.put("num", i == 0 ? 10 : 1);
            gifts.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("gift_arr", gifts);
        d.put("new_price", first.getIntValue("money"));
        d.put("old_price", first.getIntValue("money") * 2);
        return Answer.data(d);
    }

    /** 魅力钻 (收益, 按元计) 换钻石: 1 元 = 10 钻石. */
    static Answer moneyToDiamond(Req r) throws Exception {
        return exchange(r, "realMoney", 10, "魅力钻兑换钻石");
    }

    /** 演唱豆换钻石: 1 豆 = 1 钻石. */
    static Answer beanToDiamond(Req r) throws Exception {
        return exchange(r, "beanMoney", 1, "演唱豆兑换钻石");
    }

    private static Answer exchange(Req r, String from, double rate, String what) throws Exception {
        JSONObject me = r.me();
        double out = r.pd("outMoney", 0);
        double in = r.pd("inmoney", 0);
        if (out <= 0 || in <= 0 || in > out * rate + 1e-6) {
            return Answer.fail(ApiServer.STATE_FAIL, "兑换数额不正确");
        }
        if (me.getDoubleValue(from) + 1e-6 < out) {
            return Answer.fail(ApiServer.STATE_FAIL, "余额不足");
        }
        me.put(from, me.getDoubleValue(from) - out);
        me.put("diamondMoney", me.getDoubleValue("diamondMoney") + in);
        r.store.addIncome(me.getLongValue("userId"), 0, out, 3, what);
        JSONObject c = new JSONObject(true);
        c.put("total", "1");
        c.put("data", Store.money(me.getDoubleValue("diamondMoney")));
        return Answer.content(c.toJSONString());
    }

    // ---- 提现 ---------------------------------------------------------------------------------

    static JSONObject withdrawConfig(Store store) {
        return store.seed.getJSONObject("withdraw");
    }

    /** 有收益的用户才显示提现页签. */
    static Answer withdrawVisible(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject();
        d.put("withdraw_tab_visible", me.getDoubleValue("earnedRealMoney") > 0 || me.getDoubleValue("realMoney") > 0);
        return Answer.data(d);
    }

    static JSONObject account(JSONObject me, String kind) {
        return me.getJSONObject(kind + "Account");
    }

    /** 用微信授权 code 绑定微信提现账号; 没有实名认证时 code 603. */
    static Answer bindWeChat(Req r) throws Exception {
        JSONObject me = r.me();
        String code = r.need("code");
        JSONObject d = new JSONObject(true);
        if (me.getIntValue("realNameAuthStatus") != 1) {
            d.put("code", 603);
            return Answer.data(d);
        }
        JSONObject acc = new JSONObject(true);
        acc.put("accountId", "wx" + ApiServer.sha1Hex(code).substring(0, 12));
        acc.put("id", String.valueOf(r.store.nextId++));
        acc.put("nickname", me.getString("nickName"));
        acc.put("headUrl", r.store.faceUrl(me));
        acc.put("realName", me.getJSONObject("auth") == null ? "" : me.getJSONObject("auth").getString("name"));
        me.put("wxAccount", acc);
        d.put("code", 200);
        d.put("nickname", acc.getString("nickname"));
        d.put("avatar", acc.getString("headUrl"));
        d.put("realname", acc.getString("realName"));
        d.put("accountId", acc.getString("accountId"));
        return Answer.data(d);
    }

    static Answer aliAuthInfo(Req r) throws Exception {
        long me = r.myId();
        JSONObject c = new JSONObject(true);
        // The real auth string is signed by the backend and carries the app and partner ids. This
        // stub names RSA2 as the sign type but appends no sign and uses the user id as target_id,
        // so Alipay's authorization SDK cannot use it for a real login.
        c.put("data", "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&target_id=" + me + "&auth_type=AUTHACCOUNT&sign_type=RSA2");
        return Answer.content(c.toJSONString());
    }

    /** 用支付宝授权 code 绑定支付宝提现账号; 没有实名认证时 state 603. */
    static Answer bindAlipay(Req r) throws Exception {
        JSONObject me = r.me();
        String code = r.need("auth_code");
        if (me.getIntValue("realNameAuthStatus") != 1) {
            return Answer.fail(603, "请先完成实名认证");
        }
        JSONObject acc = new JSONObject(true);
        acc.put("accountId", "ali" + ApiServer.sha1Hex(code).substring(0, 12));
        acc.put("id", String.valueOf(r.store.nextId++));
        acc.put("nickname", me.getString("nickName"));
        acc.put("headUrl", r.store.faceUrl(me));
        acc.put("realName", me.getJSONObject("auth") == null ? "" : me.getJSONObject("auth").getString("name"));
        me.put("alipayAccount", acc);
        JSONObject d = new JSONObject(true);
        d.put("nickname", acc.getString("nickname"));
        d.put("headImageUrl", acc.getString("headUrl"));
        d.put("realName", acc.getString("realName"));
        d.put("openId", acc.getString("accountId"));
        d.put("id", acc.getString("id"));
        return Answer.data(d);
    }

    static double afterTax(Store store, double pretax) {
        return Math.floor(pretax * (1 - withdrawConfig(store).getDoubleValue("taxRate")) * 100 + 1e-6) / 100.0;
    }

    static double sumWithdrawals(Store store, long uid, int payStatus) {
        double sum = 0;
        for (JSONObject w : store.withdrawals) {
            if (w.getLongValue("userId") == uid && w.getIntValue("payStatus") == payStatus) {
                sum += w.getDoubleValue("pretaxMoney");
            }
        }
        return sum;
    }

    static Answer withdrawDetail(Req r) throws Exception {
        JSONObject me = r.me();
        long uid = me.getLongValue("userId");
        JSONObject d = new JSONObject(true);
        d.put("processingMoney", Store.money(sumWithdrawals(r.store, uid, 0)));
        d.put("successMoney", Store.money(sumWithdrawals(r.store, uid, 1)));
        d.put("userRemainBean", Store.money(me.getDoubleValue("beanMoney")));
        d.put("userRemainMoney", Store.money(me.getDoubleValue("realMoney")));
        if (account(me, "wx") != null) {
            d.put("wxAccount", account(me, "wx"));
        }
        if (account(me, "alipay") != null) {
            d.put("alipayAccount", account(me, "alipay"));
        }
        JSONArray list = new JSONArray();
        JSONArray amounts = withdrawConfig(r.store).getJSONArray("amounts");
        for (int i = 0; i < amounts.size(); i++) {
            double pretax = amounts.getDoubleValue(i);
            JSONObject a = new JSONObject(true);
            a.put("beforeTax", Store.money(pretax));
            a.put("afterTax", "税后" + Store.money(afterTax(r.store, pretax)));
            list.add(a);
        }
        d.put("moneyList", list);
        return Answer.data(d);
    }

    /** 本周 (近 7 天) 的提现次数. */
    static int withdrawalsThisWeek(Store store, long uid) {
        long since = System.currentTimeMillis() - 7 * 86400000L;
        int n = 0;
        for (JSONObject w : store.withdrawals) {
            if (w.getLongValue("userId") == uid && w.getLongValue("datetime") >= since) {
                n++;
            }
        }
        return n;
    }

    /**
     * 提现检查, 通过时返回 null; 否则返回 CashoutResultBean 的 code 和提示:
     * 616 未绑定手机, 603 未实名, 615 未实人认证, 617 本周已提现, 609 金额或余额不对.
     */
    static JSONObject withdrawCheck(Store store, JSONObject me, double pretax) {
        JSONObject d = new JSONObject(true);
        long uid = me.getLongValue("userId");
        if (!me.getBooleanValue("bindMobile")) {
            d.put("code", 616);
            d.put("message", "请先绑定手机号");
        } else if (me.getIntValue("realNameAuthStatus") != 1) {
            d.put("code", 603);
            d.put("message", "请先完成实名认证");
        } else if (me.getIntValue("videoAuthStatus") != 1) {
            d.put("code", 615);
            d.put("message", "请先完成实人认证");
        } else if (withdrawalsThisWeek(store, uid) >= withdrawConfig(store).getIntValue("dailyTimes")) {
            d.put("code", 617);
            d.put("message", "今日已提现，请下周再来");
        } else if (pretax < withdrawConfig(store).getDoubleValue("minAmount")) {
            d.put("code", 609);
            d.put("message", "提现金额不能低于" + Store.money(withdrawConfig(store).getDoubleValue("minAmount")) + "元");
        } else if (me.getDoubleValue("realMoney") + 1e-6 < pretax) {
            d.put("code", 609);
            d.put("message", "可提现余额不足");
        } else {
            return null;
        }
        return d;
    }

    static JSONObject addWithdrawal(Store store, JSONObject me, double pretax, int type, String accountId) {
        me.put("realMoney", me.getDoubleValue("realMoney") - pretax);
        JSONObject w = new JSONObject(true);
        w.put("id", store.nextId++);
        w.put("userId", me.getLongValue("userId"));
        w.put("datetime", System.currentTimeMillis());
        w.put("nickname", me.getString("nickName"));
        w.put("withdrawType", type);
        w.put("payStatus", 0);
        w.put("payResult", "处理中");
        w.put("pretaxMoney", pretax);
        w.put("afterTaxMoney", Store.money(afterTax(store, pretax)));
        w.put("accountId", accountId);
        store.withdrawals.add(w);
        return w;
    }

    /** 提现 (新流程): 金额在档位里, 税后金额对得上, 账号是自己绑定的. */
    static Answer withdraw(Req r) throws Exception {
        JSONObject me = r.me();
        double pretax = r.pd("pretaxMoney", 0);
        String accountId = r.need("accountId");
        JSONObject wx = account(me, "wx");
        JSONObject ali = account(me, "alipay");
        int type;
        // 客户端传账号的 accountId 或 id (微信从授权来时是 accountId, 从提现页来时是 id)
        if (wx != null && (accountId.equals(wx.getString("accountId")) || accountId.equals(wx.getString("id")))) {
            type = 1;
        } else if (ali != null && (accountId.equals(ali.getString("accountId")) || accountId.equals(ali.getString("id")))) {
            type = 2;
        } else {
            return Answer.fail(126, "请先绑定提现账号");
        }
        JSONArray amounts = withdrawConfig(r.store).getJSONArray("amounts");
        boolean listed = false;
        for (int i = 0; i < amounts.size(); i++) {
            listed |= Math.abs(amounts.getDoubleValue(i) - pretax) < 1e-6;
        }
        String after = r.p("aftertaxMoney").replace("税后", "");
        if (!listed || (!after.isEmpty() && Math.abs(HallEndpoints.parseDouble(after) - afterTax(r.store, pretax)) > 0.01)) {
            return Answer.fail(126, "提现金额不正确");
        }
        JSONObject check = withdrawCheck(r.store, me, pretax);
        if (check != null) {
            return Answer.data(check);
        }
        JSONObject w = addWithdrawal(r.store, me, pretax, type, accountId);
        JSONObject d = new JSONObject(true);
        d.put("code", 200);
        d.put("message", "提现申请已提交, 税后" + w.getString("afterTaxMoney") + "元");
        return Answer.data(d);
    }

    static Answer withdrawHistory(Req r) throws Exception {
        long me = r.myId();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject w : r.store.withdrawals) {
            if (w.getLongValue("userId") == me) {
                mine.add(w);
            }
        }
        Collections.reverse(mine);
        return Answer.data(mine);
    }

    /** 收入明细 (TransactionDetailListFragment 的 type: 1 全部, 2 私聊, 3 房间; 记录的 scene 是它来自私聊 2 还是房间 3). */
    static Answer moneyInDetail(Req r) throws Exception {
        long me = r.myId();
        int type = r.pi("type", 1);
        JSONArray list = new JSONArray();
        for (int i = r.store.incomes.size() - 1; i >= 0; i--) {
            JSONObject in = r.store.incomes.get(i);
            if (in.getLongValue("userId") != me) {
                continue;
            }
            if (type > 1 && in.getIntValue("scene") != type) {
                continue;
            }
            JSONObject item = (JSONObject) in.clone();
            item.put("user_id", me);
            list.add(item);
        }
        return Answer.data(list);
    }

    static Answer isFreeze(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject d = new JSONObject();
        d.put("IsFreeze", me.getBooleanValue("banned"));
        return Answer.data(d);
    }

    /** 本周剩余的提现次数. */
    static Answer withdrawTimes(Req r) throws Exception {
        long me = r.myId();
        JSONObject d = new JSONObject();
        d.put("WithdrawStatus", Math.max(0, withdrawConfig(r.store).getIntValue("dailyTimes") - withdrawalsThisWeek(r.store, me)));
        return Answer.data(d);
    }

    /** 是否从没提现过 (1 是), 可提的档位. */
    static Answer firstWithdrawStatus(Req r) throws Exception {
        long me = r.myId();
        boolean first = true;
        int count = 0;
        for (JSONObject w : r.store.withdrawals) {
            if (w.getLongValue("userId") == me) {
                first = false;
                count++;
            }
        }
        JSONObject ten = new JSONObject(true);
        ten.put("needinvite", 0);
        ten.put("withdrwaCount", count);
        JSONObject d = new JSONObject(true);
        d.put("WithdrawStatus", first ? 1 : 0);
        d.put("moneylist", withdrawConfig(r.store).getJSONArray("amounts"));
        d.put("tenmap", ten);
        return Answer.data(d);
    }

    /** 旧流程: 支付宝提现到 payee_account (须是绑定的支付宝账号). */
    static Answer aliWithdraw(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject ali = account(me, "alipay");
        String payee = r.need("payee_account");
        if (ali == null || !payee.equals(ali.getString("accountId"))) {
            return Answer.fail(ApiServer.STATE_FAIL, "请先绑定支付宝账号");
        }
        double amount = r.pd("amount", 0);
        JSONObject check = withdrawCheck(r.store, me, amount);
        if (check != null) {
            return Answer.fail(ApiServer.STATE_FAIL, check.getString("message"));
        }
        return Answer.data(addWithdrawal(r.store, me, amount, 2, payee));
    }

    /** 旧流程: 微信提现 (须已绑定微信账号). */
    static Answer weChatWithdraw(Req r) throws Exception {
        JSONObject me = r.me();
        JSONObject wx = account(me, "wx");
        double amount = r.pd("amount", 0);
        JSONObject d = new JSONObject(true);
        if (wx == null) {
            d.put("result", "fail");
            d.put("message", "请先绑定微信账号");
            return Answer.data(d);
        }
        JSONObject check = withdrawCheck(r.store, me, amount);
        if (check != null) {
            d.put("result", "fail");
            d.put("message", check.getString("message"));
            return Answer.data(d);
        }
        JSONObject w = addWithdrawal(r.store, me, amount, 1, wx.getString("accountId"));
        d.put("result", "success");
        d.put("message", "提现申请已提交, 税后" + w.getString("afterTaxMoney") + "元");
        return Answer.data(d);
    }
}
