/*
 * Shows a dialog anchored to the bottom of the screen that lists the users of the current chat
 * room, with a count label and the local user's name and sex icon. The constructor creates the
 * adapter over the shared userList. refreshUserList rebuilds that list in place from
 * ChatRoomManager's sorted users in reverse order. It runs from show and from each
 * room-user-change event, which arrives on the main thread while the fragment is registered with
 * the event bus, from onCreate to onDestroyView. Tapping a row passes the entry to the listener
 * from setListener and then closes the dialog.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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

import com.solnovik.heartfelt.logic.ChatRoomManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.ktv.adapter.UserListAdapter4;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.receiver.HomeReceiver;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import io.rong.imlib.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观众列表对话框
 */
@SuppressLint("ValidFragment")
public class CRUserListDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener {


    @BindView(R.id.user_list_view)
    RecyclerView userListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_count)
    TextView userCount;

    /**
     * The same list object is handed to the adapter in the constructor, so it is only cleared and
     * refilled, never reassigned.
     */
    protected ArrayList<RoomUserInfo> userList = new ArrayList<>();

    UserListAdapter4 userAdapter;

    /**
     * This must be set through setMyRoomInfo before the view is created; when it is null, the name
     * label is left empty.
     */
    protected RoomUserInfo myRoomInfo; // 我当前在房间里的信息

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_sex)
    ImageView userSex;

    @SuppressLint("ValidFragment")
    public CRUserListDialogFragment(FragmentActivity context) {
        {
            userAdapter = new UserListAdapter4(context, userList);

            // itemClickListener is read at click time, so setListener may be called after
            // construction. The dialog is dismissed whether or not a listener is set.
            userAdapter.setListener(info -> {
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(info);
                }
                CRUserListDialogFragment.this.dismissAllowingStateLoss();
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.XQRoomUsersChangeBro broadcast) {
        refreshUserList();
    }

    @SuppressLint("SetTextI18n")
    protected void refreshUserList() {
        ArrayList<RoomUserInfo> users = ChatRoomManager.getInstance().getSortedUsers();

        LogUtils.logCaller("refresh size : " + users.size());
        LogUtils.logCaller("refresh isSuperAdmin: " + UserManager.isAdministrator());

        // The list is reversed after copying, so it shows ChatRoomManager's order backwards:
        // sorted users A, B, C appear as C, B, A.
        userList.clear();
        userList.addAll(users);
        Collections.reverse(userList);

        userAdapter.notifyDataSetChanged();

        // userCount is still null when this runs from show, because the commit there runs later
        // and the view is not yet bound. onViewCreated then sets the count itself.
        if (null != userCount) {
            if (UserManager.isAdministrator()) {
                userCount.setText("（" + userList.size() + "）");
            } else {
                // For non-administrators the label shows one more than the list size. With 5 users
                // in the list it reads （6）, while an administrator sees （5）.
                userCount.setText("（" + (userList.size() + 1) + "）");
            }
        }
    }

    private UserListAdapter4.OnItemClickListener itemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(2131492955, container);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Because the dialog is anchored to the bottom at full width, this height leaves 280dp of
        // the screen uncovered above it.
        params.height = (ScreenUtils.getScreenHeight() - DensityUtils.dp2px(getContext(), 280f));
        params.windowAnimations = 2131820544;
        dialogWindow.setAttributes(params);
        // 设置宽度为屏宽、位置靠近屏幕底部, 这些属性设置在dialogWindow上
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != userCount) {
            if (UserManager.isAdministrator()) {
                // This uses the same administrator rule as refreshUserList, but reads
                // ChatRoomManager's current sorted users instead of userList.
                userCount.setText("（" + ChatRoomManager.getInstance().getSortedUsers().size() + "）");
            } else {
                userCount.setText("（" + (ChatRoomManager.getInstance().getSortedUsers().size() + 1) + "）");
            }
        }

        if(userSex != null) {
            // The icon follows UserManager's sex flag for the local user, not myRoomInfo.
            userSex.setImageResource(UserManager.isFemale() ? 2131231129 : 2131231130);
        }
        if(userName != null) {
            userName.setText(myRoomInfo == null ? "" : myRoomInfo.userNikeName);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListView.setLayoutManager(linearLayoutManager);
        // The adapter has existed since construction, so entries added by earlier refreshes appear
        // as soon as it is attached here.
        userListView.setAdapter(userAdapter);
    }


    @Override
    public void onHomePressClick() {
    }


    public void setListener(UserListAdapter4.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMyRoomInfo(RoomUserInfo info) {
        myRoomInfo = info;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment instantiate = manager.findFragmentByTag(tag);
        if (instantiate != null) {
            ft.remove(instantiate);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        // The list is filled now, synchronously, while the commit above is still pending.
        refreshUserList();
    }

}
