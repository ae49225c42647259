/*
 * A video tile that lays a cover image, a loading spinner, an anchor info panel, follow and close
 * buttons, a heart-top avatar row and a recommendation banner over a TextureView that callers
 * fetch for playback. The styled videoType picks the look once: 0 uses the rounded big card, and
 * any other value uses the bottom text strip. Callers push data through setUserInfo,
 * setHeartTopData and setRecommendUsers, and switch overlays with setStateView or applyState. The
 * anchor stored by setUserInfo is read later by click handling, follow refresh and avatar updates.
 * Clicks go to the OnVideoViewListener, or post an event that opens the user info dialog.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.HeartTopInfo;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class XQVideoView extends RelativeLayout implements View.OnClickListener {
    TextureView textureView;
    SimpleDraweeView stateImageView;
    RelativeLayout textLayout;

    SimpleDraweeView userHeadView;
    TextView userNameView;
    TextView userAgeView;
    TextView addressView;
    TextView floatFollowView;
    ImageView closeView;
    LinearLayout userInfoLayout;


    RelativeLayout maskLayout;
    ProgressBar progressView;
    /**
     * Anchor shown in this tile. It is null until setUserInfo is called, and again after
     * setUserInfo(null); while it is null, follow, card, text and heart-top clicks return early.
     */
    private RoomUserInfo userInfo;
    View lineView;
    ImageView followImageView;
    RelativeLayout cardLayout;
    SimpleDraweeView cardPhotoView;
    TextView cardSexView;
    TextView cardFollowView;
    RelativeLayout heartTopLayout;
    SimpleDraweeView heartTopLeftView;
    SimpleDraweeView heartTopMiddleView;
    SimpleDraweeView heartTopRightView;
    TextView cardNameView;
    RoomRecommendBanner recommendBanner;
    /**
     * Filled in right, left, middle order, so heart-top entry 0 lands on the right view, entry 1
     * on the left and entry 2 in the middle; release empties it.
     */
    List<SimpleDraweeView> heartTopViews = new ArrayList<>();
    OnVideoViewListener videoViewListener;


    /**
     * Resource ids read from the styled attributes; each is 0 when its attribute is absent.
     */
    int defaultBackgroundRes = 0, closeIconRes = 0;// 默认背景 关闭按钮图标
    int videoType; // 0：大卡片，1：左，2：右

    /**
     * initAttrs must run before initViews, which uses the close icon, default background and
     * videoType loaded from the attributes.
     */
    public XQVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initViews();// 初始化控件
    }

    private void initAttrs(AttributeSet attrs) {
        // Attributes are read by position in the XQVideoView styleable: index 0 is the background,
        // 1 the close icon and 3 the video type; index 2 is not read here.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.XQVideoView);
        defaultBackgroundRes = typedArray.getResourceId(0, 0);
        closeIconRes = typedArray.getResourceId(1, 0);
        videoType = typedArray.getInt(3, 0);
        typedArray.recycle();
    }




    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_avterwar, this, true);
        recommendBanner = findViewById(R.id.hot_recommend_bar);
        textureView = findViewById(R.id.playback_texture_view);// 播放器输出控件
        stateImageView = findViewById(R.id.state_image_view);// 状态图控件，覆盖在TextureView上
        textLayout = findViewById(R.id.text_w_layout);// 底部文字布局
        userHeadView = findViewById(R.id.sdv_user_head);// 头像
        userNameView = findViewById(R.id.tv_user_name);// 昵称
        userAgeView = findViewById(R.id.tv_user_age);// 年龄
        addressView = findViewById(R.id.tv_addrs);// 地址
        floatFollowView = findViewById(R.id.iv_follw);
        closeView = findViewById(R.id.iv_close);// 主播退出按钮
        closeView.setImageResource(closeIconRes);
        userInfoLayout = findViewById(R.id.ll_user_info);// 昵称/年龄/地址
        maskLayout = findViewById(R.id.rl_mask);// 遮罩
        lineView = findViewById(R.id.line);// 分割线
        progressView = findViewById(R.id.progress);// loading 控件
        followImageView = findViewById(R.id.iv_follow);
        cardLayout = findViewById(R.id.card_layout);// 卡片布局
        cardPhotoView = findViewById(R.id.sdv_photo);
        cardSexView = findViewById(R.id.tv_sex);
        cardFollowView = findViewById(R.id.tv_follw);
        cardNameView = findViewById(R.id.tv_name);
        heartTopLayout = findViewById(R.id.mic_heart_top);
        heartTopLeftView = findViewById(R.id.left);
        heartTopMiddleView = findViewById(R.id.middle);
        heartTopRightView = findViewById(R.id.right);
        heartTopViews.add(heartTopRightView);
        heartTopViews.add(heartTopLeftView);
        heartTopViews.add(heartTopMiddleView);
        heartTopLayout.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        floatFollowView.setOnClickListener(this);// 悬浮窗点击关注
        cardFollowView.setOnClickListener(this);// 卡片点击关注
        closeView.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        stateImageView.setBackgroundResource(defaultBackgroundRes);// 设置默认图
        // The mask uses the same default drawable as the cover image, so both start with the same
        // picture.
        maskLayout.setBackground(getResources().getDrawable(defaultBackgroundRes));// 设置默认图
        if (videoType == 0) {
            //大卡片
            cardLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            // Rounds the playback surface with a 12dp radius, converted to pixels, through the
            // outline provider below; the rounding only clips because setClipToOutline is turned
            // on next.
            textureView.setOutlineProvider(new TextureVideoViewOutlineProvider(DensityUtils.dp2px(getContext(), 12f)));
            textureView.setClipToOutline(true);
            stateImageView.setImageURI(Uri.parse("res://aaa/" + defaultBackgroundRes));

        } else if (videoType == 1) {
            //左
            cardLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            textLayout.setBackground(getResources().getDrawable(R.drawable.red_life_bg_6));
        } else {
            //右
            cardLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            textLayout.setBackground(getResources().getDrawable(R.drawable.red_life_bg_7));
        }
        // Resets to the default state, which hides the card layout, text layout and close button
        // whose visibility was just set above. After construction, only the backgrounds and clip
        // outline from the videoType branch remain.
        setStateView(0);
    }

    /**
     * Loads a cover URL into the state image, with 12dp corners for the big card and square
     * corners otherwise; an empty or null URL leaves the current image untouched.
     */
    private void setDefultDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (videoType == 0) {
            applyCornerRadius(DensityUtils.dp2px(getContext(), 12f), true);
            stateImageView.setImageURI(url);
        } else {
            applyCornerRadius(0, true);
            stateImageView.setImageURI(url);
        }
    }

    /**
     * @description: 点击关注布局刷新
     */
    public void refreshFollowButton() {
        // Recomputes only the follow button for the current videoType. For the current user it is
        // hidden and its click listener removed; otherwise it is shown, with its background chosen
        // by FriendsManager.isFriend. A null anchor changes nothing.
        if(userInfo == null) {
            return;
        }
        if (userInfo.userId == UserManager.getUid2()) {//主播是自己
            if (videoType == 0) {
                cardFollowView.setVisibility(View.GONE);
                cardFollowView.setOnClickListener(null);
            } else {
                floatFollowView.setVisibility(View.GONE);
                floatFollowView.setOnClickListener(null);
            }
        } else {

            if (FriendsManager.getInstance().isFriend(userInfo.userId)) {
                if (videoType == 0) {
                    cardFollowView.setBackground(getResources().getDrawable(R.drawable.red_light_deep));//关注背景
                    cardFollowView.setVisibility(View.VISIBLE);
                    cardFollowView.setOnClickListener(this);
                } else {
                    floatFollowView.setBackground(getResources().getDrawable(R.drawable.red_light_deep));//关注背景
                    floatFollowView.setVisibility(View.VISIBLE);
                    floatFollowView.setOnClickListener(this);
                }
            } else {
                if (videoType == 0) {
                    cardFollowView.setBackground(getResources().getDrawable(R.drawable.red_color_coner_2_bg));//关注背景
                    cardFollowView.setVisibility(View.VISIBLE);
                    cardFollowView.setOnClickListener(this);
                } else {
                    floatFollowView.setBackground(getResources().getDrawable(R.drawable.red_color_coner_2_bg));//关注背景
                    floatFollowView.setVisibility(View.VISIBLE);
                    floatFollowView.setOnClickListener(this);
                }
            }
        }

    }

    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public void onClick(View v) {
        // Follow, card, text and heart-top clicks are ignored while no anchor is set. The close
        // click needs only a listener, and the mask click passes the anchor to onPanelClick even
        // when it is null.
        int id = v.getId();
        if (id == R.id.iv_follw) {// 悬浮窗关注按钮
            if (userInfo == null) return;
            if (videoViewListener != null) {
                videoViewListener.onFollowClick(videoType, userInfo);
            }
        } else if (id == R.id.tv_follw) {// 卡片关注按钮
            if (userInfo == null) return;
            if (videoViewListener != null) {
                videoViewListener.onFollowClick(videoType, userInfo);
            }
        } else if (id == R.id.iv_close) {// 主播退出按钮
            if (videoViewListener != null) {
                videoViewListener.onCloseClick(videoType);
            }
        } else if (id == R.id.card_layout) {
            if (userInfo == null) return;
            // Card and text strip clicks both post the same event to open the user info dialog for
            // the stored anchor, with false as the second argument.
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(userInfo, false));
        } else if (id == R.id.rl_mask) {
            if (videoViewListener != null) {
                videoViewListener.onPanelClick(videoType, userInfo);
            }
        } else if (id == R.id.text_w_layout) {
            if (userInfo == null) return;
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(userInfo, false));
        } else if (id == R.id.mic_heart_top) {
            if (userInfo == null) return;
            if (videoViewListener != null) {
                videoViewListener.onHeartTopClick(videoType, userInfo);
            }
        }
    }


    public void setHeartTopData(ArrayList<HeartTopInfo> data) {
        // A null or empty list hides the whole row; a non-empty list shows it.
        if(data != null && data.size() > 0){
            heartTopLayout.setVisibility(VISIBLE);
        }else{
            heartTopLayout.setVisibility(GONE);
        }
        if(data == null){
            return;
        }
        int size = heartTopViews.size();
        // After release clears heartTopViews its size is 0, so this returns without touching the
        // avatars.
        if(size != 3) return;
        // All three avatars are hidden first so a shorter list leaves no stale avatar; for
        // example, two entries show the right and left views and keep the middle one hidden.
        heartTopRightView.setVisibility(GONE);
        heartTopLeftView.setVisibility(GONE);
        heartTopMiddleView.setVisibility(GONE);
        // Entries map onto heartTopViews by index, so only the first three entries are shown.
        for (int i = 0; i < data.size() && i < size; i++) {
            heartTopViews.get(i).setVisibility(VISIBLE);
            heartTopViews.get(i).setImageURI(data.get(i).headUrl);
        }
    }




    /**
     * @param listener 推荐位item 点击事件
     */
    public void setOnBannerListener(RoomRecommendBanner.OnBannerClickListener listener) {
        recommendBanner.setOnBannerClickListener(listener);
    }


    /**
     * @param listener 点击View事件监听
     * @description: 注意释放
     */
    public void setOnVideoViewListener(XQVideoView.OnVideoViewListener listener) {
        this.videoViewListener = listener;
    }

    /**
     * @param visable 推荐位显示或者隐藏
     */
    public void setRecommendVisable(boolean visable) {
        // Auto scroll is stopped on every call and restarted only when the banner is shown, so a
        // hidden banner is left without auto scroll.
        recommendBanner.setVisibility(visable ? VISIBLE : GONE);
        recommendBanner.stopAutoScroll();
        if (visable) {
            recommendBanner.startAutoScroll();
        }
    }




    /**
     * 刷新状态视图
     */
    public void setStateView(int type) {
        // Always passes a null URL, so state 0 falls back to the default background and state 1
        // keeps whatever cover is already loaded.
        applyState(type, null);
    }

    public interface OnVideoViewListener {
        /**
         * @param index 当前点击视频的位置
         * @description: 点击主播退出按钮
         */
        void onCloseClick(int index);

        /**
         * @param index 0：大卡片，1：左 2：右
         * @description: 点击关注按钮
         */
        void onPanelClick(int index, RoomUserInfo roomUserInfo);

        /**
         * @param index 0：大卡片，1：左 2：右
         * @description: 点击关注按钮
         */
        void onFollowClick(int index, RoomUserInfo roomUserInfo);
        /**
         * @description: 点击排行榜
         */
        void onHeartTopClick(int index, RoomUserInfo roomUserInfo);


    }


    /**
     * 设置推荐位数据
     *
     * @param data 推荐位数据
     */

    public void setRecommendUsers(List<FemaleGusterListBean.Data.DataBean> data) {
        recommendBanner.setData(data);
    }

    /**
     * @param userInfo 赋值主播数据初始化View的显示与隐藏
     */
    public void setUserInfo(RoomUserInfo userInfo) {
        Logger.log("xie", "setUserInfo" + userInfo);
        // The anchor is stored before the null check, so a null call clears it and later clicks
        // and refreshes return early. In that case only the heart-top row is hidden; other views
        // keep their content.
        this.userInfo = userInfo;
        if (userInfo == null) {
            heartTopLayout.setVisibility(View.GONE);
            return;
        }
        if (videoType == 0) {//卡片
            // For the current user the follow and close buttons are hidden, and the follow click
            // listener is left as it was, unlike refreshFollowButton. For other anchors the close
            // button shows and the follow background depends on FriendsManager.isFriend.
            if (userInfo.getUserId() == UserManager.getUid2()) {
                //主播是自己
                cardFollowView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);

            } else {
                closeView.setVisibility(View.VISIBLE);
                if (FriendsManager.getInstance().isFriend(userInfo.userId)) {
                    cardFollowView.setBackground(getResources().getDrawable(R.drawable.red_light_deep));//关注
                    cardFollowView.setVisibility(View.VISIBLE);
                    cardFollowView.setOnClickListener(this);
                } else {
                    cardFollowView.setBackground(getResources().getDrawable(R.drawable.red_color_coner_2_bg));//关注背景
                    cardFollowView.setVisibility(View.VISIBLE);
                    cardFollowView.setOnClickListener(this);
                }
            }
            cardNameView.setText(userInfo.getUserNikeName());
            cardPhotoView.setImageURI(userInfo.getUserPhotoUrl());
            // isMale picks which of the two role labels the card shows.
            if (userInfo.isMale()) {
                cardSexView.setText("月老");
            } else {
                cardSexView.setText("红娘");
            }
            cardLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
        } else {
            if (userInfo.getUserId() == UserManager.getUid2()) {
                //主播是自己
                floatFollowView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);

            } else {
                closeView.setVisibility(View.VISIBLE);
                if (FriendsManager.getInstance().isFriend(userInfo.userId)) {
                    floatFollowView.setBackground(getResources().getDrawable(R.drawable.red_light_deep));//关注
                    floatFollowView.setVisibility(View.VISIBLE);
                    floatFollowView.setOnClickListener(this);
                } else {
                    floatFollowView.setBackground(getResources().getDrawable(R.drawable.red_color_coner_2_bg));//关注背景
                    floatFollowView.setVisibility(View.VISIBLE);
                    floatFollowView.setOnClickListener(this);
                }
            }
            userHeadView.setImageURI(userInfo.getUserPhotoUrl());
            userNameView.setText(userInfo.getUserNikeName());
            // Age is shown as the number followed by 岁; for example, 25 becomes 25岁.
            userAgeView.setText(userInfo.age + "岁");
            // Without a location, both the divider and the address are hidden.
            if (TextUtils.isEmpty(userInfo.location)) {
                lineView.setVisibility(View.GONE);
                addressView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(userInfo.location);
            }

            // These visibilities hold until applyState changes them; state 0 hides both layouts
            // again.
            cardLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After release, setHeartTopData can no longer fill the row because it needs exactly three
     * views in the list, and clicks no longer reach the old listener.
     */
    public void release() {
        heartTopViews.clear();
        if (videoViewListener != null) {
            videoViewListener = null;
        }
    }

    /**
     * Inner class that gives the TextureView a rounded-rectangle outline, with the radius in
     * pixels.
     */
    public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

        private float cornerRadius;

        public TextureVideoViewOutlineProvider(float cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            // The outline size comes from the on-screen visible rectangle, so a view partly
            // clipped by its parents gets a smaller outline. For example, a visible rect from x 40
            // to 1040 and y 100 to 700 yields an outline of 0,0,1000,600.
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
            outline.setRoundRect(selfRect, cornerRadius);
        }
    }


    /**
     * 动态设置状态
     *
     * @param state 0：默认 1：上麦 2：信息 3：loading
     * @param url   封面图地址
     */
    public void applyState(int state, String url) {
        Logger.log("xie", "--videoView--setStateView--------" + state);
        Logger.log("xie", "---videoView-setStateView----url----" + url);

        // State 0 resets to the cover: the spinner, card, text and close button are hidden, and
        // the given URL or else the default background is loaded, with 12dp corners on the big
        // card and none otherwise.
        if (state == 0) {// 默认/封面图状态
            progressView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url)) {
                setDefultDrawable(url);
            } else {
                if (videoType == 0) {
                    applyCornerRadius(DensityUtils.dp2px(getContext(), 12f), true);
                    stateImageView.setImageURI(Uri.parse("res://aaa/" + defaultBackgroundRes));
                } else {
                    applyCornerRadius(0, false);
                    stateImageView.setImageURI(Uri.parse("res://aaa/" + defaultBackgroundRes));
                }
            }
            stateImageView.setVisibility(View.VISIBLE);
        } else if (state == 1) {// 上麦状态
            // State 1 only shows the cover and loads a non-empty URL; it leaves the info layouts
            // and close button as they are.
            progressView.setVisibility(View.GONE);
            stateImageView.setVisibility(View.VISIBLE);
            setDefultDrawable(url);
        } else if (state == 2) {// 信息状态：控制文字信息的显示与隐藏
            stateImageView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            if (videoType == 0) {
                cardLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
            } else {
                textLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
            }
            // The close button stays hidden when the anchor is the current user. With no anchor it
            // is left unchanged and an error is logged.
            if (userInfo != null) {
                if (userInfo.userId == UserManager.getUid2()) {//主播是自己

                    closeView.setVisibility(View.GONE);

                } else {
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                Logger.log("XIE", "逻辑异常");
            }

        } else if (state == 3) {//添加loading
            // State 3 only adds the spinner over whatever is already shown; any other state value
            // just hides it.
            progressView.setVisibility(View.VISIBLE);

        } else {
            progressView.setVisibility(View.GONE);

        }
    }

    public void applyCornerRadius(int radius, boolean isCricle) {
        // Builds a fresh Fresco hierarchy with the given corner radius in pixels and replaces the
        // state image's hierarchy on each call; a radius of 0 gives square corners.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(radius);
        GenericDraweeHierarchyBuilder roundAsCircleHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy genericDraweeHierarchy = roundAsCircleHierarchyBuilder.build();
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        this.stateImageView.setHierarchy(genericDraweeHierarchy);
    }

    public void updateUserAvatar(long uid, String avatar) {
        // Ignores empty URLs and any uid other than the current anchor's. On a match it also
        // updates the stored anchor, so later reads see the new photo.
        if (TextUtils.isEmpty(avatar)) return;
        if (userInfo == null || userInfo.userId != uid) return;
        userInfo.setUserPhotoUrl(avatar);
        // Only the avatar view used by this videoType is refreshed.
        if (videoType == 0) {
            cardPhotoView.setImageURI(avatar);

        } else {
            userHeadView.setImageURI(avatar);
        }
    }
}
