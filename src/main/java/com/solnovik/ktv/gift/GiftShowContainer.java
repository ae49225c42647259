/*
 * Shows incoming room gifts in two stacked animated slots and merges repeated sends of the same
 * gift into one running count. addGift turns a sender, receiver and gift into a GiftShowBean. It
 * then raises the count of a slot already showing a matching gift, folds the send into a matching
 * pending gift, or queues it, with ordering rules that depend on whether the current user sent or
 * receives the gifts involved. enqueueGift and onHidden move queued gifts into free slots, while
 * onHideStart saves each leaving gift in giftRecords so a resend within MIN_SHOW_TIME continues
 * its count. A handler purges stale records while the view is attached.
 */
package com.solnovik.ktv.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.R;
import com.solnovik.ktv.bean.GiftShowBean;
import com.solnovik.ktv.bean.RoomUserInfo;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Acts as the listener for both slots, so the hide callbacks below receive whichever slot
 * finished.
 */
public class GiftShowContainer extends LinearLayout implements GiftShowLayout.OnViewChangeListener {

    private GiftShowLayout topLayout, bottomLayout;
    /**
     * FIFO of gifts waiting for a slot: slots take from the head, while the merge searches in
     * addGift walk it from the newest end backwards.
     */
    private LinkedList<GiftShowBean> pendingGifts;
    /**
     * Recently hidden gifts keyed by sender, gift id, index, receiver and base goods id
     * concatenated; a bean stays here after leaving the screen so a quick resend can pick up its
     * old count.
     */
    HashMap<String, GiftShowBean> giftRecords;
    /**
     * Only message id the handler acts on.
     */
    private static final int MSG_CLEAN_GIFTS = 102400;
    /**
     * Milliseconds: a resend within this window continues a recorded combo, and records at least
     * this old are purged; the purge runs every 60 times this, 900000 ms.
     */
    private static final long MIN_SHOW_TIME = 15000;

    /**
     * Set to the newest unplayed pending gift from another combo when the top or bottom path folds
     * a send into a queued duplicate, and cleared when the send is queued as a new gift instead;
     * each slot's path reads the other slot's value to decide whether a further send may count on
     * screen.
     */
    private GiftShowBean lastMatchedTop, lastMatchedBottom;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAN_GIFTS:
                    // Drops every record whose giftTime is at least MIN_SHOW_TIME behind the wall
                    // clock; e.g. a record stamped 15000 ms ago is removed, one stamped 14999 ms
                    // ago survives until the next pass.
                    Iterator iterator = giftRecords.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, GiftShowBean> next = (Map.Entry<String, GiftShowBean>) iterator.next();
                        GiftShowBean value = next.getValue();
                        if (System.currentTimeMillis() - value.giftTime >= MIN_SHOW_TIME) {
                            // Removing through the iterator keeps the map walk valid instead of
                            // raising a ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                    // Re-arms itself, so the one message posted in onAttachedToWindow keeps the
                    // purge running until onDetachedFromWindow removes it.
                    sendEmptyMessageDelayed(MSG_CLEAN_GIFTS, (MIN_SHOW_TIME * 60));
                    break;
                default:
                    break;
            }
        }
    };

    public GiftShowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * Forwards one state code to both slots; playAll and endAll do the same with their own codes.
     */
    public void suspendAll() {
        if (topLayout != null) {
            topLayout.setState(1024);
        }
        if (bottomLayout != null) {
            bottomLayout.setState(1024);
        }
    }

    /**
     * Empties the queue and records before the slots hide, so any onHidden call that follows finds
     * nothing pending and leaves its slot empty. Any exception from these steps is caught and
     * dropped, so the method returns quietly even if it stops partway.
     */
    public void clearAll() {

        try {
            pendingGifts.clear();
            giftRecords.clear();
            topLayout.scheduleHide();
            bottomLayout.scheduleHide();
            topLayout.hide();
            bottomLayout.hide();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so events reach the view only while it
        // is attached.
        EventBusHelper.getInstance().register(this);
        // First purge runs 900000 ms after attaching.
        handler.sendEmptyMessageDelayed(MSG_CLEAN_GIFTS, (MIN_SHOW_TIME * 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending message, which stops the self-rescheduling purge; attaching again
        // restarts it.
        handler.removeCallbacksAndMessages(null);
        EventBusHelper.getInstance().unregister(this);
    }


    /**
     * Runs once from the constructor and must complete before any other method, since all of them
     * use the queue, records and slots created here.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM);
        pendingGifts = new LinkedList<>();
        giftRecords = new HashMap<>();
        // Inflates into this container, so layout1 and layout2 are found among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.ly_gift_show_layout, this);
        topLayout = (GiftShowLayout) findViewById(R.id.layout1);
        topLayout.setIndex(1);
        topLayout.setOnViewChangeListener(this);
        bottomLayout = (GiftShowLayout) findViewById(R.id.layout2);
        bottomLayout.setIndex(2);
        bottomLayout.setOnViewChangeListener(this);
    }

    @Override
    public void onHideStart(GiftShowLayout view) {
        Logger.info("GiftShowContainer", "onStartHide() called");
        GiftShowBean bean = view.getCurrentGiftBean();
        bean.isPlayed = 2;
        Logger.debug("shell", "onStartHide() " + bean.userName + "---" + bean.giftEndNumber);
        giftRecords.put(bean.userID + bean.giftID + bean.index + bean.receiveId + bean.giftBaseGoodsID, bean);
    }

    @Override
    public void onHidden(GiftShowLayout view) {
        Logger.info("GiftShowContainer", "onEndHide() called");
        if (pendingGifts.peek() != null) {
            GiftShowBean giftShowBean = pendingGifts.poll();
            view.show();
            view.setGiftBean(giftShowBean);
        }
    }

    /**
     * Showing needs no bookkeeping; only the hide callbacks drive the queue.
     */
    @Override
    public void onShowStart(GiftShowLayout view) {
    }

    @Override
    public void onShown(GiftShowLayout view) {
    }

    public void playAll() {
        if (topLayout != null) {
            topLayout.setState(1023);
        }
        if (bottomLayout != null) {
            bottomLayout.setState(1023);
        }
    }


    /**
     * Resets isPlayed to 0 so the merge searches treat the gift as unplayed, appends it, then
     * hands the queue head to each slot that is INITIAL or HIDING, top first. A slot still HIDING
     * is restarted with the new gift at once. With both slots free and one gift queued, the top
     * takes it and the bottom check finds the queue empty.
     */
    public void enqueueGift(GiftShowBean gift) {
        gift.isPlayed = 0;
        pendingGifts.add(gift);
        if ((topLayout.getAnimationState() == GiftShowLayout.AnimationState.HIDING || topLayout.getAnimationState() == GiftShowLayout.AnimationState.INITIAL) && pendingGifts.peek() != null) {

            GiftShowBean nextGift = pendingGifts.poll();
            topLayout.show();
            // Uses the quickSend flag from the latest addGiftQuick call.
            topLayout.setGiftBeanAndAvatarStyle(nextGift, quickSend);
        }

        if ((bottomLayout.getAnimationState() == GiftShowLayout.AnimationState.HIDING || bottomLayout.getAnimationState() == GiftShowLayout.AnimationState.INITIAL) && pendingGifts.peek() != null) {
            GiftShowBean nextGift = pendingGifts.poll();
            bottomLayout.show();
            bottomLayout.setGiftBeanAndAvatarStyle(nextGift, quickSend);
        }
    }


    /**
     * Set only by addGiftQuick and kept until the next such call, so plain addGift calls made
     * afterwards reuse the last value.
     */
    private boolean quickSend = false;

    /**
     * Stores the flag before adding, so enqueueGift sees it if this gift reaches a slot right
     * away.
     */
    public void addGiftQuick(RoomUserInfo sendUser, RoomUserInfo sendTo, Gift gift, int index, long sendTime, boolean isQuick) {
        this.quickSend = isQuick;
        addGift(sendUser, sendTo, gift, index, sendTime);
    }

    /**
     * Builds a GiftShowBean, then tries in order: the top slot, the bottom slot, a matching
     * unplayed pending gift, and a record of the combo hidden within MIN_SHOW_TIME; the first that
     * applies takes the send and the method returns, and otherwise the send is queued as a fresh
     * combo.
     */
    public void addGift(RoomUserInfo sendUser, RoomUserInfo sendTo, Gift gift, int index, long sendTime) {

        GiftShowBean giftShowBean = new GiftShowBean();
        giftShowBean.receiveId = String.valueOf(sendTo.userId);
        giftShowBean.receiveUserName = sendTo.userNikeName;
        giftShowBean.userName = sendUser.userNikeName;
        // A null photo URL is replaced with an empty string on the passed sender object itself.
        if (sendUser.getUserPhotoUrl() == null) {
            sendUser.userPhotoUrl = "";
        }
        giftShowBean.userHead = sendUser.userPhotoUrl;
        giftShowBean.userID = String.valueOf(sendUser.userId);
        giftShowBean.giftSendNumber = gift.sendNumber;
        giftShowBean.giftImage = gift.gifUrl;
        giftShowBean.giftName = gift.name;
        giftShowBean.giftID = gift.giftId;
        giftShowBean.giftBaseGoodsID = gift.baseGoodId;
        // giftTime holds the caller's sendTime and is compared with MIN_SHOW_TIME and the wall
        // clock elsewhere, so it must be epoch milliseconds.
        giftShowBean.giftTime = sendTime;
        giftShowBean.index = index;
        Logger.verbose("GiftShowContainer", giftShowBean.toString());
        // Top slot is checked first; if it is not showing a match, the send falls through to the
        // bottom slot check.
        if (topLayout.getAnimationState() == GiftShowLayout.AnimationState.START_SHOW ||
                topLayout.getAnimationState() == GiftShowLayout.AnimationState.SHOWING) {
            GiftShowBean bean = topLayout.getCurrentGiftBean();
            //判断是否这个播放窗口内是否有相同的礼物
            if (bean.isSame(giftShowBean)) {
                //如果队列中没有礼物 那就更新播放窗口的数据
                if (pendingGifts.size() == 0) {
                    // Example: an on-screen count of 5 plus a send of 3 gives giftEndNumber 8.
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    topLayout.scheduleNumberAnimation();
                    return;
                }
                //如果播放窗口内赠送的人是自己 不需要判断了 那就更新播放窗口的数据
                if (Long.parseLong(bean.userID) == UserManager.getUid2()) {
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    topLayout.scheduleNumberAnimation();
                    return;
                }
                //判断是否我接收了礼物
                if (Long.parseLong(bean.receiveId) == UserManager.getUid2()) {
                    // Finds the newest pending gift that is unplayed and not the combo on screen;
                    // it decides whether a queued gift from the current user must come first.
                    GiftShowBean tempData = null;
                    Iterator<GiftShowBean> iterator = pendingGifts.descendingIterator();
                    while (iterator.hasNext()) {
                        GiftShowBean next = iterator.next();
                        if (!next.isSame(bean)) {
                            if (next.isPlayed == 0) {
                                tempData = next;
                                break;
                            }
                        }
                    }
                    //判断队列中有赠送者是我的礼物  有继续判断 没有就直接更新播放窗口
                    if (tempData != null && Long.parseLong(tempData.userID) == UserManager.getUid2()) {

                        // Folds the send into a queued duplicate of itself and remembers the
                        // candidate in lastMatchedTop.
                        iterator = pendingGifts.descendingIterator();
                        while (iterator.hasNext()) {
                            GiftShowBean next = iterator.next();
                            if (next.isSame(giftShowBean)) {
                                next.giftEndNumber += giftShowBean.giftSendNumber;
                                next.giftTime = giftShowBean.giftTime;
                                lastMatchedTop = tempData;
                                Logger.debug("shell", "giftShowLayout1 停止展示的数据累加，只做更新队列中的数据" + giftShowBean.userName);
                                return;
                            }
                        }
                        //如果队列中没有找到就放在队列中
                        giftShowBean.giftEndNumber = bean.giftEndNumber + giftShowBean.giftSendNumber;
                        enqueueGift(giftShowBean);
                        Logger.debug("shell", "giftShowLayout1  停止展示的数据累家，添加成新的数据放到队列中 " + giftShowBean.userName);
                        lastMatchedTop = null;
                        return;
                    }
                    //队列中没有礼物的赠送者是我的 直接拉起动画
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    topLayout.scheduleNumberAnimation();
                    Logger.debug("shell", "giftShowLayout1  快速送礼 接收者是用户");
                    return;
                }


                // Send between two other users: the same newest-distinct-unplayed search decides
                // whether the on-screen count may keep growing.
                GiftShowBean tempData = null;
                Iterator<GiftShowBean> iterator = pendingGifts.descendingIterator();
                while (iterator.hasNext()) {
                    GiftShowBean next = iterator.next();
                    if (!next.isSame(bean)) {
                        if (next.isPlayed == 0) {
                            tempData = next;
                            break;
                        }
                    }
                }

                // With no candidate both ids default to 0, so the count grows on screen unless the
                // current user's id is 0; it also grows when the candidate neither came from nor
                // goes to the current user.
                if (Long.parseLong(tempData != null ? tempData.userID : "0") != UserManager.getUid2() &&
                        Long.parseLong(tempData != null ? tempData.receiveId : "0") != UserManager.getUid2()
                ) {
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    topLayout.scheduleNumberAnimation();
                    Logger.debug("shell", "giftShowLayout1  快速点击 与我无关下");
                    return;
                }

                // If the bottom path last folded a send while this same candidate was newest, the
                // count grows on screen instead of queuing.
                if ((lastMatchedBottom != null && lastMatchedBottom.isSame(tempData))) {

                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    topLayout.scheduleNumberAnimation();
                    Logger.debug("shell", "giftShowLayout1  快速点击 与我无关下");
                    return;
                }

                iterator = pendingGifts.descendingIterator();
                while (iterator.hasNext()) {
                    GiftShowBean next = iterator.next();
                    if (next.isSame(giftShowBean)) {
                        next.giftEndNumber += giftShowBean.giftSendNumber;
                        next.giftTime = giftShowBean.giftTime;
                        Logger.debug("shell", "giftShowLayout1 停止展示的数据累加，只做更新队列中的数据 最终数量" + next.giftEndNumber + giftShowBean.userName);
                        lastMatchedTop = tempData;
                        //如果队列中找到了连击的礼物，就累加数量
                        return;
                    }
                }
                //如果队列中没有找到就放在队列中
                giftShowBean.giftStartNumber = (bean.giftEndNumber + giftShowBean.giftSendNumber);
                giftShowBean.giftEndNumber = (bean.giftEndNumber + giftShowBean.giftSendNumber);
                enqueueGift(giftShowBean);
                Logger.debug("shell", "giftShowLayout1  停止展示的数据累家，添加成新的数据放到队列中 " + "最终数量" + giftShowBean.giftEndNumber + giftShowBean.userName);
                lastMatchedTop = null;
                return;
            }
        }

        // Same shape as the top path, but it reads lastMatchedTop and writes lastMatchedBottom;
        // the tests differ in the places noted below.
        if (bottomLayout.getAnimationState() == GiftShowLayout.AnimationState.START_SHOW ||
                bottomLayout.getAnimationState() == GiftShowLayout.AnimationState.SHOWING) {
            GiftShowBean bean = bottomLayout.getCurrentGiftBean();

            if (bean.isSame(giftShowBean)) {
                //队列中没有礼物时 直接播
                if (pendingGifts.size() == 0) {
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    bottomLayout.scheduleNumberAnimation();
                    return;
                }
                //我送的礼物直接数量增加播放
                if (Long.parseLong(bean.userID) == UserManager.getUid2()) {
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    bottomLayout.scheduleNumberAnimation();
                    return;
                }
                //给我送的礼物
                if (Long.parseLong(bean.receiveId) == UserManager.getUid2()) {

                    GiftShowBean tempData = null;
                    Iterator<GiftShowBean> iterator = pendingGifts.descendingIterator();
                    while (iterator.hasNext()) {
                        GiftShowBean next = iterator.next();
                        if (!next.isSame(bean)) {
                            if (next.isPlayed == 0) {
                                tempData = next;
                                break;
                            }
                        }
                    }
                    //判断队列中是否有我发出去的礼物   没有就直接播放 有的话就先进入队列中
                    if (Long.parseLong(tempData != null ? tempData.userID : "0") == UserManager.getUid2()) {
                        // If the top path last folded a send while this candidate was newest, the
                        // count grows on screen.
                        if (lastMatchedTop != null && lastMatchedTop.isSame(tempData)) {
                            //送给我的礼物立马出
                            bean.giftEndNumber += giftShowBean.giftSendNumber;
                            bean.giftTime = giftShowBean.giftTime;
                            bottomLayout.scheduleNumberAnimation();
                            Logger.debug("shell", "giftShowLayout2  直接展示 送给我的 快速点击");
                            return;
                        }
                        iterator = pendingGifts.descendingIterator();
                        while (iterator.hasNext()) {
                            GiftShowBean next = iterator.next();
                            if (next.isSame(giftShowBean)) {
                                next.giftEndNumber += giftShowBean.giftSendNumber;
                                next.giftTime = giftShowBean.giftTime;
                                Logger.debug("shell", "giftShowLayout2 停止展示的数据累加，只做更新队列中的数据" + giftShowBean.userName);
                                lastMatchedBottom = tempData;
                                return;
                            }
                        }
                        // Continuation keeps giftStartNumber as constructed and ends at the
                        // on-screen total plus this send.
                        giftShowBean.giftEndNumber = bean.giftEndNumber + giftShowBean.giftSendNumber;
                        enqueueGift(giftShowBean);
                        Logger.debug("shell", "giftShowLayout2  停止展示的数据累家，添加成新的数据放到队列中 " + giftShowBean.userName);
                        lastMatchedBottom = null;
                        return;
                    } else {
                        //送给我的礼物立马出
                        bean.giftEndNumber += giftShowBean.giftSendNumber;
                        bean.giftTime = giftShowBean.giftTime;
                        bottomLayout.scheduleNumberAnimation();
                        Logger.debug("shell", "giftShowLayout2  直接展示 送给我的 快速点击");
                        return;
                    }
                }


                GiftShowBean tempData = null;
                Iterator<GiftShowBean> iterator = pendingGifts.descendingIterator();
                while (iterator.hasNext()) {
                    GiftShowBean next = iterator.next();
                    if (!next.isSame(bean)) {
                        if (next.isPlayed == 0) {
                            tempData = next;
                            break;
                        }
                    }
                }
                //判断队列中是否有与我相关的礼物
                if (Long.parseLong(tempData != null ? tempData.userID : "0") == UserManager.getUid2() || Long.parseLong(tempData != null ? tempData.receiveId : "0") == UserManager.getUid2()) {

                    if (lastMatchedTop != null && lastMatchedTop.isSame(tempData)) {
                        bean.giftEndNumber += giftShowBean.giftSendNumber;
                        bean.giftTime = giftShowBean.giftTime;
                        bottomLayout.scheduleNumberAnimation();
                        Logger.debug("shell", "giftShowLayout2  直接展示快速点击");
                        return;
                    }
                    iterator = pendingGifts.descendingIterator();
                    while (iterator.hasNext()) {
                        GiftShowBean next = iterator.next();
                        if (next.isSame(giftShowBean)) {
                            next.giftEndNumber += giftShowBean.giftSendNumber;
                            next.giftTime = giftShowBean.giftTime;
                            Logger.debug("shell", "giftShowLayout2 停止展示的数据累加，只做更新队列中的数据" + giftShowBean.userName);
                            lastMatchedBottom = tempData;
                            return;
                        }
                    }
                    giftShowBean.giftEndNumber = bean.giftEndNumber + giftShowBean.giftSendNumber;
                    enqueueGift(giftShowBean);
                    Logger.debug("shell", "giftShowLayout2  停止展示的数据累家，添加成新的数据放到队列中 " + giftShowBean.userName);
                    lastMatchedBottom = null;
                    return;
                } else {
                    bean.giftEndNumber += giftShowBean.giftSendNumber;
                    bean.giftTime = giftShowBean.giftTime;
                    bottomLayout.scheduleNumberAnimation();
                    Logger.debug("shell", "giftShowLayout2  直接展示快速点击");
                }

                // Any match in the bottom slot ends the method, whichever branch ran.
                return;
            }
        }

        // No slot shows this combo, so the send folds into the newest pending duplicate that is
        // still unplayed, scanning from the tail.
        Iterator<GiftShowBean> iterator = pendingGifts.descendingIterator();
        while (iterator.hasNext()) {
            GiftShowBean next = iterator.next();
            if (giftShowBean.isSame(next)) {
                if (next.isPlayed == 0) {
                    next.giftEndNumber += giftShowBean.giftSendNumber;
                    next.giftTime = giftShowBean.giftTime;
                    Logger.debug("shell", "判断是否和队列中的礼物相同（连击）是修改队列中对礼物 " + next.userName + next.giftEndNumber);
                    return;
                }
            }
        }

        // Same key layout as onHideStart, so a combo that just left the screen is found again.
        String key = giftShowBean.userID + giftShowBean.giftID + giftShowBean.index + giftShowBean.receiveId + giftShowBean.giftBaseGoodsID;
        GiftShowBean temp = giftRecords.get(key);

        if (temp != null) {
            // Example: a record stamped 100000 and a send at 110000 differ by 10000, under 15000,
            // so the record's count grows and the record bean itself is queued again; at 115000 or
            // later a new combo starts instead.
            if (giftShowBean.giftTime - temp.giftTime < MIN_SHOW_TIME) {
                //否则连续叠加操作
                temp.giftEndNumber += giftShowBean.giftSendNumber;
                temp.giftTime = giftShowBean.giftTime;
                Logger.debug("shell", "record ==  " + temp.userName + "---" + temp.giftEndNumber);
                // The same object stays in giftRecords while queued; enqueueGift resets its
                // isPlayed to 0, and onHideStart stores it again when it leaves.
                enqueueGift(temp);
            } else {//如果15秒内没有赠礼 表示新礼物的开始
                giftShowBean.giftStartNumber = 1;
                giftShowBean.giftEndNumber = giftShowBean.giftSendNumber;
                Logger.debug("shell", "record超时 " + giftShowBean.userName + "---" + giftShowBean.giftEndNumber);
                enqueueGift(giftShowBean);
            }
        } else {
            // First send of a combo: a send of 5 gives giftStartNumber 1 and giftEndNumber 5.
            giftShowBean.giftStartNumber = 1;
            giftShowBean.giftEndNumber = giftShowBean.giftSendNumber;
            Logger.debug("shell", "无record添加新的 " + giftShowBean.userName + "---" + giftShowBean.giftEndNumber);
            enqueueGift(giftShowBean);
        }

    }

    /**
     * Forwards a third state code to both slots, as suspendAll and playAll do with theirs.
     */
    public void endAll() {
        if (topLayout != null) {
            topLayout.setState(1025);
        }
        if (bottomLayout != null) {
            bottomLayout.setState(1025);
        }
    }
}
