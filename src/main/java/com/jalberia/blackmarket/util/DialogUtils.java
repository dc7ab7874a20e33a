/*
 * Builds AlertDialogs for an activity. The show methods create and display the dialog at once: the
 * caller's listener runs on the positive button, and the negative button only dismisses. The
 * create methods return a dialog that is not shown, so the caller decides when to show and dismiss
 * it.
 */
package com.jalberia.blackmarket.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * The positive label 拨打 means dial, so this suits call prompts. Because cancelable is true,
     * back or an outside tap also closes the dialog without running callback.
     */
    public static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("拨打", callback);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same as showMessageDialog, except that the positive label is 确定 (OK).
     */
    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("确定", callback);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * negativeString must not be null. An empty string leaves out the negative button, and any
     * other text adds one that only dismisses. cancelable is unboxed, so a null Boolean throws.
     */
    public static void showDialog(Activity activity, String title, String message, String positiveString, String negativeString, DialogInterface.OnClickListener callback, Boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveString, callback);
        if (!negativeString.isEmpty()) {
            builder.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * There are no buttons, so with cancelable false only the caller can dismiss this dialog.
     */
    public static AlertDialog createMessageDialog(Activity activity, String message, Boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        return builder.create();
    }

    /**
     * Always cancelable and without buttons; the caller shows it.
     */
    public static AlertDialog createTitledDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        return builder.create();
    }

}
