/*
 * Shows a speed-match invitation on a BaseDialogActivity. onCreate reads an RsSpeedDating from the
 * "speedDating" intent extra, fills the matchmaker header, the payload's own text and one guest
 * card, and posts a 20-second auto-close message. Cancel, the "later" link and OK each report an
 * action to RoomReportManager and then close. OK enters the room directly, posts a room-close
 * event and resets InvestPaymentHost. SuPeiManager's showing-dialog flag is set in onCreate and
 * cleared in onDestroy.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.logic.InvestPaymentHost;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseDialogActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.image.RoundedCornerTransform;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.NumberUtils;
import app.util.ScreenUtils;

import io.rong.imlib.R;

public class SuPeiDialog1 extends BaseDialogActivity implements Handler.Callback {

    private final static String TAG = "SuPeiDialog1";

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
    @BindView(R.id.view_seperator)
    View mTvSeperator;
    @BindView(R.id.text)
    TextView mTvTitle;
    @BindView(R.id.tv_limit_show_time)
    TextView mTvLimitShowTime;
    @BindView(R.id.tv_limit_bottom_line)
    View mTvLimitBottomLine;

    /**
     * Set once in onCreate. When it is null the activity finishes before any layout exists, so the
     * click handlers never see it unset.
     */
    private RsSpeedDating speedDating;

    private Handler handler;

    /**
     * One-shot latch with no reset, which limits room entry to a single attempt per instance.
     */
    private boolean isOkClicked = false;

    /**
     * Each guest field is picked with the same test: getSex() == 1 selects the female fields, and
     * any other value selects the male fields. Age and location each have a hide rule when their
     * value is missing.
     */
    private void displayGuestInfo() {
        mIvGuestHead.setPadding(0, 0, 0, 0);
        int radius = ScreenUtils.dpToPx(this, 12);

        String guestHeadUrl =
                (UserManager.getUserInfo().getSex() == 1 ? speedDating.getData().getFemaleAvatar()
                        : speedDating.getData().getMaleAvatar());

        Logger.log(TAG, "displayGuestInfo " + guestHeadUrl);

        GlideApp.with(this)
                .asBitmap()
                .load(guestHeadUrl)
                .placeholder(2131230989)
                .error(2131230989)
                .centerCrop()
                .transforms(
                        new CenterCrop(),
                        new RoundedCornerTransform(radius, radius, 0, 0)
                )
                .into(mIvGuestHead);

        String guestName =
                (UserManager.getUserInfo().getSex() == 1 ? speedDating.getData().getFemaleNickname()
                        : speedDating.getData().getMaleNickname());

        mTvGuestName.setText(guestName);

        String userAge = (UserManager.getUserInfo().getSex() == 1 ? speedDating.getData().getFemaleAge() : speedDating.getData().getMaleAge());
        String userLocation = (UserManager.getUserInfo().getSex() == 1 ? speedDating.getData().getFemaleLocation() : speedDating.getData().getMaleLocation());

        // Age is hidden together with the separator when it is null or exactly "0". For example,
        // "0" leaves both GONE, while "25" shows "25岁".
        if (userAge == null || userAge.equals("0")) {
            mTvGuestAge.setVisibility(View.GONE);
            mTvSeperator.setVisibility(View.GONE);
        } else {
            mTvGuestAge.setText(userAge + "岁");
        }
        // A null location uses INVISIBLE, which keeps its space. It also sets the separator to
        // INVISIBLE, so when age is "0" and location is null, the separator ends INVISIBLE rather
        // than GONE.
        if (userLocation == null) {
            mTvGuestLocation.setVisibility(View.INVISIBLE);
            mTvSeperator.setVisibility(View.INVISIBLE);
        } else {
            mTvGuestLocation.setVisibility(View.VISIBLE);
            mTvGuestLocation.setText(userLocation);
        }
        mTvGuestName.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            finish();
            return true;
        }

        return false;
    }

    @OnClick(R.id.btn_cancel)
    void onClickBtnCancel() {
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
        // Rapid-click check first, then the per-instance latch, so a repeated tap cannot report or
        // navigate twice.
        if (ClickThrottle.isRapidClick()) return;

        if (isOkClicked) return;

        isOkClicked = true;

        // Runs synchronously, with no permission step: report, static fields, enterRoom,
        // room-close event, payment reset, then finish.
        RsSpeedDating.Data data = speedDating.getData();

        RoomReportManager.getInstance().reportAction(
                new ReportActionBean(UserManager.getUserName(), "FastMatchVisit",
                        data.getRoomId() + "",
                        data.getFemaleId(),
                        data.getMaleId(),
                        ActivityStack.getTopActivity().getClass().getSimpleName(),
                        ""));

        SingApplication.userId = "速配弹窗";
        SingApplication.startTime = data.getRoomId();

        RoomNavigator.enterRoom(
                this,
                data.getRoomId(),
                data.getCasIp(),
                data.getCasPort(),
                0,
                data.getRoomType()
                , data.getRoomUrl()
        );
        EventBusHelper.getInstance().post(new RoomLogicEvent.KtvRoomClose());
        // Reset before finish, after the navigation call has been made.
        InvestPaymentHost.getInstance().reset();
        finish();
    }

    @OnClick(R.id.tv_limit_show_time)
    void onClickLimitShowTime() {
        /* 5分钟内不再弹出 */
        SuPeiManager.getInstance().setLimitShow2(true);
        Logger.log(TAG, "onClickLimitShowTime(),5分钟内不再弹出该提示");

        RsSpeedDating.Data data = speedDating.getData();
        // Uses the same report fields as cancel and OK, under its own action name.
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

        SuPeiManager.getInstance().setShowingDialog(true);

        // A missing extra yields null, and the code returns before the handler, the layout or the
        // binding are created.
        speedDating = (RsSpeedDating) getIntent().getSerializableExtra("speedDating");
        if (speedDating == null) {
            finish();
            return;
        }

        handler = new Handler(this);
        // Message what 1 after 20 000 ms. handleMessage turns it into finish(), and onDestroy
        // removes it if the screen closes sooner.
        handler.sendEmptyMessageDelayed(1, 20 * 1000);

        setContentView(2131492924);
        ButterKnife.bind(this);

        String matchmakerAvatar = speedDating.getData().getMatchmakerAvatar();
        // A 22 dp radius passed to all four corner arguments of RoundedCornerTransform.
        int radius = ScreenUtils.dpToPx(this, 22);
        GlideApp.with(this)
                .load(matchmakerAvatar)
                .placeholder(2131231674)
                .error(2131231674)
                .centerCrop()
                .transforms(
                        new CenterCrop(),
                        new RoundedCornerTransform(radius, radius, radius, radius)
                )
                .into(mIvOwnerHead);
        // The nickname gets a trailing colon, and the role label goes into its own view on the
        // next lines.
        mTvOwnerName.setText(speedDating.getData().getMatchmakerNickname() + ":");

        String tag;
        int matchmakerGender = NumberUtils.parseInt(speedDating.getData().getMatcmakerGender());
        tag = matchmakerGender == 1 ? "月老" : "红娘";

        mTvOwnerTag.setText(tag);
        // The title comes from the payload's text field rather than from a fixed string.
        mTvTitle.setText(speedDating.getData().getText());

        displayGuestInfo();

        Window window = getWindow();
        if (window == null)
            return;

        // Reached only with a non-null window. Otherwise the animation and the underlined prompt
        // text are skipped.
        window.setWindowAnimations(2131821112);

        SpannableString spannableString = new SpannableString(getString(2131756139));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines the whole prompt string loaded from resources.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLimitShowTime.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG, "onDestroy");
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Runs even when onCreate finished early, because the flag was set before the payload
        // check.
        SuPeiManager.getInstance().setShowingDialog(false);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super. speedDating and the displayed views keep the values from the first
        // intent.
        super.onNewIntent(intent);
    }

}
