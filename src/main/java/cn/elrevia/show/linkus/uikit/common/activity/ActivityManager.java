/*
 * Keeps one shared list of Activity objects in the order they were created, so the app can find
 * the newest live one or close them all. BaseActivity adds itself from onCreate and removes itself
 * from onDestroy. Finishing entries are pruned whenever an activity is added and before each
 * lookup. Nothing here synchronizes access to the list.
 */
package cn.elrevia.show.linkus.uikit.common.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  Activity 管理类
 */
public class ActivityManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static final ActivityManager instance = new ActivityManager();
    /** 保存创建的Activity */
    public ArrayList<Activity> mActivityQueue;

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * Returns true for null, finishing or destroyed activities, so a caller can skip work on a
     * screen that can no longer show it.
     */
    public static boolean isActivityGone(final Activity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing() ||
                activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    public ActivityManager() {
        onCreateActivityQueue();
    }

    /**
     *  活动队列创建
     */
    private void onCreateActivityQueue() {
        // The list is built only once, so a repeat call from onCreateActivity keeps the entries
        // already there.
        if (mActivityQueue == null) {
            mActivityQueue = new ArrayList<Activity>();
            mActivityQueue.clear();
        }
    }

    /**
     *  重建 Activity 队列,便于查找 Activity
     */
    private void onRebuildActivityQueue() {
        if (mActivityQueue != null
                && mActivityQueue.size() > 0) {
            // Uses the iterator's own remove so finishing entries can be dropped while the list is
            // being walked.
            for (Iterator<Activity> iterator = mActivityQueue.iterator();
                 iterator.hasNext();) {
                final Activity activity = iterator.next();
                if (activity.isFinishing()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取最近已经打开的 Activity
     */
    public Activity getCurrentActivity() {
        onRebuildActivityQueue();
        final int activitySize = mActivityQueue == null ? 0 : mActivityQueue.size();
        // Walks from the end because the newest activity sits last; e.g. with [A, B, C] where C is
        // finishing, pruning removes C and B is returned. Returns null when the list is empty.
        for (int index = activitySize - 1;
             index >= 0; index--) {
            final Activity activity = mActivityQueue.get(index);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Activity 创建时调用
     */
    public void onCreateActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        onCreateActivityQueue();
        // indexOf compares activities by equality, so calling this twice for one activity still
        // leaves a single entry.
        if (mActivityQueue.indexOf(activity) == -1) {
            mActivityQueue.add(activity);
        }

        onRebuildActivityQueue();
    }

    /**
     * Activity 结束时调用
     */
    public void onDestroyActivity(Activity activity) {
        if (mActivityQueue != null
                && activity != null) {
            // Removes only the first matching entry; an activity not in the list leaves it
            // unchanged.
            mActivityQueue.remove(activity);
        }
    }

    /**
     * Does the same pruning as onRebuildActivityQueue, for callers that want to drop finishing
     * activities without adding one.
     */
    public void onDestroyActivity() {
        if (mActivityQueue != null
                && mActivityQueue.size() > 0) {
            Iterator<Activity> iterator = mActivityQueue.iterator();
            while (iterator.hasNext()) {
                final Activity activity = iterator.next();
                if (activity.isFinishing()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     *  结束并移除队列中的所有 Activity
     */
    public void releaseToMainActivity() {
        // Every entry is removed on the way, so the list ends empty. A BaseActivity goes through
        // onAppExit, which reports the exit to analytics before finishing; any other activity is
        // simply finished.
        for (Iterator<Activity> iterator = mActivityQueue.iterator();
            iterator.hasNext();) {
            final Activity baseActivity = iterator.next();
            if (baseActivity.isFinishing()) {
                iterator.remove();
            } else {
                if (baseActivity instanceof BaseActivity) {
                    ((BaseActivity)baseActivity).onAppExit();
                    iterator.remove();
                } else {
                    baseActivity.finish();
                    iterator.remove();
                }
            }
        }
    }
}
