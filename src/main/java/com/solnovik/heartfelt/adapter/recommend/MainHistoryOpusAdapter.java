/*
 * Backs a RecyclerView list of personal-profile rows. Each Model carries a viewType that picks one
 * of five holder classes, a MineDataBean with the user's figures, a dontShowItem flag and, for
 * plain menu rows, an actionType. createItemViewHolder inflates a layout per viewType and
 * getItemType reads that type back from the model. Each holder's bindData fills its views from the
 * model. Each holder's onViewClicked either starts a screen or web page directly or calls the
 * OnItemClickListener set through setOnItemCickListener, passing type 0 for real-name
 * verification, 1 for video verification or -1 for adding a photo.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.Logger;
import app.util.NumberUtils;
import app.util.ScreenUtils;

import com.solnovik.heartfelt.bean.MineDataBean;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.common.WebViewNoRefreshActivity;
import com.solnovik.heartfelt.ui.hall.ExclusiveRoomCoverActivity;
import com.solnovik.heartfelt.ui.hall.FeedbackAndSuggestActivity;
import com.solnovik.heartfelt.ui.personal.PersonalWalletActivity;
import com.solnovik.heartfelt.ui.personal.SettingActivity;
import com.solnovik.heartfelt.ui.personal.WantLearnATeacherActivity;
import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class MainHistoryOpusAdapter extends BaseRecyclerAdapter<MainHistoryOpusAdapter.Model, BaseViewHolder> {
    /**
     * Null until setOnItemCickListener is called. Every use checks for null, so clicks that need a
     * listener do nothing before one is set.
     */
    OnItemClickListener onItemClickListener;
    static String TAG = "MainHistoryOpusAdapter";
    /**
     * Overwritten with the bean's faceUrl each time an InfoHolder binds, so it holds the avatar
     * URL from the most recent bind; it is null until then.
     */
    public String avatarUrl;
    /**
     * Used for inflating grid cells, loading images, building dialogs and starting activities and
     * web pages.
     */
    Context context;
    public int displayMode = 1;
    public MainHistoryOpusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == 1001){
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493124, parent, false);
            viewHolder = new InfoHolder(view);
        }else if(viewType == 1002){
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493126, parent, false);
            viewHolder = new TimeHolder(view);
        }else if(viewType == 1003){
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493096, parent, false);
            viewHolder = new AuthHolder(view);
        }else if(viewType == 1005){
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493123,parent,false);
            viewHolder = new PhotoHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493125, parent, false);
            viewHolder = new ItemLayoutHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemType(int position) {
        Model model = getItem2(position);
        return model.viewType;
    }

    /**
     * Shows the month's live minutes against a target, both as text and as a progress bar.
     */
    public class TimeHolder extends BaseViewHolder<Model> {
        @BindView(R.id.time)
        TextView time;
        @BindView(2131298585)
        ProgressBar timeProgress;
        @BindView(2131297338)
        CardView layout;
        public TimeHolder(View view) {
            super(view);
        }

        /**
         * Example: monthLiveTime 30 and monthLiveReachTime 120 give the text "30/120（分钟）" and a
         * bar filled 30 of 120. A null model or bean returns before anything is set, so the
         * recycled views keep what they last showed.
         */
        @Override
        public void bindData(Model data, int position) {
            if (data == null || data.dataBean == null) {
                return;
            }
            // dontShowItem hides only the card; the row itself stays in the list.
            layout.setVisibility(data.dontShowItem ? View.GONE : View.VISIBLE);
            MineDataBean bean = data.dataBean;
            // Concatenating with "" turns the int into a string, so setText does not treat the
            // number as a resource ID.
            time.setText(bean.monthLiveTime+"");
            time.append("/");
            time.append(bean.monthLiveReachTime + "");
            time.append("（分钟）");

            // Max is set before progress because ProgressBar clamps progress to the current max.
            // With the order reversed, a value above the old max would be cut down.
            timeProgress.setMax(bean.monthLiveReachTime);
            timeProgress.setProgress(bean.monthLiveTime);

        }
    }
    /**
     * Shows the user's avatar, nickname, account number and an optional level badge, and handles
     * taps on the avatar, the copy text and the next arrow.
     */
    public class InfoHolder extends BaseViewHolder<Model> {
        @BindView(2131297058)
        ImageView headImg;
        @BindView(2131297654)
        TextView nickName;
        @BindView(2131298593)
        AppCompatImageView tips;
        @BindView(2131297679)
        TextView number;
        @BindView(2131296695)
        TextView copy;
        @BindView(2131297651)
        ImageView next;

        public InfoHolder(View view) {
            super(view);
        }

        /**
         * Besides filling the views, this records the avatar URL in the adapter's avatarUrl field.
         */
        @Override
        public void bindData(Model data, int position) {
            if (data == null) {
                return;
            }
            MineDataBean bean = data.dataBean;
            if (bean == null) {
                return;
            }
            avatarUrl = bean.faceUrl;
            ImageUtils.loadCircleImage(context, bean.faceUrl, headImg);

            number.setText("交心号:");
            // A null or empty userId is replaced by "", so append always receives a string and the
            // label stands alone.
            String userId = TextUtils.isEmpty(bean.userId) ? "" : bean.userId;
            number.append(userId);
            // Only levels 1 to 99 show the badge, whose drawable comes from
            // CommonUtils.getLevelIcon for that level and the bean's sex. Levels of 0 or below,
            // and of 100 or above, hide it.
            if(bean.matchmakerLevel > 0 && bean.matchmakerLevel < 100){
                tips.setVisibility(View.VISIBLE);
                tips.setImageDrawable(tips.getContext().getDrawable(CommonUtils.getLevelIcon(bean.matchmakerLevel, bean.sex)));
            }else {
                tips.setVisibility(View.GONE);
            }
            // When the badge is showing, the nickname is limited to 5 ems instead of 10, leaving
            // room beside it.
            int maxEm = (tips.getVisibility() == View.VISIBLE) ? 5 : 10;
            nickName.setMaxEms(maxEm);
            // Falls back to the userId only when the nickname is empty and a userId exists; when
            // both are empty, the empty nickname is set as it is.
            if (TextUtils.isEmpty(bean.nickName) && !TextUtils.isEmpty(bean.userId)) {
                nickName.setText(bean.userId);
            } else {
                nickName.setText(bean.nickName);
            }
        }

        /**
         * The copy and homepage actions use UserManager.getUid2() rather than the bean's userId,
         * and only the avatar tap is throttled, keyed by its view ID.
         */
        @OnClick({2131296695, 2131297651, 2131297058})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case 2131297058:
                    if (ClickThrottle.isRapidClick(view.getId())) return;
                    EditUserInfoActivity.launch(context,0);
                    break;
                case 2131296695:
                    CommonUtils.copyToClipboard(view.getContext(), String.valueOf(UserManager.getUid2()));
                    break;
                case 2131297651:
                    HomePageActivity.start(view.getContext(), String.valueOf(UserManager.getUid2()));
                    break;
            }
        }

    }
    /**
     * Shows the real-name and video verification states, each either as an icon or as a "(待认证)"
     * text.
     */
    public class AuthHolder extends BaseViewHolder<Model> {
        @BindView(2131296411)
        AppCompatImageView authSuccess;
        @BindView(2131297661)
        TextView noAuth;
        @BindView(2131296414)
        AppCompatImageView authVedioSuccess;
        @BindView(2131297662)
        TextView noAuthVedio;

        public AuthHolder(View view) {
            super(view);
        }

        /**
         * Status 1 and status 0 each show a different drawable and hide the text; any other value,
         * such as -1, hides the icon and shows "(待认证)". Every branch sets both views' visibility,
         * so a recycled holder never keeps the previous row's state.
         */
        @Override
        public void bindData(Model data, int position) {
            if (data == null) {
                return;
            }
            MineDataBean dataBean = data.dataBean;
            if (dataBean == null) {
                return;
            }
            if (dataBean.realNameAuthStatus == 1) {
                noAuth.setVisibility(View.GONE);
                authSuccess.setVisibility(View.VISIBLE);
                authSuccess.setImageDrawable(authSuccess.getContext().getDrawable(2131230913));
            } else if (dataBean.realNameAuthStatus == 0) {
                noAuth.setVisibility(View.GONE);
                authSuccess.setVisibility(View.VISIBLE);
                authSuccess.setImageDrawable(authSuccess.getContext().getDrawable(2131230911));
            } else {
                noAuth.setVisibility(View.VISIBLE);
                authSuccess.setVisibility(View.GONE);
                noAuth.setText("(待认证)");
            }

            if (dataBean.videoAuthStatus == 1) {
                noAuthVedio.setVisibility(View.GONE);
                authVedioSuccess.setVisibility(View.VISIBLE);
                authVedioSuccess.setImageDrawable(authSuccess.getContext().getDrawable(2131230913));
            } else if (dataBean.videoAuthStatus == 0) {
                noAuthVedio.setVisibility(View.GONE);
                authVedioSuccess.setVisibility(View.VISIBLE);
                authVedioSuccess.setImageDrawable(authVedioSuccess.getContext().getDrawable(2131230911));
            } else {
                noAuthVedio.setVisibility(View.VISIBLE);
                noAuthVedio.setText("(待认证)");
                authVedioSuccess.setVisibility(View.GONE);
            }
        }

        /**
         * Taps on the three real-name views call the listener with type 0 unless the real-name
         * status is already 1. Taps on the three video views first need real-name status 1 and
         * show a dialog without it; with it, they call the listener with type 1 unless the video
         * status is already 1.
         */
        @OnClick({2131296410, 2131296412, 2131297661, 2131299008, 2131299012, 2131297662})
        public void onViewClicked(View view) {
            // The model is fetched at click time by the holder's current adapter position instead
            // of being kept from bindData.
            Model data = MainHistoryOpusAdapter.this.getItem2(getAdapterPosition());
            MineDataBean dataBean = data.dataBean;
            switch (view.getId()) {
                case 2131296410:
                case 2131296412:
                case 2131297661:
                    if (dataBean.realNameAuthStatus != 1) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(MainHistoryOpusAdapter.this.getItem2(getAdapterPosition()), 0);
                        }
                    }
                    break;
                case 2131297662:
                case 2131299008:
                case 2131299012:
                    if (dataBean.realNameAuthStatus != 1) {
                        // The dialog asks the user to complete real-name verification first, with
                        // a single "去认证" button and no cancel label.
                        CommonUtils.buildDialog(context, "", "请先完成实名认证", "去认证", "", new com.solnovik.heartfelt.adapter.recommend.AuthDialogClickListener(this), null, true);
                    } else {
                        if (dataBean.videoAuthStatus != 1) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(MainHistoryOpusAdapter.this.getItem2(getAdapterPosition()), 1);
                            }
                        }
                    }


                    break;


            }
        }

        private class AuthDialogClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }
    }
    /**
     * Shows an HTML caption and a grid of up to five uploaded photos, plus an add cell while there
     * is room.
     */
    public class PhotoHolder extends BaseViewHolder<Model>{
        @BindView(2131297051)
        GridView mGridview;
        @BindView(2131298964)
        TextView mText;
        public PhotoHolder(View view) {
            super(view);
        }

        /**
         * The caption is HTML so that the phrase inside the font tag renders red, and its wording
         * depends on UserManager.isFemale(). Each bind sets a new PhotoAdapter that wraps the
         * bean's faceList directly.
         */
        @Override
        public void bindData(Model data, int position) {
            Logger.debug(TAG,"PhotoHolder bindData "+position +" dontShowItem "+data.dontShowItem);
            if (data == null) {
                return;
            }

            MineDataBean dataBean = data.dataBean;
            if (dataBean == null) {
                return;
            }
            String str = UserManager.isFemale() ? "上传<font color='#FF0000'>真人正面</font>美照，让缘分从第一眼开始" : "上传<font color='#FF0000'>真人正面</font>帅照，让缘分从第一眼开始";
            mText.setText(Html.fromHtml(str));
            ArrayList<String> uploadList = dataBean.faceList;
            mGridview.setAdapter(new PhotoAdapter(context,uploadList));
            mGridview.setOnItemClickListener(new PhotoItemClickListener());
        }

        /**
         * A tap counts as an add-photo request only when it hits the last cell while fewer than
         * five photos exist, which is exactly when that cell is the placeholder; taps on photos do
         * nothing. Example: 3 photos give 4 cells, and tapping position 3 calls the listener with
         * type -1.
         */
        private class PhotoItemClickListener implements AdapterView.OnItemClickListener{

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because bindData sets a PhotoAdapter on this same grid just
                // before attaching this listener.
                PhotoAdapter adapter = (PhotoAdapter) parent.getAdapter();
                if(position == adapter.getCount()-1 && (adapter.photos == null || adapter.photos.size() < 5)){
                    OnItemClickListener onItemClickListener = MainHistoryOpusAdapter.this.onItemClickListener;
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(MainHistoryOpusAdapter.this.getItem2(getAdapterPosition()),-1);
                    }
                }
            }
        }


    }
    /**
     * Grid adapter over a list of photo URLs. It caps the grid at five cells and appends an
     * add-photo placeholder while there is room.
     */
    private class PhotoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The constructor replaces this empty list with its argument, which may be null; getCount,
         * getView and the click listener all check for null before reading it.
         */
        private List<String> photos = new ArrayList<>();


        public PhotoAdapter(Context context,List<String> photoList) {
            this.inflater = LayoutInflater.from(context);
            this.photos = photoList;
        }

        /**
         * A null list gives 1 cell (the placeholder only), 0 to 4 photos give size + 1, and 5 or
         * more give 5. From the sixth photo on, photos are never shown and no placeholder appears.
         * Example: 2 photos give 3 cells; 7 photos give 5.
         */
        @Override
        public int getCount() {
            if(photos == null){
                return 1;
            }
            return photos.size()<5?photos.size()+1: 5;
        }

        /**
         * Item and ID are both just the position; no photo data is exposed through them.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the grid offers one, and inflates a new cell only when it does
         * not.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                 convertView = inflater.inflate(2131493023,parent,false);
            }
            AppCompatImageView mImg = (AppCompatImageView) convertView.findViewById(2131297260);
            // With no photo list, the only cell is the "add photo" placeholder
            if( photos == null || (position == photos.size() && photos.size()<5)){
                // Otherwise this is the extra cell at position photos.size(), which getCount adds
                // only while there are fewer than five photos.
                mImg.setImageResource(2131232786);
            }else {
                // Here position is always below photos.size(), because with five or more photos
                // getCount stops at 5.
                String photoUrl = photos.get(position);
                ImageUtils.loadImage(mImg.getContext(),photoUrl,mImg);
            }
            return convertView;
        }
    }
    //列表数据单位实体
    public static class Model {
        /**
         * Read by getItemType to pick the holder class; see createItemViewHolder for the values.
         */
        public int viewType;
        /**
         * Each holder's bindData returns early, or skips the status text, when this is null.
         */
        public MineDataBean dataBean;
        /**
         * Hides the card in TimeHolder, and collapses rows of action types 2 to 5 to zero size in
         * ItemLayoutHolder.
         */
        public boolean dontShowItem;
        public int actionType; //对于 itemLayout 按钮操作的的类型

    }
    /**
     * A generic menu row whose icon, title, right-hand text and click action are all chosen by the
     * model's actionType.
     */
    public class ItemLayoutHolder extends BaseViewHolder<Model> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(2131297200)
        TextView itemName;
        @BindView(2131298195)
        TextView rightText;
        @BindView(2131298115)
        ImageView redTip;
        @BindView(2131297708)
        ConstraintLayout layout;
        /**
         * Copy of the bound model's actionType.
         */
        public int rowType;
        public ItemLayoutHolder(View view) {
            super(view);
        }

        /**
         * rightText is reset to grey and made visible before the switch, because holders are
         * reused across rows and several cases hide it or turn it red.
         */
        @Override
        public void bindData(Model data, int position) {
            if (data == null) return;
            MineDataBean bean = data.dataBean;
            rowType = data.actionType;
            rightText.setTextColor(Color.parseColor("#999999"));
            rightText.setVisibility(View.VISIBLE);
            switch (data.actionType) {
                case 0: //个人资料
                    itemView.setId(2131297204);
                    itemName.setText("个人资料");
                    icon.setImageDrawable(icon.getContext().getDrawable(2131232802));
                    // Title and icon are set before this check, so a null bean still shows a
                    // labelled row, just without the status text; cases 1 and 7 do the same.
                    if(bean == null) return;
                    if (bean.faceUrlState != 1) { //头像审核不通过
                        rightText.setText("头像未通过审核");
                        rightText.setTextColor(Color.parseColor("#FD2268"));
                        // Breaking here makes the avatar warning take precedence over the
                        // profile-completion status.
                        break;
                    }
                    if (bean.userInfoStatus == 1) {
                        rightText.setText("已完成");
                        rightText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        rightText.setTextColor(Color.parseColor("#999999"));
                        rightText.setText("完善资料更容易被推荐");
                    }
                    break;
                case 1: //交友条件
                    itemView.setId(2131297198);
                    itemName.setText("交友条件");
                    icon.setImageDrawable(icon.getContext().getDrawable(2131231299));
                    if(bean == null) return;
                    if (bean.friendFactorStatus == 1) {
                        rightText.setText("已完成");
                    } else {
                        rightText.setTextColor(Color.parseColor("#999999"));
                        rightText.setText("完善条件寻找有缘人");
                    }
                    break;
                case 2://专属房封面
                    // Hiding the view alone would still leave a blank slot, so a hidden row also
                    // gets a 0 by 0 size. The visible branch restores a 50dp height and
                    // MATCH_PARENT width, because a recycled holder may arrive collapsed.
                    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    if(!data.dontShowItem){
                        params.height = ScreenUtils.dpToPx(MainHistoryOpusAdapter.this.context, 50);
                        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        itemView.setVisibility(View.VISIBLE);
                        itemName.setText("专属房封面");
                        icon.setImageDrawable(icon.getContext().getDrawable(2131232793));
                        // Any status other than -2, -1 and 0 is rewritten to 1 in UserManager's
                        // shared user info. So four states reach the branches below: -1 awaiting
                        // review, 0 review failed, -2 awaiting upload, and everything else review
                        // succeeded.
                        if(-2!=UserManager.getUserInfo().exRoomCoverStatus && -1!=UserManager.getUserInfo().exRoomCoverStatus && 0!=UserManager.getUserInfo().exRoomCoverStatus){
                            UserManager.getUserInfo().exRoomCoverStatus=1;
                        }
                        if (-1==UserManager.getUserInfo().exRoomCoverStatus) {
                            rightText.setTextColor(Color.parseColor("#FD2268"));
                            rightText.setText("等待审核");
                        } else if (0 ==UserManager.getUserInfo().exRoomCoverStatus) {
                            rightText.setTextColor(Color.parseColor("#FD2268"));
                            rightText.setText("审核失败");
                        } else if (-2==UserManager.getUserInfo().exRoomCoverStatus) {
                            rightText.setTextColor(Color.parseColor("#999999"));
                            rightText.setText("等待上传");
                        } else {
                            rightText.setTextColor(Color.parseColor("#FD2268"));
                            rightText.setText("审核成功");
                        }
                    }else {
                        itemView.setVisibility(View.GONE);
                        params.height = 0;
                        params.width = 0;
                    }
                    itemView.setLayoutParams(params);
                    break;
                case 3:
                    // Cases 3 to 5 use the same collapse-or-restore handling as case 2, with fixed
                    // text and no right-hand text.
                    params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    if(!data.dontShowItem) {
                        params.height = ScreenUtils.dpToPx(MainHistoryOpusAdapter.this.context, 50);
                        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        itemView.setVisibility(View.VISIBLE);
                        icon.setImageDrawable(icon.getContext().getDrawable(2131232602));
                        itemName.setText("我要拜师");
                        rightText.setVisibility(View.GONE);
                    }else{
                        itemView.setVisibility(View.GONE);
                        params.height = 0;
                        params.width = 0;
                    }
                    itemView.setLayoutParams(params);
                    break;
                case 4:
                    params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    if(!data.dontShowItem) {
                        params.height = ScreenUtils.dpToPx(MainHistoryOpusAdapter.this.context, 50);
                        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        itemView.setVisibility(View.VISIBLE);
                        icon.setImageDrawable(icon.getContext().getDrawable(2131232264));
                        itemName.setText("师徒关系");
                        rightText.setVisibility(View.GONE);
                        // The red tip shows only while RuntimeState.isRecording is true.
                        redTip.setVisibility(!RuntimeState.isRecording ? View.GONE : View.VISIBLE);
                    }else{
                        itemView.setVisibility(View.GONE);
                        params.height = 0;
                        params.width = 0;
                    }
                    itemView.setLayoutParams(params);
                    break;
                case 5:
                    params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    if(!data.dontShowItem) {
                        params.height = ScreenUtils.dpToPx(MainHistoryOpusAdapter.this.context, 50);
                        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        itemView.setVisibility(View.VISIBLE);
                        icon.setImageDrawable(icon.getContext().getDrawable(2131232268));
                        itemName.setText("我的收益");
                        rightText.setVisibility(View.GONE);
                    }else{
                        itemView.setVisibility(View.GONE);
                        params.height = 0;
                        params.width = 0;
                    }
                    itemView.setLayoutParams(params);
                    break;
                case 6:
                    icon.setImageDrawable(icon.getContext().getDrawable(2131231641));
                    itemName.setText("我的等级");
                    rightText.setVisibility(View.GONE);
                    break;
                case 7:
                    itemName.setText("我的钱包");
                    icon.setImageDrawable(icon.getContext().getDrawable(2131231830));
                    if(bean==null){
                        return;
                    }
                    rightText.setTextColor(Color.parseColor("#FD2268"));
                    // Example: 0 or any negative amount shows "0红钻"; a positive amount is
                    // formatted by NumberUtils.formatDecimal and gets the same suffix.
                    double diamondMoney = bean.diamondMoney;
                    if (diamondMoney > 0) {
                        rightText.setText(NumberUtils.formatDecimal(diamondMoney));
                    } else {
                        rightText.setText("0");
                    }
                    rightText.append("红钻");

                    break;
                case 8:
                    icon.setImageDrawable(icon.getContext().getDrawable(2131231360));
                    itemName.setText("守护榜");
                    rightText.setVisibility(View.GONE);
                    break;
                case 9:
                    itemName.setText("使用帮助");
                    icon.setImageDrawable(icon.getContext().getDrawable(2131232792));
                    rightText.setText("查看详情");
                    break;
                case 10:
                    itemName.setText("设置");
                    icon.setImageDrawable(icon.getContext().getDrawable(2131232432));
                    rightText.setVisibility(View.GONE);
                    break;
                case 11:
                    itemName.setText("反馈与建议");
                    icon.setImageDrawable(icon.getContext().getDrawable(2131231766));
                    rightText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


        /**
         * The model is looked up first, then the click is dropped if ClickThrottle.isRapidClick()
         * reports a rapid click. Otherwise each actionType starts its own screen, page or dialog.
         */
        @OnClick({2131297708})
        public void onViewClicked(View view) {
            Model data = MainHistoryOpusAdapter.this.getItem2(getAdapterPosition());
            if (ClickThrottle.isRapidClick()) return;
            switch (data.actionType) {
                // Case 0 reports My_Profile and then falls through into case 1. The guarded report
                // below fires only for actionType 1, so each type sends exactly one report, and
                // both then open EditUserInfoActivity with their own actionType, 0 or 1.
                case 0: //个人资料
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "My_Profile", "" + UserManager.getUid2(), "", "", "", ""));
                case 1: //交友条件
                    if (data.actionType == 1) RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "My_Request", "" + UserManager.getUid2(), "", "", "", ""));
                    EditUserInfoActivity.launch(view.getContext(), data.actionType);
                    break;
                case 2:
                    Intent intent = new Intent(context,ExclusiveRoomCoverActivity.class);
                    intent.putExtra("exRoomCoverImgUrl",data.dataBean.exRoomCoverImgUrl);
                    context.startActivity(intent);
                    break;
                case 3:
                    // This check reads realNameAuthStatus from UserManager's user info, not from
                    // the row's bean.
                    if (UserManager.getUserInfo().realNameAuthStatus == 1){
                        context.startActivity(new Intent(context,WantLearnATeacherActivity.class));
                    } else {
                        // The dialog says that real-name verification is required before this
                        // action.
                        CommonUtils.buildDialog(context,"","拜师必须通过实名认证","确定","取消",new com.solnovik.heartfelt.adapter.recommend.AuthDialogConfirmListener(this),null,false);
                    }
                    break;
                case 4:
                    // The URL is built by string replacement on a template. The guagua_id value
                    // becomes the DesUtils-encrypted user ID, deviceId becomes
                    // DeviceUtils.getDeviceId(context), and from becomes hall. replace swaps every
                    // occurrence, so each placeholder word may appear in the template only where
                    // it is meant to change.
                    String url = "https://web.example/teachers/relationship.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80"
                        .replace("guagua_id=guagua_id", "guagua_id=" + DesUtils.encrypt("YOUR_KEY",UserManager.getUid2()+""))
                        .replace("deviceId", DeviceUtils.getDeviceId(context))
                        .replace("from", "hall");
                    CommonUtils.startWebViewWithCache(context, url,false, false);
                    break;
                case 5://跳转到 我的收益h5
                    // needRefresh stays true only for the isPrepareMathMaker page; the other
                    // branch sets it to false. Both pages get the same encrypted ID, device and
                    // hall substitutions as case 4.
                    boolean needRefresh = true;
                    if (UserManager.getUserInfo().isPrepareMathMaker()) {
                        url = "https://web.example/teachers/earnings_guests.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80"
                                .replace("guagua_id=guagua_id", "guagua_id=" + DesUtils.encrypt("YOUR_KEY",UserManager.getUid2()+""))
                            .replace("deviceId", DeviceUtils.getDeviceId(context))
                            .replace("from", "hall");
                    } else {
                        url = "https://web.example/teachers/earnings.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80"
                                .replace("guagua_id=guagua_id", "guagua_id=" + DesUtils.encrypt("YOUR_KEY",UserManager.getUid2()+""))
                            .replace("deviceId", DeviceUtils.getDeviceId(context))
                            .replace("from", "hall");
                        needRefresh = false;
                    }

                    intent = new Intent(context, WebViewNoRefreshActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("show_title", false);
                    intent.putExtra("need_cache", false);
                    intent.putExtra("need_refresh", needRefresh);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run even if context is not an
                    // Activity; this is the only action that adds it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case 6:
                    // The level page is opened with "hall" as its source and the current user's
                    // ID.
                    CommonUtils.openLevelPage(context, "hall", UserManager.getUid2());
                    break;
                case 7:
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "My_Wallet", "" + UserManager.getUid2(), "", "", "", ""));
                    context.startActivity(new Intent(context, PersonalWalletActivity.class));
                    break;
                case 8:
                    RoomNavigator.openGuardianPage(context, UserManager.getUid2(), true);
                    break;
                case 9:
                    // The help page address is fixed, with no user or device values substituted
                    // into it.
                    CommonUtils.startWebViewWithCache(view.getContext(), "https://mp.weixin.qq.com/s?__biz=Mzg4NDE1NDc3OQ==&mid=100001045&idx=2&sn=f6a246b9191e94838ced9d4f0cdf58b1&chksm=4fbdcde178ca44f7e88a2990950e0d045029892ae851f67f0e17e9903cddf40fa750f1efe7b7#rd", true, false);
                    break;
                case 10:
                    context.startActivity(new Intent(context, SettingActivity.class));
                    break;
                case 11:
                    context.startActivity(new Intent(context, FeedbackAndSuggestActivity.class));
                    break;
            }
        }

        private class AuthDialogConfirmListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }
    }
    /**
     * Replaces any previous listener. Passing null turns the callbacks off, since every caller
     * checks for null.
     */
    public void setOnItemCickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }
    /**
     * The model passed is looked up by the clicked holder's adapter position at the moment of the
     * tap.
     */
    public interface OnItemClickListener{
        void onItemClick(MainHistoryOpusAdapter.Model model,int type);
    }
}
