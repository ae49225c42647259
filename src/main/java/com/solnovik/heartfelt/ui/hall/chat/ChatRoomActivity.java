/*
 * Hosts the chat room screen by placing one ChatRoomFragment in the layout and forwarding network
 * changes, touches and the back key to it. The room parameters come from the "room_params" intent
 * extra. If that extra is missing, a toast is shown and the activity finishes. An interceptor is
 * registered with SuPeiManager on start and removed in onDestroy.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;

public class ChatRoomActivity extends BaseActivity {

    private ChatRoomFragment chatFragment;
    private SuPeiManager.SupeiInteceptor interceptor;

    @Override
    protected int getLayoutId() {
        return R.layout.cnktv_fragment_chat_room_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The early return below happens before the interceptor and the fragment exist. In that
        // case chatFragment stays null.
        final RoomParams roomEnterParam = (RoomParams) getIntent().getSerializableExtra("room_params");
        if (null == roomEnterParam) {
            ToastUtils.showLongToast(ChatRoomActivity.this, "进房失败");
            LogUtils.logCaller("initViews 进房失败");
            finish();
            return;
        }

        // This interceptor always answers true, whatever SuPeiManager asks it. It is kept in a
        // field so onDestroy removes the same instance.
        interceptor = () -> true;
        SuPeiManager.getInstance().addInterceptor(interceptor);

        chatFragment = new ChatRoomFragment(1, roomEnterParam);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment, chatFragment,"ChatRoomActivity");
        // Allowing state loss lets the add go through even after the activity's state is saved,
        // but the transaction is lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onNetworkState(boolean isAvailable) {
        chatFragment.onConnectionChanged(isAvailable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment sees each touch first. A true result consumes the event, so the normal view
        // dispatch is skipped.
        if (chatFragment.dispatchTouchOutside(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        setStatusBarColor(0);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so the activity only closes if the fragment
        // does it.
        chatFragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuPeiManager.getInstance().removeInterceptor(interceptor);
    }
}
