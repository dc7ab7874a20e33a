/*
 * Typed access to one private SharedPreferences file of the application. The type of the default
 * or of the value picks the matching getter or setter. Writes go through ApplyHelper, which calls
 * apply when it is found and commit otherwise. Each call fetches the file through
 * BlackMarketApplication.requireInstance.
 */
package com.jalberia.blackmarket.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalberia.blackmarket.BlackMarketApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {

    public static Object get(String key, Object defValue) {
        BlackMarketApplication application = BlackMarketApplication.requireInstance();
        SharedPreferences preferences =
                application.getSharedPreferences("blackmarket_config", Context.MODE_PRIVATE);
        // The default's type picks the getter: 5 reads an int and 5L reads a long. A null or other
        // default returns null without reading. A key stored as another type throws
        // ClassCastException.
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else {
            return null;
        }
    }

    public static void put(String key, Object value) {
        BlackMarketApplication application = BlackMarketApplication.requireInstance();
        SharedPreferences preferences =
                application.getSharedPreferences("blackmarket_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text, and a null value throws here.
            editor.putString(key, value.toString());
        }
        ApplyHelper.applyEditor(editor);
    }

    /**
     * A failed read, such as a key stored as an int, returns valueOnError. A null valueOnError
     * gives the text "null", because get returns null and String.valueOf turns it into "null".
     */
    public static String getString(String key, String valueOnError) {
        String value = valueOnError;
        try {
            value = String.valueOf(PreferenceUtils.get(key, value));
        } catch (Exception e) {
            // do nothing
        }
        return value;
    }

    public static void remove(String key) {
        BlackMarketApplication application = BlackMarketApplication.requireInstance();
        SharedPreferences preferences =
                application.getSharedPreferences("blackmarket_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        ApplyHelper.applyEditor(editor);
    }

    /**
     * Looks up Editor.apply by reflection, and uses the blocking commit when apply is missing or
     * its call fails.
     */
    private static class ApplyHelper {

        /**
         * Resolved once, when ApplyHelper is first used; null when the method is absent.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {}
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates memory now and writes to disk in the background; on success
                    // the commit below is skipped.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
}
