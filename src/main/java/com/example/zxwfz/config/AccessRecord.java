/*
 * Holds app-wide static settings: a five-day log retention limit, an APK folder built once at
 * class load from the external storage root, and three fields that start as empty strings.
 */
package com.example.zxwfz.config;

import android.app.Application;
import android.os.Environment;

public class AccessRecord extends Application{
    /**
     * 存储log日志最大保留天数
     */
    public static final int LOG_MAX_KEEP_TIME=5;
    /**
     *APK存储路径
     */
    static public String SDAPKPATH = Environment.getExternalStorageDirectory()+ "/zxwAPK/zxwWastepaper/";
    /**
     *记录手机型号
     */
    static public String phonemodel = "";
    /**
     *系统版本信息
     */
    static public String systemVersion = "";
    static public String networkType ="";
}
