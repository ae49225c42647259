/*
 * Frame for a guide page with a close button. Closing by the button, or by a child calling
 * dismiss, hides the frame and then forwards to an optional outer dismiss callback. The frame
 * implements DismissAction itself so it can be handed to the inner guide views as their dismiss
 * action.
 */
package com.solnovik.heartfelt.ui.guidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

public class GuidePageBaseView extends FrameLayout implements View.OnClickListener, GuideHeightView.DismissAction {
  private FrameLayout container;
  private TextView closeButton;
  private GuideHeightView.DismissAction dismissCallback;

  public GuidePageBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public GuidePageBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    View rootView = LayoutInflater.from(getContext()).inflate(2131493026, this);
    closeButton = rootView.findViewById(R.id.close_button);
    container = rootView.findViewById(R.id.container_bg);

    closeButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Hides the frame first, then notifies the outer callback. With no callback set, it only
    // hides.
    if (v.getId() == R.id.close_button) {
      setVisibility(GONE);
      if (null != dismissCallback) {
        dismissCallback.dismiss();
      }
    }
  }

  public void setDismissCallback(GuideHeightView.DismissAction dismissCallback) {
    this.dismissCallback = dismissCallback;
  }

  /**
   * Same effect as the close button, so a child view's successful save closes the whole page.
   */
  @Override
  public void dismiss() {
    setVisibility(GONE);
    if (null != dismissCallback) {
      dismissCallback.dismiss();
    }
  }
}
