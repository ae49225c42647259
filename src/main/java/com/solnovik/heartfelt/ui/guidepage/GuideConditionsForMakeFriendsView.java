/*
 * Guide panel with two pickers for choosing a range for one friend-matching condition. setAction
 * selects the condition from GuideConditionRepository, fills both pickers with its options,
 * preselects the first flagged option and sets the title. Confirm builds a "low-high" string of
 * option indices and has the condition send it through this view's SingRequest. The outcome
 * arrives as an UpdateFriendFarctorResultBean event while the view is attached; it shows a toast
 * and, on success, calls the dismiss action.
 */
package com.solnovik.heartfelt.ui.guidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.PickerAdapter;
import com.solnovik.heartfelt.bean.UpdateFriendFarctorResultBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.guidepage.picker.GuideConditionRepository;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.PickerRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventBusHelper;

public class GuideConditionsForMakeFriendsView extends FrameLayout implements View.OnClickListener {
  private PickerRecyclerView minPicker, maxPicker;
  private TextView titleView, confirmButton;
  private PickerAdapter minAdapter, maxAdapter;
  private List<PickerAdapter.PickerMode> minItems = new ArrayList<>(), maxItems = new ArrayList<>();
  private SingRequest request;
  /**
   * Index of the condition in GuideConditionRepository. It stays -1 until setAction runs, and
   * every repository lookup here uses it, so setAction must come first.
   */
  private int actionIndex = -1;
  private GuideHeightView.DismissAction dismissAction;


  public GuideConditionsForMakeFriendsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public GuideConditionsForMakeFriendsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    View rootView = LayoutInflater.from(getContext()).inflate(2131493024, this);
    minPicker = rootView.findViewById(R.id.min_picker);
    maxPicker = rootView.findViewById(R.id.max_picker);
    titleView = rootView.findViewById(io.rong.imlib.R.id.title);
    confirmButton = rootView.findViewById(R.id.confirm_button);
    confirmButton.setOnClickListener(this);

    request = new SingRequest();
    minAdapter = new PickerAdapter();
    maxAdapter = new PickerAdapter();
    minPicker.setPickerAdapter(minAdapter);
    maxPicker.setPickerAdapter(maxAdapter);
  }

  private void submitSelection() {
    String select;
    // Orders the two picks so the smaller index comes first. Example: min picker at 5 and max
    // picker at 3 gives "3-5".
    if (minAdapter.getSelectModel().index <= maxAdapter.getSelectModel().index) {
      select = minAdapter.getSelectModel().index + "-" + maxAdapter.getSelectModel().index;
    } else {
      select = maxAdapter.getSelectModel().index + "-" + minAdapter.getSelectModel().index;
    }
    Log.e("djb", "select=" + select);
    // No result is returned here; success or failure comes back later through
    // onEventUpdateFriendFractor.
    GuideConditionRepository.getInstance().getCondition(actionIndex).updateCondition(request, select);
  }

  private void loadConditions() {
    minItems.clear();
    maxItems.clear();
    // Each picker gets its own list, but both lists hold the same PickerMode objects.
    List<PickerAdapter.PickerMode> items = GuideConditionRepository.getInstance().getCondition(actionIndex).getData();
    minItems.addAll(items);
    maxItems.addAll(items);
    minAdapter.setItems(minItems);
    maxAdapter.setItems(maxItems);
    // Only the first option flagged selected becomes the starting pick for both pickers. If none
    // is flagged, no selection is set.
    for (int i = 0; i < items.size(); i++) {
      PickerAdapter.PickerMode mode = items.get(i);
      if (mode.selected) {
        minAdapter.setSelectModel(mode);
        maxAdapter.setSelectModel(mode);
        break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.confirm_button) {
      // A rapid repeat on this button id, as reported by ClickThrottle, is ignored.
      if (ClickThrottle.isRapidClick(R.id.confirm_button)) {
        return;
      }
      // Nothing is sent until both pickers have a selection.
      if (minAdapter.getSelectModel() == null || maxAdapter.getSelectModel() == null) {
        return;
      }
      submitSelection();
    }
  }

  /**
   * Runs on the main thread. A null result or a failed one shows a retry toast and leaves the
   * panel open.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateFriendFractor(UpdateFriendFarctorResultBean result) {
    if (null != result && result.isSuccess()) {
      ToastUtils.showToast(getContext(), "保存成功");
      if (null != dismissAction) {
        dismissAction.dismiss();
      }
    } else {
      ToastUtils.showToast(getContext(), "保存失败，请重试");
    }
  }

  /**
   * Clears and reloads both pickers on each call, so calling it again switches the panel to
   * another condition.
   */
  public void setAction(int action) {
    actionIndex = action;
    loadConditions();

    GuideConditionRepository.getInstance().getCondition(action).setTitle(titleView);
  }

  public void setDismissAction(GuideHeightView.DismissAction dismissAction) {
    this.dismissAction = dismissAction;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registers while attached so onEventUpdateFriendFractor gets the save result on the main
    // thread.
    EventBusHelper.getInstance().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Pairs with the register in onAttachedToWindow, so save results are not delivered while
    // detached.
    EventBusHelper.getInstance().unregister(this);
    super.onDetachedFromWindow();
  }
}
