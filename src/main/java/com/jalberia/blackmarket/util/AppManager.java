/*
 * Singleton that tracks live activities through application lifecycle callbacks and finishes them
 * on request. onActivityCreated pushes each activity onto a static stack and onActivityDestroyed
 * removes it, so the stack runs from oldest to newest. The finish methods walk that stack or take
 * its top and call finish(). Callbacks reach the stack through the static instance, so getInstance
 * must have run before they arrive.
 */
package com.jalberia.blackmarket.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * @describe 应用程序Activity管理类：用于Activity管理
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and ordered by creation, with the newest activity at the end.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;
    /**
     * Raised on each create and lowered on each stop.
     */
    private int activityCount = 0;
    /**
     * Set on create and cleared only when that same activity stops.
     */
    private Activity currentActivity;

    private AppManager() {
        activityStack = new Stack();
    }

    /**
     * Double-checked lock: the outer check skips locking once the instance is built, and the inner
     * check stops two threads that both saw null from building two instances.
     */
    public static AppManager getInstance() {
        if(instance == null) {
            synchronized (AppManager.class) {
                if(instance == null) {
                    instance = new AppManager();
                }
            }
        }

        return instance;
    }

    public void pushActivity(Activity activity) {
        // Recreates the stack if it is missing; the constructor normally creates it.
        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // A null or untracked activity is ignored, so removing the same one twice has no effect.
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    @TargetApi(19)
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i("AppManager", "onActivityCreated :" + activity);
        // Goes through the static instance rather than this; onActivityDestroyed does the same.
        AppManager.instance.pushActivity(activity);
        activityCount += 1;
        currentActivity = activity;
    }

    public void onActivityDestroyed(Activity activity) {
        Log.i("AppManager", "onActivityDestroyed :" + activity);
        instance.removeActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
        Log.i("AppManager", "onActivityPaused :" + activity);
    }

    public void onActivityResumed(Activity activity) {
        Log.i("AppManager", "onActivityResumed :" + activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i("AppManager", "onActivitySaveInstanceState :" + activity);
    }

    public void onActivityStarted(Activity activity) {
        Log.i("AppManager", "onActivityStarted :" + activity);
    }

    public void onActivityStopped(Activity activity) {
        Log.i("AppManager", "onActivityStopped :" + activity);
        activityCount -= 1;
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * lastElement throws NoSuchElementException on an empty stack; finishActivity skips an
     * activity that is already finishing.
     */
    public void finishTopActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * Walks from the oldest activity. After a live activity of class below is seen, each later one
     * is removed and finished, but meeting a live activity of class but stops the walk. Example:
     * for [A, B, C, D] with below=B and but=D, only C is finished.
     */
    public void finishActivitiesAbove(Class<?> below, Class<?> but) {
        boolean behind = false;
        Iterator<Activity> iterator = activityStack.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && !activity.isFinishing() && activity.getClass().equals(but)) {
                return;
            }

            if (behind) {
                iterator.remove();
                activity.finish();

                // Cleared so the below check on this entry cannot fire for the activity just
                // finished.
                activity = null;
            }

            if (activity != null && !activity.isFinishing() && activity.getClass().equals(below)) {
                behind = true;
            }
        }

    }

    public void finishActivity(Activity activity) {
        // Only a tracked activity that is not finishing is removed and finished; one already
        // finishing stays until onActivityDestroyed removes it.
        if (activity != null && activityStack.contains(activity)) {
            if (!activity.isFinishing()) {
                activityStack.remove(activity);
                activity.finish();
            }

        }
    }

    public void finishAllExcept(Class<?> clazz) {
        // The iterator's remove is used so removing during the walk does not break the iteration.
        Iterator<Activity> iterator = activityStack.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Classes must match exactly, so subclasses of clazz are finished too.
            if (!activity.getClass().equals(clazz) && activity != null && !activity.isFinishing()) {
                iterator.remove();
                activity.finish();
            }
        }

    }
}
