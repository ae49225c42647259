/*
 * Binds the home page activity's views from a root view. The constructor looks up each required
 * id, casts it to the field's type and stores it on the activity. It also attaches a separate
 * click listener to six clickable views. It keeps the activity and those six views so that unbind
 * can later null every activity field it set and detach each listener. Construction has to come
 * before unbind, and unbind works only once, because a second call throws after the target has
 * been cleared.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.youth.banner.Banner;
import com.youth.banner.view.BannerViewPager;

import io.rong.imkit.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release all of its
 * bound views with one unbind call.
 */
public class HomePageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
     */
    private HomePageActivity target;

    /**
     * Each of the six private View fields keeps a view that got a click listener, because unbind
     * has to reach that view again to remove the listener.
     */
    private View copyView;

    private View bottomLayoutView;

    private View likePopView;

    private View guardRankingView;

    private View rightButtonView;

    private View backView;

    /**
     * Every lookup is required. If an id is missing from source, or the view is not of the
     * requested class, the ButterKnife utility throws an exception naming the quoted field, and
     * construction stops with only the earlier fields set.
     */
    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        // Scratch variable for the clickable views. Each one is found first as a plain view, so
        // the same reference can be cast for the field, kept for unbind and given a listener.
        View view;
        // Plain fields are found and cast in one call; the quoted text only feeds the error
        // message when the lookup fails.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", Banner.class);
        target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewPager'", BannerViewPager.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", DrawableTextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", DrawableTextView.class);
        target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
        target.matchMaker = Utils.findRequiredViewAsType(source, R.id.match_maker, "field 'matchMaker'", AppCompatImageView.class);
        target.videoAuth = Utils.findRequiredViewAsType(source, R.id.video_auth, "field 'videoAuth'", AppCompatImageView.class);
        target.nameAuth = Utils.findRequiredViewAsType(source, R.id.name_auth, "field 'nameAuth'", AppCompatImageView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        // The copy view is cast to TextView for the activity, kept in copyView, and given a
        // BindingClickListener that holds this binding and the activity.
        view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
        target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
        copyView = view;
        view.setOnClickListener(new BindingClickListener(this, target));
        target.friendDesc = Utils.findRequiredViewAsType(source, R.id.friend_desc, "field 'friendDesc'", TextView.class);
        target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
        target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
        target.vocation = Utils.findRequiredViewAsType(source, R.id.vocation, "field 'vocation'", TextView.class);
        target.qualification = Utils.findRequiredViewAsType(source, R.id.qualification, "field 'qualification'", TextView.class);
        target.car_housing = Utils.findRequiredViewAsType(source, R.id.car_housing, "field 'car_housing'", TextView.class);
        target.friend_age = Utils.findRequiredViewAsType(source, R.id.friend_age, "field 'friend_age'", TextView.class);
        target.friend_height = Utils.findRequiredViewAsType(source, R.id.friend_height, "field 'friend_height'", TextView.class);
        target.friend_qualification = Utils.findRequiredViewAsType(source, R.id.friend_qualification, "field 'friend_qualification'", TextView.class);
        target.friend_income = Utils.findRequiredViewAsType(source, R.id.friend_income, "field 'friend_income'", TextView.class);
        target.friend_home = Utils.findRequiredViewAsType(source, R.id.friend_home, "field 'friend_home'", TextView.class);
        target.friend_no_data_tv = Utils.findRequiredViewAsType(source, R.id.friend_no_data_tv, "field 'friend_no_data_tv'", TextView.class);
        // The activity gets the custom pull-down scroll view type directly, so it can call that
        // class's own setters on this field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullDownKickBackNestedScrollView.class);
        // Same pattern of find, cast, keep and listen for the bottom layout, using
        // BindingClickListener2.
        view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onViewClicked'");
        target.bottomLayout = Utils.castView(view, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        bottomLayoutView = view;
        view.setOnClickListener(new BindingClickListener2(this, target));
        target.bottomFrameLayout = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFrameLayout'", FrameLayout.class);
        // The confirm dialog listener uses this field to hide the gift layout after it opens the
        // pay dialog.
        target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.room_gift_layout_view, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
        target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.gift_show_container, "field 'mGiftShowContainer'", GiftShowContainer.class);
        target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.svgaViewer, "field 'svgaViewer'", SVGAViewer.class);
        // Same pattern for the like pop with BindingClickListener3; its tip image below is a
        // separate field with no listener.
        view = Utils.findRequiredView(source, R.id.like_pop, "field 'likePop' and method 'onViewClicked'");
        target.likePop = Utils.castView(view, R.id.like_pop, "field 'likePop'", LinearLayout.class);
        likePopView = view;
        view.setOnClickListener(new BindingClickListener3(this, target));
        target.likePopTip = Utils.findRequiredViewAsType(source, R.id.like_pop_tip, "field 'likePopTip'", AppCompatImageView.class);
        target.marriageText = Utils.findRequiredViewAsType(source, R.id.marriage_text, "field 'marriageText'", TextView.class);
        target.homeState = Utils.findRequiredViewAsType(source, R.id.home_state, "field 'homeState'", TextView.class);
        target.visited_city = Utils.findRequiredViewAsType(source, R.id.visited_city, "field 'visited_city'", TextView.class);
        target.favorit_city = Utils.findRequiredViewAsType(source, R.id.favorit_city, "field 'favorit_city'", TextView.class);
        target.residence_city = Utils.findRequiredViewAsType(source, R.id.residence_city, "field 'residence_city'", TextView.class);
        target.tourist_city = Utils.findRequiredViewAsType(source, R.id.tourist_city, "field 'tourist_city'", TextView.class);
        target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
        target.liveWithParent = Utils.findRequiredViewAsType(source, R.id.live_with_parent, "field 'liveWithParent'", TextView.class);
        target.liveWithPerson = Utils.findRequiredViewAsType(source, R.id.live_with_person, "field 'liveWithPerson'", TextView.class);
        // The guard ranking image and then the right button follow the same pattern, with
        // BindingClickListener4 and BindingClickListener5.
        view = Utils.findRequiredView(source, R.id.iv_guard_ranking, "field 'ivGuardRanking' and method 'onViewClicked'");
        target.ivGuardRanking = Utils.castView(view, R.id.iv_guard_ranking, "field 'ivGuardRanking'", ImageView.class);
        guardRankingView = view;
        view.setOnClickListener(new BindingClickListener4(this, target));
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
        target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", ImageButton.class);
        rightButtonView = view;
        view.setOnClickListener(new BindingClickListener5(this, target));
        target.photo_recycler_view = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photo_recycler_view'", RecyclerView.class);
        // The back image has no activity field and is bound only for its click, so backView is the
        // only place its view is kept, and unbind uses it to detach the listener.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new BindingClickListener6(this, target));
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the activity's fields can
        // still be nulled afterwards.
        HomePageActivity target = this.target;
        // A second unbind fails here, before it can touch any view or listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so any later call hits the check above.
        this.target = null;

        // Drops every view reference the constructor stored on the activity, including the
        // clickable ones, so the activity no longer holds the layout through these fields.
        target.contentLayout = null;
        target.imgBanner = null;
        target.bannerViewPager = null;
        target.nickName = null;
        target.sex = null;
        target.location = null;
        target.userLevel = null;
        target.matchMaker = null;
        target.videoAuth = null;
        target.nameAuth = null;
        target.userId = null;
        target.copy = null;
        target.friendDesc = null;
        target.height = null;
        target.income = null;
        target.vocation = null;
        target.qualification = null;
        target.car_housing = null;
        target.friend_age = null;
        target.friend_height = null;
        target.friend_qualification = null;
        target.friend_income = null;
        target.friend_home = null;
        target.friend_no_data_tv = null;
        target.scrollView = null;
        target.bottomLayout = null;
        target.bottomFrameLayout = null;
        target.roomGiftLayoutView = null;
        target.mGiftShowContainer = null;
        target.svgaViewer = null;
        target.likePop = null;
        target.likePopTip = null;
        target.marriageText = null;
        target.homeState = null;
        target.visited_city = null;
        target.favorit_city = null;
        target.residence_city = null;
        target.tourist_city = null;
        target.no_data_tv = null;
        target.liveWithParent = null;
        target.liveWithPerson = null;
        target.ivGuardRanking = null;
        target.mBtnRight = null;
        target.photo_recycler_view = null;

        // Each kept view has its listener removed before the reference is dropped. Those listeners
        // hold this binding and the activity, so after this step clicks no longer reach either of
        // them.
        copyView.setOnClickListener(null);
        copyView = null;
        bottomLayoutView.setOnClickListener(null);
        bottomLayoutView = null;
        likePopView.setOnClickListener(null);
        likePopView = null;
        guardRankingView.setOnClickListener(null);
        guardRankingView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
