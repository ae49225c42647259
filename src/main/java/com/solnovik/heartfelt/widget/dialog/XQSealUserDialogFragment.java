/*
 * Bottom-anchored dialog fragment where a seal reason and a seal duration are chosen for the user
 * passed to show2. show2 stores that user and adds the fragment. Checks in both radio groups go to
 * one handler, which sets sealType or sealTime by view id and enables commit. Commit requires both
 * choices, hands a new SealInfo with them and the user fields to the registered listener, then
 * dismisses. The fragment registers with EventBusHelper in onCreate and unregisters in
 * onDestroyView.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatButton;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.SealTime;
import com.solnovik.heartfelt.bean.SealType;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.widget.RadioGroupPlus;
import app.event.EventBusHelper;
import app.util.Logger;

import java.io.Serializable;

public class XQSealUserDialogFragment extends DialogFragment
        implements HomeReceiver.OnHomePressClickListener, View.OnClickListener, RadioGroupPlus.OnCheckedChangeListener {

    /**
     * The target user from show2; commit copies its userId, userName and headUrl, so show2 must
     * run before commit.
     */
    private SealInfo sealInfo;
    /**
     * Stays NONE until a button in the matching group is checked; commit will not proceed while
     * either field is NONE or null.
     */
    private SealType sealType = SealType.NONE;
    private SealTime sealTime = SealTime.NONE;
    private ImageView closeView;
    private AppCompatButton commitButton;
    private RadioGroupPlus typeGroup;
    private RadioGroupPlus timeGroup;
    /**
     * Optional; when null, commit still validates and dismisses but reports nothing.
     */
    private OnSealUserCommitLinstener commitListener;

    /**
     * Removes any fragment already under tag and adds this one in the same transaction, so only
     * one fragment holds the tag. commitAllowingStateLoss lets this run even after the host has
     * saved its state, but the add can then be lost on restore.
     */
    public void show2(SealInfo sealInfo, FragmentManager fragmentManager, String tag) {
        Logger.debug(XQSealUserDialogFragment.class.getSimpleName(), "show()");
        this.sealInfo = sealInfo;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Both groups are cleared so a reused instance shows no checks; the null checks cover a
        // dismiss before onCreateView has run.
        super.dismissAllowingStateLoss();
        if (null != typeGroup) {
            typeGroup.clearCheck();
        }
        if (null != timeGroup) {
            timeGroup.clearCheck();
        }
        Logger.debug(XQSealUserDialogFragment.class.getSimpleName(), "dismissAllowingStateLoss()");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                this.dismissAllowingStateLoss();
                break;
            case R.id.commit:
                // Reason is checked before duration, so with neither chosen only the reason toast
                // shows.
                if (sealType == null || sealType == SealType.NONE) {
                    ToastUtils.showLongToast(getContext(), "请选择查封原因！");
                    return;
                } else if (sealTime == null || sealTime == SealTime.NONE) {
                    ToastUtils.showLongToast(getContext(), "请选择查封时间!");
                    return;
                }

                if (null != commitListener) {
                    // Builds a fresh SealInfo from the choices and the stored user's fields,
                    // leaving sealInfo itself unchanged.
                    commitListener.onCommit(new SealInfo(sealType, sealTime, sealInfo.userId,
                            sealInfo.userName, sealInfo.headUrl));
                }

                // Dismisses whether or not a listener was set.
                XQSealUserDialogFragment.this.dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onHomePressClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen no-frame style applies only when a navigation bar is present; setStyle
        // has to come in onCreate, before the dialog is built.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Fullscreen);
        }
        // Paired with unregister in onDestroyView, so events stop once the views are gone.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_xq_seal_user, container);
        closeView = layout.findViewById(R.id.close);
        closeView.setOnClickListener(this);

        typeGroup = layout.findViewById(R.id.type_group);
        typeGroup.setOnCheckedChangeListener(this);
        timeGroup = layout.findViewById(R.id.time_group);
        timeGroup.setOnCheckedChangeListener(this);

        commitButton = layout.findViewById(R.id.commit);
        // Commit starts disabled and is enabled by the first check in either group.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so its attributes are set here on every start.
        Window window = getDialog().getWindow();
        // Neither outside touches nor back close it; only the close view or a valid commit does.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Fully transparent window background, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Pinned to the bottom at full width, with height taken from the content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.windowAnimations = R.style.OptionsPopupWindowAnimation;
        window.setAttributes(wlp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnSealUserCommitLinstener(OnSealUserCommitLinstener linstener) {
        commitListener = linstener;
    }

    @Override
    public void onCheckedChanged2(RadioGroupPlus group, int checkedId) {
        // Any check enables commit even if only one group is set, and commit's own check still
        // requires both. Example: checking one_week alone sets sealTime to ONE_WEEK, and commit
        // then shows the missing-reason toast.
        commitButton.setEnabled(true);
        // Both groups share this handler, so button ids must differ across them; an id matching no
        // case leaves both fields unchanged.
        switch (checkedId) {
            case R.id.one_day:
                sealTime = SealTime.ONE_DAY;
                break;
            case R.id.three_day:
                sealTime = SealTime.THREE_DAY;
                break;
            case R.id.one_week:
                sealTime = SealTime.ONE_WEEK;
                break;
            case R.id.forever:
                sealTime = SealTime.FOREVER;
                break;
            case R.id.porn:
                sealType = SealType.PORN;
                break;
            case R.id.illegal:
                sealType = SealType.ILLEGAL;
                break;
            case R.id.harm:
                sealType = SealType.HARM;
                break;
            case R.id.scam:
                sealType = SealType.SCAM;
                break;
            case R.id.attack:
                sealType = SealType.ATTACK;
                break;
            case R.id.rubbish:
                sealType = SealType.RUBBISH;
                break;
        }
    }

    /**
     * Carries the target user and, after commit, the chosen reason and duration; Serializable so
     * it can go into a Bundle or Intent.
     */
    public static class SealInfo implements Serializable {
        public SealType sealType;   //封禁原因类型
        public SealTime sealTime;   //封禁时间
        public long userId;
        public String userName;
        public String headUrl;

        /**
         * Leaves sealType and sealTime null, which suits show2 because it reads only the user
         * fields.
         */
        public SealInfo(long userId, String userName, String headUrl) {

            this.userId = userId;
            this.userName = userName;
            this.headUrl = headUrl;
        }

        public SealInfo(SealType sealType, SealTime sealTime, long userId, String userName, String headUrl) {
            this.sealType = sealType;
            this.sealTime = sealTime;
            this.userId = userId;
            this.userName = userName;
            this.headUrl = headUrl;
        }

        @Override
        public String toString() {
            return "SealInfo{" +
                    "sealType=" + sealType +
                    ", sealTime=" + sealTime +
                    ", userId=" + userId +
                    ", userName='" + userName + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    '}';
        }
    }

    /**
     * Receives the completed SealInfo on a valid commit, just before the fragment dismisses.
     */
    public interface OnSealUserCommitLinstener {
        void onCommit(SealInfo sealInfo);
    }
}
