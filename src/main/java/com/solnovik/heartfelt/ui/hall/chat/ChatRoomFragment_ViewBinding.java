/*
 * Connects ChatRoomFragment's view fields to the views in a given root view and wires their click
 * handlers. The constructor looks up every view by resource id, casts it to the field's type and
 * stores it on the fragment. Eight of these views also get debouncing click listeners, which call
 * the fragment's onBtnClick or onMsgTabClick. Those eight views are kept in fields here so that
 * unbind can detach their listeners. unbind then clears every fragment field and may run only once
 * per binding.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GButton;
import com.eldanex.live.lib.widget.ui.GImageButton;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

public class ChatRoomFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields are filled. unbind sets it to null, which marks the
     * binding as already cleared.
     */
    private ChatRoomFragment target;

    /**
     * These eight views are the only ones with click listeners. They are kept here, separate from
     * the fragment's fields, so unbind can still reach them after those fields are nulled.
     */
    private View roomUsersView;

    private View chooseUserView;

    private View removeChooseUserView;

    private View msgPublicView;

    private View msgPrivateView;

    private View whisperOffView;

    private View whisperSwitchView;

    private View whisperOnView;

    /**
     * The order of lookups does not matter. If any id is missing under source, ButterKnife's Utils
     * throws during construction, so a partly built binding is never returned.
     */
    public ChatRoomFragment_ViewBinding(ChatRoomFragment target, View source) {
        this.target = target;
        View view;

        // The quoted description goes into the exception message when the view is missing or has
        // the wrong type. It names the field that failed.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_room_chat_back, "field 'backIv'", ImageView.class);
        target.roomName = Utils.findRequiredViewAsType(source, R.id.tv_room_chat_room_name, "field 'roomName'", TextView.class);
        target.roomUsersCount = Utils.findRequiredViewAsType(source, R.id.tv_room_chat_user_count, "field 'roomUsersCount'", TextView.class);
        // Views that take a click handler are fetched untyped first and then cast. The same View
        // object is needed both for the typed field and for the listener.
        view = Utils.findRequiredView(source, R.id.rl_room_chat_users, "field 'roomUsersRl' and method 'onBtnClick'");

        target.roomUsersRl = Utils.castView(view, R.id.rl_room_chat_users, "field 'roomUsersRl'", RelativeLayout.class);
        roomUsersView = view;
        // Clicks on the user-count area go to the fragment's onBtnClick with this view, so the
        // fragment tells views apart by their id.
        view.setOnClickListener(new RoomUsersClickListener(this, target));
        target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", ImageView.class);
        target.mEditChat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'mEditChat'", EditText.class);
        target.btnShowGiftOut = Utils.findRequiredViewAsType(source, R.id.btn_show_gift, "field 'btnShowGiftOut'", GImageButton.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", GButton.class);
        target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutInput'", RelativeLayout.class);
        target.faceViewPager = Utils.findRequiredViewAsType(source, R.id.face_view_pager, "field 'faceViewPager'", ViewPager.class);
        target.faceIndexView = Utils.findRequiredViewAsType(source, R.id.face_index_view, "field 'faceIndexView'", LinearLayout.class);
        target.mFaceLayout = Utils.findRequiredViewAsType(source, R.id.layout_face, "field 'mFaceLayout'", LinearLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.cnktv_layout_content, "field 'layoutRoot'", RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
        target.contentNotifyMe = Utils.findRequiredViewAsType(source, R.id.content_notify_me, "field 'contentNotifyMe'", RecyclerView.class);
        // The choose-user row and its delete icon below also feed onBtnClick.
        view = Utils.findRequiredView(source, R.id.cnktv_choose_user_lay_choose, "field 'chooseUserLayout' and method 'onBtnClick'");

        target.chooseUserLayout = Utils.castView(view, R.id.cnktv_choose_user_lay_choose, "field 'chooseUserLayout'", LinearLayout.class);
        chooseUserView = view;
        view.setOnClickListener(new ChooseUserClickListener(this, target));
        target.showChooseUserNameTv = Utils.findRequiredViewAsType(source, R.id.show_choose_name, "field 'showChooseUserNameTv'", TextView.class);
        // The delete icon shares onBtnClick with the row, so the fragment must check the id to
        // tell a removal from a selection.
        view = Utils.findRequiredView(source, R.id.cnktv_choose_user_iv_del, "field 'removeChooseUserIv' and method 'onBtnClick'");
        target.removeChooseUserIv = Utils.castView(view, R.id.cnktv_choose_user_iv_del, "field 'removeChooseUserIv'", ImageView.class);
        removeChooseUserView = view;
        view.setOnClickListener(new RemoveChooseUserClickListener(this, target));

        // The next five views are the message tabs and the whisper controls. All of them call
        // onMsgTabClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.mic_country_room_chat_msg_tab_all, "field 'msgPublicPanel' and method 'onMsgTabClick'");
        target.msgPublicPanel = Utils.castView(view, R.id.mic_country_room_chat_msg_tab_all, "field 'msgPublicPanel'", ImageView.class);
        msgPublicView = view;
        view.setOnClickListener(new MsgPublicTabClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.mic_country_room_chat_msg_tab_mine, "field 'msgPrivatePanel' and method 'onMsgTabClick'");
        target.msgPrivatePanel = Utils.castView(view, R.id.mic_country_room_chat_msg_tab_mine, "field 'msgPrivatePanel'", ImageView.class);
        msgPrivateView = view;
        view.setOnClickListener(new MsgPrivateTabClickListener(this, target));

        // The whisper off, switch and on controls each get their own listener instance but reach
        // the same fragment method.
        view = Utils.findRequiredView(source, R.id.mic_country_room_chat_msg_whisper_off, "field 'whisperOff' and method 'onMsgTabClick'");
        target.whisperOff = Utils.castView(view, R.id.mic_country_room_chat_msg_whisper_off, "field 'whisperOff'", TextView.class);
        whisperOffView = view;
        view.setOnClickListener(new WhisperOffClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.mic_country_room_chat_msg_whisper_switch, "field 'whisperSwitch' and method 'onMsgTabClick'");
        target.whisperSwitch = Utils.castView(view, R.id.mic_country_room_chat_msg_whisper_switch, "field 'whisperSwitch'", LinearLayout.class);
        whisperSwitchView = view;
        view.setOnClickListener(new WhisperSwitchClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.mic_country_room_chat_msg_whisper_on, "field 'whisperOn' and method 'onMsgTabClick'");
        target.whisperOn = Utils.castView(view, R.id.mic_country_room_chat_msg_whisper_on, "field 'whisperOn'", TextView.class);
        whisperOnView = view;
        view.setOnClickListener(new WhisperOnClickListener(this, target));
        // The remaining views have no click handlers and are only assigned.
        target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.rl_room_gift_layout_view, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
        target.chatContentLayout = Utils.findRequiredViewAsType(source, R.id.cnktv_rl_room_edit, "field 'chatContentLayout'", RelativeLayout.class);
        target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.layout_sendGift, "field 'mGiftShowContainer'", GiftShowContainer.class);
        target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.svgaViewer, "field 'svgaViewer'", SVGAViewer.class);
    }

    @Override
    public void unbind() {
        ChatRoomFragment target = this.target;
        // A second call throws here, before anything is touched, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a call that fails partway still counts as unbound.
        this.target = null;

        // Nulling each field stops the fragment from holding views that belong to a destroyed
        // layout.
        target.backIv = null;
        target.roomName = null;
        target.roomUsersCount = null;
        target.roomUsersRl = null;
        target.mIvFace = null;
        target.mEditChat = null;
        target.btnShowGiftOut = null;
        target.mBtnSend = null;
        target.layoutInput = null;
        target.faceViewPager = null;
        target.faceIndexView = null;
        target.mFaceLayout = null;
        target.mLayoutBottom = null;
        target.layoutRoot = null;
        target.content = null;
        target.contentNotifyMe = null;
        target.chooseUserLayout = null;
        target.showChooseUserNameTv = null;
        target.removeChooseUserIv = null;
        target.msgPublicPanel = null;
        target.msgPrivatePanel = null;
        target.whisperOff = null;
        target.whisperSwitch = null;
        target.whisperOn = null;
        target.roomGiftLayoutView = null;
        target.chatContentLayout = null;
        target.mGiftShowContainer = null;
        target.svgaViewer = null;

        // Removing each listener drops the listener's reference to the fragment. This relies on
        // the eight views kept by the constructor, since the fragment's own fields are already
        // null at this point.
        roomUsersView.setOnClickListener(null);
        roomUsersView = null;

        chooseUserView.setOnClickListener(null);
        chooseUserView = null;

        removeChooseUserView.setOnClickListener(null);
        removeChooseUserView = null;

        msgPublicView.setOnClickListener(null);
        msgPublicView = null;

        msgPrivateView.setOnClickListener(null);
        msgPrivateView = null;

        whisperOffView.setOnClickListener(null);
        whisperOffView = null;

        whisperSwitchView.setOnClickListener(null);
        whisperSwitchView = null;

        whisperOnView.setOnClickListener(null);
        whisperOnView = null;
    }
}
