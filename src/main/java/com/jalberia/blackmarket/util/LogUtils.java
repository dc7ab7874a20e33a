/*
 * Logging wrapper that adds a level tag, the calling class's simple name and the calling method to
 * each message. The static enabled flag turns all output off. Extra debug arguments are treated as
 * format arguments for the first one.
 */
package com.jalberia.blackmarket.util;

import android.util.Log;

public class LogUtils {
    /**
     * Public and mutable, so any code can switch logging on or off at runtime.
     */
    public static boolean enabled = true;

    public static void warnWithTag(String tag, String message){
        if(isEnabled(new Object[]{tag, message})) {
            // Same level text as warn, but with the caller's tag; it is logged at verbose
            // priority.
            Log.v(tag, formatMessage("WARNING", new Object[]{message}));
        }
    }

    public static void info(String message) {
        if(isEnabled(new Object[]{message})) {
            Log.v("LogManagers", formatMessage("INFO", new Object[]{message}));
        }
    }

    public static void warn(String message) {
        if(isEnabled(new Object[]{message})) {
            // Logged at verbose priority despite the WARNING label.
            Log.v("LogManagers", formatMessage("WARNING", new Object[]{message}));
        }
    }

    public static void error(String message) {
        if(isEnabled(new Object[]{message})) {
            Log.e("LogManagers", formatMessage("ERROR", new Object[]{message}));
        }
    }

    public static void debug(Object... args) {
        if(isEnabled(new Object[]{"", args})) {
            Log.d("LogManagers", formatMessage("DEBUG", args));
        }
    }

    private static String formatMessage(String type, Object... args) {
        // The frames above formatMessage are expected to be the public LogUtils method and then
        // its caller, which index 4 reaches; adding another layer of calls would shift it.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String methodName = element.getMethodName();
        String message = args[0].toString();
        String invokingClass = element.getClassName();
        invokingClass = invokingClass.substring(invokingClass.lastIndexOf(".") + 1);
        // Example: debug("%d items", 3) called in onCreate of MainActivity logs "<DEBUG>
        // [MainActivity] onCreate - 3 items".
        if(args.length != 1) {
            Object[] formatArgs = new Object[args.length - 1];
            System.arraycopy(args, 1, formatArgs, 0, formatArgs.length);
            message = String.format(message, formatArgs);
        }

        return String.format("<%s> %s", new Object[]{type, String.format("[%s] %s - %s", new Object[]{invokingClass, methodName, message})});
    }

    /**
     * Every caller passes a new array, so in practice only enabled decides.
     */
    private static boolean isEnabled(Object... message) {
        return enabled && message != null;
    }
}
