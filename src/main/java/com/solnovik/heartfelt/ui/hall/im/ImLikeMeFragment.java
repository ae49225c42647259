/*
 * Shows a paged, pull-to-refresh list of users who liked the current user, hosted either by its
 * own activity or embedded as a fragment. initViews first fills the shared likes list from the
 * copy FriendsManager keeps. It then builds the adapter and refresh listeners and starts an
 * automatic refresh. The server answer arrives as an RsImBeLikes event on the main thread, which
 * replaces or extends that list and redraws the adapter. Each row is bound by an ItemViewHolder,
 * and onDestroyView writes the list back to FriendsManager.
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
import com.solnovik.heartfelt.http.rs.RsImBeLikes;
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
public class ImLikeMeFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;


    private LikesAdapter likesAdapter;
    /**
     * One list is shared by the adapter, the event handler and FriendsManager; the event handler
     * follows each change with notifyDataSetChanged.
     */
    private List<RsImBeLikes.Data.ListBean> likes = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * pageNum is overwritten from the server's answer only when that answer carries a non-empty
     * page.
     */
    int pageSize = 30;
    int pageNum = 1;
    //显示类型（0、activity  1、fragment）
    int showType;
    SingRequest singRequest;

    /**
     * The argument here only decides the base title: 1 turns it off. The field of the same name is
     * set later in onCreate from the arguments, so newInstance keeps the two in step.
     */
    public ImLikeMeFragment(int showType) {
        if (showType == 1) {
            titleEnabled = false;

        }
    }

    private void initHandlers() {
        layoutManager = new LinearLayoutManager(getContext());
        likesAdapter = new LikesAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(likesAdapter);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments showType stays 0, so onContentViewCreated will finish the hosting
        // activity.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showType = bundle.getInt("showType", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the loaded list so the next initViews can show it before the network refresh
        // returns.
        FriendsManager.getInstance().saveLikeMe(likes);
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        requestRefresh();
        view.setOnClickListener(new ImLikeMeClickListener(this));
        showTitle("喜欢我的人", true);
        titleContainer.setBackgroundColor(Color.WHITE);
        singRequest = new SingRequest();
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new ImLikeMeRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ImLikeMeLoadMoreListener(this));
        // The cached entries are in place before initHandlers creates the adapter, so the first
        // layout shows them without a notify call.
        likes.clear();
        likes.addAll(FriendsManager.getInstance().getLikeMeList());

        initHandlers();
        // autoRefresh plays the pull-down animation and fires the refresh listener set above.
        refreshLayout.autoRefresh();


    }


    @Override
    public void onContentViewCreated(View contentView) {
        // showType 0 finishes the hosting activity; any other value calls the back-press callback,
        // if one is set.
        if (showType == 0) {//activity
            getActivity().finish();
        } else {//fragment
            if (backPressListener != null) {
                backPressListener.onBackPress();
            }
        }
    }

    @Override
    protected void handleMainMessage(Message msg) {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_im_like_me;
    }

    private class LikesAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_im_likes, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
            RsImBeLikes.Data.ListBean listBean = likes.get(i);
            if (itemViewHolder != null && listBean != null) {
                itemViewHolder.bindData(listBean);
            }
        }

        @Override
        public int getItemCount() {
            return likes == null ? 0 : likes.size();
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImLikeMeFragment fragment = ImLikeMeFragment.this;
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
            // Fills the @BindView fields below through
            // ImLikeMeFragment$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }


        public void bindData(RsImBeLikes.Data.ListBean listBean) {

            //一、昵称
            if (TextUtils.isEmpty(listBean.getNickname())) {
                nickName.setText(listBean.getUserId() + "");
            } else {
                nickName.setText(listBean.getNickname());
            }

            //二、头像
            head_view.setHead(listBean.getImgUrl());
            head_view.setState(listBean.getOnlineState());
            //三、 视频认证
            if (listBean.isVideoAuthStatus()) {
                video_auth.setVisibility(View.VISIBLE);
                name_auth.setVisibility(View.GONE);
            } else if (listBean.isRealNameAuthStatus()) {
                video_auth.setVisibility(View.GONE);
                name_auth.setVisibility(View.VISIBLE);
            } else {
                video_auth.setVisibility(View.GONE);
                name_auth.setVisibility(View.GONE);
            }

            //四、性别年龄
            if (listBean.getSex() == 1) {//男
                Drawable drawableSex = getContext().getDrawable(R.drawable.icon_male);
                drawableSex.setBounds(0, 0, drawableSex.getMinimumWidth(), drawableSex.getMinimumHeight());
                sex.setCompoundDrawables(drawableSex, null, null, null);
                GradientDrawable maleShape = new GradientDrawable();
                maleShape.setColor(Color.parseColor("#91C0FE"));
                maleShape.setCornerRadius(DensityUtils.dp2px(getContext(), 9.0f));
                sex.setBackground(maleShape);
            } else if (listBean.getSex() == 2) {//女
                Drawable drawableSex = getContext().getDrawable(R.drawable.icon_female);
                drawableSex.setBounds(0, 0, drawableSex.getMinimumWidth(), drawableSex.getMinimumHeight());
                sex.setCompoundDrawables(drawableSex, null, null, null);
                GradientDrawable maleShape = new GradientDrawable();
                maleShape.setColor(Color.parseColor("#FD92E2"));
                maleShape.setCornerRadius(DensityUtils.dp2px(getContext(), 9.0f));
                sex.setBackground(maleShape);
            } else {
                sex.setCompoundDrawables(null, null, null, null);
                sex.setBackground(null);
            }
            sex.setText(listBean.getAge() + "");


            //五、地区
            location.setVisibility(TextUtils.isEmpty(listBean.getLocation()) ? View.GONE : View.VISIBLE);
            location.setText(listBean.getLocation());

            //六、个性签名或者正在干什么
            if (TextUtils.isEmpty(listBean.getDeclar())) {
                sub_title.setText("");
            } else {
                sub_title.setText(listBean.getDeclar());
            }

            //七、时间
            if (listBean.getCtime() == 0) {
                time_tv.setVisibility(View.GONE);
            } else {
                time_tv.setVisibility(View.VISIBLE);
                String date = RongDateUtils.getConversationListFormatDate(listBean.getCtime(), context);
                time_tv.setText(date);
            }


            //点击事件
            itemLayout.setOnClickListener(new ImLikeMeItemClickListener(this, listBean));
        }
    }

    public void openChat(RsImBeLikes.Data.ListBean bean) {
        // Returns early when ClickThrottle reports a rapid click, so quick repeated taps do not
        // start several lookups; startCall below uses the same guard.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        RoomNavigator.queryRoomInfo(getContext(), Long.valueOf(bean.getUserId()), 21, "我喜欢的");
    }

    public void startCall(RsImBeLikes.Data.ListBean bean) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        ExclusiveRoomManager.getInstance().queryHallRoom(Long.valueOf(bean.getUserId()),
                11, "我喜欢的", 3);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsImBeLikes(RsImBeLikes rsImBeLikes) {
        // Both indicators are stopped before any check, so neither keeps spinning after a failed
        // answer.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (rsImBeLikes != null && rsImBeLikes.isSuccess()) {
            if (rsImBeLikes.data != null) {
                // An empty list shows the notice. A null list shows nothing, but like an empty one
                // it takes the else branch below.
                if (rsImBeLikes.data.getList() != null && rsImBeLikes.data.getList().isEmpty()) {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                }
                if (rsImBeLikes.data.getList() != null && !rsImBeLikes.data.getList().isEmpty()) {
                    // Page 1 replaces the list and later pages are appended. For example, a page-2
                    // answer of 30 items after 30 already shown leaves 60.
                    pageNum = rsImBeLikes.data.getPageNum();
                    if (pageNum == 1) {
                        likes.clear();
                        likes.addAll(rsImBeLikes.data.getList());
                        likesAdapter.notifyDataSetChanged();
                    } else {
                        likes.addAll(rsImBeLikes.data.getList());
                        likesAdapter.notifyDataSetChanged();
                    }

                } else {
                    // With no items, page 1 empties the list. A later page steps pageNum back by
                    // one, e.g. 3 to 2, because pageNum was not taken from this answer.
                    if (pageNum == 1) {
                        likes.clear();
                        likesAdapter.notifyDataSetChanged();
                    } else {
                        pageNum--;
                    }
                }
                // Failed answers leave the empty-state text as it was.
                if (likes.isEmpty()) {
                    no_data_tv.setVisibility(View.VISIBLE);
                } else {
                    no_data_tv.setVisibility(View.GONE);
                }
            } else {
                Logger.log("dev", "我喜欢的列表获取失败");
            }
        } else {
            Logger.log("dev", "我喜欢的列表获取失败");
        }
        //需要重新检测一下 新喜欢的数量
        singRequest.reqLikesNewNum();
    }

    /**
     * Puts showType in the arguments for onCreate and passes it to the constructor for the title
     * setting, so both readings agree.
     */
    public static ImLikeMeFragment newInstance(int showType) {
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        ImLikeMeFragment fragment = new ImLikeMeFragment(showType);
        fragment.setArguments(bundle);
        return fragment;
    }

}
