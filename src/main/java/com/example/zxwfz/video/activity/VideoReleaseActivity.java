/*
 * Runs the screen for publishing a video: the user picks one video, writes a description of at
 * most 300 characters, and publishes it. Tapping the video image checks permissions, then either
 * opens the picker or offers to delete or re-pick. onActivityResult stores the chosen file in
 * videoFile and shows it in the image view. The release button checks the description and the
 * file, then runs a chain of steps: uploadVideoImage, uploadVideo, then mLoadData. Each step
 * starts the next from its success callback, and they all share the videoFile, videoUrl and
 * videoPic fields.
 */
package com.example.zxwfz.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.utlis.SavePhotoUtils;
import com.example.zxwfz.view.HorizontalProgressBarWithNumber;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.ListBottomDialog;
import com.example.zxwfz.view.dialog.PermissionDialog;
import com.example.zxwfz.utlis.MainConstant;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.NeedPermission;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.wu.media.ImagePicker;
import com.wu.media.media.entity.Media;
import com.wu.media.utils.AndroidQUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * description: 视频  发布
 */
public class VideoReleaseActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.circle_release_content_et)
    EditText mEditText;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;


    /**
     * Filled with the returned addresses in the upload callbacks and reset to empty when the video
     * is deleted; only videoUrl is posted by mLoadData.
     */
    String videoUrl = "", videoPic = "";

    /**
     * Holds the latest picker selection, and getVideo hands it back as the default so the picker
     * reopens with the previous choice marked.
     */
    private ArrayList<Media> videoList = new ArrayList<>();
    /**
     * A non-null value means a video is chosen; the release check and modifyVideo both branch on
     * it.
     */
    private File videoFile;
    /**
     * The screenshot is uploaded only when this is non-null; otherwise uploadVideoImage goes
     * straight to uploadVideo.
     */
    private File videoImageFile;
    private Dialog downloadDialog;
    private HorizontalProgressBarWithNumber mProgress;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布视频")
                .setLeftTextOrImageListener(v -> finish());

        // Shows the starting counter of 300, which must match MAX_LENGTH in the text watcher; the
        // HTML font tag colours the number red.
        mControlInputTv.setText(Html.fromHtml("您还可以输入:" + "<font color=\"red\">" + 300 + "</font>" + "字"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Builds a non-cancellable dialog titled for video compression around the inflated progress
     * layout, and keeps the dialog and its progress bar in fields so they can be reached later.
     */
    private void showDownloadDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("压缩视频中");
        builder.setCancelable(false);
        View v = LayoutInflater.from(activity).inflate(R.layout.progress, null);
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        downloadDialog = builder.create();

        downloadDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picker reports its selection with result code 10086
        if (resultCode == MainConstant.CIRCLE_PICKER_VIDEO) {
            // Cleared first so the list holds only the newest selection; because getVideo limits
            // the picker to one item, element 0 is the chosen video.
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            final Media media = videoList.get(0);
            videoFile = new File(media.path);
            // The file is handed straight to the image loader, which draws the thumbnail into the
            // image that is also the picker button.
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);

        }
    }

    @Override
    protected void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            int MAX_LENGTH = 300;
            // Remaining characters, recomputed on every change and shown by both the before and
            // after callbacks.
            int Rest_Length = 300;
            private CharSequence temp;
            private int editStart, editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:" + "<font color=\"red\">" + Rest_Length + "</font>" + "字"));
                // Keeps a reference to the text as it stood before the change; afterTextChanged
                // tests its length against the limit.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts from the editor's full text, so typing the 281st character gives 300 -
                // 281 = 19.
                Rest_Length = MAX_LENGTH - mEditText.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:" + "<font color=\"red\">" + Rest_Length + "</font>" + "字"));
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();

                // On overflow, removes the character just before the cursor and puts the cursor
                // back. For example, typing a 301st character at the end gives selection 301, so
                // the range 300 to 301 is deleted. Calling setText makes the watcher fire again
                // with the shortened text.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }

            }
        });
    }

    @OnClick({R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Returns early on a repeated tap so the upload chain is not started twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(mActivity, "请添加描述");
                    return;
                }
                // The description is checked before the video, so an empty form reports the
                // missing description first.
                if (videoFile == null || StringUtils.isEmpty(videoFile.getPath())) {
                    ToastUtil.showShort(mActivity, "请上传视频");
                    return;
                }
                // 上传视频截图
                uploadVideoImage();
                break;
            case R.id.id_iv_video_url:
                // With every needed permission already held, the picker flow opens at once;
                // otherwise an explanation dialog is shown whose button makes the request.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(() -> Permissions.with(mActivity)
                                    .permission(NeedPermission.getNeedPermissions(mActivity))
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            // Goes on only when all requested permissions were
                                            // granted; a partial grant just shows a toast.
                                            if (isAll) {
                                                modifyVideo();
                                            } else {
                                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            // When quick is true, the user is sent to the
                                            // permission settings screen rather than shown a
                                            // failure toast.
                                            if (quick) {
                                                Permissions.gotoPermissionSettings(mActivity);
                                            } else {
                                                ToastUtil.showShort(mActivity, "获取权限失败");
                                            }
                                        }
                                    }))
                            .show();
                }
                break;
        }
    }

    /**
     * 选择或删除视频
     */
    private void modifyVideo() {
        // With a video already chosen, a bottom menu offers delete at position 0 and re-pick at
        // position 1; with none chosen, the picker opens directly.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Deleting clears the file, the screenshot and both addresses, then puts
                        // back the add-image placeholder so the screen returns to its empty state.
                        videoFile = null;
                        videoImageFile = null;
                        videoUrl = "";
                        videoPic = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }

    }

    /**
     * 获取视频
     */
    private void getVideo() {
        // Allows one video of at most 1024 × 1024 × 100 = 104,857,600 bytes and images of at most
        // 25 MiB, with the camera turned off. MainConstant.CIRCLE_PICKER_VIDEO is the same
        // constant onActivityResult compares with the result code.
        new ImagePicker.Builder()
                .maxNum(1) //多选数量
                .setSelectGif(false) //是否显示动图
                .maxImageSize(1024 * 1024 * 25)//最大图片大小
                .maxVideoSize(1024 * 1024 * 100)//最大视频大小
                .isReturnUri(AndroidQUtil.isAndroidQ())//单图是否返回uri
                .selectMode(102) //选择类型：视频
                .defaultSelectList(videoList) // 返回上次所选视频
                .needCamera(false)//是否需要拍摄
                .builder()
                .start(this, 102, MainConstant.CIRCLE_PICKER_VIDEO);

    }

    /**
     * 视频截图
     * 上传视频截图
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/video",
                    data -> {
                        if (data != null) {
                            // A code of 1 counts as success, and the first https address becomes
                            // videoPic before the video upload starts. Any other code is shown as
                            // a toast, and a null result ends the chain with no message.
                            if (1 == data.getCode()) {
                                List<String> listPath = data.getUrl().getHttps();
                                videoPic = listPath.get(0);
                                // 上传视频
                                uploadVideo();
                            } else {
                                ToastUtil.showLong(this, data.getCode());
                            }
                        }
                    });
        } else {
            // 上传视频
            uploadVideo();
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/video",
                    data -> {
                        if (data != null) {
                            // On a code of 1, the first https address becomes videoUrl and the
                            // form is submitted. Other codes are shown as a toast, and a null
                            // result stops without notice.
                            if (1 == data.getCode()) {
                                List<String> listPath = data.getUrl().getHttps();
                                videoUrl = listPath.get(0);
                                mLoadData();
                            } else {
                                ToastUtil.showLong(this, data.getCode());
                            }
                        }
                    });
        } else {
            ToastUtil.showShort(mActivity, "请上传视频");
        }
    }

    /**
     * 提交视频信息
     */
    private void mLoadData() {

        // The description text is sent as both describe and shareContent; shareTitle comes from
        // the app-wide system config.
        Map<String, String> map = new HashMap<>();
        map.put("videoAddress", videoUrl);
        map.put("describe", mEditText.getText().toString());
        map.put("shareContent", mEditText.getText().toString());
        map.put("shareTitle", JGApplication.getConfigSystem().getData().getShareTitle());
        // Posts the form to the /video/add endpoint with an Authorization header made of "bearer"
        // plus the current access token.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/video/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only the code "000" is handled; any other code leaves the screen open
                        // with no message. Data of "32" shows a notice that the video awaits
                        // review, whose confirm button closes the screen. Any other data shows the
                        // server message as a toast and closes at once.
                        if ("000".equals(baseBean.getCode())) {
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                generalDialog.setTitleTxt("提示");
                                generalDialog.setContentTxt("您的视频已提交，请等待管理员审核。");
                                generalDialog.setCure(View.GONE);
                                generalDialog.setYesTxt("确定");
                                generalDialog.setOnSureButtonClickListener(dialog -> {
                                    dialog.dismiss();
                                    finish();
                                });
                                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                generalDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }

                        }
                    }
                });

    }


}
