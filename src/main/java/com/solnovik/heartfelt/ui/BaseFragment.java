/*
 * Base fragment that shows one of three states in a shared root layout: the subclass content in
 * contentStub, a loading view in emptyStub with an animated icon, or a retry view in errorStub.
 * Each onCreateView starts a main-thread handler and a background HandlerThread handler. Codes
 * 1000, 1001 and 1002 on the main handler switch state and other codes go to handleMainMessage,
 * while the background handler passes every message to handleWorkMessage. Content stays hidden
 * until requestRefresh is called. loadData runs once per created view, once the view exists and
 * the user-visible hint is true, and onDestroyView unregisters EventBus, drops pending messages
 * and quits the thread.
 */
package com.solnovik.heartfelt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.WeakReferenceHandler;
import com.solnovik.heartfelt.widget.IconfontTextView;

import io.rong.imlib.R;

import java.lang.ref.WeakReference;

import app.event.EventBusHelper;

/**
 * 基础Fragment
 *
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * FragmentMainMessageCallback intercepts codes 1000 to 1002 using its own copies of these
	 * values, so subclass messages on mainHandler must use other codes to reach handleMainMessage.
	 */
	private final int MSG_CONTENT = 1000;
	private final int MSG_REFRESH = 1001;
	private final int MSG_ERROR = 1002;
	protected LinearLayout titleContainer;
	protected TextView titleTextView;
	/**
	 * Overwritten with a default drawable at the start of onCreateView, so setBackgroundResId
	 * takes effect only from onBeforeCreateView or initViews onward; applyStatusBar paints the
	 * spacer with it.
	 */
	private int backgroundResId = -1;
	private int titleLayoutId = 2131493235;
	private ViewStub contentStub, emptyStub, errorStub;
	private Animation loadingAnimation;
	private IconfontTextView loadingIcon;
	private ConstraintLayout retryLayout;
	public WeakReferenceHandler mainHandler;
	public WeakReferenceHandler workHandler;
	private HandlerThread dataThread;
	protected abstract void handleMainMessage(Message msg);
	protected abstract void handleWorkMessage(Message msg);
	protected abstract void loadData();

	/**
	 * Reset in initHandlers on every onCreateView, so a recreated view loads again, and set before
	 * loadData so each view loads only once.
	 */
	private boolean dataLoaded;

	protected abstract int getContentLayoutId();

	protected abstract void initViews(View contentView, Bundle savedInstanceState);

	public Context context;
	/**
	 * The thread is started before getLooper, which returns null for a thread that is not running.
	 */
	private void initHandlers() {
		dataLoaded = false;
		context = getContext();
		mainHandler = new WeakReferenceHandler<>(Looper.getMainLooper(), this, new FragmentMainMessageCallback(this));
		dataThread = new HandlerThread("loadFragmentData", Process.THREAD_PRIORITY_BACKGROUND);
		dataThread.start();
		workHandler = new WeakReferenceHandler<>(dataThread.getLooper(), this, new FragmentWorkMessageCallback(this));
	}

	/**
	 * The stubs are already inflated, so setVisibility on them applies to their inflated views;
	 * showing content also stops the loading animation.
	 */
	void showContent() {
		contentStub.setVisibility(View.VISIBLE);
		if (emptyStub != null) {
			emptyStub.setVisibility(View.GONE);
			loadingIcon.clearAnimation();
		}
		if (errorStub != null) {
			errorStub.setVisibility(View.GONE);
		}
	}

	/**
	 * clearAnimation before startAnimation restarts the loading animation from its beginning.
	 */
	private void showLoading() {
		if (errorStub != null) {
			errorStub.setVisibility(View.GONE);
		}
        contentStub.setVisibility(View.GONE);
        if (emptyStub != null) {
            emptyStub.setVisibility(View.VISIBLE);
            loadingIcon.clearAnimation();
            loadingIcon.startAnimation(loadingAnimation);//加载动画
        }
	}

	/**
	 * Shows errorStub, which holds the retry layout, and hides the content and loading views.
	 */
	private void showEmpty() {
	    contentStub.setVisibility(View.GONE);
	    if (emptyStub != null) {
            emptyStub.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
        if (errorStub != null) {
            errorStub.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * mainHandler exists only after onCreateView. Subclasses call this from initViews (the title
	 * refresh and the retry view too); MSG_CONTENT then shows the content on the main thread.
	 */
	public void requestRefresh() {
	   mainHandler.sendEmptyMessage(MSG_CONTENT);
	}

    /**
     * Called on the main thread, after the loading view is shown, when MSG_REFRESH arrives.
     */
    RefreshListener refreshListener;

	public interface RefreshListener {
	    void refresh();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state is dropped, so initViews always receives null.
		if (savedInstanceState != null) {
			savedInstanceState = null;
		}
		// Registered here and unregistered in onDestroyView, so the registration lasts as long as
		// the view.
		EventBusHelper.getInstance().register(this);
		initHandlers();
		// 默认背景
		backgroundResId = 2131232580;
		onBeforeCreateView();
		View rootView = inflater.inflate(2131492996, container, false);
		contentStub = (ViewStub) rootView.findViewById(2131299034);
		// The content is inflated at once and then hidden; only MSG_CONTENT, sent by
		// requestRefresh, shows it.
		contentStub.setLayoutResource(getContentLayoutId());
		contentStub.inflate();
		contentStub.setVisibility(View.GONE);

		// Bound after the content stub is inflated so the content's views are found.
		ButterKnife.bind(this, rootView);


		View titleView = inflater.inflate(titleLayoutId, container, false);
		titleContainer = (LinearLayout) rootView.findViewById(2131298614);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		titleContainer.addView(titleView, params);
		titleTextView = (TextView) titleView.findViewById(R.id.title);
		titleDivider = titleView.findViewById(2131298609);
		// The refresh view posts MSG_REFRESH. The back view goes to onContentViewCreated, which by
		// default calls backPressListener.
		View refreshView = titleView.findViewById(2131296419);
		// RefreshClickListener calls requestRefresh, which sends MSG_CONTENT.
		refreshView.setOnClickListener(new RefreshClickListener(this));
		titleView.findViewById(2131298180).setOnClickListener(new BaseFragmentClickListener(this));

		// initViews runs before the status bar and error view are set up, so titleEnabled and
		// backgroundResId set there still count, but errorStub is not inflated yet.
		initViews(rootView, savedInstanceState);
		if (titleEnabled) {
			initStatusBar(rootView);
		}
		initErrorView(rootView);
		// Loads now if the fragment is already visible; otherwise setUserVisibleHint starts the
		// load later.
		if (!dataLoaded && getUserVisibleHint()) {
			dataLoaded = true;
			loadData();
		}
		return rootView;
	}




	@Override
	public void onDestroyView() {
		EventBusHelper.getInstance().unregister(this);
		// Clearing the references and removing all messages stops callbacks into a fragment whose
		// view is gone; quit then discards work still queued on the background thread.
		if (mainHandler != null) {
			mainHandler.clearReference();
			mainHandler.removeCallbacksAndMessages(null);

		}

		if (workHandler != null) {
			workHandler.clearReference();
			workHandler.removeCallbacksAndMessages(null);
		}
		if (dataThread != null) {
			dataThread.quit();
		}

		super.onDestroyView();
	}

	protected BackPressClickListener backPressListener;

	public void setBackPressClickListener(BackPressClickListener backPressListener) {
		this.backPressListener = backPressListener;
	}

	protected void onBeforeCreateView() {
	}

	/**
	 * Forwards to backPressListener when one is set, and does nothing otherwise.
	 */
	public void onContentViewCreated(View contentView) {
		if (backPressListener != null) {
			backPressListener.onBackPress();
		}
	}

	public void onRightBtnClick(View view) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() != null keeps the load from running before onCreateView. Example: a pager page
		// created off screen gets hint false and skips loading, then loads here when the hint
		// turns true.
		if (!dataLoaded && getUserVisibleHint() && getView() != null) {
			dataLoaded = true;
			loadData();
		}
	}


	/**
	 * Works like the activity's version, but paints the spacer with the backgroundResId drawable
	 * instead of a colour.
	 */
	private void applyStatusBar(View rootView, boolean isSupported) {
		View statusBarImage = rootView.findViewById(2131298490);
		if (statusBarImage == null) {
			return;
		}
		if (!isSupported) {
			statusBarImage.setVisibility(View.GONE);
		} else {
			ViewParent parent = statusBarImage.getParent();
			int height = StatusBarUtil.getStatusBarHeight(context);
			if (parent instanceof ConstraintLayout) {
				statusBarImage.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof LinearLayout) {
				statusBarImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof RelativeLayout) {
				statusBarImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof FrameLayout) {
				statusBarImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof ViewGroup) {
				statusBarImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
			statusBarImage.setVisibility(View.VISIBLE);
			statusBarImage.setBackgroundResource(backgroundResId);
		}
	}

	private void initErrorView(View rootView) {
		errorStub = (ViewStub) rootView.findViewById(2131299036);
		// Inflated at once so retryLayout exists for its click listener, then hidden until
		// MSG_ERROR arrives.
		errorStub.inflate();
		retryLayout = (ConstraintLayout) rootView.findViewById(2131297646);
		retryLayout.setOnClickListener(new RetryClickListener(this));
		errorStub.setVisibility(View.GONE);
	}

	private void initStatusBar(View rootView) {
		applyStatusBar(rootView, StatusBarUtil.isSupported());
	}

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean titleEnabled = true;

	public void setTitleEnabled(boolean titleEnabled) {
		this.titleEnabled = titleEnabled;
	}

	public void setBackgroundResId(int resId) {
		backgroundResId = resId;
	}

	/**
	 * Requires onCreateView to have run, because titleContainer and titleDivider are null before
	 * that.
	 */
	public void showTitle(String title, boolean showDivider) {
		titleContainer.setVisibility(View.VISIBLE);
		titleTextView.setText(title);
		titleDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
	}

	View titleDivider;

	public interface BackPressClickListener {
		void onBackPress();
	}

	static class FragmentMainMessageCallback implements Handler.Callback {
		private final int MSG_CONTENT = 1000;
		private final int MSG_REFRESH = 1001;
		private final int MSG_ERROR = 1002;
		private final WeakReference<BaseFragment> reference;

		FragmentMainMessageCallback(BaseFragment fragment) {
			reference = new WeakReference<>(fragment);
		}

		@Override
		public boolean handleMessage(Message msg) {
			BaseFragment fragment = reference.get();
			if (msg != null
					&& fragment != null) {
				switch (msg.what) {
					case MSG_CONTENT:
						fragment.showContent();
						break;
					case MSG_REFRESH:
						fragment.showLoading();
						if (fragment.refreshListener != null) {
                            fragment.refreshListener.refresh();
                        }
						break;
					case MSG_ERROR:
						fragment.showEmpty();
						break;
						default:
							fragment.handleMainMessage(msg);
						break;

				}
			}
			return true;
		}
	}

	static class FragmentWorkMessageCallback implements Handler.Callback {
		private final WeakReference<BaseFragment> reference;

		FragmentWorkMessageCallback(BaseFragment fragment) {
			reference = new WeakReference<>(fragment);
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Messages are dropped once the fragment has been collected; otherwise they run on the
			// background thread.
			BaseFragment fragment = reference.get();
			if (msg != null
					&& fragment != null) {
				fragment.handleWorkMessage(msg);
			}
			return true;
		}
	}

	static class ErrorClickListener implements View.OnClickListener {
		private final WeakReference<BaseFragment> reference;

		public ErrorClickListener(BaseFragment fragment) {
			reference = new WeakReference<>(fragment);
		}

		public void onErrorBtnClick() {
			BaseFragment fragment = reference.get();
			if (fragment != null && fragment.backPressListener != null) {
				fragment.backPressListener.onBackPress();
			}
		}

		@Override
		public void onClick(View v) {
			onErrorBtnClick();
		}
	}

	/**
	 * Holds the fragment weakly so the view's listener does not keep the fragment alive.
	 */
	static class RefreshClickListener implements View.OnClickListener {
		private final WeakReference<BaseFragment> reference;

		public RefreshClickListener(BaseFragment fragment) {
			reference = new WeakReference<>(fragment);
		}

		public void onRefreshBtnClick() {
			BaseFragment fragment = reference.get();
			if (fragment != null) {
				fragment.requestRefresh();
			}
		}

		@Override
		public void onClick(View v) {
			onRefreshBtnClick();
		}
	}

	static class RetryClickListener implements View.OnClickListener {
		private final WeakReference<BaseFragment> reference;

		public RetryClickListener(BaseFragment fragment) {
			reference = new WeakReference<>(fragment);
		}

		/**
		 * Retry goes through requestRefresh, so a click shows the content view again.
		 */
		public void onRetry() {
			BaseFragment fragment = reference.get();
			if (fragment != null) {
				fragment.requestRefresh();
			}
		}

		@Override
		public void onClick(View v) {
			onRetry();
		}
	}
}
