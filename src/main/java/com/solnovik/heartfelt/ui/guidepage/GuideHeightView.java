/*
 * Guide panel for picking the user's height from 140cm to 200cm and saving it to the profile. The
 * constructor builds the list, highlights a default by sex (170cm when sex is 1, else 160cm) and
 * scrolls near it. Confirm sends the chosen height as stature through SingRequest.updateUserInfo.
 * The UpdateUserInfoResultBean event then shows a toast and, on success, runs the dismiss action.
 * A flag tracks event-bus registration, so attach and detach never register twice or unregister
 * when not registered.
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
import com.solnovik.heartfelt.bean.UpdateUserInfoResultBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.UpdateUserInfoBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.PickerRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventBusHelper;

public class GuideHeightView extends FrameLayout implements View.OnClickListener {


  /**
   * Callback the guide views use to close after a successful save. GuidePageBaseView implements
   * it.
   */
  public interface DismissAction{
    void dismiss();
  }

  private PickerRecyclerView heightPicker;
  private TextView confirmButton;
  private PickerAdapter adapter;
  private List<PickerAdapter.PickerMode> heights = new ArrayList<>();
  private SingRequest request;
  /**
   * List index to scroll to at startup. It stays -1 only if the target height is not in the list.
   */
  private int selectedIndex = -1;
  private DismissAction dismissAction;
  private boolean eventRegistered;

  public GuideHeightView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public GuideHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    // Registers at construction and records it, so the first onAttachedToWindow does not register
    // again.
    EventBusHelper.getInstance().register(this);
    eventRegistered = true;
    View rootView = LayoutInflater.from(getContext()).inflate(2131493025, this);
    heightPicker = rootView.findViewById(R.id.heightPicker);
    confirmButton = rootView.findViewById(R.id.confirm_button);
    confirmButton.setOnClickListener(this);

    request = new SingRequest();
    adapter = new PickerAdapter();
    heightPicker.setPickerAdapter(adapter);
    populateHeights();
  }

  private void populateHeights() {
    heights.clear();
    // Builds 61 entries, 140 through 200 inclusive. index holds the height in cm, not the list
    // position.
    for (int i = 140; i < 201; i++) {
      PickerAdapter.PickerMode model = new PickerAdapter.PickerMode();
      model.index = i;
      model.text = i + "cm";
      model.showLine = true;
      heights.add(model);
    }
    for (int i = 0; i < heights.size(); i++) {
      // List index equals height minus 140. For sex 1, 167cm (index 27) is the scroll target and
      // 170cm (index 30) is preselected. Otherwise the values are 157 (index 17) and 160 (index
      // 20). The loop breaks at the preselected entry, after the scroll target has already been
      // set.
      if (UserManager.getUserInfo().sex == 1) {
        if (heights.get(i).index == 167) {
          // 从这里开始算
          selectedIndex = i;
        }
        if (heights.get(i).index == 170) {
          // 高亮选中
          heights.get(i).selected = true;
          adapter.setSelectModel(heights.get(i));
          break;
        }
      } else {
        if (heights.get(i).index == 157) {
          // 从这里开始算
          selectedIndex = i;
        }
        if (heights.get(i).index == 160) {
          // 高亮选中
          heights.get(i).selected = true;
          adapter.setSelectModel(heights.get(i));
          break;
        }
      }
    }
    adapter.setItems(heights);
    // 定位到身高更接近的位置
    if (selectedIndex > 0) {
      heightPicker.scrollToPosition(selectedIndex);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.confirm_button) {
      if (ClickThrottle.isRapidClick(R.id.confirm_button)) {
        return;
      }
      if (adapter.getSelectModel() == null) {
        return;
      }
      PickerAdapter.PickerMode model = adapter.getSelectModel();
      Log.e("djb", "select=" + model.index);
      UpdateUserInfoBean bean = new UpdateUserInfoBean();
      // Sends only the number, e.g. "170", not the "170cm" label.
      bean.stature = String.valueOf(model.index);
      request.updateUserInfo(bean);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateUserInfo(UpdateUserInfoResultBean result) {
    if (null != result && result.isSuccess()) {
      ToastUtils.showToast(getContext(), "保存成功");
      if (null != dismissAction) {
        dismissAction.dismiss();
      }
    } else {
      ToastUtils.showToast(getContext(), "保存失败，请重试");
    }
  }

  public void setDismissAction(DismissAction dismissAction) {
    this.dismissAction = dismissAction;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-registers only if a detach removed the registration, so a view attached again still gets
    // save results.
    if (!eventRegistered) {
      EventBusHelper.getInstance().register(this);
      eventRegistered = true;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // The flag keeps this from unregistering twice, or unregistering a view that was never
    // registered.
    if (eventRegistered) {
      EventBusHelper.getInstance().unregister(this);
      eventRegistered = false;
    }
    super.onDetachedFromWindow();
  }
}
