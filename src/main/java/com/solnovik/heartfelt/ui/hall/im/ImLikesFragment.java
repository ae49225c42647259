/*
 * Shows the people the user likes as a pull-to-refresh list with paging. The list first shows the
 * copy kept by FriendsManager, then starts the refresh layout's automatic refresh. Replies arrive
 * as RsImLikes events on the main thread: a reply for page one replaces the list, and a reply for
 * any later page appends to it. The adapter and the event handler share likesList, which is
 * written back to FriendsManager when the view is destroyed. openCall and openProfile pass a row's
 * user id on to ExclusiveRoomManager or RoomNavigator, and both ignore rapid repeated clicks.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImLikes;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.widget.ClassicsFooter;
import com.solnovik.heartfelt.widget.ClassicsHeader;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.heartfelt.widget.HeadView;
import com.solnovik.ktv.room.ExclusiveRoomManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.Logger;

import io.rong.imkit.utils.RongDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ImLikesFragment extends BaseFragment {
    private LikesAdapter adapter;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown by the adapter. initViews fills this from the FriendsManager cache, and
     * onEventRsImLikes replaces or extends it.
     */
    private List<RsImLikes.Data.ListBean> likesList = new ArrayList<>();

    private boolean hasNextPage;
    SingRequest singRequest;
    /**
     * Reset to false whenever a reply event arrives, whether it succeeded or failed.
     */
    boolean loading;
    /**
     * Set only from the "showType" argument in onCreate. The constructor's parameter only decides
     * the title bar, so a fragment created without arguments keeps 0 here.
     */
    int showType;
    int pageSize = 30;
    /**
     * Page number of the last reply that carried rows, starting at 1. A reply for page 1 replaces
     * the list instead of appending to it.
     */
    int pageNum = 1;

    @SuppressLint("ValidFragment")
    public ImLikesFragment(int showType) {
        // A showType of 1 turns the title bar off. Any other value leaves titleEnabled as the base
        // class set it.
        if (showType == 1)//禁用标题栏
            titleEnabled = false;
    }

    /**
     * Must run after the views are bound and after likesList is filled, because the adapter reads
     * likesList directly.
     */
    private void initHandlers() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new LikesAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_im_likes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            showType = arg.getInt("showType", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here lets the next instance show the same rows at once in initViews, before any
        // reply arrives.
        FriendsManager.getInstance().saveLikes(likesList);
    }

    /**
     * Both the refresh and the load-more indicators are stopped first, so a failed reply does not
     * leave either indicator running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsImLikes(RsImLikes rsImLikes) {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // On failure the list, pageNum and the empty-state label all stay as they were.
        if (rsImLikes == null || !rsImLikes.isSuccess() || rsImLikes.data == null) {
            Logger.log("dev", "我喜欢的列表获取失败");
            return;
        }

        // The toast appears only for a non-null empty list. A null list is treated as empty below
        // but shows no toast.
        if (rsImLikes.data.getList() != null && rsImLikes.data.getList().isEmpty())
            Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();

        // An empty reply on page 1 clears the list. On a later page it lowers pageNum by one
        // instead, so if pageNum is 3 when an empty reply arrives, it becomes 2.
        if (rsImLikes.data.getList() == null || rsImLikes.data.getList().isEmpty()) {
            if (pageNum == 1) {
                likesList.clear();
                adapter.notifyDataSetChanged();
            } else
                pageNum--;
        } else {
            // pageNum takes the page number from the server reply. A reply marked page 1 replaces
            // the list, and any other page is appended.
            pageNum = rsImLikes.data.getPageNum();
            hasNextPage = rsImLikes.data.isHasNextPage();
            if (pageNum == 1) {
                likesList.clear();
                likesList.addAll(rsImLikes.data.getList());
                adapter.notifyDataSetChanged();
            } else {
                likesList.addAll(rsImLikes.data.getList());
                adapter.notifyDataSetChanged();
            }
        }
        // The label shows only when no rows remain after a successful reply. Cached rows loaded in
        // initViews do not update it.
        if (likesList.isEmpty())
            no_data_tv.setVisibility(View.VISIBLE);
        else
            no_data_tv.setVisibility(View.GONE);
    }

    /**
     * showType goes to the constructor, which sets the title bar, and also into the arguments,
     * which onCreate reads into the field.
     */
    public static ImLikesFragment newInstance(int showType) {
        Bundle args = new Bundle();
        args.putInt("showType", showType);
        ImLikesFragment fragment = new ImLikesFragment(showType);
        fragment.setArguments(args);
        return fragment;
    }

    //showType为0时关闭页面，否则通知返回监听
    @Override
    public void onContentViewCreated(View contentView) {
        // getActivity() is called without a null check, so this expects the fragment to be
        // attached to an activity.
        if (showType == 0)
            getActivity().finish();
        else {
            if (backPressListener != null)
                backPressListener.onBackPress();
        }
    }

    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        requestRefresh();
        mRoot.setOnClickListener(new ImLikesClickListener(this));
        showTitle("我喜欢的人", true);
        titleContainer.setBackgroundColor(Color.WHITE);
        singRequest = new SingRequest();
        // More rows load only on an explicit pull-up, not when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));//获得经典刷新头部的实例对象
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));//获得经典刷新底部的实例对象
        refreshLayout.setOnRefreshListener(new ImLikesRefreshListener(this));//设置下拉刷新监听器
        refreshLayout.setOnLoadMoreListener(new ImLikesLoadMoreListener(this));//设置上拉加载更多监听器

        likesList.clear();
        likesList.addAll(FriendsManager.getInstance().getLikesList());
        initHandlers();
        // Starts the refresh animation and fires the refresh listener installed above.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleMainMessage(Message message) {

    }

    @Override
    protected void handleWorkMessage(Message message) {

    }


    /**
     * Reads likesList directly, so every change to that list needs a notify call afterwards, as
     * onEventRsImLikes makes.
     */
    private class LikesAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_likes, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            RsImLikes.Data.ListBean item = likesList.get(position);
            // A null row is skipped, and the recycled holder keeps whatever it showed before.
            if (holder != null && item != null) {
                holder.bind(item);
            }
        }

        @Override
        public int getItemCount() {
            return likesList == null ? 0 : likesList.size();
        }
    }

    /**
     * Non-static inner class, so getContext() and context inside bind come from the enclosing
     * fragment.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImLikesFragment fragment = ImLikesFragment.this;
        @BindView(R.id.head_view)
        HeadView head_view;
        @BindView(R.id.nickName)
        TextView nickName;
        @BindView(R.id.sex)
        DrawableTextView sex;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.video_auth)
        ImageView video_auth;
        @BindView(R.id.name_auth)
        ImageView name_auth;
        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.itemLayout)
        ConstraintLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view is set on each call, including the hidden cases, because holders are reused
         * and would otherwise keep the previous row's values.
         */
        public void bind(RsImLikes.Data.ListBean item) {
            // An empty nickname falls back to the user id as text; for example, id 1024 shows
            // "1024".
            if (TextUtils.isEmpty(item.getNickname()))
                nickName.setText(item.getUserId() + "");
            else
                nickName.setText(item.getNickname());
            head_view.setHead(item.getImgUrl());
            head_view.setState(item.getOnlineState());
            // Video authentication wins over real-name authentication. At most one badge is
            // visible, and a user with both shows only the video badge.
            if (item.isVideoAuthStatus()) {
                video_auth.setVisibility(View.VISIBLE);
                name_auth.setVisibility(View.GONE);
            } else if (item.isRealNameAuthStatus()) {
                video_auth.setVisibility(View.GONE);
                name_auth.setVisibility(View.VISIBLE);
            } else {
                video_auth.setVisibility(View.GONE);
                name_auth.setVisibility(View.GONE);
            }

            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first. Sex 1 and sex 2 each get a rounded background with a 9 dp
            // radius in its own colour, and any other value clears both the icon and the
            // background.
            if (item.getSex() == 1) {//男
                Drawable nan = getContext().getDrawable(R.drawable.ic_man);
                nan.setBounds(0, 0, nan.getMinimumWidth(), nan.getMinimumHeight());
                sex.setCompoundDrawables(nan, null, null, null);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#91C0FE"));
                gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 9.0F));
                sex.setBackground(gradientDrawable);
            } else if (item.getSex() == 2) {//女
                Drawable nv = getContext().getDrawable(R.drawable.ic_woman);
                nv.setBounds(0, 0, nv.getMinimumWidth(), nv.getMinimumHeight());
                sex.setCompoundDrawables(nv, null, null, null);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#FD92E2"));
                gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 9.0F));
                sex.setBackground(gradientDrawable);
            } else {
                sex.setCompoundDrawables(null, null, null, null);
                sex.setBackground(null);
            }
            sex.setText(item.getAge() + "");
            // The text is set even when the view is hidden, so an empty location still overwrites
            // the previous row's value.
            location.setVisibility(TextUtils.isEmpty(item.getLocation()) ? View.GONE : View.VISIBLE);
            location.setText(item.getLocation());
            if (TextUtils.isEmpty(item.getDeclar()))
                sub_title.setText("");
            else
                sub_title.setText(item.getDeclar());


            // A ctime of 0 hides the time label. Any other value is formatted in RongDateUtils'
            // conversation-list style.
            if (item.getCtime() == 0) {
                time_tv.setVisibility(View.GONE);
            } else {
                time_tv.setVisibility(View.VISIBLE);
                String formatDate = RongDateUtils.getConversationListFormatDate(item.getCtime(), context);
                time_tv.setText(formatDate);
            }

            // A new listener is made on each bind, which ties the click to this row's item rather
            // than to the holder's position.
            itemLayout.setOnClickListener(new ImLikesItemClickListener(this, item));
        }
    }
    public void openCall(RsImLikes.Data.ListBean item) {
        // ClickThrottle drops rapid repeated taps before the row's user id and the fixed label
        // "我喜欢的" are passed to queryHallRoom.
        if (ClickThrottle.isRapidClick())
            return;
        ExclusiveRoomManager.getInstance().queryHallRoom(Long.valueOf(item.getUserId()),11, "我喜欢的",3);
    }
    public void openProfile(RsImLikes.Data.ListBean item) {
        // Same rapid-tap guard as openCall. It passes the user id and the same label to
        // RoomNavigator.queryRoomInfo with the fragment's context.
        if (ClickThrottle.isRapidClick())
            return;
        RoomNavigator.queryRoomInfo(getContext(), Long.valueOf(item.getUserId()), 21, "我喜欢的");
    }
}
