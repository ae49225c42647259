/*
 * A fragment that shows a paged list of recommended users in a pull-to-refresh RecyclerView and
 * keeps it in step with app-wide events. onCreateView binds the layout; onViewCreated builds the
 * header, footer, refresh listener and adapter, then registers for events, and onDestroyView
 * unregisters. Recommendation results arrive as main-thread events: the first result after a reset
 * replaces the list, and later results are appended. Like events mark a row as liked and lower
 * loadedCount, the counter that decides between replacing and appending. Each row's type picks one
 * of three holders: a full user card, an empty tip, or a no-data placeholder.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.LikeEventBean;
import com.solnovik.heartfelt.bean.hall.HomeRecommendListBean;
import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.heartfelt.widget.HeadView;
import com.solnovik.heartfelt.widget.LikeTranslateView;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.solnovik.ktv.room.ExclusiveRoomManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.widget.HeaderLayout;
import com.solnovik.ktv.widget.RecommendCityView;
import com.solnovik.ktv.widget.RefreshLoadingLayout;

import app.util.Logger;
import app.util.ScreenUtils;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Suppresses lint's check on fragment constructors, which this class triggers by also declaring a
 * constructor that takes an activity.
 */
@SuppressLint("ValidFragment")
public class RecommendAllFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView through RecommendAllFragment_ViewBinding.
     */
    @BindView(R.id.refreshable_view)
    PullToRefreshRecyclerView mRefreshRecycler;
    /**
     * The RecyclerView inside mRefreshRecycler. It is fetched in initViews before initRecycler
     * configures it.
     */
    protected RecyclerView recyclerView;
    private HeaderLayout headerView;
    private RefreshLoadingLayout footerView;
    private LinearLayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    /**
     * The adapter's getItemCount and getItemType read this list directly. Any change to what is
     * shown must go through it.
     */
    private List<HomeRecommendListBean.HomeRecommendBean> items = new ArrayList<>();
    int pageSize = 20;
    /**
     * Rows received since the last reset. When it is 0, the next result replaces the list instead
     * of extending it. Likes lower it, never below 0.
     */
    int loadedCount = 0;
    /**
     * The cursor most recently passed to refresh. It starts as "0".
     */
    String cursor = "0";
    SingRequest request;
    SparseArray<HomeRecommendListBean.HomeRecommendBean> itemArray = new SparseArray<>();

    public RecommendAllFragment() {

    }

    /**
     * The activity argument is not stored. Construction is the same as with the no-argument
     * constructor.
     */
    public RecommendAllFragment(FragmentActivity attachActivity) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_all, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so events stop reaching the fragment once
        // its views are destroyed.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Finds the first row whose userId matches the liked friend's id as text, marks it liked, and
     * redraws the whole list. It then lowers loadedCount with a floor of 0 and stops searching.
     * For example, friendId 1234 matches userId "1234" only, so at most one row changes per event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHomePageLike(LikeEventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        LikeSomeoneBean likeSomeoneBean = eventBean.bean;
        if (likeSomeoneBean != null) {
            for (HomeRecommendListBean.HomeRecommendBean homeRecommendBean : items) {
                if (homeRecommendBean.userId.equals(String.valueOf(likeSomeoneBean.friendId))) {
                    homeRecommendBean.isLiked = true;
                    adapter.notifyDataSetChanged();
                    loadedCount--;
                    if (loadedCount < 0) {
                        loadedCount = 0;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each successful like lowers loadedCount by one, clamped at 0. With 1 loaded it becomes 0, so
     * the next result replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LikeSomeoneBean ev) {
        if (ev.isSuccess()) {
            loadedCount--;
            if (loadedCount < 0) {
                loadedCount = 0;
            }
        }
    }

    /**
     * Handles a page of recommendations. It first ends the refresh indicator and restores two-way
     * pulling, because refresh limits pulling to the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqRecommend(HomeRecommendListBean data) {
        mRefreshRecycler.onRefreshComplete();
        mRefreshRecycler.setMode(PullToRefreshBase.Mode.BOTH);
        int scrollToPosition = -1;
        if (data.isSuccess() && data != null && !data.recommendBeanList.isEmpty()) {
            // When nothing is loaded the fetched rows replace the list. Otherwise they are
            // appended, and scrollToPosition records the last old index. For example, a first page
            // of 20 makes loadedCount 20. A second page of 20 sets scrollToPosition to 19,
            // appends, and makes loadedCount 40.
            if (loadedCount == 0) {
                items.clear();
                items.addAll(data.recommendBeanList);
                adapter.setItems(items);
            } else {
                scrollToPosition = adapter.getItems().size() - 1;
                adapter.addItems(data.recommendBeanList);
            }
            loadedCount = loadedCount + data.recommendBeanList.size();
        } else {
            // A failed or empty result with nothing loaded shows a single placeholder row of type
            // 2, which the adapter maps to RecommendNoDataViewHolder. With rows already loaded, it
            // only shows a toast saying there are no more recommendations.
            if (loadedCount == 0) {
                items.clear();
                HomeRecommendListBean.HomeRecommendBean bean = new HomeRecommendListBean.HomeRecommendBean();
                bean.type = 2;
                items.add(bean);
                adapter.setItems(items);
            } else {
                ToastUtils.showToast(getContext(), "暂无更多推荐");
            }
        }
        // scrollToPosition works only as a flag. After an append, the list is nudged 20dp so the
        // new rows start to show. After a replacement nothing scrolls.
        if (scrollToPosition == -1) {
            return;
        } else {
            recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(getContext(), 20.0F));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Registration comes after initViews because the event handlers use mRefreshRecycler,
        // recyclerView and adapter, which initViews sets up.
        EventBusHelper.getInstance().register(this);
    }


    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        // The adapter and layout manager are set here once per view creation. Later results only
        // change the items.
        adapter = new RecommendAdapter();
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets to a first-page load. Setting loadedCount to 0 makes the next result replace the
     * list. Pulling is limited to the start while the refresh runs, and setRefreshing puts the
     * widget into its refreshing state, which onEventReqRecommend ends.
     */
    public void refresh(String cursor) {
        this.cursor = cursor;
        Logger.log("xxxx", "RecommendAllFragment refresh");
        recyclerView.scrollToPosition(0);
        loadedCount = 0;
        mRefreshRecycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshRecycler.setRefreshing();
    }

    /**
     * Must run after ButterKnife binding, since it reads mRefreshRecycler. recyclerView is taken
     * from it before initRecycler uses it.
     */
    protected void initViews() {
        request = new SingRequest();
        recyclerView = mRefreshRecycler.getRefreshableView();
        headerView = new HeaderLayout(getContext());
        mRefreshRecycler.setHeaderLayout(headerView);
        footerView = new RefreshLoadingLayout(getContext());
        mRefreshRecycler.setFooterLayout(footerView);
        mRefreshRecycler.setMode(PullToRefreshBase.Mode.BOTH);
        // The header and refresh listener classes receive this fragment so that they can call back
        // into it.
        headerView.setParseSVGAComplete(new RecommendAllSvgaCompleteListener(this));
        mRefreshRecycler.setOnRefreshListener(new RecommendAllRefreshListener(this));
        initRecycler();
    }

    /**
     * Reads its count and row types from the fragment's items list. The type is the bean's type
     * field: 0 gives a user card, 1 gives an empty tip, and any other value, such as the
     * placeholder's 2, gives the no-data row.
     */
    private class RecommendAdapter extends BaseRecyclerAdapter<HomeRecommendListBean.HomeRecommendBean, BaseViewHolder> {
        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_new_style, parent, false));
            } else if (viewType == 1) {
                return new RecommendEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_empty, parent, false));
            } else {
                return new RecommendNoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_no_data, parent, false));
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemType(int position) {
            return items.get(position).type;
        }


    }

    /**
     * Holder for one recommended-user card. bindData resets every view each time, because holders
     * are reused across rows.
     */
    class RecommendViewHolder extends BaseViewHolder<HomeRecommendListBean.HomeRecommendBean> {
        final RecommendAllFragment fragment = RecommendAllFragment.this;
        @BindView(R.id.name_auth)
        ImageView name_auth;
        @BindView(R.id.video_auth)
        ImageView video_auth;
        @BindView(R.id.head_view)
        HeadView head_view;
        @BindView(R.id.friend_desc)
        TextView friendDesc;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.sex)
        DrawableTextView sex;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.like_iv)
        AppCompatImageView likeImg;
        @BindView(R.id.user_head1)
        SimpleDraweeView user_head1;
        @BindView(R.id.user_head2)
        SimpleDraweeView user_head2;
        @BindView(R.id.user_head3)
        SimpleDraweeView user_head3;
        @BindView(R.id.user_head4)
        SimpleDraweeView user_head4;
        @BindView(R.id.heads_ll)
        LinearLayout heads_ll;
        @BindView(R.id.like_text)
        TextView likeText;
        @BindView(R.id.distance_tv)
        TextView distance_tv;
        @BindView(R.id.ltv_small)
        LikeTranslateView smallImg;
        @BindView(R.id.like_layout)
        LinearLayout likeLayout;
        @BindView(R.id.item_layout)
        ConstraintLayout itemLayout;
        @BindView(R.id.recommend_city_view)
        RecommendCityView recommend_city_view;


        /**
         * Field initialisers run before this body, so userHeads already exists here. The list
         * stores the field values as they are now, so user_head1 to user_head4 must already be
         * bound when this runs.
         */
        public RecommendViewHolder(View itemView) {
            super(itemView);
            userHeads.clear();
            userHeads.add(user_head1);
            userHeads.add(user_head2);
            userHeads.add(user_head3);
            userHeads.add(user_head4);
        }

        List<SimpleDraweeView> userHeads = new ArrayList<>();


        /**
         * Throttled against repeated taps. userId must parse as a long, or Long.parseLong throws
         * NumberFormatException.
         */
        public void openProfile(HomeRecommendListBean.HomeRecommendBean data) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            RoomNavigator.queryRoomInfo(RecommendAllFragment.this.getContext(), Long.parseLong(data.userId), 21, "首页-推荐tab-推荐");
        }


        @Override
        public void bindData(HomeRecommendListBean.HomeRecommendBean data, int position) {
            // Falls back to the user id when the nickname is empty.
            if (TextUtils.isEmpty(data.nickname)) {
                if (!TextUtils.isEmpty(data.userId)) {
                    nickName.setText(data.userId);
                }
            } else {
                nickName.setText(data.nickname);
            }

            if (TextUtils.isEmpty(data.sentences)) {
                friendDesc.setText(" ");
            } else {
                friendDesc.setText(data.sentences);
            }
            head_view.setHead(data.avatar);
            // realPerson takes priority over authStatus, so at most one of the two badges is
            // visible.
            if (data.realPerson) {
                video_auth.setVisibility(View.VISIBLE);
                name_auth.setVisibility(View.GONE);
            } else {
                if (data.authStatus) {
                    video_auth.setVisibility(View.GONE);
                    name_auth.setVisibility(View.VISIBLE);
                } else {
                    video_auth.setVisibility(View.GONE);
                    name_auth.setVisibility(View.GONE);
                }
            }

            // Shows as many face slots as there are URLs, up to four. For example, with 2 URLs
            // head1 and head2 show them while head3 and head4 are hidden, and URLs beyond the
            // fourth are ignored. With no list, the whole strip is hidden.
            if (data.backgroundFace != null && data.backgroundFace.size() != 0) {
                heads_ll.setVisibility(View.VISIBLE);
                for (int i = 0; i < userHeads.size(); i++) {
                    SimpleDraweeView imageView = userHeads.get(i);
                    if (i < data.backgroundFace.size()) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageURI(data.backgroundFace.get(i));
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                heads_ll.setVisibility(View.GONE);
                for (int i = 0; i < userHeads.size(); i++) {
                    SimpleDraweeView imageView = userHeads.get(i);
                    imageView.setVisibility(View.GONE);
                }
            }

            distance_tv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.cityName)) {
                recommend_city_view.setVisibility(View.GONE);
            } else {
                recommend_city_view.bindCity(data.cityName, data.cityStatus);
                recommend_city_view.setVisibility(View.VISIBLE);
            }
            // Both branches set the heart and the label, so a reused holder never keeps the
            // previous row's like state. Liked rows hide the heart and offer messaging; unliked
            // rows get the empty heart back.
            if (data.isLiked) {
                likeImg.setVisibility(View.GONE);
                likeText.setText("发消息");
                likeText.setTextColor(Color.parseColor("#282828"));
            } else {
                likeImg.setImageDrawable(RecommendAllFragment.this.getContext().getDrawable(R.drawable.like_red_empty));
                likeImg.setVisibility(View.VISIBLE);
                likeText.setTextColor(Color.parseColor("#9B9B9B"));
                likeText.setText("喜欢");
            }
            head_view.setState(data.onlineStatus);
            // Gender 1 gets the male icon on a blue pill and 0 gets the female icon on a pink
            // pill. Any other value keeps whatever icon and background the view already had.
            if (data.gender == 1) {
                Drawable drawable = RecommendAllFragment.this.getContext().getDrawable(R.drawable.ic_male);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                sex.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor("#62C9F2"));
                shape.setCornerRadius(DensityUtils.dpToPx(RecommendAllFragment.this.getContext(), 9.0F));
                sex.setBackground(shape);
            } else if (data.gender == 0) {
                Drawable drawable = RecommendAllFragment.this.getContext().getDrawable(R.drawable.ic_feimal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                sex.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor("#FB87AD"));
                shape.setCornerRadius(DensityUtils.dpToPx(RecommendAllFragment.this.getContext(), 9.0F));
                sex.setBackground(shape);
            }
            sex.setText(data.age);
            location.setVisibility(!TextUtils.isEmpty(data.locale) ? View.VISIBLE : View.GONE);
            location.setText(data.locale);
            // Listeners are made again on every bind, so each one captures this row's current data
            // and position rather than those of an earlier row.
            itemLayout.setOnClickListener(new RecommendItemClickListener(this, data));
            likeLayout.setOnClickListener(new RecommendLikeListener(this, data, position));
            user_head1.setOnClickListener(new RecommendPhotoListener(this, data));
            user_head2.setOnClickListener(new RecommendFirstPhotoClickListener(this, data));
            user_head3.setOnClickListener(new RecommendSecondPhotoClickListener(this, data));
            user_head4.setOnClickListener(new RecommendThirdPhotoClickListener(this, data));
            smallImg.setOnAnimatorEndListener(new LikeAnimationEndListener(this));
        }

        /**
         * Throttled like openProfile. userId must also parse as a long here.
         */
        public void sendLike(HomeRecommendListBean.HomeRecommendBean data) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            ExclusiveRoomManager.getInstance().queryHallRoom(Long.parseLong(data.userId), 11, "推荐tab", 3);
        }


        /**
         * Switches the heart to its filled image, then scales it in both axes and fades it from 0
         * to 1 together over 250 ms. The listener receives the translate view for the step that
         * follows.
         */
        public void playLikeAnimation(ImageView img, LikeTranslateView likeTranslateView) {
            img.setImageDrawable(RecommendAllFragment.this.getContext().getDrawable(R.drawable.like_red_fill));
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(img, "scaleX", 0f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(img, "scaleY", 0f, 1.0f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(img, "alpha", 0f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(250);
            animSet.playTogether(anim1, anim2, anim3);
            animSet.addListener(new LikeAnimatorListener(this, likeTranslateView));
            animSet.start();
        }
    }

    /**
     * Holder for the placeholder row of type 2. Its layout is static, so bindData sets nothing.
     */
    public class RecommendNoDataViewHolder extends BaseViewHolder<HomeRecommendListBean.HomeRecommendBean> {


        public RecommendNoDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(HomeRecommendListBean.HomeRecommendBean data, int position) {

        }
    }

    /**
     * Holder for type 1 rows. tips is bound through its ViewBinding class. When the bean's text is
     * empty, the layout's own text stays.
     */
    public class RecommendEmptyViewHolder extends BaseViewHolder<HomeRecommendListBean.HomeRecommendBean> {

        @BindView(R.id.tips)
        TextView tips;


        public RecommendEmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(HomeRecommendListBean.HomeRecommendBean data, int position) {
            if (data == null) {
                return;
            }
            if (!TextUtils.isEmpty(data.text)) {
                tips.setText(data.text);
            }
        }
    }


}
