/*
 * Shows one supply or purchase listing, fetched from /supply/getDetail by the supplyId intent
 * extra. The page has a media banner, a contact block whose phone number is hidden until
 * requested, an edit/delete bar shown only to the owner, an optional list of recommended listings
 * and a popup "more" menu in the title bar. The successful detail response fills the shared entity
 * field, which share, favourite, edit, delete, phone reveal and dialing all read, and most of
 * those actions return early while it is still null. The popup and its favourite label are built
 * in initTitle, and both setSupplyDemandDetails and collection write to that label. Deleting posts
 * a SupplyDemandRefreshBus, and receiving one reloads the details.
 */
package com.example.zxwfz.ui.activity.supply;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandDetailsBean;
import com.example.zxwfz.entity.supply.SupplyDemandRecommendBean;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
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
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc :供需详情
 */
public class SupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Media banner; loadData hides it on every load and setBannerAdapter shows it again only when
     * there is at least one image or video entry.
     */
    @BindView(R.id.banner_view_supply_demand)
    BannerView mBannerViewSupply;

    /**
     * Vertical list of recommended listings with divider lines, backed by supplyBeanList through
     * supplyRecyclerAdapter.
     */
    @BindView(R.id.recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Cover over the contact details; tapping it asks the server for the phone number, and it is
     * hidden once the number arrives.
     */
    @BindView(R.id.iv_shelter_contact)
    ImageView mIvShelterContact;
    /**
     * Contact block, kept hidden on each load until getShelterContact succeeds.
     */
    @BindView(R.id.ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.tv_detail_num)
    TextView mTvDetailNum;
    @BindView(R.id.tv_classification)
    TextView mTvClassification;
    @BindView(R.id.ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    /**
     * Edit and delete bar, made visible only when the listing's userId matches the userId stored
     * in SPUtils.
     */
    @BindView(R.id.ll_detail_bottom_supply_demand)
    LinearLayout mLlDetailBottomSupplyDemand;
    @BindView(R.id.tv_details_type)
    TextView mTvDetailsType;

    /**
     * Root view of the "more" popup, inflated once together with popupWindow.
     */
    private View viewMore;


    private TitleBuilderView titleBuilder;
    private PopupWindow popupWindow;
    /**
     * Current listing from the last successful detail response; it stays null until then, which is
     * why click handlers check it first.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Created in initData and recreated in getRecommendList if it is still null when the
     * recommendations arrive.
     */
    MySupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Favourite entry inside the popup, whose text switches between 已收藏 (saved) and 收藏 (save) to
     * mirror entity.isCollect().
     */
    TextView mTvMoreCollection;
    /**
     * Id of the listing being shown, sent with detail, favourite and report requests.
     */
    String supplyId = "";

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(layoutManager);
        // getStringExtra returns null when the extra is absent, and that value is then sent as the
        // supplyId parameter.
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }


    /**
     * Fetches the listing. A response with code "000" replaces entity, rebuilds the banner and
     * refills every view. initView and onEvent both call it.
     */
    private void loadData() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("supplyId", supplyId);
        // When offline it only shows a toast and sends no request, so the screen keeps whatever it
        // last showed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so guests still get the
        // public details.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
                .params(stringMap)
                .build()
                .execute(new StringCallback() {
                    // Failures are only logged; no message is shown and the views keep their
                    // previous state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        SupplyDemandDetailsBean supplyDemandBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        // Responses with any other code are ignored without feedback.
                        if ("000".equals(supplyDemandBean.getCode())) {
                            entity = supplyDemandBean.getData();
                            /**此时先处理图片*/
                            String images = entity.getPic();
                            String videoUrl = entity.getVideoUrl();
                            // Hiding the banner first means a reload without media does not leave
                            // the old banner on screen.
                            mBannerViewSupply.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                // The video goes first in the banner list; for example, videoUrl
                                // "v.mp4" with pic "a.jpg,b.jpg" gives "v.mp4,a.jpg,b.jpg", and an
                                // empty pic gives just "v.mp4".
                                images = StringUtils.isNotEmpty(images) ? videoUrl + "," + images : videoUrl;
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            }
                            if (StringUtils.isNotEmpty(images)) {
                                // Each comma-separated entry becomes one banner position, and
                                // String.split drops trailing empty pieces, so "a.jpg,b.jpg,"
                                // yields two items.
                                split = images.split(",");
                                setBannerAdapter();
                            }
                            // Each load resets the contact area to its hidden state, so after a
                            // refresh the phone number must be requested again.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplyDemandDetails();
                        }
                    }
                });
    }

    /**
     * 设置供需信息
     */
    private void setSupplyDemandDetails() {
        // Only supplyType "2" gets the supply wording (供应, 发货地址); any other value, including null,
        // gets the purchase wording (采购, 采购地址).
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText(entity.getTitle());
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            titleBuilder.setMiddleTitleText("供应详情");
            mTvDetailsType.setText("供应");
        } else {
            mTvDetailsType.setText("采购");
            titleBuilder.setMiddleTitleText("采购详情");
            mTvDetailsTitle.setText(entity.getTitle());
            mTvAddress.setText("采购地址：" + entity.getDistrict());
        }
        // updateTime is shown as a date only, in yyyy-MM-dd form.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        // With a count, the unit is appended directly, for example count "10" and unit "吨" give
        // "数量：10吨"; without one only the label is shown.
        if (!StringUtils.isEmpty(entity.getCount()))
            mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());
        else
            mTvDetailNum.setText("数量：");
        if (StringUtils.isEmpty(entity.getCategoryDesc()))
            mTvClassification.setText("分类:");
        else
            mTvClassification.setText("分类:" + entity.getCategoryDesc());
        // Compares with the userId saved in SPUtils, which defaults to "" when nothing is stored,
        // so other users and guests do not see the edit/delete bar.
        if (entity.getUserId().equals(SPUtils.get(mActivity, "userId", ""))) {
            mLlDetailBottomSupplyDemand.setVisibility(View.VISIBLE);
        } else {
            mLlDetailBottomSupplyDemand.setVisibility(View.GONE);
        }
        // The recommendation section depends on the personalizedRecommendationStatus preference,
        // which is off by default, and the list is fetched only when it is on.
        if ((Boolean) SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            getRecommendList();
            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else {
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);
        }
        // The favourite label is taken from the server's isCollect flag each time the details
        // load.
        if (entity.isCollect())
            mTvMoreCollection.setText("已收藏");
        else
            mTvMoreCollection.setText("收藏");
    }

    /**
     * 获取推荐数据
     */
    private void getRecommendList() {
        // Requests four listings of the same supplyType as the current one and puts them into the
        // shared list.
        HashMap<String, String> param = new HashMap<>();
        param.put("supplyType", entity.getSupplyType() + "");
        param.put("number", "4");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getRecommendList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求推荐" + response);
                        // A null data field empties the list instead of failing.
                        List<SupplyDemandBean> data = JSON.parseObject(response, SupplyDemandRecommendBean.class).getData();
                        // Makes sure an adapter exists before it is notified.
                        if (null == supplyRecyclerAdapter) {
                            setSupplyRecyclerAdapter();
                        }
                        // The list is cleared and refilled in place because the adapter holds this
                        // same list instance; assigning a new list would leave the adapter showing
                        // the old items.
                        supplyBeanList.clear();
                        if (data != null)
                            supplyBeanList.addAll(data);
                        supplyRecyclerAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Banner entries in display order, shared by setBannerAdapter and the image preview so that a
     * click position maps to the same URL.
     */
    private Object[] split;

    private void setBannerAdapter() {
        try {
            // Any exception while building the banner is printed and swallowed, which leaves the
            // banner in its current state.
            if (split.length > 0) {
                ManufacturerBannerAdapter adapter = new ManufacturerBannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                // The banner starts auto-scrolling with a scroll duration of 3000 and turns
                // visible only after it is set up.
                mBannerViewSupply.setScrollDuration(3000);
                mBannerViewSupply.setAdapter(adapter);
                // Banner clicks open the full-screen preview at the clicked position.
                mBannerViewSupply.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
                mBannerViewSupply.start();
                mBannerViewSupply.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupply.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击某张图片
     *
     * @param position 轮播图片的顺序
     */
    private void setOnItemClickListener(int position) {
        // Sends the whole banner list and the clicked index to ImagePreActivity; when a video
        // exists, it is index 0 and the images are shifted by one.
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> render = new ArrayList<>();
        for (Object url : split) {
            // The entries are the Strings produced by String.split, so the cast always succeeds.
            render.add((String) url);
        }
        bundle.putStringArrayList("imageList", render);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        // The title bar has a back icon and a "more" icon, both routed to this activity's onClick,
        // and its middle text is replaced by 供应详情 or 采购详情 once the details load.
        titleBuilder = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setRightImageRes2(R.mipmap.icon_more)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
        // Builds the popup here, so mTvMoreCollection exists before any detail or favourite
        // response writes to it.
        setMorePopupWindow();

    }

    /**
     * Builds the "more" popup once and, on each call, restarts its slide-in animation and
     * reattaches the share, customer service, favourite and report handlers.
     */
    private void setMorePopupWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // The popup is one seventh of the screen high and one fifth wide; for example, on a
        // 1080×1920 screen that is 274 and 216 pixels after integer division.
        int itemHeight = screenHeight / 7;
        // Slides the menu down from one item height above its position over 500 ms.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -itemHeight, 0);
        showAnim.setDuration(500);
        if (null == popupWindow) {
            viewMore = LayoutInflater.from(mActivity).inflate(R.layout.layout_more, null);
            popupWindow = new PopupWindow(viewMore, width / 5, itemHeight);
            mTvMoreCollection = viewMore.findViewById(R.id.id_tv_more_collection);
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            // A transparent background together with outside-touchable lets a touch outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            viewMore.setFocusableInTouchMode(true);
        }
        viewMore.setAnimation(showAnim);
        viewMore.startAnimation(showAnim);
        viewMore.findViewById(R.id.id_tv_more_share).setOnClickListener(view -> {
            share();
            popupWindow.dismiss();
        });
        viewMore.findViewById(R.id.id_tv_customer_service).setOnClickListener(v -> {
            UiManager.startActivity(mActivity, CustomerServiceActivity.class);
            popupWindow.dismiss();
        });
        viewMore.findViewById(R.id.id_tv_more_collection).setOnClickListener(view -> {
            // Guests are shown a login prompt and the popup stays open.
            boolean state = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了收藏看信息。");
            if (!state)
                return;
            // Does nothing until the details have loaded.
            if (entity == null)
                return;
            // Removing a favourite goes through a confirmation dialog, while adding one sends the
            // request at once.
            if (entity.isCollect())
                cancelCollection();
            else
                collection(false);

            popupWindow.dismiss();
        });
        // The report screen receives only the supplyId.
        viewMore.findViewById(R.id.id_tv_more_report).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);
            UiManager.startActivity(mActivity, SupplyDemandReportActivity.class, bundle);
            popupWindow.dismiss();
        });
    }


    /**
     * Opens the share screen with the listing's share text and URL, prefixing the title with 【供应】
     * for supplyType "2" and with 【采购】 otherwise.
     */
    private void share() {
        if (entity == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("2".equals(entity.getSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }
        bundle.putString("shareType", "1");
        // Stores the listing id and module type "6" in static fields of WXCallBack before
        // ShareActivity starts.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "6";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 取消收藏弹出框
     */
    private void cancelCollection() {
        // Confirmation dialog; its confirm button calls collection(true) to remove the favourite,
        // and its close button only dismisses.
        GeneralDialog collectionDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        collectionDialog.setContentTxt("您已收藏，是否取消！");
        collectionDialog.setYesTxt("取消收藏");
        collectionDialog.setCureTxt("关闭");
        collectionDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        collectionDialog.setOnCureButtonClickListener(Dialog::dismiss);
        collectionDialog.show();
    }

    /**
     * 收藏或取消收藏行为
     *
     * @param type true:取消收藏，false:新增收藏
     */
    private void collection(boolean type) {
        // type true calls the cancel endpoint and false calls the add endpoint.
        String url = type ? InterfaceUrl.getInterfaceUrl("/supply/collect/cancel") : InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("supplyId", supplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(url)
                .params(stringMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // On success the local flag is flipped rather than read back; for
                            // example, a saved listing becomes unsaved and the label switches to
                            // 收藏.
                            entity.setCollect(!entity.isCollect());
                            if (entity.isCollect())
                                mTvMoreCollection.setText("已收藏");
                            else
                                mTvMoreCollection.setText("收藏");
                        }
                    }
                });
    }


    /**
     * Backing list shared with supplyRecyclerAdapter; it must only be changed in place.
     */
    List<SupplyDemandBean> supplyBeanList = new ArrayList<>();

    @Override
    protected void initData() {
        // Creates the recommendation adapter with the still-empty list before any recommendations
        // arrive.
        setSupplyRecyclerAdapter();
    }

    /**
     * 设置推荐供需列表适配器
     */
    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new MySupplyDemandRecyclerAdapter(mActivity, supplyBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        // Tapping a recommendation finishes this screen and opens a new details screen for that
        // listing, so these screens replace each other instead of piling up.
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // This local supplyId shadows the field and holds the tapped item's id.
            String supplyId = supplyBeanList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);
            finish();
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_details;
    }

    /**
     * Handles the bound views. Each branch first drops quick repeat taps through
     * NoDoubleClickUtils.
     */
    @OnClick({R.id.iv_shelter_contact, R.id.ll_supply_demand_edit, R.id.ll_supply_demand_close, R.id.tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                // Revealing the phone number requires login; a false result means the login prompt
                // was shown.
                boolean state = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");
                if (!state)
                    return;
                if (entity != null)
                    getShelterContact();
                break;
            case R.id.ll_supply_demand_edit:
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                if (entity == null)
                    return;
                supplyDemandEdit();
                break;
            case R.id.ll_supply_demand_close:
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                if (entity == null)
                    return;
                // Deleting needs confirmation; 马上删除 (delete now) closes the dialog and then sends
                // the removal request.
                GeneralDialog closeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                closeDialog.setContentTxt("是否删除此条供求信息");
                closeDialog.setYesTxt("马上删除");
                closeDialog.setCureTxt("稍后再去");
                closeDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    supplyDemandClose();
                });
                closeDialog.setOnCureButtonClickListener(Dialog::dismiss);
                closeDialog.show();
                break;
            case R.id.tv_phone:
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                if (entity == null)
                    return;
                // Dials entity's phone value, which is the number revealed by getShelterContact if
                // that call succeeded, otherwise the value from the detail response.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }


    /**
     * 供应或采购的关闭操作
     */
    private void supplyDemandClose() {
        // Sends the listing id as "ids" to /supply/remove; on code "000" it shows the server
        // message, closes the screen and posts a refresh event.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("ids", entity.getId() + "");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/remove"))
                .params(stringMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            // The refresh event also reaches the other subscribers registered to
                            // the default EventBus.
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * 供应修改
     */
    private void supplyDemandEdit() {
        Bundle bundle = new Bundle();
        // The edit screen receives the whole entity under the key "entity".
        bundle.putSerializable("entity", entity);
        UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
    }

    /**
     * 获取该供求的联系电话
     */
    private void getShelterContact() {
        // Asks the server for the owner's phone number for this listing, sending the stored
        // userId, which defaults to "".
        HashMap<String, String> param = new HashMap<>();
        param.put("supplyId", entity.getId());
        param.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On success the number is shown and written back into entity, so the dial
                        // action uses it, and the cover is swapped for the contact block.
                        if ("000".equals(baseBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            // Any other code, with entity, is passed to
                            // SetViewPermissionDialogUtils.
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, baseBean);
                        }
                    }
                });
    }

    /**
     * Every SupplyDemandRefreshBus posted while this screen is registered reloads the details on
     * the main thread; registration depends on registerEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus refreshBus) {
        loadData();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Title bar clicks: the left icon closes the screen, and the second right icon toggles the
     * "more" popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview2:
                more(view);
                break;
        }
    }

    /**
     * Shows the popup just below the tapped icon, 1 pixel lower, or dismisses it if it is already
     * showing.
     */
    private void more(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view, 0, 1);
        } else {
            popupWindow.dismiss();
        }
    }
}
