/*
 * Shows one equipment supply or demand post and lets its poster manage it, starting from the id
 * passed in the intent extra "equipmentSupplyId". loadData fetches the details, stores them in
 * entity and status, then fills the banner, the text fields and the title icon. The title buttons,
 * the bottom buttons and the server actions all read this shared state. Enabling or disabling a
 * post calls loadData again when it succeeds. Deleting a post posts SupplyDemandRefreshBus and
 * closes the screen, and any SupplyDemandRefreshBus that reaches onEvent also reloads the details.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandDetailsBean;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.example.zxwfz.adapter.businesscard.ManufacturerBannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的发布管理-设备供求-详情
 */
public class EquipmentSupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * The banner is hidden at the start of each successful load and shown again only when
     * setBannerAdapter gets at least one media URL.
     */
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_old_new)
    TextView mTvOldNew;
    @BindView(R.id.id_tv_manufacturer)
    TextView mTvManufacturer;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    /**
     * Tapping this image asks the server for the poster's phone number. It is hidden once the
     * number arrives.
     */
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    /**
     * The edit and delete bar, shown only when the loaded post's userId matches the userId stored
     * in SPUtils.
     */
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mLlDetailBottomSupplyDemand;

    /**
     * This row is made visible after getShelterContact receives a phone number.
     */
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    /**
     * Set from the intent in initView. loadData, startUp and shield send this id, while
     * supplyDemandClose and getShelterContact send entity.getId() instead.
     */
    String equipmentSupplyId="";
    private TitleBuilderView mTitleView;
    /**
     * Copied from the entity on every successful load. A value of 1 selects the shield dialog and
     * the disable request, and any other value selects enable.
     */
    private int status;
    /**
     * Null until the first successful detail load. The click handlers that read it do nothing
     * before that load finishes.
     */
    private EquipmentSupplyDemandDetailsBean.DataBean entity;
    /**
     * Media URLs from the last load that had any, with the video URL first when there is one.
     * Entries are the Strings produced by String.split, and the banner adapter and the image
     * preview both index into this array.
     */
    private Object[] split;

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_administration_details;
    }

    @Override
    protected void initView() {
        // If the extra is missing, getStringExtra returns null and replaces the empty default.
        equipmentSupplyId = getIntent().getStringExtra("equipmentSupplyId");
        loadData();
    }

    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("equipmentSupplyId", equipmentSupplyId);
        // Without a network the method shows a toast and returns without scheduling a retry, so
        // entity and the views keep their previous contents.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored. Otherwise the request is
        // sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }

        builder
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getDetail"))
                .params(param).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged, and the screen keeps whatever it showed
                        // before.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Only the code "000" counts as success. Any other code leaves entity,
                        // status and the views unchanged, with no message to the user.
                        EquipmentSupplyDemandDetailsBean mEquipmentSupplyDemandDetailsBean = JSON.parseObject(response, EquipmentSupplyDemandDetailsBean.class);
                        if ("000".equals(mEquipmentSupplyDemandDetailsBean.getCode())) {
                            entity = mEquipmentSupplyDemandDetailsBean.getData();
                            status = entity.getStatus();
                            // The second right title icon reflects the current status, replacing
                            // the default set in initTitle.
                            if (status == 1) {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                            } else {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
                            }
                            String picUrl = entity.getPic();
                            String videoUrl = entity.getVideoUrl();
                            // The video URL is put in front of the picture list so that it becomes
                            // banner item 0. For example, video "v.mp4" and pics "a.jpg,b.jpg"
                            // give "v.mp4,a.jpg,b.jpg", which splits into three items.
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                picUrl = StringUtils.isNotEmpty(picUrl) ? videoUrl + "," + picUrl : videoUrl;
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            }
                            // Hiding the banner first means a reload with no media does not leave
                            // an old banner on screen.
                            mBannerViewSupplyDemand.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(picUrl)) {
                                split = picUrl.split(",");
                                setBannerAdapter();
                            }
                            setSupplySeekDetails();
                        }
                    }
                });
    }

    /**
     * Copies the loaded entity into the text views. Type "9" gets the 【供应】 prefix and every other
     * type gets 【采购】, the same rule that share uses.
     */
    private void setSupplySeekDetails() {


        if ("9".equals(entity.getEquipmentSupplyType())) {

            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
        }
        if (StringUtils.isEmpty(entity.getTotalPrice())) {

            mTvPrice.setText("价　　格：电议元/台");
        } else {

            mTvPrice.setText("价　　格："+entity.getTotalPrice() + "元/台");
        }
        mTvAddress.setText("所在地区：" + entity.getDistrict());
        mTvOldNew.setText("新旧程度：" + entity.getOldAndNewDegree());
        mTvManufacturer.setText("生产厂家：" + entity.getManufacturer());
        // Only the date part of updateTime is shown, formatted as yyyy-MM-dd.
        mTvTime.setText("发布时间："  + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));

        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" +  entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        // The SPUtils default of "" means a user with no stored id never sees the management bar.
        if (entity.getUserId().equals(SPUtils.get(mActivity, "userId", ""))) {
            mLlDetailBottomSupplyDemand.setVisibility(View.VISIBLE);
        } else {
            mLlDetailBottomSupplyDemand.setVisibility(View.GONE);
        }
    }

    /**
     * 设置banner页面，滚动时长3000毫秒
     */
    private void setBannerAdapter() {
        try {
            // String.split can return an empty array. For example, a media string of "," gives
            // zero items, so the banner stays hidden.
            if (split.length > 0) {
                ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                mBannerViewSupplyDemand.setScrollDuration(3000);
                mBannerViewSupplyDemand.setAdapter(bannerAdapter);
                // Tapping a banner item opens the full-screen preview at that index.
                mBannerViewSupplyDemand.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
                mBannerViewSupplyDemand.start();
                mBannerViewSupplyDemand.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupplyDemand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies split into an ArrayList<String> because the Bundle needs that type. The position
     * counts the video entry as well, so index 0 is the video when one exists.
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle mBundle = new Bundle();
        mBundle.putInt("imagePosition", position);
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            imageList.add((String) split[i]);
        }
        mBundle.putStringArrayList("imageList", imageList);
        UiManager.startActivity(this, ImagePreActivity.class, mBundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initTitle() {
        // Right icon 2 starts with a placeholder image that the first successful load replaces.
        // The back button and both right icons all go to onClick.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设备详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setRightImageRes1(R.mipmap.icon_details_share)
                .setRightImage1Listener(this)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }


    @Override
    protected void initBundle() {

    }


    /**
     * Every branch ignores rapid repeat taps through NoDoubleClickUtils. The contact branch also
     * requires a logged-in user, and the other branches need the details to have loaded.
     */
    @OnClick({R.id.id_ll_supply_demand_edit, R.id.id_ll_supply_demand_close,
            R.id.id_iv_shelter_contact, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // When againJudgeLogin returns false, the contact request is not sent.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                if (entity != null) {
                    getShelterContact();
                }
                break;
            case R.id.id_ll_supply_demand_close:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // Deletion happens only after the user confirms. The sure button dismisses the
                // dialog before supplyDemandClose sends the request.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条供求信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    supplyDemandClose();
                });
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();

                break;
            case R.id.id_ll_supply_demand_edit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                supplyDemandEdit();
                break;
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // This dials entity.getUserPhone(), which getShelterContact replaces with the
                // number returned by the server once that request succeeds.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());

                break;
            default:
                break;
        }
    }


    /**
     * Builds the extras for ShareActivity from the loaded entity, using the same title prefix rule
     * as setSupplySeekDetails. Without loaded details it does nothing.
     */
    private void share() {
        if (entity == null) {
            return;
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("shareDesc", entity.getShareContent());
        mBundle.putString("shareUrl", entity.getShareUrl());
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mBundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            mBundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }
        mBundle.putString("shareType", "1");
        // These are static fields, so they are set just before ShareActivity starts. Any other
        // screen that shares later overwrites them.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "11";
        UiManager.startActivity(mActivity, ShareActivity.class, mBundle);
    }


    /**
     * 删除供求信息
     */
    private void supplyDemandClose() {
        HashMap<String, String> param = new HashMap<>();
        // The id is converted to a string for the form field named "ids".
        param.put("ids", "" + entity.getId());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/remove"))
                .params(param).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean mBaseBean = JSON.parseObject(response, BaseBean.class);
                        // On success the server message is shown, the screen finishes, and
                        // SupplyDemandRefreshBus is posted so that other subscribers can reload. A
                        // failure or any other code is only logged.
                        if ("000".equals(mBaseBean.getCode())) {
                            ToastUtil.showShort(mActivity, mBaseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * 供求信息修改
     */
    private void supplyDemandEdit() {
        Bundle mBundle = new Bundle();
        // The edit screen receives the loaded entity. The edit button does nothing until the
        // details have loaded.
        mBundle.putSerializable("entity", entity);
        UiManager.startActivity(mActivity, EquipmentSupplyDemandModificationActivity.class, mBundle);
    }

    /**
     * 获取联系方式
     */
    private void getShelterContact() {
        HashMap<String, String> param = new HashMap<>();
        param.put("equipmentSupplyId", entity.getId());
        // The stored userId, or "" when none exists, is sent along with the post id. The "" +
        // turns the SPUtils value into a String.
        param.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(param).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On success the number replaces the text shown in the contact line and is
                        // written back into entity, so the dial button uses it. The hidden image
                        // is swapped for the contact row. Any other code is handed, with the
                        // entity and the response, to SetViewPermissionDialogUtils.
                        if ("000".equals(baseBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setEquipmentDetailsContactInformation(entity, baseBean);
                        }
                    }
                });
    }


    /**
     * Handles the title bar. Back finishes the screen, right icon 1 shares the post, and right
     * icon 2 opens the enable or disable confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                finish();
                break;
            case R.id.title_right_imageview1:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
            case R.id.title_right_imageview2:
                showDialog();
                break;
            default:
                break;
        }
    }


    /**
     * The dialog text and the action depend on status. Because status is read again when sure is
     * tapped, a reload that finishes in between decides which request is sent.
     */
    private void showDialog() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);

        generalDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            generalDialog.setContentTxt("您将要屏蔽该条设备供求，是否继续");
            generalDialog.setYesTxt("屏蔽");
        } else {
            generalDialog.setContentTxt("您将要启动该条设备供求，是否继续");
            generalDialog.setYesTxt("启动");
        }
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }


    /**
     * 启动
     */
    private void startUp() {
        HashMap<String, String> param = new HashMap<>();
        param.put("ids", equipmentSupplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");

            } catch (Exception e) {

                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/enable"))
                .params(param).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean mBaseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(mBaseBean.getCode())) {
                            loadData();
                        }
                    }
                });
    }


    /**
     * 屏蔽
     */
    private void shield() {
        HashMap<String, String> param = new HashMap<>();
        param.put("ids", equipmentSupplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");

            } catch (Exception e) {

                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/disable"))
                .params(param).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean mBaseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(mBaseBean.getCode())) {
                            loadData();
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * Runs on the main thread for every SupplyDemandRefreshBus delivered to this screen, including
     * the one supplyDemandClose posts, and fetches the details again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus messageEvent) {
        loadData();
    }


}
