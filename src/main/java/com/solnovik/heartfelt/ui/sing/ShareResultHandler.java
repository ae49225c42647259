/*
 * Turns share-result messages into user feedback: what 4000 shows a success toast, and 4001 shows
 * a failure toast and then checks the error object for a missing or unsupported client. For those
 * errors it replaces the activity's loadingDialog with a non-cancelable prompt whose listener
 * finishes the activity.
 */
package com.solnovik.heartfelt.ui.sing;

import android.os.Handler;
import android.os.Message;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

public class ShareResultHandler implements Handler.Callback {
  final SaveShareActivity activity;

  ShareResultHandler(SaveShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {

    switch (msg.what) {
      case 4000:
        ToastUtils.showLongToast(activity, "分享成功");
        break;
      case 4001:
        ToastUtils.showLongToast(activity, "分享失败");
        Object object = msg.obj;
        // msg.obj must be non-null for a 4001 message or this line throws; errors are matched by
        // substring of the simple class name, and any other error type gets only the toast.
        String className = object.getClass().getSimpleName();
        if (className.contains("WechatClientNotExistException")
            || className.contains("WechatTimelineNotSupportedException")
            || className.contains("WechatFavoriteNotSupportedException")) {
          // The old dialog is dismissed before the field is overwritten, so it is not left showing
          // with nothing referring to it.
          if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

          activity.loadingDialog = CommonUtils.buildDialog(activity, "提示",
              "请先安装或升级微信应用后再分享", "好的", "",
              new ShareWechatDialogListener(ShareResultHandler.this), null, false);
        }else if(className.contains("QQClientNotExistException")){

          if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

          activity.loadingDialog = CommonUtils.buildDialog(activity, "提示",
              "请先安装或升级QQ应用后再分享", "好的", "",
              new ShareQqDialogListener(ShareResultHandler.this), null, false);

        }
        break;
      default:
        break;
    }
    // Returning false means the message is not marked handled, so the Handler's own handleMessage
    // still runs afterwards.
    return false;
  }
}
