/*
 * Shows a bottom-anchored dialog that ranks users by heart count for one target user, filled from
 * an event bus event. After the view is created, the list holds a single loading item.
 * onEventGetHeatBeatData then replaces it with at most ten ranked rows, plus a footer when ten or
 * more arrived, and rewrites the header with the target's name, avatar and total. The nested
 * adapter picks a holder per entry from its itemType, and clicks on rows or on the header open a
 * user's home page. The fragment registers with EventBusHelper in onCreate and unregisters in
 * onDestroyView.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.HeartTopUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.event.EventBusHelper;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartBeatListDialogFragment extends DialogFragment {
    /**
     * These fields are filled by HeartBeatListDialogFragment_ViewBinding during onCreateView and
     * set back to null when onDestroyView unbinds.
     */
    @BindView(2131298110)
    RecyclerView recyclerView;
    @BindView(2131297070)
    AppCompatImageView headerImg;
    @BindView(2131297072)
    TextView headerNickName;
    @BindView(2131296893)
    TextView firstHeartCount;
    /**
     * Created in onViewCreated; the event handler calls setItems on it, so it must exist before
     * data arrives.
     */
    private HeartBeatAdapter adapter;
    /**
     * One list object is reused: each update clears and refills it, then hands the same instance
     * to adapter.setItems.
     */
    private List<HeartTopUserInfo> items = new ArrayList<>();

    public static HeartBeatListDialogFragment newInstance() {
        return new HeartBeatListDialogFragment();
    }

    Unbinder unbinder;
    /**
     * User whose home page the header opens; it stays null until the first event, and header
     * clicks do nothing while it is null or empty.
     */
    private String targetUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493069, container, false);
        // ButterKnife.bind uses the generated HeartBeatListDialogFragment_ViewBinding, which fills
        // the @BindView fields and attaches the header click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields and throws if called a second time, so it must run once per
        // bind.
        unbinder.unbind();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes to the header views and the adapter. The
     * header and targetUserId are refreshed even when the list is empty, and the adapter is told
     * then too, so the loading row goes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetHeatBeatData(RoomLogicEvent.HeartTop heatBeatData) {
        // A null event is ignored, leaving the current list and header untouched.
        if (null != heatBeatData) {
            // Clearing first drops the loading placeholder or the previous ranking before the new
            // entries go in.
            items.clear();
            bindHeader(heatBeatData);
            targetUserId = heatBeatData.targetUserId;
            // The event's list must be non-null, because isEmpty is called on it directly.
            if (!heatBeatData.list.isEmpty()) {
                // Only the first ten entries are shown, followed by a footer item
                if (heatBeatData.list.size() >= 10) {
                    // Example: a list of 15 entries gives subList(0, 10), entries 0 to 9, plus one
                    // footer, so the adapter receives 11 items. Exactly 10 entries also gain a
                    // footer, while 9 entries give 9 rows and no footer.
                    List<HeartTopUserInfo> list = heatBeatData.list.subList(0, 10);
                    items.addAll(list);
                    HeartTopUserInfo footer = new HeartTopUserInfo();
                    footer.itemType = HeartBeatAdapter.TYPE_FOOTER;
                    items.add(footer);
                } else {
                    items.addAll(heatBeatData.list);
                }
            }
            adapter.setItems(items);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));//去掉dialog默认的padding
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;//设置对话框所在位置
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is fixed at 500 dp converted to pixels, so it scales with screen density while
        // the width fills the screen.
        layoutParams.height = DensityUtils.dp2px(getContext(), 500.0F);
        layoutParams.windowAnimations = 2131821109;
        window.setAttributes(layoutParams);
    }

    /**
     * The header avatar and nickname share this handler, and both open the target user's home
     * page. A click before any event has arrived does nothing, because targetUserId is still
     * empty.
     */
    @OnClick({2131297070, 2131297072})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131297070:
            case 2131297072:
                if (!TextUtils.isEmpty(targetUserId)) {
                    HomePageActivity.start(getContext(), targetUserId);
                }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter is built each time the view is created, so the list always starts from
        // the loading state.
        adapter = new HeartBeatAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A loading item is shown until the list data arrives
        items.clear();
        // The placeholder sets only TYPE_LOADING; the adapter turns it into a LoadingHolder, whose
        // bindData never reads the item.
        HeartTopUserInfo topUserInfo = new HeartTopUserInfo();
        topUserInfo.itemType = HeartBeatAdapter.TYPE_LOADING;
        items.add(topUserInfo);
        adapter.setItems(items);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any fragment already added under the same tag before adding this one, so
        // repeated calls with one tag leave a single dialog. commitAllowingStateLoss avoids the
        // exception a plain commit throws after the host has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void bindHeader(RoomLogicEvent.HeartTop heatBeatData) {
        // A null or empty name is shown as an empty string.
        headerNickName.setText(!TextUtils.isEmpty(heatBeatData.targetName) ? heatBeatData.targetName : "");
        ImageUtils.loadCircleImage(getContext(), heatBeatData.targetHeadUrl, headerImg);
        long targetHeartCount = heatBeatData.targetHeartCount;
        // The count line places targetHeartCount between a fixed label and a note on the
        // one-to-one red diamond rate; for example, a count of 120 appears right after the label.
        firstHeartCount.setText("本场心动值" + targetHeartCount + "  (1红钻=1心动值)");
    }

    /**
     * Three kinds of entry share HeartTopUserInfo and differ only in itemType: ranked rows, a
     * footer after the tenth row, and the loading placeholder.
     */
    public class HeartBeatAdapter extends BaseRecyclerAdapter<HeartTopUserInfo, BaseViewHolder> {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_FOOTER = 1;
        public static final int TYPE_LOADING = 2;

        @Override
        public int getItemCount() {
            return getItems() == null ? 0 : getItems().size();
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Only TYPE_NORMAL and TYPE_LOADING are matched explicitly; any other value, including
            // TYPE_FOOTER, gets a FooterHolder.
            if (viewType == TYPE_NORMAL) {
                return new HeartBeatViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493108, parent, false));
            } else if (viewType == TYPE_LOADING) {
                return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(2131493119, parent, false));
            } else {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(2131493107, parent, false));
            }
        }

        @Override
        public int getItemType(int position) {
            // The type comes straight from the stored entry, so entries from the event must carry
            // TYPE_NORMAL to be drawn as ranked rows.
            HeartTopUserInfo userInfo = getItem2(position);
            return userInfo.itemType;
        }

        public class HeartBeatViewHolder extends BaseViewHolder<HeartTopUserInfo> {
            @BindView(R.id.content_layout)
            ConstraintLayout content_layout;
            @BindView(2131297763)
            TextView positionText;
            @BindView(2131297070)
            AppCompatImageView headerImg;
            @BindView(2131297654)
            TextView nickName;
            @BindView(2131298368)
            TextView sex;
            @BindView(2131296373)
            TextView age;
            @BindView(2131297074)
            TextView heartBeatCount;
            @BindView(2131296499)
            View bottomLine;
            @BindView(2131296948)
            Group frameGroup;
            @BindView(2131297068)
            AppCompatImageView headerFrame;
            @BindView(2131297067)
            AppCompatImageView headerCrown;
            @BindView(2131297069)
            AppCompatImageView headerFrameText;


            public HeartBeatViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(HeartTopUserInfo item, int position) {
                StringBuilder stringBuilder = new StringBuilder();
                if (position == 0) {
                    positionText.setTextColor(Color.parseColor("#FFA91A"));
                    frameGroup.setVisibility(View.VISIBLE);
                    headerFrame.setImageResource(2131231048);
                    headerCrown.setImageResource(2131231047);
                    headerFrameText.setImageResource(2131231049);
                } else if (position == 1) {
                    positionText.setTextColor(Color.parseColor("#6B92C1"));
                    frameGroup.setVisibility(View.VISIBLE);
                    headerFrame.setImageResource(2131232410);
                    headerCrown.setImageResource(2131232409);
                    headerFrameText.setImageResource(2131232411);
                } else if (position == 2) {
                    positionText.setTextColor(Color.parseColor("#B4835A"));
                    frameGroup.setVisibility(View.VISIBLE);
                    headerFrame.setImageResource(2131232604);
                    headerCrown.setImageResource(2131232603);
                    headerFrameText.setImageResource(2131232607);
                } else {
                    frameGroup.setVisibility(View.GONE);
                    positionText.setTextColor(Color.parseColor("#B2B2B2"));
                }
                // Rank is position plus one, zero-padded below ten: position 0 shows 01, position
                // 8 shows 09 and position 9 shows 10.
                int currentPosition = position + 1;
                if (currentPosition < 10) {
                    stringBuilder.append("0").append(currentPosition);
                } else {
                    stringBuilder.append(currentPosition);
                }
                positionText.setText(stringBuilder.toString());
                nickName.setText(!TextUtils.isEmpty(item.userNikeName) ? item.userNikeName : "");
                // A sexual value of 1 selects one label; every other value, including 0, selects
                // the other.
                sex.setText(item.sexual == 1 ? "男" : "女");
                age.setText(String.valueOf(item.age));
                heartBeatCount.setText(String.valueOf(item.heartCount));
                ImageUtils.loadCircleImage(headerImg.getContext(), item.userPhotoUrl, headerImg);
            }

            @OnClick({2131297068, 2131297067, 2131297069, 2131297070, 2131297654, 2131298368, 2131297470, 2131296373, 2131296688})
            public void onViewClicked(View view) {
                HeartTopUserInfo item = getItem2(getAdapterPosition());
                switch (view.getId()) {
                    case 2131298368:
                    case 2131297068:
                    case 2131297067:
                    case 2131297069:
                    case 2131297070:
                    case 2131297654:
                    case R.id.content_layout:
                    case 2131296373:
                    case 2131297470:
                        if (!TextUtils.isEmpty(String.valueOf(item.userId))) {
                            HomePageActivity.start(view.getContext(), String.valueOf(item.userId));
                        }
                        break;
                }
            }
        }


        /**
         * Row shown after the first ten ranked entries; it carries no data.
         */
        public class FooterHolder extends BaseViewHolder<HeartTopUserInfo> {

            public FooterHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(HeartTopUserInfo item, int position) {

            }
        }

        /**
         * Row shown while the ranking loads; its bindData starts loading the animation.
         */
        public class LoadingHolder extends BaseViewHolder<HeartTopUserInfo> {
            @BindView(2131297536)
            SVGAImageView loadingImg;

            public LoadingHolder(View itemView) {
                super(itemView);
            }

            private void showLoading() {
                // The parser uses the enclosing fragment's context, and the result of parsing the
                // asset goes to a LoadingImageParseListener built with this holder.
                SVGAParser parser = new SVGAParser(HeartBeatListDialogFragment.this.getContext());
                parser.parse("svga/refresh_loading.svga",
                        new LoadingImageParseListener(this));
            }

            @Override
            public void bindData(HeartTopUserInfo item, int position) {
                showLoading();
            }
        }


    }
}
