/*
 * Shows a speed-match invitation as an activity styled as a dialog. onCreate reads an
 * RsSpeedDating from the "speedDating" intent extra, fills the matchmaker header and the guest
 * card, and arms a 20-second auto-close through a Handler message. Each of the three buttons
 * reports an action to RoomReportManager and then closes the screen. The OK path first asks for
 * camera, audio and storage permissions and enters the room from that callback. SuPeiManager's
 * showing-dialog flag is set true in onCreate and false in onDestroy, so it brackets the
 * activity's lifetime.
 */
package com.solnovik.heartfelt.ui.hall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.image.RoundedCornerTransform;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.NumberUtils;
import app.util.ScreenUtils;

import io.rong.imkit.R;

/**
 * Implements Handler.Callback so that the Handler built with `new Handler(this)` in onCreate
 * delivers the timeout message to handleMessage.
 */
public class SuPeiDialog extends Activity implements Handler.Callback {

    private final static String TAG = "SuPeiDialog";

    @BindView(R.id.iv_owner_head)
    ImageView mIvOwnerHead;
    @BindView(R.id.tv_owner_name)
    TextView mTvOwnerName;
    @BindView(R.id.tv_owner_tag)
    TextView mTvOwnerTag;
    @BindView(R.id.iv_guest_head)
    ImageView mIvGuestHead;
    @BindView(R.id.tv_guest_name)
    TextView mTvGuestName;
    @BindView(R.id.tv_guest_age)
    TextView mTvGuestAge;
    @BindView(R.id.tv_guest_location)
    TextView mTvGuestLocation;
    @BindView(R.id.v_view_line)
    View mViewVLine;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_limit_show_time)
    TextView mTvLimitShowTime;
    @BindView(R.id.tv_limit_bottom_line)
    View mTvLimitBottomLine;
    @BindView(R.id.view_guest_info_bg)
    View mViewGuestInfoBg;

    /**
     * Set once in onCreate. If the extra is missing, the activity finishes before the layout is
     * set, so the click handlers only ever run with this set.
     */
    private RsSpeedDating speedDating;

    /**
     * Created in onCreate only after the payload check passes, which is why onDestroy guards
     * against null before clearing its queue.
     */
    private Handler handler;

    /**
     * One-shot latch that is never reset, so one instance can start the room-entry flow at most
     * once.
     */
    private boolean isOkClicked = false;

    /**
     * Builds a bitmap request for a drawable resource with center crop and a
     * RoundedCornerTransform whose first radius argument alone is nonzero. It is used as the
     * thumbnail of the matchmaker avatar, so the local image gets the same crop and corner
     * treatment as the remote one.
     */
    private RequestBuilder<Bitmap> loadCircleAvatar(Context context, int res, int radius) {
        return Glide.with(context).asBitmap()
                .load(res)
                .apply(
                        new RequestOptions()
                                .centerCrop()
                                .transform(new RoundedCornerTransform(radius, 0, 0, 0))
                );
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that every close path, whether timeout or button,
        // replaces the exit transition with no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what == 1 is the only message this activity sends, the 20-second timeout posted in
        // onCreate. Returning true marks it handled, and any other value is left to the caller.
        if (msg.what == 1) {
            finish();
            return true;
        }

        return false;
    }

    @OnClick(R.id.btn_cancel)
    void onClickBtnCancel() {
        // The report carries the room id turned into a string by concatenation, both participant
        // ids, and the simple class name of whatever activity is on top of ActivityStack at the
        // time of the tap.
        RsSpeedDating.Data data = speedDating.getData();
        RoomReportManager.getInstance().reportAction(
                new ReportActionBean(UserManager.getUserName(), "FastMatchCancel",
                        data.getRoomId() + "",
                        data.getFemaleId(),
                        data.getMaleId(),
                        ActivityStack.getTopActivity().getClass().getSimpleName(),
                        ""));

        finish();
    }

    @OnClick(R.id.btn_ok)
    void onClickBtnOk() {
        // Two guards run in order: the app-wide rapid-click check, then this instance's latch.
        if (ClickThrottle.isRapidClick()) return;

        if (isOkClicked) return;

        // The latch is set before permissions are requested, so a second tap while the request is
        // still pending is ignored.
        isOkClicked = true;

        // A named reference to the activity that the lambda uses both as the navigation context
        // and as the screen to finish.
        final SuPeiDialog dialog = SuPeiDialog.this;

        // The callback runs the whole visit flow in order: report, store the source fields, enter
        // the room, post the room-close event, then finish. Nothing outside this callback enters
        // the room.
        PermissionManager.getInstance().requestPermissions(this, () -> {
                RsSpeedDating.Data data = speedDating.getData();

                RoomReportManager.getInstance().reportAction(
                        new ReportActionBean(UserManager.getUserName(), "FastMatchVisit",
                                data.getRoomId() + "",
                                data.getFemaleId(),
                                data.getMaleId(),
                                ActivityStack.getTopActivity().getClass().getSimpleName(),
                                ""));

                // Writes a source label and the room id into static fields on SingApplication
                // before navigation starts.
                SingApplication.userId = "速配弹窗";
                SingApplication.startTime = data.getRoomId();

                RoomNavigator.enterRoom(
                        dialog,
                        data.getRoomId(),
                        data.getCasIp(),
                        data.getCasPort(),
                        0,
                        data.getRoomType()
                        , data.getRoomUrl()
                );

                // Posted after enterRoom and before this screen finishes.
                EventBusHelper.getInstance().post(new RoomLogicEvent.KtvRoomClose());

                dialog.finish();
        }, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @OnClick(R.id.tv_limit_show_time)
    void onClickLimitShowTime() {
        /* 5分钟内不再弹出 */
        SuPeiManager.getInstance().setLimitShow2(true);
        Logger.log(TAG, "onClickLimitShowTime(),5分钟内不再弹出该提示");

        RsSpeedDating.Data data = speedDating.getData();
        // Same report layout as cancel, differing only in the action name.
        RoomReportManager.getInstance().reportAction(
                new ReportActionBean(UserManager.getUserName(), "FastMatchLater",
                        data.getRoomId() + "",
                        data.getFemaleId(),
                        data.getMaleId(),
                        ActivityStack.getTopActivity().getClass().getSimpleName(),
                        ""));

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(TAG, "onCreate");

        // Set before the null check, so even an instance that finishes at once still clears the
        // flag in onDestroy.
        SuPeiManager.getInstance().setShowingDialog(true);

        // A missing or null extra leaves speedDating null, and the code finishes before touching
        // the layout or the handler.
        speedDating = (RsSpeedDating) getIntent().getSerializableExtra("speedDating");
        if (speedDating == null) {
            finish();
            return;
        }

        handler = new Handler(this);
        // 20 * 1000 ms is 20 s. When it fires, message 1 reaches handleMessage, which calls
        // finish() unless a button has closed the screen first.
        handler.sendEmptyMessageDelayed(1, 20 * 1000);

        setContentView(2131493036);
        // ButterKnife.bind must follow setContentView, because it resolves the @BindView fields
        // and @OnClick methods against the inflated layout.
        ButterKnife.bind(this);

        String matchmakerAvatar = speedDating.getData().getMatchmakerAvatar();
        // A 12 dp corner radius converted to pixels, shared by the main request and its thumbnail
        // so both are shaped alike.
        int radius = ScreenUtils.dpToPx(this, 12);
        // The same drawable serves as placeholder, error image and thumbnail source, so a failed
        // or slow avatar load still shows a rounded local image.
        GlideApp.with(this)
                .asBitmap()
                .load(matchmakerAvatar)
                .placeholder(2131231673)
                .error(2131231673)
                .centerCrop()
                .transforms(
                        new CenterCrop(),
                        new RoundedCornerTransform(radius, 0, 0, 0)
                )
                .thumbnail(loadCircleAvatar(this, 2131231673, radius))
                .into(mIvOwnerHead);
        mTvOwnerName.setText(speedDating.getData().getMatchmakerNickname());

        String tag;
        // The gender string is parsed to an int. A result of 1 selects the first label, and any
        // other result selects the second.
        int matchmakerGender = NumberUtils.parseInt(speedDating.getData().getMatcmakerGender());
        tag = matchmakerGender == 1 ? "月老" : "红娘";

        mTvOwnerTag.setText("认证" + tag);
        // The label picked above feeds both the owner tag, with a fixed prefix, and the title,
        // with a fixed suffix.
        mTvTitle.setText(tag + "邀请你相亲");

        displayGuestInfo();

        Window window = getWindow();
        // With no window, the method returns before setting the animation and the underlined
        // prompt, so that text keeps its layout value.
        if (window == null)
            return;

        window.setWindowAnimations(2131821112);

        SpannableString spannableString = new SpannableString("5分钟内不再弹出该提示");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole string, from 0 to its length.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLimitShowTime.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG, "onDestroy");
        // Removes the pending timeout so handleMessage cannot call finish() on a destroyed
        // activity.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        SuPeiManager.getInstance().setShowingDialog(false);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates to super. A new intent does not replace speedDating, so the screen keeps
        // showing the first payload.
        super.onNewIntent(intent);
    }

    /**
     * Shows the participant of the other sex: a female user sees the male fields, and any other
     * user sees the female fields. If that participant's on-mic value parses to 1, the avatar,
     * name, age with a suffix and location are shown. Otherwise the info views are hidden, and the
     * image view shows a padded fixed drawable over a fixed background.
     */
    private void displayGuestInfo() {
        boolean isFemale = UserManager.isFemale();

        if (isFemale) {
            int maleOnMic = NumberUtils.parseInt(speedDating.getData().getMaleOnMic());
            /* 男主播在麦,正常展示 */
            if (maleOnMic == 1) {
                // Clears padding so the remote avatar fills the view, since the off-mic branch
                // pads it.
                mIvGuestHead.setPadding(0, 0, 0, 0);

                int radius = ScreenUtils.dpToPx(this, 12);
                String maleAvatar = speedDating.getData().getMaleAvatar();
                // Here the RoundedCornerTransform has only its second radius argument nonzero,
                // unlike the matchmaker avatar.
                GlideApp.with(this)
                        .asBitmap()
                        .load(maleAvatar)
                        .placeholder(2131231404)
                        .error(2131231404)
                        .centerCrop()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCornerTransform(0, radius, 0, 0)
                        )
                        .into(mIvGuestHead);
                mTvGuestName.setText(speedDating.getData().getMaleNickname());
                mTvGuestAge.setText(speedDating.getData().getMaleAge() + "岁");
                mTvGuestLocation.setText(speedDating.getData().getMaleLocation());

                // Makes the info block visible explicitly, so the layout's initial visibility does
                // not decide whether the on-mic card shows.
                mViewGuestInfoBg.setVisibility(View.VISIBLE);
                mTvGuestName.setVisibility(View.VISIBLE);
                mTvGuestAge.setVisibility(View.VISIBLE);
                mViewVLine.setVisibility(View.VISIBLE);
                mTvGuestLocation.setVisibility(View.VISIBLE);
            } else {
                /* 男主播不在麦 */
                mViewGuestInfoBg.setVisibility(View.GONE);
                mTvGuestName.setVisibility(View.GONE);
                mTvGuestAge.setVisibility(View.GONE);
                mViewVLine.setVisibility(View.GONE);
                mTvGuestLocation.setVisibility(View.GONE);

                // 53 dp horizontal and 19 dp vertical padding shrink the drawable inside the view,
                // leaving the background drawable around it.
                int marginLeftRight = ScreenUtils.dpToPx(this, 53);
                int marginTopBottom = ScreenUtils.dpToPx(this, 19);
                mIvGuestHead.setPadding(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
                mIvGuestHead.setBackgroundResource(2131231404);
                mIvGuestHead.setImageResource(2131231402);
            }
        } else {
            // Reached for any user for whom UserManager.isFemale() is false.
            int femaleOnMic = NumberUtils.parseInt(speedDating.getData().getFemaleOnMic());
            /* 女主播在麦,正常展示 */
            if (femaleOnMic == 1) {
                // Resets padding so the remote avatar fills the view.
                mIvGuestHead.setPadding(0, 0, 0, 0);

                int radius = ScreenUtils.dpToPx(this, 12);
                String femaleAvatar = speedDating.getData().getFemaleAvatar();
                GlideApp.with(this)
                        .asBitmap()
                        .load(femaleAvatar)
                        .placeholder(2131231403)
                        .error(2131231403)
                        .centerCrop()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCornerTransform(0, radius, 0, 0)
                        )
                        .into(mIvGuestHead);
                mTvGuestName.setText(speedDating.getData().getFemaleNickname());
                mTvGuestAge.setText(speedDating.getData().getFemaleAge() + "岁");
                mTvGuestLocation.setText(speedDating.getData().getFemaleLocation());

                mViewGuestInfoBg.setVisibility(View.VISIBLE);
                mTvGuestName.setVisibility(View.VISIBLE);
                mTvGuestAge.setVisibility(View.VISIBLE);
                mViewVLine.setVisibility(View.VISIBLE);
                mTvGuestLocation.setVisibility(View.VISIBLE);
            } else {
                /* 女主播不在麦 */
                mViewGuestInfoBg.setVisibility(View.GONE);
                mTvGuestName.setVisibility(View.GONE);
                mTvGuestAge.setVisibility(View.GONE);
                mViewVLine.setVisibility(View.GONE);
                mTvGuestLocation.setVisibility(View.GONE);

                // The female fallback uses 60 dp by 16 dp padding, against 53 by 19 in the male
                // branch.
                int marginLeftRight = ScreenUtils.dpToPx(this, 60);
                int marginTopBottom = ScreenUtils.dpToPx(this, 16);
                mIvGuestHead.setPadding(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
                mIvGuestHead.setBackgroundResource(2131231403);
                mIvGuestHead.setImageResource(2131231401);
            }
        }
    }
}
