/*
 * Collects two ratings after a match session, one for the female guest and one for the matchmaker,
 * and submits them as one request. showAppraise stores both users and the room id, resets the
 * ratings to 0 and attaches the fragment. onViewCreated shows avatars and names, each rating click
 * stores a value and redraws the selection through refreshSelection, and submit sends the request
 * only when both ratings are non-zero, then closes. The close icon and a room clear-screen event
 * both close the dialog without sending anything.
 */
package com.solnovik.ktv.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相亲结束后的评价：男嘉宾下麦时给女嘉宾和红娘各打一个分（满意 / 一般 / 不满意），
 * 两项都选了才能提交，提交走 subEvaluate（judgeType 1，带女嘉宾评价和房间id），结果由房间页收 SubEvaluateBean 提示。
 */
public class XQAppraiseDialogFragment extends DialogFragment {

    /**
     * 评价值：满意 1，一般 2，不满意 3；0 为未选
     */
    public static final int EVALUATE_GOOD = 1;
    public static final int EVALUATE_NORMAL = 2;
    public static final int EVALUATE_BAD = 3;

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.iv_guest_head)
    SimpleDraweeView guestHead;
    @BindView(R.id.guest_name_tv)
    TextView guestNameTv;
    @BindView(R.id.master_user_head)
    SimpleDraweeView masterHead;
    @BindView(R.id.master_name_tv)
    TextView masterNameTv;
    @BindView(R.id.guest_good_tv)
    TextView guestGoodTv;
    @BindView(R.id.guest_normal_tv)
    TextView guestNormalTv;
    @BindView(R.id.guest_bad_tv)
    TextView guestBadTv;
    @BindView(R.id.master_good_tv)
    TextView masterGoodTv;
    @BindView(R.id.master_normal_tv)
    TextView masterNormalTv;
    @BindView(R.id.master_bad_tv)
    TextView masterBadTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * These are set only through showAppraise and are not kept in the fragment arguments.
     */
    RoomUserInfo guest;//女嘉宾
    RoomUserInfo master;//红娘
    long roomId;
    /**
     * Both ratings are 0 until the user picks an option, and submit checks for exactly that 0.
     */
    int guestEvaluate;
    int masterEvaluate;

    /**
     * Each dialog instance has its own request object, used only for the single subEvaluate call
     * on submit.
     */
    SingRequest singRequest = new SingRequest();

    /**
     * 每次弹出都是新的一轮评价，之前选过的清零。
     */
    public void showAppraise(FragmentManager manager, RoomUserInfo guest, RoomUserInfo master, long roomId) {
        // If either user is missing, nothing is shown, and the fields keep their previous values.
        if (guest == null || master == null) {
            return;
        }
        this.guest = guest;
        this.master = master;
        this.roomId = roomId;
        // The ratings are reset before attaching, so a reused instance never submits ratings from
        // an earlier round.
        this.guestEvaluate = 0;
        this.masterEvaluate = 0;
        String tag = "xqAppraiseDialogFragment";
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        // Any fragment already under this fixed tag is removed in the same transaction, so only
        // one appraisal dialog exists at a time.
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_xq_appraise, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither the back key nor an outside touch closes the dialog; only the close icon, submit
        // or the clear-screen event do.
        setCancelable(false);
        if (guest != null) {
            guestHead.setImageURI(guest.getUserPhotoUrl());
            guestNameTv.setText(guest.userNikeName);
        }
        if (master != null) {
            masterHead.setImageURI(master.getUserPhotoUrl());
            masterNameTv.setText(master.userNikeName);
        }
        // After a fresh showAppraise both ratings are 0, so this draws every option unselected and
        // the submit button unselected.
        refreshSelection();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The 60 dp total margin makes this dialog wider than the 85 dp dialogs; for example, 1080
        // − 180 = 900 px if dpToPx(60) returns 180.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 60.0f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.HCMtvInfoDialogAnim;
        params.dimAmount = 0.4f;
        window.setAttributes(params);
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

    @OnClick({R.id.close_iv, R.id.guest_good_tv, R.id.guest_normal_tv, R.id.guest_bad_tv,
            R.id.master_good_tv, R.id.master_normal_tv, R.id.master_bad_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                // Closing here discards the chosen ratings without sending any request.
                dismissAllowingStateLoss();
                break;
            case R.id.guest_good_tv:
                // Each row holds one value, so a later pick in the same row simply overwrites the
                // earlier one.
                guestEvaluate = EVALUATE_GOOD;
                refreshSelection();
                break;
            case R.id.guest_normal_tv:
                guestEvaluate = EVALUATE_NORMAL;
                refreshSelection();
                break;
            case R.id.guest_bad_tv:
                guestEvaluate = EVALUATE_BAD;
                refreshSelection();
                break;
            case R.id.master_good_tv:
                masterEvaluate = EVALUATE_GOOD;
                refreshSelection();
                break;
            case R.id.master_normal_tv:
                masterEvaluate = EVALUATE_NORMAL;
                refreshSelection();
                break;
            case R.id.master_bad_tv:
                masterEvaluate = EVALUATE_BAD;
                refreshSelection();
                break;
            case R.id.submit_tv:
                // Example: guest rated 2 and matchmaker still 0 shows the toast and keeps the
                // dialog open, and no request is sent.
                if (guestEvaluate == 0 || masterEvaluate == 0) {
                    ToastUtils.showToast(getContext(), "请先完成评价");
                    return;
                }
                // The arguments are the guest's id and rating, the matchmaker's id and rating,
                // then the room id and the fixed 1.
                singRequest.subEvaluate(guest.userId, guestEvaluate, master.userId, masterEvaluate, roomId, 1);
                // The dialog closes right after the request is issued, without waiting for its
                // result.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * 选中的评价项 setSelected(true)，由布局的选择器显示；两项都选了提交按钮也显示为选中。
     */
    private void refreshSelection() {
        // The views are null before binding and after unbinding, and checking one of them covers
        // the whole set.
        if (guestGoodTv == null) {
            return;
        }
        guestGoodTv.setSelected(guestEvaluate == EVALUATE_GOOD);
        guestNormalTv.setSelected(guestEvaluate == EVALUATE_NORMAL);
        guestBadTv.setSelected(guestEvaluate == EVALUATE_BAD);
        masterGoodTv.setSelected(masterEvaluate == EVALUATE_GOOD);
        masterNormalTv.setSelected(masterEvaluate == EVALUATE_NORMAL);
        masterBadTv.setSelected(masterEvaluate == EVALUATE_BAD);
        // Example: guest 1 and matchmaker 3 select guestGoodTv, masterBadTv and submitTv, and
        // every other option is unselected.
        submitTv.setSelected(guestEvaluate != 0 && masterEvaluate != 0);
    }
}
