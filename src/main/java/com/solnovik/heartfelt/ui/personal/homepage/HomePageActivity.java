/*
 * Shows a user profile page, either another user's or the viewer's own, plus a bottom bar that
 * opens a chat or a gift panel. initData and onNewIntent read the target id and launch source from
 * the intent. They then run initLoadingHelper, which sets up the bottom bar, like prompt,
 * top-right button, action popup and photo strip, and asks the presenter for the profile, partner
 * preferences and diamond balance. Presenter results return through showMineUserInfo,
 * showFriendFractor, showUserRiches and showLikeResult, and each of these is dropped while paused.
 * EventBus handlers on the main thread apply blacklist replies and socket server messages that
 * carry gift acks, balances and bag counts.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.adapter.HorizontalListAdapter;
import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.LikeEventBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.SuspendUser;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsAddToBlackList;
import com.solnovik.heartfelt.http.rs.RsGetBlackList;
import com.solnovik.heartfelt.http.rs.RsRemoveFromBlackList;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageUtil;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.ImConversationActivity;
import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.UserInfoUtils;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.heartfelt.widget.dialog.SealUserDialog;
import com.solnovik.heartfelt.widget.dialog.XQSealPointDialog;
import com.solnovik.heartfelt.widget.dialog.XQSealUserDialogFragment;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.socket.ServerMessage.SingleLoginMsg;
import com.solnovik.ktv.util.CityUtils;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import guagua.RedtoneImTransmitRS_pb;
import guagua.RedtoneLoginHallPresentGoodsRS;
import guagua.RedtoneLoginHall_pb;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;
import app.util.ViewArrayHelper;
import app.event.EventBusHelper;
import app.mvp.core.inject.InjectPresenter;

public class HomePageActivity extends BaseActivity implements HomePageView {

    private static final String TAG = "HomePageActivity";
    @BindView(2131296438)
    BannerViewPager bannerViewPager;
    /**
     * Chat/gift bar. Its background switches between the private-chat and send-gift images in
     * updateLikeState, and on command 7006.
     */
    @BindView(R.id.fl_chat)
    LinearLayout bottomLayout;
    /**
     * Issues the profile, preference, balance and like loads. Results come back through the
     * HomePageView methods implemented below.
     */
    @InjectPresenter
    HomePagePresenter presenter;
    @BindView(R.id.iv_guard_ranking)
    ImageView ivGuardRanking;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.friend_no_data_tv)
    TextView friend_no_data_tv;
    @BindView(R.id.scrollView)
    PullDownKickBackNestedScrollView scrollView;
    /**
     * Latest profile from showMineUserInfo. It stays null until the first one arrives, so the chat
     * and gift paths fall back to targetUserId as the display name.
     */
    MineUserInfoBean userInfo;
    @BindView(R.id.imgBanner)
    Banner imgBanner;
    /**
     * One list backs both the banner and photoAdapter. setupBanner clears and refills it in place,
     * so the adapter built in setupPhotoList sees the new items after notifyDataSetChanged.
     */
    List<String> photos = new ArrayList<>();
    ViewArrayHelper viewVisibilityHelper;

    /**
     * Created in initLoadingHelper. The blacklist handlers call setFollowed on it, which marks the
     * viewed user as blacklisted in the menu.
     */
    private MoreOperationPopup userActionPopup;
    @BindView(R.id.content_layout)
    ConstraintLayout contentLayout;
    @BindView(R.id.fl_bottom)
    FrameLayout bottomFrameLayout;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.sex)
    DrawableTextView sex;

    @BindView(R.id.location)
    DrawableTextView location;

    @BindView(R.id.user_level)
    TextView userLevel;

    @BindView(R.id.user_list_badge)
    AppCompatImageView matchMaker;

    @BindView(R.id.video_auth)
    AppCompatImageView videoAuth;
    @BindView(R.id.name_auth)
    AppCompatImageView nameAuth;

    @BindView(R.id.friend_describ)
    TextView friendDesc;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photo_recycler_view;
    @BindView(R.id.height)
    TextView height;

    @BindView(R.id.qualification)
    TextView qualification;
    @BindView(R.id.income)
    TextView income;

    @BindView(R.id.vocation)
    TextView vocation;
    @BindView(R.id.homeState)
    TextView homeState;
    @BindView(R.id.marriageText)
    TextView marriageText;

    @BindView(R.id.favorit_city)
    TextView favorit_city;
    @BindView(R.id.residence_city)
    TextView residence_city;
    @BindView(R.id.visited_city)
    TextView visited_city;
    @BindView(R.id.tourist_city)
    TextView tourist_city;
    @BindView(R.id.car_housing)
    TextView car_housing;
    @BindView(R.id.liveWithParent)
    TextView liveWithParent;
    @BindView(R.id.liveWithPerson)
    TextView liveWithPerson;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.friend_age)
    TextView friend_age;
    @BindView(R.id.friend_height)
    TextView friend_height;
    @BindView(R.id.friend_qualification)
    TextView friend_qualification;
    @BindView(R.id.friend_income)
    TextView friend_income;
    @BindView(R.id.friend_home)
    TextView friend_home;
    /**
     * Like prompt. It replaces bottomLayout when the page was opened with source 1 and the user is
     * not yet liked.
     */
    @BindView(R.id.like_pop)
    LinearLayout likePop;
    @BindView(R.id.like_pop_tip)
    AppCompatImageView likePopTip;

    /**
     * Built in initDialogs. A commit in sealUserDialog passes the sealed-user info on to
     * sealInfoDialog and shows it.
     */
    XQSealUserDialogFragment sealUserDialog;
    SealUserDialog sealInfoDialog;
    XQSealPointDialog sealPointDialog;

    /**
     * At most one gift or message dialog is open at a time, because each show method dismisses the
     * previous one before building a new one.
     */
    private Dialog dialog;
    LinearLayoutManager layoutManager;
    HorizontalListAdapter photoAdapter;
    /**
     * Kept so setupPhotoList can remove the old decoration first. Otherwise each rerun would stack
     * another left offset: two runs give 8dp instead of 4dp.
     */
    private SpacesItemDecoration photoSpacing;


    /**
     * Starts from the "isLiked" extra. showLikeResult sets it to true after a successful like.
     */
    private boolean liked;

    /**
     * Ids the viewer has blacklisted, taken from RsGetBlackList. It stays null until the first
     * successful reply.
     */
    private HashSet<String> blackList;
    SingRequest singRequest;

    /**
     * Asks the server to blacklist userIdText, the id of the loaded profile, which is null until
     * showMineUserInfo runs. The reply arrives as RsAddToBlackList.
     */
    final void addToBlackList() {
        Logger.debug(HomePageActivity.TAG, "AddToBlackList " + userIdText);
        singRequest.reqAddToBlackList(userIdText);
    }

    /**
     * Reverse of addToBlackList for the same id. The reply arrives as RsRemoveFromBlackList.
     */
    final void removeFromBlackList() {
        Logger.debug(HomePageActivity.TAG, "RemoveFromBlackList " + userIdText);
        singRequest.reqRemoveFromBlackList(userIdText);
    }

    /**
     * Fetches the viewer's own blacklist, keyed by the viewer's uid rather than the target's. The
     * reply arrives as RsGetBlackList.
     */
    private void requestBlackList() {
        Logger.debug(TAG, "getBlackList " + UserManager.getUid2());
        singRequest.reqGetBlackList(Long.toString(UserManager.getUid2()));
    }


    /**
     * Three states. Source 1 and not liked hides the bar and fades in the like tip. Source 1 and
     * liked shows the chat bar. Any other source shows the bar as chat for friends and as
     * send-gift for everyone else.
     */
    private void updateLikeState() {
        if (fromType == 1) {
            if (!liked) {
                bottomLayout.setVisibility(View.GONE);
                likePop.setVisibility(View.VISIBLE);
                // Both fades sit in one set. The tip fades in over 0–800 ms, stays fully visible
                // until 2000 ms, then fades out and is gone at 2800 ms.
                AnimationSet popAnim = new AnimationSet(true);
                AlphaAnimation alphaAnim1 = new AlphaAnimation(0, 1);
                alphaAnim1.setDuration(800);
                AlphaAnimation alphaAnim2 = new AlphaAnimation(1, 0);
                alphaAnim2.setStartOffset(2000);
                alphaAnim2.setDuration(800);
                popAnim.addAnimation(alphaAnim1);
                popAnim.addAnimation(alphaAnim2);
                likePopTip.startAnimation(popAnim);
                alphaAnim2.setAnimationListener(new LikePopAnimationListener(HomePageActivity.this));
            } else {
                likePop.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setBackgroundResource(R.mipmap.btn_home_private_chat);
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            // targetUserId must be a numeric string here, because Long.valueOf throws
            // NumberFormatException otherwise.
            if (FriendsManager.getInstance().isFriend(Long.valueOf(targetUserId))) {
                bottomLayout.setBackgroundResource(R.mipmap.btn_home_private_chat);
            } else {
                bottomLayout.setBackgroundResource(R.mipmap.btn_home_send_gift);
            }
        }
    }

    /**
     * Gives each photo thumbnail a left gap of `spacing` pixels and zero right and bottom. In the
     * horizontal strip this puts the gap before every item, the first one included.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = 0;
            outRect.bottom = 0;
            // The first item gets no top offset
            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            }
        }
    }

    /**
     * Banner pages are photo URL strings, so path is cast to String. A null path leaves the page's
     * image empty.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path != null) {
                ImageUtils.loadImage(context, (String) path, imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each banner page gets a Fresco SimpleDraweeView, which is an ImageView subclass.
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            return imageView;
        }
    }

    /**
     * Builds the horizontal thumbnail strip over the shared photos list. It runs on every
     * initLoadingHelper, so the layout manager and adapter are recreated each time.
     */
    private void setupPhotoList() {
        layoutManager = new LinearLayoutManager(HomePageActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoAdapter = new HorizontalListAdapter(HomePageActivity.this, photos);
        photo_recycler_view.setLayoutManager(layoutManager);
        photo_recycler_view.setAdapter(photoAdapter);
        if (photoSpacing != null) {
            photo_recycler_view.removeItemDecoration(photoSpacing);
        }
        // dp2px converts 4dp to pixels, for example 12px at density 3.
        photoSpacing = new SpacesItemDecoration(DensityUtils.dp2px(this, 4));
        photo_recycler_view.addItemDecoration(photoSpacing);
        photoAdapter.setOnHorizontalListItemClickLitener(new BannerItemClickListener(this));
    }

    /**
     * Recreated on every initLoadingHelper. The lambda reads sealInfoDialog only when a commit
     * happens, so assigning that dialog after registering the lambda still works.
     */
    private void initDialogs() {
        sealUserDialog = new XQSealUserDialogFragment();
        sealUserDialog.setOnSealUserCommitLinstener(sealUserInfoBean -> {
            if (sealInfoDialog != null) {
                sealInfoDialog.setSealInfo(sealUserInfoBean);
                sealInfoDialog.show();
            }
        });

        sealInfoDialog = new SealUserDialog(this);
        sealPointDialog = new XQSealPointDialog(this);
    }

    /**
     * The like result comes back through showLikeResult.
     */
    private void onLikePopClick() {
        presenter.loadLikeSomeone(targetUserId);
    }

    /**
     * Does nothing on the viewer's own profile. Source 1 always opens the conversation. Otherwise
     * friends get the conversation, while non-friends get the gift panel aimed at the target. Each
     * branch reports an action tag.
     */
    private void onChatOrGiftClick() {
        if (!targetUserId.equals(String.valueOf(UserManager.getUid2()))) {
            if (fromType == 1) {
                MessageUtil.startConversation(HomePageActivity.this, targetUserId, userInfo == null ? targetUserId : userInfo.nickName);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Profile_Chat", targetUserId, "", "", "", ""));
            } else {
                if (FriendsManager.getInstance().isFriend(Long.valueOf(targetUserId))) {
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Profile_Chat", targetUserId, "", "", "", ""));
                    // If the page was opened from the conversation screen, finishing returns there
                    // instead of stacking a second conversation.
                    if (ImConversationActivity.class.getName().equals(fromPage)) {
                        finish();
                    } else {
                        MessageUtil.startConversation(HomePageActivity.this, targetUserId, userInfo == null ? targetUserId : userInfo.nickName);
                    }
                } else {
                    // The gift panel is prepared, then given a recipient, then shown. Missing
                    // profile data falls back to the id as name, an empty photo and sexual 1.
                    roomGiftLayoutView.prepare(null, -2);
                    RoomUserInfo toUserInfo = new RoomUserInfo();
                    toUserInfo.userId = Long.parseLong(targetUserId);
                    toUserInfo.userNikeName = userInfo == null ? targetUserId : userInfo.nickName;
                    toUserInfo.userPhotoUrl = userInfo == null ? "" : userInfo.getHeadImgMid();
                    toUserInfo.sexual = userInfo == null ? 1 : userInfo.getSex();
                    roomGiftLayoutView.setSeleUser(toUserInfo);
                    roomGiftLayoutView.showGiftPanel();
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Profile_AddFriend", targetUserId, "", "", "", ""));
                }
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_layout;
    }


    /**
     * Stops the scroll view's animation and releases the gift panel. The null checks cover views
     * that were never bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scrollView != null) {
            scrollView.cancelAnimation();
        }
        if (this.roomGiftLayoutView != null) {
            this.roomGiftLayoutView.release();
        }
    }

    /**
     * Shows a success toast whenever the request succeeds, but marks the menu item only when the
     * state is also 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsAddToBlackList result) {
        Logger.debug(HomePageActivity.TAG, "RsAddToBlackList " + result.getState());
        if (result.isSuccess()) {
            ToastUtils.showLongToast(this, "已加入黑名单，您将不再接收他发送的任何消息");
            if (result.getState() == 0) {
                userActionPopup.setFollowed(true);
            }
        }
    }

    /**
     * Dispatches socket messages by command number. Command 7006 switches the bar to the chat
     * image when the message's ruserid is the viewer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventServerMsg(SingleLoginMsg message) {
        switch (message.getCmd()) {
            case 7006:
                RedtoneImTransmitRS_pb.RedtoneImTransmitRS redtoneImTransmitRS = (RedtoneImTransmitRS_pb.RedtoneImTransmitRS) message.getMessage();
                if (redtoneImTransmitRS.getRuserid() == UserManager.getUid2()) {
                    bottomLayout.setBackgroundResource(R.mipmap.btn_home_private_chat);
                }
                break;
            case 7008:

                // Only the topmost activity handles command 7008, so profile pages lower in the
                // stack ignore the ack.
                if (!ActivityStack.isTopActivity(getClass().getName())) {
                    return;
                }

                RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS useGiftAck = (RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS) message.getMessage();
                // Acks from sender 10010 only play the hidden gift's animation, and only when that
                // gift exists and the viewer is the receiver. For example, goodscount 3 queues
                // three animations. They skip all balance and message work.
                if (useGiftAck.getUserid() == 10010L) {//礼物svg显示
                    Gift hiddenGift = GiftManager.getInstance().getHiddenGift();
                    int goodsCount = useGiftAck.getGoodscount();
                    if (hiddenGift != null && useGiftAck.getRecvuserid() == UserManager.getUid2()) {
                        for (int i = 0; i < goodsCount; i++) {
                            showGiftSvga(useGiftAck, hiddenGift);
                        }
                    }
                    return;
                }
                // Result 0 means the send succeeded. It updates the balance for the viewer's own
                // sends, then continues only for the viewer's own gift to this page's target.
                if (useGiftAck.getResult() == 0) {
                    int goodsCount = useGiftAck.getGoodscount();
                    double currentCoin = useGiftAck.getBalance();
                    // A balance of -1 leaves the panel's coin value unchanged.
                    if (currentCoin != -1 && useGiftAck.getUserid() == UserManager.getUid2()) {
                        roomGiftLayoutView.setCoin(currentCoin);
                    }
                    if (useGiftAck.getUserid() != UserManager.getUid2() || useGiftAck.getRecvuserid() != Long.parseLong(targetUserId)) {
                        return;
                    }
                    if (XiangQinRoomManager.getInstance().isInvited(useGiftAck.getRecvuserid() + "")) {
                        XiangQinRoomManager.getInstance().addInvitedUser(useGiftAck.getRecvuserid() + "");
                    }
                    // For a confirmed gift to the target, this requests the target's guard
                    // balance, sends the IM gift message, adds a banner to mGiftShowContainer and
                    // notifies the panel.
                    AdminOperationManager.getInstance().requestGuardBalance(Long.parseLong(targetUserId));
                    MessageUtil.getInstance().sendGiftMessage(useGiftAck.getRecvuserid() + "", useGiftAck.getGoodsid(), goodsCount, false);
                    RoomUserInfo fromUserInfo = new RoomUserInfo();
                    fromUserInfo.userId = UserManager.getUid2();
                    fromUserInfo.userNikeName = UserManager.getUserName();
                    fromUserInfo.userPhotoUrl = UserManager.getBigAvatarUrl();
                    RoomUserInfo toUserInfo = new RoomUserInfo();
                    toUserInfo.userId = Long.parseLong(targetUserId);
                    toUserInfo.userNikeName = nickName.getText().toString();
                    // If the goods id is unknown locally, a placeholder gift with the ack's ids
                    // and the generic name 礼物 ("gift") keeps the banner working.
                    Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(useGiftAck.getGoodsid());
                    if (gift == null) {
                        gift = new Gift();
                        gift.giftId = "" + useGiftAck.getGoodsid();
                        gift.baseGoodId = "" + useGiftAck.getBasegoodsid();
                        gift.name = "礼物";
                    }
                    gift.sendNumber = useGiftAck.getGoodscount();
                    mGiftShowContainer.addGift(fromUserInfo, toUserInfo, gift, 0, System.currentTimeMillis());
                    // Type 1 gifts also play an animation. SvgaCache is initialised lazily before
                    // the path lookup.
                    if (gift.type == 1) {
                        if (SvgaCache.getInstance() == null) {
                            SvgaCache.init();
                        }
                        String svgaUrl = SvgaCache.getInstance().getSvgaPath(gift.giftId);
                        svgaViewer.enqueue(fromUserInfo.getUserId(), toUserInfo.getUserId(), svgaUrl, gift.svgaUrl);
                    }
                    roomGiftLayoutView.onGiftSent();
                } else if (useGiftAck.getResult() == 126) {
                    Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(useGiftAck.getGoodsid());
                    String giftName = gift != null ? gift.name : "礼物";
                    String content = "您的余额不足以赠“" + giftName + "x" + useGiftAck.getGoodscount() + "”";
                    showGiftDialog(content);
                } else {
                    // Any other result shows the server's describe text in a plain message dialog.
                    String tips = useGiftAck.getDescribe();
                    showMessageDialog(tips);
                }

                break;
            // Command 7024 replies to bag-gift use. Result 0 updates the bag count in the panel, 1
            // warns the quantity is too low, 3 and 5 report an expired gift, and other results are
            // ignored.
            case 7024:
                RedtoneLoginHall_pb.LoginHall_PackageRS loginHall_packageRS = (RedtoneLoginHall_pb.LoginHall_PackageRS) message.getMessage();
                int result = loginHall_packageRS.getIResult();
                switch (result) {
                    case 0:
                        roomGiftLayoutView.updatePackageGoodCount(loginHall_packageRS.getIGoodID(),
                                loginHall_packageRS.getIBagGoodCount());
                        break;
                    case 1: {
                        ToastUtils.showLongToast(
                                SingApplication.getInstance().getApplicationContext(),
                                "当前礼物数量不足");
                        break;
                    }
                    case 3:
                    case 5: {
                        ToastUtils.showLongToast(
                                SingApplication.getInstance().getApplicationContext(),
                                "赠送失败，礼物已过期");
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the server's total text as a toast, only on success and only when that text is
     * non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuspendUser(SuspendUser result) {
        if (result.isSuccess()) {
            String total = result.total;
            if (total != null) {
                ToastUtils.showLongToast(this, total);
            }
        }
    }


    /**
     * Rereads every extra and reruns initLoadingHelper, so this instance switches to the new
     * target. Missing extras give fromType 0, liked false and fromPage null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("XIE_onNewIntent", "onNewIntent");
        targetUserId = intent.getStringExtra("user_id");
        fromPage = intent.getStringExtra("from_page");
        fromType = intent.getIntExtra("from", 0);
        liked = intent.getBooleanExtra("isLiked", false);
        initLoadingHelper();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes every presenter callback drop its result until onResume, which reloads the profile
        // and balance.
        paused = true;
    }

    /**
     * Reloads the profile, balance and blacklist, but not partner preferences. On first start it
     * runs after initData, so the profile and balance are requested twice then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        presenter.loadMineUserInfo(targetUserId);
        presenter.loadUserRichs("diamond");
        requestBlackList();
    }

    @OnClick({
            R.id.copy,
            R.id.bottom_layout,
            R.id.back_img,
            R.id.like_pop,
            R.id.iv_guard_ranking,
            R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();

                break;
            case R.id.bottom_layout:
                onChatOrGiftClick();

                break;
            case R.id.like_pop:

                onLikePopClick();
                break;
            case R.id.copy:
                // Copies only after a profile has loaded, because the copied value is the numeric
                // id from the bean.
                if (userInfo != null) {
                    CommonUtils.copyToClipboard(this, String.valueOf(userInfo.userId));
                }
                break;
            case R.id.iv_guard_ranking:
                // Throttled so a double tap does not open the guardian page twice.
                if (!ClickThrottle.isRapidClick()) {
                    RoomNavigator.openGuardianPage(super.context, Long.parseLong(targetUserId), false);
                }
                break;
            case R.id.btn_right: {
                // On the viewer's own profile this button opens the edit screen. Otherwise it
                // drops the action popup below the button.
                if (UserManager.getUid2() == Long.valueOf(targetUserId)) {
                    EditUserInfoActivity.launch(this, 0);
                    return;
                }
                userActionPopup.showAsDropDown(mBtnRight);
            }
            break;
        }
    }

    private boolean paused = false;

    /**
     * Must run with a numeric targetUserId. The bottom frame is hidden on the viewer's own page.
     * Loads are requested before the popup exists, and the button icon switches between edit and
     * user actions.
     */
    public void initLoadingHelper() {
        roomGiftLayoutView.setVisibility(View.VISIBLE);
        roomGiftLayoutView.setVisibility(View.INVISIBLE);
        bottomFrameLayout.setVisibility(targetUserId.equals(String.valueOf(UserManager.getUid2())) ? View.GONE : View.VISIBLE);

        updateLikeState();

        imgBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));

        presenter.loadMineUserInfo(targetUserId);
        presenter.loadFriendFactor(targetUserId);
        presenter.loadUserRichs("diamond");

        if (UserManager.getUid2() == Long.valueOf(targetUserId)) {
            mBtnRight.setImageDrawable(getDrawable(R.drawable.ic_me_edit_info));
        } else {
            mBtnRight.setImageDrawable(getDrawable(R.drawable.seal_user_action_white));
        }

        initDialogs();
        userActionPopup = new MoreOperationPopup(this);
        userActionPopup.setOperationLister(operationListener);

        // setSelfMode is true only when the viewer is an administrator looking at someone else's
        // page.
        userActionPopup.setSelfMode(UserManager.isAdministrator() && UserManager.getUid2() != Long.parseLong(targetUserId));

        setupPhotoList();
    }

    /**
     * Makes the "account cancelled" toast appear at most once per instance. Both the profile and
     * preference callbacks can report a cancelled account.
     */
    private boolean cancelToastShown = false;

    private MoreOperationPopup.OperationLister operationListener = new HomePageOperationListener(this);

    /**
     * Builds the report menu with three items: avatar, nickname and declaration violations. Each
     * listener receives this activity, and the dialog returned by show4 is handed back.
     */
    public PopupMenuDialog createReportMenu() {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);

        builder.addItem("头像违规", new AvatarViolationMenuListener(this));
        builder.addItem("昵称违规", new NicknameViolationMenuListener(this));
        builder.addItem("交友宣言违规", new DeclarationViolationMenuListener(this));
        return builder.show4();
    }

    /**
     * Sets user_id and from_page, the caller's class name, but not "from". Pages opened this way
     * therefore have fromType 0 and use the friend/gift bar.
     */
    public static void start(Context context, String targetUserId) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("user_id", targetUserId);
        intent.putExtra("from_page", context.getClass().getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Numeric uid as a string. It is compared with the viewer's uid as text and parsed as a long
     * in several places.
     */
    private String targetUserId;
    /**
     * Set from the loaded profile and used by the blacklist calls. It is null before the first
     * profile arrives.
     */
    String userIdText;
    private String guardianId;
    /**
     * Caller class name, set only by start(). onChatOrGiftClick compares it with the conversation
     * screen.
     */
    private String fromPage;
    /**
     * The "from" extra, defaulting to 0. The value 1 enables the like-prompt flow.
     */
    private int fromType;

    /**
     * Inserts the big avatar at index 0 of the bean's faceList, then copies that list into photos.
     * Banner position i and thumbnail i therefore show the same image.
     */
    private void setupBanner(MineUserInfoBean userInfo) {
        photos.clear();
        if (userInfo.faceList == null) {
            userInfo.faceList = new ArrayList<String>();
        }
        userInfo.faceList.add(0, userInfo.getHeadImgBig());
        photos.addAll(userInfo.faceList);
        viewVisibilityHelper = new ViewArrayHelper();
        viewVisibilityHelper.addViews(new View[]{imgBanner});
        // The banner autoplays every 3000 ms.
        imgBanner.setBannerStyle(0);
        imgBanner.setImageLoader(new BannerImageLoader());
        imgBanner.setImages(photos);
        imgBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        imgBanner.isAutoPlay(true);
        imgBanner.setDelayTime(3000);
        imgBanner.setIndicatorGravity(6);
        imgBanner.start();
        imgBanner.setOnBannerListener(new PhotoBannerClickListener(this));

        // Keeps the highlighted thumbnail in step with the visible banner page.
        imgBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                photoAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Fills every field for an active account. Sex 1 shows the blue male badge and 2 the pink
     * female badge; other values leave the badge untouched. The badge text is the age from the
     * birthday, or empty.
     */
    private void bindUserInfo(MineUserInfoBean mineUserInfoBean) {
        setupBanner(mineUserInfoBean);
        ivGuardRanking.setVisibility(View.VISIBLE);
        if (mineUserInfoBean.getGuardianInfo() != null) {
            guardianId = mineUserInfoBean.getGuardianInfo().getGuardianId();
        }

        if (TextUtils.isEmpty(mineUserInfoBean.nickName)) {
            nickName.setText(String.valueOf(mineUserInfoBean.userId));
        } else {
            nickName.setText(mineUserInfoBean.nickName);
        }

        if (mineUserInfoBean.sex == 1) {
            sex.setVisibility(View.VISIBLE);
            Drawable sexDrawable = getDrawable(R.drawable.home_page_male);
            sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(), sexDrawable.getMinimumHeight());
            sex.setCompoundDrawables(sexDrawable, null, null, null);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#58C0FF"));
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(this, 9));
            sex.setBackground(gradientDrawable);
        } else if (mineUserInfoBean.sex == 2) {
            sex.setVisibility(View.VISIBLE);


            Drawable sexDrawable = getDrawable(R.drawable.home_page_female);
            sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(), sexDrawable.getMinimumHeight());
            sex.setCompoundDrawables(sexDrawable, null, null, null);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#FF67D8"));
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(this, 9));
            sex.setBackground(gradientDrawable);
        }
        String age = !TextUtils.isEmpty(mineUserInfoBean.birthday) ? UserInfoUtils.getAge(mineUserInfoBean.birthday) : "";
        sex.setText(age);
        if (!TextUtils.isEmpty(mineUserInfoBean.location)) {
            location.setVisibility(View.VISIBLE);
            location.setText(mineUserInfoBean.location);
        } else {
            location.setVisibility(View.GONE);
        }
        // The level badge reads "Lv" at 7dp followed by the number at 11dp, for example "Lv12" for
        // level 12.
        if (mineUserInfoBean.getUserLevel() > 0) {
            userLevel.setVisibility(View.VISIBLE);
            userLevel.setBackgroundResource(CommonUtils.getRankBadge(mineUserInfoBean.getUserLevel()));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            SpannableString spannableStringLv = new SpannableString("Lv");
            AbsoluteSizeSpan absoluteSizeSpanLv = new AbsoluteSizeSpan(7, true);
            spannableStringLv.setSpan(absoluteSizeSpanLv, 0, spannableStringLv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableStringLevel = new SpannableString(mineUserInfoBean.getUserLevel() + "");
            AbsoluteSizeSpan absoluteSizeSpanLevel = new AbsoluteSizeSpan(11, true);
            spannableStringLevel.setSpan(absoluteSizeSpanLevel, 0, spannableStringLevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(spannableStringLv).append(spannableStringLevel);
            userLevel.setText(spannableStringBuilder);
        } else {
            userLevel.setVisibility(View.GONE);
        }

        // The matchmaker icon shows only for levels 1 to 99. The icon depends on both the level
        // and the sex.
        if (mineUserInfoBean.getMatchmakerLevel() >
                0 && mineUserInfoBean.getMatchmakerLevel() < 100) {
            matchMaker.setVisibility(View.VISIBLE);
            matchMaker.setImageDrawable(getDrawable(CommonUtils.getLevelIcon(mineUserInfoBean.getMatchmakerLevel(), mineUserInfoBean.getSex())));
        } else {
            matchMaker.setVisibility(View.GONE);
        }

        // A video-auth status of "1" shows the video badge and leaves the real-name badge as it
        // was. Otherwise the real-name badge follows realNameAuthStatus == 1.
        if (!TextUtils.isEmpty(mineUserInfoBean.videoAuthStatus) && mineUserInfoBean.videoAuthStatus.equals("1")) {
            videoAuth.setVisibility(View.VISIBLE);
        } else {
            videoAuth.setVisibility(View.GONE);
            if (mineUserInfoBean.realNameAuthStatus == 1) {
                nameAuth.setVisibility(View.VISIBLE);
            } else {
                nameAuth.setVisibility(View.GONE);
            }
        }

        userId.setText("交心ID：" + mineUserInfoBean.userId);

        friendDesc.setText(TextUtils.isEmpty(mineUserInfoBean.declar) ? "我想找一个有缘的人" : mineUserInfoBean.declar);

        // Height shows 保密 ("private") for an empty value, the 请选择 ("please select") placeholder or
        // "0". Otherwise the unit is appended, so "170" becomes "170cm".
        if (TextUtils.isEmpty(mineUserInfoBean.stature) ||
                "请选择".equals(mineUserInfoBean.stature) ||
                "0".equals(mineUserInfoBean.stature)) {
            height.setText("保密");
        } else {
            height.setText(mineUserInfoBean.stature + "cm");
        }
        if (TextUtils.isEmpty(UserInfoUtils.getEducationText(mineUserInfoBean)) ||
                "请选择".equals(UserInfoUtils.getEducationText(mineUserInfoBean))) {
            qualification.setText("保密");
        } else {
            qualification.setText(UserInfoUtils.getEducationText(mineUserInfoBean));
        }
        if (TextUtils.isEmpty(UserInfoUtils.getIncomeText(mineUserInfoBean)) ||
                "请选择".equals(UserInfoUtils.getIncomeText(mineUserInfoBean))) {
            income.setText("保密");
        } else {
            income.setText(UserInfoUtils.getIncomeText(mineUserInfoBean));
        }


        // Vocation and home region arrive through callbacks. The final all-hidden check reads
        // whatever visibility those two views have when it runs.
        UserInfoUtils.loadVocationName(this, mineUserInfoBean.career, null, new VocationResultCallback(this));
        String marriageDesc = UserInfoUtils.getMarriageText(mineUserInfoBean);
        if (marriageDesc.equals("请选择")) {
            marriageText.setVisibility(View.GONE);
        } else {
            marriageText.setVisibility(View.VISIBLE);
            setLabelText(marriageText, "婚姻状况: ", marriageDesc);
        }
        UserInfoUtils.loadRegionName(this, mineUserInfoBean.homeProvince, null, new HomeStateResultCallback(this));
        // City fields hold comma-separated codes. For example, "a,b" splits into two codes, which
        // CityUtils.joinCityNames turns into one display string.
        if (TextUtils.isEmpty(mineUserInfoBean.getVisitedCitiesCode())) {
            visited_city.setVisibility(View.GONE);
        } else {
            visited_city.setVisibility(View.VISIBLE);
            String[] visitedCitiesCodes = mineUserInfoBean.getVisitedCitiesCode().split(",");
            setLabelText(visited_city, "曾去过的城市: ", CityUtils.joinCityNames(visitedCitiesCodes));
        }

        if (TextUtils.isEmpty(mineUserInfoBean.getFavoritCitisCode())) {
            favorit_city.setVisibility(View.GONE);
        } else {
            favorit_city.setVisibility(View.VISIBLE);
            String[] visitedCitiesCodes = mineUserInfoBean.getFavoritCitisCode().split(",");
            setLabelText(favorit_city, "最喜欢的城市: ", CityUtils.joinCityNames(visitedCitiesCodes));
        }

        if (TextUtils.isEmpty(mineUserInfoBean.getResidenceCitisCode())) {
            residence_city.setVisibility(View.GONE);
        } else {
            residence_city.setVisibility(View.VISIBLE);
            String[] visitedCitiesCodes = mineUserInfoBean.getResidenceCitisCode().split(",");
            setLabelText(residence_city, "最想居住的城市: ", CityUtils.joinCityNames(visitedCitiesCodes));
        }

        if (TextUtils.isEmpty(mineUserInfoBean.getTouristCitisCode())) {
            tourist_city.setVisibility(View.GONE);
        } else {
            tourist_city.setVisibility(View.VISIBLE);
            String[] visitedCitiesCodes = mineUserInfoBean.getTouristCitisCode().split(",");
            setLabelText(tourist_city, "想去旅游的城市: ", CityUtils.joinCityNames(visitedCitiesCodes));
        }

        String cars = UserInfoUtils.getHouseCarDesc(mineUserInfoBean);
        if ("请选择".equals(cars)) {
            car_housing.setVisibility(View.GONE);
        } else {
            car_housing.setVisibility(View.VISIBLE);
            setLabelText(car_housing, "房车情况: ", cars);
        }

        String liveText = UserInfoUtils.getLiveText(mineUserInfoBean);
        if ("请选择".equals(liveText)) {
            liveWithParent.setVisibility(View.GONE);
        } else {
            liveWithParent.setVisibility(View.VISIBLE);
            setLabelText(liveWithParent, "与父母同住意愿: ", liveText);
        }
        String cohabt = UserInfoUtils.getCohabitText(mineUserInfoBean);
        if ("请选择".equals(cohabt)) {
            liveWithPerson.setVisibility(View.GONE);
        } else {
            liveWithPerson.setVisibility(View.VISIBLE);
            setLabelText(liveWithPerson, "婚前同居意愿: ", cohabt);
        }

        // "全部保密" ("all private") appears only when every detail row is GONE. setLabelText hides
        // no_data_tv again whenever any row receives text.
        if (vocation.getVisibility() == View.GONE &&
                marriageText.getVisibility() == View.GONE &&
                homeState.getVisibility() == View.GONE &&
                visited_city.getVisibility() == View.GONE &&
                favorit_city.getVisibility() == View.GONE &&
                residence_city.getVisibility() == View.GONE &&
                tourist_city.getVisibility() == View.GONE &&
                car_housing.getVisibility() == View.GONE &&
                liveWithParent.getVisibility() == View.GONE &&
                liveWithPerson.getVisibility() == View.GONE) {
            no_data_tv.setVisibility(View.VISIBLE);
            no_data_tv.setText("全部保密");
        }


    }




    /**
     * Profile for a cancelled account. The banner is still built, the name is shown or replaced by
     * 匿名 ("anonymous"), the id and copy are hidden, and every detail and preference row is
     * replaced by fixed defaults.
     */
    private void bindCancelledUser(MineUserInfoBean mineUserInfoBean) {
        if (!cancelToastShown) {
            ToastUtils.showToast(this, "该用户已注销");
            cancelToastShown = true;
        }
        setupBanner(mineUserInfoBean);
        ivGuardRanking.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mineUserInfoBean.nickName)) {
            nickName.setText(mineUserInfoBean.nickName);
        } else {
            nickName.setText("匿名");
        }
        userId.setVisibility(View.GONE);
        copy.setVisibility(View.GONE);

        friendDesc.setText("我想找一个有缘的人");
        height.setText("保密");
        qualification.setText("保密");
        income.setText("保密");
        no_data_tv.setVisibility(View.VISIBLE);
        no_data_tv.setText("全部保密");
        vocation.setVisibility(View.GONE);
        marriageText.setVisibility(View.GONE);
        homeState.setVisibility(View.GONE);
        visited_city.setVisibility(View.GONE);
        favorit_city.setVisibility(View.GONE);
        residence_city.setVisibility(View.GONE);
        tourist_city.setVisibility(View.GONE);
        car_housing.setVisibility(View.GONE);
        liveWithParent.setVisibility(View.GONE);
        liveWithPerson.setVisibility(View.GONE);
        friend_age.setVisibility(View.GONE);
        friend_height.setVisibility(View.GONE);
        friend_income.setVisibility(View.GONE);
        friend_qualification.setVisibility(View.GONE);
        friend_home.setVisibility(View.GONE);
        friend_no_data_tv.setVisibility(View.VISIBLE);
        friend_no_data_tv.setText("只看缘分，不论条件");
    }

    /**
     * Stores the bean and its id text. If the blacklist arrived first, it marks the popup now, and
     * RsGetBlackList covers the other arrival order. Then it picks the cancelled or normal binder.
     */
    @Override
    public void showMineUserInfo(MineUserInfoBean mineUserInfoBean) {
        if (paused) {
            return;
        }
        userInfo = mineUserInfoBean;
        userIdText = String.valueOf(userInfo.userId);
        if (blackList != null && blackList.contains(userIdText)) {
            userActionPopup.setFollowed(true);
        }
        if (mineUserInfoBean.accountStatus == 1) {   //用户注销
            bindCancelledUser(mineUserInfoBean);
        } else {
            bindUserInfo(mineUserInfoBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsGetBlackList result) {
        Logger.debug(HomePageActivity.TAG, "RsGetBlackList " + result.getState());
        if (result.isSuccess() && result.getState() == 0) {
            blackList = result.getBlackList();
            // When user info has not loaded yet, userIdText is still null here and
            // showMineUserInfo repeats the lookup once it arrives.
            if (blackList.contains(userIdText)) {
                userActionPopup.setFollowed(true);
            }
        }
    }


    /**
     * Sets "from" and "isLiked" but no from_page. fromPage stays null, so the
     * finish-to-conversation branch never applies to these pages.
     */
    public static void startWithSource(Context context, String userId, int from, boolean isLiked) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("from", from);
        intent.putExtra("isLiked", isLiked);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsRemoveFromBlackList result) {
        Logger.debug(HomePageActivity.TAG, "RsRemoveFromBlackList " + result.getState());
        if (result.isSuccess()) {
            ToastUtils.showLongToast(this, "您已将用户移出黑名单，快去聊几句吧");
            if (result.getState() == 0) {
                userActionPopup.setFollowed(false);
            }
        }
    }


    /**
     * Sets the white status bar where the OS allows it and creates singRequest, which
     * requestBlackList in onResume uses. Then it reads the extras and runs initLoadingHelper.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (OSUtil.canChangeStatusBar()) {
            StatusBarUtil.setStatusBar(this, true, R.color.white);
        }
        singRequest = new SingRequest();
        targetUserId = getIntent().getStringExtra("user_id");
        fromPage = getIntent().getStringExtra("from_page");
        fromType = getIntent().getIntExtra("from", 0);
        liked = getIntent().getBooleanExtra("isLiked", false);
        initLoadingHelper();
    }

    /**
     * Shows the label in the view's own colour and the value in #282828. For example, "身高: " is 4
     * characters and "170cm" 5, so the span covers 4 to 9. Every call also hides no_data_tv,
     * including calls for preference rows.
     */
    public void setLabelText(TextView textView, String label, String text) {
        no_data_tv.setVisibility(View.GONE);
        String target = label + text;
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        ForegroundColorSpan span = new ForegroundColorSpan(ColorUtils.parseColor("#282828"));
        builder.setSpan(span, label.length(), target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Ignores a null bean. A cancelled account hides all preference rows. Otherwise each row is
     * shown only when its value maps to real text, and the fallback message appears when all rows
     * end up hidden.
     */
    @Override
    public void showFriendFractor(FriendFractorBean friendFractorBean) {
        if (paused) {
            return;
        }
        if (friendFractorBean != null) {
            if (friendFractorBean.accountStatus == 1) { //用户注销
                friend_age.setVisibility(View.GONE);
                friend_height.setVisibility(View.GONE);
                friend_income.setVisibility(View.GONE);
                friend_qualification.setVisibility(View.GONE);
                friend_home.setVisibility(View.GONE);
                friend_no_data_tv.setVisibility(View.VISIBLE);
                friend_no_data_tv.setText("只看缘分，不论条件");
                if (!cancelToastShown) {
                    ToastUtils.showToast(this, "该用户已注销");
                    cancelToastShown = true;
                }
            } else {

                if (!TextUtils.isEmpty(friendFractorBean.age)) {
                    friend_age.setVisibility(View.VISIBLE);
                    // A range with equal ends collapses, so "25-25" shows "25岁" while "20-30"
                    // shows "20-30岁". Height ranges follow the same rule with "cm".
                    String[] ages = friendFractorBean.age.split("-");
                    if (ages.length >= 2 && ages[0].equals(ages[1])) {
                        setLabelText(friend_age, "年龄: ", ages[0] + "岁");
                    } else {
                        setLabelText(friend_age, "年龄: ", friendFractorBean.age + "岁");
                    }
                } else {
                    friend_age.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(friendFractorBean.stature) || "0".equals(friendFractorBean.stature)) {
                    friend_height.setVisibility(View.GONE);
                } else {
                    friend_height.setVisibility(View.VISIBLE);

                    String[] heights = friendFractorBean.stature.split("-");
                    if (heights.length >= 2 && heights[0].equals(heights[1])) {
                        setLabelText(friend_height, "身高: ", heights[0] + "cm");
                    } else {
                        setLabelText(friend_height, "身高: ", friendFractorBean.stature + "cm");
                    }
                }
                if (TextUtils.isEmpty(friendFractorBean.education)) {
                    friend_qualification.setVisibility(View.GONE);
                } else {
                    // The preference code is wrapped in a temporary UserInfoBean so the profile's
                    // education lookup, and below the income lookup, can be reused.
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.education = friendFractorBean.education;
                    String educationName = UserInfoUtils.getEducationText(userInfoBean);
                    if (TextUtils.isEmpty(educationName) || "请选择".equals(educationName)) {
                        friend_qualification.setVisibility(View.GONE);
                    } else {
                        friend_qualification.setVisibility(View.VISIBLE);
                        setLabelText(friend_qualification, "学历: ", educationName);
                    }

                }
                if (TextUtils.isEmpty(friendFractorBean.income)) {
                    friend_income.setVisibility(View.GONE);
                } else {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.income = friendFractorBean.income;
                    String incomeName = UserInfoUtils.getIncomeText(userInfoBean);
                    if (TextUtils.isEmpty(incomeName) || "请选择".equals(incomeName)) {
                        friend_income.setVisibility(View.GONE);
                    } else {
                        friend_income.setVisibility(View.VISIBLE);
                        setLabelText(friend_income, "月收入: ", incomeName);
                    }

                }
                if (TextUtils.isEmpty(friendFractorBean.province)) {
                    friend_home.setVisibility(View.GONE);
                } else {

                    // The hometown row is filled by HometownResultCallback. The all-hidden check
                    // below sees friend_home's visibility only as it is at that moment.
                    UserInfoUtils.loadRegionName(this, friendFractorBean.province, null, new HometownResultCallback(this));

                }
                if (friend_age.getVisibility() == View.GONE
                        && friend_height.getVisibility() == View.GONE
                        && friend_qualification.getVisibility() == View.GONE
                        && friend_income.getVisibility() == View.GONE
                        && friend_home.getVisibility() == View.GONE) {
                    friend_no_data_tv.setVisibility(View.VISIBLE);
                    friend_no_data_tv.setText("只看缘分，不论条件");
                }
            }
        }
    }


    /**
     * Builds the gift-sending prompt with a recharge (充红钻) button handled by
     * ConfirmDialogClickListener and a plain cancel button.
     */
    public void showGiftDialog(String content) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = CommonUtils.buildDialog(this,
                "送礼提示",
                content,
                "充红钻", "取消",
                new ConfirmDialogClickListener(this), null, true);
    }

    /**
     * Only type 1 gifts animate. The sender and receiver come from the ack itself rather than from
     * the viewer and target.
     */
    private void showGiftSvga(RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS useGiftAck, Gift gift) {
        if (gift.type == 1) {
            if (SvgaCache.getInstance() == null) {
                SvgaCache.init();
            }
            String svgaUrl = SvgaCache.getInstance().getSvgaPath(gift.giftId);
            svgaViewer.enqueue(useGiftAck.getUserid(), useGiftAck.getRecvuserid(), svgaUrl, gift.svgaUrl);
        }
    }

    @Override
    public void showUserRiches(UserRichsBean userRichsBean) {
        if (paused) {
            return;
        }
        // Balance requested with the key "diamond" and shown in the gift panel.
        roomGiftLayoutView.setCoin(userRichsBean.diamond);
    }

    @Override
    public void showLikeResult(LikeSomeoneBean likeSomeoneBean) {
        if (paused) {
            return;
        }
        EventBusHelper.getInstance().post(new LikeEventBean(likeSomeoneBean));
        onChatOrGiftClick();
        liked = true;
        updateLikeState();
    }

    /**
     * Single-button dialog: an empty negative text and a confirm button handled by
     * CancelDialogClickListener.
     */
    public void showMessageDialog(String content) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = CommonUtils.buildDialog(this,
                "提示",
                content,
                "确定", "",
                new CancelDialogClickListener(this), null, true);
    }


    @BindView(R.id.gift_show_container)
    GiftShowContainer mGiftShowContainer;

    @BindView(R.id.roomGiftLayoutView)
    RoomGiftLayoutView roomGiftLayoutView;

    /**
     * Queues gift animations keyed by sender id, receiver id and asset path.
     */
    @BindView(R.id.svga_tab)
    SVGAViewer svgaViewer;

    /**
     * Icon set in initLoadingHelper: an edit icon on the viewer's own page, a user-actions icon
     * elsewhere.
     */
    @BindView(R.id.btnRight)
    ImageButton mBtnRight;
}
