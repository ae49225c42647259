/*
 * Shows a swipeable stack of user cards that lets the viewer enter a card's room, skip to the next
 * card, or close the guide. showGuide stores the user list, labels the like button by mode,
 * rebuilds the cards and reports a visit. refreshCards and the button handlers read users, so
 * showGuide must be called first. currentIndex follows the top card through both dislike presses
 * and swipe dismissals. Entering a room, from a card tap or the like button, sends a room-info
 * query through HallServer, writes static fields on SingApplication and UserManager, plays the
 * slide-out animation and reports the click.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beyondsw.lib.widget.StackCardsView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.adapter.CardStackAdapter;
import com.solnovik.ktv.bean.BaseCardItem;
import com.solnovik.ktv.bean.ImageCardItem;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RsGuideBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.HallServer;

import app.event.EventBusHelper;

import app.util.Logger;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;

import java.util.ArrayList;
import java.util.List;

public class NewUserGuideView extends RelativeLayout implements StackCardsView.OnCardSwipedListener {

    /**
     * Index into users of the card the buttons act on. The dislike button and a swipe both
     * advance it past the removed top card.
     */
    int currentIndex ;
    private CardStackAdapter cardAdapter;
    /**
     * A reused buffer: refreshCards clears it and refills it from users before passing it to the
     * adapter.
     */
    List<BaseCardItem> cardItems = new ArrayList<>();
    @BindView(R.id.card_stack_view)
    StackCardsView mCardsView;
    @BindView(R.id.close_tv)
    TextView close_tv;
    @BindView(R.id.dis_like_tv)
    TextView dis_like_tv;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.guide_title)
    TextView guide_title;

    private OnCallback callback;

    int guideMode;
    /**
     * Set by IToast.showToast. While it is true, dislike presses at the last card show no further
     * toast.
     */
    boolean toastShown;
    public NewUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    /**
     * Registers with the event bus, inflates and binds the layout, scales the margins, and
     * attaches the adapter and swipe listener. onDetachedFromWindow undoes the bus and listener
     * registrations.
     */
    private void initView() {
        EventBusHelper.getInstance().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_guide_layout, this, true);
        ButterKnife.bind(this);
        setClickable(true);
        // The scale base comes from DensityUtils.getScreenHeight, and margins are design values on
        // a 1920 reference. For example, at 1080 the title margin is 84/1920*1080 = 47.25 before
        // dip2px. A zero result skips scaling and keeps the layout's margins.
        float width = DensityUtils.getScreenHeight(getContext());
        if (width != 0) {
            ((RelativeLayout.LayoutParams) (close_tv.getLayoutParams())).topMargin = DensityUtils.dip2px(getContext(), 32 / 1920f * width);
            ((RelativeLayout.LayoutParams) (guide_title.getLayoutParams())).topMargin = DensityUtils.dip2px(getContext(), 84 / 1920f * width);
            // Above 1920 the button margins take a fixed 408 instead of the 388/1920 share. For
            // example, at 1920 they are 388, and at 2560 they are 408.
            if(width > 1920){
                ((RelativeLayout.LayoutParams) (dis_like_tv.getLayoutParams())).topMargin = DensityUtils.dip2px(getContext(),  408);
                ((RelativeLayout.LayoutParams) (like_tv.getLayoutParams())).topMargin = DensityUtils.dip2px(getContext(),  408);
            }else {
                ((RelativeLayout.LayoutParams) (dis_like_tv.getLayoutParams())).topMargin = DensityUtils.dip2px(getContext(), 388 / 1920f * width);
                ((RelativeLayout.LayoutParams) (like_tv.getLayoutParams())).topMargin = DensityUtils.dip2px(getContext(), 388 / 1920f * width);
            }

        }
        // Without this, swipe dismissals would not reach onCardDismiss and the index would fall
        // out of step.
        mCardsView.addOnCardSwipedListener(this);

        cardAdapter = new CardStackAdapter();
        mCardsView.setAdapter(cardAdapter);
        mCardsView.onInterceptTouchEvent(null);

        currentIndex = 0;

        Logger.log("guide", "onCreateView");

    }

    /**
     * The users shown as cards, in stack order. Assigned only by showGuide and indexed by
     * currentIndex.
     */
    List<RsGuideBean.UserBean> users;
    public void showGuide(List<RsGuideBean.UserBean> userBeans, int mode) {
        users = userBeans;
        guideMode = mode;
        // A mode of 1 selects the first like-button label, and any other mode selects the second.
        if (mode == 1) {
            like_tv.setText("进房撩TA");
        } else {
            like_tv.setText("围观一下");
        }
        refreshCards();
        setVisibility(VISIBLE);
        // The visit report names the first three users, so it is sent only when at least three are
        // present.
        if(userBeans != null && userBeans.size() >= 3){

            ReportActionBean actionBean = new ReportActionBean(UserManager.getUserName(),
                    "guide-visit",
                    users.get(0).guestId + "", users.get(0).guestNickName + "",
                    users.get(1).guestId + "", users.get(1).guestNickName + "",
                    users.get(2).guestId + "", users.get(2).guestNickName + "",
                    "");
            RoomReportManager.getInstance().reportAction(actionBean);
        }
    }

    /**
     * Builds one ImageCardItem per user, in list order, and hands the list to the adapter. Each
     * card's listener captures its own userBean, so tapping a card enters that card's room
     * whatever currentIndex holds.
     */
    public void refreshCards() {
        Logger.log("guide", "setData");
        cardItems.clear();
        for (int i = 0; i < users.size(); i++) {
            RsGuideBean.UserBean userBean = users.get(i);
            ImageCardItem cardItem = new ImageCardItem(getContext(),userBean);
            cardItem.dismissDir = 0;
            cardItem.fastDismissAllowed = true;
            cardItem.setOnCardClickLister(new ImageCardItem.OnCardClickLister() {
                @Override
                public void onClick(long roomId, long guestId) {

                    // A tap that ClickThrottle reports as too soon after the previous one is
                    // dropped, so rapid taps don't send duplicate room queries.
                    if(ClickThrottle.isRapidClick()){
                        return;
                    }

                    SuPeiManager.getInstance().init(getContext());
                    SuPeiManager.getInstance().scheduleFirstIn();
                    SuPeiManager.getInstance().scheduleOutRoom();

                    // Queries the card's room by roomId with the current HallServer session key,
                    // sent as command 5021.
                    RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
                    builder.setQueryid(userBean.roomId);
                    builder.setSessionkey(HallServer.getInstance().getSessionKey());
                    builder.setQuerytype(2);
                    builder.setFromType(2);
                    HallServer.getInstance().sendPack((short) 5021, builder.build());
                    // Stores the source string, room id and guest id in static fields, where they
                    // outlive this view.
                    SingApplication.userId = "新用户引导";
                    SingApplication.startTime = userBean.roomId;
                    UserManager.timestamp = userBean.guestId;
                    playExitAnimation();

                    // The third flag is one of two strings, chosen by whether the user's
                    // coverImage is empty.
                    ReportActionBean actionBean = new ReportActionBean(UserManager.getUserName(),
                            "room_click",
                            userBean.guestId +"", userBean.roomId+"", (TextUtils.isEmpty(userBean.coverImage)?"是":"否"),"","");
                    RoomReportManager.getInstance().reportAction(actionBean);
                }
            });
            cardItems.add(cardItem);
        }
        cardAdapter.addItems(cardItems);
        Logger.log("guide", "setData" + cardItems.size());
    }

    @Override
    public void onCardScrolled(View view, float progress, int direction) {

    }

    @Override
    public void onCardDismiss(int direction) {
        // The stack has removed its top card, so adapter item 0 goes too. The index is then
        // recomputed from what is left: 5 users with 3 cards remaining gives index 2.
        cardAdapter.removeItem(0);
        currentIndex = users.size() - cardAdapter.getCount();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Removes the swipe listener and event-bus registration that initView added, so a detached
        // view no longer receives events.
        super.onDetachedFromWindow();
        mCardsView.removeOnCardSwipedListener(this);
        EventBusHelper.getInstance().unregister(this);
        attachState = 0;
    }

    public void playExitAnimation() {
        // Slides the view down by its own full height over 200 ms. GuideHideListener receives the
        // animation's callbacks.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new GuideHideListener(this));
        startAnimation(animation);
    }
    private volatile int attachState ;

    @OnClick({R.id.dis_like_tv, R.id.like_tv, R.id.close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_tv:
                // The throttle is keyed by view id, so close and like are throttled separately.
                // Dislike has no throttle.
                if(ClickThrottle.isRapidClick(view.getId())){
                    return;
                }
                // Reports how far through the cards the user got before closing.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                        "home_click",currentIndex+""));
                playExitAnimation();
                if (callback != null) {
                    callback.onClose();
                }
                break;
            case R.id.dis_like_tv:
                Logger.log("guide", "mAdapter.getCount()" + cardAdapter.getCount());

                // With 4 users, indices 0 to 2 advance. At index 3, the last card, there is
                // nothing to skip to, so a toast is shown instead. toastShown suppresses repeats
                // once it is set.
                if (currentIndex >= users.size() - 1) {
                    if (toastShown) return;
                    new IToast().showToast("您的口味好挑哦");
                } else {
                    // Reports the card being skipped before the index moves past it.
                    RsGuideBean.UserBean userBean = users.get(currentIndex);
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                            "next_click",
                            userBean.guestId +"", (TextUtils.isEmpty(userBean.coverImage)?"是":"否")));
                    int nextIndex = currentIndex + 1;
                    mCardsView.removeCover(1);
                    currentIndex = nextIndex;
                }
                break;
            case R.id.like_tv:
                if(ClickThrottle.isRapidClick(view.getId()) ){
                    return;
                }
                // Only an index past the end stops the like. At the last card the like still
                // enters that room.
                if(currentIndex > users.size() - 1){
                    break;
                }
                SuPeiManager.getInstance().init(getContext());
                SuPeiManager.getInstance().scheduleFirstIn();
                SuPeiManager.getInstance().scheduleOutRoom();

                // Unlike a card tap, the like button enters the room of the card at currentIndex.
                RsGuideBean.UserBean userBean = users.get(currentIndex);
                RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
                builder.setQueryid(userBean.roomId);
                builder.setSessionkey(HallServer.getInstance().getSessionKey());
                builder.setQuerytype(2);
                builder.setFromType(2);
                HallServer.getInstance().sendPack((short) 5021, builder.build());
                SingApplication.userId = "新用户引导";
                SingApplication.startTime = userBean.roomId;
                UserManager.timestamp = userBean.guestId;
                playExitAnimation();
                ReportActionBean actionBean = new ReportActionBean(UserManager.getUserName(),
                        "room_click",
                        userBean.guestId +"", userBean.roomId+"", (TextUtils.isEmpty(userBean.coverImage)?"是":"否"),"","");
                RoomReportManager.getInstance().reportAction(actionBean);

                break;
            default:
                break;
        }
    }

    /**
     * Only the close button notifies this callback. Entering a room does not.
     */
    public void setOnCallback(OnCallback callback) {
        this.callback = callback;
    }

    public interface OnCallback {
        void onClose();
    }

    /**
     * Shows a custom long toast horizontally centred near the top, offset 74*4 dp down. It then
     * sets toastShown and schedules a ToastResetTask one second later on a Handler bound to the
     * calling thread's looper.
     */
    public class IToast {
        final NewUserGuideView owner = NewUserGuideView.this;

        public void showToast(String text) {

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated with no parent because the view is handed to Toast.setView rather than
            // added to a layout.
            View view = layoutInflater.inflate(R.layout.toast_center_black_layout, null);
            ((TextView) view.findViewById(R.id.tv)).setText(text);
            Toast toast = new Toast(getContext());
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dip2px(getContext(),74 * 4));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();

            toastShown = true;
            new Handler().postDelayed(new ToastResetTask(this) , 1000);
        }
    }
}
