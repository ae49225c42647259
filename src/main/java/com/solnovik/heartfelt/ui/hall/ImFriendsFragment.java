/*
 * Shows the user's friends as a list grouped by letter, with a header row before each group and a
 * side bar of group letters. FriendsManager supplies a SparseArray of groups keyed by letter id,
 * and each group knows where its header sits in the flat list. The adapter derives row types,
 * friend lookups and the item count from those header positions. initViews wires the list, the
 * side bar and a letter-hint view added to the activity window, then asks FriendsManager for
 * friends. The @Subscribe handlers redraw on update events, and onDestroy removes the hint view
 * from the window.
 */
package com.solnovik.heartfelt.ui.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.IMFriendInfo;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.widget.sidebar.SideBar;

import app.util.Logger;

import io.rong.imkit.utils.RongDateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ImFriendsFragment extends BaseFragment {
    /**
     * Mode 1 turns off titleEnabled in the constructor. onContentViewCreated finishes the host
     * activity when the mode is 0; ImFriendsActivity passes 0.
     */
    private int mode;
    private static final String TAG = ImFriendsActivity.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.layout_no_friends)
    View mLayoutNoFriends;

    /**
     * Holds one label per group in the same index order as friendGroups, so sideBarWords[i] labels
     * friendGroups.valueAt(i).
     */
    private String[] sideBarWords;

    /**
     * Taken from FriendsManager in initViews and not reassigned afterwards; every redraw rebuilds
     * the labels from this reference.
     */
    SparseArray<FriendsManager.FriendGroup> friendGroups;
    LinearLayoutManager layoutManager;
    FriendsAdapter friendsAdapter;
    TextView rightTextView;
    TextView letterHintView;

    @SuppressLint("ValidFragment")
    public ImFriendsFragment(int type) {
        // The value is kept in mode for onContentViewCreated. Only type 1 disables the base
        // fragment title; every other value leaves it enabled.
        mode = type;
        if(type==1){
            titleEnabled = false;
        }
    }


    /**
     * Produces one label per group in index order. Letter ids below 26 become a letter by adding
     * 65, so id 0 gives "A" and id 2 gives "C"; ids of 26 or more give "#". friendGroups must
     * already be assigned, which initViews does.
     */
    private String[] buildSideBarWords() {
        String[] words = new String[friendGroups.size()];
        for (int i = 0; i < words.length; i++) {
            int letterID = friendGroups.valueAt(i).getLetterId();
            if (letterID < 26) {
                words[i] = String.valueOf((char) (letterID + 65));
            } else {
                words[i] = "#"; // other
            }
        }
        return words;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_contact_friends;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        requestRefresh();
        showTitle("好友", true);
        titleContainer.setBackgroundColor(Color.WHITE);
        rightTextView = (TextView) titleContainer.findViewById(R.id.tv_title_right);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("黑名单");
        // This must be assigned before showLoading below, which builds the side bar labels from
        // it.
        friendGroups = FriendsManager.getInstance().getFriendGroups();
        layoutManager = new LinearLayoutManager(getActivity());
        friendsAdapter = new FriendsAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(friendsAdapter);
        // The hint is inflated with a null parent because it goes straight into the window
        // manager, not into this fragment's view tree. It starts invisible and is then handed to
        // the side bar.
        letterHintView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.contact_sidebar_letter_hint, null);
        letterHintView.setVisibility(View.INVISIBLE);

        // window overlay that shows the letter picked on the side bar
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // The flags make the overlay not focusable and not touchable, so it never takes input
        // meant for the list beneath it. onDestroy removes it again.
        getActivity().getWindowManager().addView(letterHintView, lp);
        mSideBar.setTextView(letterHintView);
        mSideBar.setSideBarListener(new FriendSidebarListener(this));
        mRecyclerView.addOnScrollListener(new FriendsScrollListener(this));
        // This draws whatever FriendsManager already holds before the request on the next line is
        // sent; an EventFriendsUpdate event later calls showLoading again.
        showLoading();
        FriendsManager.getInstance().requestFriends();
    }


    /**
     * With no friends in FriendsManager, only the empty layout is shown. Otherwise the list and
     * side bar are shown, and the labels are rebuilt and passed to both the adapter and the side
     * bar, so header texts and side bar letters share one order.
     */
    private void showLoading() {
        if (FriendsManager.getInstance().getFriends().size() == 0) {
            mLayoutNoFriends.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
        } else {
            mLayoutNoFriends.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSideBar.setVisibility(View.VISIBLE);
            sideBarWords = buildSideBarWords();
            friendsAdapter.setData(friendGroups, sideBarWords);
            mSideBar.setWords(sideBarWords);
        }
    }

    @Override
    protected void handleMainMessage(Message msg) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }


    @Override
    public void onDestroy() {
        // letterHintView is null only if initViews never reached the inflate. Otherwise it is
        // taken out of the window before the base class teardown runs.
        if (letterHintView != null) {
            getActivity().getWindowManager().removeView(letterHintView);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFriendsUpdate(FriendsManager.EventFriendsUpdate event) {
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFriendsUpdateGuard(FriendsManager.EventFriendsUpdateGuard event) {
        // This rebuilds labels and rebinds without the empty-state check in showLoading, so the
        // visibility of the list, side bar and empty layout is left as it was.
        sideBarWords = buildSideBarWords();
        friendsAdapter.setData(friendGroups, sideBarWords);
        mSideBar.setWords(sideBarWords);
    }

    @Override
    public void onRightBtnClick(View view) {
        startActivity(new Intent(getActivity(), BlackListActivity.class));
    }

    public void onContentViewCreated(View view) {
        // Mode 0 closes the hosting activity. Any other mode forwards the event to the base
        // class's backPressListener when one is set.
        if (mode == 0) {
            getActivity().finish();
        } else {
            BaseFragment.BackPressClickListener listener = this.backPressListener;
            if (listener != null) {
                listener.onBackPress();
            }
        }
    }


    /**
     * FriendsAdapter
     */
    static class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        /**
         * The rows form one flat list: each group's header sits at its header position and is
         * followed by its members. The adapter therefore needs only the header positions and
         * member counts.
         */
        private SparseArray<FriendsManager.FriendGroup> friendGroups;
        private String[] sideBarWords;
        private Context context;

        public FriendsAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 marks a header row and type 1 a friend row. A position is a header when it
            // equals some group's header position, found by a linear scan of all groups.
            int viewType = 1;
            for (int i = 0; i < friendGroups.size(); i++) {
                if (position == friendGroups.valueAt(i).getHeaderPosition()) {
                    viewType = 2;
                    break;
                }
            }
            Logger.log(TAG, "getItemViewType viewType = " + viewType + ", position = " + position);
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.log(TAG, "onCreateViewHolder viewType = " + viewType);
            if (viewType == 2) { //header
                View view = inflater.inflate(R.layout.contact_friend_list_item_header, parent, false);
                return new HeaderHolder(view);
            } else { //friend
                View view = inflater.inflate(R.layout.contact_friend_list_item, parent, false);
                return new FriendViewHolder(view);
            }
        }

        public void setData(SparseArray<FriendsManager.FriendGroup> groups, String[] words) {
            // Both references are replaced and every row is redrawn. groups and words must share
            // index order, because headers look up their text in words by the group's index.
            friendGroups = groups;
            sideBarWords = words;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Null or empty groups give 0 rows, so nothing is bound before setData. Otherwise, if
            // the last header sits at 3 and that group has 2 members, the count is 3 + 2 + 1 = 6.
            // This relies on the highest header being stored at the last index.
            if (friendGroups == null || friendGroups.size() == 0) {
                return 0;
            }
            FriendsManager.FriendGroup lastGroup = friendGroups.valueAt(friendGroups.size() - 1);
            return lastGroup.getHeaderPosition() + lastGroup.getMembers().size() + 1; //last header position + its members + the header itself
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // viewType is computed here only for the log line; the branch below is chosen by the
            // holder's class.
            int viewType = getItemViewType(position);
            Logger.log(TAG, "onBindViewHolder position = " + position + ", viewType = " + viewType);
            if (holder instanceof HeaderHolder) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                FriendsManager.FriendGroup group = getGroupAt(position);
                if (group == null) {
                    headerHolder.titleView.setText("");
                } else {
                    int letterID = group.getLetterId();
                    // indexOfKey turns the group's letter id back into its index, which is the
                    // slot buildSideBarWords filled for it. This requires each group to be stored
                    // under its own letter id.
                    headerHolder.titleView.setText(
                            sideBarWords[friendGroups.indexOfKey(letterID)]
                    );
                }
            } else {
                FriendViewHolder groupHolder = (FriendViewHolder) holder;
                IMFriendInfo friend = getFriendInfo(position);
                groupHolder.tvFriendName.setText(friend.getNickname());

                // A positive matchmaker value shows the tag, with a background picked from that
                // value and the friend's gender; zero or below hides the tag.
                if (friend.getMatchMakerIde() > 0) {
                    groupHolder.tvFriendTag.setVisibility(View.VISIBLE);
                    groupHolder.tvFriendTag.setBackgroundResource(CommonUtils.getLevelIcon(
                            friend.getMatchMakerIde(), friend.getGender()));
                } else {
                    groupHolder.tvFriendTag.setVisibility(View.GONE);
                }

                if (friend.isGuardedMeStatus()) {
                    groupHolder.guard_head.setVisibility(View.VISIBLE);
                } else {
                    groupHolder.guard_head.setVisibility(View.GONE);
                }
                if (friend.isiGuardianStatus()) {
                    groupHolder.guard_tag.setVisibility(View.VISIBLE);
                } else {
                    groupHolder.guard_tag.setVisibility(View.GONE);
                }

                // The friend is stored as the row's tag so FriendViewHolder.onClick can read it
                // later; rebinding the row replaces it.
                groupHolder.itemView.setTag(friend);
                ImageUtils.loadCircleImage(context, friend.getPortrait(), groupHolder.ivHead);

                // The friend's ctime is formatted with RongDateUtils in its conversation-list
                // style, which needs the adapter's context.
                String time = RongDateUtils.getConversationListFormatDate(friend.getCtime(), context);
                groupHolder.time_tv.setText(time);
            }
        }


        /**
         * Returns the group whose header is exactly at position, or null when there is none; the
         * caller then shows an empty header text.
         */
        private FriendsManager.FriendGroup getGroupAt(int position) {
            for (int i = 0; i < friendGroups.size(); i++) {
                if (position == friendGroups.valueAt(i).getHeaderPosition()) {
                    return friendGroups.valueAt(i);
                }
            }
            return null;
        }

        private IMFriendInfo getFriendInfo(int position) {
            // Moves forward while the next group's header is not past position, stopping at the
            // last group whose header is at or before it. With headers at 0 and 3, position 5
            // stops at the second group and yields member 5 - 3 - 1 = 1. The position must be a
            // friend row, not a header.
            int i = 0;
            while (true) {
                if (i + 1 < friendGroups.size()) {
                    if (friendGroups.valueAt(i + 1).getHeaderPosition() > position) {
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            int index = position - friendGroups.valueAt(i).getHeaderPosition() - 1;
            return friendGroups.valueAt(i).getMembers().get(index);
        }


        /**
         * Returns the letter id of the group that contains the given list position.
         *
         * @param position list position
         */
        final int getGroupIdForPosition(int position) {
            // Checks each adjacent pair of header positions for the range that holds position;
            // anything at or past the last header falls through to the last group. With headers at
            // 0 and 3, position 2 gives the first group's id and position 4 the last group's. At
            // least one group is needed.
            for (int i = 0; i < friendGroups.size() - 1; i++) {
                if (position >= friendGroups.valueAt(i).getHeaderPosition() && position < friendGroups.valueAt(i + 1).getHeaderPosition()) {
                    return friendGroups.valueAt(i).getLetterId();
                }
            }
            return friendGroups.valueAt(friendGroups.size() - 1).getLetterId();
        }
    }

    /**
     * The whole inflated header item is cast to TextView, so the header layout's root view must be
     * a TextView.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }
    }

    /**
     * Binds its views with ButterKnife in the constructor and listens for clicks on the entire
     * row.
     */
    static class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.guard_head)
        ImageView guard_head;
        @BindView(R.id.tv_friend_name)
        TextView tvFriendName;
        @BindView(R.id.tv_friend_tag)
        TextView tvFriendTag;
        @BindView(R.id.guard_tag)
        ImageView guard_tag;
        @BindView(R.id.time_tv)
        TextView time_tv;

        public FriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row not yet bound carries no IMFriendInfo tag, and clicks on it are ignored.
            // Otherwise the friend's id is passed as a string to HomePageActivity.start.
            Object tag = itemView.getTag();
            if (!(tag instanceof IMFriendInfo)) {
                return;
            }
            IMFriendInfo friendInfo = (IMFriendInfo) tag;
            HomePageActivity.start(v.getContext(), String.valueOf(friendInfo.getFriendId()));
        }
    }
}
