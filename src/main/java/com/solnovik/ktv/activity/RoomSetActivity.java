/*
 * Room settings screen that holds the room's name, join status, password and description, and
 * pushes all of them to the room server whenever the name or description changes. initData takes
 * RoomParams from the "data" extra and the socket from RoomUserManager2, finishing at once if
 * either is missing. Name and announcement edits open RoomBradcastEditActivity with dataType 1 or
 * 0. Its result code, 101 or 100, updates the matching field and triggers sendRoomSetRequest. The
 * status text opens a popup with two join options.
 */
package com.solnovik.ktv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.logic.WordChecker;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.RoomSetPage;

import guagua.RedtoneRoomsetChgRQ_pb;

public class RoomSetActivity extends BaseActivity {
    @BindView(R.id.rg_room_status)
    TextView rg_room_status;
    @BindView(R.id.roomname_edit_text)
    EditText roomname_edit_text;
    @BindView(R.id.relative_layout4)
    RelativeLayout relative_layout4;

    @BindView(R.id.room_bg)
    ImageView room_bg;

    /**
     * initData finishes the activity when this comes back null from RoomUserManager2.
     */
    private RoomServerConnection socketClient;
    InputFilter nameFilter = new RoomSetSpaceFilter(this);
    InputFilter wordFilter = new RoomSetWordFilter(this);
    RoomParams roomParams;
    RoomSetPage statusPage;
    String roomName;
    /**
     * Either 0 or 2, copied from roomState in initData; any other state leaves 0 and the status
     * text untouched.
     */
    int roomSet;
    String description;
    /**
     * "-1" is sent as lockroomnum when the room has no password of its own.
     */
    String password="-1";
    /**
     * Sends the whole current state (name, status, password and description) in one change
     * request, so updating one field resends the others as held. A flagged room name shows a toast
     * and nothing is sent.
     */
    final void sendRoomSetRequest() {
        if (socketClient != null) {
            WordChecker filter = SensitivewordFilter.getWordChecker();
            if (null != filter && filter.check(roomName)) {
                ToastUtils.showLongToast(this,"标题含违禁词汇");
                return;
            }
            RedtoneRoomsetChgRQ_pb.RedtoneRoomsetChgRQ.Builder builder = RedtoneRoomsetChgRQ_pb.RedtoneRoomsetChgRQ.newBuilder();
            builder.setUserid(UserManager.getUid2());
            builder.setSessionkey(socketClient.tryHeartbeat());
            builder.setRoomId64(roomParams.roomId);
            builder.setRoomid(-1);
            builder.setRoomname(roomName);
            builder.setRoomset(roomSet);
            builder.setLockroomnum(password);
            builder.setDescription(description);
            socketClient.sendPack((short) 1037, builder.build());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            description = data.getStringExtra("data");
            sendRoomSetRequest();
        } else if (resultCode == 101) {
            roomName = data.getStringExtra("roomName");
            roomname_edit_text.setText(roomName);
            sendRoomSetRequest();
        }
    }


    @OnClick({R.id.rg_room_status, R.id.relative_layout4, R.id.roomname_edit_text})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.rg_room_status:
                initLoadingHelper();
                break;
            case R.id.relative_layout4:
                Intent broadcastIntent = new Intent(this, RoomBradcastEditActivity.class);
                broadcastIntent.putExtra("data", description);
                broadcastIntent.putExtra("dataType", 0);
                startActivityForResult(broadcastIntent, 100);
                break;
            case R.id.roomname_edit_text:
                Intent intent = new Intent(this, RoomBradcastEditActivity.class);
                intent.putExtra("roomName", roomName);
                intent.putExtra("dataType", 1);
                startActivityForResult(intent, 101);
                break;
        }
    }


    @Override
    public void onLeftBtnClick(View v) {
        finish();
    }


    /**
     * Builds the two-item join-status popup; each choice is handled by its listener class, which
     * receives this activity.
     */
    public PopupMenuDialog initLoadingHelper() {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);
        // 设置房间状态
        builder.addItem("所有人可加入", new RoomSetStatusListener(this));
        builder.addItem("输入密码可加入", new RoomSetPasswordListener(this));
        PopupMenuDialog dialog = builder.show4();
        return dialog;
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // The params arrive serialized under "data"; without them, or without a room socket, the
        // activity closes before any view is touched.
        roomParams = (RoomParams) getIntent().getSerializableExtra("data");

        socketClient = RoomUserManager2.getInstance().getKtvRoomServer();
        if (roomParams == null || socketClient == null) {
            finish();
            return;
        }
        setupViews();
        ImageUtils.loadImage(this,roomParams.anchor_url,room_bg);
        roomname_edit_text.setText(roomParams.roomName);
        roomName=roomParams.roomName;
        // The LengthFilter caps the name at 20 characters, matching the cap
        // RoomBradcastEditActivity uses in name mode.
        roomname_edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),nameFilter,wordFilter});
        roomname_edit_text.setSelection(roomname_edit_text.getText()==null?0:roomname_edit_text.getText().length());
        if (roomParams.roomState == 0) {
            rg_room_status.setText("所有人可加入");
            roomSet=0;
        } else if (roomParams .roomState== 2) {
            roomSet=2;
            rg_room_status.setText("输入密码可加入");
        }
        // Replaces the "-1" default with the room's own password when it has one.
        if (roomParams.password != null) password=roomParams.password;
        description=roomParams.description;
        // statusPage gets its confirm listener here; this method does not show it.
        statusPage=new RoomSetPage(this);
        setTitle("歌房设置");
        statusPage.setOnClickListener(new RoomSetNameConfirmListener(this));
    }

    private void setupViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_set_page;
    }

}
