/*
 * Searches users by the typed text and lists them; tapping a row opens that user's homepage, and
 * the enter-room label joins the room the user is in. Pressing the search key trims the input,
 * hides the keyboard and sends the request while a loading dialog is shown. The answer arrives as
 * an RsDatingSearchUser EventBus event on the main thread and replaces the contents of users. The
 * adapter reads users directly, so every change to the list is followed by notifyDataSetChanged.
 */
package com.solnovik.heartfelt.ui.hall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsDatingSearchUser;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.room.RoomNavigator;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相亲大厅的搜索: 按交心号或昵称搜用户 (GET hall/dating/searchUser), 与交朋友搜索共用界面。
 * 在房间里的用户显示"进房", 点击进入其房间; 点行打开个人主页。
 */
public class DatingSearchUserActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    private final String TAG = "DatingSearchUserActivity";
    private EditText inputView;
    private RecyclerView resultView;
    private TextView noResultView;
    private SingRequest request;
    private Dialog loadingDialog;
    private UserAdapter adapter;
    /**
     * Rows read this list by position; it changes only on the main thread, in the result handler
     * and the clear button.
     */
    private final List<RsDatingSearchUser.UserInfoBean> users = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 2131492912;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        inputView = (EditText) findViewById(2131296786);
        resultView = (RecyclerView) findViewById(2131298290);
        noResultView = (TextView) findViewById(2131298808);
        findViewById(2131298727).setOnClickListener(this);
        findViewById(2131298720).setOnClickListener(this);
        inputView.setHint("请输入交心号或昵称");
        inputView.setOnEditorActionListener(this);
        request = new SingRequest();
        // Shown when a search is sent and dismissed when the result event arrives, whether the
        // search succeeded or failed.
        loadingDialog = CommonUtils.createDialog((Context) this);
        adapter = new UserAdapter();
        resultView.setLayoutManager(new LinearLayoutManager(this));
        resultView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are still consumed by returning true but do nothing; a blank query
        // shows a toast and sends no request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString().trim();
            if (query.isEmpty()) {
                ToastUtils.showLongToast(this, getString(2131755405));
                return true;
            }
            CommonUtils.hideKeyboardForView(inputView, this);
            search(query);
        }
        return true;
    }

    private void search(String query) {
        Logger.debug(TAG, "search " + query);
        // The no-result text is filled in with the query now, so it is ready to show if the result
        // turns out empty.
        noResultView.setText("没有搜到“" + query + "”，\n请检查交心号或昵称是否正确~");
        loadingDialog.show();
        request.reqDatingSearchUser(query);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsDatingSearchUser result) {
        // A failed result still clears the previous list, so the no-result text is shown in that
        // case as well.
        loadingDialog.dismiss();
        users.clear();
        if (result.isSuccess()) {
            users.addAll(result.list);
        }
        noResultView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298727:
                // 清空输入和结果
                inputView.setText("");
                users.clear();
                // The no-result text is hidden rather than shown, because after clearing there is
                // no search to report on.
                noResultView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case 2131298720:
                finish();
                break;
            default:
                break;
        }
    }

    private void openUser(RsDatingSearchUser.UserInfoBean user) {
        // Does nothing for a user who is not in a room; the room id, address, port and type are
        // taken from the search result.
        if (user.isInRoom()) {
            RoomNavigator.enterRoom(this, user.getRoom_id(), user.getNetcom_ip(), user.getPort(), 0,
                    user.getRoom_type(), "");
        }
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(DatingSearchUserActivity.this)
                    .inflate(R.layout.item_make_friends_search, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            final RsDatingSearchUser.UserInfoBean user = users.get(position);
            holder.userId.setText("交心号：" + user.getUserId());
            holder.nickname.setText("" + user.getNickName());
            if (!TextUtils.isEmpty(user.getImgUrl())) {
                ImageUtils.loadCircleImageWithBorder(DatingSearchUserActivity.this, user.getImgUrl(), holder.head);
            } else {
                // Glide is cleared first so that an image load still pending for a recycled row
                // cannot replace the default avatar.
                Glide.with(DatingSearchUserActivity.this).clear(holder.head);
                holder.head.setImageResource(R.drawable.img_default_avatar);
            }
            holder.enterRoom.setVisibility(user.isInRoom() ? View.VISIBLE : View.GONE);
            // Both listeners are set on every bind because holders are reused for different users;
            // each one captures this row's user.
            holder.enterRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUser(user);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 过滤自己
                    if (user.getUserId() != UserManager.getUid2()) {
                        HomePageActivity.start(DatingSearchUserActivity.this, String.valueOf(user.getUserId()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    /**
     * Looks up the row's four views once per holder, so binding a reused row does not search its
     * layout again.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView nickname;
        final TextView userId;
        final TextView enterRoom;

        UserHolder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.sdv_head);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            userId = (TextView) view.findViewById(R.id.tv_userid);
            enterRoom = (TextView) view.findViewById(R.id.tv_enter_room);
        }
    }
}
