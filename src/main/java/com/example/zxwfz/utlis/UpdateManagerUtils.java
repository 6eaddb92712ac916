/*
 * Checks a server for a newer app version and leads the user through updating. Update fetches the
 * version info, and the reply decides whether the notice dialog opens. Its confirm button requests
 * storage and install permissions; once they are granted, a progress dialog tracks the APK
 * download to a fixed path, and then install permission is checked and the installer is launched.
 * whereType, set at construction, changes the behaviour: 1 reports when no update exists, and 0
 * adds a don't-remind option, posts IsUpdateBus(0) when the notice closes and exits when the
 * download is cancelled.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.bus.IsUpdateBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.UpdateManagerBean;
import com.example.zxwfz.view.HorizontalProgressBarWithNumber;
import com.example.zxwfz.view.dialog.UpDateDialog;
import com.maning.updatelibrary.InstallUtils;
import com.elvaza.framelibrary.utils.ActivityCollector;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UpdateManagerUtils {

    private Activity mContext;
    /**
     * Static, so each construction overwrites the one download path shared by all instances. Both
     * the download and the install read it.
     */
    private static String APK_URL;
    /**
     * Set only when showDownloadDialog inflates its layout. That runs before startDownload, so
     * onLoading has a progress bar to update.
     */
    private HorizontalProgressBarWithNumber mProgress;
    private UpDateDialog noticeDialog;
    private Dialog downloadDialog;

    private int whereType;

    /**
     * Filled by the version reply. The permission-denial branches read its must flag, so they
     * depend on Update having parsed a reply first.
     */
    UpdateManagerBean updateManagerBean;

    public UpdateManagerUtils(Activity mContext, int whereType1) {
        this.mContext = mContext;
        this.whereType=whereType1;
        APK_URL = JGApplication.getInstance().getExternalFilesDir("")+"/zxwAPK/zxwWastepaper/zxwWastepaper.apk"; //路径
    }
    public void Update(){
        Map<String, String> map = new HashMap<>();
        // Query parameters: the client value, the installed version code, and the device id under
        // the key sloe.
        map.put("client", "1");
        map.put("code", "" + PackageUtils.getVersionCode(mContext));
        map.put("sloe", "" + PackageUtils.getDeviceID());
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/config/getNewVersion"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e ("检查更新" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e ("检查更新" + response);
                        try {
                            updateManagerBean = JSON.parseObject(response, UpdateManagerBean.class);
                            // Only code 000 is acted on; any other code is ignored. An exception
                            // thrown while parsing or while building the dialog is caught and
                            // dropped by the enclosing try.
                            if ("000".equals(updateManagerBean.getCode())) {
                                if ("0".equals(updateManagerBean.getData().getFlag())) {//无新版本 无需更新
                                    // Only whereType 1 shows a toast when there is no update;
                                    // other callers stay silent.
                                    if(1==whereType){
                                        ToastUtil.showShort("当前应用是最新版本");
                                    }
                                } else {//有新版本,有更新
                                    // updateType holds the version code the user chose not to be
                                    // reminded about, and defaults to 0. The notice is skipped
                                    // only for that exact version.
                                    if (SPUtils.get(mContext,"updateType",0)!=updateManagerBean.getData().getVersion().getCode()){
                                        showNoticeDialog(updateManagerBean.getData().getVersion(),updateManagerBean.getData().getDiscribe(),mContext);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 弹出新版本的对话框
     */
    private void showNoticeDialog(UpdateManagerBean.DataBean.VersionBean versionBean,String discribe,Activity activity) {
        // Each =-separated part of the description goes on its own line, so a=b becomes a,
        // newline, b, newline.
        String b[]=discribe.split("=");
        String aa="";
        for(int i=0;i<b.length;i++){
            aa=aa+b[i]+"\n";
        }
        noticeDialog = new UpDateDialog(activity, android.R.style.Theme_InputMethod);
        // The dialog cannot be cancelled, so it closes only through its buttons.
        noticeDialog.setCancelable(false);
        noticeDialog.setContentTxt(aa);
        noticeDialog.setYesTxt("立即更新");
        // For a version flagged must, the center button shows, and whereType 0 also gets the 不再提醒
        // button. Otherwise only the confirm button is visible.
        if(versionBean.isMust()) {
            noticeDialog.setCenter(View.VISIBLE);
            if (whereType==0) {
                noticeDialog.setCureTxt("不再提醒");
                noticeDialog.setCure(View.VISIBLE);
            }else {
                noticeDialog.setCure(View.GONE);
            }
        }else {
            noticeDialog.setCenter(View.GONE);
            noticeDialog.setCure(View.GONE);
        }
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            getPermission(activity,versionBean.getDownAddress());
            try {
                // Clears the mShowing flag declared on the dialog's superclass through reflection.
                // Dialog.dismiss does nothing while that flag is false, so the notice stays up
                // while permissions are requested. If the superclass has no such field, the
                // exception is printed and ignored.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Closes the notice without recording anything, so the prompt comes back on the next
        // check.
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            if (whereType==0){
                EventBus.getDefault().post(new IsUpdateBus(0));
            }
        });
        // Stores this version's code under updateType, so later checks in Update skip this
        // version.
        noticeDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            SPUtils.put(mContext,"updateType",versionBean.getCode());
            if (whereType==0){
                EventBus.getDefault().post(new IsUpdateBus(0));
            }
        });
        noticeDialog.show();
    }

    private void getPermission(Activity mContext,String downUrl){
        // hasPermission receives all=true only when every requested permission is granted; a
        // partial grant takes the else branch.
        Permissions.with(mContext).permission("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.REQUEST_INSTALL_PACKAGES","android.permission.READ_EXTERNAL_STORAGE").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissions, boolean all) {
                if (all) {
                    try {
                        Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // Sets mShowing back to true so that the dismiss on the next line really
                        // closes the notice.
                        field.set(noticeDialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noticeDialog.dismiss();
                    // The progress dialog is created before the download starts, so mProgress is
                    // already set when onLoading first runs.
                    showDownloadDialog(mContext);
                    InstallUtils.with(mContext)
                            //下载地址
                            .setApkUrl(downUrl)
                            //保存地址
                            .setApkPath(APK_URL)
                            //回调
                            .setCallBack(new InstallUtils.DownloadCallBack() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onComplete(String path) {
                                    //检查安装权限
                                    InstallUtils.checkInstallPermission(mContext, new InstallUtils.InstallPermissionCallBack() {
                                        // The install uses APK_URL, the path the download was
                                        // saved to, rather than the path passed to onComplete.
                                        @Override
                                        public void onGranted() {
                                            //去安装APK
                                            installApk(mContext, APK_URL);
                                        }

                                        // Without install permission, a dialog offers the system
                                        // setting. Granting there installs the APK; refusing only
                                        // shows a toast.
                                        @Override
                                        public void onDenied() {
                                            //弹出弹框提醒用户
                                            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                                    .setTitle("温馨提示")
                                                    .setMessage("必须授权才能安装APK，请设置允许安装")
                                                    .setNegativeButton("取消", null)
                                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            //打开设置页面
                                                            InstallUtils.openInstallPermissionSetting(mContext, new InstallUtils.InstallPermissionCallBack() {
                                                                @Override
                                                                public void onGranted() {
                                                                    //去安装APK
                                                                    installApk(mContext, APK_URL);
                                                                }
                                                                @Override
                                                                public void onDenied() {
                                                                    Toast.makeText(mContext, "不允许安装咋搞？强制更新就退出应用程序吧！", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }
                                                    }).create();
                                            alertDialog.show();
                                        }
                                    });
                                }
                                @Override
                                public void onLoading(long total, long current) {
                                    // Float division avoids integer truncation: 512 of 2048 bytes
                                    // gives 0.25 × 100 = 25. A total of 0 makes the quotient
                                    // Infinity or NaN, which the int cast turns into
                                    // Integer.MAX_VALUE or 0.
                                    int progress = (int) (current / (float) total * 100);
                                    mProgress.setProgress(progress);
                                }
                                @Override
                                public void onFail(Exception e) {
                                    // Failure and cancel are only logged, and nothing here closes
                                    // the progress dialog.
                                    Log.e("TTTTTTTT", "onFail");
                                }

                                @Override
                                public void cancle() {
                                    Log.e("TTTTTTTT", "cancle");
                                }
                            })
                            //开启下载
                            .startDownload();
                } else {
                    // After a refusal, a version not flagged must leaves the app through
                    // ActivityCollector.appExit. A must version only shows a toast.
                    if (!updateManagerBean.getData().getVersion().isMust()) {
                        ActivityCollector.appExit();
                    } else {
                        ToastUtil.showShort(mContext, "获取权限失败");
                    }
                }
            }
            @Override
            public void noPermission(List<String> permissions, boolean never) {
                if (never) {
                    // never means the user chose not to be asked again, so the app's permission
                    // settings page is opened instead.
                    Permissions.gotoPermissionSettings(mContext);
                } else {
                    if (!updateManagerBean.getData().getVersion().isMust()) {
                        ActivityCollector.appExit();
                    } else {
                        ToastUtil.showShort(mContext, "获取权限失败");
                    }
                }
            }
        });
    }

    //安装apk
    private void installApk(final Activity mContext, String apkPath) {
        // Shows a toast when the installer reports success; the failure callback does nothing.
        InstallUtils.installAPK(mContext, apkPath, new InstallUtils.InstallCallBack() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(mContext, "正在安装程序", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFail(Exception e) {
                    }
                }
        );
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog(Activity mContext) {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        // The dialog cannot be cancelled, so the 取消 button is the only way to close it.
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The progress layout must hold a HorizontalProgressBarWithNumber with id progress, or the
        // cast on the next line fails.
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) v.findViewById(R.id.progress);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog. For whereType 0 it also ends the process with System.exit(0),
                // and no call here stops the download itself.
                dialog.dismiss();
                if (whereType==0){
                    System.exit(0);
                }

            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }
}
