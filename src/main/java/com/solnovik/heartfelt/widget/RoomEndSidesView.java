/*
 * Shows the end-of-room panel: the ended room's anchor avatar and id, plus up to three recommended
 * rooms that arrive later. bindRoom stores the room id, clears old recommendations and sends a
 * SingRequest. The answer arrives as an XQRoomSideBean event on the main thread, but only while
 * the view is attached and registered with the event bus. addSides filters that answer, and
 * onEventSides renders it into three seats. Tapping a seat queries the hall server for that room
 * and reports the action; tapping the anchor opens a home page, and the exit button finishes the
 * host activity.
 */
package com.solnovik.heartfelt.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.XQRoomSideBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.HallServer;

import app.event.EventBusHelper;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间结束动画下推荐
 */

public class RoomEndSidesView extends FrameLayout implements View.OnClickListener {

    /**
     * Id of the room that ended: it opens the home page, is left out of the recommendations and is
     * reported as the source room.
     */
    private long roomId;

    private TextView roomIdText, firstNickname, firstInfo, secondNickname, secondInfo, thirdNickname, thirdInfo;

    private SimpleDraweeView anchorAvatar, firstAvatar, secondAvatar, thirdAvatar;

    private LinearLayout fistSeat, secondSeat, thirdSeat;

    private TextView closeButton;

    /**
     * Recommendations in display order; indexes 0, 1 and 2 feed the first, second and third seats.
     */
    private List<XQRoomSideBean.SideBean> sides = new ArrayList<>();

    public Activity activity;


    public RoomEndSidesView(Context context) {
        super(context);
        // The cast throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_room_end_sides, this, true);
        anchorAvatar = findViewById(R.id.sdv_room_end_anchor);
        roomIdText = findViewById(R.id.text_room_end_id);
        firstAvatar = findViewById(R.id.sdv_room_end_anchor2);
        firstNickname = findViewById(R.id.tv_room_end_nick_name);
        firstInfo = findViewById(R.id.tv_room_end_nick_info);
        fistSeat = findViewById(R.id.ll_room_end_anchor2);
        secondAvatar = findViewById(R.id.sdv_room_end_anchor3);
        secondNickname = findViewById(R.id.tv_room_end_nick_name3);
        secondInfo = findViewById(R.id.tv_room_end_nick_info3);
        secondSeat = findViewById(R.id.ll_room_end_anchor3);
        thirdAvatar = findViewById(R.id.sdv_room_end_anchor4);
        thirdNickname = findViewById(R.id.tv_room_end_nick_name4);
        thirdInfo = findViewById(R.id.tv_room_end_nick_info4);
        thirdSeat = findViewById(R.id.ll_room_end_anchor4);
        closeButton = findViewById(R.id.exit_button);
        closeButton.setOnClickListener(this);
        fistSeat.setOnClickListener(this);
        secondSeat.setOnClickListener(this);
        thirdSeat.setOnClickListener(this);
        anchorAvatar.setOnClickListener(this);
    }

    public void bindRoom(RoomParams roomParams, String txtRoomId) {
        anchorAvatar.setImageURI(roomParams.anchor_url);
        roomId = roomParams.roomId;
        // The display id passed in is used when present; if it is null or empty, the numeric room
        // id is shown.
        if (!TextUtils.isEmpty(txtRoomId)) {
            roomIdText.setText(txtRoomId);
        } else {
            roomIdText.setText(roomId + "");
        }
        // Clearing first stops seats from indexing into results left over from an earlier room.
        sides.clear();
        SingRequest request = new SingRequest();
        // Passes 0 when the current user's sex field is 1, and 1 for any other value.
        request.reqSides(0, UserManager.getUserInfo().sex == 1 ? 0 : 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while attached, so an answer posted while it is detached
        // does not reach it.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_room_end_anchor:
                HomePageActivity.start(activity, roomId + "");
                break;
            case R.id.ll_room_end_anchor2:
                // Each seat needs the list to be long enough for its index, and ClickThrottle
                // drops rapid repeat taps on the same id; a roomId that is not a number makes
                // Long.parseLong throw.
                if (sides.size() < 1 || ClickThrottle.isRapidClick(v.getId())) {
                    return;
                }
                enterRoom(Long.parseLong(sides.get(0).roomId));
                break;
            case R.id.ll_room_end_anchor3:
                if (sides.size() < 2 || ClickThrottle.isRapidClick(v.getId())) {
                    return;
                }
                enterRoom(Long.parseLong(sides.get(1).roomId));
                break;
            case R.id.ll_room_end_anchor4:
                if (sides.size() < 3 || ClickThrottle.isRapidClick(v.getId())) {
                    return;
                }
                enterRoom(Long.parseLong(sides.get(2).roomId));
                break;
            case R.id.exit_button:
                if (ClickThrottle.isRapidClick(v.getId())) {
                    return;
                }
                // Closing finishes the whole host activity instead of removing this view.
                activity.finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSides(XQRoomSideBean bean) {
        // A failed or empty answer hides all three seats.
        if (bean.isSuccess() && bean != null && !bean.sides.isEmpty()) {
            addSides(bean.sides);
            // The list can still be empty here if the only entries matched the room that just
            // ended.
            if (sides.size() == 0) {
                fistSeat.setVisibility(View.INVISIBLE);
                secondSeat.setVisibility(View.INVISIBLE);
                thirdSeat.setVisibility(View.INVISIBLE);
            } else {
                // Seats are only made visible in this loop; a seat past sides.size() keeps
                // whatever visibility it had before.
                for (int i = 0; i < sides.size(); i++) {
                    XQRoomSideBean.SideBean sideBean = sides.get(i);
                    String position = sideBean.guestPosition;
                    // The info line shows the age alone, or age, a bar and position when a
                    // position is set, such as "25 | teacher".
                    if (i == 0) {
                        fistSeat.setVisibility(View.VISIBLE);
                        firstNickname.setText(sideBean.guestNickName);
                        if (TextUtils.isEmpty(position)) {
                            firstInfo.setText(sideBean.guestAge + "");
                        } else {
                            firstInfo.setText(sideBean.guestAge + " | " + position);
                        }
                        firstAvatar.setImageURI(sideBean.guestPortrait);
                    } else if (i == 1) {
                        secondSeat.setVisibility(View.VISIBLE);
                        secondNickname.setText(sideBean.guestNickName);
                        if (TextUtils.isEmpty(position)) {
                            secondInfo.setText(sideBean.guestAge + "");
                        } else {
                            secondInfo.setText(sideBean.guestAge + " | " + sideBean.guestPosition);
                        }
                        secondAvatar.setImageURI(sideBean.guestPortrait);
                    } else {
                        thirdSeat.setVisibility(View.VISIBLE);
                        thirdNickname.setText(sideBean.guestNickName);
                        if (TextUtils.isEmpty(position)) {
                            thirdInfo.setText(sideBean.guestAge + "");
                        } else {
                            thirdInfo.setText(sideBean.guestAge + " | " + sideBean.guestPosition);
                        }
                        thirdAvatar.setImageURI(sideBean.guestPortrait);
                    }
                }
            }
        } else {
            fistSeat.setVisibility(View.INVISIBLE);
            secondSeat.setVisibility(View.INVISIBLE);
            thirdSeat.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds a room-info query for the chosen room (query type 1, from type 1) with the session
     * key from connectInternal and sends it over the hall connection. It then sets global values
     * and reports a jump from the ended room to the chosen one.
     */
    private void enterRoom(long roomid) {
        RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
        builder.setQueryid(roomid);
        builder.setSessionkey(HallServer.tryHeartbeat().connectInternal());
        builder.setQuerytype(1);
        builder.setFromType(1);
        HallServer.tryHeartbeat().sendPack((short) 0x139d, builder.build());

        // Stores a fixed label in SingApplication.userId and the target room in startTime; the
        // report below reads userId back.
        SingApplication.userId = "结束页";
        SingApplication.startTime = roomid;

        RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "MatchRoom_RoomClosePage", "" + roomId, "" + SingApplication.userId, "" + roomid, "", ""));
    }

    // Keeps at most three recommended sides, skipping the room that just ended
    private void addSides(List<XQRoomSideBean.SideBean> list) {
        // Compares the ids as text, so roomId is matched by its decimal string. Matching entries
        // are removed from the list passed in, which changes the event's own list.
        List<XQRoomSideBean.SideBean> removeSide = new ArrayList<>();
        for (XQRoomSideBean.SideBean sideBean : list) {
            if (sideBean.roomId.equals(String.valueOf(roomId))) {
                removeSide.add(sideBean);
            }
        }
        if (!removeSide.isEmpty()) {
            list.removeAll(removeSide);
        }
        removeSide.clear();
        // Appends to sides rather than replacing it, so the three-item limit applies to each call;
        // five entries left after filtering add only the first three.
        if (list.size() > 3) {
            for (int i = 0; i < 3; i++) {
                sides.add(list.get(i));
            }
        } else {
            sides.addAll(list);
        }

    }
}
