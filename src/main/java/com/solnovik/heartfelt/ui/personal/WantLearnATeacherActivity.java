/*
 * Lets the user pick a mentor: a recommended list is requested at start, a search by user ID can
 * replace it, and rows are shown by a RecyclerView adapter reading one shared list. Requests go
 * out through SingRequest; replies arrive as EventBus events handled on the main thread, which
 * update the list and notify the adapter. A row's request button asks for confirmation through a
 * dialog. A successful add-teacher reply adds selectedTeacher as a friend when it is set, opens a
 * relationship web page and closes the screen.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.AddTeacherBean;
import com.solnovik.heartfelt.bean.TeacherInfoBean;
import com.solnovik.heartfelt.bean.TeacherSearchInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomReportManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WantLearnATeacherActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {

    @BindView(R.id.tv_privice)
    TextView tvPrivice;
    @BindView(R.id.cb_choice)
    CheckBox cbChoice;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.searchBar)
    EditText searchBar;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    private SearchAdapter searchAdapter;
    /**
     * Shared by reference with SearchAdapter: handlers clear and refill this same object, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<TeacherInfoBean.TeacherBean> teacherList = new ArrayList<>();
    /**
     * Created in initData; any search before that would hit a null reference.
     */
    public SingRequest searchRequest;
    /**
     * Package-visible and not assigned in this class; onEventAddTeacher skips the friend request
     * while it is null.
     */
    TeacherInfoBean.TeacherBean selectedTeacher;


    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_want_learn_a_teacher;
    }

    /**
     * Void call on searchRequest, which initData must already have created; no result comes back
     * here.
     */
    private void searchTeacher(String teacherId) {
        searchRequest.reqSeachTeacher(teacherId);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我要拜师");
        // Made before anything can trigger a search, since both the keyboard action and the search
        // icon use it.
        searchRequest = new SingRequest();
        searchBar.setOnEditorActionListener(this);
        searchBar.addTextChangedListener(this);
        // The adapter gets teacherList itself, so later event handlers reach the adapter through
        // that list.
        searchAdapter = new SearchAdapter(this, teacherList);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setHasFixedSize(false);
        searchRecycler.setAdapter(searchAdapter);
        // Issued last, once the adapter is attached to the RecyclerView.
        searchRequest.reqTeacherRecList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CommonUtils.hideKeyboardForView(searchBar, this);
            String teacherid = v.getText().toString();
            // Blank input shows a toast and stops before any report or request.
            if (teacherid.trim().isEmpty()) {
                ToastUtils.showLongToast(activity, "请输入用户ID");
                return true;
            }
            //上报搜索
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Home_search", teacherid, System.currentTimeMillis() + "", "", "", ""));

            searchTeacher(teacherid);
            if (!TextUtils.isEmpty(teacherid)) {
                CommonUtils.hideKeyboardFromBinder(v.getWindowToken(), this);
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTeacherList(TeacherInfoBean bean) {
        // A failed reply leaves the current list on screen.
        if (bean.isSuccess()) {
            teacherList.clear();
            teacherList.addAll(bean.list);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchTeacher(TeacherSearchInfoBean bean) {
        // Only status 5 changes the list, replacing it with the one teacher found. Statuses 1 to 4
        // show reasons for no result: unknown ID, not a matchmaker, suspended for violations,
        // apprentice slots full. Other statuses and failed replies do nothing.
        if (bean.isSuccess()) {
            switch (bean.status) {
                case 5:
                    teacherList.clear();
                    teacherList.add(bean.teacherUserBean);
                    searchAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    ToastUtils.showLongToast(context, "用户ID不存在，请重新搜索");
                    break;
                case 2:
                    ToastUtils.showLongToast(context, "用户不是红娘/月老，请重新搜索");
                    break;
                case 3:
                    ToastUtils.showLongToast(context, "此用户因违规，暂时下架不可拜师");
                    break;
                case 4:
                    ToastUtils.showLongToast(context, "Ta的徒弟已经满了，请换个师父绑定");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field directly rather than s; the clear button shows only while there is text.
        boolean isEmpty = TextUtils.isEmpty(searchBar.getText().toString());
        tvClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_clear, R.id.iv_search, R.id.tv_privice})
    public void onViewClicked(View view) {
        // Clicks that ClickThrottle counts as too fast are ignored for all three views.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_clear:
                // Emptying the text runs afterTextChanged, which hides this clear button.
                searchBar.setText("");
                break;
            case R.id.tv_privice:
                // Opens the fixed serviceMaster page in WebViewActivity with the title shown.
                Intent intent = new Intent(WantLearnATeacherActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://app.example/item/serviceMaster.html");
                intent.putExtra("show_title", true);
                startActivity(intent);
                break;
           case R.id.iv_search:
                // Trimmed, so spaces around the ID are dropped; this path sends no search report.
                String teacherid = searchBar.getText().toString().trim();
                if (TextUtils.isEmpty(teacherid)) {
                    ToastUtils.showLongToast(activity, "请输入用户ID");
                    return;
                }
                searchTeacher(teacherid);
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddTeacher(AddTeacherBean bean) {
        if (bean.isSuccess()) {
            if (selectedTeacher != null) {
                // The friend request carries the teacher's nickname and user id in a RoomUserInfo
                // tagged onto RsImAddFriends.
                RsImAddFriends friends = new RsImAddFriends();
                RoomUserInfo info = new RoomUserInfo();
                info.userNikeName = selectedTeacher.getNickName();
                info.userId = selectedTeacher.getUserId();
                friends.setTag(info);
                FriendsManager.getInstance().addFriend(context, friends, false);
            }
            // Fills the template by string replacement: first the uid encrypted with DesUtils,
            // then the device id, then 'from' becomes 'hall'.
            String url = "https://app.example/teachers/relationship.html?guagua_id=uidValue&did=deviceId&type=from&oemid=80".replace("uidValue", DesUtils.encrypt("DES_KEY_PLACEHOLDER", UserManager.getUid2() + "")).replace("deviceId", DeviceUtils.getDeviceId(context)).replace("from", "hall");
            CommonUtils.startWebViewWithCache(context, url, false, false);
            // The screen closes right after the web page is launched, so back navigation does not
            // return here.
            finish();
        } else {
            // On failure the server message is shown and the screen stays open.
            ToastUtils.showLongToast(context, bean.getMessage());
        }
    }

    /**
     * Adapter over the activity's teacherList; each row binds profile fields and two click
     * actions.
     */
    class SearchAdapter extends RecyclerView.Adapter<ViewHolder> {
        final WantLearnATeacherActivity activity = WantLearnATeacherActivity.this;

        private Context context;
        private LayoutInflater inflater;
        private List<TeacherInfoBean.TeacherBean> teachers;

        public SearchAdapter(Context context, List<TeacherInfoBean.TeacherBean> teachers) {
            this.context = context;
            this.teachers = teachers;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_want_teaching, parent, false));
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The avatar loads only for a non-empty image URL.
            TeacherInfoBean.TeacherBean bean = teachers.get(position);
            holder.tvNickname.setText(bean.getNickName());
            // The official badge shows only when getIsOffical is 1.
            holder.ivSystemIcon.setVisibility(bean.getIsOffical() == 1 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                ImageUtils.loadCircleImageWithBorder(context, bean.getImgUrl(), holder.sdvHead);
            }
            // Sex values 1 and 2 each get their own icon and a pill background with 9dp corners,
            // blue or pink. Any other value removes both but leaves visibility as it was.
            if (bean.getSex() == 1) {//男
                holder.sex.setVisibility(View.VISIBLE);
                Drawable drawable = context.getDrawable(R.drawable.sex_man);
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds form, draws only within given bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.sex.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setColor(Color.parseColor("#58C0FF"));
                drawable1.setCornerRadius(DensityUtils.dp2px(context, 9f));
                holder.sex.setBackground(drawable1);
            } else if (bean.getSex() == 2) {
                holder.sex.setVisibility(View.VISIBLE);
                Drawable drawable = context.getDrawable(R.drawable.sex_woman);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.sex.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setColor(Color.parseColor("#FF67D8"));
                drawable1.setCornerRadius(DensityUtils.dp2px(context, 9f));
                holder.sex.setBackground(drawable1);
            } else {
                holder.sex.setCompoundDrawables(null, null, null, null);
                holder.sex.setBackground(null);
            }
            // The age is always written into the sex view, whatever the sex value.
            holder.sex.setText(bean.getAge() + "");
            if (!TextUtils.isEmpty(bean.getAddress())) {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(bean.getAddress());
            } else {
                holder.location.setVisibility(View.GONE);
            }

            // The confirmation warns that the bond cannot be undone; AddTeacherClickListener
            // receives the adapter and this row's teacher.
            holder.tvRequestTeacher.setOnClickListener(v -> {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                CommonUtils.buildDialog(context,
                        "",
                        "确定要拜Ta为师吗？\n 拜师后不能解除师徒关系！",
                        "确认",
                        "取消",
                        new AddTeacherClickListener(WantLearnATeacherActivity.SearchAdapter.this, bean), null, true);
            });
            // Tapping elsewhere on the row opens that user's home page, passing the id as a
            // string.
            holder.itemView.setOnClickListener(v -> {
                HomePageActivity.start(context, String.valueOf(bean.getUserId()));
            });
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }
    }

    /**
     * Static, so it holds no outer activity reference; the constructor binds the six fields from
     * the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_request_teacher)
        TextView tvRequestTeacher;
        @BindView(R.id.sex)
        TextView sex;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.sdv_head)
        ImageView sdvHead;
        @BindView(R.id.iv_system_icon)
        ImageView ivSystemIcon;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
