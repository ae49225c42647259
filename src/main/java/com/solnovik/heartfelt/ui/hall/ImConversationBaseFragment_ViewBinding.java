/*
 * Looks up the conversation fragment's title bar, gift display, unlock-tip and intimacy views in
 * the source view and stores them in the fragment's fields. It also wires four click targets to
 * the fragment's handlers. Each required lookup throws with a message naming the field when the id
 * is missing or the view has the wrong type. unbind may run once. It nulls every field it assigned
 * and detaches the listeners through the four View references kept in this class.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.IntimateLevelView;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

public class ImConversationBaseFragment_ViewBinding implements Unbinder {
    private ImConversationBaseFragment target;

    /**
     * These four views are held only so unbind can remove their click listeners; the fragment's
     * own fields are cleared separately.
     */
    private View rightButtonView;
    private View contactServiceView;
    private View unreadCountView;
    private View leftButtonView;

    public ImConversationBaseFragment_ViewBinding(final ImConversationBaseFragment target, View source) {
        this.target = target;

        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'mTvTitleView'", TextView.class);
        target.mTvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag_view, "field 'mTvUserTag'", TextView.class);
        target.guard_tag = Utils.findRequiredViewAsType(source, R.id.guard_tag, "field 'guard_tag'", ImageView.class);
        target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'mTvOnlineStatus'", TextView.class);
        // The right button is stored on the fragment as a plain View. Its
        // DebouncingOnClickListener drops rapid repeat clicks before calling onClickRightButton.
        rightButtonView = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClickRightButton'");
        target.mBtnRight = rightButtonView;
        rightButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRightButton();
            }
        });
        target.mTitleLine = Utils.findRequiredView(source, R.id.fl_title_line, "field 'mTitleLine'");
        contactServiceView = Utils.findRequiredView(source, R.id.tv_contact_customer_service, "field 'mTvContactCustomerService' and method 'onClickContactService'");
        // castView checks that the view already found for the listener is a TextView and assigns
        // it, instead of searching the tree a second time.
        target.mTvContactCustomerService = Utils.castView(contactServiceView, R.id.tv_contact_customer_service, "field 'mTvContactCustomerService'", TextView.class);
        contactServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContactService();
            }
        });
        target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.im_gift_show_container, "field 'mGiftShowContainer'", GiftShowContainer.class);
        target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.roomGiftLayoutView, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
        target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.svgaViewer, "field 'svgaViewer'", SVGAViewer.class);
        // Tapping the unread-count text runs onClickLeftButton, the same handler as the left
        // button, so both views trigger one action.
        unreadCountView = Utils.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount' and method 'onClickLeftButton'");
        target.tvUnreadCount = Utils.castView(unreadCountView, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        unreadCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftButton();
            }
        });
        target.sdvHeaderView = Utils.findRequiredViewAsType(source, R.id.sdv_head_view, "field 'sdvHeaderView'", SimpleDraweeView.class);
        target.rvUnlockMessageTip = Utils.findRequiredViewAsType(source, R.id.rv_unlock_message_tip, "field 'rvUnlockMessageTip'", RelativeLayout.class);
        target.tvUnlockContentTip = Utils.findRequiredViewAsType(source, R.id.tv_unlock_content_tip, "field 'tvUnlockContentTip'", TextView.class);
        target.intimateLevelView = Utils.findRequiredViewAsType(source, R.id.intimateLevelView, "field 'intimateLevelView'", IntimateLevelView.class);
        // The left button is found only to attach its listener; the fragment has no field for it,
        // so unbind clears only its listener.
        leftButtonView = Utils.findRequiredView(source, R.id.btn_left, "method 'onClickLeftButton'");
        leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftButton();
            }
        });
    }

    @Override
    public void unbind() {
        ImConversationBaseFragment target = this.target;
        // The target is copied to a local before this.target is nulled. The fields can still be
        // cleared through the local, and any later unbind call fails fast on the null check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleView = null;
        target.mTvUserTag = null;
        target.guard_tag = null;
        target.mTvOnlineStatus = null;
        target.mBtnRight = null;
        target.mTitleLine = null;
        target.mTvContactCustomerService = null;
        target.mGiftShowContainer = null;
        target.roomGiftLayoutView = null;
        target.svgaViewer = null;
        target.tvUnreadCount = null;
        target.sdvHeaderView = null;
        target.rvUnlockMessageTip = null;
        target.tvUnlockContentTip = null;
        target.intimateLevelView = null;

        // Removing the listeners drops each view's reference to the anonymous click classes, which
        // hold the fragment.
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        contactServiceView.setOnClickListener(null);
        contactServiceView = null;
        unreadCountView.setOnClickListener(null);
        unreadCountView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
