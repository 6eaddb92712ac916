/*
 * Edits the signed-in user's profile. loadData sends two independent requests: one fills the form
 * from the saved profile, the other fills the identity choices. The avatar flow goes from a
 * permission check to the album picker, then to the cropping screen, and the result is kept in
 * HeadFile and imgUrl. Province, city and district are picked in cascade through AreaUntil
 * callbacks, and each higher-level pick clears the lower ones. Saving reads the inputs, validates
 * them, uploads a new avatar file first if there is one, then posts the update form and writes the
 * saved values to SPUtils.
 */
package com.example.zxwfz.ui.activity.user;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.entity.user.UserType;
import com.example.zxwfz.entity.user.UserTypeBean;
import com.example.zxwfz.ui.activity.other.ClippingViewActivity;
import com.example.zxwfz.utlis.FileUtil;
import com.example.zxwfz.utlis.SavePhotoUtils;
import com.example.zxwfz.utlis.configuration.GifSizeFilter;
import com.example.zxwfz.utlis.configuration.Glide4Engine;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.EmojiInputFilter;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.BaseShowDialog;
import com.example.zxwfz.view.dialog.ListBottomDialog;
import com.example.zxwfz.view.dialog.PermissionDialog;
import com.example.zxwfz.utlis.MainConstant;
import com.permissionx.guolindev.PermissionX;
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
 * 个人资料
 */
public class PersonalInfoActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {


    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_demand_information)
    ClearWriteEditText mEtDemandInformation;
    @BindView(R.id.id_et_supply_information)
    ClearWriteEditText mEtSupplyInformation;
    /**
     * 行业
     */
    @BindView(R.id.id_et_main_business)
    ClearWriteEditText mEtMainBusiness;
    /**
     * Not editable here. It shows the server phone or the stored "username", and getInputContent
     * reads it back into telephone on save.
     */
    @BindView(R.id.id_et_telephone)
    TextView mEtTelephone;
    /**
     * Names of the currently picked area levels. They start empty, are cleared in cascade by the
     * area callbacks, and are joined with "/" into the district value that is sent and stored.
     */
    private String mCityName = "", mProviceName = "", mDistrictName = "";
    private AreaUntil areaUntil;
    /**
     * Ids reported by the area callbacks. The update request sends only the names.
     */
    private String cityId = "", provinceId = "", districtId = "";
    /**
     * Wait dialog shown by preservation. It is dismissed on upload failure, when offline, or when
     * the update request errors or responds.
     */
    private RadishDialog radishDialog;
    /**
     * Profile from the server. It stays null until the profile request returns code "000".
     * preservation refuses to save while it is null, because saveInfo copies the album and picture
     * fields from it.
     */
    private UserDetailsBean.DataBean data;
    /**
     * Raw server district, expected as "province/city/district", split in setUserInformation.
     */
    private String mDistrictStr;

    private int maxImgCount = 1;//最多选择图片的个数
    private int maxImgListCount = 3;//最多选择图片的个数(相册图片)
    String title;

    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    /**
     * Picker settings created in selectPhotos and released in onDestroy only if the picker was
     * ever opened.
     */
    GlobalSetting mGlobalSetting;

    /**
     * Identity names, kept index-aligned with userTyList so a dialog position maps to the same
     * UserType in both lists.
     */
    private List<String> identitList = new ArrayList<>();
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 头部标题
     */
    private TitleBuilderView titleBuilderView;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        areaUntil = new AreaUntil(this);
    }


    /**
     * mGlobalSetting is null unless selectPhotos ran, hence the check before releasing it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }

    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // The picker opens whatever the outcome, because the callback ignores allGranted and the
        // denied list.
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.CAMERA");
        PermissionX.init(this).permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> selectPhotos());
    }

    /**
     * Configures an image-only album with the GifSizeFilter limits (320, 320, 5 * 1024 * 1024 =
     * 5242880) and image editing enabled. The result comes back to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void selectPhotos() {
        new CameraSetting().mimeTypeSet(MimeType.ofImage());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(this).choose(MimeType.ofImage());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.isImageEdit(true);// 是否开启图片编辑功能
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 1, 0, 0, 0, 0, 0)
                // 开启
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image viewer returning an empty "img_list" means the avatar was removed. The old URL
        // is parked in oldHead and the default head image is shown.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            //选取图片回调
            List<String> returnList = data.getStringArrayListExtra("img_list");
            if (returnList.size() == 0) {
                //清除头像
                HeadFile = null;
                oldHead = imgUrl;
                imgUrl = "";
                ImageLoaderManager.loadRoundImage(mActivity, Integer.valueOf(R.mipmap.icon_default_head), mIvHeadPortrait, 250);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                final boolean isApplyOriginalFile = data.getBooleanExtra("extra_result_apply", false);
                if (!isApplyOriginalFile) {
                    // 合成图片
                    List<LocalFile> selectedSynthesises = MultiMediaSetting.obtainLocalFileResult(data);
                    // 对视频资源进行转换，获取宽高以及时长值
                    for (LocalFile selectedSynthesis : selectedSynthesises) {
                        // Only video entries with zero width are measured, to fill in width,
                        // height and duration.
                        if (selectedSynthesis.getWidth() == 0 && selectedSynthesis.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), selectedSynthesis.getPath());
                            selectedSynthesis.setWidth(mediaExtraInfo.getWidth());
                            selectedSynthesis.setHeight(mediaExtraInfo.getHeight());
                            selectedSynthesis.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    //选取图片回调
                    ImageLoaderManager.loadRoundImage(mActivity, selectedSynthesises.get(0).getPath(), mIvHeadPortrait, 250);
                    HeadFile = new File(selectedSynthesises.get(0).getPath());
                    //裁切
                    String news = (FileUtil.getFileNamePath(selectedSynthesises.get(0).getPath())+ "/" + FileUtil.getFileNameNoEx(FileUtil.getFileNameFromPath(selectedSynthesises.get(0).getPath())) + "_new."
                            + FileUtil.getExtensionName(selectedSynthesises.get(0).getPath()));
                    LogUtils.i("文件名" + news);
                    Intent intent = new Intent(mActivity, ClippingViewActivity.class);
                    intent.putExtra("fileNews", HeadFile);
                    intent.putExtra("news", news);
                    startActivityForResult(intent, PICTURE_CROPPING_CODE);
                    // Clearing imgUrl makes preservation upload HeadFile instead of reusing the
                    // old URL. oldHead keeps the old URL.
                    oldHead = imgUrl;
                    imgUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICTURE_CROPPING_CODE && resultCode == 666) {
            String news = data.getStringExtra("news");
            HeadFile = new File(news);
            LogUtils.i(news);
            ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);
        }
    }


    @Override
    protected void initTitle() {

        titleBuilderView = new TitleBuilderView(this);
        titleBuilderView.setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("我的资料")
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initData() {
        // The list is recreated before loadData, so the type response fills a fresh list.
        identitList = new ArrayList<>();
        loadData();
    }

    private List<UserType> userTyList;


    /**
     * Sends the profile request and the type-list request together. Their callbacks can arrive in
     * either order, and each one fills only its own fields.
     */
    private void loadData() {
        // When offline, both requests are skipped after the toast. data stays null and userTyList
        // stays unset, so saving and identity selection stay blocked.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists, so without one the request
        // goes out unauthenticated.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {  //判断token是否为空
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        // Only code "000" counts as success. Any other code leaves the form empty
                        // and data null.
                        if ("000".equals(userDetailsBean.getCode())) {
                            data = userDetailsBean.getData();
                            mStrName = data.getName();
                            mDistrictStr = data.getDistrict();
                            telephone = data.getPhone();
                            mStrCompanyName = data.getCompanyName();
                            imgUrl = data.getAvatarUrl();
                            mStrIdentity = data.getUserType();
                            mStrDemandInfo = data.getDemandInfo();
                            mStrSupplyInfo = data.getSupplyInfo();
                            mainBusiness = userDetailsBean.getData().getMainBusiness();
                            setUserInformation();
                        }
                    }
                });


        // Page 0 with size Integer.MAX_VALUE ("2147483647") asks for every user type in one page.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "0");
        map.put("size", Integer.MAX_VALUE + "");
        LogUtils.i("/user/userType/getList");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {  //判断token是否为空
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserTypeBean userTypeBean = JSON.parseObject(response, UserTypeBean.class);
                        if ("000".equals(userTypeBean.getCode())) {
                            // Setting userTyList unlocks setIdentity. identitList is rebuilt from
                            // the same content, so the indexes match.
                            userTyList = userTypeBean.getData().getContent();
                            identitList.clear();
                            for (UserType userTy : userTyList) {
                                identitList.add(userTy.getName());
                            }

                        }
                    }
                });

    }

    /**
     * 设置个人资料信息
     */
    private void setUserInformation() {
        // The avatar is loaded only for a non-empty URL. Otherwise the layout's default image
        // stays.
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 250);
        }
        mEtMemberName.setText(data.getName());
        mEtDemandInformation.setText(mStrDemandInfo);
        mEtSupplyInformation.setText(mStrSupplyInfo);
        mEtCorporateName.setText(data.getCompanyName());
        mEtMainBusiness.setText(mainBusiness);
        mTvIdentity.setText(mStrIdentity);
        // An empty server phone falls back to the "username" stored in SPUtils, with "" as the
        // default.
        if (!StringUtils.isNotEmpty(telephone)) {
            mEtTelephone.setText((String) SPUtils.get(mActivity, "username", ""));
        } else {
            mEtTelephone.setText(telephone);
        }

        // "A/B/C" fills all three views and names. "A/B" sets the province and city texts, then
        // split[2] throws into the empty catch. The three name fields are assigned only after all
        // views succeed, so they stay "" and saving asks for the area again.
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            String[] split = mDistrictStr.split("/");
            try {
                mTvProvince.setText(split[0]);
                mTvCity.setText(split[1]);
                mTvDistrict.setText(split[2]);
                mProviceName = split[0];
                mCityName = split[1];
                mDistrictName = split[2];
            } catch (Exception e) {

            }

        }
    }

    /**
     * Start empty, are filled from the server, and are overwritten by getInputContent right before
     * validation.
     */
    private String mStrCompanyName = "",                                  //公司名
            mStrIdentity = "",                                            //身份
            mStrDemandInfo = "",                                           //需求信息
            mStrSupplyInfo = "",                                          //供应信息
            mStrName = "";                                              //真实姓名

    private String telephone = "";

    @Override
    protected void initListener() {

        // AreaUntil reports each pick back through the On*ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);

        findViewById(R.id.id_tv_province).setOnClickListener(v -> {
            areaUntil.getProvinceDatas();
        });

        findViewById(R.id.id_tv_city).setOnClickListener(v -> {
            // City choices need a province. An empty name or the placeholder text counts as no
            // province.
            if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                ToastUtil.showShort(mActivity, "请先选择省份");
                return;
            }
            areaUntil.getCityDatasName(mProviceName);
        });

        findViewById(R.id.id_tv_district).setOnClickListener(v -> {
            // District choices need a city, checked the same way as the province above.
            if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                ToastUtil.showShort(mActivity, "请先选择市区");
                return;
            }
            areaUntil.getDistrictDatasName(mProviceName, mCityName);
        });

        // setFilters replaces any filters already on each field with the single emoji filter.
        mEtCorporateName.setFilters(new InputFilter[]{new EmojiInputFilter(mActivity)});
        mEtDemandInformation.setFilters(new InputFilter[]{new EmojiInputFilter(mActivity)});
        mEtMainBusiness.setFilters(new InputFilter[]{new EmojiInputFilter(mActivity)});
        mEtMemberName.setFilters(new InputFilter[]{new EmojiInputFilter(mActivity)});
        mEtSupplyInformation.setFilters(new InputFilter[]{new EmojiInputFilter(mActivity)});


    }

    @OnClick({R.id.id_iv_head_portrait, R.id.id_ll_head_portrait,
            R.id.id_tv_identity, R.id.id_ll_identity,
            R.id.id_btn_preservation})
    public void onViewClicked(View view) {
        // Saving, avatar editing and identity picking each guard against double taps, though
        // saving does so inside preservation.
        switch (view.getId()) {
            case R.id.id_btn_preservation://保存
                preservation();
                break;
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait://头像
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                //尝试唤醒权限请求
                if (!Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(() -> {
                                Permissions.with(mActivity)
                                        .permission(NeedPermission.getNeedPermissions(mActivity))
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                if (isAll) {
                                                    modifyHeadPortrait();
                                                } else {
                                                    ToastUtil.showShort(mActivity, "部分权限获取失败");
                                                }
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                if (quick) {
                                                    //被永久拒绝授权，请手动授予权限
                                                    Permissions.gotoPermissionSettings(mActivity);
                                                } else {
                                                    ToastUtil.showShort(mActivity, "获取权限失败");
                                                }
                                            }
                                        });
                            })
                            .show();
                } else {
                    modifyHeadPortrait();
                }


                break;
            case R.id.id_ll_identity:
            case R.id.id_tv_identity:
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                setIdentity();
                break;
        }
    }

    /**
     * 更改头像
     */
    private void modifyHeadPortrait() {
        // With an existing URL or a pending file, the user chooses between deleting and updating.
        // Without either, the picker opens directly.
        if (StringUtils.isNotEmpty(imgUrl) || HeadFile != null) {
            List<String> list = new ArrayList<>();
            list.add("删除头像");
            list.add("更新头像");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0://删除头像
                        // Deleting clears both avatar sources, so preservation rejects saving
                        // until a new avatar is picked.
                        HeadFile = null;
                        imgUrl = "";
                        ImageLoaderManager.loadRoundImage(mActivity, Integer.valueOf(R.mipmap.icon_default_head), mIvHeadPortrait, 250);
                        break;
                    case 1://更新头像
                        getPermission();
                        break;
                }
            });
            listBottomDialog.show();
        } else {
            getPermission();
        }
    }

    /**
     * 身份选择
     */
    private void setIdentity() {
        // Nothing happens until the type list has loaded.
        if (userTyList == null) {
            return;
        }
        ListBottomDialog listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setList(identitList);
        listBottomDialog.setCallback(position -> {
            // The chosen position indexes both lists. Saving sends the text shown in mTvIdentity,
            // read back by getInputContent, not the recorded id.
            mTvIdentity.setText(identitList.get(position));
            userType = userTyList.get(position).getId();
            userTypeStr = userTyList.get(position).getName();
        });
        listBottomDialog.show();

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back image is handled, and it closes the screen.
        int i = view.getId();
        if (i == R.id.title_left_imageview) {
            finish();
        }
    }


    private int userType;

    private String userTypeStr;

    /**
     * 保存
     */
    private void preservation() {
        // Checks run in this order: avatar, name, identity, province, city, district, loaded
        // profile. The first failure shows a toast and stops.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        // Inputs are read first so validation and saveInfo see the current text.
        getInputContent();
        // An avatar is required: either a server URL or a picked local file.
        if (TextUtils.isEmpty(imgUrl) || "".equals(imgUrl)) {
            if (HeadFile == null) {
                ToastUtil.showShort("请选择头像!");
                return;
            }
        }

        if (TextUtils.isEmpty(mStrName)) {
            ToastUtil.showShort("请填写真实姓名!");
            return;
        }

        if (TextUtils.isEmpty(mStrIdentity)) {
            ToastUtil.showShort("请选择身份!");
            return;
        }


        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)) {
            ToastUtil.showShort(mActivity, "请选择省!");
            return;
        }
        if (TextUtils.isEmpty(mCityName) || "".equals(mCityName)) {
            ToastUtil.showShort(mActivity, "请选择市!");
            return;
        }
        if (TextUtils.isEmpty(mDistrictName) || "".equals(mDistrictName)) {
            ToastUtil.showShort(mActivity, "请选择区或县!");
            return;
        }

        // The profile check comes after the input checks because saveInfo needs data for the
        // fields it carries over.
        if (data == null) {
            ToastUtil.showShort("资料加载失败，请返回重试!");
            return;
        }

        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");

        // A new file is uploaded first. Upload success is the integer code 1, and the first https
        // URL becomes imgUrl before saveInfo runs. On failure the dialog closes and the code, if
        // any, is shown.
        if (HeadFile != null) {
            SavePhotoUtils.savePhoto(HeadFile, "/user/portrait", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    imgUrl = bean.getUrl().getHttps().get(0);
                    saveInfo();
                } else {
                    radishDialog.dismiss();
                    if (bean != null) {
                        ToastUtil.showLong(PersonalInfoActivity.this, bean.getCode());
                    }
                }
            });
        } else {
            saveInfo();
        }

    }

    /**
     * 保存信息
     */
    private void saveInfo() {

        // Builds the full update form from the input fields plus values carried over from data.
        HashMap<String, String> params = new HashMap<>();

        params.put("addCard", "true");
        params.put("companyName", mStrCompanyName);
        // The three area names are joined with "/" between them, the same shape setUserInformation
        // splits.
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
        params.put("name", mStrName);
        // The stored password from SPUtils is sent with the form, with "" when none is stored.
        params.put("password", (String) SPUtils.get(mActivity, "password", ""));
        params.put("phone", telephone);
        params.put("userType", mStrIdentity);
        params.put("avatarUrl", imgUrl);
        params.put("demandInfo", mStrDemandInfo);
        params.put("supplyInfo", mStrSupplyInfo);
        params.put("mainBusiness", mainBusiness);
        // Album, introduction, picture and detail fields are copied unchanged from the loaded
        // profile.
        params.put("enterpriseAlbum", data.getEnterpriseAlbum());
        params.put("enterpriseAlbumIntroduce", data.getEnterpriseAlbumIntroduce());
        params.put("factoryPic", data.getFactoryPic());
        params.put("companyDetails", data.getCompanyDetails());

        params.put("factoryPic", data.getFactoryPic());
        params.put("companyPic", data.getCompanyPic());
        params.put("adPic", data.getAdPic());
        params.put("productPic", data.getProductPic());
        params.put("productPicIntroduce", data.getProductPicIntroduce());

        // 日志中不输出密码
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        LogUtils.i(logParams.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        // The network check runs after any avatar upload, so when offline only the form request is
        // skipped.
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
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {  //判断token是否为空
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
                        // On code "000", the saved values are written to SPUtils and LoginInBus(3)
                        // is posted on EventBus before the screen closes. Any other code only
                        // closes the dialog and leaves the screen open.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            SPUtils.put(mActivity, "name", mStrName);
                            SPUtils.put(mActivity, "avatarUrl", imgUrl);
                            SPUtils.put(mActivity, "userType", mStrIdentity);
                            SPUtils.put(mActivity, "district", StringUtils.appand(PersonalInfoActivity.this.mProviceName, "/", PersonalInfoActivity.this.mCityName, "/", mDistrictName));
                            SPUtils.put(mActivity, "phone", telephone);
                            EventBus.getDefault().post(new LoginInBus(3));

                            finish();
                        }
                    }
                });

    }

    /**
     * 获取所有输入的内容
     */
    private void getInputContent() {
        // All values are trimmed, so input made only of spaces fails the name check.
        mStrName = mEtMemberName.getText().toString().trim();
        mStrIdentity = mTvIdentity.getText().toString().trim();
        mStrCompanyName = mEtCorporateName.getText().toString().trim();
        mStrSupplyInfo = mEtSupplyInformation.getText().toString().trim();
        mStrDemandInfo = mEtDemandInformation.getText().toString().trim();
        telephone = mEtTelephone.getText().toString().trim();
        mainBusiness = mEtMainBusiness.getText().toString().trim();
    }

    @Override
    public void OnProvinceClickListener(String mProviceName, String provinceId) {
        // Picking a province clears the city and district names, ids and texts, so saving fails
        // until both are picked again.
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        this.provinceId = provinceId;
        this.mTvProvince.setText(mProviceName);
        this.mProviceName = mProviceName;
    }

    @Override
    public void OnCityClickListener(String mCityName, String cityId) {
        // Picking a city clears only the district, keeping the province.
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        this.cityId = cityId;
        this.mCityName = mCityName;
        this.mTvCity.setText(mCityName);
    }

    @Override
    public void OnCountyClickListener(String mDistrictName, String districtId) {
        this.districtId = districtId;
        this.mDistrictName = mDistrictName;
        this.mTvDistrict.setText(mDistrictName);
    }

    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 请求图片裁剪
     */
    public static final int PICTURE_CROPPING_CODE = 200;
    /**
     * Server avatar URL. It is "" when the avatar was removed or replaced by a local file awaiting
     * upload.
     */
    private String imgUrl = "";
    /**
     * Local picked or cropped avatar waiting for upload. Null means there is no pending file.
     */
    private File HeadFile;//图片文件
    /**
     * The previous avatar URL, saved whenever imgUrl is cleared for removal or replacement.
     */
    private String oldHead = "";
    private String mainBusiness = "";
}
