package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.elvaza.framelibrary.base.BaseApplication;

/**
 * Toasts, shown with the application context so they outlive the calling screen.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        // Uses the application instance, for callers that have no Context at hand.
        showShort(BaseApplication.getInstance(), msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a number, such as the file service's failure code.
     */
    public static void showLong(Context context, int code) {
        showLong(context, String.valueOf(code));
    }

    /**
     * A short toast made with the given context itself.
     */
    public static void showMakeTextShort(Context context, String msg) {
        // Unlike the other methods, the given context is used as it is, not swapped for the
        // application context.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
