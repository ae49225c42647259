/*
 * Panel, built in code and hidden until show, that displays one room user's lover pairing and the
 * actions the current user may take on it. show registers on EventBus, resets the data and
 * requests the pairing; replies reach the @Subscribe methods, each accepted only while its waiting
 * flag is set. Pairing actions first fetch the diamond balance, then send a gift through the room
 * connection or open a pay dialog. Unpairing asks for confirmation and sends a cancel request
 * whose result refreshes the panel. dismiss hides, unregisters and notifies DismissCallback.
 */
package com.solnovik.heartfelt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.bean.CancelLoverBean;
import com.solnovik.heartfelt.bean.LoverDiamondBean;
import com.solnovik.heartfelt.bean.LoverInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.socket.RoomServerConnection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventBusHelper;
import app.util.Logger;
import guagua.RedtoneRoomPresentGoodsRQ_pb;

/**
 * 相亲房里某个用户的情侣面板：显示他和情侣的头像、昵称、配对状态。没有情侣时可以送“钻石情侣”(礼物 64)
 * 或“普通情侣”(礼物 63) 跟他配对，余额不够先充值；自己的配对可以解除。
 */
public class LoversDescView extends LinearLayout {
    private static final String TAG = "Lover_desc_view";
    /**
     * Gift ids for a diamond pairing and a common pairing; requiredDiamond looks up their price
     * and sendLoverGift sends them.
     */
    static final int GOODS_DIAMOND_LOVER = 64;
    static final int GOODS_COMMON_LOVER = 63;
    /** 相亲房 */
    private static final int ROOM_TYPE_XQ = 4;

    /**
     * Current data for the viewed user. show replaces it with a blank bean holding only the user
     * id, so the previous user's pairing is never shown while the request is pending.
     */
    public LoverInfoBean loverInfo;
    final SingRequest loverRequest = new SingRequest();
    /** 1 钻石情侣，2 普通情侣，3 解除已完成的配对，4 撤回等待中的配对 */
    int loverAction;
    /** 为 true 时解除前先查余额 */
    boolean needCheckMoney;

    /**
     * Used when the server's reply carries userId 0.
     */
    private long viewedUserId;
    private Activity activity;
    private RoomServerConnection roomServer;
    private DismissCallback dismissCallback;
    /**
     * Each flag is set when its request is sent and cleared by the first matching reply or by
     * dismiss. Events this panel did not ask for, or that arrive after it closed, are ignored.
     */
    private boolean waitingInfo;
    private boolean waitingMoney;

    private final ImageView userAvatar;
    private final ImageView loverAvatar;
    private final TextView userName;
    private final TextView loverName;
    private final TextView statusText;
    private final TextView firstAction;
    private final TextView secondAction;

    public LoversDescView(Context context) {
        this(context, null);
    }

    public LoversDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Colour with alpha F2, giving a nearly opaque dark background.
        background.setColor(Color.parseColor("#F21B1B3B"));
        background.setCornerRadius(12 * density);
        setBackground(background);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = newText(context, 16, Color.WHITE);
        title.setText("情侣");
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = newText(context, 16, Color.parseColor("#9797B0"));
        close.setText("✕");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout couple = new LinearLayout(context);
        couple.setOrientation(HORIZONTAL);
        couple.setGravity(Gravity.CENTER);
        int avatarSize = (int) (56 * density);
        LinearLayout userColumn = newColumn(context);
        userAvatar = new ImageView(context);
        userColumn.addView(userAvatar, new LayoutParams(avatarSize, avatarSize));
        userName = newText(context, 13, Color.WHITE);
        userColumn.addView(userName);
        couple.addView(userColumn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView heart = newText(context, 24, Color.parseColor("#FD5245"));
        heart.setText("♥");
        couple.addView(heart);
        LinearLayout loverColumn = newColumn(context);
        loverAvatar = new ImageView(context);
        loverColumn.addView(loverAvatar, new LayoutParams(avatarSize, avatarSize));
        loverName = newText(context, 13, Color.WHITE);
        loverColumn.addView(loverName);
        couple.addView(loverColumn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LayoutParams coupleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coupleParams.topMargin = padding;
        addView(couple, coupleParams);

        statusText = newText(context, 13, Color.parseColor("#9797B0"));
        LayoutParams statusParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = padding / 2;
        addView(statusText, statusParams);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        firstAction = newButton(context, padding);
        secondAction = newButton(context, padding);
        LayoutParams actionParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        actionParams.setMargins(padding / 2, 0, padding / 2, 0);
        actions.addView(firstAction, actionParams);
        // Copied so each button has its own LayoutParams object rather than sharing one.
        actions.addView(secondAction, new LayoutParams(actionParams));
        LayoutParams actionsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionsParams.topMargin = padding;
        addView(actions, actionsParams);
        // Both buttons go through onActionClick, where the tag set in bindInfo, not the button
        // itself, picks the action.
        firstAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(firstAction);
            }
        });
        secondAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(secondAction);
            }
        });
        // Starts hidden; only show makes it visible.
        setVisibility(GONE);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private TextView newButton(Context context, int padding) {
        TextView button = newText(context, 14, Color.WHITE);
        button.setPadding(0, padding / 2, 0, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FD5245"));
        background.setCornerRadius(padding);
        button.setBackground(background);
        return button;
    }

    private LinearLayout newColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        return column;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * 打开某个用户的情侣面板并向服务器要他的情侣信息
     */
    public void show(long userId, Activity activity, RoomServerConnection roomServer) {
        this.viewedUserId = userId;
        this.activity = activity;
        this.roomServer = roomServer;
        // EventBus throws if the same subscriber registers twice, so repeated show calls check
        // first.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        loverInfo = new LoverInfoBean();
        loverInfo.userId = userId;
        // Binding the blank bean first shows the placeholder state until the reply arrives.
        bindInfo();
        setVisibility(VISIBLE);
        refresh(String.valueOf(userId));
    }

    public void refresh(String userId) {
        // Also called after a successful unpairing to reload the panel.
        waitingInfo = true;
        loverRequest.reqLoverInfo(userId);
    }

    public void dismiss() {
        setVisibility(GONE);
        waitingInfo = false;
        waitingMoney = false;
        // Unregistering stops all three subscribers. onClearSelection is then called before
        // onDismiss.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        if (dismissCallback != null) {
            dismissCallback.onClearSelection();
            dismissCallback.onDismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoverInfo(LoverInfoBean bean) {
        // Drops replies nobody is waiting for; a null bean returns before the flag is cleared, so
        // the next reply is still taken.
        if (!waitingInfo || bean == null) {
            return;
        }
        waitingInfo = false;
        // On failure the old data stays on screen, and the server message, or a default text, is
        // shown.
        if (!bean.isSuccess()) {
            ToastUtils.showLongToast(getContext(), TextUtils.isEmpty(bean.getMessage()) ? "获取情侣信息失败" : bean.getMessage());
            return;
        }
        loverInfo = bean;
        if (loverInfo.userId == 0) {
            loverInfo.userId = viewedUserId;
        }
        bindInfo();
    }

    /**
     * Rebuilds the panel from loverInfo, hiding both buttons first and then showing them case by
     * case. With no lover (loverUserId 0), the right side shows a placeholder. Unless the viewed
     * user is the current user, buttons tagged 1 and 2 offer the two pairings. With a lover,
     * loverType 3 means confirmed and anything else means pending. A single button appears only
     * when the current user is one side of the pair, tagged 3 to unpair or 4 to withdraw.
     */
    private void bindInfo() {
        long me = UserManager.getUid2();
        ImageUtils.loadCircleImage(getContext(), loverInfo.faceUrl, userAvatar);
        userName.setText(TextUtils.isEmpty(loverInfo.nickName) ? String.valueOf(loverInfo.userId) : loverInfo.nickName);
        boolean hasLover = loverInfo.loverUserId != 0;
        // E.g. viewing user 100 while signed in as 200: with loverUserId 200 and loverType 1, the
        // status reads pending and the button offers withdrawal with tag 4; with loverUserId 300,
        // no button is shown.
        boolean mine = loverInfo.userId == me || loverInfo.loverUserId == me;
        firstAction.setVisibility(GONE);
        secondAction.setVisibility(GONE);
        if (!hasLover) {
            loverAvatar.setImageDrawable(null);
            loverName.setText("虚位以待");
            statusText.setText("还没有情侣");
            if (loverInfo.userId != me) {
                firstAction.setText("钻石情侣");
                firstAction.setTag(1);
                firstAction.setVisibility(VISIBLE);
                secondAction.setText("普通情侣");
                secondAction.setTag(2);
                secondAction.setVisibility(VISIBLE);
            }
            return;
        }
        ImageUtils.loadCircleImage(getContext(), loverInfo.loverFaceUrl, loverAvatar);
        loverName.setText(TextUtils.isEmpty(loverInfo.loverNickName) ? String.valueOf(loverInfo.loverUserId) : loverInfo.loverNickName);
        boolean done = loverInfo.loverType == 3;
        statusText.setText(done ? "已是情侣" : "等待对方确认");
        if (mine) {
            firstAction.setText(done ? "解除情侣" : "撤回配对");
            firstAction.setTag(done ? 3 : 4);
            firstAction.setVisibility(VISIBLE);
        }
    }

    private void onActionClick(TextView button) {
        // Buttons without an Integer tag do nothing.
        if (!(button.getTag() instanceof Integer)) {
            return;
        }
        loverAction = (Integer) button.getTag();
        if (loverAction == 1 || loverAction == 2) {
            checkMoney();
        } else {
            // requiredDiamond returns 0 for actions 3 and 4, so this always stores false here.
            needCheckMoney = requiredDiamond(loverAction) > 0;
            CommonUtils.buildDialog(getContext(), "提示", loverAction == 3 ? "确定解除情侣关系吗？" : "确定撤回配对吗？",
                    "确定", "取消", new LoversDescDialogListener(this), null, true);
        }
    }

    /**
     * 查钻石余额，回来后在 onEventLoverDiamond 里决定直接执行还是先充值
     */
    void checkMoney() {
        // Only the reply that follows this flag is acted on, and the action to run is read from
        // loverAction when it arrives.
        waitingMoney = true;
        loverRequest.reqLoverDiamond("diamond");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoverDiamond(LoverDiamondBean bean) {
        if (!waitingMoney || bean == null) {
            return;
        }
        waitingMoney = false;
        if (!bean.isSuccess()) {
            ToastUtils.showLongToast(getContext(), "获取余额失败");
            return;
        }
        // A price of 0, from an unknown gift or unreadable price, lets any non-negative balance
        // through. E.g. price 520 with balance 300 opens the pay dialog, while balance 600 runs
        // the action at once.
        double price = requiredDiamond(loverAction);
        if (bean.diamond >= price) {
            runAction(bean);
        } else if (activity instanceof FragmentActivity) {
            Logger.info(TAG, "diamond " + bean.diamond + " < " + price + ", show pay dialog");
            ToastUtils.showLongToast(getContext(), "钻石不足，请先充值");
            CommonUtils.showPayDialog(((FragmentActivity) activity).getSupportFragmentManager(), new LoverDiamondPayCallback(this, bean));
        } else {
            ToastUtils.showLongToast(getContext(), "钻石不足，请先充值");
        }
    }

    private void runAction(LoverDiamondBean bean) {
        // Dispatches on loverAction: 1 and 2 send a pairing gift, while 3 and 4 both send the same
        // cancel request.
        if (loverAction == 1) {
            becomeDiamondLover(bean);
        } else if (loverAction == 2) {
            becomeCommonLover(bean);
        } else if (loverAction == 3 || loverAction == 4) {
            cancelLover(bean);
        }
        // 充值后再取一次余额
        post(new LoversRichesRequester(this));
    }

    /**
     * 配对礼物的价格（钻石），查不到礼物或解除时为 0
     */
    private double requiredDiamond(int action) {
        if (action != 1 && action != 2) {
            return 0;
        }
        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(action == 1 ? GOODS_DIAMOND_LOVER : GOODS_COMMON_LOVER);
        if (gift == null || TextUtils.isEmpty(gift.giftPrice)) {
            return 0;
        }
        try {
            // Prices are stored as text, e.g. " 99 " trims and parses to 99.0; text that does not
            // parse counts as 0.
            return Double.parseDouble(gift.giftPrice.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void becomeDiamondLover(LoverDiamondBean bean) {
        sendLoverGift(GOODS_DIAMOND_LOVER);
    }

    void becomeCommonLover(LoverDiamondBean bean) {
        sendLoverGift(GOODS_COMMON_LOVER);
    }

    void cancelLover(LoverDiamondBean bean) {
        // The request carries only the current user's id, not the viewed user's; the result is
        // handled in onEventCancelLover.
        loverRequest.reqCancelLover(UserManager.getUid2());
    }

    /**
     * 通过房间服务器给当前用户送一份配对礼物（1033），结果从房间的送礼广播回来
     */
    private void sendLoverGift(int goodsId) {
        // Without a logged-in room connection there is no room id to send, so the gift is not
        // sent.
        if (roomServer == null || roomServer.loginBuilder == null) {
            ToastUtils.showLongToast(getContext(), "房间连接已断开");
            return;
        }
        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(goodsId);
        int baseGoodsId = goodsId;
        // baseGoodsId falls back to goodsId when the gift is unknown or its base id is not a
        // number.
        if (gift != null && !TextUtils.isEmpty(gift.baseGoodId)) {
            try {
                baseGoodsId = Integer.parseInt(gift.baseGoodId.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        long roomId64 = roomServer.loginBuilder.getRoomId64();
        RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.Builder builder = RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.newBuilder();
        builder.setRoomId64(roomId64);
        // The room id fills both the room and the room-owner fields.
        builder.setRoomOwnerId64(roomId64);
        builder.setRoomType(ROOM_TYPE_XQ);
        builder.setRoomid(-1);
        builder.setUserid(UserManager.getUid2());
        // The receiver is the user whose panel is open and the sender is the current user; the
        // count is always 1.
        builder.setRecvuserid(loverInfo.userId);
        builder.setGoodsid(goodsId);
        builder.setBasegoodsid(baseGoodsId);
        builder.setGoodscount(1);
        builder.setIsAddGoodFriend(0);
        builder.setIsOppositeSex(1);
        roomServer.sendPack((short) 1033, builder.build());
        Logger.info(TAG, "send lover gift " + goodsId + " to " + loverInfo.userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelLover(CancelLoverBean bean) {
        // No waiting flag gates this event; it is handled only while the panel is visible.
        if (bean == null || getVisibility() != VISIBLE) {
            return;
        }
        if (bean.isSuccess()) {
            ToastUtils.showLongToast(getContext(), "已解除");
            // Reloads the viewed user's pairing, which goes back through onEventLoverInfo and
            // bindInfo.
            refresh(String.valueOf(loverInfo.userId));
        } else {
            ToastUtils.showLongToast(getContext(), TextUtils.isEmpty(bean.getMessage()) ? "解除失败" : bean.getMessage());
        }
    }

    /**
     * dismiss calls both methods, onClearSelection first.
     */
    public interface DismissCallback {
        /** 关闭时清掉送礼面板里选中的人 */
        void onClearSelection();

        void onDismiss();
    }
}
