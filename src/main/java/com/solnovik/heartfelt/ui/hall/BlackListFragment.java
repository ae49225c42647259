/*
 * Shows the signed-in user's blacklist and lets the user remove people from it. The data flows in
 * a loop. initViews creates the request object and the adapter, and onResume asks the server for
 * the list. A main-thread RsGetBlackList event then stores the list, switches between the
 * RecyclerView and the empty layout, and refreshes the adapter. Tapping a row's remove view sends
 * a removal request and drops the row locally. The RsRemoveFromBlackList event shows a toast and
 * refreshes the visibility. blackList is shared state between the adapter and both event handlers.
 */
package com.solnovik.heartfelt.ui.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsGetBlackList;
import com.solnovik.heartfelt.http.rs.RsRemoveFromBlackList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.util.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class BlackListFragment extends BaseFragment {

    /**
     * The log tag is the hosting activity's simple name, so this fragment's logs carry the
     * activity's name.
     */
    static final String TAG = BlackListActivity.class.getSimpleName();
    @BindView(R.id.vBlacklist)
    RecyclerView vBlacklist;
    BlackAdapter adapter;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    /**
     * Stays null until the first successful list reply. Each reply replaces it, and onItemClick
     * removes entries from it in place.
     */
    List<RsGetBlackList.BlackBean> blackList;
    private SingRequest request;

    @SuppressLint("ValidFragment")
    public BlackListFragment() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Inner (non-static) adapter that reads the fragment's blackList directly, so replacing or
     * shrinking that list changes what it shows once it is notified.
     */
    public class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.BlackItemHolder> {
        private final LayoutInflater inflater;
        private final Context context;
        OnItemClickListener itemClickListener;

        public BlackAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(BlackItemHolder holder, int position) {
            Logger.log(TAG, "onBindViewHolder");
            holder.nicknameView.setText(blackList.get(position).nickname);
            ImageUtils.loadCircleImage(context, blackList.get(position).avatar, holder.avatarView);
            // Listeners are attached only if one was set before this bind; initViews sets it
            // before any list reply arrives.
            if (itemClickListener != null) {
                holder.removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.removeView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemLongClick(holder.itemView, position);
                        // Returns false, so the long press is not reported as consumed.
                        return false;
                    }
                });
            }
        }

        @Override
        public BlackItemHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new BlackItemHolder(inflater.inflate(R.layout.item_blacklist_layout, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can be attached before any data
            // arrives.
            Logger.log(TAG, "getItemCount " + (blackList == null ? 0 : blackList.size()));
            return blackList != null ? blackList.size() : 0;
        }

        class BlackItemHolder extends RecyclerView.ViewHolder {
            TextView nicknameView;
            ImageView avatarView;
            TextView removeView;

            BlackItemHolder(View view) {
                super(view);
                nicknameView = (TextView) view.findViewById(R.id.nicknameView);
                avatarView = (ImageView) view.findViewById(R.id.avatarView);
                removeView = (TextView) view.findViewById(R.id.removeView);
            }
        }
    }

    /**
     * Uses the request created in initViews, so it must not run before initViews.
     */
    private void removeFromBlackList(String uid) {
        Logger.log(TAG, "RemoveFromBlackList " + uid);
        request.reqRemoveFromBlackList(uid);
    }

    /**
     * Asks for the blacklist of the user id from UserManager.getUid2, sent as a decimal string;
     * the reply arrives as an RsGetBlackList event.
     */
    private void showContent() {
        Logger.log(TAG, "getBlackList " + UserManager.getUid2());
        request.reqGetBlackList(Long.toString(UserManager.getUid2()));
    }

    /**
     * Updates anything only when the reply succeeded and its state is 0. A null or empty list
     * hides the RecyclerView and shows the empty layout; for example, a list of 2 shows the
     * RecyclerView and hides the empty layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsGetBlackList rsGetBlackList) {
        Logger.log(TAG, "RsGetBlackList " + rsGetBlackList.getState());
        if (rsGetBlackList.isSuccess()) {
            if (rsGetBlackList.getState() == 0) {
                blackList = rsGetBlackList.getList();
                vBlacklist.setVisibility(blackList != null && blackList.size() != 0 ? View.VISIBLE : View.GONE);
                mLinearLayout.setVisibility(blackList != null && blackList.size() != 0 ? View.GONE : View.VISIBLE);
                Logger.log(TAG, "RsGetBlackList " + (blackList == null ? 0 : blackList.size()));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The list is requested again each time the fragment resumes, so it is refetched after
     * returning to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        showContent();
    }

    @Override
    public void onContentViewCreated(View view) {
        getActivity().finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.window_blacklist_item;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        requestRefresh();
        // BaseFragment.onCreateView has already added the title bar; showTitle fills it.
        showTitle("黑名单", true);
        titleContainer.setBackgroundColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vBlacklist.setLayoutManager(layoutManager);
        // The request is created before the adapter and listener, so a tap can never reach
        // removeFromBlackList with a null request.
        request = new SingRequest();
        adapter = new BlackAdapter(getContext());
        vBlacklist.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // Reads guestId before remove shifts the list. The request goes out first, then the
            // row is dropped locally with no wait for the reply.
            @Override
            public void onItemClick(View view, int position) {
                removeFromBlackList(String.valueOf(blackList.get(position).guestId));
                blackList.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void handleWorkMessage(Message msg) {
    }

    @Override
    protected void handleMainMessage(Message msg) {
    }

    /**
     * The toast appears on any successful reply, but visibility is refreshed only for state 0. It
     * uses the list onItemClick has already shrunk, so removing the only entry leaves size 0 and
     * the empty layout shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsRemoveFromBlackList rsRemoveFromBlackList) {
        Logger.log(TAG, "RsRemoveFromBlackList " + rsRemoveFromBlackList.getState());
        if (rsRemoveFromBlackList.isSuccess()) {
            ToastUtils.showLongToast(getActivity(), "您已将用户移出黑名单，快去聊几句吧");
            if (rsRemoveFromBlackList.getState() == 0) {
                vBlacklist.setVisibility(blackList != null && blackList.size() != 0 ? View.VISIBLE : View.GONE);
                mLinearLayout.setVisibility(blackList != null && blackList.size() != 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
