/*
 * Lets the user edit an already published video: the description box and preview are filled from
 * the VideoInformationBean passed in the launching Intent, and the video can be removed or
 * replaced through the media picker. On release, the description and a video are checked first;
 * then uploadVideo either uploads a newly picked local file to get its URL or keeps the existing
 * server URL. Both paths end in mLoadData, which posts the update form. The fields videoFile and
 * videoUrl are shared by these steps and together decide which path is taken.
 */
package com.example.zxwfz.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import com.example.zxwfz.utlis.ImgCompressImage;
import com.example.zxwfz.utlis.SavePhotoUtils;
import com.example.zxwfz.video.entity.VideoInformationBean;
import com.example.zxwfz.view.HorizontalProgressBarWithNumber;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.ListBottomDialog;
import com.example.zxwfz.view.dialog.PermissionDialog;
import com.example.zxwfz.utlis.MainConstant;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.VideoUtlis;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.NeedPermission;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.wu.media.ImagePicker;
import com.wu.media.media.entity.Media;
import com.wu.media.utils.AndroidQUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：  修改视频
 */
public class VideoUpdateActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.circle_release_content_et)
    EditText mEditText;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;

    /**
     * videoFile is set only when a video is picked locally; videoImageFile receives the compressed
     * thumbnail from videoOk.
     */
    private File videoFile, videoImageFile;
    /**
     * Holds the server address of the current video, either the original one or the one returned
     * by the upload; it is cleared when the user deletes the video.
     */
    String videoUrl = "";
    private HorizontalProgressBarWithNumber mProgress;
    private Dialog downloadDialog;
    VideoInformationBean videoInformationBean;

    /**
     * Keeps the last picker selection so the picker reopens with it preselected.
     */
    private ArrayList<Media> videoList =new ArrayList<>();
    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }

    /**
     * The picker is started with a result code of CIRCLE_PICKER_VIDEO, so the result is recognised
     * by resultCode rather than requestCode. Only the first selected Media is used, matching
     * maxNum(1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == MainConstant.CIRCLE_PICKER_VIDEO) {
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            videoFile =new File(media.path);
            //显示所选视频的预览
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }
    }

    @Override
    protected void initView() {
        // Starts the counter at the full 300-character allowance before any text exists.
        mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">300</font>字"));
        // This bean must be set here, because initListener reads its describe, address and id; if
        // the extra is absent, getSerializableExtra returns null.
        videoInformationBean=(VideoInformationBean)getIntent().getSerializableExtra("videoInformationBean");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改视频")
                .setLeftTextOrImageListener(v -> finish());

    }

    @Override
    protected void initListener() {
        // Keeps the remaining-character counter in step with the text and trims input past 300
        // characters.
        mEditText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int editStart;
            int editEnd;
            int MAX_LENGTH = 300;
            int Rest_Length = 300;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows the count from the previous edit, because Rest_Length is only recomputed
                // in onTextChanged.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 12 characters of text give 300 - 12 = 288 remaining.
                Rest_Length = MAX_LENGTH - mEditText.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // When over the limit, the character just before the cursor is deleted and the
                // text is set again with the cursor restored. setText fires this watcher again,
                // which re-checks the shortened text.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
        // Runs after the watcher is attached so the counter also reflects the existing
        // description.
        mEditText.setText(videoInformationBean.getDescribe());
        videoUrl =videoInformationBean.getVideoAddress();
        // Shows a preview from the existing server address until a new video is picked.
        ImageLoaderManager.loadImage(mActivity,videoUrl,mIvVideoUrl);

    }

    @OnClick({R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_video_url:
                // The picker opens directly when all required permissions are held; otherwise an
                // explanation dialog is shown first and then a permission request is made.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))){
                    modifyVideo();
                }else {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(()->{
                                Permissions.with(mActivity)
                                        .permission(NeedPermission.getNeedPermissions(mActivity))
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                if (isAll) {
                                                    modifyVideo();
                                                } else {
                                                    ToastUtil.showShort(mActivity, "部分权限获取失败");
                                                }
                                            }
                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                if (quick) {
                                                    // A quick denial sends the user to the system
                                                    // settings screen, since the request cannot simply
                                                    // be repeated there.
                                                    Permissions.gotoPermissionSettings(mActivity);
                                                } else {
                                                    ToastUtil.showShort(mActivity, "获取权限失败");
                                                }
                                            }
                                        });
                            })
                            .show();
                }
                break;
            case R.id.id_btn_release:
                // Repeated taps in quick succession are ignored, so a single update is sent.
                if (NoDoubleClickUtils.isDoubleClick())return;
                if (StringUtils.isEmpty(mEditText.getText().toString())){
                    ToastUtil.showShort(mActivity,"请添加描述");
                }else {
                    // An existing server URL counts as a video, and uploadVideo then sends the
                    // update without uploading a new file.
                    if ((videoFile==null||StringUtils.isEmpty(videoFile.getPath()))&&StringUtils.isEmpty(videoUrl)){
                        ToastUtil.showShort(mActivity,"请上传视频");
                    }else {
                        uploadVideo();
                    }
                }
                break;
        }
    }

    /**
     * A delete or replace menu appears only once a local file has been picked; with just the
     * original server URL, tapping goes straight to the picker.
     */
    private void modifyVideo() {
        if (videoFile!=null){
            ArrayList<String> list =new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog =new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(position -> {
                switch (position){
                    case 0:
                       // Clearing both fields makes the release check report that no video is
                       // present until a new one is picked.
                       videoFile=null;
                       videoUrl="";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                        case 1:getVideo();
                        break;
                }
            });
            dialog.show();
        }else {
            getVideo();
        }
    }
    private void getVideo() {
        // Limits the picker to one item with no GIFs or camera, capped at 25 MB for images and 100
        // MB for videos (100 * 1024 * 1024 = 104857600 bytes).
        new ImagePicker.Builder()
                .maxNum(1)
                .setSelectGif(false)
                .maxImageSize(25*1024 * 1024)
                .maxVideoSize(100*1024 * 1024)
                .isReturnUri(AndroidQUtil.isAndroidQ())
                .selectMode(102)
                .defaultSelectList(videoList)
                .needCamera(false)
                .builder()
                .start(this, 102, MainConstant.CIRCLE_PICKER_VIDEO);
    }

    private String getFileSize(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return "0 MB";
        }
        long size=f.length();
        float temp= (float) ((double) size / 1024/1024);
        return temp+"MB";
    }

    private void videoOk(String videoPath) {
        videoFile =new File(videoPath);
        Bitmap bitmap = VideoUtlis.getVideoThumbnail(videoPath);
        //图片压缩
        ImgCompressImage imgCompressImage =new ImgCompressImage(mActivity);
        imgCompressImage.compressImage(bitmap);
        imgCompressImage.setonItemBitmap(file -> videoImageFile=file);
        mIvVideoUrl.setImageBitmap(bitmap);
    }
    //上传视频
    private void uploadVideo() {
        // A local file takes priority over the stored URL: it is uploaded to the "/video" folder
        // first, and the update is sent only after a response with code 1.
        if (videoFile!=null){
            SavePhotoUtils.saveFile(videoFile,"/video",savePhotoBean -> {
                if (savePhotoBean!=null){
                    if (1==savePhotoBean.getCode()){
                        // The first https address from the upload replaces videoUrl, so mLoadData
                        // sends the new location.
                        videoUrl=savePhotoBean.getUrl().getHttps().get(0);
                        mLoadData();
                    }else {
                        ToastUtil.showLong(this,savePhotoBean.getCode());
                    }
                }
            });
        }else if (!StringUtils.isEmpty(videoUrl)){
            mLoadData();
        }else {
            ToastUtil.showShort(mActivity,"请上传视频");
        }
    }

    /**
     * Builds and posts the update form. The same description text fills both describe and
     * shareContent, and shareTitle comes from the application-wide config.
     */
    private void mLoadData() {
        final HashMap map = new HashMap<>();
        map.put("videoId", videoInformationBean.getId());
        map.put("videoAddress", videoUrl);
        map.put("describe", mEditText.getText().toString());
        map.put("shareContent", mEditText.getText().toString());
        map.put("shareTitle", JGApplication.getConfigSystem().getData().getShareTitle());
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/video/update"));
        // The token is appended directly after the literal "bearer" to form the Authorization
        // header.
        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only the code "000" counts as success. It shows a notice that the video awaits
                // moderator review, and confirming that notice closes this screen.
                if ("000".equals(baseBean.getCode())) {
                    GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    dialog.setTitleTxt("提示");
                    dialog.setContentTxt("您的视频已提交，请等待管理员审核。");
                    // The second button is hidden, so the dialog offers only the confirm action.
                    dialog.setCure(View.GONE);
                    dialog.setYesTxt("确定");
                    dialog.setOnSureButtonClickListener(sureDialog -> {
                        sureDialog.dismiss();
                        finish();
                    });
                    dialog.setOnCureButtonClickListener(Dialog::dismiss);
                    dialog.show();
                }
            }
        });
    }

}
