/*
 * Adapts a list of OutherHistoryOpusBean.HistoryOpus items for a BaseRecyclerAdapter, taking each
 * row's view type from the item's own itemType. ItemHolder shows one opus with its picture, like
 * count, name and score; HeaderHolder shows another user's profile, a result count and a follow
 * button; EmptyHolder binds nothing. createItemViewHolder inflates one layout and wraps it in an
 * EmptyHolder whatever the view type. Clicks leave through OnItemClickListener: an opus row calls
 * onItemClick and the follow button calls onFollowClick with its current label. Both holders with
 * data reach the context and listener through their adapter field.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.OutherHistoryOpusBean;
import com.solnovik.heartfelt.http.rs.RsOutherUserInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import lib.common.app.base.util.ZodiacUtils;

public class OutherHistoryOpusAdapter extends BaseRecyclerAdapter<OutherHistoryOpusBean.HistoryOpus, BaseViewHolder> {


    /**
     * Captured in createItemViewHolder, so it stays null until the first holder is created.
     */
    private Context context;

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from each parent, so the last parent's context wins.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493129, parent, false);
        return new EmptyHolder(view);
    }

    @Override
    public int getItemType(int position) {
        // The type comes from the data itself, so each HistoryOpus decides what kind of row it
        // gets.
        return getItem2(position).itemType;

    }

    /**
     * Null by default; every use checks for null before calling it.
     */
    OnItemClickListener onItemCickListener;

    public void setOnItemCickListener(OnItemClickListener onItemCickListener) {
        this.onItemCickListener = onItemCickListener;
    }

    class ItemHolder extends BaseViewHolder<OutherHistoryOpusBean.HistoryOpus> {


        @BindView(R.id.roomOwnerHeader1)
        ImageView mRoomOwnerHeader1;
        @BindView(R.id.songName1)
        TextView songName1;
        @BindView(R.id.singTag1)
        TextView singTag1;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;


        @BindView(R.id.layoutPart1)
        LinearLayout layoutPart1;
        @BindView(R.id.likeLayout)
        FrameLayout likeLayout;

        OutherHistoryOpusAdapter adapter;

        protected ItemHolder() {
            super(null);
        }

        @Override
        public void bindData(OutherHistoryOpusBean.HistoryOpus data, int position) {


            // Any exception during binding is printed and the row is left partly bound.
            try {

                if (data != null) {
                    // With a null picture URL the image view is left as it was.
                    if (data.songPictUrl != null) {
                        ImageUtils.loadRoundedImage(mRoomOwnerHeader1.getContext(), data.songPictUrl, mRoomOwnerHeader1, 4);
                    }

                    // Zero or negative counts hide the like area; above 99999 the text is capped,
                    // so 123456 shows "99999+" while 42 shows "42".
                    if (data.like_count > 0) {
                        likeLayout.setVisibility(View.VISIBLE);
                        if (data.like_count > 99999) {
                            tv_like_count.setText("99999+");
                        } else {
                            tv_like_count.setText("" + data.like_count);
                        }

                    } else {
                        likeLayout.setVisibility(View.GONE);
                    }


                    songName1.setText(data.songName);
                    // A score of -1 hides the tag; any other value, including 0, is shown after
                    // the label, for example 85.
                    if (data.score == -1) {
                        singTag1.setVisibility(View.GONE);
                    } else {
                        singTag1.setVisibility(View.VISIBLE);
                        singTag1.setText("演唱得分：" + data.score);
                    }
                    // A new listener per bind captures the current opus, so recycled rows report
                    // the right item.
                    layoutPart1.setOnClickListener(new OpusClickListener(data));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Reads the adapter's listener at click time, so a listener set after binding still receives
     * clicks.
     */
    class OpusClickListener implements View.OnClickListener {

        OutherHistoryOpusBean.HistoryOpus data;

        public OpusClickListener(OutherHistoryOpusBean.HistoryOpus data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {

            if (onItemCickListener != null) {
                onItemCickListener.onItemClick(data);
            }
        }
    }

    /**
     * Binds nothing; it is the holder createItemViewHolder returns for every row.
     */
    class EmptyHolder extends BaseViewHolder<OutherHistoryOpusBean.HistoryOpus> {


        public EmptyHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindData(OutherHistoryOpusBean.HistoryOpus data, int position) {

        }

    }

    class HeaderHolder extends BaseViewHolder<OutherHistoryOpusBean.HistoryOpus> {


        @BindView(R.id.sdv_user_head)
        ImageView m_sdvUserHead;


        @BindView(R.id.tv_user_name)
        TextView mUserNameTV;

        @BindView(R.id.tv_user_id)
        TextView mUserIdTV;
        @BindView(R.id.tvFollow)
        TextView tvFollow;

        @BindView(R.id.tv_user_sign)
        TextView mUserSignTV;
        @BindView(R.id.iv_user_sex)
        TextView mIvUserSex;// 性别
        @BindView(R.id.tv_recommend_tag_size)
        TextView tvRecommendTagSize;
        @BindView(R.id.tvQueryAll)
        TextView tvQueryAll;


        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.tv_personnal_zodiac)
        TextView tvPersonnalZodiac;
        /**
         * All resource lookups and listener calls go through this field, so it must be set before
         * bindData or onViewClicked runs.
         */
        OutherHistoryOpusAdapter adapter;


        protected HeaderHolder() {
            super(null);
        }

        /**
         * Wraps the count in full-width brackets, so 12 becomes "（12）".
         */
        private void setResultCount(int resultSize) {

            tvRecommendTagSize.setText("（" + resultSize + "）");
        }


        /**
         * bindUserInfo already applies userInfo.followStatus, but data.followState is applied last
         * and decides the button's final look.
         */
        @Override
        public void bindData(OutherHistoryOpusBean.HistoryOpus data, int position) {

            bindUserInfo(data.outherUserInfo);
            setResultCount(data.resultCount);
            bindFollowState(data.followState);


        }

        private void bindUserInfo(RsOutherUserInfo userInfo) {
            // With no user info the profile views keep their previous contents; the count and
            // follow state are still set.
            if (userInfo == null) {
                return;
            }
            loadHeadImage(userInfo.headImgMid);
            // Falls back to the numeric guagua_id when the name is empty, so id 10086 shows
            // "10086".
            if (TextUtils.isEmpty(userInfo.guagua_name)) {
                mUserNameTV.setText("" + userInfo.guagua_id);
            } else {
                mUserNameTV.setText(userInfo.guagua_name);
            }

            mUserIdTV.setText("" + userInfo.guagua_id);

            // "男" selects icon_man and one colour, and any other non-empty value selects
            // icon_woman and the other; setBounds is needed because setCompoundDrawables draws
            // with the bounds already on the drawable.
            if (!TextUtils.isEmpty(userInfo.gender)) {
                Drawable drawable = adapter.context.getResources().getDrawable(userInfo.gender.equals("男")
                        ? R.drawable.icon_man : R.drawable.icon_woman);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mIvUserSex.setCompoundDrawables(drawable, null, null, null);
                mIvUserSex.setTextColor(userInfo.gender.equals("男") ? adapter.context.getResources().getColor(2131099920) : adapter.context.getResources().getColor(2131099865));
                mIvUserSex.setText(userInfo.gender);
                mIvUserSex.setVisibility(View.VISIBLE);
            } else {
                mIvUserSex.setVisibility(View.GONE);
                mIvUserSex.setText("");
                mIvUserSex.setCompoundDrawables(null, null, null, null);
            }

            if (TextUtils.isEmpty(userInfo.idiograph)) {
                mUserSignTV.setVisibility(View.GONE);
            } else {
                mUserSignTV.setVisibility(View.VISIBLE);
                mUserSignTV.setText(userInfo.idiograph);
            }
            // The location is shown only when both parts are present, joined by "-", so "A" and
            // "B" give "A-B"; otherwise the text is cleared.
            if (TextUtils.isEmpty(userInfo.province) || TextUtils.isEmpty(userInfo.city)) {
                tvCity.setText("");
            } else {
                tvCity.setText(userInfo.province + "-" + userInfo.city);
            }

            if (!TextUtils.isEmpty(userInfo.birthday)) {
                tvPersonnalZodiac.setText("生肖" + ZodiacUtils.getZodiac(userInfo.birthday));
            } else {
                tvPersonnalZodiac.setText("");

            }

            // The follow button is hidden when the profile's id equals the logged-in user's id
            // from getUid2.
            tvFollow.setVisibility(userInfo.guagua_id == UserManager.getUid2() ? View.GONE : View.VISIBLE);

            bindFollowState(userInfo.followStatus);

        }

        /**
         * Status 2 shows "已关注" in grey, 3 shows "好友" with the add_friendly icon, and any other
         * value shows "关注" on btn_follow_bg.
         */
        private void bindFollowState(int followStatus) {

            Drawable followImgDrawAbleInrefresh_gradient = null;

            if (followStatus == 2) {
                tvFollow.setText("已关注");
                tvFollow.setTextColor(Color.parseColor("#999999"));
                tvFollow.setBackground(adapter.context.getDrawable(R.drawable.bg_tv_follow_foucs_unable_focus));
                // Drawables are cleared here and in the last branch because a recycled header may
                // still carry the friend icon.
                tvFollow.setCompoundDrawables(null, null, null, null);
            } else if (followStatus == 3) {
                tvFollow.setText("好友");
                tvFollow.setBackground(adapter.context.getDrawable(R.drawable.bg_tv_follow_foucs_unable_focus));
                tvFollow.setTextColor(adapter.context.getResources().getColor(2131099734));
                followImgDrawAbleInrefresh_gradient = adapter.context.getResources().getDrawable(R.drawable.add_friendly);
                followImgDrawAbleInrefresh_gradient.setBounds(0, 0, followImgDrawAbleInrefresh_gradient.getMinimumWidth(),
                        followImgDrawAbleInrefresh_gradient.getMinimumHeight());

                tvFollow.setCompoundDrawables(followImgDrawAbleInrefresh_gradient, null, null, null);
                Drawable closeImgDrawAble = adapter.context.getResources().getDrawable(R.drawable.add_friendly);
                closeImgDrawAble.setBounds(0, 0, closeImgDrawAble.getMinimumWidth(),
                        closeImgDrawAble.getMinimumHeight());
            } else {
                tvFollow.setText("关注");
                tvFollow.setBackground(adapter.context.getDrawable(R.drawable.btn_follow_bg));
                tvFollow.setTextColor(adapter.context.getResources().getColor(2131100110));
                followImgDrawAbleInrefresh_gradient = null;
                tvFollow.setCompoundDrawables(followImgDrawAbleInrefresh_gradient, null, null, null);
            }
        }

        private void loadHeadImage(String headImgUrl) {
            ImageUtils.loadCircleImageWithBorder(adapter.context, headImgUrl, m_sdvUserHead);
        }

        /**
         * The button's current label text is passed as the follow status, so listeners tell states
         * apart by that text; the item is looked up at the holder's current adapter position.
         */
        @OnClick(R.id.tvFollow)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tvFollow:
                    String followStatus = ((TextView) view).getText().toString();
                    //关注或者取消关注
                    if (adapter.onItemCickListener != null) {
                        adapter.onItemCickListener.onFollowClick(followStatus, adapter.getItem2(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(OutherHistoryOpusBean.HistoryOpus data);

        void onFollowClick(String followStatus, OutherHistoryOpusBean.HistoryOpus data, int position);
    }


}
