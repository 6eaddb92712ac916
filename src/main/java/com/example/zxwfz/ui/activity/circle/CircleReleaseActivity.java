/*
 * Lets the user write a circle post of up to 500 characters, attach images and one video, and
 * submit them. The images live in mPicList, which the grid adapter displays and which the picker
 * and the preview screen both update through onActivityResult. Pressing release checks the text,
 * opens a wait dialog and runs a chain of callbacks in a fixed order: uploadVideo,
 * uploadVideoImage, uploadPictures, then mLoadData. Each step passes on a URL through the
 * videoUrl, videoPic or thumbImgUrlS fields, and a failed step dismisses the dialog and stops the
 * chain. mLoadData posts the form and, on the success code, finishes the screen and posts a
 * refresh event.
 */
package com.example.zxwfz.ui.activity.circle;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.ImagePickerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.CircleRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.ConfigSystem;
import com.example.zxwfz.entity.mine.SavePhotoBean;
import com.example.zxwfz.ui.activity.other.PlusImageActivity;
import com.example.zxwfz.utlis.ImgCompressImage;
import com.example.zxwfz.utlis.MapParamsUtils;
import com.example.zxwfz.utlis.SavePhotoUtils;
import com.example.zxwfz.utlis.configuration.GifSizeFilter;
import com.example.zxwfz.utlis.configuration.Glide4Engine;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.BaseShowDialog;
import com.example.zxwfz.view.dialog.ListBottomDialog;
import com.example.zxwfz.view.dialog.PermissionDialog;
import com.example.zxwfz.utlis.MainConstant;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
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
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MediaExtraInfo;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.common.utils.MediaUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CircleReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position that onItemClick treats as the add tile, which opens the picker; any other position
     * opens the preview at that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 选择图片、视频
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private static final int UPDATE_TIME = 5000;

    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;//  填写发布内容
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;//  控制用户输入
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    /**
     * Comma-joined image URLs sent as "pic". A new buffer is made on each release click, so URLs
     * from an earlier attempt are not carried over; uploadPictures fills it.
     */
    private StringBuffer thumbImgUrlS;
    private String content;
    /**
     * Set by the video picker result and cleared by the delete option. When it is non-null,
     * uploadVideo uploads it; when it is null, that step is skipped.
     */
    private File videoFile;
    /**
     * Compressed cover written by the callback in the video result branch; uploadVideoImage
     * uploads it only when it is non-null.
     */
    private File videoImageFile;
    /**
     * Server URLs filled by the upload callbacks; if no video was chosen, both are sent as empty
     * strings.
     */
    String videoUrl = "";
    String videoPic = "";
    private RadishDialog radishDialog;
    private ImagePickerAdapter adapter;
    /**
     * Given only to the adapter as its image limit; the picker's own limits come from MainConstant
     * and the current list size.
     */
    private int maxImgCount = 2;               //允许选择图片最大数
    private String longitude = "";       //经度
    private String latitude = "";       //纬度

    // 多图上传
    private ArrayList<File> fileList;
    /**
     * Mixes local file paths and "http" URLs returned from the preview; the adapter is built on
     * this list and is handed it again after each change.
     */
    private ArrayList<String> mPicList = new ArrayList<String>();
    //选择视频结果集
    private ArrayList<Media> videoList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_release;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子发布")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        //添加EditText文字监听
        mContentEt.addTextChangedListener(new TextWatcher() {
            // temp holds the sequence passed to beforeTextChanged; afterTextChanged checks its
            // length against the limit.
            CharSequence temp;
            int editStart;//记录输入的光标位置
            int editEnd;
            int Rest_Length;  //余下的可输入的字符串数
            // Remaining count is derived from this limit, and the over-limit check in
            // afterTextChanged uses it too.
            int MAX_LENGTH = 500;

            {
                Rest_Length = MAX_LENGTH;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows the count from the last onTextChanged, that is, the count before this
                // edit.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 480 characters in the field gives 500 - 480 = 20; a paste that
                // reaches 503 gives -3.
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes the hint after the edit so it matches the new length.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));

                editStart = mContentEt.getSelectionStart();//光标的开始位置
                editEnd = mContentEt.getSelectionEnd();//光标的结束位置

                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    // Removes from one before the selection start up to the selection end; with
                    // the cursor at 501 and no selection, only the character at index 500 is
                    // deleted.
                    editable.delete(editStart - 1, editEnd);
                    //删除一个字符，但是光标还停留在原来的位置，setSelection为光标设置位置
                    int tempSelection = editStart;
                    // Setting the text again moves the cursor, so the saved position is restored
                    // right after.
                    mContentEt.setText(editable);
                    mContentEt.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter receives the same list instance that the result handlers modify.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选择图片
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    // Passes the number of items already chosen; selectPic hands it to the picker
                    // as its total-size argument.
                    selectPic(mPicList.size());
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(mActivity);
                    // The permission request starts only when the user confirms the dialog. Once
                    // every permission is granted, the picker opens just as if the permissions had
                    // been held from the start.
                    permissionDialog.setOnPermissionClickListener(() -> Permissions.with(mActivity).permission(NeedPermission.getNeedPermissions(mActivity)).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                selectPic(mPicList.size());//选择图片的数量
                            } else {
                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                //跳转到系统设置权限页面
                                Permissions.gotoPermissionSettings(mActivity);
                            } else {
                                ToastUtil.showShort(mActivity, "获取权限失败");
                            }
                        }
                    })).show();

                }
                break;
            default:
                //打开预览
                viewPluImg(position);
                break;
        }
    }

    private void viewPluImg(int position) {
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        // PlusImageActivity receives the whole list and the tapped index; it can send an edited
        // list back under the same "img_list" key.
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        // The result is matched in onActivityResult by REQUEST_CODE_MAIN together with
        // RESULT_CODE_VIEW_IMG.
        startActivityForResult(intentPreview, MainConstant.REQUEST_CODE_MAIN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until selectPic has run at least once.
        if (mGlobalSetting != null) {
            //回收图片管理器
            mGlobalSetting.onDestroy();
        }
    }

    /**
     * The picker configuration kept from the last selectPic call so that onDestroy can release it.
     */
    GlobalSetting mGlobalSetting;

    /**
     * 选择图片
     *
     * @param mediaTotalSize
     */
    private void selectPic(int mediaTotalSize) {
        // Logs the count of items already in the list before the picker opens.
        LogUtils.i("maxTotal=" + mediaTotalSize);

        // 相机设置
        CameraSetting cameraSetting = new CameraSetting();
        // 设置保存照片的类型
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        // 相册设置
        AlbumSetting albumSetting = new AlbumSetting(false)
                // 设置可选类型
                .mimeTypeSet(MimeType.ofAll())
                // 是否需要显示数字
                .countable(true)
                // gif最大为320px，最大5MB
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                // 原图设置-整个全局生效
                .originalEnable(true)
                // 最大原图size,仅当originalEnable为true的时候才有效
                .maxOriginalSize(10);

        // 设置全局
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                // 支持的类型，所有类型
                .choose(MimeType.ofAll())
                // 设置相册
                .albumSetting(albumSetting)
                // 设置相机
                .cameraSetting(cameraSetting)
                .allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                // 使用那个图片加载器
                .imageEngine(new Glide4Engine())
                // 设置照片、视频、音频数量
                .maxSelectablePerMediaType(null, MainConstant.MAX_SELECT_PIC_NUM_circle, 0, 0, mediaTotalSize, 0, 0);

        // The selection comes back to onActivityResult under REQUEST_CODE_CHOOSE.
        mGlobalSetting.forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen returns the full list, so it replaces the current one instead of
        // adding to it.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // New picks are read only when "extra_result_apply" is false or absent.
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> resultsLocal = MultiMediaSetting.obtainLocalFileResult(data);
                    // 视频缺少宽、高、时长时，需要补充赋值
                    for (LocalFile item : resultsLocal) {
                        // 视频且宽度为0时进行处理
                        if (item.getWidth() == 0 && item.isVideo()) {
                            // Reads width, height and duration from the file itself, for videos
                            // whose reported width is 0.
                            MediaExtraInfo videoSize = MediaUtils.getVideoSize(getApplication(), item.getPath());
                            item.setWidth(videoSize.getWidth());
                            item.setHeight(videoSize.getHeight());
                            item.setDuration(videoSize.getDuration());
                        }
                    }
                    // Appends to the list, so repeated picks add up; for example, 1 existing path
                    // plus 2 picks gives 3 grid items.
                    for (LocalFile fileTemp : resultsLocal) {
                        mPicList.add(fileTemp.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                // Any exception in this branch, including a null data intent, is only printed, and
                // the list is left as it was.
                e.printStackTrace();
            }
        } else if (resultCode == MainConstant.CIRCLE_PICKER_VIDEO) {
            //视频选择回调
            videoList.clear();
            // This branch is chosen by the result code alone and reads only the first selected
            // item; the list is also passed back to the picker as its default selection.
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            //这里是文件路径
            videoFile = new File(media.path);
            // The video's frame, compressed, is the cover that uploadVideoImage sends as videoPic.
            new ImgCompressImage(mActivity).compressVideoCover(media.path, file -> videoImageFile = file);
            //文件路径转换为ImageView
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }

    }

    @OnClick({R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Asks for permissions just as onItemClick does, then calls modifyVideo.
            case R.id.id_iv_video_url: //获取， 修改视频
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(mActivity);
                    permissionDialog.setOnPermissionClickListener(() -> Permissions.with(mActivity).permission(NeedPermission.getNeedPermissions(mActivity)).request(new OnPermission() {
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
                                //跳转到系统设置权限页面
                                Permissions.gotoPermissionSettings(mActivity);
                            } else {
                                ToastUtil.showShort(mActivity, "获取权限失败");
                            }
                        }
                    })).show();
                }
                break;
            case R.id.id_btn_release: //发布
                // A second tap that NoDoubleClickUtils counts as a double click is ignored, so the
                // upload chain cannot start twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //获取用户填写输入的内容
                getInputContent();
                // Only non-empty text passes; images and video are optional.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                    // Must be set before the chain starts, because uploadPictures and mLoadData
                    // append to it.
                    thumbImgUrlS = new StringBuffer();
                    //  开始上传数据
                    uploadVideo();
                }
                break;
        }
    }

    /**
     * 获取，修改视频
     */
    private void modifyVideo() {
        // With a video already chosen, a bottom sheet offers delete (index 0) or replace (index
        // 1); without one, the picker opens at once.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clears all four video fields, so the next release sends no video or
                        // cover and shows the add image again.
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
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
        // Limits the picker to one file, no GIFs and no camera tile. Images are capped at 25 MB
        // and videos at 100 MB, and a Uri is returned on Android Q.
        ImagePicker.Builder builder = new ImagePicker.Builder()
                .maxNum(1)
                .setSelectGif(false)
                .maxImageSize(25 * 1024 * 1024)
                .maxVideoSize(100 * 1024 * 1024)
                .isReturnUri(AndroidQUtil.isAndroidQ())
                .selectMode(102)
                .defaultSelectList(videoList)
                .needCamera(false);//不显示拍摄
        // The result arrives in onActivityResult and is matched by the CIRCLE_PICKER_VIDEO result
        // code.
        builder.builder().start(this, 102, MainConstant.CIRCLE_PICKER_VIDEO);
    }


    /**
     * 开始上传视频
     */
    private void uploadVideo() {
        // First step of the chain; with no video, it goes straight on to the cover step.
        if (videoFile != null) {
            //  上传视频
            SavePhotoUtils.saveFile(videoFile, "/circle/video", bean -> {
                // On a failed upload nothing further is called. The chain stops here and the wait
                // dialog is dismissed.
                if (bean != null && 1 == bean.getCode()) {
                    // Keeps the first returned HTTPS URL as the video link for the form.
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "圈子发布失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 上传视频封面
     */
    private void uploadVideoImage() {
        // Second step; the cover is uploaded only when the compression callback has produced a
        // file.
        if (videoImageFile != null) {
            //  上传视频封面
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", bean -> {
                // A failed cover upload also ends the chain, and the dialog is dismissed.
                if (bean != null && 1 == bean.getCode()) {
                    // The first HTTPS URL becomes videoPic in the form.
                    videoPic = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "圈子发布失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Splits the list into URLs to reuse and local files to upload.
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String filePath : mPicList) {
                // 已是网络地址的图片直接拼接，不再上传
                if (filePath.indexOf("http") != -1) {
                    thumbImgUrlS.append(filePath + ",");
                    continue;
                }
                File file = new File(filePath);
                fileList.add(file);
            }
        }
        // fileList is a field, and this check reads it whether or not it was rebuilt above.
        if (fileList != null && fileList.size() > 0) {
            // 上传图片
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, bean -> {
                // The form is submitted only when the image upload succeeds.
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    // Joins the returned URLs with commas and no trailing comma; for example, u1
                    // and u2 give "u1,u2", added after any reused URLs.
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                    // The form is sent only after this callback, so "pic" already holds every
                    // image URL.
                    mLoadData();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "圈子发布失败");
                }
            });
        } else {
            mLoadData();
        }
    }

    /**
     * 发布圈子
     */
    private void mLoadData() {
        // Builds the form fields; the base parameters are added first, so any key put later
        // overrides a base value with the same name.
        HashMap<String, String> map = new HashMap<>();

        map.putAll(MapParamsUtils.getMap());
        map.put("categoryId", "1");
        //    * modelId (string, optional): 选择的模块id ,
        map.put("modelId", "1");
        //    * memberType (string, optional): 会员类型 ,
        map.put("memberType", "516");
        //    * payWay (string, optional): 支付方式 微信 ,
        map.put("payWay", "微信");
        //    * priceDisc (string, optional): 优惠价格 ,
        map.put("priceDisc", "88.8");
        //    * priceOrig (string, optional): 原价 ,
        map.put("priceOrig", "100");
        //    * times (string, optional): 可选次数 ,
        map.put("times", "10");
        //    * duration (string, optional): 可选时长
        map.put("duration", "3");
        //    * foreignId (string, optional): 关联商氟圈内容Id
        map.put("foreignId", "1");
        //    district (string, optional): 用户所在地区  ,
        map.put("district", (String) SPUtils.get(JGApplication.context, "district", ""));
        //    * pic (string, optional): 商氟圈缩略图 imga,imgb格式 ,
        if (thumbImgUrlS.length() > 0) {
            // "pic" is left out entirely when there are no images.
            map.put("pic", thumbImgUrlS.toString());
        }
        //    * title (string, optional): 商氟圈标题 ，
        map.put("title", content);
        //    * shareTitle (string, optional): 商氟圈分享标题 ,
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // Uses the share title from the loaded config when it exists, and otherwise the string
        // resource.
        if (configSystem != null) {
            map.put("shareTitle", configSystem.getData().getShareTitle());
        } else {
            map.put("shareTitle", getString(R.string.txt_shareTitle));
        }
        //    * shareContent (string, optional): 商氟圈分享内容 发布商氟圈内容简述
        map.put("shareContent", content);
        //    videoUrl (string, optional): 商氟视频链接地址  ,
        map.put("videoUrl", videoUrl);
        //    videoPic (string, optional): 商氟视频封面  ,
        map.put("videoPic", videoPic);
        //    userId (string, optional): 用户Id ,
        map.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        //    userName (string, optional): 用户名称 ,
        map.put("userName", (String) SPUtils.get(JGApplication.context, "name", ""));
        //    userPhone (string, optional): 用户电话
        map.put("userPhone", (String) SPUtils.get(JGApplication.context, "phone", ""));

        LogUtils.i(map.toString());

        // 判断网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        } else {
            PostFormBuilder params = OkHttpUtils.post();
            // The header is added only when a token exists.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                params.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            params.url(InterfaceUrl.getInterfaceUrl("/circle/add"))
                    .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLong(mActivity, "圈子发布失败");
                            radishDialog.dismiss();
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The dialog is dismissed before parsing, so any response code ends
                            // the wait.
                            radishDialog.dismiss();
                            LogUtils.i(response);
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                            // Codes other than "000" produce no message and keep the screen open.
                            if ("000".equals(baseBean.getCode())) {
                                // Data "32" shows a confirmation dialog and closes the screen once
                                // it is confirmed; any other data shows the server message and
                                // closes at once. Both post CircleRefreshBus(1, "").
                                if ("32".equals(baseBean.getData())) {
                                    GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                    dialog.setTitleTxt("发布成功");
                                    dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                    dialog.setCure(View.GONE);
                                    dialog.setYesTxt("确定");
                                    dialog.setOnSureButtonClickListener(dia -> {
                                        dia.dismiss();
                                        finish();
                                    });
                                    dialog.setOnCureButtonClickListener(Dialog::dismiss);
                                    dialog.show();

                                    EventBus.getDefault().post(new CircleRefreshBus(1, ""));
                                } else {
                                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                                    finish();
                                    EventBus.getDefault().post(new CircleRefreshBus(1, ""));
                                }

                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back icon is handled here; the video and release clicks go to
        // onViewClicked.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    private void getInputContent() {
        // Must run before mJudgeData, which checks this field and not the EditText.
        content = mContentEt.getText().toString();
    }

    /**
     * Returns true only for non-empty text; null or "" shows a toast.
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }
        return true;
    }
}
