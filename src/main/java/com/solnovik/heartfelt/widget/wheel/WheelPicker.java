/*
 * Builds and shows a three-wheel picker dialog for one action and connects its buttons and
 * dismissal to an optional callback. show() opens the dialog first, then sets the title and
 * buttons, then fills the wheels. The age action gets a locally built list on the first wheel
 * only; any other action is passed to the dialog's setupWheels with the JSON file name. The
 * callback's onDialog hook runs last, after the wheels are filled, and every callback call is
 * skipped when the callback is null.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 按 ActionEnum 弹出底部滚轮选择框（WheelPickerDialog），点“确定”时把各轮选中项交给 ChangeDataCallback。
 */
public final class WheelPicker {
    /** 年龄轮的范围，17 岁一项用来表示未成年 */
    private static final int MIN_AGE = 17;
    private static final int MAX_AGE = 70;
    private static final int DEFAULT_AGE = 18;

    private WheelPicker() {
    }

    public static WheelPickerDialog<WheelItem2, WheelItem2, WheelItem2> show(Context context, ActionEnum action,
                                                                            final ChangeDataCallback callback, String jsonFileName) {
        final WheelPickerDialog<WheelItem2, WheelItem2, WheelItem2> dialog = new WheelPickerDialog<>(context);
        // The dialog is shown before any setup, so the title, buttons and wheels are applied to a
        // dialog that is already on screen.
        dialog.show();
        dialog.setTitle(action.getTitle());
        dialog.setNegativeButton("取消", new WheelPickerDialog.OnClickCallBack<WheelItem2, WheelItem2, WheelItem2>() {
            @Override
            public boolean onConfirm(View view, WheelItem2 selected1, WheelItem2 selected2, WheelItem2 selected3) {
                if (callback != null) {
                    callback.onPickerCancel(dialog);
                }
                return false;
            }
        });
        dialog.setPositiveButton("确定", new WheelPickerDialog.OnClickCallBack<WheelItem2, WheelItem2, WheelItem2>() {
            @Override
            public boolean onConfirm(View view, WheelItem2 selected1, WheelItem2 selected2, WheelItem2 selected3) {
                if (callback != null) {
                    callback.onDataChanged(selected1, selected2, selected3);
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onDialogDismissed(dialog);
                }
            }
        });
        if (action == ActionEnum.CHANGE_AGE) {
            setupAgeWheel(dialog);
        } else {
            dialog.setupWheels(action, jsonFileName);
        }
        if (callback != null) {
            callback.onDialog(dialog);
        }
        return dialog;
    }

    /**
     * 年龄只用第一个轮，每项是一个 WheelItem，默认停在 18 岁。
     */
    private static void setupAgeWheel(WheelPickerDialog<WheelItem2, WheelItem2, WheelItem2> dialog) {
        dialog.actionType = ActionEnum.CHANGE_AGE;
        // MAX_AGE - MIN_AGE + 1 gives 70 - 17 + 1 = 54 entries, for ages 17 through 70.
        WheelItem[] ages = new WheelItem[MAX_AGE - MIN_AGE + 1];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = new WheelItem(MIN_AGE + i);
        }
        dialog.secondWheel.setVisibility(View.GONE);
        dialog.thirdWheel.setVisibility(View.GONE);
        dialog.firstWheel.setVisibility(View.VISIBLE);
        dialog.firstWheel.setItems(ages);
        // Index 18 - 17 = 1 is the second entry, which is age 18.
        dialog.firstWheel.setSelectedIndex(DEFAULT_AGE - MIN_AGE);
        // The dialog's items1 gets the same array the first wheel shows, so both hold the ages in
        // the same order.
        dialog.items1 = ages;
    }

    /**
     * 选择框的回调。onDataChanged 在点“确定”时收到三个轮的选中项（隐藏的轮为 null）；
     * onDialog 在选择框弹出后收到它；onPickerCancel 在点“取消”时；选择框关闭时调用 onDialogDismissed，
     * 默认再转给 onDialogClosed。
     */
    public interface ChangeDataCallback<T> {
        void onDataChanged(T first, T second, T third);

        default void onDialog(Dialog dialog) {
        }

        default void onPickerCancel(Dialog dialog) {
        }

        /**
         * Because this default forwards to onDialogClosed, overriding only onDialogClosed is
         * enough to react to dismissal.
         */
        default void onDialogDismissed(Dialog dialog) {
            onDialogClosed(dialog);
        }

        default void onDialogClosed(Dialog dialog) {
        }
    }
}
