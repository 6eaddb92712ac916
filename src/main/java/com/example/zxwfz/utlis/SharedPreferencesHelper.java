/*
 * Keeps small app flags, numbers and strings in one private SharedPreferences file. Each value
 * sits behind a fixed key, except the banner entries, whose key the caller supplies. Every setter
 * writes with apply(), which updates the in-memory copy at once and saves to disk in the
 * background. Every getter returns a fixed default when its key has never been written.
 */
package com.example.zxwfz.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zxwfz.config.JGApplication;

public class SharedPreferencesHelper {
    // -------------------SharedPreferences的存储--------------------------
    private static final String KEY_SPS_NAME = "SharedPreferences_name"; // xml文件的名字
    /**
     * Opened once during static initialisation from JGApplication.context, so that context must
     * already be set when this class is first used; otherwise class initialisation throws and the
     * helper cannot be used.
     */
    private static final SharedPreferences sp = JGApplication.context.getSharedPreferences(KEY_SPS_NAME, Context.MODE_PRIVATE);

    /**
     * 保存首页banner广告弹窗是否显示
     * key 广告位的id
     *
     */
    public static  void  saveBannerView(String key,boolean isshow){
        // Banner flags are keyed by the caller's ad slot id, in the same file as the fixed keys
        // below, so a slot id equal to one of those keys would overwrite that setting.
        sp.edit().putBoolean(key, isshow).apply();
    }

    /**
     * 获取首页banner广告弹窗是否显示
     *
     */
    public static  Boolean getBannerView(String key) {
        // Returns false for a slot that was never saved; the primitive result is boxed, so it is
        // never null.
        return sp.getBoolean(key, false);
    }

    /**
     * 保存弹窗显示的时间
     */
    public static void saveBannerViewTime(String key,Long time){
        sp.edit().putLong(key,time).apply();
    }

    public static Long getBannerViewTime(String key){
        // 0 means no time has been saved for that key.
        return sp.getLong(key,0);
    }


    /**
     * 保存极光推送注册标识
     */
    public static void saveRegistrationId(boolean showView) {
        // The key constants are declared after their first use, which works because compile-time
        // constant strings are inlined and do not depend on static initialisation order.
        sp.edit().putBoolean(KEY_REGISTRATION_ID, showView).apply();
    }

    /**
     * 获取极光推送注册标识
     */
    public static Boolean getRegistrationID() {
        return sp.getBoolean(KEY_REGISTRATION_ID, false);
    }

    private static final String KEY_REGISTRATION_ID = "key_registration_id";//显示相关的key

    /**
     * 保存是否新老用户key
     */
    public static void saveOldAndNew(boolean key) {
        sp.edit().putBoolean(KEY_OLD_AND_NEW, key).apply();
    }

    /**
     * 获取是否新老用户key
     */
    public static Boolean getOldAndNew() {
        return sp.getBoolean(KEY_OLD_AND_NEW, false);
    }

    private static final String KEY_OLD_AND_NEW = "key_old_and_new";//是否新老用户key

    /**
     * 保存权限设置
     *
     */
    public static void saveAuthority(boolean noShow) {
        sp.edit().putBoolean(KEY_AUTHORITY, noShow).apply();
    }

    /**
     * 获取权限设置
     *
     */
    public static Boolean getAuthority() {
        return sp.getBoolean(KEY_AUTHORITY, false);
    }

    /**
     * The key string ends in a space, which is part of the stored name, so it must be used exactly
     * as written.
     */
    private static final String KEY_AUTHORITY = "key_authority ";//权限管理

    /**
     * 保存权限管理
     *
     */
    public static void savePowerPermission(boolean isShow) {
        sp.edit().putBoolean(KEY_POWER_PERMISSION, isShow).apply();
    }

    /**
     * 获取权限管理
     *
     */
    public static Boolean getPowerPermission() {
        // Unlike the other flags, this one defaults to true when it has never been saved.
        return sp.getBoolean(KEY_POWER_PERMISSION, true);
    }

    private static final String KEY_POWER_PERMISSION = "key_Power_permission";//权限管理

    /**
     * 保存隐私协议版本号
     * @param versionCode 版本号
     */
    public static void savePrivacyAgreementCode(int versionCode) {
        sp.edit().putInt(KEY_PRIVACY_AGREEMENT_CODE, versionCode).apply();
    }

    /**
     * 获取隐私协议版本号
     */
    public static int getPrivacyAgreementCode() {
        return sp.getInt(KEY_PRIVACY_AGREEMENT_CODE, 0);
    }

    private static final String KEY_PRIVACY_AGREEMENT_CODE = "key_privacy_Agreement_Code";//隐私协议版本号

    /**
     * 保存上传地址
     *
     * @param path     地址
     */
    public static void saveUploadAddress(String path) {
        sp.edit().putString(KEY_UPLOAD_ADDRESS, path).apply();
    }

    /**
     * 获取上传地址
     */
    public static String getUploadAddress() {
        // Falls back to an empty string when no address has been saved.
        return sp.getString(KEY_UPLOAD_ADDRESS, "");
    }

    private static final String KEY_UPLOAD_ADDRESS = "key_upload_Address";//保存上传地址

    /**
     * 保存上传项目名称
     *
     * @param name     名称
     */
    public static void saveUploadProjectName(String name) {
        sp.edit().putString(KEY_UPLOAD_PROJECT_NAME, name).apply();
    }

    /**
     * 获取上传项目名称
     */
    public static String getUploadProjectName() {
        return sp.getString(KEY_UPLOAD_PROJECT_NAME, "");
    }

    private static final String KEY_UPLOAD_PROJECT_NAME = "key_upload_Project_Name";//保存上传项目名称
}
