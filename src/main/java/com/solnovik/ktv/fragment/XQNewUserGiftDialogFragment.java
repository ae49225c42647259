/*
 * Shows a centered dialog that cannot be cancelled by back or outside touch; it offers a
 * three-gift bundle at a new price and buys it through WeChat Pay. The caller passes the bundle
 * with setData and may set an OnPayListener before calling show. Tapping charge sends an order
 * request for the new price. The order arrives as a WXOrderInfoBean on the EventBus, is copied
 * into a PayReq and sent to the WeChat app. The payment outcome comes back through a local
 * broadcast receiver that calls onPaySuccess or onPayFailure, and each show, charge tap and close
 * tap is reported to RoomReportManager under its own action code.
 */
package com.solnovik.ktv.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.WXOrderInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.PromptBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.wxapi.WXPResultBroadcastReceiver;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.widget.NewUserGiftItemView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.EventBusHelper;
import app.util.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WXPayResultCallback so that the receiver built in registerPayReceiver can hand
 * payment results back to this dialog.
 */
public class XQNewUserGiftDialogFragment extends DialogFragment implements WXPResultBroadcastReceiver.WXPayResultCallback {
    @BindView(R.id.gift_view1)
    NewUserGiftItemView gift_view1;
    @BindView(R.id.gift_view2)
    NewUserGiftItemView gift_view2;
    @BindView(R.id.gift_view3)
    NewUserGiftItemView gift_view3;

    @BindView(R.id.charge_tv)
    TextView charge_tv;

    @BindView(R.id.price_tv)
    TextView price_tv;

    @BindView(R.id.close_tv)
    TextView close_tv;
    /**
     * Set through setData before show. fillViews reads it, and the charge tap dereferences it
     * directly, so it must be non-null by the time the user can tap charge.
     */
    PromptBean.Data.DataBean giftData;

    private IWXAPI wxApi;
    /**
     * Optional callback. Only onPaySuccess calls it, after the dialog has been asked to dismiss.
     */
    private OnPayListener payListener;

    /**
     * Both are set up in onCreate and released together in onDestroyView.
     */
    private LocalBroadcastManager broadcastManager;
    private WXPResultBroadcastReceiver payResultReceiver;

    /**
     * Takes the same value that charge_tv shows as the new price and sends it as a decimal string.
     * Zero or a negative value returns before any SDK call. This only requests the order; the
     * payment itself starts in onEventWXOrder.
     */
    private void startWxPay(int sum) {
        if (sum <= 0)
            return;

        // The API is normally created in onCreate already; this recreates it if it is missing.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), null);
        }

        if (!wxApi.registerApp("YOUR_WX_APP_ID")) {
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

        // Without the WeChat app no order is requested, so no order event follows for this tap.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(SingApplication.getInstance().getApplicationContext(), "请先安装或者升级微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SingApplication.versionCode2 = 20;
        // The reply is handled in onEventWXOrder when a WXOrderInfoBean is posted on the EventBus.
        request.reqWXPayOrder(sum + "", 1);
    }

    /**
     * Needs broadcastManager, so it must run after that field is set in onCreate. Only broadcasts
     * with this exact action string reach the receiver.
     */
    private void registerPayReceiver() {
        payResultReceiver = new WXPResultBroadcastReceiver(this);
        IntentFilter f = new IntentFilter("com.solnovik.heartfelt.wx.pay");
        broadcastManager.registerReceiver(payResultReceiver, f);
    }

    /**
     * Dismisses first and then notifies the listener, so the listener runs after the dismiss has
     * been requested.
     */
    @Override
    public void onPaySuccess() {
        Toast.makeText(getActivity(), "您已充值成功", Toast.LENGTH_LONG).show();
        dismissAllowingStateLoss();
        if (payListener != null) {
            this.payListener.onPaid();
        }
    }

    /**
     * Shows a fixed failure toast and leaves the dialog open, so the user can tap charge again.
     */
    @Override
    public void onPayFailure(String msg) {
        Toast.makeText(getActivity(), "充值失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the frameless navigation-bar style only on devices that report a navigation bar.
     * Registering here means order events reach this dialog from creation until onDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SimpleLiveInputDialog_NavigationBar);
        }

        EventBusHelper.getInstance().register(this);

        wxApi = WXAPIFactory.createWXAPI(getContext(), null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        broadcastManager = LocalBroadcastManager.getInstance(this.getContext());
        registerPayReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xq_new_user_gift_show, container);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Undoes both registrations from onCreate; after this, neither order events nor payment
     * broadcasts reach this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        if (broadcastManager != null && payResultReceiver != null) {
            broadcastManager.unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * A successful response with missing data or missing wxOrderInfo ends silently and keeps the
     * dialog open. A failed response shows the server message and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWXOrder(WXOrderInfoBean orderInfoBean) {
        if (orderInfoBean.isSuccess()) {
            String orderNo = null;
            if (orderInfoBean.data != null) {
                orderNo = orderInfoBean.data.orderNo;
            }

            if (!TextUtils.isEmpty(orderNo)) {
            }
            WXOrderInfoBean.DataBean.WXOrderInfo orderInfo = orderInfoBean.data != null ? orderInfoBean.data.wxOrderInfo : null;
            if (orderInfo == null) {
                return;
            }
            // Each signed field from the server is copied one to one into the request. WeChat
            // checks these fields together, so they are passed through unchanged.
            PayReq req = new PayReq();
            req.appId = orderInfo.appid;
            req.partnerId = orderInfo.partnerid;
            req.prepayId = orderInfo.prepayid;
            req.nonceStr = orderInfo.noncestr;
            req.timeStamp = orderInfo.timestamp;
            req.packageValue = orderInfo.packagevalue;
            req.sign = orderInfo.sign;
            // The outcome reaches this dialog only through the receiver set up in
            // registerPayReceiver.
            wxApi.sendReq(req);
        } else {
            if (orderInfoBean != null) {
                ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), orderInfoBean.getMessage());
            }
            dismissAllowingStateLoss();
        }

    }

    /**
     * Applied on every start: a transparent window background, a wrap-content window centered on
     * screen, and the content behind dimmed at 0.4.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dp = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dp);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.4f;
        window.setAttributes(wl);
    }

    @OnClick({R.id.close_tv, R.id.charge_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charge_tv:
                // Ignores quick repeat taps on charge, so a double tap does not request two
                // orders.
                if (ClickThrottle.isRapidClick(R.id.charge_tv)) return;
                startWxPay(giftData.getNew_price());
                // The report is sent even when startWxPay returned early, for example when the
                // price is 0 or WeChat is missing.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_room_scqg", XiangQinRoomManager.getInstance().getRoomId() + "", UserManager.getUid2() + ""));

                break;
            case R.id.close_tv:
                // Dismisses first and then reports the close action.
                dismissAllowingStateLoss();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_room_scgb", XiangQinRoomManager.getInstance().getRoomId() + "", UserManager.getUid2() + ""));

                break;
        }
    }

    /**
     * Created with the fragment; only startWxPay uses it.
     */
    SingRequest request = new SingRequest();

    /**
     * Turning off cancel means only the close tap, a successful payment or a failed order response
     * can dismiss the dialog.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        if (giftData != null) {
            fillViews();
        }

        // Records when the dialog was shown. The key ends with the current uid, so each user has a
        // separate timestamp.
        SharedPrefsHelper.putLong2(getActivity(), "jufan", "sp_new_user_gift_show_time" + UserManager.getUid2(), System.currentTimeMillis());
    }

    /** gift_arr must hold at least three entries; entries 0 to 2 fill the three views in order, then the prices. */
    private void fillViews() {
        List<PromptBean.Data.DataBean.GiftArrBean> gift_arr = giftData.getGift_arr();
        gift_view1.setGiftInfo(gift_arr.get(0).getImg_url(), gift_arr.get(0).getName(), gift_arr.get(0).getNum() + "");
        gift_view2.setGiftInfo(gift_arr.get(1).getImg_url(), gift_arr.get(1).getName(), gift_arr.get(1).getNum() + "");
        gift_view3.setGiftInfo(gift_arr.get(2).getImg_url(), gift_arr.get(2).getName(), gift_arr.get(2).getNum() + "");
        price_tv.setText("价值" + giftData.getOld_price() + "元");
        charge_tv.setText(giftData.getNew_price() + "元抢购");
    }

    /**
     * Only stores the reference. The views pick it up in onViewCreated or on a later show, not at
     * this call.
     */
    public void setData(PromptBean.Data.DataBean giftData) {
        this.giftData = giftData;
    }

    public void setOnPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any fragment already under this tag before adding this one, so only one copy is
        // attached. The commit allows state loss and runs asynchronously, so the views are usually
        // still unbound when this method returns.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        // Views are filled here only when already bound, as on a repeat show.
        if (gift_view1 != null && giftData != null) {
            fillViews();
        }

        // Reported on every call to show, including repeat shows.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_room_sctc", XiangQinRoomManager.getInstance().getRoomId() + "", UserManager.getUid2() + ""));
    }

    /**
     * Called once per successful payment, after the dialog has been asked to dismiss.
     */
    public interface OnPayListener {
        void onPaid();
    }
}
