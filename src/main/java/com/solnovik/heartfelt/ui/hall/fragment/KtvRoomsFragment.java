/*
 * Lists KTV rooms as a two-column grid in a pull-to-refresh list and opens a room when its card is
 * tapped. RsKtvRooms events on the main thread either reset or extend the shared ktvRooms list,
 * store page and totalPage, and call refreshData. The adapter reads ktvRooms directly for its
 * count and cells. Each bound card stores its KtvRoom as the item view's tag, so the holder's
 * click handler can check it and pass it to RoomNavigator.enterRoom. A RoomUserLeave event removes
 * a matching room.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;
import com.solnovik.heartfelt.bean.hall.KtvRoom;
import com.solnovik.heartfelt.http.rs.RsKtvRooms;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomUserManager2;

import app.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ktv房间
 */
public class KtvRoomsFragment extends BaseRoomsFragment {

    /**
     * Backing list shared by both event handlers and the adapter; the shown code changes it only
     * in main-thread subscribers and then calls refreshData so the adapter sees the new size.
     */
    private ArrayList<KtvRoom> ktvRooms = new ArrayList<>();

    @Override
    protected void requestPage(int page) {
        // The page size is fixed at 20.
        friendApi.reqDatingMakeFriend(page, 20);
    }

    @Override
    protected void initAdapter() {
        // Two columns with 8dp gaps, 16dp side padding and 8dp bottom padding, each converted to
        // pixels for the current screen; auto-expand is turned off.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setAutoExpand(false);
        layoutHelper.setVGap(ScreenUtils.dpToPx(getContext(), 8.0F));
        layoutHelper.setHGap(ScreenUtils.dpToPx(getContext(), 8.0F));
        layoutHelper.setPaddingLeft(ScreenUtils.dpToPx(getContext(), 16.0F));
        layoutHelper.setPaddingRight(ScreenUtils.dpToPx(getContext(), 16.0F));
        layoutHelper.setPaddingBottom(ScreenUtils.dpToPx(getContext(), 8.0F));
        // Stored in the inherited layoutAdapter field; the adapter reads this fragment's ktvRooms
        // directly, so no list is passed in.
        layoutAdapter = new KtvRoomsAdapter(getContext(), layoutHelper, 0);
    }

    @Override
    protected void initView() {
        // Hides the inherited all and sameCity views, which this list does not use.
        all.setVisibility(View.GONE);
        sameCity.setVisibility(View.GONE);
    }

    /**
     * Image resources for card backgrounds, chosen by position modulo 5 so cards cycle through
     * them: position 7 uses index 2.
     */
    private static final int[] bgResIds = {
            2131231436,
            2131231437,
            2131231438,
            2131231439,
            2131231440
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRooms(RsKtvRooms rsKtvRooms) {

        // Every reply, success or failure, ends the refresh spinner and re-enables pulling from
        // both ends.
        mRefreshRecyclerView.onRefreshComplete();

        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        int pos = -1;
        if (rsKtvRooms.isSuccess()) {
            // A page of 1 or less starts over by clearing the list and resetting page to 1; any
            // later page is appended.
            if (rsKtvRooms.getPage() <= 1) {
                page = 1;
                ktvRooms.clear();
            } else {
                page = rsKtvRooms.getPage();
            }
            totalPage = rsKtvRooms.getTotalPage();
            if (rsKtvRooms.getData() != null && rsKtvRooms.getData().size() > 0) {
                // pos is the index of the last card before the append, e.g. 19 when 20 cards are
                // already shown; after a page-1 clear the list is empty, so pos stays -1 and no
                // scroll happens.
                pos = ktvRooms.size() - 1;
                ktvRooms.addAll(rsKtvRooms.getData());

            }
        } else {
            // A failed reply empties the list, so the grid stays blank until a later success.
            ktvRooms.clear();
        }
        refreshData();
        if (pos != -1) {
            //需要滑动
            View view = recyclerView.getLayoutManager().findViewByPosition(pos);
            if (view == null) {
                return;
            }
            int top = view.getTop();
            int bottom = view.getBottom();
            // Scrolls by a seventh of that card's height: a card 350px tall gives a 50px scroll.
            int move = (bottom - top) / 7;
            recyclerView.smoothScrollBy(0, move);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomMasterOut(RoomLogicEvent.RoomUserLeave _event) {
        // Ignores the current user's own leave and any leave by a user other than the master
        // tracked by RoomUserManager2.
        if (_event.uid == UserManager.getUid2()) {
            return;
        }
        if (_event.uid != RoomUserManager2.getInstance().getMasterUserId()) {
            return;
        }
        if (null == ktvRooms) {
            return;
        }
        int pos = -1;
        // The leaving user's uid is compared with each room id, and only the first match is
        // removed.
        for (int i = 0; i < ktvRooms.size(); i++) {
            if (ktvRooms.get(i).getRoomId() == _event.uid) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            ktvRooms.remove(pos);
            refreshData();
        }
    }

    /**
     * Reads the outer ktvRooms list for its count and items; every position reports view type 2
     * and uses its position as the item id.
     */
    private class KtvRoomsAdapter extends LayoutHelperAdapter {

        public KtvRoomsAdapter(Context context, LayoutHelper layoutHelper, int type) {
            super(context, layoutHelper, type);
        }

        @Override
        public int getItemCount() {
            return ktvRooms.size();
        }

        @Override
        public void onBindViewHolder(SubViewHolder holder, int position) {
            KtvViewHolder viewHolder = (KtvViewHolder) holder;
            KtvRoom ktvRoom = ktvRooms.get(position);
            // KtvViewHolder.onClick reads this tag back from the clicked view to learn which room
            // to open.
            viewHolder.itemView.setTag(ktvRoom);
            viewHolder.ivBg.setImageResource(bgResIds[position % bgResIds.length]);
            ImageUtils.loadCircleImage(context, ktvRoom.getMasterHeadImg(), viewHolder.ivUserHead);
            viewHolder.tvUserName.setText(ktvRoom.getMasterNickname());
            viewHolder.tvUserCount.setText(ktvRoom.getRoomOnline() + "人");
            ImageView[] ivSpeakers = {
                    viewHolder.ivSpeaker1,
                    viewHolder.ivSpeaker2,
                    viewHolder.ivSpeaker3,
                    viewHolder.ivSpeaker4,
                    viewHolder.ivSpeaker5};
            // Up to five on-mic avatars are shown. With 3 entries, slots 1 to 3 load images and
            // slots 4 and 5 are hidden; entries past the fifth are ignored, and a null list hides
            // all five.
            int miccount = ktvRoom.getOnmickList() == null ? 0 : ktvRoom.getOnmickList().size();
            for (int i = 0; i < ivSpeakers.length; i++) {
                if (i < miccount) {
                    ivSpeakers[i].setVisibility(View.VISIBLE);
                } else {
                    ivSpeakers[i].setVisibility(View.GONE);
                    continue;
                }
                String headPic = ktvRoom.getOnmickList().get(i);
                ImageUtils.loadCircleImage(context, headPic, ivSpeakers[i]);
            }
        }

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the card layout by its numeric resource id without attaching it, so the
            // RecyclerView adds it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493060, parent, false);
            return new KtvViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item's id changes when an earlier item is removed.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 2;
        }
    }

    /**
     * Holds one card's views, bound by ButterKnife in the constructor, and handles taps on the
     * whole card.
     */
    public class KtvViewHolder extends LayoutHelperAdapter.SubViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.tv_user_count)
        TextView tvUserCount;
        @BindView(R.id.iv_user_head)
        ImageView ivUserHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_speaker_1)
        ImageView ivSpeaker1;
        @BindView(R.id.iv_speaker_2)
        ImageView ivSpeaker2;
        @BindView(R.id.iv_speaker_3)
        ImageView ivSpeaker3;
        @BindView(R.id.iv_speaker_4)
        ImageView ivSpeaker4;
        @BindView(R.id.iv_speaker_5)
        ImageView ivSpeaker5;

        public KtvViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Youth mode is checked before the rapid-click throttle here, the reverse of the photo
            // listeners.
            if (UserManager.isYouthModelOn(getActivity())) {
                Toast.makeText(getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();

                return;
            }

            if (ClickThrottle.isRapidClick()) {
                return;
            }
            Object tag = v.getTag();
            // A view whose tag is not a KtvRoom, such as one not yet bound, is ignored.
            if (!(tag instanceof KtvRoom)) {
                return;
            }
            KtvRoom ktvRoom = (KtvRoom) tag;
            // A room needs a positive id and port plus a non-empty address and master avatar;
            // otherwise a long toast asks the user to refresh and nothing opens.
            if (ktvRoom.getRoomId() <= 0 || TextUtils.isEmpty(ktvRoom.getNetcomIp())
                    || ktvRoom.getPort() <= 0 || TextUtils.isEmpty(ktvRoom.getMasterHeadImg())) {
                ToastUtils.showLongToast(v.getContext(), "数据错误，请刷新重试");
                return;
            }
            // Opens the room with its id, address, port and master avatar; 0 and 3 are fixed
            // arguments.
            RoomNavigator.enterRoom(v.getContext(), ktvRoom.getRoomId(), ktvRoom.getNetcomIp(), ktvRoom.getPort(),
                    0, 3, ktvRoom.getMasterHeadImg());
        }
    }
}
