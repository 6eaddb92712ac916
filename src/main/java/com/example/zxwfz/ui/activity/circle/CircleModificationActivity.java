/*
 * Edits an existing circle post: the serialized CircleDetailsBean from the launching intent fills
 * the text box, the video thumbnail and the picture grid. Pictures come from a media picker or the
 * large-image preview, and video comes from a separate picker. All three results arrive in
 * onActivityResult, which updates mPicList, videoFile and videoImageFile. On release the chain
 * uploadVideo → uploadVideoImage → uploadPictures → mLoadData runs, and each step calls the next
 * only on success. The steps share the radishDialog wait dialog and the videoUrl, videoPic and
 * thumbImgUrlS fields. circleDetailsBean must be read in initView before setCircleView and
 * initListener use it.
 */
package com.example.zxwfz.ui.activity.circle;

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
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.entity.mine.SavePhotoBean;
import com.example.zxwfz.ui.activity.other.PlusImageActivity;
import com.example.zxwfz.utlis.ImgCompressImage;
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
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.NeedPermission;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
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

/**
 * Acts as its own click listener for the title bar and as the picture grid's item listener, so
 * onClick and onItemClick are the entry points for those views.
 */
public class CircleModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    ArrayList<String> originalPicture = new ArrayList<>();
    ArrayList<String> deletePicture = new ArrayList<>();
    /**
     * Position value that onItemClick treats as the grid's add cell; any other position opens the
     * preview of an existing picture.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    public static final int REQUEST_CODE_SELECT = 100;

    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    private CircleDetailsBean circleDetailsBean;
    private static final int UPDATE_TIME = 5000;
    private RadishDialog radishDialog;
    /**
     * videoUrl and videoPic start from the post being edited. They are replaced by upload results,
     * set to "" when the video is deleted, and sent as they are to the update request.
     */
    String videoUrl = "";
    String videoPic = "";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter as its picture limit.
     */
    private int maxImgCount = 2; //允许选择图片最大数
    private ImagePickerAdapter adapter;
    private String content;
    private String longitude = "";
    private String latitude = "";
    /**
     * Collects the comma-joined picture URLs for the "pic" parameter; uploadPictures empties it at
     * the start of each release.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    /**
     * Local picture files waiting for upload; rebuilt from mPicList in uploadPictures.
     */
    private ArrayList<File> fileList;


    /**
     * Picture entries shown in the grid, mixing remote URLs from the post and local paths from the
     * picker; uploadPictures tells them apart by whether "http" occurs in the string.
     */
    private ArrayList<String> mPicList = new ArrayList<>();


    /**
     * Set only when a new video is picked, so null means the existing videoUrl and videoPic are
     * kept without re-upload.
     */
    private File videoFile;
    private File videoImageFile;
    /**
     * Last video picker selection; getVideo passes it back so the picker opens with it
     * preselected.
     */
    private ArrayList<Media> videoList = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_modification;
    }

    @Override
    protected void initView() {

        // The launching intent must carry a CircleDetailsBean under "circleDetailsBean";
        // setCircleView, initListener and mLoadData all read its data.
        circleDetailsBean = (CircleDetailsBean) getIntent().getSerializableExtra("circleDetailsBean");


        setCircleView();
    }


    /**
     * Splits the stored picture string on commas and skips empty pieces, e.g. "a,,b" gives entries
     * a and b in mPicList.
     */
    private void setCircleView() {
        mContentEt.setText(circleDetailsBean.getData().getTitle());
        String pic = circleDetailsBean.getData().getPic();
        videoUrl = circleDetailsBean.getData().getVideoUrl();
        videoPic = circleDetailsBean.getData().getVideoPic();

        if (StringUtils.isNotEmpty(videoUrl)) {
            // Only the thumbnail is loaded here; videoFile stays null, so an unchanged video is
            // not uploaded again on release.
            ImageLoaderManager.loadImage(mActivity, circleDetailsBean.getData().getVideoUrl(), mIvVideoUrl);
        }
        //图片
        if (StringUtils.isNotEmpty(pic)) {
            String[] pic1 = pic.split(",");
            try {
                for (String s : pic1) {
                    if (StringUtils.isNotEmpty(s)) {
                        mPicList.add(s);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).
                setLeftImageRes(R.mipmap.icon_back).
                setMiddleTitleText("圈子发布").
                setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Shows the pictures in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            //打开选择,本次允许选择的数量
            if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                // Passes the number of pictures already in the grid as selectPic's maxTotal.
                selectPic( mPicList.size());
            } else {
                // Without the permissions, an explanation dialog comes first. The system request
                // follows; granting all opens the picker, a quick denial opens the app's settings,
                // and any other denial only shows a toast.
                new PermissionDialog(mActivity).
                        setOnPermissionClickListener(() -> {
                            Permissions.with(mActivity).
                                    permission(NeedPermission.getNeedPermissions(mActivity)).
                                    request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> isGranted, boolean isAll) {
                                            if (isAll) {
                                                //打开选择,本次允许选择的数量
                                                selectPic( mPicList.size());
                                            } else {
                                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            if (quick) {
                                                Permissions.gotoPermissionSettings(mActivity);
                                            } else {
                                                ToastUtil.showShort(mActivity, "获取权限失败");
                                            }
                                        }
                                    });
                        }).show();
            }
        } else {
            viewPluImg(position);
        }
    }


    /**
     * 大图预览
     *
     * @param position 图片管理器被点击的位置
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Kept in a field so onDestroy can release the picker setup.
     */
    GlobalSetting mGlobalSetting;

    /**
     * 图片选择
     *
     * @param maxTotal 允许选择图片最大数
     */
    private void selectPic( int maxTotal) {
        LogUtils.i("maxTotal=" + maxTotal);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);

        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);


        mGlobalSetting
                // 全局保存策略
                .allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                // 配置图片引擎
                .imageEngine(new Glide4Engine())
                // 配置媒体类型可选数量
                .maxSelectablePerMediaType(null, MainConstant.MAX_SELECT_PIC_NUM_circle, 0, 0, maxTotal, 0, 0)
                // 跳转
                .forResult(REQUEST_CODE_CHOOSE);
    }


    protected static final int REQUEST_CODE_CHOOSE = 236;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从大图预览界面传递过来的预览图片列表
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> img_list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(img_list);
            adapter.setImages(mPicList);
        }
        // 获取已经选择的图片路径
        else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                boolean isApply = data.getBooleanExtra("extra_result_apply", false);
                if (!isApply) {
                    // Local
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    // 扩展信息处理,视频拿到宽高时长等。
                    for (LocalFile localFile : localFiles) {
                        // Videos that arrive with width 0 get their width, height and duration
                        // read from the file.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    for (LocalFile s : localFiles) {
                        mPicList.add(s.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else if (resultCode==MainConstant.CIRCLE_PICKER_VIDEO){
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            videoFile = new File(media.path);
            // The video's frame, compressed, is the cover that uploadVideoImage sends as videoPic.
            new ImgCompressImage(mActivity).compressVideoCover(media.path, file -> videoImageFile = file);
            ImageLoaderManager.loadImage(mActivity,videoFile,mIvVideoUrl);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mGlobalSetting is set only after selectPic has run, hence the null check.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    @Override
    protected void initListener() {
        // onTextChanged computes 500 minus the current length and afterTextChanged shows it, e.g.
        // 12 characters give 488. beforeTextChanged shows the value left by the previous change.
        mContentEt.addTextChangedListener(new TextWatcher() {
            int MAX_LENGTH = 500;
            int Rest_Length = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入：" + "<font color=\"red\">" + Rest_Length + "</font>" + "字"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入：" + "<font color=\"red\">" + Rest_Length + "</font>" + "字"));
            }
        });
        // setText after the watcher is attached fires it, so the counter shows the remaining count
        // for the loaded title at once.
        mContentEt.setText(circleDetailsBean.getData().getTitle());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    private void getVideo() {
        ImagePicker.Builder builder = new ImagePicker.Builder()
                .maxNum(1)
                .setSelectGif(false)
                .maxImageSize(25 * 1024 * 1024)
                .maxVideoSize(100 * 1024 * 1024)
                .isReturnUri(AndroidQUtil.isAndroidQ())
                .selectMode(102)
                .defaultSelectList(videoList)
                .needCamera(false);
        // onActivityResult recognizes this picker's result by resultCode CIRCLE_PICKER_VIDEO.
        builder.builder().start(this, 102, MainConstant.CIRCLE_PICKER_VIDEO);

    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // A second tap within the utility's interval is ignored, which keeps one release
                // chain running at a time.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // content must be read before mJudgeData, which checks it, and mLoadData, which
                // sends it as "title".
                getInputContent();
                // The wait dialog opened here is dismissed in the network callbacks in mLoadData,
                // or when the video or picture upload fails.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                    uploadVideo();
                }
                break;
            case R.id.id_iv_video_url:
                //先查看是否有权限
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    //去修改视频
                    modifyVideo();
                } else {
                    new PermissionDialog(mActivity).
                            setOnPermissionClickListener(() -> {
                                Permissions.with(mActivity).
                                        permission(NeedPermission.getNeedPermissions(mActivity)).
                                        request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> isGranted, boolean isAll) {
                                                if (isAll) {
                                                    //去修改视频
                                                    modifyVideo();
                                                } else {
                                                    ToastUtil.showShort(mActivity, "部分权限获取失败");
                                                }
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                if (quick) {
                                                    Permissions.gotoPermissionSettings(mActivity);
                                                } else {
                                                    ToastUtil.showShort(mActivity, "获取权限失败");
                                                }
                                            }
                                        });
                            }).show();
                }

                break;
        }
    }

    /**
     * 修改视频
     */
    private void modifyVideo() {
        if (videoFile != null) {
            //删除、上传
            ArrayList<String> dialogStringList = new ArrayList<>();
            dialogStringList.add("删除视频");
            dialogStringList.add("上传视频");
            //自定义dialog
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(dialogStringList);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clears both files and both URLs, so the update sends empty video fields.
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
     * 上传视频
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/circle/video", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "视频上传失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 上传视频图片
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "视频上传失败");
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
        // 重新发布时清空上次拼接的图片地址
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String s : mPicList) {
                if (s.indexOf("http") == -1) {
                    fileList.add(new File(s));
                } else {
                    thumbImgUrlS.append(s).append(",");
                }
            }
        }
        // The batch upload runs only when there are local files; otherwise the update is sent with
        // the remote URLs alone.
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity,
                    "/supply/chart", fileList, bean -> {
                        // The update is sent only when the picture upload succeeds.
                        if (bean != null && 1 == bean.getCode()) {
                            SavePhotoBean.UrlBean urlBean = bean.getUrl();
                            for (int i = 0; i < urlBean.getHttps().size(); i++) {
                                if (urlBean.getHttps().size() - 1 != i) {
                                    thumbImgUrlS.append(urlBean.getHttps().get(i)).append(",");
                                } else {
                                    thumbImgUrlS.append(urlBean.getHttps().get(i));
                                }
                            }
                            mLoadData();
                        } else {
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "图片上传失败");
                        }
                    });
        } else {
            mLoadData();
        }
    }


    /**
     * 访问网络
     */
    private void mLoadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleDetailsBean.getData().getId());
        params.put("district", circleDetailsBean.getData().getDistrict());
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("shareContent", circleDetailsBean.getData().getShareContent());
        params.put("shareTitle", circleDetailsBean.getData().getShareTitle());
        params.put("title", content);
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        params.put("userId", circleDetailsBean.getData().getUserId());
        params.put("userName", circleDetailsBean.getData().getUserName());
        params.put("userPhone", circleDetailsBean.getData().getUserPhone());
        LogUtils.i(params.toString());
        // With no network the wait dialog is dismissed before this path returns.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            radishDialog.dismiss();
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/circle/update"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "圈子修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success: it finishes the screen, posts
                        // CircleRefreshBus with the post id for listeners, and deletes each entry
                        // in deletePicture. Any other code only closes the dialog.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleDetailsBean.getData().getId()));
                            if (deletePicture.size() > 0) {
                                for (String s : deletePicture) {
                                    SavePhotoUtils.delectPhoto(s);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取输入填写内容
     */
    private void getInputContent() {
        content = mContentEt.getText().toString();
    }

    /**
     * 判断内容
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }

        return true;
    }


}
