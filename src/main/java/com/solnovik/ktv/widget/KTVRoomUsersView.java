/*
 * Shows a horizontal strip of room users, leaving out the master user, and refills it from
 * RoomUserManager2 whenever a users-changed event arrives on the main thread. The view registers
 * with the event bus while attached and unregisters on detach. refreshUsers rebuilds the users
 * list, which the adapter holds by reference, and then notifies the adapter. checkSingerFocus
 * restarts the praise effect when the first visible item is a singer, and it runs each time the
 * view becomes visible.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.adapter.RoomUserAdapter;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomUserManager2;

import app.event.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KTVRoomUsersView extends RelativeLayout {
    private RecyclerView recyclerView;
    /**
     * The same list instance is passed to the adapter in initViews, so it is cleared and refilled
     * in place rather than replaced.
     */
    protected ArrayList<RoomUserInfo> users;
    private ArrayList<RoomUserInfo> visibleUsers = new ArrayList<>();
    RoomUserAdapter adapter;
    LinearLayoutManager layoutManager;

    public KTVRoomUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBusHelper.getInstance().register(this);
        initViews();
    }

    protected void refreshUsers() {
        ArrayList<RoomUserInfo> allUsers = RoomUserManager2.getInstance().getSortedUserList();
        users.clear();
        visibleUsers.clear();
        allUsers.remove(RoomUserManager2.getInstance().getMasterUser());
        // At most 20 real users are shown. With 25 non-master users, items 0–19 are kept and a
        // placeholder with id -200 becomes the 21st entry. With 20 or fewer, all of them are shown
        // and no placeholder is added.
        boolean hasMore = allUsers.size() > 20;

        if (hasMore) {
            for (int i = 0; i < 20; i++) {
                visibleUsers.add(allUsers.get(i));
            }

            RoomUserInfo userInfo = new RoomUserInfo();
            userInfo.setUserId(-200);
            visibleUsers.add(userInfo); //更多按钮作为假的用户添加到用户列表
        } else {
            visibleUsers.addAll(allUsers);
        }

        // Copied into users only after visibleUsers is complete, then followed by one full notify;
        // item animations are turned off in initViews, so the whole strip redraws at once.
        users.addAll(visibleUsers);
       adapter.notifyDataSetChanged();
    }

    public ArrayList<RoomUserInfo> getUsers() {
        return users;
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
    public void onEventRoomUsersChange(RoomLogicEvent.RoomUsersChangeBro usersChangeBro) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingerMicVolume(RoomLogicEvent.SingerMicVolume micVolume) {
        if (adapter != null) {
            adapter.stopWave();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE) {
            checkSingerFocus();
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void checkSingerFocus() {
        if (layoutManager == null) {
            return;
        }
        // Acts only when the strip is scrolled to its start and the first user is a singer; praise
        // is stopped before it is started, so it always begins again from a stopped state.
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == 0) {
            if (users.size() > 0) {
                if (users.get(0).isSinger) {
                    adapter.stopPraise();
                    adapter.startPraise();
                }
            }
        }
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ktv_room_users_view, this, true);
        recyclerView = this.findViewById(R.id.userList);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutFrozen(false);
        recyclerView.setItemAnimator(null);
        users = new ArrayList<>();
        adapter = new RoomUserAdapter(getContext(), users);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RoomUsersScrollListener(this));
    }
}
