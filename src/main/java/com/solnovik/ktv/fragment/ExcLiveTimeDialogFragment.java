/*
 * Dialog that requests the current user's statistics for a room and shows two totals from the
 * reply. It must be opened through showDialog, which stores the connection and room id that
 * onViewCreated reads to send command 1072; plain show leaves the connection null, so that send
 * throws. The reply arrives over EventBus as command 1073, with registration in onCreate and
 * removal in onDestroyView. Only replies with operation type 3 fill the text views, and the submit
 * button dismisses the dialog.
 */
package com.solnovik.ktv.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;

import app.event.EventBusHelper;

import guagua.RedtoneRoomLogin_pb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播时长统计对话框
 */

public class ExcLiveTimeDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener {

    /**
     * Set only through showDialog; requestLiveStatistics sends on it and takes the session key
     * from its tryHeartbeat return.
     */
    RoomServerConnection socketConnection;
    long roomId;
    @BindView(2131298637)
    TextView total_time;
    @BindView(2131297567)
    TextView male_time;
    @BindView(2131298506)
    TextView submit;

    private void requestLiveStatistics() {
        RedtoneRoomLogin_pb.UserLiveStatisticsRQ.Builder userLiveBuilder = RedtoneRoomLogin_pb.UserLiveStatisticsRQ.newBuilder();
        userLiveBuilder.setSessionKey(socketConnection.tryHeartbeat());
        userLiveBuilder.setRoomId(roomId);
        userLiveBuilder.setUserId(UserManager.getUid2());
        // Type 3 comes back in the reply and is the only type onEventMessage accepts.
        userLiveBuilder.setOptType(3);
        socketConnection.sendPack((short) 1072, userLiveBuilder.build());
    }

    public void showDialog(FragmentManager fm, String tag, RoomServerConnection socketConnection, long roomId) {
        this.socketConnection = socketConnection;
        this.roomId = roomId;
        show(fm, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style applies only on devices that report a navigation bar; others keep
        // the default style.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492987, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ServerMessage.RoomMsg msg) {
        switch (msg.getCmd()) {
            case 1073:
                RedtoneRoomLogin_pb.UserLiveStatisticsRS statisticsRS = (RedtoneRoomLogin_pb.UserLiveStatisticsRS) msg.getMessage();
                // Other operation types are ignored, and the totals are shown as plain numbers.
                if (statisticsRS.getOptType() == 3) {
                    total_time.setText("" + statisticsRS.getShizhuTotalTime());
                    male_time.setText("" + statisticsRS.getManTotalTime());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog exists, so the window can be made transparent, sized to its
        // content, centered and lifted 80 dp above center by the negative y offset.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = 2131820544;
        params.y = -DensityUtils.dip2px(getActivity(), 80.0F);
        window.setAttributes(params);

    }


    @OnClick(2131298506)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131298506:
                // dismissAllowingStateLoss avoids an exception if the click lands after state has
                // been saved.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the request once the view exists, so the reply can fill the bound text views.
        requestLiveStatistics();
    }

    @Override
    public void onHomePressed() {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces any fragment already under this tag in one transaction and commits allowing
        // state loss, so repeated opens keep a single dialog and opening after state save does not
        // throw.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
