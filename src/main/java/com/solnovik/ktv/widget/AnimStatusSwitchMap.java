/*
 * Fills a static array that maps each BaseIndicatorController.AnimStatus ordinal to a fixed branch
 * number: START is 1, END is 2 and CANCEL is 3.
 */
package com.solnovik.ktv.widget;

/**
 * 动画状态到 switch 分支序号的映射
 */
public class AnimStatusSwitchMap {
    static final int[] $SwitchMap$com$solnovik$ktv$widget$BaseIndicatorController$AnimStatus = new int[BaseIndicatorController.AnimStatus.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one constant leaves its slot at 0
        // and the other entries are still filled.
        try {
            $SwitchMap$com$solnovik$ktv$widget$BaseIndicatorController$AnimStatus[BaseIndicatorController.AnimStatus.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$solnovik$ktv$widget$BaseIndicatorController$AnimStatus[BaseIndicatorController.AnimStatus.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$solnovik$ktv$widget$BaseIndicatorController$AnimStatus[BaseIndicatorController.AnimStatus.CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
