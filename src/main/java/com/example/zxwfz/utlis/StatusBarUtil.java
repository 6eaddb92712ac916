/*
 * Switches the status bar's text and icons between dark and light in two independent steps: a
 * vendor window flag found by reflection, then the platform light-status-bar flag on API 23 and
 * above.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 设置状态栏文字图标为深色（dark = true）或浅色；MIUI 用其扩展标志，Android 6.0 及以上用系统标志
     *
     * @return 是否设置成功
     */
    public static boolean setMIUIStatusBarTextMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        try {
            // On systems without this class, field or setExtraFlags method, reflection throws; the
            // catch swallows it and this step leaves result false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception ignored) {
            // 非 MIUI
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Only the LIGHT_STATUS_BAR bit is set or cleared; any other visibility flags already
            // on the decor view are kept.
            decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            result = true;
        }
        // True if either step succeeded; false only below API 23 when the reflective step also
        // failed.
        return result;
    }
}
