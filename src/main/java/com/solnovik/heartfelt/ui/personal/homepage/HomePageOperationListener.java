/*
 * Routes the choices of the profile page's More popup to HomePageActivity: a report menu, confirm
 * dialogs that remove or add a blacklist entry, and a seal dialog for the viewed user. The method
 * names don't match these actions, so go by the inline comment and body of each one.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.widget.dialog.XQSealUserDialogFragment;

public class HomePageOperationListener implements MoreOperationPopup.OperationLister {
    final HomePageActivity activity;
    HomePageOperationListener(HomePageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSettingsClick() {
        // 更多-举报
        activity.createReportMenu();
    }
    @Override
    public void onBlockClick() {
        // 更多-解除拉黑
        CommonUtils.buildDialog(activity, "确定将TA移出黑名单吗？", "移出黑名单后，您将正常接受对方发送的消息",
            "确定", "暂不移出", new RemoveBlacklistConfirmListener(this),
            null, true);
    }
    @Override
    public void onReportClick() {
        // 更多-拉黑
        CommonUtils.buildDialog(activity, "确定将TA加入黑名单吗？", "加入黑名单后，您将不再接受对方发送的消息",
            "确定", "暂不加入", new AddBlacklistConfirmListener(this),
            null, true);
    }
    @Override
    public void onDeleteClick() {
        // 更多-封禁
        HomePageActivity obj = activity;
        // The dialog gets the id, nickname and small avatar of the loaded userInfo, so userInfo
        // must be set before this option can be used.
        obj.sealUserDialog.show2(new XQSealUserDialogFragment.SealInfo(obj.userInfo.userId, obj.userInfo.nickName, obj.userInfo.getHeadImgSmall()),
            activity.getSupportFragmentManager(),
            "XQSealUserDialogFragment");
    }
}
