/*
 * Hosts a stack of IM child fragments inside its container: a message list is added first, and the
 * friends, intimate, conversation, likes and like-me screens are reached through switchFragment,
 * which hides the current child and shows or adds the next on the child back stack.
 * currentFragment tracks the visible child; addFragment, switchFragment and a back-stack listener
 * update it, and it decides whether touches go to the conversation. Back presses pop that stack
 * until one entry is left, giving the conversation screen the first chance to consume them. A
 * message handed to setMessage opens the conversation the next time this fragment is unhidden.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.FreeTalkTipBean;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.hall.ImConversationBaseFragment;
import com.solnovik.heartfelt.ui.hall.ImFriendsFragment;
import com.solnovik.heartfelt.ui.hall.ImIntimateFragment;
import com.solnovik.heartfelt.ui.hall.fragment.MessageFragment;
import com.solnovik.heartfelt.ui.hall.im.ImLikeMeFragment;
import com.solnovik.heartfelt.ui.hall.im.ImLikesFragment;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.List;

@SuppressLint("ValidFragment")
public class IMRoomFragment extends Fragment implements HomeReceiver.OnHomePressClickListener {

    private static final String TAG = "IMRoomFragment";
    View backgroundView;
    FrameLayout container;
    OnDismissListener dismissListener;
    Fragment currentFragment;

    MessageFragment messageFragment;

    ImFriendsFragment friendsFragment;
    ImIntimateFragment intimateFragment;
    ImConversationBaseFragment conversationFragment;
    ImLikesFragment likesFragment;
    ImLikeMeFragment likeMeFragment;

    /**
     * Message to open in the conversation screen; set by setMessage and used only in
     * onHiddenChanged when the fragment becomes visible.
     */
    RoomServerEvent.IMMessageData pendingMessage;

    /**
     * With false, pops one child entry but never the last, so the message list stays; with true,
     * posts a FreeTalkTipBean on the EventBus only while RuntimeState.isVisible is set.
     */
    public void popOrShowTip( boolean show) {
        if (!show) {
            if (getChildFragmentManager().getBackStackEntryCount() > 1) {
                getChildFragmentManager().popBackStack();
            }
        } else {
            if (RuntimeState.isVisible) {
                EventBusHelper.getInstance().post(new FreeTalkTipBean());
            }
        }
    }

    public void releaseConversation() {
        if (null != conversationFragment) {
            conversationFragment.reloadConversation();
        }
    }

    /**
     * All six child fragments and backgroundView must exist first, so this runs only from
     * initFragments, after the children are built and after onCreateView. The MessageManager
     * callback is set on that singleton and is cleared in onDestroy.
     */
    void bindListeners() {
        backgroundView.setOnClickListener(new IMRoomDismissClickListener(this));
        MessageManager.getInstance().setCallBack(new IMRoomConversationClickListener(this));
        messageFragment.setMessageClickListener(new IMRoomMessageClickListener(this));
        friendsFragment.setBackPressClickListener(new IMRoomBackPressListener(this));
        conversationFragment.setBackPressClickListener(new IMRoomConversationBackPressListener(this));
        likesFragment.setBackPressClickListener(new ChildFragmentBackPressListener(this));
        likeMeFragment.setBackPressClickListener(new ChildFragmentBackPressListener2(this));
        intimateFragment.setBackPressClickListener(new ChildFragmentBackPressListener3(this));
    }

    /**
     * Runs from onViewCreated, so each new view builds fresh children, passing 1 to every
     * constructor or factory, and adds the message list as the first back-stack entry.
     */
    protected void initFragments() {
        Logger.debug(TAG, "initViews");

        messageFragment = new MessageFragment(1);
        friendsFragment = new ImFriendsFragment(1);
        intimateFragment = new ImIntimateFragment(1);
        conversationFragment = new ImConversationBaseFragment(1);
        likesFragment = ImLikesFragment.newInstance(1);
        likeMeFragment = ImLikeMeFragment.newInstance(1);

        bindListeners();
        addFragment(messageFragment, "dialog_message_fragment");
    }


    /**
     * Returns false when one entry or none is left, so the caller handles back itself. Otherwise,
     * if the last child in the list carries the conversation tag and
     * conversationFragment.onBackPressed returns true, the press is consumed without a pop; in
     * every other case one entry is popped and true returned. With the message list and the
     * conversation stacked, the count is 2, so the conversation is asked first.
     */
    public boolean handleBackPress() {
        Logger.debug(TAG, "-onKey-KEYCODE_BACK-");
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                Fragment fragment = fragments.get(fragments.size() - 1);
                String tag = fragment.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("dialog_convercation_fragment")) {
                        Logger.debug(TAG, "---tag-:" + tag);
                        if (conversationFragment.onBackPressed()){
                            return true;
                        }
                    }
                }
            }
            getChildFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // After each back-stack change currentFragment becomes the topmost added, visible child,
        // so a pop that re-shows the message list points it back there; a null result leaves it
        // unchanged.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment top = findShownFragment();
                if (top != null) {
                    currentFragment = top;
                }
            }
        });
    }

    /**
     * Scans from the end of the child list and returns the first fragment that is added and not
     * hidden, or null when none qualifies.
     */
    private Fragment findShownFragment() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ui_fragment_dragdialog_room, container, false);
        contentView.setOnClickListener(new IMRoomNoOpClickListener(this));
        this.container = (FrameLayout) contentView.findViewById(R.id.container);
        this.backgroundView = contentView.findViewById(R.id.background);
        return contentView;
    }

    /**
     * Detaches the MessageManager callback and the message click listener so neither keeps calling
     * into this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().setCallBack(null);
        if (messageFragment != null) {
            messageFragment.setMessageClickListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Hiding clears the room's recommend user; showing requests the new-likes count and, with a
     * pending message, puts its targetId, mTitle and conversationType into the conversation
     * fragment's arguments before switching from the message list to it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("devtag", "-onHiddenChanged--" + hidden);
        Logger.debug("devtag", "-onResume--" + pendingMessage);
        if (hidden) {
            XiangQinRoomManager.getInstance().clearRecommendUser();
        } else {
            new SingRequest().reqLikesNewNum();
        }
        if (!hidden && pendingMessage != null) {
            Logger.debug("devtag", "---message--" + pendingMessage.toString());
            Bundle bundle1 = new Bundle();
            bundle1.putString("targetId", pendingMessage.targetId);
            bundle1.putString("mTitle", pendingMessage.mTitle);
            bundle1.putSerializable("conversationType", pendingMessage.getConversationType);
            conversationFragment.setArguments(bundle1);
            switchFragment(messageFragment, conversationFragment, "dialog_convercation_fragment", false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragments();
    }

    @Override
    public void onHomePressed() {

    }

    public void setMessage(RoomServerEvent.IMMessageData message) {
        pendingMessage = message;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }

    /**
     * Returns true only when the conversation is the current child and its onTouchEvent consumes
     * the event; otherwise the caller keeps the event.
     */
    public boolean dispatchMotionToConversation(MotionEvent rawEV) {
        if (null != currentFragment) {
            if (currentFragment == conversationFragment) {
                if (conversationFragment.onTouchEvent(rawEV)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * currentFragment is updated at once although the commit runs later, so callers see the new
     * fragment as current immediately. Each add pushes a back-stack entry, so popping it also
     * undoes the hide.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.add(R.id.container, fragment, tag);
        ft.addToBackStack(null);

        ft.commitAllowingStateLoss();

        currentFragment = null;
        currentFragment = fragment;
    }

    /**
     * isBack only picks the enter animation. A child that is already added is shown rather than
     * added again, keeping its state; either way the step goes on the back stack, so a pop hides
     * it and re-shows from.
     */
    public void switchFragment(Fragment from, Fragment to, String tag, boolean isBack) {
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transction = getChildFragmentManager().beginTransaction();
        // 动画
        transction.setCustomAnimations(isBack?R.anim.start_enter:R.anim.start_exit, R.anim.stop_exit, R.anim.stop_enter, R.anim.start_exit_last);

        if (!to.isAdded()) {
            Logger.debug(TAG, "--switchFragment---------add-");
            // 隐藏当前Fragment
            transction.hide(from).add(R.id.container, to, tag).addToBackStack(null).commitAllowingStateLoss();
        } else {
            Logger.debug(TAG, "--switchFragment---------show-");
            transction.hide(from).show(to).addToBackStack(null).commitAllowingStateLoss();
        }
        currentFragment = to;
    }

    /**
     * Only request code 10001 with non-null data reaches the conversation fragment; other results
     * are ignored here.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 && data != null) {
            if (conversationFragment != null) {
                conversationFragment.handleImageResult(requestCode, resultCode, data);
            }
        }
    }
}
