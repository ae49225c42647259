/*
 * Shows a centered pop-up with on-mic time figures in one of two layouts, chosen by the flag that
 * setFemale sets before the view is created. In the female layout, onViewCreated starts a
 * SingRequest call, and a GuestsOnMicBean from the event bus fills in today's and the seven-day
 * durations. In the other layout, the caller passes a UserLiveStatisticsRS to setDataInfo. Both
 * paths hide the progress bar once the data arrives. The OK button or a RoomLogicEvent.ClearStreen
 * event closes the dialog, and show replaces any fragment already added under the same tag.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.ui.GButton;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.GuestsOnMicBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.receiver.HomeReceiver;

import app.event.EventBusHelper;

import guagua.RedtoneRoomLogin_pb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XQLiveTimeDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener {

    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_two_connect)
    TextView tvTwoConnect;
    @BindView(R.id.tv_three_connect)
    TextView tvThreeConnect;
    @BindView(R.id.li_button_ok)
    GButton li_button_ok;
    @BindView(R.id.loading_pb)
    ProgressBar loading_pb;
    @BindView(R.id.tv_female_today)
    TextView tvFemaleToday;
    @BindView(R.id.tv_female_weekday)
    TextView tvFemaleWeekday;
    @BindView(R.id.ll_female_view)
    LinearLayout llFemaleView;
    @BindView(R.id.ll_anchor_view)
    LinearLayout llAnchorView;
    /**
     * Read only in onViewCreated, so setFemale has to run before the view is created; changing it
     * later does not switch the layout.
     */
    private boolean isFemale;
    /**
     * The result of its call is not read here; the female figures arrive through
     * onEventReqGuestsOnMicBean.
     */
    private SingRequest singRequest = new SingRequest();

    public void setFemale(boolean female) {
        isFemale = female;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless FullScreenDialog style is applied only when the device reports a
        // navigation bar; otherwise the default dialog style stays.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        // Subscribing here means the fragment already listens when onViewCreated starts the female
        // request.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_time, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqGuestsOnMicBean(GuestsOnMicBean event) {
        // Beans for other users are ignored: the bean must be non-null, report success and carry
        // the id from UserManager.getUid2(); only then are both durations shown and the spinner
        // hidden.
        if (event != null && event.isSuccess() && UserManager.getUid2() == event.userId) {
            tvFemaleToday.setText(event.micDuration);
            loading_pb.setVisibility(View.GONE);
            tvFemaleWeekday.setText(event.micDuration7day);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing an earlier fragment with the same tag and adding this one in a single
        // transaction leaves at most one such dialog, and commitAllowingStateLoss avoids the
        // exception a plain commit throws once the activity has saved its state.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment preDialog = manager.findFragmentByTag(tag);
        if (preDialog != null) {
            transaction.remove(preDialog);
        }
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 去除dialog 背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.CENTER;

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.HCMtvInfoDialogAnim;

        // With center gravity, a negative y lifts the window above the middle, here by 80 dp
        // converted to pixels.
        params.y = -DensityUtils.dip2px(getActivity(), 80f);
        window.setAttributes(params);
    }

    @Override
    public void onHomePress() {
    }

    @OnClick(R.id.li_button_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.li_button_ok) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Exactly one of the two layouts is visible; only the female branch sends a request, while
        // the other layout waits for setDataInfo.
        if (isFemale) {
            llFemaleView.setVisibility(View.VISIBLE);
            llAnchorView.setVisibility(View.GONE);
            singRequest.reqExclusiveGuestsTime();
        } else {
            llFemaleView.setVisibility(View.GONE);
            llAnchorView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setDataInfo(RedtoneRoomLogin_pb.UserLiveStatisticsRS type) {
        // Writes straight into bound views, so this must run after onCreateView; prefixing ""
        // turns each count into a String, so setText shows the number itself rather than using an
        // int overload that treats it as a resource id.
        tv_message.setText("" + type.getZongZaiMai());
        tvTwoConnect.setText("" + type.getTwoZaiMai());
        tvThreeConnect.setText("" + type.getThreeZaiMai());
        loading_pb.setVisibility(View.GONE);
        tv_message.setVisibility(View.VISIBLE);
    }
}
