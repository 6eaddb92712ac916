/*
 * Edits an existing equipment supply or demand listing passed in through the "entity" intent
 * extra. setSupplyDetailsView fills the form from that listing, and the user can change text,
 * pictures, video, region and condition before pressing release. On release, getInputContent
 * copies the views into fields and mJudgeData validates them. Local pictures are uploaded, then
 * the video, then its cover, and finally mLoadData posts the update; each step starts from the
 * previous step's callback and reads the fields it set. Region names come from AreaUntil
 * callbacks, and a successful update posts two EventBus refresh events.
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
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.bus.SupplyRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandDetailsBean;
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
 * Also receives the title bar back click (onClick finishes the activity), the picture grid's item
 * clicks and the province, city and county picks from AreaUntil.
 */
public class EquipmentSupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_equipment_status)
    EditText mEtEquipmentStatus;
    @BindView(R.id.id_et_manufacturer)
    EditText mEtManufacturer;
    @BindView(R.id.id_tv_old_new)
    TextView mTvOldNew;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    /**
     * Set to "1116" in initView and sent unchanged as memberType.
     */
    String memberType;//会员类型
    /**
     * Loaded from the listing, then overwritten by getInputContent from the checked radio button,
     * so the value sent always follows the button.
     */
    String equipmentSupplyType;//类型：9,供应 10,需求
    /**
     * Taken from the listing's id and sent as equipmentSupplyId, so the request targets that
     * record.
     */
    String equipmentSupplyId;//修改id
    /**
     * initView reads this from the intent without a null check, so the activity must be started
     * with the "entity" extra.
     */
    private EquipmentSupplyDemandDetailsBean.DataBean entity;
    ArrayList<String> originalPicture = new ArrayList<>();
    ArrayList<String> deletePicture = new ArrayList<>();
    /**
     * getInputContent snapshots the form into this field and the ones below on each release press;
     * mJudgeData and mLoadData read these fields, not the live views.
     */
    private String title;
    /**
     * Only the listing and the condition dialog set this, because the condition is shown in a
     * TextView that getInputContent does not read.
     */
    private String oldAndNewDegree;
    private String totalPrice;
    private String userName;
    private String userPhone;
    private String remark;
    private String manufacturer;
    private String equipmentStatus;
    /**
     * Starts as the listing's URL, is cleared by the delete option in modifyVideo, and is replaced
     * after a new video uploads; otherwise it is sent unchanged.
     */
    String videoUrl = "";//视频Url
    /**
     * Follows the same path as videoUrl, but it is replaced by the cover upload in
     * uploadVideoImage.
     */
    String videoPic = "";//视频缩略图Url
    private String mClassifyId;
    private String mClassifyStr;
    /**
     * These three names are kept as picked or split from the listing's district, and mLoadData
     * joins them back with "/" separators.
     */
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    private AreaUntil areaUntil;


    /**
     * The adapter reports this position for the add tile; onItemClick opens the picker for it and
     * a preview for any other position.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Passed to ImagePicker in getVideo; onActivityResult recognises the video result by
     * resultCode CIRCLE_PICKER_VIDEO, not by this code.
     */
    public static final int REQUEST_CODE_VIDEO = 102;
    private ImagePickerAdapter adapter;
    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_modification;
    }

    /**
     * Passed to the adapter as the grid's picture limit.
     */
    private int maxImgCount = 6;               //允许选择图片最大数
    /**
     * Comma-separated remote picture URLs built on each release. Existing URLs are added with a
     * trailing comma, and uploaded URLs follow with commas only between them. For example,
     * existing e1 plus uploads u1 and u2 gives "e1,u1,u2".
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();

    /**
     * Shown when a valid release starts, and dismissed by the upload and request callbacks.
     */
    private RadishDialog radishDialog;// 加载中dialog
    /**
     * Non-null only after the user picks a new video; while null, uploadVideo and uploadVideoImage
     * skip their upload and keep the existing URLs.
     */
    private File videoFile, videoImageFile;
    /**
     * Local picture files gathered from mPicList on each release for SavePhotoUtils.savePhotoMore.
     */
    private List<File> fileList;
    /**
     * Options for the condition dialog; the chosen string itself is stored and sent.
     */
    private String[] oldAndNewDegreeArray = new String[]{"全新", "二手",};

    @Override
    protected void initView() {
        memberType = "1116";
        fileList = new ArrayList<>();
        entity = (EquipmentSupplyDemandDetailsBean.DataBean) getIntent().getSerializableExtra("entity");
        areaUntil = new AreaUntil(mActivity);
        // Fills the form once at creation; later edits are read back only by getInputContent.
        setSupplyDetailsView();
    }
    /**
     * 填充原有供求信息
     */
    private void setSupplyDetailsView() {
        mEtTitle.setText(entity.getTitle());
        mClassifyId = String.valueOf(entity.getCategory());
        mClassifyStr = entity.getCategoryDesc();
        mEtPrice.setText(entity.getTotalPrice());
        videoUrl = entity.getVideoUrl();
        videoPic = entity.getVideoPic();
        // The video slot gets a preview only when the listing has a video; otherwise it keeps its
        // layout image.
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity,entity.getVideoUrl(),mIvVideoUrl);
        }
        String district = entity.getDistrict();
        mEtManufacturer.setText(entity.getManufacturer());
        mEtEquipmentStatus.setText(entity.getEquipmentStatus());
        if (StringUtils.isNotEmpty(district)) {
            // The district is expected as "province/city/district", for example "P/C/D" gives P, C
            // and D. With fewer parts, such as "P/C", the index exception is caught after P and C
            // are set, so the district name stays unset.
            String[] province = district.split("/");
            try {
                mTvProvince.setText(province[0]);
                mProviceName = province[0];
                mTvCity.setText(province[1]);/*市*/
                mCityName = province[1];
                mTvDistrict.setText(province[2]);/*区*/
                mCountyName = province[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pictures are a comma-separated URL list, and empty pieces are skipped. These entries
        // contain "http", so a later release keeps them as remote instead of uploading them.
        String pic = entity.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            String[] pics = pic.split(",");
            try {
                originalPicture.clear();
                for (String s : pics) {
                    if (StringUtils.isNotEmpty(s)) {
                        mPicList.add(s);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Any type other than 9 checks the demand button.
        equipmentSupplyType = String.valueOf(entity.getEquipmentSupplyType());
        equipmentSupplyId = entity.getId();
        if ("9".equals(equipmentSupplyType)) { /*供应*/
            mRbSupply.setChecked(true);
        } else { /*需求*/
            mRbDemand.setChecked(true);
        }
        // When the listing has no phone, the phone saved in preferences under "phone" is shown
        // instead.
        if (StringUtils.isNotEmpty(entity.getUserPhone())) {
            mEtContactNumber.setText(entity.getUserPhone());
        } else {
            mEtContactNumber.setText(SPUtils.get(JGApplication.context, "phone", ""));
        }
        mEtContacts.setText(entity.getUserName());
        oldAndNewDegree = entity.getOldAndNewDegree();
        mTvOldNew.setText(entity.getOldAndNewDegree());
        remark = entity.getRemark();
        mEtSupplyDemandDetails.setText(remark);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改设备")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    //添加的图片信息
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<Media> videoList = new ArrayList<>();
    @Override
    protected void initData() {
        // The adapter is given mPicList itself, and changes are pushed back to it through
        // setImages; the grid has three columns.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                // The picker opens at once when all needed permissions are held. Otherwise an
                // explanation dialog requests them: full grant opens the picker, partial grant
                // shows a toast, and a "quick" denial opens the app's permission settings.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    // The current picture count is passed to selectPic as maxTotal.
                    selectPic(mPicList.size());
                } else {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(() -> {
                                Permissions.with(mActivity).permission(NeedPermission.getNeedPermissions(mActivity))
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean all) {
                                                if (all) {
                                                    selectPic(mPicList.size());
                                                } else {
                                                    ToastUtil.showShort(EquipmentSupplyDemandModificationActivity.this.mActivity, "部分权限获取失败");
                                                }
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                if (quick) {
                                                    Permissions.gotoPermissionSettings(mActivity);
                                                } else {
                                                    ToastUtil.showShort(EquipmentSupplyDemandModificationActivity.this.mActivity, "获取权限失败");

                                                }
                                            }
                                        });

                            }).show();
                }

                break;
            default:
                //打开预览
                viewPluImg(position);
                break;
        }
    }

    /**
     * Sends the whole list and the tapped position; the list returned by the preview replaces
     * mPicList in onActivityResult, so removals made there take effect.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }


    /**
     * mGlobalSetting exists only if the picker was opened, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    GlobalSetting mGlobalSetting;
    protected static final int REQUEST_CODE_CHOOSE = 236;

    /**
     * Configures the album and camera picker for all media types. Its filter is built with 320 by
     * 320 and 5 * 1024 * 1024 = 5242880 bytes, and it is started with REQUEST_CODE_CHOOSE.
     */
    private void selectPic(int maxTotal) {
        LogUtils.i("maxTotal=" + maxTotal);
        //拍摄设置
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        //相册设置
        AlbumSetting albumSetting = new AlbumSetting(false);
        albumSetting.mimeTypeSet(MimeType.ofAll())
                .countable(true)
                //选择过滤
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);

        //运用多媒体
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                //相册为照片墙模式
                .choose(MimeType.ofAll());
        //运用相册设置
        mGlobalSetting.albumSetting(albumSetting);
        //运用拍摄设置
        mGlobalSetting.cameraSetting(cameraSetting);
        //SaveStrategy配置保存到相册
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                //最大选取数量
                .maxSelectablePerMediaType(null, MainConstant.MAX_SELECT_PIC_NUM6, 0, 0, maxTotal, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview result replaces the whole list, so this branch requires a non-null intent
        // carrying "img_list".
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> paths = data.getStringArrayListExtra("img_list");
            //替换改变的图片数据源和目录
            mPicList.clear();
            mPicList.addAll(paths);
            adapter.setImages(mPicList);

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> result = MultiMediaSetting.obtainLocalFileResult(data);
                    //因为宽高获取问题，所以做补救措施
                    for (LocalFile localFile : result) {
                        // Videos that report zero width get their width, height and duration read
                        // from the file itself.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(this.getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    for (LocalFile media : result) {
                        // Every picked path is added, videos included, and it stays local until
                        // release uploads it.
                        mPicList.add(media.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == MainConstant.CIRCLE_PICKER_VIDEO){
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            // Setting videoFile makes uploadVideo send this file on the next release.
            videoFile = new File(media.path);
            // The video's frame, compressed, is the cover that uploadVideoImage sends as videoPic.
            new ImgCompressImage(mActivity).compressVideoCover(media.path, file -> videoImageFile = file);
            ImageLoaderManager.loadImage(mActivity,videoFile,mIvVideoUrl);
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * Handles release, the three region pickers, the condition dialog and the video slot.
     */
    @OnClick({R.id.id_btn_release, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_old_new, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Repeated taps caught by NoDoubleClickUtils are ignored, so one press starts at
                // most one upload chain.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //先获取输入信息，判断是否可以进行网络请求
                getInputContent();
                // When validation fails, mJudgeData has already shown a toast, and neither the
                // dialog nor any request starts.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改设备供求");
                    // Cleared first so a retry does not append to URLs from an earlier press.
                    thumbImgUrlS.setLength(0);
                    if (mPicList != null && mPicList.size() > 0) {/*调取上传图片的方法*/
                        fileList = new ArrayList<>();
                        for (String s : mPicList) {
                            // Entries containing "http" are already on the server and go straight
                            // into thumbImgUrlS; all others are treated as local file paths.
                            if (s.indexOf("http")==-1){
                                fileList.add(new File(s));
                            } else {
                                thumbImgUrlS.append(s).append(",");
                            }
                        }
                    }
                    if (fileList != null && fileList.size() > 0) {
                        // Order matters: pictures, then video, then thumbnail, then mLoadData.
                        // Each step reads fields the previous one set. This step moves on to
                        // uploadVideo only when the code is 1.
                        SavePhotoUtils.savePhotoMore(mActivity, "/supply/equipment/chart", fileList, data -> {
                            // A null result counts as code 0, so it takes the failure branch.
                            int code = data == null ? 0 : data.getCode();
                            if (code == 1) {
                                SavePhotoBean.UrlBean urlBean = data.getUrl();
                                // The returned URLs are joined with commas between them and none
                                // after the last, then appended to the remote URLs already
                                // collected.
                                for (int i = 0; i < urlBean.getHttps().size(); i++) {
                                    if (urlBean.getHttps().size() - 1 != i) {
                                        thumbImgUrlS.append(urlBean.getHttps().get(i)).append(",");
                                    } else {
                                        thumbImgUrlS.append(urlBean.getHttps().get(i));
                                    }
                                }
                            } else {
                                // The toast shows the failing code, the dialog closes and the
                                // return stops the chain before uploadVideo.
                                ToastUtil.showLong(this, code);
                                radishDialog.dismiss();
                                return;
                            }
                            uploadVideo();
                        });
                    } else {
                        uploadVideo();
                    }
                }
                break;
            case R.id.id_iv_video_url:
                // Uses the same permission flow as the add-picture tile, but it leads to
                // modifyVideo.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(() -> {
                                Permissions.with(mActivity)
                                        .permission(NeedPermission.getNeedPermissions(mActivity))
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean all) {
                                                if (all) {
                                                    modifyVideo();
                                                } else {
                                                    ToastUtil.showShort(EquipmentSupplyDemandModificationActivity.this.mActivity, "部分权限获取失败");
                                                }
                                            }
                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                if (quick) {
                                                    Permissions.gotoPermissionSettings(mActivity);
                                                } else {
                                                    ToastUtil.showShort(EquipmentSupplyDemandModificationActivity.this.mActivity, "获取权限失败");

                                                }
                                            }
                                        });

                            }).show();
                }

                break;
            case R.id.id_tv_province:
                // Province choices come from AreaUntil, and the pick arrives in
                // OnProvinceClickListener.
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // City choices need a chosen province that is neither empty nor the "请选择"
                // placeholder.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district:
                // District choices need a real city name, and the lookup uses both province and
                // city.
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_tv_old_new:/*新旧程度*/
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("新旧程度");
                // No item is preselected (-1), and which indexes oldAndNewDegreeArray directly.
                builder.setSingleChoiceItems(oldAndNewDegreeArray, -1, new DialogInterface.OnClickListener() {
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

    /**
     * 上传视频（如果不修改不用传）
     */
    private void uploadVideo() {
        if (videoFile != null) { //如果不修改不用传
            SavePhotoUtils.saveFile(videoFile, "/supply/equipment/video", data -> {
                if (data != null) {
                    if (1 == data.getCode()) {
                        videoUrl = data.getUrl().getHttps().get(0);
                        uploadVideoImage();
                    } else {
                        ToastUtil.showLong(this, data.getCode());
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
     * 上传视频缩略图（如果不修改不用传）
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) { //如果不修改不用传
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/equipment/chart", data -> {
                if (data != null) {
                    if (1 == data.getCode()) {
                        videoPic = data.getUrl().getHttps().get(0);
                        mLoadData();
                    }
                }
            });
        } else {
            mLoadData();
        }
    }
    /**
     * 修改视频/删除
     */
    private void modifyVideo() {
        if (StringUtils.isNotEmpty(entity.getVideoUrl())) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        entity.setVideoUrl("");
                        entity.setVideoPic("");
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
     * Opens a single-item picker with a 25 MiB image cap and a 100 MiB video cap, preselecting the
     * previous pick from videoList.
     */
    private void getVideo(){
        ImagePicker.Builder builder = new ImagePicker.Builder()
                .maxNum(1)//最大选择个数
                .setSelectGif(false)//是否允许选择gif
                .maxImageSize(25 * 1024 * 1024)//图片最大选择大小
                .maxVideoSize(100 * 1024 * 1024)//视频最大选择大小
                .isReturnUri(AndroidQUtil.isAndroidQ())//是否返回Uri
                .selectMode(102)//设置选择视频
                .defaultSelectList(videoList)//默认选择
                .needCamera(false);//是否需要相机
        // The result returns through onActivityResult's CIRCLE_PICKER_VIDEO branch.
        builder.builder().start(this, REQUEST_CODE_VIDEO, MainConstant.CIRCLE_PICKER_VIDEO);//发起选择
    }
    /**
     * 获取输入内容
     */
    private void getInputContent() {
        title = mEtTitle.getText().toString().trim();
        totalPrice = mEtPrice.getText().toString().trim();
        equipmentStatus = mEtEquipmentStatus.getText().toString().trim();
        manufacturer = mEtManufacturer.getText().toString().trim();
        userName = mEtContacts.getText().toString().trim();
        userPhone = mEtContactNumber.getText().toString().trim();
        remark = mEtSupplyDemandDetails.getText().toString();
        if (mRbSupply.isChecked()) {
            equipmentSupplyType = "9";
        } else {
            equipmentSupplyType = "10";
        }
    }

    /**
     * Checks run in order, and only the first failure shows a toast and returns false. Price,
     * equipment status, region and pictures are not checked here.
     */
    private boolean mJudgeData() {
        boolean isTrue = true;
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            isTrue = false;
        } else if (StringUtils.isEmpty(oldAndNewDegree)) {
            ToastUtil.showShort(mActivity, "请输入新旧程度！");
            isTrue = false;
        } else if (StringUtils.isEmpty(manufacturer)) {
            ToastUtil.showShort(mActivity, "请输入生产厂家！");
            isTrue = false;
        } else if (StringUtils.isEmpty(userName)) {
            ToastUtil.showShort(mActivity, "请输入联系人！");
            isTrue = false;
        } else if (!CheckFormatUtil.isPhoneNumberValid(userPhone)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            isTrue = false;

        } else if (TextUtils.isEmpty(userPhone) || "".equals(userPhone)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            isTrue = false;
        }
        return isTrue;
    }
    /**
     * 正式请求数据
     */
    private void mLoadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("modelId", "1");
        params.put("memberType", memberType);
        params.put("categoryId", "");       /*分类*/
        // The pic key is left out entirely when no picture URL was collected.
        if (thumbImgUrlS.length() > 0) {/*图片地址*/
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("equipmentSupplyId", equipmentSupplyId);
        params.put("equipmentSupplyType", equipmentSupplyType);   /* 9 供应  10 需求 */
        params.put("shareTitle", title);
        params.put("title", title);    /*发布标题*/
        // An empty price is sent as the fixed text "电议" instead of an empty value.
        if(StringUtils.isEmpty(totalPrice)){
            params.put("totalPrice","电议");
        } else {
            params.put("totalPrice", totalPrice);  /*总价*/
        }
        params.put("shareContent", remark);  /*描述详情*/
        // The user id comes from saved preferences; name, phone and district from the form
        // fields.
        params.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        params.put("userName", userName);
        params.put("userPhone", userPhone);
        // Rebuilt from the three region names in the same slash-separated shape that
        // setSupplyDetailsView splits.
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        params.put("remark", remark);/*描述详情*/
        params.put("equipmentStatus", equipmentStatus);/*设备状况*/
        params.put("manufacturer", manufacturer);/*生产厂家*/
        params.put("oldAndNewDegree", oldAndNewDegree);/*新旧程度*/
        params.put("videoUrl",videoUrl);
        params.put("videoPic",videoPic);
        LogUtils.i(params.toString());
        // When no network is available, the dialog is closed and a toast is shown without sending
        // anything.
        if (NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/update"))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLong(mActivity, "供应发布失败");
                            radishDialog.dismiss();
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            radishDialog.dismiss();
                            LogUtils.i(response);
                            // Only code "000" counts as success. Data "32" shows a confirmation
                            // dialog that finishes the activity, and any other data shows the
                            // server message and finishes at once. Other codes only close the
                            // dialog.
                            BaseBean info = JSON.parseObject(response, BaseBean.class);
                            if ("000".equals(info.getCode())) {
                                if ("32".equals(info.getData())) {
                                    GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                    generalDialog.setTitleTxt("发布成功");
                                    generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                    generalDialog.setCure(View.GONE);
                                    generalDialog.setYesTxt("确定");
                                    generalDialog.setOnSureButtonClickListener(rDialog -> {
                                        rDialog.dismiss();
                                        finish();
                                    });
                                    generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                    generalDialog.show();
                                } else {
                                    ToastUtil.showShort(mActivity, info.getMessage());
                                    finish();
                                }
                                //通知刷新供求数据
                                EventBus.getDefault().post(new SupplyRefreshBus());
                                EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            }
                        }
                    });
        } else {
            radishDialog.dismiss();
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void OnProvinceClickListener(String province, String code) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(province);
        mProviceName = province.trim();
    }
    @Override
    public void OnCityClickListener(String city, String code) {
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = city.trim();
        mTvCity.setText(city);
    }
    @Override
    public void OnCountyClickListener(String county, String code) {
        mCountyName = county.trim();
        mTvDistrict.setText(county);
    }
}
