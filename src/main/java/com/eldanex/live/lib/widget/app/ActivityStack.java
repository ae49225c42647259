/*
 * Keeps a process-wide list of live activities in the order they were added, so the last element
 * serves as the top of the stack. Activities add themselves on creation and remove themselves on
 * destruction, as BaseFragmentActivity does, while the lookups match by fully qualified class
 * name. finishAll asks every recorded activity to end. Each method first offers its call to
 * PatchProxy with its own method number and returns the patched result instead when that result
 * reports isSupported.
 */
package com.eldanex.live.lib.widget.app;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 方法： 加入，移除，获取，查找
 */
public class ActivityStack {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and non-final, so every method treats a null list as empty. Order is insertion order,
     * which makes the last element the most recently added activity.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    // 添加activity
    public static void addActivity(Activity activity) {
        // The number passed here identifies this method to PatchProxy. When a patch handles the
        // call (isSupported), the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 490, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        if (activities == null) {
            return;
        }

        // 记录activity
        activities.add(activity);
    }

    // 移除activity
    public static void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 489, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        if (activities == null) {
            return;
        }

        // 移除activity
        activities.remove(activity);
    }

    // 是否有某个activity
    public static boolean hasActivity(String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, null, changeQuickRedirect, true, 492,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (activityName == null || activities == null) {
            return false;
        }

        for (Activity activity : activities) {
            // Compares the full class name, such as com.example.MainActivity, not the simple name.
            if (activity.getClass().getName().equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    // 结束所有activity
    public static void finishAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 491, new Class[0], void.class).isSupported) {
            return;
        }
        if (activities == null) {
            return;
        }

        // 逐个结束
        for (Activity activity : activities) {
            // finish() only asks each activity to end. Each one leaves the list later, when its
            // onDestroy calls removeActivity.
            activity.finish();
        }
    }

    // 获取栈顶activity
    public static Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 493, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (activities != null && activities.size() > 0) {
            // With activities [A, B, C], size 3 gives index 2, so C, the last one added, is
            // returned.
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    // 队列空
    public static boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 497, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return activities == null ? true : activities.isEmpty();
    }

    // 栈顶某个activity
    public static boolean isTopActivity(String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, null, changeQuickRedirect, true, 496,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Activity activity = getTopActivity();
        if (activity != null) {
            // Returns false both when the stack is empty and when the top activity's class name
            // differs. A null name also gives false, because equals(null) is false.
            return activity.getClass().getName().equals(activityName);
        }
        return false;
    }

    // 查找某个名称activity
    public static Activity findActivity(String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, null, changeQuickRedirect, true, 494,
                new Class[]{String.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (activityName == null || isEmpty()) {
            return null;
        }

        // 搜索activity，从队尾到队头
        for (int index = activities.size() - 1; index >= 0; index--) {
            Activity activity = activities.get(index);
            // 是否存在此activity
            if (activity.getClass().getName().equals(activityName)) {
                return activity;
            }
        }
        return null;

    }
}
