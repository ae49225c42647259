/*
 * Slides a match notice down from above, showing the avatar and name of the other party or of a
 * matchmaker, and lets the user dismiss it or go to the match's room. setData stores an
 * RsSpeedDating, fills the views and calls animatePanel(true). That call slides the panel in,
 * posts RoomSupeiLogic(4) and schedules hideRunnable for 20 seconds later. Cancel and visit arrive
 * from the two buttons or as RoomSupeiLogic events of type 1 and 2. Each of these paths reports
 * the action, slides the panel out with a RoomSupeiLogic(3) post, clears SuPeiManager's in-room
 * state and tells the listener. visitClicked lets the visit path run once per setData.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;
import app.util.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XqSupeiView extends RelativeLayout implements View.OnClickListener {
    SimpleDraweeView avatarView;
    TextView nameView;
    TextView cancelButton;
    TextView visitButton;

    /**
     * Created with the constructing thread's looper. In this class only hideRunnable is posted to
     * it, and animatePanel clears it on every call.
     */
    Handler handler = new Handler();

    /**
     * Set by every setData call, even one whose data is null; while it is null, animatePanel does
     * nothing except clear the handler.
     */
    Activity activity;

    /**
     * Assigned only by setData with non-null data. The cancel and visit paths call getData() on
     * it, so they require setData to have run first.
     */
    RsSpeedDating speedDating;
    OnXqSupeiListener listener;
    /**
     * Blocks a second visit for the same match, whether from the button or from a type-2 event;
     * only setData clears it.
     */
    private boolean visitClicked = false;

    public XqSupeiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Registered at construction and again on reattach, unregistered in onDetachedFromWindow.
        EventBusHelper.getInstance().register(this);

        // Inflating with attachToRoot true adds the layout's children under this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_suipei_dialog, this, true);

        avatarView = (SimpleDraweeView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        visitButton = (TextView) findViewById(R.id.btn_visit);

        cancelButton.setOnClickListener(this);
        visitButton.setOnClickListener(this);
        // The panel also takes its own clicks. They land in onClick's default branch, so taps
        // elsewhere on the panel are consumed without any action.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel has no throttle or visitClicked guard. The report carries the user name,
                // the room id as text, the female and male ids, the top activity's class name and
                // an empty last field.
                RsSpeedDating.Data data = speedDating.getData();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                                                                  "FastMatchCancel",
                                                                                  data.getRoomId() + "",
                                                                                  data.getFemaleId(),
                                                                                  data.getMaleId(),
                                                                                  ActivityStack.getTopActivity().getClass().getSimpleName(),
                                                                                  ""));
                animatePanel(false);
                SuPeiManager.getInstance().setInRoomState(false);
                if (listener != null) {
                    listener.onCancelled();
                }
                break;
            case R.id.btn_visit:
                // The throttle is checked first, so a rapid repeat returns before visitClicked is
                // read.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (XqSupeiView.this.visitClicked) {
                    return;
                }
                // Set before reporting and navigating, so a later button tap or type-2 event for
                // this match returns early.
                XqSupeiView.this.visitClicked = true;

                RsSpeedDating.Data data1 = speedDating.getData();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                                                                  "FastMatchVisit",
                                                                                  data1.getRoomId() + "",
                                                                                  data1.getFemaleId(),
                                                                                  data1.getMaleId(),
                                                                                  ActivityStack.getTopActivity().getClass().getSimpleName(),
                                                                                  ""));
                SingApplication.userId = "速配弹窗";
                SingApplication.startTime = data1.getRoomId();
                RoomNavigator.enterRoom(getContext(), data1.getRoomId(), data1.getCasIp(), data1.getCasPort(), 0, data1.getRoomType(), data1.getRoomUrl());
                EventBusHelper.getInstance().post(new RoomLogicEvent.KtvRoomClose());
                animatePanel(false);
                SuPeiManager.getInstance().setInRoomState(false);
                if (listener != null) {
                    listener.onRoomEntered();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration in onAttachedToWindow, so the bus stops delivering to, and
        // holding, a detached view.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBusHelper.getInstance().register(this);
    }

    /**
     * EventBus delivers on the main thread, so the view and animation calls below run on the
     * thread Android requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSupeiLogic(RoomLogicEvent.RoomSupeiLogic logic) {
        // Only types 1 and 2 act here. The types 4 and 3 that this view posts itself in
        // animatePanel also reach this method while it is registered, and they match no case.
        switch (logic.type) {
            case 1: {
                RsSpeedDating.Data data = speedDating.getData();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                                                                  "FastMatchCancel",
                                                                                  data.getRoomId() + "",
                                                                                  data.getFemaleId(),
                                                                                  data.getMaleId(),
                                                                                  ActivityStack.getTopActivity().getClass().getSimpleName(),
                                                                                  ""));
                animatePanel(false);
                SuPeiManager.getInstance().setInRoomState(false);
                if (listener != null) {
                    listener.onCancelled();
                }
                break;
            }
            case 2: {
                // Unlike the visit button, this path skips ClickThrottle and relies on
                // visitClicked alone.
                if (XqSupeiView.this.visitClicked) {
                    return;
                }
                XqSupeiView.this.visitClicked = true;
                RsSpeedDating.Data data1 = speedDating.getData();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                                                                  "FastMatchVisit",
                                                                                  data1.getRoomId() + "",
                                                                                  data1.getFemaleId(),
                                                                                  data1.getMaleId(),
                                                                                  ActivityStack.getTopActivity().getClass().getSimpleName(),
                                                                                  ""));
                SingApplication.userId = "速配弹窗";
                SingApplication.startTime = data1.getRoomId();
                RoomNavigator.enterRoom(getContext(), data1.getRoomId(), data1.getCasIp(), data1.getCasPort(), 0, data1.getRoomType(), data1.getRoomUrl());
                EventBusHelper.getInstance().post(new RoomLogicEvent.KtvRoomClose());
                animatePanel(false);
                SuPeiManager.getInstance().setInRoomState(false);
                if (listener != null) {
                    listener.onRoomEntered();
                }
                break;
            }
        }
    }

    public void setOnXqSupeiListener(OnXqSupeiListener l) {
        this.listener = l;
    }

    public void setData(Activity act, RsSpeedDating speedDating) {
        // Stored before the null check, so an empty response still sets activity while leaving the
        // earlier speedDating and the views unchanged.
        activity = act;

        if (speedDating.getData() == null) {
            return;
        }
        this.speedDating = speedDating;
        // A new match re-enables the visit path.
        visitClicked = false;
        Logger.debug("alex", "----setData-----" + speedDating.toString());
        // A female user sees the male party, and anyone else sees the female party. An id that is
        // null or "0" swaps in the matchmaker: a female user with maleId "0" sees the matchmaker's
        // avatar and nickname.
        if (UserManager.isFemale()) {
            if (speedDating.getData().getMaleId() == null || speedDating.getData().getMaleId().equals("0")) {
                avatarView.setImageURI(speedDating.getData().getMatchmakerAvatar());
                nameView.setText(speedDating.getData().getMatchmakerNickname());
            } else {
                avatarView.setImageURI(speedDating.getData().getMaleAvatar());
                nameView.setText(speedDating.getData().getMaleNickname());
            }
        } else {
            if (speedDating.getData().getFemaleId() == null || speedDating.getData().getFemaleId().equals("0")) {
                avatarView.setImageURI(speedDating.getData().getMatchmakerAvatar());
                nameView.setText(speedDating.getData().getMatchmakerNickname());
            } else {
                avatarView.setImageURI(speedDating.getData().getFemaleAvatar());
                nameView.setText(speedDating.getData().getFemaleNickname());
            }
        }

        animatePanel(true);
        // Marked in-room as the panel appears; each path in this class that hides the panel sets
        // it back to false.
        SuPeiManager.getInstance().setInRoomState(true);
    }

    /**
     * Auto-hide after the 20-second delay. It slides the panel out and clears the in-room state,
     * but unlike cancel it reports nothing and calls no listener.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animatePanel(false);
            SuPeiManager.getInstance().setInRoomState(false);
        }
    };

    public void animatePanel(boolean isDisplay) {
        // Clearing first means each show restarts the 20-second timer and each hide drops a
        // pending auto-hide. This runs even when activity is null.
        handler.removeCallbacksAndMessages(null);

        if (activity == null) {
            return;
        }

        if (isDisplay) {
            // The panel starts one panel height above its place and moves down to it over 200 ms.
            TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                                                   Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation1.setDuration(200);
            startAnimation(animation1);
            setVisibility(View.VISIBLE);
            // Posted as soon as the slide-in starts, not when it finishes.
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomSupeiLogic(4));
            // The panel hides itself after 20 seconds
            handler.postDelayed(this.hideRunnable, 20000);
        } else {
            // Reverse of the show animation: the panel moves up by its own height over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                                                  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                                                  -1.0f);
            animation.setDuration(200);
            startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE waits for the slide to finish so the panel stays drawn while it moves;
                    // the handler is cleared again at that point.
                    setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Like type 4, this is posted immediately rather than when the slide-out ends.
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomSupeiLogic(3));
        }
    }

    /**
     * onCancelled follows the cancel button or a type-1 event, and onRoomEntered follows either
     * visit path; the auto-hide calls neither.
     */
    public interface OnXqSupeiListener {
        void onCancelled();
        void onRoomEntered();
    }
}
