/*
 * Loads a supply or demand entry passed in the intent, fills an edit form with it, lets the user
 * change category, area, unit, pictures and video, and submits the result to "/supply/update".
 * initView reads the entry, starts the unit-list request and fills the form, and initData binds
 * mPicList to the picture grid. The picture picker, the preview screen and the video picker all
 * report back through onActivityResult, which updates mPicList or videoFile and videoImageFile.
 * The release button runs getInputContent, then mJudgeData, then a chain in which uploadVideo,
 * uploadVideoImage, uploadPictures and mLoadData each call the next step only from the previous
 * upload's callback. The fields videoUrl, videoPic and thumbImgUrlS carry each step's results to
 * the final form post, which on success closes the screen and posts SupplyDemandRefreshBus.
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
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.mine.SavePhotoBean;
import com.example.zxwfz.entity.supply.SupplyDemandDetailsBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：修改供求
 */

public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    /**
     * Position the adapter reports for the "add" tile; onItemClick compares against it to choose
     * between opening the picker and opening the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Passed to ImagePicker in getVideo as both the select mode and the request code;
     * onActivityResult recognises the video result by its result code, not by this value.
     */
    public static final int REQUEST_CODE_VIDEO = 102;

    /**
     * deletePicture's entries are each passed to SavePhotoUtils.delectPhoto, but only after a
     * successful update response.
     */
    ArrayList<String> originalPicture = new ArrayList<>();
    ArrayList<String> deletePicture = new ArrayList<>();

    /**
     * Start from the entry's stored video URL and cover; uploadVideo and uploadVideoImage replace
     * them, the "delete video" choice sets both to "", and mLoadData sends whatever they hold.
     */
    String videoUrl = "";
    String videoPic = "";

    /**
     * supplyType holds "2" when the supply radio is checked and "4" otherwise;
     * setSupplyDetailsView and getInputContent both use this mapping.
     */
    String memberType;
    String supplyType;
    /**
     * Handed to the adapter as the grid's picture cap.
     */
    private int maxImgCount = 6;//允许选择图片最大数
    private String remark;
    private String title;
    private String count;
    private String userName;
    private String userPhone;
    private ImagePickerAdapter adapter;
    private File videoFile;//视频文件
    private File videoImageFile;//视频图片文件
    /**
     * Local picture files collected by uploadPictures for the batch upload.
     */
    private List<File> fileList;
    /**
     * Comma-joined picture URLs sent as the "pic" parameter; uploadPictures empties it at the
     * start of each submit so repeated submits do not stack URLs.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    /**
     * The entry being edited, read from the "entity" extra; setSupplyDetailsView, modifyVideo and
     * mLoadData dereference it without a null check.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    /**
     * Area names. An empty string marks a level cleared by a higher-level pick, and mLoadData
     * joins the three names with "/" into "district".
     */
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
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
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    /**
     * Single default unit, replaced by the server list when getUnit succeeds; the unit dialog
     * reads this array when it is opened, so it shows whichever list is current.
     */
    private String[] numUnit = {"吨"};
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvNumUnit;
    /**
     * Chosen unit, loaded from the entry and replaced from the dialog; mJudgeData rejects an empty
     * value.
     */
    private String mNumUnit = "";
    private AreaUntil areaUntil;
    /**
     * Mixed list of remote http URLs (from the entry) and local file paths (from the picker); the
     * adapter is given this same list object.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Last result of the video picker, also passed back to it as the preselected list.
     */
    private ArrayList<Media> videoList = new ArrayList<>();
    /**
     * Request code for the album/camera picker started in selectPic.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Category name and id; mJudgeData treats the name "全部" as "no category" and clears the id.
     */
    private String mClassifyStr;
    private String mClassifyId;
    /**
     * Wait dialog shown when release is pressed and dismissed by whichever step of the upload
     * chain ends it.
     */
    private RadishDialog radishDialog;

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    /**
     * Kept in a field so onDestroy can release the picker configuration created by selectPic.
     */
    GlobalSetting mGlobalSetting;//整个库配置


    /**
     * The entry must be read before setSupplyDetailsView, which dereferences it. getUnit is
     * asynchronous, so the form may be shown while numUnit still holds only the default unit.
     */
    @Override
    protected void initView() {
        memberType = "616";

        areaUntil = new AreaUntil(mActivity);
        areaUntil.setOnAreaClickListener(this);

        fileList = new ArrayList<>();
        Intent intent = getIntent();
        entity = (SupplyDemandDetailsBean.DataBean) intent.getSerializableExtra("entity");
        getUnit();
        setSupplyDetailsView();
    }

    /**
     * Fetches the unit list with module "6" and adds a bearer header only when a token is stored.
     * Data in the response is comma-separated, so "吨,箱" becomes a two-item choice list.
     */
    private void getUnit() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("module", "6");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(mHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" replaces the list; any other code leaves the current
                        // list in place.
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            numUnit = data.split(",");
                        }
                    }

                    // Errors are ignored, so the dialog keeps offering the default unit.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Copies every field of the entry into the form and into the fields that mLoadData later
     * sends, so a submit without edits resends the stored values.
     */
    private void setSupplyDetailsView() {
        videoUrl = entity.getVideoUrl();
        videoPic = entity.getVideoPic();

        // The preview image is loaded only when the entry has a video URL; otherwise the view
        // keeps its layout image.
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity, entity.getVideoUrl(), mIvVideoUrl);
        }

        //供求分类
        mClassifyId = String.valueOf(entity.getCategory());
        mClassifyStr = entity.getCategoryDesc();
        mTvClassification.setText(entity.getCategoryDesc());

        //原始图片
        String pic = entity.getPic();
        // Splits the stored picture string on commas and skips empty pieces; for example,
        // "a.jpg,,b.jpg" adds two entries to mPicList.
        if (StringUtils.isNotEmpty(pic)) {
            String[] split = pic.split(",");
            try {
                originalPicture.clear();
                for (int i = 0; i < split.length; i++) {
                    if (StringUtils.isNotEmpty(split[i])) {
                        mPicList.add(split[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //省，市，区
        String district = entity.getDistrict();
        if (StringUtils.isNotEmpty(district)) {
            // Expects "province/city/district". For "A/B", the province and city are set, then
            // reading split[2] throws; the exception is caught, so the district view and
            // mCountyName keep their previous values.
            String[] split = district.split("/");
            try {
                mTvProvince.setText(split[0]);
                mProviceName = split[0];
                mTvCity.setText(split[1]);
                mCityName = split[1];
                mTvDistrict.setText(split[2]);
                mCountyName = split[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //我要供/需
        supplyType = String.valueOf(entity.getSupplyType());

        // Only "2" checks the supply button; every other value, including "null" from
        // String.valueOf, checks demand.
        if ("2".equals(supplyType)) {
            mRbSupply.setChecked(true);
        } else {

            mRbDemand.setChecked(true);
        }
        //标题
        mEtTitle.setText(entity.getTitle());
        //采购量
        mEtNumber.setText(entity.getCount());
        //联系人电话
        if (StringUtils.isNotEmpty(entity.getUserPhone())) {
            mEtContactNumber.setText(entity.getUserPhone());
        } else {
            mEtContactNumber.setText((String) SPUtils.get(JGApplication.context, "phone", ""));
        }
        //联系人
        mEtContacts.setText(entity.getUserName());

        //供求详情
        mEtSupplyDemandDetails.setText(entity.getRemark());

        //采购单位
        mNumUnit = entity.getUnit();
        mTvNumUnit.setText(mNumUnit);
    }

    /**
     * The adapter shares mPicList, so later changes to the list are shown after adapter.setImages
     * is called; the grid has three columns.
     */
    @Override
    protected void initData() {
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {

        return R.layout.activity_supply_demand_modification;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改供求")
                .setLeftTextOrImageListener(this);
    }

    /**
     * RecyclerView的Item点击事件
     * <p>
     * position==-1的时候：打开相册选择图片
     * 其他position：打开新的Activity显示相册
     */
    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD opens the picker. Any other position is a picture index and opens the
        // full-screen preview.
        if (position == IMAGE_ITEM_ADD) {
            // Without the needed permissions, an explanation dialog is shown first, and the
            // request starts only when the user confirms it.
            if (!Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                new PermissionDialog(mActivity).setOnPermissionClickListener(new PermissionDialog.OnPermissionClickListener() {
                    @Override
                    public void OnPermissionClickListener() {
                        Permissions
                                .with(mActivity)
                                .permission(NeedPermission.getNeedPermissions(mActivity))
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            // The current picture count is passed as maxTotal;
                                            // with two pictures in the grid, selectPic receives 2.
                                            selectPic(mPicList.size());
                                        } else {
                                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> permissions, boolean allGranted) {
                                        // When this callback reports allGranted, the user is sent
                                        // to the system permission settings; otherwise only a
                                        // toast is shown.
                                        if (allGranted) {
                                            Permissions.gotoPermissionSettings(mActivity);
                                        } else {
                                            ToastUtil.showShort(mActivity, "获取权限失败");
                                        }
                                    }
                                });
                    }
                }).show();
            } else {
                selectPic(mPicList.size());
            }
        } else {
            viewPluImg(position);
        }
    }

    /***
     * 查看大图
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 选择图片 or 视频
     */
    private void selectPic(final int maxTotal) {
        LogUtils.i("maxTotal=" + maxTotal);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);
        // A new configuration replaces the field on each call; only the last one is released in
        // onDestroy.
        mGlobalSetting = MultiMediaSetting.from(mActivity).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, MainConstant.MAX_SELECT_PIC_NUM6, 0, 0, maxTotal, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 接收图片资源
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            // The returned list replaces mPicList completely, so pictures removed in the preview
            // disappear from the form.
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            //图片选择结果回调
            try {
                // A cancelled picker can deliver null data; getBooleanExtra then throws a
                // NullPointerException, which the catch below prints while mPicList stays
                // unchanged. A true "extra_result_apply" flag also adds nothing.
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                   List<LocalFile> result = MultiMediaSetting.obtainLocalFileResult(data);
                   for (LocalFile localFile : result) {
                       // Videos whose width is 0 get width, height and duration read from the file
                       // before their paths are added.
                       if (localFile.getWidth() == 0 && localFile.isVideo()) {
                          MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                          localFile.setWidth(mediaExtraInfo.getWidth());
                          localFile.setHeight(mediaExtraInfo.getHeight());
                          localFile.setDuration(mediaExtraInfo.getDuration());
                      }
                   }
                    // Chosen paths are appended, not substituted: two existing pictures plus three
                    // picks give five entries.
                    for (LocalFile localFile : result) {
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == MainConstant.CIRCLE_PICKER_VIDEO) {
            // 视频选择结果回调
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            videoFile = new File(media.path);
            // The video's frame, compressed, is the cover that uploadVideoImage sends as videoPic.
            new ImgCompressImage(mActivity).compressVideoCover(media.path, file -> videoImageFile = file);

            // Shows the chosen local video in the preview in place of the remote one.
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
    /**
     * Opens the media picker for a single item, with no GIFs, no camera entry, a 25 MB image limit
     * and a 100 MB video limit. It returns a URI instead of a path on Android Q, and its result
     * arrives with result code CIRCLE_PICKER_VIDEO.
     */
    private void getVideo() {
        new ImagePicker.Builder()
                //设置选择图片张数
                .maxNum(1)
                //设置是否需要选择gif图
                .setSelectGif(false)
                //设置图片最大选择size
                .maxImageSize(1024 * 1024 * 25)
                //设置视频最大选择size
                .maxVideoSize(1024 * 1024 * 100)
                //设置是返回uri还是路径
                .isReturnUri(AndroidQUtil.isAndroidQ())
                //设置选择模式
                .selectMode(REQUEST_CODE_VIDEO)
                //设置已选中的张数
                .defaultSelectList(videoList)
                //设置是否需要在已显示的图片列表中加入相机拍照功能
                .needCamera(false)
                .builder()
                .start(this, REQUEST_CODE_VIDEO, MainConstant.CIRCLE_PICKER_VIDEO);
    }


    @OnClick({R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_release_number_unit, R.id.id_tv_district, R.id.id_tv_classification, R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();

                break;
            case R.id.id_tv_city:
                // A city list needs a real province name; empty or the placeholder "请选择" shows a
                // toast instead.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district:
                // The district list needs both the province and the city, so a city must have been
                // chosen first.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);


                break;
            case R.id.id_tv_classification:
                // The dialog's pick sets both the id and the name that mJudgeData checks and
                // mLoadData sends.
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                supplyDemandClassDialog.setOfferClassDialogClickListener(new SupplyDemandClassDialog.OnSupplyDemandClassDialogClickListener() {
                    @Override
                    public void OnSupplyDemandClassPopClickListener(String classId, String className) {
                        mClassifyId = classId;
                        mClassifyStr = className;
                        mTvClassification.setText(className);
                    }
                });
                supplyDemandClassDialog.show();
                break;
            case R.id.id_btn_release:
                // Repeated taps within the guard's interval are dropped, so the upload chain does
                // not start twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Must run before mJudgeData, which validates the fields this call fills from the
                // form.
                getInputContent();

                if (mJudgeData()) {

                    // The wait dialog is dismissed in the callbacks of the final update request,
                    // or when an upload fails or the network is unavailable.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改供求");
                    uploadVideo();
                }
                break;

            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");

                // Nothing is preselected (-1); picking an item stores and shows it, then closes
                // the dialog.
                builder.setSingleChoiceItems(numUnit, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mNumUnit = numUnit[which];
                                mTvNumUnit.setText(mNumUnit);
                                dialog.dismiss();
                            }
                        });
                builder.show();

                break;
            case R.id.id_iv_video_url:
                // Same permission flow as the picture tile; once permission is granted, it goes on
                // to modifyVideo.
                if (!Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    new PermissionDialog(mActivity).setOnPermissionClickListener(new PermissionDialog.OnPermissionClickListener() {
                        @Override
                        public void OnPermissionClickListener() {
                            Permissions
                                    .with(mActivity)
                                    .permission(NeedPermission.getNeedPermissions(mActivity))
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> permissions, boolean allGranted) {
                                            if (allGranted) {
                                                modifyVideo();
                                            } else {
                                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> permissions, boolean allGranted) {
                                            if (allGranted) {
                                                Permissions.gotoPermissionSettings(mActivity);
                                            } else {
                                                ToastUtil.showShort(mActivity, "获取权限失败");
                                            }
                                        }
                                    });
                        }
                    }).show();
                } else {
                    modifyVideo();
                }

                break;

        }
    }


    /**
     * First step of the submit chain. A newly chosen video is uploaded to "/supply/supply/video",
     * and the first https URL returned becomes videoUrl. A null bean or a code other than 1
     * dismisses the wait dialog and stops the chain; with no new video, it goes straight to the
     * cover step.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/supply/video", new SavePhotoUtils.SavePhotoCallBack() {
                @Override
                public void CallBack(SavePhotoBean bean) {
                    if (bean != null) {
                        if (1 == bean.getCode()) {
                            // Only the first returned https URL is kept.
                            videoUrl = bean.getUrl().getHttps().get(0);
                            uploadVideoImage();
                        } else {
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
     * Uploads the cover with savePhoto to "/supply/supply/chart". Only a bean with code 1 sets
     * videoPic and moves on to uploadPictures.
     */
    private void uploadVideoImage() {
        // With no new video's cover file, this goes straight to uploadPictures and videoPic keeps
        // its current value.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/supply/chart", new SavePhotoUtils.SavePhotoCallBack() {
                @Override
                public void CallBack(SavePhotoBean bean) {
                    if (bean != null) {
                        if (1 == bean.getCode()) {
                            videoPic = bean.getUrl().getHttps().get(0);
                            uploadPictures();
                        }
                    }
                }
            });

        } else {
            uploadPictures();
        }
    }


    private void uploadPictures() {
        // 每次提交都重新拼接图片地址
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String str : mPicList) {
                // Any entry containing "http" anywhere counts as already uploaded.
                if (str.indexOf("http") == -1) {
                    fileList.add(new File(str));
                } else {
                    thumbImgUrlS.append(str + ",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/supply/chart", fileList, new SavePhotoUtils.SavePhotoListCallBack() {
                @Override
                public void CallBack(SavePhotoBean bean) {
                    if (bean != null && 1 == bean.getCode()) {
                        SavePhotoBean.UrlBean data = bean.getUrl();
                        // Every returned URL except the last is followed by a comma, so the string
                        // joins cleanly after the URLs that were kept.
                        for (int i = 0; i < data.getHttps().size(); i++) {
                            if (data.getHttps().size() - 1 != i) {
                                thumbImgUrlS.append(data.getHttps().get(i) + ",");
                            } else {
                                thumbImgUrlS.append(data.getHttps().get(i));
                            }
                        }
                        // The update is sent only when the upload returns code 1.
                        mLoadData();
                    } else {
                        radishDialog.dismiss();
                        ToastUtil.showShort(mActivity, "图片上传失败");
                    }
                }
            });
        } else {
            mLoadData();
        }
    }

    /**
     * If the entry had a video, a bottom sheet offers delete or upload. Delete sets videoUrl and
     * videoPic to "" and resets the preview, so the update sends both as empty. The check reads
     * the entry's original URL, so the sheet still appears after a delete on this screen.
     */
    private void modifyVideo() {
        if (StringUtils.isNotEmpty(entity.getVideoUrl())) {
            ArrayList<String> videoList = new ArrayList<>();
            videoList.add("删除视频");
            videoList.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(videoList);
            listBottomDialog.setCallback(new ListBottomDialog.Callback() {
                @Override
                public void setButton(int index) {
                    switch (index) {
                        case 0:
                            videoUrl = "";
                            videoPic = "";
                            mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                            break;
                        case 1:
                            getVideo();
                            break;
                    }
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    /**
     * Reads the raw text without trimming and maps the checked radio button to "2" for supply or
     * "4" for demand.
     */
    private void getInputContent() {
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

    /**
     * 判断数据
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        // "全部" passes with an empty id; any other name needs both a non-empty id and a non-empty
        // name.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }
        if (TextUtils.isEmpty(count) || "".equals(count)) {
            ToastUtil.showShort(mActivity, "请输入供求量！");
            return false;
        }
        // Zero in any form, such as "000", is rejected after parsing.
        if (Long.parseLong(count)==0){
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
     * Builds the update form. categoryId and supplyType are put twice, and because HashMap keeps
     * the later value, the final categoryId is mClassifyId. shareTitle and shareContent repeat the
     * title and the details.
     */
    private void mLoadData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("memberType", memberType);

        mHashMap.put("categoryId", "");
        mHashMap.put("supplyId", entity.getId() + "");
        mHashMap.put("supplyType", supplyType);
        // With no pictures, the "pic" key is left out of the form.
        if (thumbImgUrlS.length() > 0) {
            mHashMap.put("pic", thumbImgUrlS.toString());
        }
        mHashMap.put("supplyType", supplyType);
        mHashMap.put("categoryId", mClassifyId);
        mHashMap.put("title", title);
        mHashMap.put("shareTitle", title);
        mHashMap.put("remark", remark);
        mHashMap.put("shareContent", remark);
        mHashMap.put("count", count);
        mHashMap.put("unit", mNumUnit);
        mHashMap.put("videoUrl", videoUrl);
        mHashMap.put("videoPic", videoPic);
        // The user id comes from saved preferences; name, phone and district from the form's
        // contact, phone and area fields.
        mHashMap.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        mHashMap.put("userName", userName);
        mHashMap.put("userPhone", userPhone);
        mHashMap.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        LogUtils.i(mHashMap.toString());

        // If the network is unavailable, the wait dialog is dismissed and this returns before any
        // request is made.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            radishDialog.dismiss();
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Same optional bearer header as getUnit; the form is posted to "/supply/update".
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/update"))
                .params(mHashMap)
                .build()
                .execute(new StringCallback() {

                    // On a request failure, the wait dialog is dismissed and the error is logged;
                    // the screen stays open for another try.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "供应修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed on any response. Only code "000" shows the
                        // server message, closes the screen, posts the refresh event and deletes
                        // the URLs in deletePicture; any other code leaves the screen open.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {

                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            if (deletePicture.size() > 0) {
                                for (String str : deletePicture) {
                                    SavePhotoUtils.delectPhoto(str);
                                }
                            }
                        }
                    }


                });

    }

    /**
     * A new province makes the old city and district invalid, so both are cleared. The stored name
     * is trimmed for later list lookups, while the view shows it untrimmed.
     */
    @Override
    public void OnProvinceClickListener(String provinceName, String provinceCode) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    /**
     * A new city clears the district, which depends on it.
     */
    @Override
    public void OnCityClickListener(String cityName, String cityCode) {
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = cityName.trim();
        mTvCity.setText(cityName);
    }

    /**
     * The last level has nothing below it, so only the district is set.
     */
    @Override
    public void OnCountyClickListener(String countyName, String countyCode) {
        mCountyName = countyName.trim();
        mTvDistrict.setText(countyName);
    }
}
