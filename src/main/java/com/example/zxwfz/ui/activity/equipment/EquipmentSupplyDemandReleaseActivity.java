/*
 * Collects and publishes an equipment supply or demand listing: title, old/new degree, price,
 * status, manufacturer, contact, region, details, up to six images and one optional video. On
 * release the form is copied into fields, checked, and then sent through a chain of asynchronous
 * steps: local images are uploaded, then the video, then its cover, and finally a form post to
 * /equipmentSupply/add. Those steps pass results to each other through shared fields
 * (thumbImgUrlS, videoUrl, videoPic) that mLoadData reads at the end. Region names come from
 * AreaUntil callbacks, and a province must be chosen before a city, and a city before a district.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.ImagePickerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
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
import com.elvaza.framelibrary.utils.CheckFormatUtil;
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
import com.tellalin.arealibrary.until.AreaUntil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备供需 发布页面
 */
public class EquipmentSupplyDemandReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    /**
     * Wait dialog created when release passes validation; the upload and request callbacks dismiss
     * it when they stop the chain or finish it.
     */
    private RadishDialog radishDialog;
    private ImagePickerAdapter adapter;
    /**
     * Image paths shown by the adapter. It holds local file paths from the picker and http URLs,
     * and is replaced by the preview result. At release, each entry is sorted into upload or reuse
     * by whether it contains "http".
     */
    private ArrayList<String> mPicList = new ArrayList<>();//图片src
    /**
     * onItemClick treats this position as the add tile; every other position opens the preview at
     * that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Passed to forResult in selectPic and matched in onActivityResult to take new picks from the
     * album/camera picker.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    private AreaUntil areaUntil;
    /**
     * The three region names are first filled from the saved "district" preference, then replaced
     * by the AreaUntil callbacks, and joined into the district parameter in mLoadData.
     */
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    /**
     * Stays null until an entry of oldAndNewDegreeArray is picked in the dialog; mJudgeData blocks
     * release while it is empty.
     */
    private String oldAndNewDegree;
    /**
     * Holds "9" when the supply radio button is checked and "10" otherwise, set from the buttons
     * in getInputContent at each release.
     */
    String equipmentSupplyType;
    /**
     * Fixed in setTabLayoutView and sent unchanged with every post.
     */
    String memberType;
    /**
     * The fields from here to remark are a snapshot taken by getInputContent. mLoadData reads them
     * rather than the views, so edits made while uploads run are not sent.
     */
    private String title;
    private String totalPrice;
    private String equipmentStatus;
    private String manufacturer;
    private String userName;
    private String userPhone;
    private String remark;
    /**
     * Choices for the old/new dialog; the index of the tapped item selects the stored value.
     */
    private String[] oldAndNewDegreeArray = {"全新", "二手"};
    /**
     * Comma-separated image URLs built anew at each release. Reused remote URLs go first, each
     * followed by a comma, then uploaded URLs with commas only between them. With remote R and
     * uploads U1, U2 the text is "R,U1,U2"; with only R it is "R,".
     */
    private StringBuffer thumbImgUrlS;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_old_new)
    TextView mTvOldNew;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_et_equipment_status)
    EditText mEtEquipmentStatus;
    @BindView(R.id.id_et_manufacturer)
    EditText mEtManufacturer;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    /**
     * Local image files to upload, rebuilt from mPicList at release when that list has entries.
     */
    private List<File> fileList;
    /**
     * Picker settings from the latest selectPic call; each call replaces it, and onDestroy
     * releases it.
     */
    GlobalSetting mGlobalSetting;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_release;
    }

    @Override
    protected void initView() {
        // Set here so the size check at release has a list even before any images are chosen.
        fileList = new ArrayList<>();
        areaUntil = new AreaUntil(mActivity);//初始化地址
        setTabLayoutView();
        // Contact name and phone are prefilled from the "name" and "phone" preferences but stay
        // editable; the edited text is what gets sent.
        mEtContacts.setText((String) SPUtils.get(JGApplication.context, "name", ""));
        mEtContactNumber.setText((String) SPUtils.get(JGApplication.context, "phone", ""));
        setDistrict();
    }

    private void setDistrict() {
        // The preference is expected as province/city/county separated by "/". With fewer than
        // three parts, the first missing index throws and is caught, so only the leading names are
        // set and the rest keep their previous values.
        String[] split = ((String) SPUtils.get(JGApplication.context, "district", "")).split("/");
        try {
            mTvProvince.setText(split[0]);
            mProviceName = split[0];
            mCityName = split[1];
            mTvCity.setText(split[1]);
            mCountyName = split[2];
            mTvDistrict.setText(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTabLayoutView() {
        // Sets the fixed member type and a default supply type; getInputContent overwrites the
        // supply type from the radio buttons at release.
        memberType = "1116";
        equipmentSupplyType = "9";
    }

    @Override
    protected void initTitle() {
        // The left image uses this activity as its listener, so onClick closes the page.
        TitleBuilderView titleBuilderView = new TitleBuilderView(this);
        titleBuilderView
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布设备")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter gets the same list object and the six-image limit, so changes to mPicList
        // show after setImages is called.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Images are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, final int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    // The number of images already in the list is passed to selectPic as maxTotal.
                    selectPic(mPicList.size());
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(mActivity);
                    permissionDialog.setOnPermissionClickListener(() ->
                            Permissions.with(mActivity)
                                    .permission(NeedPermission.getNeedPermissions(mActivity))
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            // isAll is true only when every requested permission
                                            // was granted; a partial grant shows a toast and the
                                            // picker stays closed.
                                            if (isAll) {
                                                selectPic(mPicList.size());
                                            } else {
                                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            if (quick) {
                                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                                Permissions.gotoPermissionSettings(mActivity);
                                            } else {
                                                ToastUtil.showShort(mActivity, "获取权限失败");
                                            }
                                        }
                                    }));
                    permissionDialog.show();
                }
                break;
            default://图片预览
                // Any position other than the add tile is treated as an index into mPicList for
                // preview.
                viewPluImg(position);
                break;
        }
    }

    private void viewPluImg(int position) {
        // The preview gets the whole list and the tapped index. It returns the list, possibly
        // shortened, under REQUEST_CODE_MAIN with RESULT_CODE_VIEW_IMG, and that list replaces
        // mPicList.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mGlobalSetting is only set once the picker has been opened, so it can still be null
        // here.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    //单选，多选，录制视频   requestCode
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * REQUEST_CODE_VIDEO is the picker mode and request code in getVideo. The video result is
     * matched by the result code CIRCLE_PICKER_VIDEO, not by this value.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_VIDEO = 102;
    /**
     * Used both as the adapter limit and as the image limit given to the picker.
     */
    private int maxImgCount = 6;//允许选择图片最大数
    /**
     * Builds album and camera settings for all mime types, Glide loading and a save strategy with
     * the app's file provider authority, then starts the picker with REQUEST_CODE_CHOOSE.
     * maxImgCount and the caller's maxTotal are passed with the other limits set to 0 or null.
     */
    private void selectPic(int maxTotal) {
        LogUtils.i("maxTotal=" + maxTotal);
        // 选择图片，以及图片类型
        CameraSetting mCameraSetting = new CameraSetting();
        mCameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting mAlbum = new AlbumSetting(false)//是否显示拍照
                .mimeTypeSet(MimeType.ofAll())//相册显示的类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))//相册过滤大小
                .originalEnable(true)//是否选中原图
                .maxOriginalSize(10);//原图最大大小
        // Kept in a field so onDestroy can release the setting that launched the picker.
        mGlobalSetting = MultiMediaSetting.from(mActivity)//入口
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(mAlbum);
        mGlobalSetting.cameraSetting(mCameraSetting);
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, maxImgCount, 0, 0, maxTotal, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片点击事件
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            //返回照片是否选中删除的标记，对list进行更新
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(stringArrayListExtra);
            adapter.setImages(mPicList);//更新适配器
            //照片选择
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // Paths are added only when the "extra_result_apply" extra is false or absent.
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> select = MultiMediaSetting.obtainLocalFileResult(data);
                    // The first loop fills in video width, height and duration. Only then does the
                    // second loop copy the paths into the list.
                    for (LocalFile item : select) {
                        //如果视频是选中相册视频先进行处理视频大小
                        if (item.getWidth() == 0 && item.isVideo()) {
                            MediaExtraInfo extraInfo = MediaUtils.getVideoSize(getApplication(), item.getPath());
                            item.setWidth(extraInfo.getWidth());
                            item.setHeight(extraInfo.getHeight());
                            item.setDuration(extraInfo.getDuration());
                        }
                    }
                    for (LocalFile item : select) {
                        // New picks are appended, so they build on images already in the list
                        // instead of replacing them.
                        mPicList.add(item.getPath());//添加
                    }
                    adapter.setImages(mPicList);//更新适配器
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //视频选择
        } else if (resultCode == MainConstant.CIRCLE_PICKER_VIDEO) {
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            videoFile = new File(media.path);
            // The video's frame, compressed, is the cover that uploadVideoImage sends as videoPic.
            new ImgCompressImage(mActivity).compressVideoCover(media.path, file -> videoImageFile = file);
            // The chosen video's file is shown in the video slot as its thumbnail.
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }
    }

    @Override
    protected void initListener() {
        // Routes province, city and county picks from AreaUntil to the three On*ClickListener
        // methods below.
        areaUntil.setOnAreaClickListener(this);
    }


    /**
     * The latest video selection, handed back to the picker as its default selection on the next
     * call.
     */
    private ArrayList<Media> videoList = new ArrayList<>();
    /**
     * Non-null once a video is chosen; modifyVideo and uploadVideo branch on it.
     */
    private File videoFile;
    /**
     * Set later by the compression callback. If it is still null when release runs, no cover is
     * uploaded.
     */
    private File videoImageFile;

    @Override
    public void onClick(View v) {
        // In this class only the title bar back button is given this listener, so any click here
        // closes the page.
        finish();
    }

    private void getVideo() {
        // Opens the single-item video picker with GIFs off, a 25 MB image limit and a 100 MB video
        // limit, returning Uris on Android Q. The result code CIRCLE_PICKER_VIDEO is what
        // onActivityResult matches.
        new ImagePicker
                .Builder()
                .maxNum(1)
                .setSelectGif(false)
                .maxImageSize(25 * 1024 * 1024)
                .maxVideoSize(100 * 1024 * 1024)
                .isReturnUri(AndroidQUtil.isAndroidQ())
                .selectMode(REQUEST_CODE_VIDEO)
                .defaultSelectList(videoList)
                .needCamera(false)
                .builder()
                .start(this, REQUEST_CODE_VIDEO, MainConstant.CIRCLE_PICKER_VIDEO);
    }

    /**
     * 1.有视频，可删除视频或重新上传视频
     * 2：没有视频，添加视频
     */
    private void modifyVideo() {
        // With a video already chosen, a bottom list offers delete or replace; with none, the
        // picker opens directly.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");

            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        //删除视频
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        //重新选择视频
                        getVideo();
                        break;
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_old_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:{
                // Repeated taps within the double-click window are ignored, so one release starts
                // at most one chain.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Fields are copied before validation, because mJudgeData reads the copies and not
                // the views.
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity,"发布设备供求");
                    // A new buffer at each release keeps URLs from an earlier attempt out of this
                    // post.
                    thumbImgUrlS = new StringBuffer();
                    if (mPicList != null && mPicList.size() > 0) {
                        fileList = new ArrayList<>();
                        for (String fileUrl : mPicList) {
                            // Any path containing "http" anywhere counts as already uploaded and
                            // is reused as is; all others are treated as local files to upload.
                            if (fileUrl.indexOf("http") == -1) {
                                fileList.add(new File(fileUrl));
                            } else {
                                thumbImgUrlS.append(fileUrl).append(",");
                            }
                        }
                    }
                    // Local files are uploaded first and their URLs added to thumbImgUrlS; with
                    // none, the chain goes straight to the video step.
                    if (fileList != null && fileList.size() > 0) {
                        SavePhotoUtils.savePhotoMore(mActivity,"/supply/equipment/chart",fileList, new SavePhotoUtils.SavePhotoListCallBack() {
                            @Override
                            public void CallBack(SavePhotoBean bean) {
                                if (1 == bean.getCode()) {
                                    SavePhotoBean.UrlBean urlData = bean.getUrl();
                                    // The last returned URL gets no trailing comma. For uploads
                                    // U1, U2 after remote R, the buffer goes "R," then "R,U1,"
                                    // then "R,U1,U2".
                                    for (int i = 0; i < urlData.getHttps().size(); i++) {
                                        if (urlData.getHttps().size() - 1 == i) {
                                            thumbImgUrlS.append(urlData.getHttps().get(i));
                                        } else {
                                            thumbImgUrlS.append(urlData.getHttps().get(i) + ",");
                                        }
                                    }
                                } else {
                                    // A code other than 1 shows that code, closes the wait dialog
                                    // and stops the chain, so no post is made.
                                    ToastUtil.showLong(EquipmentSupplyDemandReleaseActivity.this, bean.getCode());
                                    radishDialog.dismiss();
                                    return;
                                }
                                // This runs only when the image upload returned code 1. If the
                                // upload fails, the code is shown and nothing is posted.
                                uploadVideo();
                            }
                        });
                    } else {
                        uploadVideo();
                    }
                }
            }
            break;
            case R.id.id_iv_video_url:
                //编辑视频
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(mActivity);
                    permissionDialog.setOnPermissionClickListener(() ->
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
                                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                                Permissions.gotoPermissionSettings(mActivity);
                                            } else {
                                                ToastUtil.showShort(mActivity, "获取权限失败");
                                            }
                                        }
                                    }));
                    permissionDialog.show();
                }
                break;
            case R.id.id_tv_province:
                // Opens the province list; the pick arrives in OnProvinceClickListener.
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // A city list needs a province. An empty name or the "请选择" placeholder counts as
                // not chosen.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district:
                // A district list needs a city, checked the same way as the province above.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_tv_old_new:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("新旧程度");
                // -1 leaves no item checked at first; which is the tapped index into
                // oldAndNewDegreeArray.
                builder.setSingleChoiceItems(oldAndNewDegreeArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        oldAndNewDegree = oldAndNewDegreeArray[which];
                        mTvOldNew.setText(oldAndNewDegree);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    private void getInputContent() {
        // All inputs except the details text are trimmed; remark is kept exactly as typed.
        title = mEtTitle.getText().toString().trim();
        totalPrice = mEtPrice.getText().toString().trim();
        equipmentStatus = mEtEquipmentStatus.getText().toString().trim();
        manufacturer = mEtManufacturer.getText().toString().trim();
        userName = mEtContacts.getText().toString().trim();
        userPhone = mEtContactNumber.getText().toString().trim();
        remark = mEtSupplyDemandDetails.getText().toString();
        // The radio buttons decide the type here at release, overriding the default from
        // setTabLayoutView.
        if (mRbSupply.isChecked()) {//供应
            equipmentSupplyType = "9";
        } else {//需求
            equipmentSupplyType = "10";
        }

    }

    /**
     * Checks run in order, and the first failure shows its message and returns false. Price,
     * equipment status and details are not checked; an empty price is later sent as "电议".
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        if (StringUtils.isEmpty(oldAndNewDegree)) {
            ToastUtil.showShort(mActivity, "请输入新旧程度！");
            return false;
        }
        if (StringUtils.isEmpty(manufacturer)) {
            ToastUtil.showShort(mActivity, "请输入生产厂家！");
            return false;
        }
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.showShort(mActivity, "请输入联系人！");
            return false;
        }
        if (!CheckFormatUtil.isPhoneNumberValid(userPhone)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return false;
        }
        if (TextUtils.isEmpty(userPhone) || "".equals(userPhone)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            return false;
        }
        return true;
    }

    /**
     * Set by the upload callbacks and cleared by video deletion; both are always sent, empty or
     * not.
     */
    String videoUrl = "";
    String videoPic = "";

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // With a video, its upload must succeed before the cover step; without one, the chain
        // moves straight to the cover step.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/equipment/video/",new SavePhotoUtils.SavePhotoCallBack() {
                @Override
                public void CallBack(SavePhotoBean bean) {
                    // A null result closes the wait dialog with no message; a code other than 1
                    // shows that code first. Either way nothing is posted.
                    if (bean != null) {
                        if (1 == bean.getCode()) {
                            // Only the first returned https URL is kept.
                            videoUrl = bean.getUrl().getHttps().get(0);
                            uploadVideoImage();
                        } else {
                            ToastUtil.showLong(EquipmentSupplyDemandReleaseActivity.this, bean.getCode());
                            radishDialog.dismiss();
                        }
                    } else {
                        radishDialog.dismiss();
                    }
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
        // The post is made only when the cover upload returns code 1.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/equipment/chart",new SavePhotoUtils.SavePhotoCallBack() {
                @Override
                public void CallBack(SavePhotoBean bean) {
                    if (bean != null && 1 == bean.getCode()) {
                        videoPic = bean.getUrl().getHttps().get(0);
                        mLoadData();
                    }
                }
            });
        } else {
            mLoadData();
        }
    }

    /**
     * Builds the form from the snapshot fields and the upload results, then posts it if the
     * network is available.
     */
    private void mLoadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("modelId", "1");
        params.put("memberType", memberType);
        // pic is left out when no images were chosen.
        if (thumbImgUrlS.length() > 0) {//图片
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("equipmentSupplyType", equipmentSupplyType);//供求类型
        // The title fills both shareTitle and title; remark likewise fills shareContent and
        // remark.
        params.put("shareTitle", title);
        params.put("title", title);
        // An empty price is sent as "电议" instead of a number.
        if (StringUtils.isEmpty(totalPrice)) {
            params.put("totalPrice", "电议");//总价
        } else {
            params.put("totalPrice", totalPrice);
        }
        params.put("shareContent", remark);
        // The user id comes from the "userId" preference, not from the form.
        params.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        // Contact name and phone are read from the edited fields collected in getInputContent.
        params.put("userName", userName);
        params.put("userPhone", userPhone);
        // district comes from the province, city and county picked on screen.
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        params.put("remark", remark);
        params.put("equipmentStatus", equipmentStatus);  //设备状态
        params.put("manufacturer", manufacturer);   //厂家
        params.put("oldAndNewDegree", oldAndNewDegree); //新旧程度
        params.put("videoUrl", videoUrl); //视频
        params.put("videoPic", videoPic); //视频封面

        LogUtils.i(params.toString());
        // With no network the request is not sent. The wait dialog opened at release is
        // dismissed on this path.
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
        // The Authorization header is added only when a non-empty token is present.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }//添加登陆验证 token
        // The endpoint path is resolved through InterfaceUrl and the params are sent as form
        // fields.
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/add"))
                .params(params)//参数
                .build()//创建
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a toast, closes the wait dialog and keeps the
                        // page open so the user can try again.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait dialog closes before the body is parsed, whatever the result.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success; other codes leave the page open with
                        // no message.
                        if ("000".equals(baseBean.getCode())) {
                            // When the data is "32", a dialog asks the user to wait for review and
                            // closes the page on confirm; otherwise the server message is shown
                            // and the page closes at once.
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                generalDialog.setTitleTxt("发布成功");
                                generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                generalDialog.setCure(View.GONE);
                                generalDialog.setYesTxt("确定");
                                generalDialog.setOnSureButtonClickListener((dialog) -> {
                                    dialog.dismiss();
                                    finish();
                                });
                                generalDialog.setOnCureButtonClickListener((dialog -> {
                                    dialog.dismiss();
                                }));
                                generalDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                            // Posted in both success branches, so screens listening for
                            // SupplyRefreshBus can reload their lists.
                            EventBus.getDefault().post(new SupplyRefreshBus());
                        }
                    }
                });

    }

    @Override
    public void OnProvinceClickListener(String proviceName, String provinceId) {
        // A new province clears the city and district, because they belong to the old one. The
        // name is stored trimmed for later lookups but shown as received.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(proviceName);
        mProviceName = proviceName.trim();
    }

    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        // A new city clears the district for the same reason.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = cityName.trim();
        mTvCity.setText(cityName);
    }

    @Override
    public void OnCountyClickListener(String countyName, String countyId) {
        // The trimmed county name goes into the district parameter at post time.
        mCountyName = countyName.trim();
        mTvDistrict.setText(countyName);
    }
}
