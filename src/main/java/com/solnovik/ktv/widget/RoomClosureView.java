/*
 * Admin panel for a room that lists its users, with one action applied to all users except the
 * current one and a button that toggles the room between closed and open. The closed flag drives
 * both the confirmation text and the button label. It changes only when a successful CloseRoomBean
 * for the current room arrives through the event bus, which this view joins while attached. The
 * confirmation itself goes to CloseRoomDialogListener.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.adapter.UserListAdapter6;
import com.solnovik.ktv.bean.CloseRoomBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.RoomUserManager2;

import app.event.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class RoomClosureView extends FrameLayout {
    private RecyclerView recyclerView;
    private UserListAdapter6 userAdapter;
    private TextView closureButton;
    int roomCount =0;
    /**
     * Stays false until a close result says otherwise; the closure button reads it to pick which
     * question the dialog asks.
     */
    boolean closed;

    public RoomClosureView(Context context) {
        super(context);
        initViews();
    }

    public ArrayList<RoomUserInfo> getUserClosure() {
        ArrayList<RoomUserInfo> allUsers = RoomUserManager2.getInstance().getSortedUserList();
        ArrayList<RoomUserInfo> userClosure =  new ArrayList<>();
        userClosure.clear();
        for (int i = 0; i < allUsers.size(); i++) {
            // Every user whose id differs from the current user's uid goes in, in sorted order; an
            // empty room, or one holding only the current user, yields an empty list.
            if (allUsers.get(i).userId != UserManager.getUid2()) {
                userClosure.add(allUsers.get(i));
            }
        }

        return userClosure;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseRoomBean(CloseRoomBean closeRoomBean) {
        // A failed result shows a toast whatever its room id. A success changes state only for the
        // current room: closureType 1 marks the room closed, 2 marks it open, and any other type
        // is ignored.
        if (closeRoomBean.isSuccess()) {
            if (closeRoomBean.roomId == RoomUserManager2.getInstance().getRoomId()) {
                if (closeRoomBean.closureType == 1) {
                    closureButton.setText("解封歌房");
                    closed = true;
                } else if (closeRoomBean.closureType == 2) {
                    closureButton.setText("封停歌房");
                    closed = false;
                }
            }
        } else {
            showToast("封停失败");
        }

    }

    public void setData(ArrayList<RoomUserInfo> allUsers) {
        // Reads the first element, so the list must not be empty; if that user's id is below 10000
        // the closure button is hidden, while the list is shown either way.
        if(allUsers.get(0).userId <10000){
            closureButton.setVisibility(View.GONE);
        }
        userAdapter.setUserList(allUsers);
        userAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ktv_close_room_view, this);
        recyclerView = this.findViewById(R.id.closureList);
        userAdapter = new UserListAdapter6(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(userAdapter);
        recyclerView.addOnScrollListener(new ScrollOffsetListener(this));
        TextView closeAllView = this.findViewById(R.id.closeAll);
        closureButton = this.findViewById(R.id.closureButton);
        closeAllView.setOnClickListener((v) -> {
            // Built at click time, so the list matches the room when tapped; an empty result stops
            // with a toast before any dialog opens.
            ArrayList<RoomUserInfo> userClosure = getUserClosure();
            if (userClosure.size() <= 0) {
                showToast("无用户可封");
                return;
            }
            CommonUtils.buildDialog(getContext(), "提示", "确定要封停全部用户吗？", "确定", "取消", (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // For each listed user whose user_type is 1, calls addManager with the
                        // room id, user id, photo URL, an empty string and nickname; other users
                        // are skipped, and other dialog buttons do nothing here.
                        for (int j = 0; j < userClosure.size(); j++) {
                            if (userClosure.get(j).user_type == 1) {
                                AdminOperationManager.getInstance().addManager(
                                        RoomUserManager2.getInstance().getRoomId(), userClosure.get(j).userId,
                                        userClosure.get(j).getUserPhotoUrl(),
                                        "", userClosure.get(j).getUserNikeName());
                            }
                        }

                        break;
                }
            }, null, true);
        });
        closureButton.setOnClickListener((v) -> {
            CommonUtils.buildDialog(getContext(), "提示", !closed?"确定要封停歌房吗？":"确定要解封歌房吗？", "确定", "取消", new CloseRoomDialogListener(this), null, true);
        });
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
