/*
 * Shows exclusive rooms in a two-column pull-to-refresh grid whose first row is a banner. loadData
 * asks for a page of 20 rooms, and replies arrive as ExclusiveRoomBean events on the main thread.
 * For page 1 the handler rebuilds the shared rooms list with a placeholder banner entry; later
 * pages are appended through the adapter. The adapter reads its item count and view types from the
 * fragment's rooms list, and the -100 roomType of the placeholder selects BannerViewHolder over
 * ExclusiveHolder. Tapping a room card opens the room through ExclusiveRoomManager unless youth
 * mode is on.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.ExclusiveRoomBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.fragment.ExclusiveRoomsItemDecoration;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.widget.XQAudioColumnView;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.room.ExclusiveRoomManager;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专属房间
 */

public class ExclusiveRoomsFragment extends BaseRoomsFragment {

    /**
     * A new instance is made on every setupRecyclerView call, but it is attached only when the
     * list has no decoration yet.
     */
    private ExclusiveRoomsItemDecoration spacingDecoration;

    /**
     * Source of the adapter's count and view types; once page 1 has loaded, index 0 holds the
     * banner placeholder.
     */
    List<ExclusiveRoomBean.ExclusiveRoom> rooms = new ArrayList<>();
    GridLayoutManager gridLayoutManager;

    @Override
    protected void setupRecyclerView() {
        // Two spans per row; ExclusiveSpanSizeLookup, set below with this fragment, decides how
        // many spans each item takes.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new ExclusiveAdapter();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        spacingDecoration = new ExclusiveRoomsItemDecoration();
        // RecyclerView keeps every decoration added to it, so without this check a repeated setup
        // would stack the spacing; the check counts decorations of any type, not only this one.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(spacingDecoration);
        }

        gridLayoutManager.setSpanSizeLookup(new ExclusiveSpanSizeLookup(this));
    }

    @Override
    protected void initView() {

        // Hides the base class's all and sameCity views for this tab.
        all.setVisibility(View.GONE);
        sameCity.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXqRooms(ExclusiveRoomBean bean) {
        // The spinner is stopped and both pull directions are re-enabled on every reply, failed
        // ones included; a failed reply changes neither the list nor the paging.
        mRefreshRecyclerView.onRefreshComplete();
        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Stays -1 unless a later page actually appends rooms.
        int scrollPosition = -1;
        if (bean.isSuccess()) {
            // Page 1 or lower is a fresh load: the list is cleared, a blank ExclusiveRoom tagged
            // roomType -100 goes first so the adapter shows a banner, and the server rooms follow.
            // For example, 6 rooms from the server give 7 items, with the banner at index 0.
            if (bean.getPage() <= 1) {
                page = 1;
                rooms.clear();
                ExclusiveRoomBean.ExclusiveRoom exclusiveRoom = new ExclusiveRoomBean.ExclusiveRoom();
                exclusiveRoom.roomType = -100;
                rooms.add(exclusiveRoom);
                // getData must be non-null on success; an empty page still leaves the banner row.
                if (bean.getData().size() > 0) {
                    rooms.addAll(bean.getData());
                }
                adapter.setItems(rooms);
            } else {
                // Later pages go through adapter.addItems and record the last index. For example,
                // 21 items plus 5 new ones give a scrollPosition of 25.
                page = bean.getPage();
                if (bean.getData().size() > 0) {
                    adapter.addItems(bean.getData());
                    scrollPosition = adapter.getItems().size() - 1;
                }
            }
            // Set only on success, so a failed reply keeps the last known total.
            totalPage = bean.getTotalPage();
        }
        finishRefresh();
        // When rooms were appended, the list scrolls a further 20 dp; the recorded position only
        // gates this and is not used for the scroll.
        if (scrollPosition != -1 && scrollPosition != -1) {
            recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(getContext(), 20.0F));
        }
    }

    @Override
    protected void loadData(int page) {
        // Page size is fixed at 20 per request.
        request.reqExclusiveRooms(page, 20);
    }

    public class ExclusiveAdapter extends BaseRecyclerAdapter<ExclusiveRoomBean.ExclusiveRoom, BaseViewHolder> {

        @Override
        public int getItemCount() {
            // Counts the fragment's rooms list, not the adapter's own items, so the banner
            // placeholder is included.
            return rooms == null ? 0 : rooms.size();
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int position) {
            // A value of -100, the banner roomType that getItemType returns, inflates the banner
            // row; every other value gets a room card.
            return position == -100 ? new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_banner_item, parent, false)) : new ExclusiveHolder(LayoutInflater.from(ExclusiveRoomsFragment.this.getContext()).inflate(R.layout.layout_room_exclusive_item, parent, false));
        }

        @Override
        public int getItemType(int position) {
            // The room's roomType serves directly as the view type, so any value other than -100
            // maps to the room card.
            return rooms.get(position).roomType;
        }
    }

    public class ExclusiveHolder extends BaseViewHolder<ExclusiveRoomBean.ExclusiveRoom> implements View.OnClickListener {
        @BindView(R.id.iv_guest_head)
        ImageView ivGuestHead;
        @BindView(R.id.tv_guest_age)
        TextView tvGuestAge;
        @BindView(R.id.tv_guest_location)
        TextView tvGuestLocation;
        @BindView(R.id.tv_guest_name)
        TextView tvGuestName;
        @BindView(R.id.iv_owner_head)
        ImageView ivOwnerHead;
        @BindView(R.id.tv_owner_name)
        TextView tvOwnerName;
        @BindView(R.id.tv_owner_tag)
        TextView tvOwnerTag;
        @BindView(R.id.tips)
        TextView tips;
        @BindView(R.id.audio_column_view)
        XQAudioColumnView audioColumnView;
        @BindView(R.id.room_state_layout)
        LinearLayout roomStateLayout;
        @BindView(R.id.itemLayout)
        ConstraintLayout itemLayout;
        @BindView(R.id.masterPopuTip)
        AppCompatImageView masterPopuTip;
        @BindView(R.id.mastetPopuTipNoGuest)
        AppCompatImageView mastetPopuTipNoGuest;
        @BindView(R.id.exclusive_sign)
        AppCompatImageView exclusiveSign;

        public ExclusiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Youth mode blocks entry with a long toast before the tapped room is even looked up.
            if (UserManager.isYouthModelOn(getActivity())) {
                Toast.makeText(getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
                return;
            }
            // Reads the tapped item from the adapter at its current position. trueExclusive values
            // 1 and 2 pass 3 and 8 as the last argument, and any other value makes the tap do
            // nothing.
            ExclusiveRoomBean.ExclusiveRoom room = (ExclusiveRoomBean.ExclusiveRoom) getAdapter().getItem2(getAdapterPosition());
            if (room.trueExclusive == 1) {
                ExclusiveRoomManager.getInstance().queryHallRoom(room.roomId, 12, "专属tab", 3);
            } else if (room.trueExclusive == 2) {
                ExclusiveRoomManager.getInstance().queryHallRoom(room.roomId, 12, "专属tab", 8);
            }
        }

        @Override
        public void bindData(ExclusiveRoomBean.ExclusiveRoom data, int position) {
            if (data == null) {
                return;
            }
            // Starts the audio bars only when they are idle, since bindData runs again each time
            // the holder is reused.
            if (!audioColumnView.isAnimating()) {
                audioColumnView.startAnimating();
            }
            // The default padding leaves 2 dp on the right for the status tip; the else branch
            // below removes that right padding when no tip is shown.
            roomStateLayout.setPadding(0, ScreenUtils.dpToPx(getContext(), 2.0F), ScreenUtils.dpToPx(getContext(), 2.0F), ScreenUtils.dpToPx(getContext(), 2.0F));
            // datingStatus 1 and 2 each show their own status text; any other value hides the tip.
            if (data.datingStatus == 1) {
                tips.setVisibility(View.VISIBLE);
                tips.setText("虚位以待");
            } else if (data.datingStatus == 2) {
                tips.setVisibility(View.VISIBLE);
                tips.setText("相亲中");
            } else {
                roomStateLayout.setPadding(0, ScreenUtils.dpToPx(getContext(), 2.0F), 0, ScreenUtils.dpToPx(getContext(), 2.0F));
                tips.setVisibility(View.GONE);
            }

            // With no large guest picture, the card falls back to the host: the host's picture,
            // name, age and city fill the guest slots, the small host head is hidden, and the
            // invitation caption depends on whether masterSex is 1.
            String headImg = data.guestHeadImgBig;
            if (TextUtils.isEmpty(headImg)) {
                headImg = data.masterHeadImgSmall;
                tvGuestName.setText(data.masterNickname);
                tvGuestAge.setText(data.masterAge + "岁");
                if (TextUtils.isEmpty(data.masterCity)) {
                    tvGuestLocation.setVisibility(View.GONE);
                } else {
                    tvGuestLocation.setVisibility(View.VISIBLE);
                    tvGuestLocation.setText(data.masterCity);
                }
                ivOwnerHead.setVisibility(View.GONE);
                tvOwnerName.setText(data.masterSex == 1 ? "月老邀您相亲..." : "红娘邀您相亲...");
            } else {
                // With a guest present, the guest fills the main slots, and the host appears as a
                // small round head with a role prefix chosen by masterSex.
                tvGuestName.setText(data.guestNickname);
                tvGuestAge.setText(data.guestAge + "岁");
                if (TextUtils.isEmpty(data.guestCity)) {
                    tvGuestLocation.setVisibility(View.GONE);
                } else {
                    tvGuestLocation.setVisibility(View.VISIBLE);
                    tvGuestLocation.setText(data.guestCity);
                }

                ivOwnerHead.setVisibility(View.VISIBLE);
                ImageUtils.loadCircleImage(ivOwnerHead.getContext(), data.masterHeadImgSmall, ivOwnerHead);
                tvOwnerName.setText((data.masterSex == 1 ? "月老" : "红娘") + data.masterNickname);
            }

            // headImg holds the guest picture or, on fallback, the host picture. Glide
            // center-crops it and rounds the corners by 8 dp, showing the grey rounded shape while
            // loading and on error.
            GlideApp.with(getContext()).asBitmap().load(headImg).placeholder(R.drawable.shape_ffaeaeae_corner_12).error(R.drawable.shape_ffaeaeae_corner_12).transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(ivGuestHead.getContext(), 8.0F))).into(ivGuestHead);
            // The exclusive badge is hidden on every bind.
            exclusiveSign.setVisibility(View.GONE);
        }

    }

    public class BannerViewHolder extends BaseViewHolder<ExclusiveRoomBean.ExclusiveRoom> {

        @BindView(R.id.banner)
        SimpleDraweeView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(ExclusiveRoomBean.ExclusiveRoom data, int position) {
            Uri uri = Uri.parse("res://com.solnovik.heartfelt/" + R.drawable.ico_room_banner);
            banner.setImageURI(uri);
        }
    }
}
