/*
 * Lets a signed-in user edit their business-card profile: name, identity, region, company texts,
 * three single images (avatar, company promotion image, top poster) and three image grids.
 * initData fetches the current profile and the list of identity types over HTTP, and
 * setUserInformation copies the profile into the views and rebuilds the grid adapters from
 * comma-separated URL strings. Picks from the album/camera library come back through
 * onActivityResult. Single images are compressed into File fields, and grid picks append local
 * paths to the grid lists. Saving runs a strict chain: avatar, promotion image, top poster, then
 * each grid, each uploading only local files and calling the next step on success, ending in
 * saveInfo, which posts the whole form.
 */
package com.example.zxwfz.ui.activity.businesscard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.ImagePickerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.mine.SavePhotoBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.entity.user.UserType;
import com.example.zxwfz.entity.user.UserTypeBean;
import com.example.zxwfz.ui.activity.other.PlusImageActivity;
import com.example.zxwfz.utlis.ImgCompressImage;
import com.example.zxwfz.utlis.SavePhotoUtils;
import com.example.zxwfz.utlis.configuration.GifSizeFilter;
import com.example.zxwfz.utlis.configuration.Glide4Engine;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.BaseShowDialog;
import com.example.zxwfz.view.dialog.ListBottomDialog;
import com.example.zxwfz.utlis.MainConstant;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 *  企业资料
 */

public class EditEnterpriseInformationActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {

    /**
     * Shows the avatar, either loaded from imgUrl as a round image or from the compressed HeadFile
     * after a new pick; tapping it or its row opens the delete/update choice.
     */
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;

    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;

    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;     //姓名

    /**
     * Its displayed text is what gets saved: getInputContent reads it into mStrIdentity, which
     * saveInfo sends as userType.
     */
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;     //身份

    /**
     * Filled either from the server's district string in setUserInformation or from the area
     * picker callbacks; the city and district views follow the same pattern.
     */
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;     //省

    @BindView(R.id.id_tv_city)
    TextView mTvCity;     //地址

    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;     //地址

    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;     //身份

    @BindView(R.id.id_et_demand_information)
    ClearWriteEditText mEtDemandInformation;     //需求

    @BindView(R.id.id_et_supply_information)
    ClearWriteEditText mEtSupplyInformation;     //供应

    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;     //公司名称

    /**
     * Shows factoryPic or, after a new pick, factoryPicFile; after a delete it shows the add
     * drawable.
     */
    @BindView(R.id.id_iv_company_map)
    ImageView mIvCompanyMap;      //公司推广图

    /**
     * Shows companyPic or, after a new pick, companyPicFile; after a delete it shows the add
     * drawable.
     */
    @BindView(R.id.id_iv_top_poster)
    ImageView mIvTopPoster;      //顶部宣传图

    @BindView(R.id.id_et_enterprise_introduction)
    ClearWriteEditText mEtEnterpriseIntroduction;  //企业介绍

    @BindView(R.id.id_et_main_business)
    ClearWriteEditText mEtMainBusiness;  //产品描述


    @BindView(R.id.id_et_product_pic_introduce)
    ClearWriteEditText mEtProductPicIntroduce;   //公司产品图说明

    /**
     * Three-column grid bound to mMainPublicityMapList; its adapter is capped at maxImgListCount,
     * which is 3.
     */
    @BindView(R.id.recyclerView_main_publicity_map)
    RecyclerView mRecyclerViewMainPublicityMap;   //公司宣传图列表

    /**
     * Three-column grid bound to mCompanyProductDiagramList with a cap of maxImgListCount * 2,
     * which is 6.
     */
    @BindView(R.id.recyclerView_company_product_diagram)
    RecyclerView mRecyclerViewCompanyProductDiagram;   //公司产品图部分

    @BindView(R.id.id_et_raw_material)
    ClearWriteEditText mEtRawMaterial;   //原料图片说明

    /**
     * Three-column grid bound to mRawMaterialList, also capped at 6.
     */
    @BindView(R.id.recyclerView_raw_material)
    RecyclerView mRecyclerViewRawMaterial;   //原料图片列表


    /**
     * Read from the "title" intent extra in initView.
     */
    String title;
    private TitleBuilderView titleBuilderView;
    /**
     * Created in initView and given this activity as listener in initListener, so province, city
     * and county picks arrive through the On*ClickListener methods below.
     */
    private AreaUntil areaUntil;
    /**
     * Server-side region in the form "province/city/district"; setUserInformation splits it on
     * "/".
     */
    private String mDistrictStr;
    /**
     * Wait dialog opened by preservation; every failure branch of the upload chain and both
     * saveInfo callbacks dismiss it.
     */
    private RadishDialog radishDialog;
    /**
     * Profile from the last successful userInfo/get response; setUserInformation reads the name
     * from it, so it must only run after this is assigned.
     */
    private UserDetailsBean.DataBean data;
    /**
     * Stays null until the type list request succeeds, and setIdentity does nothing while it is
     * null; its indexes line up with identitList.
     */
    private List<UserType> userTyList;
    /**
     * Id of the identity picked in setIdentity.
     */
    private int userType;
    private String userTypeStr;

    /**
     * Each one wraps one of the final list fields below; setImagePickerAdapter replaces all three
     * every time it runs.
     */
    private ImagePickerAdapter adapterMainPublicityMap, adapterCompanyProductDiagram, adapterRawMaterial;

    /**
     * Each entry is either a remote URL (contains "http") or a local file path;
     * uploadMainPublicityMap tells them apart by that test and uploads only the local ones.
     */
    private final ArrayList<String> mMainPublicityMapList = new ArrayList<>();   //宣传图片数据源

    private final ArrayList<String> mCompanyProductDiagramList = new ArrayList<>();   //产品图片

    private final ArrayList<String> mRawMaterialList = new ArrayList<>();   //原料图片列表

    /**
     * Names of the chosen region levels; a pick at a higher level clears the lower ones, and
     * saveInfo joins all three with "/".
     */
    private String mCityName = "";
    private String mProviceName = "";
    private String mDistrictName = "";
    /**
     * Ids reported by the area picker; clearing rules match the name fields above.
     */
    private String cityId = "";
    private String provinceId = "";
    private String districtId = "";
    /**
     * Position the ImagePickerAdapter click listener receives for its add tile, as opposed to a
     * real image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request codes for the picker; each value differs from the others, so onActivityResult can
     * tell which slot a result belongs to.
     */
    protected static final int REQUEST_CODE_CHOOSE_PERMISSION = 236;
    protected static final int REQUEST_CODE_CHOOSE_COMPANY_MAP = 237;
    protected static final int REQUEST_CODE_CHOOSE_TOP_POSTER = 238;
    protected static final int REQUEST_CODE_CHOOSE_MAIN_PUBLICITY_MAP = 239;
    protected static final int REQUEST_CODE_CHOOSE_COMPANY_PRODUCT_DIAGRAM = 240;
    protected static final int REQUEST_CODE_CHOOSE_RAW_MATERIAL = 241;

    private int maxImgCount = 1;    //允许选择图片最大数

    /**
     * Limit for the publicity grid; the product and raw-material grids use twice this value, 6.
     */
    private int maxImgListCount = 3;    //宣传图允许选择图片最大数
    /**
     * Identity names in the same order as userTyList, so one dialog position indexes both lists.
     */
    private List<String> identitList = new ArrayList<>();

    /**
     * Starts as the loaded userType, then getInputContent overwrites it with the text shown in
     * mTvIdentity.
     */
    private String mStrIdentity = "";

    private String mStrDemandInfo = "";     //供应需求

    private String mStrCompanyName = "";

    private String mStrSupplyInfo = "";        //供给信息

    private String mStrName = "";

    private String companyDetails = "";       //企业介绍

    private String mainBusiness = "";         //主营产品

    /**
     * Remote URL of the promotion image. It is blanked when a new local image is picked or the
     * image is deleted, and it is replaced by the uploaded URL in uploadFactoryPic.
     */
    private String factoryPic = "";             //公司推广图

    /**
     * Remote URL of the top poster; cleared and refilled in the same way by the top-poster pick,
     * delete and uploadCompanyPi.
     */
    private String companyPic = "";            //压顶广告

    /**
     * Comma-separated URL list loaded from the server and used only to fill mMainPublicityMapList;
     * saveInfo sends the rebuilt buffer instead.
     */
    private String adPic = "";                  //主营产品 宣传图

    /**
     * Comma-separated URLs loaded into mCompanyProductDiagramList; saving sends
     * thumbImgUrlSCompanyProductDiagram instead.
     */
    private String productPic = "";               //公司产品图

    private String productPicIntroduce = "";      //公司产品图说明

    /**
     * Comma-separated URLs loaded into mRawMaterialList; saving sends thumbImgUrlSRawMaterial
     * instead.
     */
    private String enterpriseAlbum = "";          //原材料图

    private String enterpriseAlbumIntroduce = "";     //原材料图说明

    /**
     * Blank while a newly picked HeadFile waits for upload; preservation then sets it to the
     * uploaded URL.
     */
    private String imgUrl = "";                 // 头像地址

    private StringBuffer thumbImgUrlSMainPublicityMap = new StringBuffer();

    /**
     * Built the same way for the product grid and sent as productPic.
     */
    private StringBuffer thumbImgUrlSCompanyProductDiagram = new StringBuffer();

    /**
     * Built the same way for the raw-material grid and sent as enterpriseAlbum.
     */
    private StringBuffer thumbImgUrlSRawMaterial = new StringBuffer();

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_enterprise_information;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        // A span count of 3 gives three thumbnails per row in each grid.
        mRecyclerViewMainPublicityMap.setLayoutManager(new GridLayoutManager(this, 3));   //公司宣传图
        mRecyclerViewMainPublicityMap.setHasFixedSize(true);

        mRecyclerViewCompanyProductDiagram.setLayoutManager(new GridLayoutManager(this, 3));   //公司产品图部分
        mRecyclerViewCompanyProductDiagram.setHasFixedSize(true);

        mRecyclerViewRawMaterial.setLayoutManager(new GridLayoutManager(this, 3));   //原材料
        mRecyclerViewRawMaterial.setHasFixedSize(true);
        // Binds adapters over the still-empty lists so each grid shows its add tile before the
        // profile arrives; setUserInformation rebuilds them once the lists are filled.
        setImagePickerAdapter();
        title = getIntent().getStringExtra("title");
        areaUntil = new AreaUntil(this);
    }

    /**
     * Compressed local top-poster image waiting to upload; while non-null, uploadCompanyPi uploads
     * it, and a delete sets it back to null.
     */
    File companyPicFile;
    /**
     * Compressed local promotion image waiting to upload; uploadFactoryPic uploads it while it is
     * non-null.
     */
    File factoryPicFile;

    /**
     * Opens the single-image picker whose result returns under REQUEST_CODE_CHOOSE_PERMISSION,
     * which onActivityResult handles as the avatar.
     */
    private void setPermission() {
        singleImage(REQUEST_CODE_CHOOSE_PERMISSION);
    }

    /**
     * Single-image pick whose result fills the promotion image slot.
     */
    private void setCompanyMap(){
        singleImage(REQUEST_CODE_CHOOSE_COMPANY_MAP);
    }

    /**
     * Single-image pick whose result fills the top poster slot.
     */
    private void setTopPoster() {
        singleImage(REQUEST_CODE_CHOOSE_TOP_POSTER);
    }

    /**
     * Configures the media library for images only, with image editing on, and starts it for a
     * result under code. The filter is built from 320, 320 and 5 * 1024 * 1024 = 5,242,880.
     */
    private void singleImage(int code) {
        new CameraSetting().mimeTypeSet(MimeType.ofImage());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);
        // Kept in a field so onDestroy can release it; every picker launch replaces the previous
        // setting.
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofImage());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.isImageEdit(true);   //是否支持图片编辑功能
        // The save strategy names the app's file provider authority for files the library writes.
        mGlobalSetting.allStrategy(
                new SaveStrategy(true, "com.example.zxwfz.fileprovider"
                        , "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 1,
                        0, 0,
                        0,
                        0, 0)
                .forResult(code);
    }

    GlobalSetting mGlobalSetting;

    @Override
    protected void onDestroy() {
        // Releases the last picker setting, if one was ever created.
        super.onDestroy();
        if (mGlobalSetting != null)
            mGlobalSetting.onDestroy();
    }



    @Override
    protected void initTitle() {
        // The left image's click reaches onClick below, which finishes the activity.
        titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("编辑资料")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // A fresh list is created before loadData, so the type-list callback fills this instance.
        identitList = new ArrayList<>();
        loadData();
    }

    /*设置adapter*/
    private void setImagePickerAdapter() {
        // All three adapters share one click pattern. The add tile opens the picker with the
        // current image count. Any other tile opens PlusImageActivity with the whole list and the
        // tapped index, and that screen can return an edited list.
        adapterMainPublicityMap = new ImagePickerAdapter(this, mMainPublicityMapList, maxImgListCount);   //宣传图
        adapterMainPublicityMap.setOnItemClickListener((view, position) -> {
            //打开选择可选图片的页面
            if (position == IMAGE_ITEM_ADD) {
                // The current size is passed as maxProduct and forwarded to
                // maxSelectablePerMediaType in selectPhotos.
                selectMainPublicityMap(mMainPublicityMapList.size());
            } else {
                //放大图片
                Intent intent = new Intent(mActivity, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mMainPublicityMapList);
                intent.putExtra("position", position);
                // The grid-specific MainConstant request code lets onActivityResult replace the
                // right list with the returned one.
                startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN_MainPublicityMap);
            }
        });
        mRecyclerViewMainPublicityMap.setAdapter(adapterMainPublicityMap);


        // Twice maxImgListCount: 3 * 2 = 6 product images.
        adapterCompanyProductDiagram = new ImagePickerAdapter(this, mCompanyProductDiagramList, maxImgListCount * 2); // 产品图列表
        adapterCompanyProductDiagram.setOnItemClickListener((view, position) -> {
            //打开选择可选图片的页面
            if (position == IMAGE_ITEM_ADD) {
                selectCompanyProductDiagram(mCompanyProductDiagramList.size());
            } else {
                //放大图片
                Intent intent = new Intent(mActivity, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mCompanyProductDiagramList);
                intent.putExtra("position", position);
                startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN_CompanyProductDiagram);
            }
        });
        mRecyclerViewCompanyProductDiagram.setAdapter(adapterCompanyProductDiagram);



        // Raw-material grid, also capped at 6.
        adapterRawMaterial = new ImagePickerAdapter(this, mRawMaterialList, maxImgListCount * 2); // 原料图列表
        adapterRawMaterial.setOnItemClickListener((view, position) -> {
            //打开选择可选图片的页面
            if (position == IMAGE_ITEM_ADD) {
                selectRawMaterial(mRawMaterialList.size());
            } else {
                //放大图片
                Intent intent = new Intent(mActivity, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mRawMaterialList);
                intent.putExtra("position", position);
                startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN_RawMaterial);
            }
        });
        mRecyclerViewRawMaterial.setAdapter(adapterRawMaterial);
    }


    /**
     * Preview results replace a whole list, grid picks append local paths, and single-image picks
     * compress the first file and store it in a File field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview branches act only on RESULT_CODE_VIEW_IMG, so leaving the preview any other way
        // keeps the list unchanged.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN_MainPublicityMap && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            // 宣传图列表
            ArrayList<String> filePathList = data.getStringArrayListExtra("img_list");
            // Clears and refills instead of reassigning, because the list fields are final and the
            // same instances are referenced by the adapters.
            mMainPublicityMapList.clear();
            mMainPublicityMapList.addAll(filePathList);
            adapterMainPublicityMap.setImages(mMainPublicityMapList);
        } else if (requestCode == MainConstant.REQUEST_CODE_MAIN_CompanyProductDiagram && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            //产品列表图
            ArrayList<String> filePathList = data.getStringArrayListExtra("img_list");
            mCompanyProductDiagramList.clear();   //公司产品图列表
            mCompanyProductDiagramList.addAll(filePathList);
            adapterCompanyProductDiagram.setImages(mCompanyProductDiagramList);
        } else if (requestCode == MainConstant.REQUEST_CODE_MAIN_RawMaterial && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            //原材料图片列表
            ArrayList<String> filePathList = data.getStringArrayListExtra("img_list");
            mRawMaterialList.clear();   //原料图片列表
            mRawMaterialList.addAll(filePathList);
            adapterRawMaterial.setImages(mRawMaterialList);
        } else if (requestCode == REQUEST_CODE_CHOOSE_MAIN_PUBLICITY_MAP) {
            try {
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {
                        // Only videos with width 0 get their size and duration filled through
                        // MediaUtils; image entries pass through untouched.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    for (LocalFile localFile : localFiles) {
                        // Appended paths are local and contain no "http", so
                        // uploadMainPublicityMap will upload them on the next save.
                        mMainPublicityMapList.add(localFile.getPath());
                    }
                    // setImages refreshes the grid from the same list instance.
                    adapterMainPublicityMap.setImages(mMainPublicityMapList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_COMPANY_PRODUCT_DIAGRAM) {
            try {
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    for (LocalFile localFile : localFiles) {
                        // New product image paths are appended after any URLs already in the list.
                        mCompanyProductDiagramList.add(localFile.getPath());
                    }
                    adapterCompanyProductDiagram.setImages(mCompanyProductDiagramList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_RAW_MATERIAL) {
            try {
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    for (LocalFile localFile : localFiles) {
                        // New raw-material paths are appended in the same way.
                        mRawMaterialList.add(localFile.getPath());
                    }
                    adapterRawMaterial.setImages(mRawMaterialList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_PERMISSION) {   //用户头像选择
            try {
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }

                    // Only localFiles.get(0) is compressed; an empty result throws
                    // IndexOutOfBoundsException, which the catch below prints.
                    ImgCompressImage compressImage = new ImgCompressImage(mActivity);
                    compressImage.compressImage(new File(localFiles.get(0).getPath()));
                    // The compressed file arrives in this callback; storing it in HeadFile and
                    // blanking imgUrl makes preservation upload it before saving.
                    compressImage.setonItemFile(file -> {
                        ImageLoaderManager.loadImage(mActivity, file, mIvHeadPortrait);
                        HeadFile = file;
                        imgUrl = "";
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_COMPANY_MAP) {
            //公司推广图选择 factoryPic  factoryPicFile
            try {
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    // Same compress-first-file flow for the promotion image; the callback stores
                    // factoryPicFile and blanks factoryPic.
                    ImgCompressImage compressImage = new ImgCompressImage(mActivity);
                    compressImage.compressImage(new File(localFiles.get(0).getPath()));
                    compressImage.setonItemFile(file -> {
                        ImageLoaderManager.loadImage(mActivity, file, mIvCompanyMap);
                        factoryPicFile = file;
                        factoryPic = "";
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Any request code not matched above ends up here, and only the top-poster code
                // does anything.
                if (requestCode == REQUEST_CODE_CHOOSE_TOP_POSTER) {
                    //压顶广告 companyPic    companyPicFile
                    if (!data.getBooleanExtra("extra_result_apply", false)) {
                        List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                        for (LocalFile localFile : localFiles) {
                            if (localFile.getWidth() == 0 && localFile.isVideo()) {
                                MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                                localFile.setWidth(mediaExtraInfo.getWidth());
                                localFile.setHeight(mediaExtraInfo.getHeight());
                                localFile.setDuration(mediaExtraInfo.getDuration());
                            }
                        }
                        // Compressed top poster goes to companyPicFile, with companyPic blanked so
                        // the upload step replaces it.
                        ImgCompressImage compressImage = new ImgCompressImage(mActivity);
                        compressImage.compressImage(new File(localFiles.get(0).getPath()));
                        compressImage.setonItemFile(file -> {
                            ImageLoaderManager.loadImage(mActivity, file, mIvTopPoster);
                            companyPicFile = file;
                            companyPic = "";
                        });

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //自定义选择宣传图
    private void selectMainPublicityMap(int maxProduct) {
        // The publicity grid allows up to maxImgListCount, which is 3.
        selectPhotos(maxProduct, maxImgListCount, REQUEST_CODE_CHOOSE_MAIN_PUBLICITY_MAP);
    }

    /**
     * Same setup as singleImage, but the library is configured for all MIME types and gets a
     * CameraSetting. The parameter maxImgListCount shadows the field of the same name.
     */
    private void selectPhotos(int maxProduct, int maxImgListCount, int requestCode) {
        LogUtils.i("maxTotal=" + maxProduct);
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
        mGlobalSetting.allStrategy(
                new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, maxImgListCount,
                        0, 0,
                        maxProduct,
                        0, 0)
                .forResult(requestCode);
    }

    //选择产品图片
    private void selectCompanyProductDiagram(int maxProduct) {
        // Product grid picks pass 3 * 2 = 6 as the limit.
        selectPhotos(maxProduct, maxImgListCount * 2, REQUEST_CODE_CHOOSE_COMPANY_PRODUCT_DIAGRAM);
    }

    //选择原料图片
    private void selectRawMaterial(int maxProduct) {
        // Raw-material picks also pass 6.
        selectPhotos(maxProduct, maxImgListCount * 2, REQUEST_CODE_CHOOSE_RAW_MATERIAL);
    }


    /**
     * Sends two independent requests, the profile and the identity type list. Their callbacks may
     * arrive in either order, and neither depends on the other.
     */
    private void loadData() {


        PostFormBuilder post = OkHttpUtils.post();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean detailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        // Only a response code of "000" is used; any other code leaves the screen
                        // with its empty defaults.
                        if ("000".equals(detailsBean.getCode())) {
                            data = detailsBean.getData();
                            mStrName = data.getName();
                            mDistrictStr = data.getDistrict();
                            imgUrl = data.getAvatarUrl();               //头像url
                            mStrIdentity = data.getUserType();
                            mStrDemandInfo = data.getDemandInfo();      //供应需求
                            mStrCompanyName = data.getCompanyName();

                            mStrSupplyInfo = data.getSupplyInfo();          //供给信息
                            companyDetails = data.getCompanyDetails();     //企业介绍
                            mainBusiness = data.getMainBusiness();       //主营产品
                            factoryPic = data.getFactoryPic();          //公司推广图
                            companyPic = data.getCompanyPic();          //压顶广告
                            adPic = data.getAdPic();                     //主营产品 宣传图

                            productPic = data.getProductPic();            //公司产品图
                            productPicIntroduce = data.getProductPicIntroduce();         //公司产品图说明
                            enterpriseAlbum = data.getEnterpriseAlbum();            //原材料图
                            enterpriseAlbumIntroduce = data.getEnterpriseAlbumIntroduce();     //原材料图说明

                            // Called after every field above is assigned, because
                            // setUserInformation reads them.
                            setUserInformation();
                        }
                    }
                });


        HashMap<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Integer.MAX_VALUE (2147483647) as the page size with page 0 requests every identity type
        // in one page.
        params.put("size", String.valueOf(Integer.MAX_VALUE));
        LogUtils.i("/user/userType/getList");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserTypeBean typeBean = JSON.parseObject(response, UserTypeBean.class);
                        if ("000".equals(typeBean.getCode())) {
                            // The type list comes from the paged data's content; names are copied
                            // into identitList in the same order.
                            userTyList = typeBean.getData().getContent();
                            // Clearing first keeps a repeated load from duplicating names in the
                            // dialog.
                            identitList.clear();
                            for (UserType userType : userTyList) {
                                identitList.add(userType.getName());
                            }
                        }
                    }
                });


    }

    /**
     * Loads remote images into the single-image views, fills the three grid lists from
     * comma-separated URL strings, rebuilds the grid adapters, copies the texts into the inputs
     * and splits the region string.
     */
    private void setUserInformation() {
        if (StringUtils.isNotEmpty(factoryPic)) {
            ImageLoaderManager.loadImage(mActivity, factoryPic, mIvCompanyMap);
        }
        if (StringUtils.isNotEmpty(companyPic)) {
            ImageLoaderManager.loadImage(mActivity, companyPic, mIvTopPoster);
        }
        // With no avatar URL the round view falls back to icon_share_logo; both paths use 250 as
        // the radius argument.
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        if (StringUtils.isNotEmpty(adPic)) {
            // Split on commas with empty pieces skipped. For example, "a,,b," gives ["a", "", "b"]
            // and only "a" and "b" are added.
            String[] split = adPic.split(",");
            try {
                for (String s : split) {
                    if (StringUtils.isNotEmpty(s)) {
                        mMainPublicityMapList.add(s);
                    }
                }
            } catch (Exception e) {

            }
        }

        if (StringUtils.isNotEmpty(productPic)) {
            // Same split-and-skip for the product image URLs.
            String[] split = productPic.split(",");
            try {
                for (String s : split) {
                    if (StringUtils.isNotEmpty(s)) {
                        mCompanyProductDiagramList.add(s);
                    }
                }
            } catch (Exception e) {

            }
        }

        if (StringUtils.isNotEmpty(enterpriseAlbum)) {
            // Same split-and-skip for the raw-material image URLs.
            String[] split = enterpriseAlbum.split(",");
            try {
                for (String s : split) {
                    if (StringUtils.isNotEmpty(s)) {
                        mRawMaterialList.add(s);
                    }
                }
            } catch (Exception e) {

            }

        }
        /******加载图列表******/
        setImagePickerAdapter();
        // The name is read from data directly; the other inputs use the copies made in loadData.
        mEtMemberName.setText(data.getName());     //姓名
        mEtDemandInformation.setText(mStrDemandInfo);      //需求
        mEtSupplyInformation.setText(mStrSupplyInfo);      //供给
        mTvIdentity.setText(mStrIdentity);                  //身份
        mEtCorporateName.setText(mStrCompanyName);                   //公司名称
        mEtEnterpriseIntroduction.setText(companyDetails);            //企业介绍
        mEtMainBusiness.setText(mainBusiness);              //主营产品
        mEtProductPicIntroduce.setText(productPicIntroduce );   //图片产品说明
        mEtRawMaterial.setText(enterpriseAlbumIntroduce);      // 原料图片说明
        // "P/C/D" fills province P, city C and district D. With only "P/C", split[2] throws after
        // province and city are set, and the catch leaves the district empty.
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            String[] split = mDistrictStr.split("/");
            try {
                mTvProvince.setText(split[0]);
                mProviceName = split[0];
                mTvCity.setText(split[1]);
                mCityName = split[1];
                mTvDistrict.setText(split[2]);
                mDistrictName = split[2];
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initListener() {
        // Registered here so the area dialogs opened in onViewClicked report picks back to this
        // activity.
        areaUntil.setOnAreaClickListener(this);
    }


    /**
     * Picking a province clears the city and district, both names and ids, so a stale lower level
     * is never saved under a new province.
     */
    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        mTvCity.setText("");
        mTvDistrict.setText("");
        this.districtId = "";
        this.mDistrictName = "";
        this.cityId = "";
        mCityName = "";
        this.provinceId = provinceId;
        mTvProvince.setText(provinceName);
        mProviceName = provinceName;
    }


    /**
     * Picking a city clears only the district.
     */
    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        this.cityId = cityId;
        mCityName = cityName;
        mTvCity.setText(cityName);
    }


    /**
     * County picks set the last region level.
     */
    @Override
    public void OnCountyClickListener(String districtName, String districtId) {
        this.districtId = districtId;
        this.mDistrictName = districtName;
        mTvDistrict.setText(districtName);
    }

    /**
     * Only the title bar's back image is handled here; other views go through onViewClicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * ButterKnife routes these view ids to onViewClicked.
     */
    @OnClick({
            R.id.id_tv_province,
            R.id.id_tv_city,
            R.id.id_tv_district,
            R.id.id_iv_company_map,
            R.id.id_iv_top_poster,
            R.id.id_tv_identity,
            R.id.id_ll_identity,
            R.id.id_btn_preservation,
            R.id.id_iv_head_portrait,
            R.id.id_ll_head_portrait
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_company_map: {        //推广广告图 公司图片
                // Repeated taps within NoDoubleClickUtils' window are ignored.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // If an image exists, remote or newly picked, a bottom dialog offers delete (0) or
                // update (1); otherwise the picker opens at once.
                if (StringUtils.isNotEmpty(factoryPic) || factoryPicFile != null) {
                    List<String> list = new ArrayList<>();
                    list.add("删除公司推广图");
                    list.add("更新公司推广图");
                    ListBottomDialog bottomDialog = new ListBottomDialog(mActivity);
                    bottomDialog.setList(list);
                    bottomDialog.setCallback(position -> {
                        switch (position) {
                            case 0: {          //删除公司推广图
                                // Deleting clears both the file and the URL, so saveInfo later
                                // sends an empty factoryPic.
                                factoryPicFile = null;
                                factoryPic = "";
                                ImageLoaderManager.loadImage(mActivity, R.drawable.selector_image_add, mIvCompanyMap);
                            }
                            break;

                            case 1: {          //更新公司推广图
                                setCompanyMap();
                            }
                            break;
                        }
                    });
                    bottomDialog.show();
                } else {
                    setCompanyMap();
                }
            }
            break;
            case R.id.id_iv_top_poster:    //压顶广告
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Same delete/update choice for the top poster, based on companyPic or
                // companyPicFile.
                if (StringUtils.isNotEmpty(companyPic) || companyPicFile != null) {
                    List<String> list = new ArrayList<>();
                    list.add("删除顶部宣传图");
                    list.add("更新顶部宣传图");
                    ListBottomDialog bottomDialog = new ListBottomDialog(mActivity);
                    bottomDialog.setList(list);
                    bottomDialog.setCallback(position -> {
                        switch (position) {
                            case 0: {          //删除顶部宣传图
                                // Clears both, so saveInfo sends an empty companyPic.
                                companyPicFile = null;
                                companyPic = "";
                                ImageLoaderManager.loadImage(mActivity, R.drawable.selector_image_add, mIvTopPoster);
                            }
                            break;

                            case 1: {          //更新顶部宣传图
                                setTopPoster();
                            }
                            break;
                        }
                    });
                    bottomDialog.show();
                } else {
                    setTopPoster();
                }

                break;
            case R.id.id_btn_preservation:    //保存资料
                // No double-click guard here, because preservation checks that itself.
                preservation();
                break;

            case R.id.id_ll_identity:    //身份选择的
            case R.id.id_tv_identity:    //身份选择的
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                setIdentity();
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:    //市
                // City lookup needs a province name; an empty name or the placeholder text shows a
                // toast instead.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                // City lookup is by province name, not id.
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district:    //地址
                // District lookup needs a city name and uses both province and city names.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_iv_head_portrait:    //头像id
            case R.id.id_ll_head_portrait:    //头像id
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Same delete/update choice for the avatar, based on imgUrl or HeadFile.
                if (StringUtils.isNotEmpty(imgUrl) || HeadFile != null) {
                    List<String> list = new ArrayList<>();
                    list.add("删除头像");
                    list.add("更新头像");
                    ListBottomDialog bottomDialog = new ListBottomDialog(mActivity);
                    bottomDialog.setList(list);
                    bottomDialog.setCallback(position -> {
                        switch (position) {
                            case 0: {          //删除头像
                                HeadFile = null;
                                imgUrl = "";
                                // A deleted avatar shows icon_default_head, and the blank imgUrl
                                // is what saveInfo sends.
                                ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
                            }
                            break;

                            case 1: {          //更新头像
                                setPermission();
                            }
                            break;
                        }
                    });
                    bottomDialog.show();
                    // Returning here has the same effect as the break below.
                    return;
                } else {
                    setPermission();
                }
                break;

        }
    }

//选择器

    private void setIdentity() {        //身份选择器
        // Does nothing until the type list has loaded.
        if (userTyList == null) {
            return;
        }

        ListBottomDialog bottomDialog = new ListBottomDialog(this);
        bottomDialog.setList(identitList);
        bottomDialog.setCallback(position -> {
            // The position indexes identitList and userTyList alike, since both are filled in the
            // same order.
            mTvIdentity.setText(identitList.get(position));
            userType = userTyList.get(position).getId();
            userTypeStr = userTyList.get(position).getName();
        });

        bottomDialog.show();
    }

    /**
     * Reads the inputs, shows the wait dialog and starts the upload chain. Each step's success
     * callback starts the next one, and each failure dismisses the dialog and stops.
     */
    private void preservation() {

        // Blocks a second save started from a quick repeat tap.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        getInputContent();
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");
        if (HeadFile != null) {
            // Uploads the avatar to "/user/portrait". A code of 1 counts as success, and the first
            // https URL becomes imgUrl before the chain continues.
            SavePhotoUtils.savePhoto(HeadFile, "/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null) {
                    if (1 == savePhotoBean.getCode()) {
                        SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                        imgUrl = urlBean.getHttps().get(0);
                        uploadFactoryPic();
                        return;
                    }
                    // Any other code is shown in a long toast and the chain stops; a null result
                    // skips the toast but still dismisses the dialog.
                    ToastUtil.showLong(mActivity, savePhotoBean.getCode());
                }
                radishDialog.dismiss();
            });
            return;
        } else {
            uploadFactoryPic();
        }
    }

    /**
     * Uploads factoryPicFile if present and replaces factoryPic with the first returned https URL,
     * then continues to the top poster; without a file it continues directly.
     */
    private void uploadFactoryPic() {
        if (factoryPicFile != null) {
            SavePhotoUtils.savePhoto(factoryPicFile, "/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null) {
                    if (1 == savePhotoBean.getCode()) {
                        SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                        factoryPic = urlBean.getHttps().get(0);   //公司推广图
                        uploadCompanyPi();
                        return;
                    }
                }
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "修改失败");
            });
        } else {
            uploadCompanyPi();
        }
    }

    /**
     * Uploads companyPicFile if present, replacing companyPic with the returned URL, then
     * continues to the publicity grid.
     */
    private void uploadCompanyPi() {
        if (companyPicFile != null) {
            SavePhotoUtils.savePhoto(companyPicFile, "/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null) {
                    if (1 == savePhotoBean.getCode()) {
                        SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                        companyPic = urlBean.getHttps().get(0);     //压顶广告图
                        uploadMainPublicityMap();
                        return;
                    }
                }
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "修改失败");
            });
        } else {
            uploadMainPublicityMap();
        }
    }

    /**
     * Local files collected for upload by each grid step; each list is recreated only when its
     * grid is non-empty.
     */
    private List<File> fileMainPublicityMapList;            //主营产品 宣传图
    private List<File> fileCompanyProductDiagramList;        //公司产品图部分
    private List<File> fileRawMaterialList;              //原材料


    /**
     * Keeps existing remote URLs as they are, uploads local paths in one batch and appends the
     * returned URLs. Kept URLs come first in the result, then uploaded ones in returned order.
     */
    private void uploadMainPublicityMap() {
        // Resetting the buffer lets a retry after a failed save rebuild the string without
        // duplicate URLs.
        thumbImgUrlSMainPublicityMap.setLength(0);   //重新保存时清空上次拼接的地址
        if (mMainPublicityMapList != null && mMainPublicityMapList.size() > 0) {     // 宣传图
            fileMainPublicityMapList = new ArrayList<>();
            for (String json : mMainPublicityMapList) {
                // Any entry containing "http" anywhere is treated as remote and kept; every other
                // entry is read as a local file path.
                if (json.indexOf("http") == -1) {   //不是http 的地址,是本地地址 需要上传
                    fileMainPublicityMapList.add(new File(json));
                } else {
                    // Kept URLs are each followed by a comma, so a grid with no uploads ends with
                    // a trailing comma, which setUserInformation skips on reload.
                    thumbImgUrlSMainPublicityMap.append(json).append(",");
                }
            }
        }
        if (fileMainPublicityMapList != null && fileMainPublicityMapList.size() > 0) {    //宣传图
            // All local files go up in one savePhotoMore call. The returned URLs are joined with
            // commas and no comma is added after the last one.
            SavePhotoUtils.savePhotoMore(mActivity, "/user/portrait", fileMainPublicityMapList, savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlSMainPublicityMap.append(urlBean.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlSMainPublicityMap.append(urlBean.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                    return;
                }
                // The product grid step runs only after a successful upload or when there was
                // nothing to upload.
                uploadCompanyProductDiagram();
            });
        } else {
            uploadCompanyProductDiagram();
        }
    }

    /**
     * Same keep-or-upload process for the product grid, feeding thumbImgUrlSCompanyProductDiagram
     * and then starting the raw-material step.
     */
    private void uploadCompanyProductDiagram() {
        thumbImgUrlSCompanyProductDiagram.setLength(0);   //重新保存时清空上次拼接的地址
        if (mCompanyProductDiagramList != null && mCompanyProductDiagramList.size() > 0) {     //公司产品图部分
            fileCompanyProductDiagramList = new ArrayList<>();
            for (String json : mCompanyProductDiagramList) {
                if (json.indexOf("http") == -1) {   //不是http 的地址,是本地地址 需要上传
                    fileCompanyProductDiagramList.add(new File(json));
                } else {
                    thumbImgUrlSCompanyProductDiagram.append(json).append(",");
                }
            }
        }
        if (fileCompanyProductDiagramList != null && fileCompanyProductDiagramList.size() > 0) {    //公司产品图部分
            SavePhotoUtils.savePhotoMore(mActivity, "/user/portrait", fileCompanyProductDiagramList, savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlSCompanyProductDiagram.append(urlBean.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlSCompanyProductDiagram.append(urlBean.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                    return;
                }
                uploadRawMaterial();
            });
        } else {
            uploadRawMaterial();
        }
    }

    /**
     * Same process for the raw-material grid; it is the last upload, so success leads to saveInfo.
     */
    private void uploadRawMaterial() {
        thumbImgUrlSRawMaterial.setLength(0);   //重新保存时清空上次拼接的地址
        if (mRawMaterialList != null && mRawMaterialList.size() > 0) {     //原材料部分
            fileRawMaterialList = new ArrayList<>();
            for (String json : mRawMaterialList) {
                if (json.indexOf("http") == -1) {   //不是http 的地址,是本地地址 需要上传
                    fileRawMaterialList.add(new File(json));
                } else {
                    thumbImgUrlSRawMaterial.append(json).append(",");
                }
            }
        }
        if (fileRawMaterialList != null && fileRawMaterialList.size() > 0) {    //原材料部分
            SavePhotoUtils.savePhotoMore(mActivity, "/user/portrait", fileRawMaterialList, savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlSRawMaterial.append(urlBean.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlSRawMaterial.append(urlBean.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                    return;
                }
                saveInfo();
            });
        } else {
            saveInfo();
        }
    }

    /**
     * Posts the whole profile form with every uploaded URL in place. It must run last in the
     * chain, because the image fields and buffers are only final at that point.
     */
    private void saveInfo() {
        HashMap<String, String> params = new HashMap<>();

        params.put("addCard", "true");
        params.put("companyName", mStrCompanyName);
        // Region sent as "province/city/district", for example "P/C/D"; an unpicked level leaves
        // an empty part, such as "P//".
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
        params.put("name", mStrName);
        // Password and phone come from SPUtils under the keys "password" and "username",
        // defaulting to "".
        params.put("password", SPUtils.get(mActivity, "password", ""));
        params.put("phone", SPUtils.get(mActivity, "username", ""));
        // Sends the identity text read from mTvIdentity, not the picked userType id.
        params.put("userType", mStrIdentity);
        params.put("avatarUrl", imgUrl);        // 头像地址

        params.put("demandInfo", mStrDemandInfo);
        params.put("supplyInfo", mStrSupplyInfo);
        params.put("companyDetails", companyDetails);       //企业介绍
        params.put("mainBusiness", mainBusiness);          //主营产品
        params.put("factoryPic", factoryPic);               //公司推广图
        params.put("companyPic", companyPic);             //压顶广告


        params.put("adPic", thumbImgUrlSMainPublicityMap.toString());                          //主营产品 宣传图
        params.put("productPicIntroduce", productPicIntroduce);       //公司产品图说明
        params.put("productPic", thumbImgUrlSCompanyProductDiagram.toString());                  //公司产品图
        params.put("enterpriseAlbumIntroduce", enterpriseAlbumIntroduce);       //原材料图说明
        params.put("enterpriseAlbum", thumbImgUrlSRawMaterial.toString());            //原材料图


        // Copies the map so the password can be removed from the logged form without changing what
        // is posted.
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");   //日志中不输出密码
        LogUtils.i(logParams.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(mActivity, "修改失败");
                        radishDialog.dismiss();
                        LogUtils.i("修改失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i("修改成功" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On "000" the result shows a toast, caches name, avatar, identity and
                        // region, posts LoginInBus(3) and finishes. Any other code only closes the
                        // dialog and keeps the screen open.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            SPUtils.put(mActivity, "name", mStrName);
                            SPUtils.put(mActivity, "avatarUrl", imgUrl);
                            SPUtils.put(mActivity, "userType", mStrIdentity);
                            SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
                            EventBus.getDefault().post(new LoginInBus(3));
                            finish();
                        }
                    }
                });

    }

    /**
     * Compressed local avatar waiting to upload; preservation uploads it when non-null, and a
     * delete sets it to null.
     */
    private File HeadFile;

    /**
     * Copies the current input and view texts into the fields saveInfo sends; preservation calls
     * it before any upload, so the posted form reflects the latest edits.
     */
    private void getInputContent() {
        mStrName = mEtMemberName.getText().toString().trim();                    //姓名
        mStrIdentity = mTvIdentity.getText().toString().trim();                     //身份

        mStrSupplyInfo = mEtSupplyInformation.getText().toString().trim();     //供给消息
        mStrDemandInfo = mEtDemandInformation.getText().toString().trim();     //需求信息
        mStrCompanyName = mEtCorporateName.getText().toString().trim();        //公司名称
        companyDetails = mEtEnterpriseIntroduction.getText().toString().trim(); //企业介绍

        mainBusiness = mEtMainBusiness.getText().toString().trim();    //主营产品
        productPicIntroduce = mEtProductPicIntroduce.getText().toString().trim();    // 公司产品图说明
        enterpriseAlbumIntroduce = mEtRawMaterial.getText().toString().trim();   //公司原材料说明

    }
}
