/*
 * Builds and sends the app's HTTP calls. Nearly every method packs its arguments into a
 * string-to-string map, sometimes adds a header map, and passes both to the inherited get, post or
 * delete, together with an absolute endpoint URL and a new SingResultParser bound to the expected
 * result class. Many calls read shared session state from UserManager: the current user id, the
 * login web token and profile data. reqIsOpenState stores its invite token in
 * RuntimeState.accountName, and several login calls later send that value as inviteJson, so the
 * init call has to run first for the token to be carried. Payment orders choose their entranceType
 * from whichever room activity is on the ActivityStack, and some parsers get a per-call tag.
 */
package com.solnovik.heartfelt.http;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldanex.live.lib.net.http.BaseHttpRequest;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.ALiVideoResultBean;
import com.solnovik.heartfelt.bean.AccountIsFreezeBean;
import com.solnovik.heartfelt.bean.AccountOrBeansPayBean;
import com.solnovik.heartfelt.bean.AddTeacherBean;
import com.solnovik.heartfelt.bean.AliAuthInfoBean;
import com.solnovik.heartfelt.bean.AliOrderInfoBean;
import com.solnovik.heartfelt.bean.AliUserInfoBean;
import com.solnovik.heartfelt.bean.AliVidelTokenbean;
import com.solnovik.heartfelt.bean.AuthInfoBean;
import com.solnovik.heartfelt.bean.CancelFollow;
import com.solnovik.heartfelt.bean.CancelLoverBean;
import com.solnovik.heartfelt.bean.CashoutAmountBean;
import com.solnovik.heartfelt.bean.CashoutResultBean;
import com.solnovik.heartfelt.bean.CashoutTabVisibleBean;
import com.solnovik.heartfelt.bean.CheckNickNameBean;
import com.solnovik.heartfelt.bean.CommonWordsBean;
import com.solnovik.heartfelt.bean.CommonWordsHandleBean;
import com.solnovik.heartfelt.bean.EjectEvaluateBean;
import com.solnovik.heartfelt.bean.ExclusiveRoomBean;
import com.solnovik.heartfelt.bean.FansList;
import com.solnovik.heartfelt.bean.FastInRoomBean;
import com.solnovik.heartfelt.bean.Follow;
import com.solnovik.heartfelt.bean.FollowList;
import com.solnovik.heartfelt.bean.FollowStatus;
import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.GuestsOnMicBean;
import com.solnovik.heartfelt.bean.HasShowSignInDialogBean;
import com.solnovik.heartfelt.bean.HistoryOpusBean;
import com.solnovik.heartfelt.bean.HomeUserInfo;
import com.solnovik.heartfelt.bean.HotMusicList;
import com.solnovik.heartfelt.bean.HotRecommendList;
import com.solnovik.heartfelt.bean.IMUserInfo;
import com.solnovik.heartfelt.bean.ImArgusBean;
import com.solnovik.heartfelt.bean.ImSentMessageCountBean;
import com.solnovik.heartfelt.bean.IncreasedTeacherBean;
import com.solnovik.heartfelt.bean.IntimateLevelBean;
import com.solnovik.heartfelt.bean.IntimateListBean;
import com.solnovik.heartfelt.bean.IntimateRemoveBean;
import com.solnovik.heartfelt.bean.LoverDiamondBean;
import com.solnovik.heartfelt.bean.LoverInfoBean;
import com.solnovik.heartfelt.bean.MakeFriendsBean;
import com.solnovik.heartfelt.bean.ManDrawAwardBean;
import com.solnovik.heartfelt.bean.ManIsDrawBean;
import com.solnovik.heartfelt.bean.MineDataBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.OpenAutonBean;
import com.solnovik.heartfelt.bean.OutherHistoryOpusBean;
import com.solnovik.heartfelt.bean.PlateVerifyBean;
import com.solnovik.heartfelt.bean.PlateVerifyStatusBean;
import com.solnovik.heartfelt.bean.PostAuthInfoBean;
import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.bean.RandomNickNameBean;
import com.solnovik.heartfelt.bean.RankingListLocationBean;
import com.solnovik.heartfelt.bean.RealNameInfoBean;
import com.solnovik.heartfelt.bean.RecommendReportLocationEvent;
import com.solnovik.heartfelt.bean.ReportNotEnoughThreeMinutesBean;
import com.solnovik.heartfelt.bean.ReportOpusBean;
import com.solnovik.heartfelt.bean.RongToken;
import com.solnovik.heartfelt.bean.RoomBannerBean;
import com.solnovik.heartfelt.bean.RoomsReportLocationBean;
import com.solnovik.heartfelt.bean.SearchReportBean;
import com.solnovik.heartfelt.bean.SearchUserBean;
import com.solnovik.heartfelt.bean.SignInBean;
import com.solnovik.heartfelt.bean.SignInConfigBean;
import com.solnovik.heartfelt.bean.SignInSevenBean;
import com.solnovik.heartfelt.bean.SingAssociationList;
import com.solnovik.heartfelt.bean.SingleOpusBean;
import com.solnovik.heartfelt.bean.SongClickLikeBean;
import com.solnovik.heartfelt.bean.SongIsClickBean;
import com.solnovik.heartfelt.bean.SongLikesUserBean;
import com.solnovik.heartfelt.bean.SubEvaluateBean;
import com.solnovik.heartfelt.bean.SuspendUser;
import com.solnovik.heartfelt.bean.TeacherInfoBean;
import com.solnovik.heartfelt.bean.TeacherSearchInfoBean;
import com.solnovik.heartfelt.bean.UpdateFriendFarctorResultBean;
import com.solnovik.heartfelt.bean.UpdateUserInfoResultBean;
import com.solnovik.heartfelt.bean.UploadAuthBean;
import com.solnovik.heartfelt.bean.UserChooseMusic;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.bean.UserOpusDelete;
import com.solnovik.heartfelt.bean.WXOrderInfoBean;
import com.solnovik.heartfelt.bean.XQRoomSideBean;
import com.solnovik.heartfelt.bean.hall.BannerData;
import com.solnovik.heartfelt.bean.hall.HomeRecommendListBean;
import com.solnovik.heartfelt.bean.hall.HomeRecommendSameCityListBean;
import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;
import com.solnovik.heartfelt.constant.AppConstants;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.rs.AddSingleHood;
import com.solnovik.heartfelt.http.rs.ChatRoomStatus;
import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.http.rs.GuideMusicList;
import com.solnovik.heartfelt.http.rs.ImLimitCountBean;
import com.solnovik.heartfelt.http.rs.IsNoviceBean;
import com.solnovik.heartfelt.http.rs.KtvRoomCountBean;
import com.solnovik.heartfelt.http.rs.LogoutSingleHood;
import com.solnovik.heartfelt.http.rs.MoneyTipsBean;
import com.solnovik.heartfelt.http.rs.MoreCityMatchBean;
import com.solnovik.heartfelt.http.rs.MusicReport;
import com.solnovik.heartfelt.http.rs.PeopleCountBean;
import com.solnovik.heartfelt.http.rs.PromptBean;
import com.solnovik.heartfelt.http.rs.PushBean;
import com.solnovik.heartfelt.http.rs.PushBean2;
import com.solnovik.heartfelt.http.rs.RRoomUserInfo;
import com.solnovik.heartfelt.http.rs.ReportHotMusicBean;
import com.solnovik.heartfelt.http.rs.RequestModifyUserInfo;
import com.solnovik.heartfelt.http.rs.RoomFreindListBean;
import com.solnovik.heartfelt.http.rs.RsAddToBlackList;
import com.solnovik.heartfelt.http.rs.RsBlackStatus;
import com.solnovik.heartfelt.http.rs.RsChangeBingPhone;
import com.solnovik.heartfelt.http.rs.RsClientArgs;
import com.solnovik.heartfelt.http.rs.RsContactService;
import com.solnovik.heartfelt.http.rs.RsDatingSearchUser;
import com.solnovik.heartfelt.http.rs.RsGetBlackList;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.RsImBeLikes;
import com.solnovik.heartfelt.http.rs.RsImFriends;
import com.solnovik.heartfelt.http.rs.RsImLikes;
import com.solnovik.heartfelt.http.rs.RsImOnlineStatus;
import com.solnovik.heartfelt.http.rs.RsKtvRooms;
import com.solnovik.heartfelt.http.rs.RsLikesNewNum;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.RsModifyUserInfo;
import com.solnovik.heartfelt.http.rs.RsMoneyInDetailList;
import com.solnovik.heartfelt.http.rs.RsMoneyWithdrawalsStatus;
import com.solnovik.heartfelt.http.rs.RsRealName;
import com.solnovik.heartfelt.http.rs.RsRemoveFromBlackList;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.http.rs.RsUpdateInfo;
import com.solnovik.heartfelt.http.rs.RsVerifyCode;
import com.solnovik.heartfelt.http.rs.RsWalletWithdrawalsLaveTimes;
import com.solnovik.heartfelt.http.rs.RsWithdrawals;
import com.solnovik.heartfelt.http.rs.RsWithdrawalsDetailList;
import com.solnovik.heartfelt.http.rs.RsXqRooms;
import com.solnovik.heartfelt.http.rs.RsXqRoomsOfRoom;
import com.solnovik.heartfelt.http.rs.SettingListBean;
import com.solnovik.heartfelt.http.rs.SettingResultBean;
import com.solnovik.heartfelt.http.rs.ShareInfoBean;
import com.solnovik.heartfelt.http.rs.SingleHoodListBean;
import com.solnovik.heartfelt.http.rs.SlipeImgBean;
import com.solnovik.heartfelt.http.rs.ThirdInfoBean;
import com.solnovik.heartfelt.http.rs.UniversalBean;
import com.solnovik.heartfelt.http.rs.UpdateFriendFactorBean;
import com.solnovik.heartfelt.http.rs.UpdateUserInfoBean;
import com.solnovik.heartfelt.http.rs.UserOpusCountBean;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.http.rs.WxHeadInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.activity.XQRoomActivity;
import com.solnovik.ktv.bean.AuthTimesBean;
import com.solnovik.ktv.bean.BeautificationBean;
import com.solnovik.ktv.bean.CashOutJYBean;
import com.solnovik.ktv.bean.CheckIsLocationBean;
import com.solnovik.ktv.bean.ClearReportBean;
import com.solnovik.ktv.bean.DelReportBean;
import com.solnovik.ktv.bean.FreeInvitationRoomBean;
import com.solnovik.ktv.bean.FreeInvitationRoomBean2;
import com.solnovik.ktv.bean.HallBannerBean;
import com.solnovik.ktv.bean.ImMatchCityBean;
import com.solnovik.ktv.bean.KtvPageBean;
import com.solnovik.ktv.bean.NothingBean;
import com.solnovik.ktv.bean.OpusRankBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.ReportListBean;
import com.solnovik.ktv.bean.ReportLocationBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.bean.RsGuideBean;
import com.solnovik.ktv.bean.RsSearchKTV;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There are no instance fields, only the static TAG. Each call builds its own map (or passes null)
 * and its own parser, so one instance can send many overlapping requests without data leaking from
 * one call into the next.
 */
public class SingRequest extends BaseHttpRequest implements AppConstants {
    /**
     * Log tag for the debug lines in getChatRoomStatus, peopleNearby, reqSpeedDating and
     * req_ClientArgs. postBeautyConfig and reportActionDate log under their own literal tags
     * instead.
     */
    private static final String TAG = "SingRequest";

    /**
     * Posts an exchange for the signed-in user, whose id is read from UserManager at call time.
     * Both amounts are passed through as the caller formatted them, and inMoney is sent under the
     * lowercase key inmoney.
     */
    public void accountPay(String outMoney, String inMoney) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + UserManager.getUid2());
        params.put("outMoney", outMoney);
        params.put("inmoney", inMoney);
        post("https://order.api.example/UserExchage/RMBtoDiamond", params, null, new SingResultParser<>(AccountOrBeansPayBean.class, true));
    }

    /**
     * 添加常用语
     */
    public void addCommonWords(String text) {
        // The phrase is the only field sent. The reply is parsed into CommonWordsHandleBean, the
        // same result class used by deleteCommonWords and updateCommonWords, so all three edits
        // share one result type.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("text", text);
        post("https://push.api.example/commonWords/insert", signParams, null, new SingResultParser<>(CommonWordsHandleBean.class, true));
    }

    /**
     * The id argument is sent as userId, not the current user's id from UserManager. The long
     * becomes text through string concatenation, so 42 is sent as userId=42.
     */
    public void addSingleHood(long guaguaId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + guaguaId);
        post("https://user.api.example/singleHood/addSingleHood", params, null, new SingResultParser<>(AddSingleHood.class, true));
    }

    /**
     * GET with an empty map. The capacity of 16 only sizes the map and adds no entries, so the
     * request has no parameters.
     */
    public void androidMoneyList() {
        HashMap<String, String> params = new HashMap<>(16);
        get("https://order.api.example/usermoney/androidMoneyList", params, null, new SingResultParser<>(MoneyTipsBean.class, true));
    }

    /**
     * Same shape as accountPay: current user id, outMoney and inmoney. Only the endpoint path
     * differs, and both parse into AccountOrBeansPayBean.
     */
    public void beansPay(String outMoney, String inMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUid2());
        params.put("outMoney", outMoney);
        params.put("inmoney", inMoney);
        post("https://order.api.example/UserExchage/beantoDiamond", params, null, new SingResultParser<>(AccountOrBeansPayBean.class, true));
    }

    /**
     * The pre-tax and after-tax amounts are posted as the caller's strings, unchanged. accountId
     * is sent with them, and the reply becomes CashoutResultBean.
     */
    public void cashout(String pretaxMoney, String aftertaxMoney, String accountId) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("pretaxMoney", pretaxMoney);
        signParams.put("aftertaxMoney", aftertaxMoney);
        signParams.put("accountId", accountId);
        post("https://order.api.example/newWithdraw/withdraw", signParams, null, new SingResultParser<>(CashoutResultBean.class, true));
    }

    /**
     * The phrase is identified by both its type and its index; indexId is sent under the plain key
     * id.
     */
    public void deleteCommonWords(String type, String indexId) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("type", type);
        signParams.put("id", indexId);
        post("https://push.api.example/commonWords/delete", signParams, null, new SingResultParser<>(CommonWordsHandleBean.class, true));
    }

    /**
     * The room id is sent as text: roomId 1024 gives roomId=1024. The reply is parsed as
     * FemaleGusterListBean.
     */
    public void femaleGusterList(long roomId) {
        HashMap<String, String> signParams = new HashMap<>(16);
        signParams.put("roomId", "" + roomId);
        post("https://hall.api.example/guestImGuide/womanGuestRecList", signParams, null, new SingResultParser<>(FemaleGusterListBean.class, true));
    }


    /**
     * Sends the caller's authorization code under the key auth_code in a GET. The reply is parsed
     * into AliUserInfoBean.
     */
    public void getAliUserInfo(String authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_code", authCode);
        get("https://order.api.example/withdraw/money/to/alipay", params, null, new SingResultParser<AliUserInfoBean>(AliUserInfoBean.class, true));
    }

    /**
     * No user id goes into the map here, unlike reqRealNameInfo, which puts the current id
     * explicitly. The empty map is still passed rather than null.
     */
    public void getAuthInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        get("https://login.api.example/user/getAuthInfo", params, null, new SingResultParser<>(AuthInfoBean.class, true));
    }

    /**
     * Reads the beauty configuration. postBeautyConfig writes it back and parses its reply into
     * the same BeautificationBean, so readers and writers share one result type.
     */
    public void getBeacuty() {
        HashMap<String, String> params = new HashMap<>(16);
        get("https://hall.api.example/beauty/getBeautyConfig", params, null, new SingResultParser<>(BeautificationBean.class, true));
    }

    /**
     * 获取绑定的验证码
     */
    public void getBindPhoneVerfiCode(String phone) {
        // Requests an SMS code for binding a phone. Like getChangeBindPhoneVerfiCode and
        // getPhoneVerfiCode, it passes false as the parser's second constructor argument, while
        // most calls here pass true.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("phone", phone);
        post("https://login.api.example/user/bindPhoneSms", signParams, null, new SingResultParser<>(RsVerifyCode.class, false));
    }

    /**
     * 更换绑定的验证码
     */
    public void getChangeBindPhoneVerfiCode(String phone, String phoneType) {
        // phoneType is forwarded unchanged. sendChangeBindLoginWithPhone also takes a phoneType,
        // so callers keep the value between requesting the code and submitting the change.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("phone", phone);
        signParams.put("phoneType", phoneType);
        post("https://login.api.example/user/changeBindPhoneSms", signParams, null, new SingResultParser<>(RsVerifyCode.class, false));
    }

    /**
     * 获取聊天室状态
     */
    public void getChatRoomStatus() {
        Logger.debug(TAG, "reqClientArgsByField url = " + "https://hall.api.example/chatroom/getStatus");
        HashMap<String, String> isignParams = new HashMap<>(16);
        HashMap<String, String> iheadParams = new HashMap<>(16);
        // The web token goes into the header map, not the parameter map. getLoginInfo() is
        // dereferenced without a check, so a login result should exist before this runs.
        iheadParams.put("webToken", UserManager.getLoginInfo().getWebToken());
        get("https://hall.api.example/chatroom/getStatus", isignParams, iheadParams, new SingResultParser<>(ChatRoomStatus.class, true));
    }

    /**
     * 获取常用语
     */
    public void getCommonWords() {
        get("https://push.api.example/commonWords/get", new HashMap<String, String>(), null, new SingResultParser<>(CommonWordsBean.class, true));
    }

    /**
     * 获取IM参数
     */
    public void getImArgs() {
        get("https://push.api.example/getIMArgs", new HashMap<String, String>(), null, new SingResultParser<>(ImArgusBean.class, true));
    }


    /**
     * 查询发给目标用户的IM消息数
     */
    public void getImSentMessageCount(String recvUserId) {
        // Uses the same split as getChatRoomStatus: the web token travels in the headers and the
        // receiving user's id in the query parameters.
        HashMap<String, String> isignParams = new HashMap<>(16);
        HashMap<String, String> iheadParams = new HashMap<>(16);
        iheadParams.put("webToken", UserManager.getLoginInfo().getWebToken());
        isignParams.put("recvUserId", recvUserId);
        get("https://push.api.example/commonWords/getTargetIMCount", isignParams, iheadParams, new SingResultParser<>(ImSentMessageCountBean.class, true));
    }

    public void getIntimateLevel(String userId) {
        HashMap<String, String> params = new HashMap<>();
        // userId is already a String. The "" prefix still turns a null argument into the text
        // "null" instead of leaving a null value in the map.
        params.put("userId", "" + userId);
        post("https://user.api.example/intimacy/getIntimacyLevel", params, null, new SingResultParser<>(IntimateLevelBean.class, true));
    }

    // 获取亲密榜，type 为排序规则
    public void getIntimateList(int pageNum, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("sortType", "" + type);
        // Besides page and sort rule, the current user's id and gender come from UserManager.
        // getUserInfo() is dereferenced without a check, so profile data must already be loaded.
        params.put("userId", "" + UserManager.getUid2());
        params.put("userGender", "" + UserManager.getUserInfo().getSex());
        post("https://user.api.example/intimacy/getIntimacyList", params, null, new SingResultParser<>(IntimateListBean.class, true));
    }

    /**
     * 获取异城匹配更多的数据
     */
    public void getMoreCityData(String toUserId) {
        // Read-only counterpart of postCityMatch. Both send the other user's id as toUserId: this
        // one by GET into MoreCityMatchBean, that one by POST into ImMatchCityBean.
        HashMap<String, String> signParams = new HashMap<>(16);
        signParams.put("toUserId", toUserId);
        get("https://recommend.api.example/cityMatch/moreCityMatch", signParams, null, new SingResultParser<>(MoreCityMatchBean.class, true));
    }

    /**
     * Passes a raw, untyped, empty HashMap, so the request carries no parameters and the compiler
     * cannot check the map's types.
     */
    public void getOnlineRoomList() {
        get("https://hall.api.example/hall/fastInRoom", new HashMap(), null, new SingResultParser<>(FastInRoomBean.class, true));
    }

    /**
     * The given id is sent under userId; for example, guaguaId 42 becomes userId=42.
     */
    public void getPeopleNum(long guaguaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "" + guaguaId);
        post("https://user.api.example/user/getPeopleNum", params, null, new SingResultParser<>(PeopleCountBean.class, true));
    }

    public void getPhoneCode(String accessToken, String token) {
        try {
            // The access token is wrapped in a one-field JSON object, so mobIdcParams carries text
            // like {"accessToken":"abc"}. inviteJson is whatever reqIsOpenState last stored in
            // RuntimeState.accountName, and token is sent as challenge.
            Map<String, String> params = new HashMap<String, String>();
            JSONObject object = new JSONObject();
            object.put("accessToken", accessToken);
            params.put("mobIdcParams", object.toString());
            params.put("inviteJson", RuntimeState.accountName);
            params.put("challenge", token);
            post("https://login.api.example/login/mobIdcLogin", params, null, new SingResultParser<>(RsLogin.RsShanYanLogin.class, true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getPhoneVerfiCode(String phone) {
        // Only the phone number is sent. Like the two bind-phone SMS calls, its parser is built
        // with false as the second constructor argument.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("phone", phone);
        post("https://login.api.example/login/sendLoginSms", signParams, null, new SingResultParser<>(RsVerifyCode.class, false));
    }

    public void getProcesTask(String type, String num, String jsonStr) {
        // The task type, count and an extra JSON string are passed through untouched under
        // taskActType, conditionNum and jsonAddit. The reply is parsed only as BaseBean, using the
        // one-argument parser constructor.
        Map<String, String> param = new HashMap<>();
        param.put("taskActType", type);
        param.put("conditionNum", num);
        param.put("jsonAddit", jsonStr);
        post("https://activity.api.example/task/processTask", param, null, new SingResultParser<>(BaseBean.class));
    }


    public void getRandomNickName(int gender) {
        // The gender int is sent as text; 1 becomes gender=1.
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", "" + gender);
        post("https://user.api.example/user/getRandNickName", params, null, new SingResultParser<>(RandomNickNameBean.class, true));
    }


    public void getRecordInviteShare(String token) {
        Map<String, String> params = new HashMap<>();
        // isNp is read from the stored login info, which must exist because it is dereferenced
        // without a check.
        params.put("isNp", "" + UserManager.getLoginInfo().getIsNp());
        // inviteJson here is built on the spot with fastjson from a one-entry map, so token abc
        // gives {"challenge":"abc"}. The login calls instead send the stored
        // RuntimeState.accountName.
        Map<String, String> insideParam = new HashMap<>();
        insideParam.put("challenge", token);
        params.put("inviteJson", JSON.toJSONString(insideParam));
        post("https://activity.api.example/invite/recordInviteShare", params, null, new SingResultParser<>(BaseBean.class));
    }

    /**
     * 获取举报的房间用户的列表
     */
    public void getReportList(int page, int size, boolean type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        params.put("pageCount", "" + size);
        // The boolean is never sent to the server. It is stored as this parser's tag, so code
        // receiving the ReportListBean can read back which variant the caller asked for.
        SingResultParser<ReportListBean> parser = new SingResultParser<>(ReportListBean.class, true);
        parser.setTag(type);
        get("https://hall.api.example/KTVhall/getktvReportList", params, null, parser);
    }

    public void getRoomFreindList(int page, int pageSize) {
        // Pages with page and pageSize, both converted from int to text.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        post("https://user.api.example/friend/getRoomFriendList", params, null, new SingResultParser<>(RoomFreindListBean.class, true));
    }

    public void getSettingList() {
        // Raw HashMap and raw SingResultParser, so generics give no type check here. The result
        // class is SettingListBean and no parameters are sent.
        post("https://login.api.example/user/userSettingList", new HashMap(), null, new SingResultParser(SettingListBean.class, true));
    }


    public void getSingleHoodList(long userId, int number, int size) {
        // userId is the list owner passed by the caller, not necessarily the current user. Paging
        // uses page and pageSize.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("page", "" + number);
        params.put("pageSize", "" + size);
        post("https://user.api.example/singleHood/getSingleHoodList", params, null, new SingResultParser<>(SingleHoodListBean.class, true));
    }

    public void getSlideImage() {
        // GET with an empty map; the reply is parsed into SlipeImgBean.
        HashMap<String, String> params = new HashMap<String, String>();
        get("https://login.api.example/login/getSlideImage", params, null, new SingResultParser<SlipeImgBean>(SlipeImgBean.class, true));
    }

    public void getWxNickAndHeadImgByCode(String wxAuthCode) {
        // Sends the WeChat authorization code under code. The nickname and avatar come back parsed
        // as WxHeadInfo.
        Map<String, String> params = new HashMap<>();
        params.put("code", wxAuthCode);
        get("https://order.api.example/newWithdraw/getWeChatInfo", params, null, new SingResultParser<WxHeadInfo>(WxHeadInfo.class, true));
    }

    public void isFreeze() {
        Map<String, String> params = new HashMap<>();
        // Checks the current user. String.valueOf gives the same text as the "" prefix used
        // elsewhere, so 42 becomes "42" either way.
        params.put("userId", String.valueOf(UserManager.getUid2()));
        post("https://order.api.example/withdrawMoney/isFreeze", params, null, new SingResultParser<>(AccountIsFreezeBean.class, true));
    }

    public void like(String userId) {
        // The target id is sent under userId as given; the reply is parsed into LikeSomeoneBean.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post("https://user.api.example/like/addLike", params, null, new SingResultParser<LikeSomeoneBean>(LikeSomeoneBean.class, true));
    }

    public void logoutOutSingleHood(long userId) {
        // Counterpart of addSingleHood: the same userId parameter, but a different endpoint and
        // result class, LogoutSingleHood.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        post("https://user.api.example/singleHood/logoutSingleHood", params, null, new SingResultParser<>(LogoutSingleHood.class, true));
    }

    public void manGuestDrawAward(long roomId) {
        // Posts only the room id. manGuestIsDraw sends the same room id to its sibling endpoint
        // and parses ManIsDrawBean.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        post("https://hall.api.example/guestImGuide/manGuestDrawAward", params, null, new SingResultParser<>(ManDrawAwardBean.class, true));
    }

    public void manGuestIsDraw(long roomId) {
        // Query sibling of manGuestDrawAward, with the same single roomId parameter and a POST.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        post("https://hall.api.example/guestImGuide/manGuestIsDraw", params, null, new SingResultParser<>(ManIsDrawBean.class, true));
    }

    public void moneyInList(int number) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUid2());
        // The int argument is sent under the key type, not as a page, alongside the current user's
        // id.
        params.put("type", "" + number);
        get("https://order.api.example/withdrawMoney/moneyInDetail", params, null, new SingResultParser<>(RsMoneyInDetailList.class, true));
    }

    /**
     * 用于上传用户的本地歌曲列表
     */
    public void musicReport(String list) {
        HashMap<String, String> params = new HashMap<>();
        // The whole local song list travels as one pre-serialized string under list; this method
        // does no encoding of its own.
        params.put("list", list);
        post("https://hall.api.example/hall/localMusicReport", params, null, new SingResultParser<>(MusicReport.class));
    }

    public void openAutonym() {
        get("https://hall.api.example/dating/openAutonym", new HashMap<String, String>(), null, new SingResultParser<OpenAutonBean>(OpenAutonBean.class, true));
    }

    public void orderGetPrompt() {
        // GET with an empty map. orderQueryIsNovice below has the same shape and differs only in
        // path and result class.
        HashMap<String, String> isignParams = new HashMap<>(16);
        get("https://order.api.example/noviceOrderQuery/getPrompt", isignParams, null, new SingResultParser<>(PromptBean.class, true));
    }

    public void orderQueryIsNovice() {
        HashMap<String, String> isignParams = new HashMap<>(16);
        get("https://order.api.example/noviceOrderQuery/isNovice", isignParams, null, new SingResultParser<>(IsNoviceBean.class, true));
    }

    public void peopleNearby(String longitude, String latitude, String location) {
        // Logs all three raw inputs before any filtering, so empty values still show up in the
        // log.
        Logger.debug(TAG, "logitude = " + longitude + " --  latitude = " + latitude + " --- location =" + location);
        HashMap<String, String> params = new HashMap<>();
        // Each value is added only when non-empty. TextUtils.isEmpty treats null and "" alike, so
        // a missing latitude leaves that key out instead of sending an empty value.
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", "" + longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", "" + latitude);
        }
        if (!TextUtils.isEmpty(location)) {
            // location is put without the "" prefix, but the isEmpty check above already keeps
            // null out.
            params.put("location", location);
        }
        post("https://login.api.example/location/peopleNearby", params, null, new SingResultParser<>(MakeFriendsBean.class, true));
    }

    public void postAuthInfo(UploadAuthBean uploadAuthBean) {
        HashMap<String, String> params = new HashMap<>();
        // Gson with serializeNulls writes unset fields as JSON null instead of dropping them, so
        // the server sees every field of the bean. The key is spelled anthJson.
        params.put("anthJson", "" + new GsonBuilder()
                .serializeNulls()
                .create().toJson(uploadAuthBean));
        post("https://user.api.example/realNameVerify/autonymAuth", params, null, new SingResultParser<>(PostAuthInfoBean.class, true));
    }

    public void postBeautyConfig(String data) {
        HashMap<String, String> signParams = new HashMap<>(16);
        signParams.put("beautyParam", data);
        // The full configuration string is logged at info level under the tag dev23.
        Logger.info("dev23", "sssss:" + data);
        post("https://hall.api.example/beauty/beautyConfig", signParams, null, new SingResultParser<>(BeautificationBean.class, true));
    }

    public void postCityMatch(String targetUserId) {
        // Sends the target user's id as toUserId. The reply is parsed as ImMatchCityBean.
        HashMap<String, String> signParams = new HashMap<>(16);
        signParams.put("toUserId", targetUserId);
        post("https://recommend.api.example/cityMatch/sendCityMatch", signParams, null, new SingResultParser<>(ImMatchCityBean.class, true));
    }

    public void removerIntimateUser(long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + userId);
        // The removed user's id becomes this parser's tag, so the result can be tied to the user
        // it concerns even when several removals overlap.
        SingResultParser<IntimateRemoveBean> intimateRemoveBeanSingResultParser = new SingResultParser<>(IntimateRemoveBean.class);
        intimateRemoveBeanSingResultParser.setTag(userId);
        post("https://user.api.example/intimacy/removeIntimacyUser", params, null, intimateRemoveBeanSingResultParser);
    }

    /**
     * 日活上报：事件数据序列化为 JSON 放在 reportData 中，手机信息放在请求头中
     */
    public void reportActionDate(ReportActionBean data) {
        HashMap<String, String> params = new HashMap<>();
        // Serialized with serializeNulls like postAuthInfo, so absent fields of the event arrive
        // as JSON null.
        params.put("reportData", "" + new GsonBuilder()
                .serializeNulls()
                .create().toJson(data));
        // Device facts go into headers, not parameters: the app's unique id under mobile_IMEI, the
        // Build model and release, a product version string and the screen resolution from
        // DeviceUtils.
        HashMap<String, String> headParams = new HashMap<>();
        headParams.put("mobile_IMEI", SingApplication.getInstance().getUniqueId());
        Logger.info("dev1", "reportActionDate  getIMEI");
        headParams.put("mobile_model", Build.MODEL);
        headParams.put("mobile_system_version", Build.VERSION.RELEASE);
        // The version is a literal here, not read from the package, so it changes only when this
        // line is edited; reqSZLM repeats the same literal.
        headParams.put("product_version", "2.5.2");
        headParams.put("resolution_ratio", DeviceUtils.getResolutionRatio(SingApplication.getInstance().getApplicationContext()));
        post("https://track.api.example/eventtrcak/dataReport", params, headParams, new SingResultParser<>(BaseBean.class, true));
    }

    // 麦上时间不足3分钟下麦的上报
    public void reportCloseMicNotEnoughThreeMinutes(int type, String roomId) {
        HashMap<String, String> params = new HashMap<>();
        // The int reason is sent as text under reason, and the room id under detail.
        params.put("reason", "" + type);
        params.put("detail", roomId);
        post("https://hall.api.example/exclusive/downMic", params, null, new SingResultParser<>(ReportNotEnoughThreeMinutesBean.class, true));
    }

    /**
     * 上报歌曲到热门歌曲缓存
     */
    public void reportHotMusic(String response, String songId) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject object = new JSONObject();
            // Mind the mapping: the response argument goes inside the JSON under songID, and the
            // songId argument is sent as fromType.
            object.put("songID", response);
            params.put("hotCacheMusicJSONString", object.toString());
            params.put("fromType", songId);
            post("https://hall.api.example/hall/updateHotMusicCache", params, null, new SingResultParser<>(ReportHotMusicBean.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportIsLocation() {
        // POST with an empty map; the reply is parsed into CheckIsLocationBean.
        post("https://hall.api.example/opusRank/isGetLocation", new HashMap<>(), null, new SingResultParser<>(CheckIsLocationBean.class, true));
    }

    public void reportNewGirl(int id) {
        HashMap<String, String> signParams = new HashMap<>();
        // The int is sent under type as text; 3 becomes type=3.
        signParams.put("type", id + "");
        post("https://recommend.api.example/officeChat/sendoffice", signParams, null, new SingResultParser<>(BaseBean.class));
    }

    /**
     * 录音后上报分数到服务器
     */
    public void reportOpusRank(int score, long songId, String nickName, String headImg, int fromType, long realSingTime) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are turned into text. nickName and headImg are put without the "" prefix, so a
        // null stays null in the map rather than becoming "null".
        params.put("score", "" + score);
        params.put("songID", "" + songId);
        params.put("userNickName", nickName);
        params.put("userHeadImg", headImg);
        params.put("fromType", "" + fromType);
        params.put("realSingTime", "" + realSingTime);
        post("https://hall.api.example/opusRank/getOpusRank", params, null, new SingResultParser<>(OpusRankBean.class, true));
    }

    public void reportShareInfo(String opusId, String opusShareTitle, String opusShareDescribe) {
        Map<String, String> params = new HashMap<>();
        params.put("opusId", opusId);
        // Title and description use the "" prefix, so a null becomes the text "null". opusId is
        // put as given.
        params.put("opusShareTitle", "" + opusShareTitle);
        params.put("opusShareDescribe", "" + opusShareDescribe);
        post("https://hall.api.example/hall/opusShareInfo", params, null, new SingResultParser<ShareInfoBean>(ShareInfoBean.class, true));
    }

    public void reportUserLocation(String adcode, String longitude, String latitude) {
        HashMap<String, String> params = new HashMap<>();
        // adCode is always present, so a null adcode is sent as "null". The coordinates are added
        // only when non-empty.
        params.put("adCode", "" + adcode);
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        post("https://hall.api.example/opusRank/userlocation", params, null, new SingResultParser<>(ReportLocationBean.class, true));
    }

    public void reportUserLocationRecommend(String adcode, String longitude, String latitude) {
        HashMap<String, String> params = new HashMap<>();
        // Same endpoint and parameters as reportUserLocation. Only the result class,
        // RecommendReportLocationEvent, differs.
        params.put("adCode", "" + adcode);
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        post("https://hall.api.example/opusRank/userlocation", params, null, new SingResultParser<>(RecommendReportLocationEvent.class, true));
    }

    public void reportUserLocationRooms(String adcode, String longitude, String latitude) {
        HashMap<String, String> params = new HashMap<>();
        // A third copy of the same location report that differs only in parsing into
        // RoomsReportLocationBean.
        params.put("adCode", "" + adcode);
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        post("https://hall.api.example/opusRank/userlocation", params, null, new SingResultParser<>(RoomsReportLocationBean.class, true));
    }

    public void reqAddTeacher(long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + userId);
        // Passes false as the parser's second argument, like reqCancelFollow and the SMS-code
        // calls.
        post("https://user.api.example/teacherPupil/addTeacher", params, null, new SingResultParser<AddTeacherBean>(AddTeacherBean.class, false));
    }

    public void reqAddToBlackList(String wbchatId) {
        HashMap<String, String> signParams = new HashMap<>();
        // Adding to the blacklist uses GET, with the IM id in the query under guestId.
        signParams.put("guestId", wbchatId);
        get("https://login.api.example/blacklist/insert", signParams, null, new SingResultParser<>(RsAddToBlackList.class, true));
    }

    /**
     * 支付宝授权信息
     */
    public void reqAliAuthInfo() {
        // GET with an empty map; the reply is parsed into AliAuthInfoBean.
        HashMap<String, String> params = new HashMap<>();
        get("https://order.api.example/withdraw/money/getApiName", params, null, new SingResultParser<>(AliAuthInfoBean.class, true));
    }

    /**
     * 支付宝下单接口
     */
    public void reqAliPayOrder(String goodsType) {
        Map<String, String> params = new HashMap<>();
        // The order always belongs to the current user. goodsType is sent as orderMoney, and oemId
        // is a fixed literal.
        params.put("userId", "" + UserManager.getUid2());
        params.put("orderMoney", goodsType);
        params.put("oemId", "80");
        // entranceType picks the room the purchase starts from. The dating room id is used if
        // XQRoomActivity is on the stack, the KTV room id if only KtvRoomActivity is, and 0
        // otherwise, so with both open the dating room wins because it is checked first.
        if (ActivityStack.hasActivity(XQRoomActivity.class.getName())) {
            params.put("entranceType", "" + XiangQinRoomManager.getInstance().getRoomId());
        } else if (ActivityStack.hasActivity(KtvRoomActivity.class.getName())) {
            params.put("entranceType", "" + RoomUserManager2.getInstance().getRoomId());
        } else {
            params.put("entranceType", "0");
        }
        // sourceType is read from a static field on SingApplication at call time.
        params.put("sourceType", "" + SingApplication.sourceType);
        post("https://order.api.example/mobileAliPay/AliPay", params, null, new SingResultParser<>(AliOrderInfoBean.class, true));
    }

    /**
     * 获取实人认证的结果
     */
    public void reqAliVideoAuthResult(String token, String bizId) {
        HashMap<String, String> params = new HashMap<>();
        // Sends token and bizId back together. reqAliVideoToken obtains a token for the same
        // verification flow.
        params.put("token", token);
        params.put("bizId", bizId);
        post("https://user.api.example/plugin/aliyun/getRealPersonResult", params, null, new SingResultParser<>(ALiVideoResultBean.class, true));
    }

    /**
     * 获取实人认证的 token
     */
    public void reqAliVideoToken(String realName, String idNum) {
        HashMap<String, String> params = new HashMap<>();
        // The real name and ID number are posted as the form fields name and idCard.
        params.put("name", realName);
        params.put("idCard", idNum);
        post("https://user.api.example/plugin/aliyun/getRealPersonToken", params, null, new SingResultParser<>(AliVidelTokenbean.class, true));
    }

    /**
     * 获取实名认证的剩余次数
     */
    public void reqAuthNum() {
        // GET with an empty map; the reply is parsed into AuthTimesBean.
        HashMap<String, String> params = new HashMap<>();
        get("https://user.api.example/realNameVerify/remainingTimes", params, null, new SingResultParser<>(AuthTimesBean.class, true));
    }

    public void reqBanner() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The current user's id is sent as a query parameter.
        params.put("userId", "" + UserManager.getUid2());
        get("https://hall.api.example/dating/getBanner", params, null, new SingResultParser<>(BannerData.class, true));
    }

    public void reqBindState(long guaguaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("guagua_id", "" + guaguaId);
    }

    /**
     * 检查黑名单状态
     */
    public void reqBlackStatus(String userId) {
        HashMap<String, String> signParams = new HashMap<>();
        // The id goes under hostId here, while the other blacklist calls use guestId.
        signParams.put("hostId", userId);
        get("https://login.api.example/blacklist/selectOne", signParams, null, new SingResultParser<>(RsBlackStatus.class, true));
    }

    /**
     * 取消关注
     */
    public void reqCancelFollow(long guaguaId) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("guagua_id", "" + guaguaId);
        // Built with false as the second argument. The unfollowed id becomes the tag, as in
        // reqFollow and reqFollowState.
        SingResultParser<CancelFollow> cancelFollowSingResultParser = new SingResultParser<>(CancelFollow.class, false);
        cancelFollowSingResultParser.setTag(guaguaId);
        get("https://login.api.example/friendShips/cancelFriend", signParams, null, cancelFollowSingResultParser);
    }

    /**
     * 移除情侣
     */
    public void reqCancelLover(long userId) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns the long into text; 42 becomes userId=42.
        params.put("userId", String.valueOf(userId));
        post("https://user.api.example/lovers/removeLoversInfo", params, null, new SingResultParser<>(CancelLoverBean.class, true));
    }

    public void reqCashoutTabVisible() {
        // POST with an empty typed map; the reply is parsed into CashoutTabVisibleBean.
        post("https://order.api.example/newWithdraw/getVisible", new HashMap<String, String>(), null, new SingResultParser<>(CashoutTabVisibleBean.class, true));
    }

    public void reqCashoutUserDesc() {
        // GET with an empty map; the reply is parsed into CashoutAmountBean.
        HashMap<String, String> params = new HashMap<>();
        get("https://order.api.example/withdraw/money/tab/detail", params, null, new SingResultParser<>(CashoutAmountBean.class, true));
    }

    /**
     * 检查昵称是否被占用
     */
    public void reqCheckName(String nickName) {
        HashMap<String, String> signParams = new HashMap<>();
        // Sends the current user's id along with the candidate nickname.
        signParams.put("userId", String.valueOf(UserManager.getUid2()));
        signParams.put("nickName", nickName);
        post("https://user.api.example/user/getNickNameCheck", signParams, null, new SingResultParser<>(CheckNickNameBean.class, true));
    }

    /**
     * 一键清空举报列表
     */
    public void reqClearReport() {
        // Uses DELETE with null for both the parameter and header maps, whereas reqDelReport sends
        // the id of the single record to remove.
        delete("https://hall.api.example/KTVhall/deleteKTVReport", null, null, new SingResultParser<>(ClearReportBean.class, false));
    }

    /**
     * 歌曲点赞
     *
     * @param hostId 用户ID
     * @param opusId 音声ID
     * @param songId 歌曲ID
     */
    public void reqClickLikeSong(String hostId, String opusId, String songId) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("hostId", hostId);
        signParams.put("opusId", opusId);
        signParams.put("songId", songId);
        // The opus id is both sent and used as the tag, so the like result can be matched to the
        // opus it was for.
        SingResultParser<SongClickLikeBean> signResultParser = new SingResultParser<>(SongClickLikeBean.class, true);
        signResultParser.setTag(opusId);
        post("https://hall.api.example/click_like/like", signParams, null, signResultParser);
    }

    public void reqClickLikeUserList(String opusId, int page, int size, String tag) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("opusId", opusId);
        signParams.put("current", "" + page);
        signParams.put("size", "" + size);
        // Pages with current and size. The caller's own tag string is attached unchanged, so the
        // caller decides how results are told apart.
        SingResultParser<SongLikesUserBean> signResultParser = new SingResultParser<>(SongLikesUserBean.class, true);
        signResultParser.setTag(tag);
        post("https://hall.api.example/click_like/page", signParams, null, signResultParser);
    }

    /**
     * 联系官方客服
     */
    public void reqContactCustomerService() {
        get("https://hall.api.example/dating/Contactofficial", new HashMap<>(), null, new SingResultParser<>(RsContactService.class));
    }

    /**
     * 大厅相亲房间列表
     */
    public void reqDatingBlindDateV2(int pageNum, int pageSize, String areaCode) {
        HashMap<String, String> params = new HashMap<>();
        // Shares its endpoint with reqRoomsDate but also sends areaCode and parses into RsXqRooms
        // instead of RsXqRoomsOfRoom.
        params.put("page", String.valueOf(pageNum));
        params.put("size", String.valueOf(pageSize));
        params.put("areaCode", areaCode);
        get("https://hall.api.example/dating/blindDateV3/page", params, null, new SingResultParser<>(RsXqRooms.class, true));
    }

    public void reqDatingMakeFriend(int pageNum, int pageSize) {
        // Paging uses page and size; the reply is parsed into RsKtvRooms.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("size", String.valueOf(pageSize));
        get("https://hall.api.example/dating/makeFriend/page", params, null, new SingResultParser<>(RsKtvRooms.class, true));
    }

    /**
     * 用户的搜索
     *
     * @param param 搜索的内容
     */
    public void reqDatingSearchUser(String param) {
        HashMap<String, String> params = new HashMap<>();
        // The search text is sent unchanged under idOrNickName.
        params.put("idOrNickName", param);
        get("https://hall.api.example/dating/searchUser", params, null, new SingResultParser<>(RsDatingSearchUser.class, true));
    }

    public void reqDelReport(long userId) {
        HashMap<String, String> params = new HashMap<>();
        // The argument is sent under the key id with DELETE, unlike reqClearReport, which passes
        // no parameters.
        params.put("id", "" + userId);
        delete("https://hall.api.example/KTVhall/deleteKTVReportById", params, null, new SingResultParser<>(DelReportBean.class, true));
    }

    /**
     * 删除封面或者头像
     *
     * @param url 要删除的图片url
     */
    public void reqDeleteImage(String url, String type) {
        HashMap<String, String> signParams = new HashMap<>();
        // type is sent beside the image URL, which goes under imgUrl.
        signParams.put("type", type);
        signParams.put("imgUrl", url);
        post("https://user.api.example/user/removeUserFace", signParams, null, new SingResultParser<>(UniversalBean.class, true));
    }

    /**
     * @param guestId  女嘉宾的ID
     * @param masterId 主麦的ID
     */
    public void reqEjectEvaluate(long guestId, long masterId) {
        HashMap<String, String> params = new HashMap<>();
        // The guest id is sent under femaleguestId, with masterId beside it.
        params.put("femaleguestId", "" + guestId);
        params.put("masterId", "" + masterId);
        post("https://hall.api.example/dating/ejectEvaluate", params, null, new SingResultParser<>(EjectEvaluateBean.class, true));
    }


    /**
     * 获取独享房上下麦时间
     */
    public void reqExclusiveGuestsTime() {
        get("https://hall.api.example/exclusive/guestsOnMic", new HashMap<>(), null, new SingResultParser<>(GuestsOnMicBean.class, true));
    }

    /**
     * 独享房列表
     */
    public void reqExclusiveRooms(int page, int size) {
        HashMap<String, String> params = new HashMap<>();
        // Paging uses page and size; the reply is parsed into ExclusiveRoomBean.
        params.put("page", "" + page);
        params.put("size", "" + size);
        get("https://hall.api.example/exclusive/exclusiveRoomV2/page", params, null, new SingResultParser<>(ExclusiveRoomBean.class, true));
    }

    /**
     * 获取粉丝列表，id 不大于0或页码小于1时不请求
     */
    public void reqFansList(long guaguaId, int pageNum) {
        // For example, an id of -1 or a page of 0 returns here and sends nothing.
        if (guaguaId <= 0 || pageNum < 1) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("guagua_id", "" + guaguaId);
        params.put("page", "" + pageNum);
        get("https://login.api.example/friendShips/getFansList", params, null, new SingResultParser<>(FansList.class, true));
    }

    /**
     * 关注
     *
     * @param guaguaId 关注gid
     */
    public void reqFollow(long guaguaId, String userType) {
        HashMap<String, String> params = new HashMap<>();
        // userType is forwarded as given. The followed id is also the tag, so follow results can
        // be matched to the user.
        params.put("guagua_id", "" + guaguaId);
        params.put("userType", userType);
        SingResultParser<Follow> signResultParser = new SingResultParser<>(Follow.class, true);
        signResultParser.setTag(guaguaId);
        get("https://login.api.example/friendShips/addFriend", params, null, signResultParser);
    }

    /**
     * 获取关注列表，id 不大于0或页码小于1时不请求
     */
    public void reqFollowList(long guaguaId, int pageNum) {
        // A guaguaId of 0 or a pageNum of 0 stops here; an id of 7 with page 1 is sent.
        if (guaguaId <= 0 || pageNum < 1) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("guagua_id", "" + guaguaId);
        params.put("page", "" + pageNum);
        get("https://login.api.example/friendShips/getFriendList", params, null, new SingResultParser<>(FollowList.class, true));
    }

    /**
     * 检查用户是否关注
     */
    public void reqFollowState(long guaguaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("guagua_id", "" + guaguaId);
        // The queried id becomes the tag, so several status checks can run at once and still be
        // matched to their users.
        SingResultParser<FollowStatus> followStatusSingResultParser = new SingResultParser<>(FollowStatus.class, true);
        followStatusSingResultParser.setTag(guaguaId);
        get("https://login.api.example/friendShips/getFollowStatus", params, null, followStatusSingResultParser);
    }

    /**
     * 获取可上麦的房间
     */
    public void reqFreeOnMicRoom(int type) {
        HashMap<String, String> params = new HashMap<>();
        // The int type is sent as text; the reply is parsed into FreeInvitationRoomBean.
        params.put("type", "" + type);
        get("https://hall.api.example/dating/OnMicuserGuide", params, null, new SingResultParser<>(FreeInvitationRoomBean.class, true));
    }

    public void reqFreeOnMicRoom2(int type) {
        HashMap<String, String> params = new HashMap<>();
        // Same endpoint and type parameter as reqFreeOnMicRoom. Only the result class,
        // FreeInvitationRoomBean2, differs.
        params.put("type", "" + type);
        get("https://hall.api.example/dating/OnMicuserGuide", params, null, new SingResultParser<>(FreeInvitationRoomBean2.class, true));
    }

    /**
     * 获取配对详情
     *
     * @param guaguaId 用户ID
     */
    public void reqFriendFactor(String guaguaId) {
        HashMap<String, String> params = new HashMap<>();
        // The id is already a String here and is put without conversion.
        params.put("userId", guaguaId);
        post("https://user.api.example/user/getFriendFactor", params, null, new SingResultParser<>(FriendFractorBean.class, true));
    }


    /**
     * 获取黑名单列表
     *
     * @param wbchatId im用户id
     */
    public void reqGetBlackList(String wbchatId) {
        HashMap<String, String> signParams = new HashMap<>();
        // The IM user id is sent under guestId in a GET.
        signParams.put("guestId", wbchatId);
        get("https://login.api.example/blacklist/get", signParams, null, new SingResultParser<>(RsGetBlackList.class, true));
    }

    /**
     * 获取新手导航接口
     */
    public void reqGuideData() {
        get("https://hall.api.example/dating/userGuide", new HashMap<>(), null, new SingResultParser<>(RsGuideBean.class, true));
    }

    /**
     * 获取新手引导歌曲列表
     */
    public void reqGuideMusicData() {
        get("https://hall.api.example/hall/guideMusicList", new HashMap<>(), null, new SingResultParser<>(GuideMusicList.class, true));
    }

    /**
     * 大厅轮播图
     */
    public void reqHallBanner() {
        HashMap<String, String> signParams = new HashMap<>();
        // The web token is sent as an ordinary parameter here, whereas getChatRoomStatus and
        // getImSentMessageCount send it as a header.
        signParams.put("webToken", UserManager.getLoginInfo().getWebToken());
        get("https://hall.api.example/KTVhall/getBanner", signParams, null, new SingResultParser<>(HallBannerBean.class, true));
    }

    /**
     * 大厅推荐歌曲列表
     */
    public void reqHallRecommendList(int index, int size, int type, String areaCode) {
        HashMap<String, String> signParams = new HashMap<>();
        // index goes under start. reqHallSameCityRecommendList uses the same endpoint but leaves
        // out areaCode and parses a different bean.
        signParams.put("start", "" + index);
        signParams.put("pageSize", "" + size);
        signParams.put("type", "" + type);
        signParams.put("areaCode", areaCode);
        get("https://recommend.api.example/recommend/list", signParams, null, new SingResultParser<>(HomeRecommendListBean.class, true));
    }

    /**
     * 获取大厅同城列表
     */
    public void reqHallSameCityRecommendList(int index, int size, int type) {
        HashMap<String, String> signParams = new HashMap<>();
        // Same endpoint as reqHallRecommendList, but without areaCode. The reply is parsed into
        // HomeRecommendSameCityListBean.
        signParams.put("start", "" + index);
        signParams.put("pageSize", "" + size);
        signParams.put("type", "" + type);
        get("https://recommend.api.example/recommend/list", signParams, null, new SingResultParser<>(HomeRecommendSameCityListBean.class, true));
    }

    /**
     * 获取主页用户信息
     */
    public void reqHomeUserInfo(long userId, String fields) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("userId", String.valueOf(userId));
        signParams.put("fields", fields);
        // fields is sent to the server and also used as the tag, so replies for different field
        // sets can be told apart.
        SingResultParser<HomeUserInfo> signResultParser = new SingResultParser<>(HomeUserInfo.class, true);
        signResultParser.setTag(fields);
        post("https://user.api.example/user/getUserInfos", signParams, null, signResultParser);
    }

    /**
     * 获取热门歌曲列表
     *
     * @param currentPage 当前页码
     */
    public void reqHotMusicData(int currentPage, int pageCount) {
        HashMap<String, String> signParams = new HashMap<>();
        // String.valueOf converts both paging ints; page 2 of 20 sends currentPage=2 and
        // pageCount=20.
        signParams.put("currentPage", String.valueOf(currentPage));
        signParams.put("pageCount", String.valueOf(pageCount));
        get("https://hall.api.example/hall/hotMusicList", signParams, null, new SingResultParser<>(HotMusicList.class, true));
    }

    /**
     * 热门跟唱更多
     */
    public void reqHotRecommendMoreData() {
        get("https://hall.api.example/hall/moreHotRecommend", new HashMap<>(), null, new SingResultParser<>(HotRecommendList.class, true));
    }

    /**
     * 加好友
     */
    public void reqImAddFriends(RoomUserInfo roomUserInfo) {
        HashMap<String, String> params = new HashMap<>();
        // Only the user id is sent, but the whole RoomUserInfo object becomes the tag, keeping the
        // room-side data with the result. The argument must not be null.
        params.put("targetId", "" + roomUserInfo.userId);
        SingResultParser<RsImAddFriends> rsImAddFriendsSingResultParser = new SingResultParser<>(RsImAddFriends.class);
        rsImAddFriendsSingResultParser.setTag(roomUserInfo);
        post("https://login.api.example/friend/addFriend", params, null, rsImAddFriendsSingResultParser);
    }

    /**
     * 接受/拒绝聊天
     */
    public void reqImForbitStatus(long guaguaId, String type) {
        HashMap<String, String> params = new HashMap<>();
        // The id goes under userId and the type string is passed as given.
        params.put("userId", "" + guaguaId);
        params.put("type", type);
        post("https://user.api.example/like/forbitChatStatus", params, null, new SingResultParser<>(BaseBean.class));
    }

    /**
     * 获取Im好友列表
     */
    public void reqImFriends() {
        // POST with an empty map; the reply is parsed into RsImFriends.
        post("https://login.api.example/friend/getFriends", new HashMap<>(), null, new SingResultParser<>(RsImFriends.class, true));
    }

    /**
     * 谁Im喜欢自己的列表
     */
    public void reqImLikeMe(int pageNum, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // Paging uses pageNum and pageSize; reqImLikes below has the same shape.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        post("https://user.api.example/like/getBeLikeListNew", params, null, new SingResultParser<>(RsImBeLikes.class, true));
    }

    /**
     * 自己喜欢im的列表
     */
    public void reqImLikes(int pageNum, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // Same paging keys as reqImLikeMe, on the sibling list endpoint.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        post("https://user.api.example/like/getLikeListNew", params, null, new SingResultParser<>(RsImLikes.class, true));
    }

    /**
     * 获取Im限制信息
     */
    public void reqImLimitCount() {
        // GET with an empty map; the reply is parsed into ImLimitCountBean.
        HashMap<String, String> params = new HashMap<>();
        get("https://push.api.example/count", params, null, new SingResultParser<>(ImLimitCountBean.class, true));
    }

    /**
     * 在线状态查询
     */
    public void reqImOnlineStatus(String targetId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        // The target id is both sent and used as the tag, so each status reply names the user it
        // concerns.
        SingResultParser<RsImOnlineStatus> rsImOnlineStatusSingResultParser = new SingResultParser<>(RsImOnlineStatus.class, true);
        rsImOnlineStatusSingResultParser.setTag(targetId);
        post("https://push.api.example/system/onlineStatusCheck", params, null, rsImOnlineStatusSingResultParser);
    }

    public void reqImSendMsgSuc() {
        // GET with an empty map. The reply is parsed only as BaseBean, via the one-argument
        // constructor.
        HashMap<String, String> signParams = new HashMap<>();
        get("https://user.api.example/experience/im/add", signParams, null, new SingResultParser<>(BaseBean.class));
    }

    public void reqImUserInfo(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + userId);
        // from is a fixed literal. The user id is the tag for matching the reply to the IM
        // conversation it was asked for.
        params.put("from", "1");
        SingResultParser<IMUserInfo> signResultParser = new SingResultParser<>(IMUserInfo.class, true);
        signResultParser.setTag(userId);
        post("https://user.api.example/user/getSimpleUserInfos", params, null, signResultParser);
    }

    /**
     * 是否已经点赞了
     */
    public void reqIsClickLike(String opusId) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("opusId", opusId);
        // The opus id is the tag, as in reqClickLikeSong.
        SingResultParser<SongIsClickBean> signResultParser = new SingResultParser<>(SongIsClickBean.class, true);
        signResultParser.setTag(opusId);
        post("https://hall.api.example/click_like/query", signParams, null, signResultParser);
    }

    /**
     * 系统初始化，并保存邀请参数供登录时使用
     */
    public void reqIsOpenState(String token) {
        Map<String, String> params = new HashMap<>();
        // The token is stored before the request goes out, so it stays set even if this call
        // fails. getPhoneCode, both reqLoginThird overloads, sendLogin and sendLoginWithPhone
        // later send it as inviteJson.
        RuntimeState.accountName = token;
        params.put("inviteJson", token);
        get("https://login.api.example/system/init", params, null, new SingResultParser<>(RsRealName.class, true));
    }

    /**
     * 获取KTV房间数
     */
    public void reqKtvRoomCount() {
        // GET with an empty map; the reply is parsed into KtvRoomCountBean.
        HashMap<String, String> params = new HashMap<>();
        get("https://hall.api.example/KTVhall/getKTVRoomCount", params, null, new SingResultParser<>(KtvRoomCountBean.class, true));
    }

    public void reqLikesNewNum() {
        // GET with an empty map; the reply is parsed into RsLikesNewNum.
        HashMap<String, String> params = new HashMap<>();
        get("https://user.api.example/like/getLikeNewNumAndLastWord", params, null, new SingResultParser<>(RsLikesNewNum.class, true));
    }

    /**
     * 平台登录
     */
    public void reqLogin(String gid, String password, String loginType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("guagua_id", gid);
        // The password goes under meck exactly as passed in, without the DesUtils step that
        // sendLogin applies.
        params.put("meck", password);
        params.put("loginType", loginType);
        post("https://login.api.example/user/periodMeck", params, null, new SingResultParser<>(RsLogin.class, true));
    }

    public void reqLoginPhone(String phone, String pswType, String psw) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        // pswType is sent under code and psw under password.
        params.put("code", pswType);
        params.put("password", psw);
        post("https://login.api.example/login/phone", params, null, new SingResultParser<>(RsLogin.class, true));
    }

    public void reqLoginThird(String userId, String token, String isbind, String tstr) {
        Map<String, String> params = new HashMap<String, String>();
        // Mind the mapping: userId is sent under code and token under loginType. partyId is a
        // fixed literal, and the seven-argument overload uses a different one.
        params.put("code", userId);
        params.put("loginType", token);
        params.put("isbind", isbind);
        params.put("partyId", "2240");
        params.put("inviteJson", RuntimeState.accountName);
        params.put("challenge", tstr);
        post("https://login.api.example/login/thirdLogin", params, null, new SingResultParser<>(RsLogin.class, true));
    }

    public void reqLoverDiamond(String filelds) {
        Map<String, String> params = new HashMap<>();
        // Same endpoint and parameters as reqUserRiches. Only the result class, LoverDiamondBean,
        // differs.
        params.put("guagua_id", "" + UserManager.getUid2());
        params.put("fields", filelds);
        get("https://user.api.example/user/getUserRiches", params, null, new SingResultParser<>(LoverDiamondBean.class, true));
    }

    public void reqLoverInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The id is put as given under userId.
        params.put("userId", userId);
        post("https://user.api.example/lovers/getLoversInfo", params, null, new SingResultParser<>(LoverInfoBean.class, true));
    }


    public void reqMineInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Always asks for the current user's own centre data.
        params.put("userId", String.valueOf(UserManager.getUid2()));
        post("https://user.api.example/user/getUserCenter", params, null, new SingResultParser<>(MineDataBean.class, true));
    }

    /**
     * 获取用户的信息
     *
     * @param fields 获取的信息
     * @param userId 用户ID
     */
    public void reqMineUserInfo(String fields, String userId) {
        HashMap<String, String> params = new HashMap<>();
        // This is one of five callers of the getUserInfos endpoint. They differ in whose id is
        // sent, how fields is chosen and which result class parses the reply.
        params.put("userId", userId);
        params.put("fields", fields);
        post("https://user.api.example/user/getUserInfos", params, null, new SingResultParser<>(MineUserInfoBean.class, true));
    }

    /**
     * 他人的歌曲列表
     */
    public void reqOutherUserOpusList(long otherUserId, int currentPage, int pageCount, int fromType) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("pageCount", "" + pageCount);
        signParams.put("currentPage", "" + currentPage);
        signParams.put("reqType", "1");
        signParams.put("reqType", "1");
        signParams.put("otherUserId", "" + otherUserId);
        signParams.put("fromType", "" + fromType);
        // The other user's id is both sent and used as the tag, so a profile page can ignore lists
        // that belong to someone else. reqType is the same literal as in reqUserOpusList.
        SingResultParser<OutherHistoryOpusBean> historyOpusBeanSingResultParser = new SingResultParser<>(OutherHistoryOpusBean.class, true);
        historyOpusBeanSingResultParser.setTag(otherUserId);
        get("https://hall.api.example/hall/otherUserOpusList/page", signParams, null, historyOpusBeanSingResultParser);
    }

    public void reqPlateVerifyStatus() {
        // Both plate-verify calls send an empty map; this one uses the two-argument parser and the
        // submit call uses the one-argument form.
        post("https://user.api.example/plateVerify/getPlatVerifyStatus", new HashMap<>(), null, new SingResultParser<>(PlateVerifyStatusBean.class, true));
    }

    public void reqPlateVerifySubmit() {
        // POST with an empty map and the one-argument parser.
        post("https://user.api.example/plateVerify/submit", new HashMap<>(), null, new SingResultParser<>(PlateVerifyBean.class));
    }

    /**
     * 获取用户的排行榜的信息
     */
    public void reqRankingLocation() {
        // GET with an empty map; the reply is parsed into RankingListLocationBean.
        HashMap<String, String> params = new HashMap<String, String>();
        get("https://hall.api.example/opusRank/rankInfoUserInfo", params, null, new SingResultParser<>(RankingListLocationBean.class, true));
    }

    /**
     * 获取实名认证信息
     */
    public void reqRealNameInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getUid2()));
        // fields is fixed to realNameAuth, so this is reqUserInfo narrowed to one section with its
        // own result class.
        params.put("fields", "realNameAuth");
        post("https://user.api.example/user/getUserInfos", params, null, new SingResultParser<>(RealNameInfoBean.class, true));
    }

    /**
     * 从黑名单删除
     *
     * @param wbchatId im用户id
     */
    public void reqRemoveFromBlackList(String wbchatId) {
        HashMap<String, String> signParams = new HashMap<>();
        // Removal also uses GET, with the IM id under guestId.
        signParams.put("guestId", wbchatId);
        get("https://login.api.example/blacklist/delete", signParams, null, new SingResultParser<>(RsRemoveFromBlackList.class, true));
    }

    /**
     * 举报
     *
     * @param opusId ：作品ID
     * @param type   ：举报说明
     */
    public void reqReport(long opusId, int type) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("opusId", String.valueOf(opusId));
        // The int is sent as text under reportDescribe; type 3 gives reportDescribe=3.
        signParams.put("reportDescribe", String.valueOf(type));

        get("https://login.api.example/hall/reqReport ", signParams, null, new SingResultParser<>(ReportOpusBean.class));
    }

    /**
     * 上传头像url获取融云Token
     */
    public void reqRongToken() {
        HashMap<String, String> params = new HashMap<>();
        // Avatar URL, id and name all come from UserManager at call time, so the profile must be
        // loaded first for meaningful values.
        params.put("headImgUrl", UserManager.getMidAvatarUrl());
        params.put("userId", "" + UserManager.getUid2());
        params.put("userName", UserManager.getUserName());
        post("https://push.api.example/rong/user/reg", params, null, new SingResultParser<>(RongToken.class, true));
    }

    /**
     * 相亲房间banner
     */
    public void reqRoomActivityBanner() {
        get("https://hall.api.example/dating/getRoomBanner", new HashMap<>(), null, new SingResultParser<>(RoomBannerBean.class, true));
    }

    public void reqRoomListData(int pageNum, int pageSize) {
        // Paging uses page and size; the reply is parsed into KtvPageBean.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("page", "" + pageNum);
        signParams.put("size", "" + pageSize);
        get("https://hall.api.example/KTVhall/getKTVRoomList", signParams, null, new SingResultParser<KtvPageBean>(KtvPageBean.class, true));
    }

    /**
     * 房间内添加好友的时候获取用户的对象
     *
     * @param userId 用户的ID
     * @param fields 用户的基本信息
     */
    public void reqRoomUserInfo(long userId, String fields) {
        Map<String, String> params = new HashMap<>();
        // Caller chooses both the user and the fields. The reply is parsed into RRoomUserInfo.
        params.put("userId", "" + userId);
        params.put("fields", fields);
        post("https://user.api.example/user/getUserInfos", params, null, new SingResultParser<>(RRoomUserInfo.class, true));
    }

    /**
     * 房间相关
     */
    public void reqRoomsAboutSelf(int pageNum, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // Same page and size keys as the other dating lists.
        params.put("page", String.valueOf(pageNum));
        params.put("size", String.valueOf(pageSize));
        get("https://hall.api.example/dating/relevant/page", params, null, new SingResultParser<>(RsXqRooms.class, true));
    }

    /**
     * 获取房间
     */
    public void reqRoomsDate(int index, int size) {
        HashMap<String, String> signParams = new HashMap<>();
        // Same endpoint as reqDatingBlindDateV2, without areaCode, parsed into RsXqRoomsOfRoom.
        signParams.put("page", String.valueOf(index));
        signParams.put("size", String.valueOf(size));
        get("https://hall.api.example/dating/blindDateV3/page", signParams, null, new SingResultParser<>(RsXqRoomsOfRoom.class, true));
    }

    public void reqRoomsDateSameCity(int index, int size) {
        // The same-city variant uses its own path and parses into RsXqRooms.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("page", String.valueOf(index));
        signParams.put("size", String.valueOf(size));
        get("https://hall.api.example/dating/blindDateCity/page", signParams, null, new SingResultParser<>(RsXqRooms.class, true));
    }

    /**
     * The only call that builds a query string into the URL itself. It passes null parameters and
     * headers, appends drunId as given, and sends fixed package and version literals.
     */
    public void reqSZLM(String drunId) {
        get("https://ddi.shuzilm.cn/q?protocol=" + 2 + "&did=" + drunId + "&pkg=" + "com.solnovik.heartfelt." +
                "&ver=" + "2.5.2", null, null, new SingResultParser<>(NothingBean.class));
    }

    public void reqSaveUserInfo(RequestModifyUserInfo info, int from) {
        Map<String, String> params = new HashMap<>();
        // The info object serializes itself through toGson, and from becomes type. updateUserInfo
        // posts to the same endpoint with a Gson-serialized UpdateUserInfoBean and a different
        // result class.
        params.put("params", info.toGson());
        params.put("type", "" + from);
        post("https://user.api.example/user/modifyUserInfo", params, null, new SingResultParser<>(RsModifyUserInfo.class));
    }

    /**
     * 搜索老师
     */
    public void reqSeachTeacher(String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as given under userId.
        params.put("userId", userId);
        get("https://hall.api.example/teacherPupil/searchTeacher", params, null, new SingResultParser<>(TeacherSearchInfoBean.class, true));
    }

    /**
     * 搜索下拉列表搜索
     *
     * @param parameter 搜索的参数
     * @param pageNum   表示当前页码
     */
    public void reqSearchAssociationQuery(String parameter, int pageNum) {
        HashMap<String, String> signParams = new HashMap<>();
        // The "" prefix sends a null query as the text "null"; the page is sent beside it.
        signParams.put("q", "" + parameter);
        signParams.put("page", "" + pageNum);
        get("https://search.api.example/solr/keywords/redtonequery", signParams, null, new SingResultParser<>(SingAssociationList.class, true));
    }

    /**
     * 搜索歌曲的列表
     *
     * @param parameter 表示：搜索内容
     * @param pageNum   表示当前页码
     */
    public void reqSearchQuery(String parameter, int pageNum) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("q", "" + parameter);
        signParams.put("page", "" + pageNum);
        // The query text is the tag, so a result can be tied to the text that produced it even if
        // the user has typed further.
        SingResultParser<QuerySingListBean> querySingListBeanSingResultParser = new SingResultParser<>(QuerySingListBean.class, true);
        querySingListBeanSingResultParser.setTag(parameter);
        get("https://search.api.example/solr/red_tone/redtonequery", signParams, null, querySingListBeanSingResultParser);
    }

    /**
     * 搜索结果的接口上报
     */
    public void reqSearchReport(String searchSongName) {
        // The current user's nickname from UserManager is sent with the searched song name.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("searchSongName", searchSongName);
        signParams.put("userNickName", UserManager.getUserName());
        get("https://hall.api.example/hall/searchReport", signParams, null, new SingResultParser<>(SearchReportBean.class, true));
    }

    /**
     * 搜索房间列表
     */
    public void reqSearchRoom(String parameter, int pageNum) {
        HashMap<String, String> signParams = new HashMap<>();
        // Same q and page keys as the song search, on the room endpoint.
        signParams.put("q", ""
                + parameter);
        signParams.put("page", "" + pageNum);
        get("https://search.api.example/solr/red_tone/chatroom", signParams, null, new SingResultParser<>(RsSearchKTV.class, true));
    }

    /**
     * 用户的搜索
     *
     * @param str 搜索的内容
     */
    public void reqSearchUser(String str) {
        HashMap<String, String> params = new HashMap<>();
        // The free search text is sent under the key userId.
        params.put("userId", "" + str);
        post("https://search.api.example/solr/red_tone/user", params, null, new SingResultParser<>(SearchUserBean.class, true));
    }

    /**
     * 获取侧边栏的房间列表
     */
    public void reqSides(int pageNum, int sex) {
        HashMap<String, String> signParams = new HashMap<>();
        // The sex argument is sent under guestGender as text.
        signParams.put("page", "" + pageNum);
        signParams.put("guestGender", "" + sex);
        get("https://hall.api.example/recommend/room/page", signParams, null, new SingResultParser<>(XQRoomSideBean.class, true));
    }

    /**
     * 获取七日签到
     */
    public void reqSignInSeven() {
        // The current user's id is part of the URL path, so the map stays empty.
        HashMap<String, String> signParams = new HashMap<>();
        get("https://activity.api.example/sign/seven/" + UserManager.getUid2(), signParams, null, new SingResultParser<>(SignInSevenBean.class, true));
    }

    /**
     * 获取签到配置
     */
    public void reqSignInSwitch() {
        // GET with an empty map; the reply is parsed into SignInConfigBean.
        HashMap<String, String> formParams = new HashMap<>();
        get("https://activity.api.example/sign/config", formParams, null, new SingResultParser<>(SignInConfigBean.class, true));
    }

    /**
     * 闪恋
     */
    public void reqSpeedDating() {
        // Logs the fixed URL before sending a GET with no parameters.
        HashMap<String, String> signParams = new HashMap<>();
        Logger.debug(TAG, "reqSpeedDating  url = " + "https://login.api.example/speedDating/getSpeedDating");
        get("https://login.api.example/speedDating/getSpeedDating", signParams, null, new SingResultParser<>(RsSpeedDating.class, true));
    }

    /**
     * 用户举报
     */
    public void reqSuspendUser(long id, String nickName, String reason, int time) {
        HashMap<String, String> signParams = new HashMap<>();
        // The day count is sent as text under suspendUserDay; 3 becomes suspendUserDay=3.
        signParams.put("suspendUserId", "" + id);
        signParams.put("suspendUserNickName", nickName);
        signParams.put("suspendReason", reason);
        signParams.put("suspendUserDay", "" + time);
        post("https://hall.api.example/suspend/suspenduser", signParams, null, new SingResultParser<>(SuspendUser.class, true));
    }

    /**
     * 推荐老师列表
     */
    public void reqTeacherRecList() {
        // POST with an empty map; the reply is parsed into TeacherInfoBean.
        post("https://user.api.example/teacherPupil/getTeacherRecList", new HashMap<>(), null, new SingResultParser<>(TeacherInfoBean.class, true));
    }

    /**
     * 获取第三方信息
     */
    public void reqThirdInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The current user's id goes under guagua_id.
        params.put("guagua_id", "" + UserManager.getUid2());
        get("https://login.api.example/user/getThirdInfo", params, null, new SingResultParser<ThirdInfoBean>(ThirdInfoBean.class, true));
    }

    /**
     * 更新举报记录
     *
     * @param reportId 举报记录的ID
     */
    public void reqUpdateReport(long reportId) {
        HashMap<String, String> signParams = new HashMap<>();
        // The report id is sent under id, and the reply is parsed only as NothingBean.
        signParams.put("id", "" + reportId);
        post("https://hall.api.example/KTVhall/updateKTVReport", signParams, null, new SingResultParser<>(NothingBean.class));
    }

    /**
     * Passes null parameters and headers, so only the URL identifies the request.
     */
    public void reqUpdateVersion() {
        get("https://hall.api.example/hall/updateVersion", null, null, new SingResultParser<RsUpdateInfo>(RsUpdateInfo.class));
    }

    /**
     * 获取用户点唱的歌曲列表
     */
    public void reqUserChooseMusicList(int currentPage, int pageCount) {
        HashMap<String, String> params = new HashMap<>();
        // Same paging keys as reqHotMusicData, with "" conversion.
        params.put("currentPage", "" + currentPage);
        params.put("pageCount", "" + pageCount);
        get("https://hall.api.example/hall/userChooseMusicList", params, null, new SingResultParser<>(UserChooseMusic.class, true));
    }

    /**
     * 获取用户的信息
     */
    public void reqUserInfo(String fields) {
        // Always the current user. A raw parser is used, with the fields string as its tag so
        // replies for different field sets stay apart.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("userId", String.valueOf(UserManager.getUid2()));
        signParams.put("fields", fields);
        SingResultParser signResultParser = new SingResultParser<>(UserInfoBean.class, true);
        signResultParser.setTag(fields);
        post("https://user.api.example/user/getUserInfos", signParams, null, signResultParser);
    }

    /**
     * 获取作品的歌曲信息
     */
    public void reqUserOpusBean(long opusId) {
        HashMap<String, String> signParams = new HashMap<>();
        // The long opus id is sent as text.
        signParams.put("opusId", "" + opusId);
        get("https://hall.api.example/hall/getOpusSongInfo", signParams, null, new SingResultParser<SingleOpusBean>(SingleOpusBean.class, true));
    }

    public void reqUserOpusCount() {
        // GET with an empty map; the reply is parsed into UserOpusCountBean.
        HashMap<String, String> signParams = new HashMap<>();
        get("https://hall.api.example/hall/userChooseCount", signParams, null, new SingResultParser<>(UserOpusCountBean.class, true));
    }

    /**
     * 用户音声删除
     *
     * @param opusId     音声Id
     * @param uploadPath 音声路径
     */
    public void reqUserOpusDelete(long opusId, String uploadPath) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("opusId", "" + opusId);
        // DELETE sends both the id and the stored path; a null path is sent as the text "null".
        signParams.put("uploadpath", "" + uploadPath);

        delete("https://hall.api.example/hall/userOpusdelete", signParams, null, new SingResultParser<UserOpusDelete>(UserOpusDelete.class));
    }

    /**
     * 我的歌曲列表
     *
     * @param page     当前页码
     * @param pageSize 加载条数
     */
    public void reqUserOpusList(int page, int pageSize, int fromType) {
        HashMap<String, String> signParams = new HashMap<>();
        // reqType is the same fixed literal as in reqOutherUserOpusList, but no user id is sent
        // and there is no tag.
        signParams.put("pageCount", "" + pageSize);
        signParams.put("currentPage", "" + page);
        signParams.put("reqType", "1");
        signParams.put("fromType", "" + fromType);

        get("https://hall.api.example/hall/userOpusList/page", signParams, null, new SingResultParser<HistoryOpusBean>(HistoryOpusBean.class, true));
    }

    /**
     * 获取用户财富信息
     */
    public void reqUserRiches(String filelds) {
        Map<String, String> params = new HashMap<>();
        // Same request as reqLoverDiamond, parsed into UserRichsBean instead.
        params.put("guagua_id", "" + UserManager.getUid2());
        params.put("fields", filelds);
        get("https://user.api.example/user/getUserRiches", params, null, new SingResultParser<>(UserRichsBean.class, true));
    }

    /**
     * 举报接口
     *
     * @param suspendUserId       被举报人id
     * @param suspendUserNickName 被举报人昵称
     * @param suspendReason       被举报理由
     * @param suspendType         举报类型
     * @param reportNickName      提交举报人昵称
     */
    public void reqUserTipOffs(String suspendUserId, String suspendUserNickName, String suspendReason, int suspendType, String reportNickName) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("suspendUserId", "" + suspendUserId);
        signParams.put("suspendUserNickName", suspendUserNickName);
        signParams.put("suspendReason", suspendReason);
        signParams.put("suspendType", suspendType + "");
        signParams.put("reportNickName", reportNickName);
        // The reply is parsed into SearchUserBean, the same class reqSearchUser uses.
        post("https://hall.api.example/suspend/tipoff", signParams, null, new SingResultParser<>(SearchUserBean.class, true));
    }

    /**
     * 金额充值
     */
    public void reqWXPayOrder(String goodsType) {
        Map<String, String> params = new HashMap<>();
        // Same fields and the same entranceType choice as reqAliPayOrder, sent to the WeChat order
        // endpoint.
        params.put("userId", "" + UserManager.getUid2());
        params.put("orderMoney", goodsType);
        params.put("oemId", "80");
        // Dating room first, then KTV room, then 0: with only a KTV room open, its room id is
        // sent.
        if (ActivityStack.hasActivity(XQRoomActivity.class.getName())) {
            params.put("entranceType", "" + XiangQinRoomManager.getInstance().getRoomId());
        } else if (ActivityStack.hasActivity(KtvRoomActivity.class.getName())) {
            params.put("entranceType", "" + RoomUserManager2.getInstance().getRoomId());
        } else {
            params.put("entranceType", "0");
        }
        params.put("sourceType", "" + SingApplication.sourceType);
        post("https://order.api.example/mobileWXPay/WXPay", params, null, new SingResultParser<>(WXOrderInfoBean.class, true));
    }

    /**
     * 获取基础配置信息
     */
    public void req_ClientArgs() {
        // Logs the fixed URL, then sends a GET with an empty map.
        Logger.debug(TAG, "req_ClientArgs url = " + "https://login.api.example/clientArgs");
        HashMap<String, String> params = new HashMap<>();
        get("https://login.api.example/clientArgs", params, null, new SingResultParser<>(RsClientArgs.class, true));
    }

    /**
     * 获取新增徒弟
     */
    public void reqeacherincreased() {
        // POST with an empty typed map; the reply is parsed into IncreasedTeacherBean.
        post("https://user.api.example/teacherPupil/getPupilIncreased", new HashMap<String, String>(), null, new SingResultParser<IncreasedTeacherBean>(IncreasedTeacherBean.class, true));
    }

    /**
     * 判断用户今天是否是首次登录，是否弹出签到
     */
    public void reqhasShowSignInDialog() {
        // The current user's id is part of the URL path, as in reqSignInSeven.
        HashMap<String, String> signParams = new HashMap<>();
        get("https://activity.api.example/sign/first/login/" + UserManager.getUid2(), signParams, null, new SingResultParser<>(HasShowSignInDialogBean.class, true));
    }

    public void sendBindLoginWithPhone(String phone, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Phone and token only. sendChangeBindLoginWithPhone adds phoneType, and both parse into
        // RsChangeBingPhone with the one-argument parser.
        params.put("phone", phone);
        params.put("token", token);
        post("https://login.api.example/user/bindPhone", params, null, new SingResultParser<>(RsChangeBingPhone.class));
    }

    public void sendChangeBindLoginWithPhone(String phone, String token, String phoneType) {
        HashMap<String, String> params = new HashMap<String, String>();
        // phoneType should match the value used when the code was requested through
        // getChangeBindPhoneVerfiCode.
        params.put("phone", phone);
        params.put("token", token);
        params.put("phoneType", phoneType);
        post("https://login.api.example/user/changeBindPhone", params, null, new SingResultParser<>(RsChangeBingPhone.class));
    }

    public void sendLogin(String username, String password, String tstr) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("guagua_id", username);
        // The password is encrypted through DesUtils with a fixed key literal before it enters the
        // map. The username goes under guagua_id.
        params.put("password", DesUtils.encrypt("YOUR_KEY", password));
        params.put("inviteJson", RuntimeState.accountName);
        params.put("challenge", tstr);
        post("https://login.api.example/login/uidLogin", params, null, new SingResultParser<RsLogin.GuaguaRsLogin>(RsLogin.GuaguaRsLogin.class, true));
    }

    public void sendLoginWithPhone(String phone, String token, String tstr) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Phone and token go with the stored invite data and the caller's challenge string.
        params.put("phone", phone);
        params.put("token", token);
        params.put("inviteJson", RuntimeState.accountName);
        params.put("challenge", tstr);
        post("https://login.api.example/login/mobLogin", params, null, new SingResultParser<RsLogin.GuaguaRsLogin>(RsLogin.GuaguaRsLogin.class, true));
    }

    /**
     * 邀请用户加入房间(房间内使用)
     *
     * @param roomID 房间id
     */
    public void sendPush(long roomID) {
        HashMap<String, String> signParams = new HashMap<>();
        // Only the room id is sent; the reply is parsed into PushBean2.
        signParams.put("roomId", "" + roomID);
        get("https://hall.api.example/invite/to/room/new/with/tags", signParams, null, new SingResultParser<>(PushBean2.class, true));
    }

    /**
     * 邀请指定用户加入房间(房间内使用)
     */
    public void sendSinglePush(long userId, long roomId) {
        HashMap<String, String> signParams = new HashMap<>();
        // Both ids are sent as text; the reply is parsed into PushBean.
        signParams.put("userId", "" + userId);
        signParams.put("roomId", "" + roomId);
        get("https://hall.api.example/invite/to/room/new/with/user", signParams, null, new SingResultParser<>(PushBean.class, true));
    }

    /**
     * 修改配置字段
     */
    public void setSettingData(String response) {
        // A null or empty response sends nothing. Otherwise "x" is posted as
        // params={"authAddress":"x"}.
        if (!TextUtils.isEmpty(response)) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                JSONObject object = new JSONObject();
                object.put("authAddress", response);
                params.put("params", object.toString());
                post("https://login.api.example/user/userSetting", params, null, new SingResultParser<>(SettingResultBean.class));
            } catch (JSONException e) {
                // On a JSON error the trace is printed and no request is posted.
                e.printStackTrace();
            }
        }
    }

    /**
     * 签到
     */
    public void signIn(String challenge) {
        HashMap<String, String> signParams = new HashMap<>();
        // The current user's id is sent with the caller's challenge.
        signParams.put("userId", UserManager.getUid2() + "");
        signParams.put("challenge", challenge);
        post("https://activity.api.example/sign/now", signParams, null, new SingResultParser<>(SignInBean.class, true));
    }

    /**
     * 评价接口，judgeType 为1时才提交嘉宾评价和房间id
     *
     * @param femaleguestId       嘉宾id
     * @param femaleguestEvaluate 嘉宾评价
     * @param masterId            主麦id
     * @param masterEvaluate      主麦评价
     * @param roomId              房间id
     */
    public void subEvaluate(long femaleguestId, int femaleguestEvaluate, long masterId, int masterEvaluate, long roomId, int judgeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("femaleguestId", "" + femaleguestId);
        // With judgeType 2, the request carries femaleguestId, masterId, masterEvaluate and type=2
        // but leaves out femaleguestEvaluate and roomId; with judgeType 1 all six keys go out.
        if (judgeType == 1) {
            params.put("femaleguestEvaluate", "" + femaleguestEvaluate);
            params.put("roomId", "" + roomId);
        }
        params.put("masterId", "" + masterId);
        params.put("masterEvaluate", "" + masterEvaluate);
        params.put("type", judgeType + "");
        post("https://hall.api.example/dating/subEvaluate", params, null, new SingResultParser<>(SubEvaluateBean.class, true));
    }

    /**
     * 修改常用语
     */
    public void updateCommonWords(String type, String indexId, String content) {
        HashMap<String, String> signParams = new HashMap<>();
        // The phrase is identified by type and id, like deleteCommonWords, with the new text under
        // text.
        signParams.put("type", type);
        signParams.put("id", indexId);
        signParams.put("text", content);
        post("https://push.api.example/commonWords/update", signParams, null, new SingResultParser<>(CommonWordsHandleBean.class, true));
    }

    /**
     * 修改配对详细信息
     */
    public void updateFriendFactor(UpdateFriendFactorBean updateBean) {
        HashMap<String, String> params = new HashMap<>();
        // Plain Gson without serializeNulls drops null fields, so only the factors that are set
        // reach the server.
        params.put("params", new Gson().toJson(updateBean));
        post("https://user.api.example/user/modifyFriendFactor", params, null, new SingResultParser<>(UpdateFriendFarctorResultBean.class, true));
    }

    /**
     * 修改个人信息
     */
    public void updateUserInfo(UpdateUserInfoBean updateUserInfoBean) {
        HashMap<String, String> params = new HashMap<>();
        // Plain Gson drops null fields, unlike reqSaveUserInfo, which relies on the bean's own
        // toGson.
        params.put("params", new Gson().toJson(updateUserInfoBean));
        post("https://user.api.example/user/modifyUserInfo", params, null, new SingResultParser<>(UpdateUserInfoResultBean.class, true));
    }

    public void uploadFreeImIntimate(String userId) {
        HashMap<String, String> signParams = new HashMap<>();
        // The id is put as given; the reply is parsed only as BaseBean.
        signParams.put("userId", userId);
        post("https://user.api.example/intimacy/addImIntimacy", signParams, null, new SingResultParser<>(BaseBean.class));
    }

    /**
     * 获取钱包提现剩余的次数
     */
    public void witdrawalsLaveTime() {
        Map<String, String> params = new HashMap<>();
        // The current user's id is sent in a GET.
        params.put("userId", "" + UserManager.getUid2());
        get("https://order.api.example/withdrawMoney/userWithdrawStatus", params, null, new SingResultParser<>(RsWalletWithdrawalsLaveTimes.class, true));
    }

    /**
     * 查询是否已经是首次提现
     */
    public void witdrawalsStatus() {
        Map<String, String> params = new HashMap<>();
        // Same single parameter as witdrawalsLaveTime, on a different path.
        params.put("userId", "" + UserManager.getUid2());
        get("https://order.api.example/withdrawMoney/userFirstWithdrawStatus", params, null, new SingResultParser<>(RsMoneyWithdrawalsStatus.class, true));
    }

    public void withdrawalsAli(String payee_account, int amount) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUid2());
        // amount is an int here, so 50 becomes amount=50. payee_account is passed as given.
        params.put("payee_account", payee_account);
        params.put("amount", "" + amount);
        post("https://order.api.example/withdrawMoney/AliWithdrawMoney", params, null, new SingResultParser<>(RsWithdrawals.RsWithdrawalsAliPay.class, true));
    }

    /**
     * 获取提现记录
     */
    public void withdrawalsList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUid2());
        get("https://order.api.example/withdraw/money/historyList", params, null, new SingResultParser<>(RsWithdrawalsDetailList.class, true));
    }

    public void withdrawalsWechat(String amount, String nextTimeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUid2());
        // amount arrives already as text, unlike withdrawalsAli. nextTimeCode is sent as
        // challenge.
        params.put("amount", amount);
        params.put("challenge", nextTimeCode);
        post("https://order.api.example/withdrawMoney/WeChatWithdrawMoney", params, null, new SingResultParser<>(CashOutJYBean.class, true));
    }

    public void reqLoginThird(String loginType, String openid, String openkey, String nickName, String face, String isbind, String tstr) {
        Map<String, String> params = new HashMap<String, String>();
        // The third-party credentials and profile are sent with a partyId literal that differs
        // from the four-argument overload, plus the stored invite data.
        params.put("loginType", loginType);
        params.put("openid", openid);
        params.put("openkey", openkey);
        params.put("partyId", "2230");
        params.put("nickName", nickName);
        params.put("face", face);
        params.put("isbind", isbind);
        params.put("inviteJson", RuntimeState.accountName);
        params.put("challenge", tstr);
        post("https://login.api.example/login/thirdLogin", params, null, new SingResultParser<>(RsLogin.class, true));
    }

    public void reqWXPayOrder(String goodsType, int noviceFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUid2());
        params.put("orderMoney", goodsType);
        params.put("oemId", "80");
        // Adds noviceFlag to the one-argument reqWXPayOrder; everything else is built the same
        // way.
        params.put("noviceFlag", "" + noviceFlag);
        // entranceType is chosen as in the other order calls: dating room first, then KTV room,
        // else 0.
        if (ActivityStack.hasActivity(XQRoomActivity.class.getName())) {
            params.put("entranceType", "" + XiangQinRoomManager.getInstance().getRoomId());
        } else if (ActivityStack.hasActivity(KtvRoomActivity.class.getName())) {
            params.put("entranceType", "" + RoomUserManager2.getInstance().getRoomId());
        } else {
            params.put("entranceType", "0");
        }
        params.put("sourceType", "" + SingApplication.sourceType);
        post("https://order.api.example/mobileWXPay/WXPay", params, null, new SingResultParser<>(WXOrderInfoBean.class, true));
    }
}
