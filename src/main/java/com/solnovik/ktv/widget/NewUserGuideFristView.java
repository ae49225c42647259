/*
 * Full-screen guide view, inflated from a layout and bound with ButterKnife. setData copies one
 * guest's name, age, city, portrait and cover into the views and keeps the guest for the click
 * handler. Tapping enter sends a room query to the hall server, stores the guide tag and the
 * guest's ids in static fields, reports the click, hides the view and calls
 * OnGuideListener.onEnterRoom. Tapping close reports the close, hides the view and calls onClose.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.FreeInvitationRoomBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.HallServer;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;

/**
 * 新人引导界面1：全屏展示一位免费上麦的嘉宾，可进入其房间或关闭
 */
public class NewUserGuideFristView extends RelativeLayout {

    @BindView(R.id.iv_guide_cover)
    ImageView iv_guide_cover;
    @BindView(R.id.iv_guide_head)
    ImageView iv_guide_head;
    @BindView(R.id.tv_guide_name)
    TextView tv_guide_name;
    @BindView(R.id.tv_guide_info)
    TextView tv_guide_info;
    @BindView(R.id.tv_guide_enter)
    TextView tv_guide_enter;
    @BindView(R.id.iv_guide_close)
    ImageView iv_guide_close;

    /**
     * Guest from the last setData call; it is null before any call or when the bean had no model,
     * and then the enter button does nothing.
     */
    private FreeInvitationRoomBean.UserBean user;
    private OnGuideListener guideListener;

    public NewUserGuideFristView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated straight into this view; ButterKnife.bind then fills the @BindView fields and
        // wires the @OnClick handler.
        LayoutInflater.from(getContext()).inflate(R.layout.view_new_user_guide_frist, this, true);
        ButterKnife.bind(this);
        // 拦截点击，不穿透到下面的首页
        setClickable(true);
    }

    public void setGuideListener(OnGuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * 显示嘉宾信息；model 为空时不显示
     */
    public void setData(FreeInvitationRoomBean bean) {
        // bean itself must not be null. user is replaced before the check, so a later bean without
        // a model disables entering while the old texts and images stay on screen.
        user = bean.model;
        if (user == null) {
            return;
        }
        // An empty or null nickname clears the name line instead of showing stale text.
        tv_guide_name.setText(TextUtils.isEmpty(user.guestNickName) ? "" : user.guestNickName);
        StringBuilder info = new StringBuilder();
        // Produces, for example, "22岁 | Hangzhou"; with age 0 and no city the line is empty, and
        // the separator appears only when both parts exist.
        if (user.guestAge > 0) {
            info.append(user.guestAge).append("岁");
        }
        if (!TextUtils.isEmpty(user.city)) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(user.city);
        }
        tv_guide_info.setText(info.toString());
        ImageUtils.loadCircleImage(getContext(), user.guestPortrait, iv_guide_head);
        // Without a cover image, the portrait is used as the background as well.
        ImageUtils.loadImage(getContext(), TextUtils.isEmpty(user.coverImage) ? user.guestPortrait : user.coverImage, iv_guide_cover);
    }

    @OnClick({R.id.tv_guide_enter, R.id.iv_guide_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_guide_enter:
                // Quick repeat taps on the same id are dropped, and so are taps made before any
                // guest has been set.
                if (ClickThrottle.isRapidClick(view.getId()) || user == null) {
                    return;
                }
                // 查询嘉宾所在房间（5021），回包 5022 由首页进房
                RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
                builder.setQueryid(user.roomId);
                builder.setSessionkey(HallServer.getInstance().getSessionKey());
                // Query type 2 and from type 2 are fixed values; the query id is the guest's room
                // id.
                builder.setQuerytype(2);
                builder.setFromType(2);
                HallServer.getInstance().sendPack((short) 5021, builder.build());
                // These shared static fields receive the guide tag, the room id and the guest id
                // before the view closes.
                SingApplication.userId = "新用户引导";
                SingApplication.startTime = user.roomId;
                UserManager.timestamp = user.guestId;
                // The report carries the guest id and the room id as strings.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                        "full_screen_free_guide_click", user.guestId + "", user.roomId + ""));
                // The view is hidden before the listener runs, so onEnterRoom sees the guide
                // already gone.
                setVisibility(GONE);
                if (guideListener != null) {
                    guideListener.onEnterRoom();
                }
                break;
            case R.id.iv_guide_close:
                // Close works even without data; in that case the guest id is reported as an empty
                // string.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                        "full_screen_free_guide_close", user == null ? "" : user.guestId + ""));
                setVisibility(GONE);
                if (guideListener != null) {
                    guideListener.onClose();
                }
                break;
            default:
                break;
        }
    }

    public interface OnGuideListener {
        void onEnterRoom();

        void onClose();
    }
}
