/*
 * Collects a supply or demand listing (title, classification, quantity and unit, details, contact,
 * region, images and one optional video) and posts it to "/supply/add". Setup fills in the contact
 * and region from SPUtils and fetches the unit choices in the background. Pickers for images,
 * video, region, classification and unit each write into fields that the final form reads.
 * Pressing release reads the inputs, validates them, opens a wait dialog and runs a fixed chain:
 * uploadVideo, then uploadVideoImage, then uploadPictures, then mLoadData, each step started from
 * the previous step's upload callback. Along the way the chain fills videoUrl, videoPic and the
 * thumbImgUrlS buffer, and a successful post broadcasts a SupplyRefreshBus event.
 */
package com.example.zxwfz.ui.activity.supply;

import android.app.AlertDialog;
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
import com.example.zxwfz.view.dialog.SupplyDemandClassDialog;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own title-bar back listener, image-grid item listener and area-picker listener, so
 * those callbacks all arrive in the methods of this activity.
 */
public class SupplyDemandReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mNumUnitTv;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    /**
     * These region names feed the "district" form field. They are trimmed when the area picker
     * sets them, and a change at a higher level clears the levels below it.
     */
    private String mCityName, mProviceName, mCountyName;
    /**
     * Set only by setTabLayoutView and sent unchanged as the memberType form field.
     */
    String memberType;//会员类型
    private ImagePickerAdapter adapter;
    /**
     * Position value that onItemClick treats as the grid's add tile rather than an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request code handed to the video picker. onActivityResult recognises the returned video by
     * the resultCode CIRCLE_PICKER_VIDEO, not by this value.
     */
    public static final int REQUEST_CODE_VIDEO = 102;
    private AreaUntil areaUntil;
    private RadishDialog radishDialog;
    /**
     * Both values are set together by the classification dialog. mJudgeData blanks the id when the
     * text is "全部", so that choice posts an empty categoryId.
     */
    private String   mClassifyId,mClassifyStr;//分类   
    /**
     * getInputContent sets this to "2" when the supply radio is checked and to "4" in every other
     * case.
     */
    String supplyType = "";//供求类型（供应:2,求购:4）
    private String remark;//供求详情
    private String title;//标题
    private String count;//存储量
    /**
     * Options for the unit dialog. The array starts with a single entry and is replaced by the
     * comma-split server list when getUnit succeeds.
     */
    private String[] numUnit = {"吨"};
    /**
     * setDistrict sets the default unit, and the unit dialog overwrites it.
     */
    private String mNumUnit = "";//存储量单位
    private String userName;//联系人
    private String userPhone;//联系人电话
    /**
     * Both start empty, so the form posts empty strings when no video is attached. Deleting the
     * video in modifyVideo empties them again.
     */
    String videoUrl = ""; // 视频url
    String videoPic = "";// 视频封面图片url
    private List<File> fileList;
    /**
     * Stays null until the compression callback in onActivityResult delivers the cover. If release
     * runs before then, uploadVideoImage skips the cover upload.
     */
    private File       videoImageFile;
    /**
     * Collects comma-separated image URLs for the "pic" field. Each release press creates a new
     * buffer, so URLs from a failed attempt are not sent twice.
     */
    private StringBuffer thumbImgUrlS;//图片
    
    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_release;
    }

    @Override
    protected void initView() {
        // Starts empty so uploadPictures has a list to check even when no image has been picked.
        fileList = new ArrayList<File>();
        areaUntil = new AreaUntil(mActivity);
        // Registering this activity routes the province, city and county picks to the
        // On*ClickListener methods at the end of the class.
        areaUntil.setOnAreaClickListener(this);
        setTabLayoutView();
        // Contact name and phone default to the values stored under "name" and "phone", and to
        // empty text when those keys are absent.
        mEtContacts.setText((String) SPUtils.get(JGApplication.context, "name", ""));
        mEtContactNumber.setText((String) SPUtils.get(JGApplication.context, "phone", ""));
        // setDistrict runs after the views are bound because it writes into the region and unit
        // TextViews.
        setDistrict();
        getUnit();
    }

    /**
     * Loads the unit choices asynchronously, so the unit dialog shows the default single entry
     * until the response arrives. A failure is ignored and the default remains. With a "000" code
     * the data string is split on commas; for example "A,B" becomes two choices.
     */
    private void getUnit() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("module", "6");
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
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
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            numUnit = data.split(",");
                        }
                    }
                });
    }

    /**
     * Reads the saved "district" string in "province/city/district" form, the same shape mLoadData
     * posts, and fills the three levels in order. A shorter value throws at the first missing
     * index, and the catch leaves the rest unset. For example "P/C" fills province and city but
     * leaves the district empty. An empty stored value splits to [""], so only the province is
     * set, to "".
     */
    private void setDistrict() {
        String district = (String) SPUtils.get(JGApplication.context, "district", "");
        String[] arr = district.split("/");
        try {
            mTvProvince.setText(arr[0]);
            mProviceName = arr[0];
            mTvCity.setText(arr[1]);
            mCityName = arr[1];
            mTvDistrict.setText(arr[2]);
            mCountyName = arr[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The unit reset runs after the try, so it happens even when the region string was
        // incomplete.
        mNumUnit = "吨";
        mNumUnitTv.setText("吨");
    }

    /**
     * 设置会员类型
     */
    private void setTabLayoutView() {
        memberType = "616";
    }

    @Override
    protected void initTitle() {
        // The back arrow reports to this activity's onClick, which finishes it.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布供求")
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The adapter is given the same mPicList object that the pickers and the preview result
        // change. Each change is followed by adapter.setImages. maxImgCount (6) caps the grid.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Lays the image grid out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile opens the picker and any other position opens the full-size preview at that
        // index.
        if (position == IMAGE_ITEM_ADD) {
            //打开选择
            if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                // The current image count is passed to selectPic as its maxTotal argument.
                selectPic(mPicList.size());
            } else {
                // Without the permissions, a prompt runs the request first. The picker opens only
                // when every permission is granted. A partial grant shows a toast, and a denial
                // with quick set opens the app's settings screen instead of showing a toast.
                new PermissionDialog(mActivity)
                        .setOnPermissionClickListener(() -> {
                            Permissions.with(mActivity)
                                    .permission(NeedPermission.getNeedPermissions(mActivity))
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            if (isAll) {
                                                selectPic(mPicList.size());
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
     * 查看大图
     */
    private void viewPluImg(int position) {
        Intent intentPlus = new Intent(mActivity, PlusImageActivity.class);
        intentPlus.putStringArrayListExtra("img_list", mPicList);
        intentPlus.putExtra("position", position);
        startActivityForResult(intentPlus, MainConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Kept as a field so onDestroy can release it. It is null until selectPic runs for the first
     * time.
     */
    GlobalSetting mGlobalSetting;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mGlobalSetting) {
            mGlobalSetting.onDestroy();
        }
    }

    //已选择的照片
    private ArrayList<String> mPicList = new ArrayList<>();
    //已选择的视频
    private ArrayList<Media> videoList = new ArrayList<>();
    private int maxImgCount = 6;

    /**
     * Both the album and the camera accept MimeType.ofAll(), so picked videos also land in
     * mPicList. That is why onActivityResult measures entries that are videos.
     */
    private void selectPic(int maxTotal) {
        LogUtils.i("maxTotal=" + maxTotal);
        // 多选图片情况
        final CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        final AlbumSetting albumSetting = new AlbumSetting(false)
                // 设置选择的类型
                .mimeTypeSet(MimeType.ofAll())
                // 显示选择的序号
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                // 图片选择时显示原图
                .originalEnable(true)
                // 最大原图文件大小
                .maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll())
                .albumSetting(albumSetting);

        // The selection returns to onActivityResult under REQUEST_CODE_CHOOSE, and the photo/video
        // save strategy is set before launching.
        mGlobalSetting
                .cameraSetting(cameraSetting)
                .allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, MainConstant.MAX_SELECT_PIC_NUM6, 0, 0, maxTotal, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);// 加载相册；
    }

    protected static final int REQUEST_CODE_CHOOSE = 236;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned preview list replaces the current selection completely rather than being
        // merged into it.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            //大图页面返回的图片list
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);

            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // 回调
            try {
                // extra_result_apply 是否需要回调
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    // 回调的选择的媒体列表
                    List<LocalFile> select = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile file : select) {
                        // Videos reported with zero width get their width, height and duration
                        // from MediaUtils before their paths are collected.
                        if (file.getWidth() == 0 && file.isVideo()) {
                            MediaExtraInfo videoSize = MediaUtils.getVideoSize(getApplication(), file.getPath());
                            file.setWidth(videoSize.getWidth());
                            file.setHeight(videoSize.getHeight());
                            file.setDuration(videoSize.getDuration());
                        }
                    }
                    // Paths are appended after the existing entries, so repeated picks add to the
                    // grid rather than replacing it.
                    for (LocalFile file : select) {
                        mPicList.add(file.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == MainConstant.CIRCLE_PICKER_VIDEO) {
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            // A non-null videoFile is what makes uploadVideo upload a video and makes modifyVideo
            // offer the delete/replace menu.
            videoFile = new File(media.path);
            // The video's frame, compressed, is the cover that uploadVideoImage sends as videoPic.
            new ImgCompressImage(mActivity).compressVideoCover(media.path, file -> videoImageFile = file);
            // Shows the chosen video in the thumbnail ImageView that also opens modifyVideo.
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back listener is wired to this method, so any click here closes the
        // screen.
        finish();
    }

    /**
     * Opens the single-item video picker without GIFs or the camera. The limits are 26214400 bytes
     * (25 × 1024 × 1024) for images and 104,857,600 bytes for videos. It returns URIs on Android
     * Q, and the last selection is preselected.
     */
    private void getVideo() {
        ImagePicker.Builder builder = new ImagePicker.Builder();
        builder.maxNum(1).setSelectGif(false).maxImageSize(26214400)//25M
                .maxVideoSize(100 * 1024 * 1024)//100M
                .isReturnUri(AndroidQUtil.isAndroidQ())
                .selectMode(102)
                .defaultSelectList(videoList)
                .needCamera(false).builder()
                .start(this, REQUEST_CODE_VIDEO, MainConstant.CIRCLE_PICKER_VIDEO);
    }

    private void modifyVideo() {
        // With a video already chosen, a bottom list offers delete (position 0) or replace
        // (position 1). Otherwise the picker opens directly.
        if (videoFile != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("删除视频");
            arrayList.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(arrayList);
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Deleting clears the file, the cover and both URLs and restores the add
                        // drawable. The next tap then goes straight to the picker, and the form
                        // posts no video.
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
            dialog.show();
        } else {
            getVideo();
        }
    }

    private File videoFile;

    @OnClick({R.id.id_btn_release, R.id.id_tv_city, R.id.id_tv_classification, R.id.id_tv_district, R.id.id_tv_province, R.id.id_tv_release_number_unit, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Ignores a rapid second tap so the upload chain is not started twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Inputs are read before the buffer reset and validation, so mJudgeData checks the
                // text as it is at press time.
                getInputContent();
                thumbImgUrlS = new StringBuffer();
                if (mJudgeData()) {//先判断是否为空，然后再进行后续操作
                    // The wait dialog opened here is dismissed at whichever step ends the chain.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供求");
                    uploadVideo();
                }
                break;
            case R.id.id_tv_city:
                // Loading the city list needs a province name. An empty name or the "请选择"
                // placeholder shows a toast instead.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_classification:
                final SupplyDemandClassDialog dialog = new SupplyDemandClassDialog(mActivity);
                // The dialog returns the classification id and its display text, which mJudgeData
                // later checks together.
                dialog.setOfferClassDialogClickListener((id, classInfo) -> {
                    mClassifyId=id;
                    mClassifyStr=classInfo;
                    mTvClassification.setText(classInfo);
                });
                dialog.show();
                break;
            case R.id.id_tv_district:
                // Loading the district list needs both a province and a city, so the city is
                // checked here in the same way.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_iv_video_url:
                // The video thumbnail goes through the same permission prompt as the image add
                // tile and then calls modifyVideo.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(() -> {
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
                                                    Permissions.gotoPermissionSettings(mActivity);
                                                } else {
                                                    ToastUtil.showShort(mActivity, "获取权限失败");
                                                }
                                            }
                                        });
                            }).show();
                }
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                // No item is preselected (-1). numUnit is read when the dialog opens, so the
                // server list is used once getUnit has replaced the default. Picking an item sets
                // both the field and its label.
                builder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mNumUnitTv.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    //获取供求详情，标题
    private void getInputContent() {
        // The text is taken as typed, without trimming, so input made only of spaces passes the
        // emptiness checks.
        remark = mEtSupplyDemandDetails.getText().toString();
        title = mEtTitle.getText().toString();
        count = mEtNumber.getText().toString();
        userName = mEtContacts.getText().toString();
        userPhone = mEtContactNumber.getText().toString();
        if (mRbSupply.isChecked()) {
            supplyType = "2";
        } else {
            supplyType = "4";
        }
    }

    //判断是否输入了内容数据
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        // The "全部" classification is accepted with an empty id. Any other choice needs both an id
        // and a text.
        if("全部".equals(mClassifyStr)){
            mClassifyId="";
        }
        else if(TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) ||
                StringUtils.isEmpty(mClassifyStr)){
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }
        if (TextUtils.isEmpty(count) || "".equals(count)) {
            ToastUtil.showShort(mActivity, "请输入供求量！");
            return false;
        } else if (Long.parseLong(count) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入供求量！");
            return false;
        }
        if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择采购量单位！");
            return false;
        }
        if (TextUtils.isEmpty(remark) || "".equals(remark)) {
            ToastUtil.showShort(mActivity, "请输入供求详情！");
            return false;
        }
        return true;
    }

    /**
     * Uploads the chosen video to "/supply/supply/video". On code 1 it stores the first https URL
     * and moves on to the cover. Any other result, or a null response, only dismisses the wait
     * dialog, which ends the chain. With no video it goes straight to the cover step.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/supply/video"
                    , saveVideoBean -> {
                        if (saveVideoBean != null) {
                            if (1 == saveVideoBean.getCode()) {
                                videoUrl = saveVideoBean.getUrl().getHttps().get(0);
                                uploadVideoImage();
                            } else {
                                radishDialog.dismiss();
                            }
                        } else {
                            radishDialog.dismiss();
                        }
                    });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * Uploads the compressed cover to "/supply/supply/chart" and stores the first https URL as
     * videoPic. It continues to uploadPictures only after a code-1 response. With no cover file it
     * continues at once.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/supply/chart"
                    , saveVideoImageBean -> {
                        if (saveVideoImageBean != null) {
                            if (1 == saveVideoImageBean.getCode()) {
                                videoPic = saveVideoImageBean.getUrl().getHttps().get(0);
                                uploadPictures();
                            }
                        }
                    });
        } else {
            uploadPictures();
        }
    }

    /**
     * Splits the selection in two. Entries containing "http" are already remote and go straight
     * into the buffer with a trailing comma. Local paths become files for one batch upload.
     */
    private void uploadPictures() {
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
        //有本地文件需要保存
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/supply/chart"
                    , fileList, savePhotoBean -> {
                        if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                            SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                            // Joins the uploaded URLs with commas and leaves none after the last
                            // one. For example, a remote "u1" followed by uploads "a" and "b"
                            // produces "u1,a,b".
                            for (int i = 0; i < url.getHttps().size(); i++) {
                                if (url.getHttps().size() - 1 != i) {
                                    thumbImgUrlS.append(url.getHttps().get(i) + ",");
                                } else {
                                    thumbImgUrlS.append(url.getHttps().get(i));
                                }
                            }
                            // The form is posted only when the batch upload succeeds.
                            mLoadData();
                        } else {
                            // A failed batch upload ends the chain with a toast, and nothing is
                            // posted.
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "图片上传失败");
                        }
                    });
        } else {
            mLoadData();
        }
    }

    /**
     * Builds and posts the form once all uploads are done. "pic" is sent only when at least one
     * image URL was gathered.
     */
    private void mLoadData() {
        Map<String, String> map = new HashMap<>();
        // memberType comes from setTabLayoutView, and the buffer, videoUrl and videoPic come from
        // the upload chain, so this runs only at the end of that chain.
        map.put("modelId", "1");//模块（供求为1）
        map.put("memberType", memberType);//会员类型
        if (thumbImgUrlS.length() > 0)
            map.put("pic", thumbImgUrlS.toString());//图片，逗号分隔
        map.put("supplyType", supplyType);//供需类型(供应2，求购4)
        map.put("categoryId", mClassifyId);//分类id
        map.put("title", title);//标题(供需标题)
        map.put("shareTitle", title);//(分享标题,与标题同)
        map.put("remark", remark);//详情(供需详情)
        map.put("shareContent", remark);//(分享描述,与详情同)
        map.put("count", count);//存储量(供需量)
        map.put("unit", mNumUnit);//存储量单位
        map.put("videoUrl", videoUrl);//视频url
        map.put("videoPic", videoPic);//视频封面图片url
        // The user id is read from SPUtils under "userId" and is empty when it was never stored.
        map.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));//用户id
        map.put("userName", userName);//联系人
        map.put("userPhone", userPhone);//电话(联系人电话)
        // Joins the three region names with "/", the same format setDistrict splits when the
        // screen opens.
        map.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));//地址
        LogUtils.i(map.toString());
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
        // The post uses the same token header rule as getUnit.
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows a toast and dismisses the dialog, and the form
                        // stays open for another try.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so it closes whatever the code
                        // is. A code other than "000" leaves the screen open with no message.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // When the success data is "32", a confirmation dialog is shown and
                            // the activity finishes only when it is confirmed. Any other success
                            // shows the server message and finishes at once.
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                generalDialog.setTitleTxt("发布成功");
                                generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                generalDialog.setCure(View.GONE);
                                generalDialog.setYesTxt("确定");
                                generalDialog.setOnSureButtonClickListener(dialog -> {
                                    dialog.dismiss();
                                    finish();
                                });
                                generalDialog.setOnCureButtonClickListener(d -> d.dismiss());
                                generalDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }

                            // The refresh event is posted for every "000" response, in both of the
                            // cases above.
                            EventBus.getDefault().post(new SupplyRefreshBus());
                        }
                    }
                });
    }

    @Override
    public void OnProvinceClickListener(String province, String provinceCode) {
        // Choosing a province clears the city and district, both on screen and in the fields, so
        // the district picker then needs a new city.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";

        mTvProvince.setText(province);
        mProviceName = province.trim();
    }

    @Override
    public void OnCityClickListener(String city, String cityCode) {
        // Choosing a city clears only the district. The stored name is trimmed, while the label
        // shows the text as received.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = city.trim();
        mTvCity.setText(city);
    }

    @Override
    public void OnCountyClickListener(String county, String countyCode) {
        // The county is the last level, so nothing below it needs clearing.
        mCountyName = county.trim();
        mTvDistrict.setText(county);
    }
}
