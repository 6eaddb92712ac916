/*
 * Shows, one row each, whether storage, camera and microphone permissions are granted, and any row
 * opens the system permission settings. initView finds the three status views and onResume fills
 * them. Coming back from the settings page runs onResume again, which updates the rows.
 */
package com.example.zxwfz.ui.activity.setup;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.permissions.Permissions;

/**
 * 权限管理：显示存储、相机、麦克风权限是否已开启，点击进入系统设置
 */
public class AuthorityActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Found in initView and written in onResume, so they must be set before the first onResume.
     */
    private TextView mTvStorageState;
    private TextView mTvCameraState;
    private TextView mTvRecordAudioState;

    @Override
    protected int initLayout() {
        return R.layout.activity_authority;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mTvStorageState = findViewById(R.id.id_tv_storage_state);
        mTvCameraState = findViewById(R.id.id_tv_camera_state);
        mTvRecordAudioState = findViewById(R.id.id_tv_record_audio_state);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("权限管理")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_ll_storage).setOnClickListener(this);
        findViewById(R.id.id_ll_camera).setOnClickListener(this);
        findViewById(R.id.id_ll_record_audio).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return, since the user may have changed them in the system settings.
        setState(mTvStorageState, Permissions.isHasPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
        // Camera and microphone each check a single permission, while the storage row above passes
        // write and read together in one call.
        setState(mTvCameraState, Permissions.isHasPermission(mActivity, Manifest.permission.CAMERA));
        setState(mTvRecordAudioState, Permissions.isHasPermission(mActivity, Manifest.permission.RECORD_AUDIO));
    }

    private void setState(TextView textView, boolean granted) {
        // A granted permission shows "已开启". Anything else shows "去设置", which matches what tapping
        // the row does.
        textView.setText(granted ? "已开启" : "去设置");
    }

    @Override
    public void onClick(View v) {
        // All three rows share this handler and ignore which view was tapped, so each one opens
        // the same settings page.
        Permissions.gotoPermissionSettings(mActivity);
    }
}
