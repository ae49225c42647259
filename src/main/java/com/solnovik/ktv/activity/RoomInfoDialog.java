/*
 * Shows a full-screen room detail dialog with a list of room users, an online count and a button
 * that toggles the mic state for everyone. onCreate registers for event-bus events, builds the
 * layout and calls initViews. Each show() installs a fresh adapter over the shared userList and
 * calls refreshUserList, which refills that list from RoomUserManager2's sorted users and sets the
 * mic button label from RoomUserManager's state. User-change events refresh the list and set the
 * count text. toggleAllMic picks an open-mic operation from the same state, and dismiss() detaches
 * the adapter.
 */
package com.solnovik.ktv.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.adapter.RoomUserListAdapter;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomUserManager;
import com.solnovik.ktv.room.RoomUserManager2;

import app.event.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomInfoDialog  extends Dialog{
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.title_button_left)
    ImageButton title_button_left;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.online_count)
    TextView online_count;

    @BindView(R.id.allUserMicTv)
    TextView allUserMicTv;
    /**
     * Replaced by a new adapter on every show() and detached in dismiss().
     */
    RoomUserListAdapter adapter;
    /**
     * Handed to every adapter; refreshUserList clears and refills this same instance rather than
     * replacing it, so each adapter keeps seeing current data.
     */
    protected ArrayList<RoomUserInfo> userList = new ArrayList<>();
    int itemCount = 0;
    Context context;
    private OnClickListener clickListener;
    /**
     * Null until setRoomParams is called; refreshUserList passes whatever is held to the adapter
     * each time.
     */
    private RoomParams roomParams;

    public RoomInfoDialog(Context context) {
        super(context, R.style.myVideoDialog);
        this.context=context;
    }

    /**
     * Runs from onCreate after binding, so the RecyclerView exists; the adapter made here is
     * replaced on each show().
     */
    private void initViews() {
        title_text.setText("歌房详情");
        adapter = new RoomUserListAdapter(context);
        adapter.setUserList(userList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        recycler_view.setLayoutManager(manager);
        // 设置Adapter
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RoomInfoScrollListener(this));
        adapter.setOnItemClickLitener(new RoomInfoDialogItemClickListener(this));
    }

    @Override
    public void dismiss() {
        getWindow().setWindowAnimations(R.style.bottom_anim);
        super.dismiss();
        if (recycler_view != null) {
            recycler_view.setAdapter(null);
        }
    }

    @OnClick({R.id.title_button_left, R.id.allUserMicTv})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.title_button_left:
                dismiss();
                break;
            case R.id.allUserMicTv:
                toggleAllMic();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for room-user events as soon as the dialog is created, so the count stays
        // current while it is hidden; KtvRoomActivity unregisters it in onDestroy.
        EventBusHelper.getInstance().register(this);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_room_info);
        ButterKnife.bind(this);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.RoomUsersChangeBro br) {
        refreshUserList();
        online_count.setText("在线人数" + br.count);
    }

    /**
     * Can be called before onCreate: with no adapter yet, the params are only stored and reach the
     * adapter on the next refreshUserList.
     */
    public void setRoomParams(RoomParams roomParams) {
        this.roomParams = roomParams;
        if (adapter != null) {
            adapter.setRoomParams(roomParams);
            adapter.notifyDataSetChanged();
        }
    }

    public void setmOnItemClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        getWindow().setWindowAnimations(R.style.bottom_anim);
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // Each show builds a new adapter on the same userList and uses RoomInfoDialogItemListener,
        // not the listener class set in initViews.
        adapter = new RoomUserListAdapter(context);

        adapter.setUserList(userList);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickLitener(new RoomInfoDialogItemListener(this));
        refreshUserList();
    }

    /**
     * Copies the manager's sorted snapshot into userList, then notifies the adapter. The mic label
     * takes its first text when an operation is pending or the mic is enabled, and the second text
     * otherwise.
     */
    protected void refreshUserList() {
        ArrayList<RoomUserInfo> tmpList = RoomUserManager2.getInstance().getSortedUserList();
        userList.clear();
        userList.addAll(tmpList);
        if(adapter!=null){
            adapter.setRoomParams(roomParams);
            adapter.notifyDataSetChanged();
        }
        if (RoomUserManager.getInstance().isPendingOpt() || RoomUserManager.getInstance().isMicEnabled()) {
            allUserMicTv.setText("允许全员出声");
        } else {
            allUserMicTv.setText("全员禁声");
        }
    }

    /**
     * There are three cases. With an operation pending, only a super user may act and sends (9,
     * 16); others get a tip. With no pending operation and the mic enabled, it sends (9, 2).
     * Otherwise it sends (7, 16) whether or not the current user is super.
     */
    public void toggleAllMic() {
        if (RoomUserManager.getInstance().isPendingOpt()) {
            if (!RoomUserManager2.getInstance().isCurrentUserSuper()) {
                showTipDialog("您没有操作权限");
                return;
            }
            RoomUserManager.getInstance().sendOpenMicOptWithLimits(9, 16);
        } else {
            if (RoomUserManager.getInstance().isMicEnabled()) {
                RoomUserManager.getInstance().sendOpenMicOptWithLimits(9, 2);
            } else {

                if (RoomUserManager2.getInstance().isCurrentUserSuper()) {
                    RoomUserManager.getInstance().sendOpenMicOptWithLimits(7, 16);
                } else {
                    RoomUserManager.getInstance().sendOpenMicOptWithLimits(7, 16);
                }
            }
        }
    }

    /**
     * The only button dismisses the dialog; no second button text is given.
     */
    public void showTipDialog(String msg) {
        CommonUtils.buildDialog(getContext(), "提示", msg, "确定", "", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, true);
    }


    /**
     * Empty type of the listener stored by setmOnItemClickListener.
     */
    public interface OnClickListener {
    }
}
