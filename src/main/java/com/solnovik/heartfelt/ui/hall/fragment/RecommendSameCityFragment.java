/*
 * Shows a pull-to-refresh list of same-city recommended users, paged by an item offset.
 * onViewCreated runs initViews, which fits the refreshable RecyclerView with custom header and
 * footer and attaches the adapter, and then registers for bus events. Results arrive as
 * HomeRecommendSameCityListBean on the main thread and either replace the list when offset is 0 or
 * are appended to it. recommendBeans is the shared list the adapter counts and types from, and
 * offset counts loaded items, dropping by one when a like succeeds. Each item's type picks its
 * holder: 0 a user card, 1 a tips row, anything else a no-data row.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.solnovik.heartfelt.bean.hall.HomeRecommendSameCityListBean;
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

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Silences lint's ValidFragment check, which flags fragments with non-default constructors. This
 * class also declares one taking an activity, and that constructor ignores its argument.
 */
@SuppressLint("ValidFragment")
public class RecommendSameCityFragment extends Fragment {

    /**
     * Bound in onCreateView; recyclerView and the header and footer are all reached through it, so
     * initViews must run after binding.
     */
    @BindView(R.id.mRefreshRecycler)
    PullToRefreshRecyclerView mRefreshRecycler;

    protected RecyclerView recyclerView;
    private HeaderLayout headerLayout;
    private RefreshLoadingLayout footerLayout;
    /**
     * Backing list the adapter counts and types from; a first page, or an empty first result,
     * replaces its contents.
     */
    private List<HomeRecommendSameCityListBean.HomeRecommendBean> recommendBeans=new ArrayList<>();
    SingRequest singRequest;
    int pageSize = 20;
    /**
     * Count of items loaded so far; 0 marks the next result as a first page that replaces the
     * list.
     */
    int offset = 0;
    private LinearLayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    SparseArray<HomeRecommendSameCityListBean.HomeRecommendBean> beansByPosition = new SparseArray<>();

    public RecommendSameCityFragment() {

    }

    public RecommendSameCityFragment(FragmentActivity activity) {

    }

    /**
     * Runs once from initViews, after recyclerView has been taken from the refresh wrapper; the
     * adapter reads recommendBeans directly.
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new RecommendAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * * 控制刷新的动作
     */
    public void refresh() {
        Logger.log("xxxx","RecommendSameCityFragment refresh");
        // Back to the top with offset zeroed, so the next result replaces the list; the pull mode
        // is narrowed to the start only while refreshing, and onEventReqRecommend restores BOTH
        // once a result arrives.
        recyclerView.scrollToPosition(0);
        offset = 0;
        mRefreshRecycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshRecycler.setRefreshing();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; binding then fills mRefreshRecycler, which
        // initViews reads in onViewCreated.
        View rootView = inflater.inflate(R.layout.frg_home_recommend_list_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onViewCreated, and unregistering happens here in onDestroyView.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 首页推荐喜欢成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHomePageLike(LikeEventBean eventBean) {
        // Finds the first recommended user whose userId string equals the liked friendId, marks
        // them liked so their card switches to the message label, redraws the list and lowers
        // offset by one, clamped at 0. A friendId not in the list changes nothing.
        if (eventBean == null || eventBean.bean == null) {
            return;
        }
        LikeSomeoneBean bean = eventBean.bean;
        for (HomeRecommendSameCityListBean.HomeRecommendBean recommendBean : recommendBeans) {
            if (recommendBean.userId.equals(String.valueOf(bean.friendId))) {
                recommendBean.isLiked = true;
                adapter.notifyDataSetChanged();
                offset--;
                offset = offset < 0 ? 0 : offset;
                return;
            }
        }
    }


    /**
     * 喜欢回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LikeSomeoneBean bean) {
        // Only a successful like moves offset back, e.g. 20 becomes 19; the clamp holds it at 0
        // when nothing is loaded.
        if (bean.isSuccess()) {
            offset--;
            offset = offset < 0 ? 0 : offset;
        }

    }

    /**
     * The first page replaces the list, later pages are appended and scrolled into view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqRecommend(HomeRecommendSameCityListBean bean) {
        // The pull header or footer is closed and both pull directions are re-enabled whatever the
        // result.
        mRefreshRecycler.onRefreshComplete();
        mRefreshRecycler.setMode(PullToRefreshBase.Mode.BOTH);
        int position=-1;
        if (bean.isSuccess() && bean != null && !bean.recommendBeanList.isEmpty()) {
            if (offset == 0) {
                recommendBeans.clear();
                recommendBeans.addAll(bean.recommendBeanList);
                adapter.setItems(recommendBeans);

            } else {
                // Last index before appending, e.g. 19 after a 20-item first page; setting it
                // marks this result as an appended page.
                position=adapter.getItems().size()-1;
                adapter.addItems(bean.recommendBeanList);
            }
            // Grows by the items received, e.g. a first page of 20 then a second of 20 gives 40.
            offset += bean.recommendBeanList.size();
        } else {
            // A failed or empty first load leaves one placeholder of type 2, shown as a no-data
            // row; on later pages the list is kept and a toast says there are no more
            // recommendations.
            if (offset == 0) {
                recommendBeans.clear();
                HomeRecommendSameCityListBean.HomeRecommendBean recommendBean = new HomeRecommendSameCityListBean.HomeRecommendBean();
                recommendBean.type = 2;
                recommendBeans.add(recommendBean);
                adapter.setItems(recommendBeans);
            } else {
                ToastUtils.showToast(getContext(),"暂无更多推荐");
            }

        }
        // Only an appended page sets position, so the 20 dp nudge reveals new items and a first
        // load is not scrolled.
        if (position!=-1){
            recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(getContext(),20));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Registration comes after initViews, so events never reach an adapter that is not yet
        // set.
        EventBusHelper.getInstance().register(this);
    }




    /**
     * Builds the request helper, swaps in custom header and footer layouts, allows pulling from
     * both ends and hands this fragment to the refresh and header-render callbacks.
     */
    protected void initViews() {
        singRequest = new SingRequest();
        recyclerView = mRefreshRecycler.getRefreshableView();
        headerLayout = new HeaderLayout(getContext());
        mRefreshRecycler.setHeaderLayout(headerLayout);
        footerLayout = new RefreshLoadingLayout(getContext());
        mRefreshRecycler.setFooterLayout(footerLayout);
        mRefreshRecycler.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout.setParseSVGAComplete(new SameCityRenderCompleteListener(this));
        mRefreshRecycler.setOnRefreshListener(new SameCityRefreshListener(this));
        setupRecycler();
    }
    /**
     * Card for one recommended user: bindData fills every view from the bean and sets click
     * listeners that are given this holder and that bean.
     */
    class RecommendViewHolder extends BaseViewHolder<HomeRecommendSameCityListBean.HomeRecommendBean> {
        final RecommendSameCityFragment fragment = RecommendSameCityFragment.this;
        @BindView(R.id.head_view)
        HeadView head_view;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.distance_layout)
        TextView location;
        @BindView(R.id.friend_desc)
        TextView friendDesc;
        @BindView(R.id.friend_desc_parent)
        ConstraintLayout itemLayout;
        @BindView(R.id.like_img)
        AppCompatImageView likeImg;
        @BindView(R.id.video_auth_img)
        ImageView video_auth;
        @BindView(R.id.name_auth_img)
        ImageView name_auth;
        @BindView(R.id.heads_ll)
        LinearLayout heads_ll;
        @BindView(R.id.user_head1)
        SimpleDraweeView user_head1;
        @BindView(R.id.user_head2)
        SimpleDraweeView user_head2;
        @BindView(R.id.user_head3)
        SimpleDraweeView user_head3;
        @BindView(R.id.user_head4)
        SimpleDraweeView user_head4;
        @BindView(R.id.tv_content)
        TextView likeText;
        @BindView(R.id.tv_distance)
        TextView distance_tv;
        @BindView(R.id.sex)
        DrawableTextView sex;
        @BindView(R.id.small_img)
        LikeTranslateView smallImg;
        @BindView(R.id.tv_middle)
        LinearLayout likeLayout;
        @BindView(R.id.recommend_city_view)
        RecommendCityView recommend_city_view;
        /**
         * Thumbnails in display order, so backgroundFace index i goes to view i; filled in the
         * constructor from the four bound avatar fields.
         */
        List<SimpleDraweeView> avatarViews = new ArrayList<>();

        public RecommendViewHolder(View itemView) {
            super(itemView);
            avatarViews.clear();
            avatarViews.add(user_head1);
            avatarViews.add(user_head2);
            avatarViews.add(user_head3);
            avatarViews.add(user_head4);

        }

        /**
         * Ignored when ClickThrottle reports a rapid click; otherwise looks up the user's room
         * info, and userId must parse as a long or Long.valueOf throws NumberFormatException.
         */
        public void openUserProfile(HomeRecommendSameCityListBean.HomeRecommendBean userInfo) {
            if (ClickThrottle.isRapidClick()){
                return;
            }

            RoomNavigator.queryRoomInfo(RecommendSameCityFragment.this.getContext(),Long.valueOf(userInfo.userId),21,"首页-推荐tab-同城");
        }

        @Override
        public void bindData(HomeRecommendSameCityListBean.HomeRecommendBean userInfo, int pos) {
            if (TextUtils.isEmpty(userInfo.nickname)) {
                if (!TextUtils.isEmpty(userInfo.userId)){
                    nickName.setText(userInfo.userId);
                }
            } else {
                nickName.setText(userInfo.nickname);
            }
            // The city view is hidden first and shown again only by the distance branch below.
            recommend_city_view.setVisibility(View.GONE);
            friendDesc.setText(TextUtils.isEmpty(userInfo.sentences) ? " " : userInfo.sentences);
            head_view.setHead(userInfo.avatar);
            // Badge choice: realPerson shows the video badge alone, else authStatus shows the name
            // badge alone, else neither shows.
            if (userInfo.realPerson) {
                video_auth.setVisibility(View.VISIBLE);
                name_auth.setVisibility(View.GONE);
            } else {
                if (userInfo.authStatus){
                    video_auth.setVisibility(View.GONE);
                    name_auth.setVisibility(View.VISIBLE);
                }else {
                    video_auth.setVisibility(View.GONE);
                    name_auth.setVisibility(View.GONE);
                }
            }
            // Up to four thumbnails: with three faces, views 1 to 3 show them and view 4 hides;
            // faces beyond the fourth are not shown, and no faces hides the whole row.
            if (userInfo.backgroundFace == null || userInfo.backgroundFace.size() == 0) {
                heads_ll.setVisibility(View.GONE);
                for (int i = 0; i < avatarViews.size(); i++) {
                    SimpleDraweeView simpleDraweeView = avatarViews.get(i);
                    simpleDraweeView.setVisibility(View.GONE);
                }
            } else {
                heads_ll.setVisibility(View.VISIBLE);
                for (int i = 0; i < avatarViews.size(); i++) {
                    SimpleDraweeView simpleDraweeView = avatarViews.get(i);
                    if (i < userInfo.backgroundFace.size()) {
                        simpleDraweeView.setVisibility(View.VISIBLE);
                        simpleDraweeView.setImageURI(userInfo.backgroundFace.get(i));
                    } else {
                        simpleDraweeView.setVisibility(View.GONE);
                    }
                }
            }
            // A distance of -1 means none: the km label hides and the city view appears only when
            // cityName is set. Other values print with a 0.1 floor, e.g. 0.04 shows 0.1km and 3.5
            // shows 3.5km.
            if (userInfo.distance != -1) {
                recommend_city_view.setVisibility(View.GONE);
                distance_tv.setVisibility(View.VISIBLE);
                distance_tv.setText((userInfo.distance < 0.1 ? 0.1 : userInfo.distance) + "km");
            } else {
                distance_tv.setVisibility(View.GONE);
                if (TextUtils.isEmpty(userInfo.cityName)){
                    recommend_city_view.setVisibility(View.GONE);
                }else {
                    recommend_city_view.bindCity(userInfo.cityName,userInfo.cityStatus);
                    recommend_city_view.setVisibility(View.VISIBLE);
                }
            }
            // Liked users get the dark message label with no heart; others get the grey like label
            // with the small heart icon.
            if (userInfo.isLiked) {
                likeImg.setVisibility(View.GONE);
                likeText.setText("发消息");
                likeText.setTextColor(Color.parseColor("#282828"));
            } else {
                likeImg.setImageDrawable(RecommendSameCityFragment.this.getContext().getDrawable(R.drawable.icon_like_small));
                likeImg.setVisibility(View.VISIBLE);
                likeText.setTextColor(Color.parseColor("#9B9B9B"));
                likeText.setText("喜欢");
            }
            head_view.setState(userInfo.onlineStatus);
            // Gender 1 gets the boy icon on a blue pill and 0 the girl icon on a pink pill, both
            // with 9 dp corners; any other value leaves the sex view's icon and background as they
            // were.
            if (userInfo.gender==1)  {
                Drawable drawable = RecommendSameCityFragment.this.getContext().getDrawable(R.drawable.boy_icon_hall);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                sex.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#91C0FE"));
                gd.setCornerRadius(DensityUtils.dip2px(RecommendSameCityFragment.this.getContext(), 9));
                sex.setBackground(gd);
            }else if (userInfo.gender==0){
                Drawable drawable=RecommendSameCityFragment.this.getContext().getDrawable(R.drawable.girl_icon_hall);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                sex.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#FD92E2"));
                gd.setCornerRadius(DensityUtils.dip2px(RecommendSameCityFragment.this.getContext(), 9));
                sex.setBackground(gd);
            }
            sex.setText(userInfo.age);
            location.setVisibility(TextUtils.isEmpty(userInfo.locale)?View.GONE:View.VISIBLE);
            location.setText(userInfo.locale);
            // Listeners are replaced on every bind, so a recycled holder acts on the bean it
            // currently shows.
            itemLayout.setOnClickListener(new SameCityUserClickListener(this,userInfo));
            likeLayout.setOnClickListener(new SameCityLikeClickListener(this,userInfo,pos));
            user_head1.setOnClickListener(new SameCityFirstPhotoClickListener(this,userInfo));
            user_head2.setOnClickListener(new SameCitySecondPhotoClickListener(this,userInfo));
            user_head3.setOnClickListener(new SameCityThirdPhotoClickListener(this,userInfo));
            user_head4.setOnClickListener(new RecommendFaceClickListener(this,userInfo));
            smallImg.setOnAnimatorEndListener(new LikeAnimEndListener(this));
        }

        /**
         * Throttled like openUserProfile; a click that is not rapid queries the user's hall room,
         * with userId parsed as a long.
         */
        public void onLikeClick(HomeRecommendSameCityListBean.HomeRecommendBean userInfo){
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            ExclusiveRoomManager.getInstance().queryHallRoom(Long.valueOf(userInfo.userId),11,"推荐tab",3);
        }

        /**
         * Swaps the heart to red and pops it in from nothing, scaling both axes and fading from 0
         * to 1 together over 250 ms; the set's listener receives smallImg.
         */
        public void playLikeAnimation(ImageView likeImg,LikeTranslateView smallImg){
            likeImg.setImageDrawable(RecommendSameCityFragment.this.getContext().getDrawable(R.drawable.icon_likes_small_red));
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(likeImg, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(likeImg, "scaleY", 0.0f, 1.0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(likeImg, "alpha", 0.0f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(250);
            animSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
            animSet.addListener(new LikeAnimatorListener2(this,smallImg));
            animSet.start();
        }

    }

    /**
     * Tips row for type 1 items; a null bean or empty text leaves the layout's own tip text.
     */
    public class RecommendEmptyViewHolder extends BaseViewHolder<HomeRecommendSameCityListBean.HomeRecommendBean> {
        @BindView(R.id.tips)
        TextView tips;

        public RecommendEmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(HomeRecommendSameCityListBean.HomeRecommendBean userInfo, int pos) {
            if (userInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(userInfo.text)) {
                tips.setText(userInfo.text);
            }
        }
    }

    /**
     * Row for type 2 and any other unknown type; its layout is static, so binding does nothing.
     */
    public class RecommendNoDataViewHolder extends BaseViewHolder<HomeRecommendSameCityListBean.HomeRecommendBean> {
        public RecommendNoDataViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void bindData(HomeRecommendSameCityListBean.HomeRecommendBean bean, int adapterPosition) {

        }
    }




    /**
     * Counts from recommendBeans rather than from the adapter's own items, and takes each row's
     * view type from the bean's type field.
     */
    private class RecommendAdapter extends BaseRecyclerAdapter<HomeRecommendSameCityListBean.HomeRecommendBean, BaseViewHolder> {
        @Override
        public int getItemCount() {
            return recommendBeans == null ? 0 : recommendBeans.size();
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is a user card and 1 the tips row; every other value, including the type 2
            // placeholder, gets the no-data row.
            if (viewType == 0) {
                return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_list_item, parent, false));
            } else if (viewType == 1) {
                return new RecommendEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_empty_item, parent, false));
            }else {
                return new RecommendNoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_no_data_item, parent, false));
            }
        }

        @Override
        public int getItemType(int position) {
            return recommendBeans.get(position).type;
        }
    }
}
