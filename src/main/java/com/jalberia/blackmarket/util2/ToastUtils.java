/*
 * Shows short text toasts from any thread through one shared Toast built lazily from the
 * application context. Each show overload fills in a default duration and gravity and drops null
 * or empty text. It then uses canShow to check that a passed Activity is still live and visible,
 * and runs showNow on the main thread. showNow reuses the single Toast, replacing its text,
 * duration and gravity, and swallows any Throwable.
 */
package com.jalberia.blackmarket.util2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public final class ToastUtils {
    /**
     * When create returns null, LazyValue.get still finds its value null on the next call and runs
     * create again. A missing context or a failed makeText is therefore retried on the next show.
     */
    private static final LazyValue<Toast, Context> lazyToast = new LazyValue<Toast, Context>() {
        @Override
        protected Toast create(Context context) {
            if (context == null || context.getApplicationContext() == null) {
                return null;
            }
            try {
                return Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
            } catch (Throwable ignored) {
            }
            return null;
        }
    };

    public static void show(Context context, CharSequence tipsText, int duration, int gravity) {
        if (tipsText == null || tipsText.length() == 0) {
            return;
        }

        // canShow(Context) rejects only an Activity that is finishing, has no window, or lacks a
        // visible decor view; every other context passes.
        if (!canShow(context)) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        // On the main thread the toast shows at once. Otherwise runOnMainThread sees a background
        // thread and posts the Runnable, so show returns before the toast appears.
        if (MainThread.isMainThread()) {
            showNow(appContext, tipsText, duration, gravity);
        } else {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showNow(appContext, tipsText, duration, gravity);
                }
            });
        }
    }

    private static void showNow(Context context, CharSequence tipsText, int duration, int gravity) {

        Toast toast = lazyToast.get(context);
        if (toast != null) {
            try {
                toast.setText(tipsText);
                toast.setDuration(duration);
                // Only gravity changes here; the current x and y offsets are passed back so they
                // keep their existing values.
                toast.setGravity(gravity, toast.getXOffset(), toast.getYOffset());
                toast.show();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void show(Context context, CharSequence tipsText) {
        show(context, tipsText, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence tipsText, int duration) {
        // Default placement is bottom, centred horizontally.
        show(context, tipsText, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void show(Activity activity, CharSequence tipsText) {
        show(activity, tipsText, Toast.LENGTH_SHORT);
    }

    public static void show(Activity activity, CharSequence tipsText, int duration) {
        show(activity, tipsText, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Chosen over the Context overloads when the argument's static type is Activity. The steps are
     * the same, but canShow(Activity) is called directly.
     */
    public static void show(final Activity activity, final CharSequence tipsText, final int duration, final int gravity) {
        if (tipsText == null || tipsText.length() == 0) {
            return;
        }

        if (!canShow(activity)) {
            return;
        }

        final Context appContext = activity.getApplicationContext();
        if (MainThread.isMainThread()) {
            showNow(appContext, tipsText, duration, gravity);
        } else {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showNow(appContext, tipsText, duration, gravity);
                }
            });
        }
    }

    /**
     * Null and the application context pass. An Activity passed as a plain Context is sent to
     * canShow(Activity), and any other context, such as a Service, passes too.
     */
    private static boolean canShow(Context context) {
        if (context == null) {
            return true;
        }

        if (context == context.getApplicationContext()) {
            return true;
        }

        if (context instanceof Activity) {
            return canShow((Activity) context);
        }

        return true;
    }

    /**
     * An Activity qualifies only if it is not finishing, has a window, and that window's decor
     * view exists and is VISIBLE.
     */
    private static boolean canShow(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing()) {
            return false;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }

        View decorView = window.getDecorView();
        if (decorView == null || decorView.getVisibility() != View.VISIBLE) {
            return false;
        }

        return true;
    }
}
