/*
 * Shows dating rooms as a two-column grid with three filter buttons: all rooms, same city, and
 * rooms related to the user. Each button clears the list and asks the presenter for page 1 of its
 * feed. Results arrive as RsXqRooms events on the main thread: page 1 rebuilds the shared rooms
 * list with either the server rows or a tip row, a title row and recommended rooms, while later
 * pages are appended through the adapter. The adapter takes its count and view types from rooms,
 * and the card and banner holders read their row from it by position. The same-city button first
 * requests location, and a successful report of a changed city triggers the reload. Tapping a card
 * enters a normal room or queries an exclusive one, and banner taps open a web page or a room.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.button.MaterialButton;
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

import com.baidu.location.BDLocation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.bean.RoomsReportLocationBean;
import com.solnovik.heartfelt.bean.hall.BannerData;
import com.solnovik.heartfelt.bean.hall.XqRoom;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.rs.RsXqRooms;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.fragment.XQRoomsItemDecoration;
import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.LocationPermissionManager;
import com.solnovik.heartfelt.utils.ThreadPoolManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.XQAudioColumnView;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.XqTabChange;
import com.solnovik.ktv.room.ExclusiveRoomManager;
import com.solnovik.ktv.room.RoomListManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XQRoomsFragment extends BaseRoomsFragment implements View.OnClickListener {


    /**
     * Kept so each response can pass the current exclusive-room list to it.
     */
    private XQRoomsItemDecoration gridDecoration;


    /**
     * Backing rows of the grid: getItemCount, getItemType and the card and banner holders index
     * into it directly. Page 1 responses rebuild it before passing it to adapter.setItems. A
     * shallow copy is handed to RoomListManager when a normal room is entered.
     */
    ArrayList<XqRoom> rooms = new ArrayList<>();
    /**
     * Exclusive rooms collected across pages. Page 1 replaces it unless the response is a
     * recommendation, later pages append to it, and the decoration gets the list after each
     * change.
     */
    private List<XqRoom> onlyRooms = new ArrayList<>();
    /**
     * Feed of the last request: -1 all, 1 same city, 2 related to the user. onEventXqRooms uses it
     * to choose the tip text of a recommendation page.
     */
    private int tabType = -1;
    /**
     * Sent only with the all-rooms request; a new value set through setAreaCode is used at the
     * next loadRooms.
     */
    private String areaCode = "0";  //地区


    /**
     * Pull-to-refresh is limited to pulling from the start while the request is pending, and
     * onEventXqRooms restores BOTH. The selected button picks both the request and tabType, and
     * every feed asks for 20 rows of the given page.
     */
    @Override
    protected void loadRooms(int page) {
        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshRecyclerView.setRefreshing();

        // The branches are tested in order, so when neither all nor sameCity is selected the
        // request falls to the related-to-user feed.
        if (all.isSelected()) {
            tabType = -1;
            presenter.reqDatingBlindDateV2(page, 20, areaCode);

        } else if (sameCity.isSelected()) {
            tabType = 1;
            presenter.reqRoomsDateSameCity(page, 20);
        } else {
            tabType = 2;
            presenter.reqRoomsAboutSelf(page, 20);
        }
    }

    /**
     * Builds a two-column grid. The decoration is given the span count and the values 8 and 16,
     * and XqSpanSizeLookup decides how many columns each row spans.
     */
    @Override
    protected void initRecyclerView() {
        adapter = new XQRoomsAdapter();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        gridDecoration = new XQRoomsItemDecoration(getContext(), manager.getSpanCount(), 8, 16);
        // A decoration is added only when the RecyclerView has none, so repeated calls do not
        // stack spacing.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(gridDecoration);
        }
        manager.setSpanSizeLookup(new XqSpanSizeLookup(this, manager));
    }

    /**
     * Starts with the all button selected, which matches the initial tabType of -1 and the
     * areaCode request path in loadRooms.
     */
    @Override
    protected void initView() {
        all.setVisibility(View.VISIBLE);
        all.setImageDrawable(getContext().getDrawable(R.drawable.xq_all_select));
        all.setSelected(true);
        sameCity.setVisibility(View.VISIBLE);
        sameCity.setImageDrawable(getContext().getDrawable(R.drawable.xq_same_area_unselect));
        aboutSelf.setVisibility(View.VISIBLE);
        aboutSelf.setImageDrawable(getContext().getDrawable(R.drawable.xq_with_you_drawable));

        all.setOnClickListener(this);
        sameCity.setOnClickListener(this);
        aboutSelf.setOnClickListener(this);
    }


    /**
     * Each branch ignores a tap on the already selected button, then marks it selected, swaps the
     * three icons and clears the adapter. The same-city branch does not call loadRooms: its rows
     * arrive only after the location events traced in onEventLocation and onEventReportLocation.
     * XqTabChange carries true only for the all button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.same_city:
                if (v.isSelected()) return;
                EventBusHelper.getInstance().post(new XqTabChange(false));
                v.setSelected(true);
                sameCity.setImageDrawable(getContext().getDrawable(R.drawable.xq_same_area_select));
                all.setSelected(false);
                all.setImageDrawable(getContext().getDrawable(R.drawable.xq_all_unselect));
                aboutSelf.setSelected(false);
                aboutSelf.setImageDrawable(getContext().getDrawable(R.drawable.xq_with_you_drawable));
                adapter.clearItems();
                // Only starts permission and location handling; the reload for this tab happens
                // later in the location event handlers.
                checkUserInfo();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                        "city_button", UserManager.getUserInfo().cityName));
                break;
            case R.id.all:
                if(v.isSelected()) return;
                v.setSelected(true);
                all.setImageDrawable(getContext().getDrawable(R.drawable.xq_all_select));
                sameCity.setSelected(false);
                sameCity.setImageDrawable(getContext().getDrawable(R.drawable.xq_same_area_unselect));
                aboutSelf.setSelected(false);
                aboutSelf.setImageDrawable(getContext().getDrawable(R.drawable.xq_with_you_drawable));
                adapter.clearItems();
                loadRooms(1);
                EventBusHelper.getInstance().post(new XqTabChange(true));
                break;
            case R.id.with_you:
                if (v.isSelected()) return;
                EventBusHelper.getInstance().post(new XqTabChange(false));
                v.setSelected(true);
                aboutSelf.setImageDrawable(getContext().getDrawable(R.drawable.xq_with_you_select_drawable));
                all.setSelected(false);
                all.setImageDrawable(getContext().getDrawable(R.drawable.xq_all_unselect));
                sameCity.setSelected(false);
                sameCity.setImageDrawable(getContext().getDrawable(R.drawable.xq_same_area_unselect));
                adapter.clearItems();
                loadRooms(1);
                break;
            default:
                break;
        }
    }

    /**
     * 请求定位权限并开始定位
     */
    private void checkUserInfo() {
        LocationPermissionManager.getInstance().requestLocation(getContext(), () -> {
            LocationHelper.startLocation();
        }, EditUserInfoActivity.locationPermissions);
    }

    /**
     * Only successful fixes are used. If the location changed, the list reloads after the report
     * result arrives. If litem.getAdCode() is empty, nothing is reported and this event brings no reload,
     * but cityName is still updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationBean bean) {
        if (bean.isSuccess()) {
            BDLocation litem = bean.getLocation();

            //对比上次的位置信息,城市名称没有变化,说明位置没有变化,就不上报,直接刷新
            if (TextUtils.isEmpty(UserManager.getUserInfo().location) ||
                    !UserManager.getUserInfo().location.equals(litem.getCity())) {

                // Without an area code no report is sent, so no RoomsReportLocationBean follows
                // and the list stays as cleared by the tap.
                if (!TextUtils.isEmpty(litem.getAdCode())) {
                    // Longitude and latitude are sent as decimal strings built by concatenation,
                    // for example 116.4 becomes "116.4".
                    presenter.reportUserLocationRooms(litem.getAdCode(), bean.getLocation().getLongitude() + "", bean.getLocation().getLatitude() + "");
                }
                //更新用户所在城市
                UserManager.getUserInfo().cityName = litem.getCity();
            } else {
                loadRooms(1);
            }
        }
    }

    /**
     * 位置上报结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportLocation(RoomsReportLocationBean bean) {
        // A failed report leaves the list as it is, with no reload.
        if (bean.isSuccess()) {
            //刷新列表
            loadRooms(1);
        }
    }

    /**
     * Ends the refresh animation and re-enables both pull directions before looking at the result,
     * so a failed request still unlocks the list. currentPage and totalPage change only on
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXqRooms(RsXqRooms response) {
        mRefreshRecyclerView.onRefreshComplete();
        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Stays -1 unless a later page added rows; in that case the grid is nudged by 20 dp after
        // notifyDataChanged.
        int selectPosition = -1;
        if (response.isSuccess()) {
            // For page 2 and later, exclusive rooms are appended to the accumulated onlyRooms
            // before the decoration receives it, and new rows go through adapter.addItems.
            if (response.getPage() > 1) {
                currentPage = response.getPage();
                if (response.onlyRoomsList.size() > 0) {
                    onlyRooms.addAll(response.onlyRoomsList);
                    gridDecoration.setOnlyXQRooms(onlyRooms);
                }
                if (response.getData().size() > 0) {
                    adapter.addItems(response.getData());
                    selectPosition = adapter.getItems().size() - 1;
                }
            } else {
                // A page 1 response always rebuilds rooms from scratch, so a successful response
                // with no rows empties the grid.
                currentPage = 1;
                //重新加载数据
                rooms.clear();
                if (response.getData().size() > 0) {
                    // Only the first row's recommend list decides the mode. If it is non-null, the
                    // page shows a tip row, then a title row and the recommended rooms when that
                    // list is non-empty, and the other response rows are not shown.
                    XqRoom room = response.getData().get(0);
                    if (room.recommend != null) {
                        //没有同城房间，表示需要人工推荐
                        XqRoom recommendHeader = new XqRoom();
                        // For tabType -1 no tip text is set here.
                        if (tabType == 1) {
                            recommendHeader.setGuestNickname("你的缘分不一定只在同城哦,\n看看其他的推荐吧~");
                        } else if (tabType == 2) {
                            recommendHeader.setGuestNickname("加单身团或好友可发现更多缘分，\n看看其他推荐吧～");
                        }
                        // -1 and -2 are view types that createItemViewHolder maps to the tip and title
                        // holders.
                        recommendHeader.setRoomType(-1);
                        rooms.add(recommendHeader);
                        //添加人工推荐的标题&内容
                        if (room.recommend.size() > 0) {
                            XqRoom roomTitle = new XqRoom();
                            roomTitle.setRoomType(-2);
                            rooms.add(roomTitle);

                            rooms.addAll(room.recommend);
                        }
                    } else {
                        // Normal mode shows every response row, and onlyRooms is replaced rather
                        // than appended because this is page 1.
                        rooms.addAll(response.getData());
                        //添加独家房间
                        onlyRooms.clear();
                        onlyRooms.addAll(response.onlyRoomsList);
                        gridDecoration.setOnlyXQRooms(onlyRooms);
                    }
                }
                adapter.setItems(rooms);
            }
            // Kept for later paging; currentPage was set above from the page the response reports.
            totalPage = response.getTotalPage();
        }

        //通知
        notifyDataChanged();
        if (selectPosition != -1) {
            // Scrolls by 20 dp converted to pixels, for example 60 px at a screen density of 3.
            recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(getContext(), 20));
        }
    }

    /**
     * Takes effect at the next all-rooms load; it does not reload by itself.
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }


    /**
     * Image loader for the banner carousel. Items that are not BannerData.Banner, including null,
     * are skipped. Each banner's image URL is handed to a BannerImageLoadTask run on the shared
     * thread pool.
     */
    class BannerImageLoader extends ImageLoader {

        private BannerImageLoader() {
        }

        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            if (o != null && o instanceof BannerData.Banner) {
                String url = ((BannerData.Banner) o).imgUrl;
                ThreadPoolManager.getInstance().execute(new BannerImageLoadTask(this, url, imageView));
            }
        }

    }

    /**
     * Count and view types come from the fragment's rooms list. View type 3 gives the banner row,
     * -1 the tip row and -2 the recommendation title; every other type, such as 1 for normal and 2
     * for exclusive rooms, gets the room card.
     */
    public class XQRoomsAdapter extends BaseRecyclerAdapter<XqRoom, BaseViewHolder> {

        @Override
        public int getItemCount() {
            return rooms == null ? 0 : rooms.size();
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 3) {//banner
                return new XQBannerViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_xq_banner_view, parent, false));
            } else if (viewType == -1) {//无同城tips
                return new RoomsNoSameCityViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_rooms_no_samecity_view, parent, false));
            } else if (viewType == -2) {//人工推荐
                return new RoomsRecommondViewHolder(inflateItemView(parent, R.layout.item_rooms_recommond_view));
            } else {
                return new XQViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xq_rooms, parent, false));
            }
        }

        @Override
        public int getItemType(int position) {
            return rooms.get(position).getRoomType();
        }
    }


    /**
     * Title row for recommended rooms; it binds nothing, so it shows its layout as inflated.
     */
    public class RoomsRecommondViewHolder extends BaseViewHolder<XqRoom> {


        public RoomsRecommondViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(XqRoom item, int position) {


        }
    }

    /**
     * Tip row at the top of a recommendation page. Its text is the guest nickname of the
     * placeholder XqRoom built in onEventXqRooms, and both divider lines are hidden.
     */
    public class RoomsNoSameCityViewHolder extends BaseViewHolder<XqRoom> {
        @BindView(R.id.tips)
        TextView tips;
        @BindView(R.id.left_line)
        View leftLine;
        @BindView(R.id.right_line)
        View rightLine;

        public RoomsNoSameCityViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(XqRoom item, int position) {
            tips.setText(item.getGuestNickname());
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
        }
    }

    public class XQBannerViewHolder extends BaseViewHolder<XqRoom> {
        @BindView(R.id.banner)
        Banner banner;

        public XQBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the banner list from rooms at this position rather than from item. That row must
         * carry a non-null list, because its size sets the offscreen page limit.
         */
        @Override
        public void bindData(XqRoom item, int position) {
            List<BannerData.Banner> banners = rooms.get(position).banner;
            banner.setBannerStyle(1);
            banner.setImages(banners);
            // Every page is kept offscreen, so all banner images stay loaded; with 4 banners the
            // limit is 4.
            banner.setOffscreenPageLimit(banners.size());
            // A new loader and click listener are created on each bind.
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerAnimation(com.youth.banner.Transformer.Default);
            banner.isAutoPlay(true);
            // Auto-play advances every 3000 ms.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);
            banner.start();
            //设置banner点击回调监听
            banner.setOnBannerListener(new BannerClickListener(XQRoomsFragment.this, banners));
        }
    }

    public class XQViewHolder extends BaseViewHolder<XqRoom> implements View.OnClickListener {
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
        @BindView(R.id.item_layout)
        ConstraintLayout itemLayout;
        @BindView(R.id.master_popu_tip)
        AppCompatImageView masterPopuTip;
        @BindView(R.id.master_popu_tip_no_guest)
        AppCompatImageView mastetPopuTipNoGuest;
        @BindView(R.id.exclusive_sign)
        AppCompatImageView exclusiveSign;
        @BindView(R.id.guest_relation)
        MaterialButton guestRelation;
        @BindView(R.id.master_relation)
        MaterialButton masterRelation;

        public XQViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Checks run in order. Youth mode blocks entry with a message, a rapid repeat tap is
         * dropped, and a row with a room id or port of 0 or less, or with no address, gets an
         * error toast. Type 1 rooms are entered directly and type 2 rooms go through
         * ExclusiveRoomManager; any other type does nothing.
         */
        @Override
        public void onClick(View v) {
            if (UserManager.isYouthModelOn(getActivity())) {
                Toast.makeText(getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
                return;
            }
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            // The row is taken from the adapter at the holder's current position; a null row ends
            // the click.
            XqRoom item = (XqRoom) getAdapter().getItem2(getAdapterPosition());
            if (item == null) {
                return;
            }

            if (item.getRoomId() <= 0 || TextUtils.isEmpty(item.getNetcomIp())
                    || item.getPort() <= 0) {
                ToastUtils.showLongToast(v.getContext(), "数据错误，请刷新重试");
                return;
            }

            if (item.getRoomType() == 1) { //普通房间
                // The label depends only on whether the all button is selected, and startTime
                // receives the room id before entry.
                SingApplication.userId = all.isSelected() ? "相亲tab“全部”按钮" : "相亲tab“同城”按钮下的房间";
                SingApplication.startTime = item.getRoomId();
                // Passes a shallow copy of rooms with the current and total page, so later changes
                // to rooms do not alter the list given to RoomListManager.
                RoomListManager.getInstance()
                        .setRoomsData((ArrayList<XqRoom>) rooms.clone(), currentPage, totalPage, item.getRoomId());
                RoomNavigator.enterRoom(v.getContext(), item.getRoomId(), item.getNetcomIp(),
                        item.getPort(), 0, 4,
                        item.getMasterHeadImgSmall(), true,0);
            } else if (item.getRoomType() == 2) {
                //独家房间
                ExclusiveRoomManager.getInstance().queryHallRoom(item.getRoomId(), 12,
                        "专属tab", 3);
            }
        }

        /**
         * Binds from rooms at this position. With no guest avatar URL, the host fills the guest
         * slots; otherwise the guest is shown along with the host's small avatar and name. Both
         * branches set the popularity tips, location, owner avatar and both relation badges, so a
         * recycled card keeps none of them from its earlier row.
         */
        @Override
        public void bindData(XqRoom item, int position) {
            // Starts the audio animation only if it is not running, so rebinding a recycled card
            // does not restart it.
            if (!audioColumnView.isAnimating()) {
                audioColumnView.startAnimating();
            }

            XqRoom room = rooms.get(position);
            // The default padding keeps 2 dp on the right for the status tip; the branch without a
            // status removes it.
            roomStateLayout.setPadding(0, ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 2), ScreenUtils.dpToPx(getContext(), 2));
            // Status 1 and 2 show a text tip, and any other status hides it.
            if (room.getDatingStatus() == 1) {//虚位以待
                tips.setVisibility(View.VISIBLE);
                tips.setText("虚位以待");
            } else if (room.getDatingStatus() == 2) {//相亲中
                tips.setVisibility(View.VISIBLE);
                tips.setText("相亲中");
            } else {
                tips.setVisibility(View.GONE);
                roomStateLayout.setPadding(0, ScreenUtils.dpToPx(getContext(), 2), 0, ScreenUtils.dpToPx(getContext(), 2));
            }

            // This URL is reassigned below when the guest slot falls back to the host, and the
            // final value is what Glide loads at the end.
            String headImgUrl = room.getGuestHeadImgBig();
            if (TextUtils.isEmpty(headImgUrl)) {
                if (room.match_maker_popularity == 1) {
                    masterPopuTip.setVisibility(View.GONE);
                    mastetPopuTipNoGuest.setVisibility(View.VISIBLE);
                } else {
                    masterPopuTip.setVisibility(View.GONE);
                    mastetPopuTipNoGuest.setVisibility(View.GONE);
                }

                headImgUrl = room.getMasterHeadImgSmall();
                tvGuestName.setText(room.getMasterNickname());
                tvGuestAge.setText(room.getMasterAge() + "岁");

                if (TextUtils.isEmpty(room.getMasterCity())) {
                    tvGuestLocation.setVisibility(View.GONE);
                } else {
                    tvGuestLocation.setVisibility(View.VISIBLE);
                    tvGuestLocation.setText(room.getMasterCity());
                }

                ivOwnerHead.setVisibility(View.GONE);
                // Host sex 1 selects one wording and any other value the other. The name width cap
                // is 100 dp here but 70 dp when a guest is shown.
                tvOwnerName.setText(room.getMasterSex() == 1 ? "月老邀您相亲..." : "红娘邀您相亲...");
                tvOwnerName.setMaxWidth(ScreenUtils.dpToPx(getContext(), 100));
                // In this branch the host's relationship goes on the guestRelation badge: 3, 2 and
                // 1 give three labels, and other values hide it.
                if (room.getMaseterRelationship() == 3) {
                    guestRelation.setVisibility(View.VISIBLE);
                    guestRelation.setText("相过亲");
                } else if (room.getMaseterRelationship() == 2) {
                    guestRelation.setVisibility(View.VISIBLE);
                    guestRelation.setText("已加团");
                } else if (room.getMaseterRelationship() == 1) {
                    guestRelation.setVisibility(View.VISIBLE);
                    guestRelation.setText("好友");
                } else {
                    guestRelation.setVisibility(View.GONE);
                }
                masterRelation.setVisibility(View.GONE);
            } else {
                if (room.match_maker_popularity == 1) {
                    masterPopuTip.setVisibility(View.VISIBLE);
                    mastetPopuTipNoGuest.setVisibility(View.GONE);
                } else {
                    masterPopuTip.setVisibility(View.GONE);
                    mastetPopuTipNoGuest.setVisibility(View.GONE);
                }

                tvGuestName.setText(room.getGuestNickname());
                tvGuestAge.setText(room.getGuestAge() + "岁");


                if (TextUtils.isEmpty(room.getGuestCity())) {
                    tvGuestLocation.setVisibility(View.GONE);
                } else {
                    tvGuestLocation.setVisibility(View.VISIBLE);
                    tvGuestLocation.setText(room.getGuestCity());
                }
                ivOwnerHead.setVisibility(View.VISIBLE);
                ImageUtils.loadCircleImage(ivOwnerHead.getContext(), room.getMasterHeadImgSmall(), ivOwnerHead);

                tvOwnerName.setText(room.getMasterSex() == 1 ? "月老" + room.getMasterNickname()
                        : "红娘" + room.getMasterNickname());
                tvOwnerName.setMaxWidth(ScreenUtils.dpToPx(getContext(), 70));
                // Made visible first, then hidden again below for relationship values other than 3
                // and 1; unlike the host badge, value 2 has no guest label.
                guestRelation.setVisibility(View.VISIBLE);
                if (room.getGuestRelationship() == 3) {
                    guestRelation.setVisibility(View.VISIBLE);
                    guestRelation.setText("相过亲");
                } else if (room.getGuestRelationship() == 1) {
                    guestRelation.setVisibility(View.VISIBLE);
                    guestRelation.setText("好友");
                } else {
                    guestRelation.setVisibility(View.GONE);
                }

                if (room.getMaseterRelationship() == 3) {
                    masterRelation.setVisibility(View.VISIBLE);
                    masterRelation.setText("相过亲");
                } else if (room.getMaseterRelationship() == 2) {
                    masterRelation.setVisibility(View.VISIBLE);
                    masterRelation.setText("已加团");
                } else if (room.getMaseterRelationship() == 1) {
                    masterRelation.setVisibility(View.VISIBLE);
                    masterRelation.setText("好友");
                } else {
                    masterRelation.setVisibility(View.GONE);
                }
            }

            // Loads the chosen URL into the guest image, centre-cropped then rounded with an 8 dp
            // radius. The default face shows while loading and on failure.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(headImgUrl)
                    .placeholder(R.drawable.default_face)
                    .error(R.drawable.default_face)
                    .transforms(new Transformation[]{new CenterCrop(),
                            new RoundedCorners(ScreenUtils.dpToPx(ivGuestHead.getContext(), 8))})
                    .into(ivGuestHead);

            // Room type 2 shows the exclusive badge; onClick uses the same value to route the tap.
            int exclusive = room.getRoomType();
            if (exclusive == 2) {//专属房间
                exclusiveSign.setVisibility(View.VISIBLE);
            } else {
                exclusiveSign.setVisibility(View.GONE);
            }
        }
    }

    //处理banner的点击事件
    final void onBannerClick(BannerData.Banner banner) {
        // A null banner is ignored. For the room jump type, skipUrl is parsed as the room id, so a
        // non-numeric value throws NumberFormatException. Jump types other than the two handled do
        // nothing.
        if (banner == null) return;

        final int type = banner.jumpType;
        if (type == BannerData.Banner.JUMP_TYPE_WEBURL) {
            CommonUtils.startWebViewWithCache(getContext(), banner.skipUrl, true, false);
        } else if (type == BannerData.Banner.JUMP_TYPE_ROOM) {
            RoomNavigator.queryRoomInfo(getContext(), Long.parseLong(banner.skipUrl), 22, "相亲列表banner跳房间");
        }
    }

}
