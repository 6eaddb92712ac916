package com.example.zxwfz.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.bus.AdministratorsBus;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.config.PushFactory;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.entity.member.FuseMyMemberBean;
import com.example.zxwfz.entity.member.FuseMyMemberListBean;
import com.example.zxwfz.entity.member.MyMemberBean;
import com.example.zxwfz.entity.member.MyMemberListBean;
import com.example.zxwfz.entity.notice.UserReadStatusBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.example.zxwfz.ui.activity.member.MyMoreMemberListActivity;
import com.example.zxwfz.ui.activity.member.OpenMemberActivity;
import com.example.zxwfz.ui.activity.mine.AdministratorsActivity;
import com.example.zxwfz.ui.activity.mine.CouponsListActivity;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.mine.MemberOrderListActivity;
import com.example.zxwfz.ui.activity.mine.MyCircleListActivity;
import com.example.zxwfz.ui.activity.mine.MyCollectionActivity;
import com.example.zxwfz.ui.activity.mine.MyEquipmentListActivity;
import com.example.zxwfz.ui.activity.mine.MySupplyDemandListActivity;
import com.example.zxwfz.ui.activity.mine.NoticeActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.setup.SetActivity;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.ui.activity.user.PersonalInfoActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.video.activity.MyVideoActivity;
import com.example.zxwfz.video.activity.VideoCollectionActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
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
 * Account tab. Shows the signed-in user's profile and membership state, routes menu taps to their
 * screens, and listens for login and administrator events on the main thread.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_me_phone)
    TextView mPhoneTv;
    @BindView(R.id.id_tv_usern_ame)
    TextView mTvUsernAme;
    @BindView(R.id.id_tv_my_custom_set_loginout)
    TextView mTvLoginOut;
    private MyMemberListBean myMemberListBean;
    @BindView(R.id.id_rl_mine_video_collection)
    LinearLayout mRlMineVideoCollection;
    @BindView(R.id.id_rl_mine_video)
    LinearLayout mRlMineVideo;
    @BindView(R.id.id_rl_mine_administrators)
    LinearLayout mRlMyAdministrators;
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;
    @BindView(R.id.id_ll_open)
    RelativeLayout mLlOpen;
    @BindView(R.id.id_ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.id_tv_news_number)
    ImageView mIvNewsNumber;

    /**
     * 单一会员
     */
    private List<MyMemberBean> myMemberBeanList = new ArrayList<>();
    /**
     * 融合会员
     */
    private List<FuseMyMemberBean> mFuseMyMemberListBean = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        //只有系统配置开启了视频模块才显示
        if (JGApplication.getConfigSystem().getData().getVideoModule()) {
            mRlMineVideoCollection.setVisibility(View.VISIBLE);
            mRlMineVideo.setVisibility(View.VISIBLE);
        } else {
            mRlMineVideoCollection.setVisibility(View.INVISIBLE);
            mRlMineVideo.setVisibility(View.INVISIBLE);
        }
        new TitleBuilderView(getContentView()).setMiddleTitleText("我的");
    }

    @Override
    protected void initData() {
        mVersionTv.setText(StringUtils.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));
    }

    /**
     * 设置用户信息
     */
    private void setInfo() {
        // A non-empty access token is the only login test used here. The cached user bean, if
        // present, saves a user-info request, and membership is refetched on every call.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                setUserInformation(JGApplication.getUserTypeBean().getData());
            } else {
                getData();
            }
            getMemberData();
            mTvLoginOut.setVisibility(View.GONE);
        } else {
            mPhoneTv.setText("点击登录");
            mTvUsernAme.setText("");
            mTvCorporateName.setText("");
            mTvLoginOut.setVisibility(View.VISIBLE);
            mTvLoginOut.setText("点击登录");
            mLlClose.setVisibility(View.VISIBLE);
            mLlOpen.setVisibility(View.GONE);
        }
    }

    /**
     * 获取我的会员信息
     */
    private void getMemberData() {
        // When there is no network, a toast is shown and neither request is sent. The panel keeps
        // whatever it showed before.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        // The single-member and fused-member lists are requested in parallel with no ordering
        // between them, so setMemberProgress must give the same result whichever response comes
        // back first.
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean bean = JSON.parseObject(response, MyMemberListBean.class);
                        // Only code "000" counts as success. On any other code the cached list and
                        // the membership panel stay as they were.
                        if ("000".equals(bean.getCode())) {
                            // A null data array leaves the previous list in place, but the panel
                            // is still redrawn from it.
                            if (bean.getData() != null) {
                                myMemberBeanList.clear();
                                myMemberBeanList.addAll(bean.getData());
                            }
                            // Both member requests end by calling setMemberProgress. Whichever
                            // response arrives second decides the final panel, because each call
                            // reads both cached lists.
                            setMemberProgress();
                        }
                    }
                });
        GetBuilder builder1 = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder1.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
        builder1.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员信息" + response);
                        FuseMyMemberListBean bean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(bean.getCode())) {
                            if (bean.getData() != null) {
                                mFuseMyMemberListBean.clear();
                                mFuseMyMemberListBean.addAll(bean.getData());
                            }
                            setMemberProgress();
                        }
                    }
                });

    }

    /**
     * 设置会员进度的内容
     */
    private void setMemberProgress() {
        // Only entries with openStatus "1" are treated as active. A single-type membership wins
        // over a fused one, and only the first active entry of a list is shown.
        List<MyMemberBean> openList = new ArrayList<>();
        if (myMemberBeanList != null) {
            for (MyMemberBean bean : myMemberBeanList) {
                if ("1".equals(bean.getOpenStatus())) {
                    openList.add(bean);
                }
            }
        }
        List<FuseMyMemberBean> fuseList = new ArrayList<>();
        if (mFuseMyMemberListBean != null) {
            for (FuseMyMemberBean bean : mFuseMyMemberListBean) {
                if ("1".equals(bean.getOpenStatus())) {
                    fuseList.add(bean);
                }
            }
        }

        // Example: two open single entries and one open fused entry show only the first single
        // entry. With no open entries anywhere, the "open membership" prompt is shown.
        if (openList.size() > 0) {
            setOpenMemberProgress(openList.get(0));
            mLlClose.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.VISIBLE);
        } else if (fuseList.size() > 0) {
            setOpenMemberProgress(fuseList.get(0));
            mLlClose.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.VISIBLE);
        } else {
            mLlClose.setVisibility(View.VISIBLE);
            mLlOpen.setVisibility(View.GONE);

        }
    }

    /**
     * 设置已开通会员的进度
     *
     * @param bean
     */
    private void setOpenMemberProgress(MyMemberBean bean) {
        /**
         * 限制类型
         */
        mGradenameTv.setText(bean.getMemberTypeDesc());
        // limitType "1" shows the start and expiry dates. limitType "2" shows the total and
        // remaining counts in the same two text views. Any other value leaves those views holding
        // text from an earlier bean.
        if ("1".equals(bean.getLimitType())) {
            //时间限制
            long startTime = bean.getStartTime();
            long expireTime = bean.getExpireTime();
            // startTime and expireTime are passed straight to DateUtils with a day-only pattern,
            // so the time of day is dropped.
            String startTimeStr = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String expireTimeStr = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：", startTimeStr));
            mEndTv.setText(StringUtils.appand("结束时间：", expireTimeStr));
        } else if ("2".equals(bean.getLimitType())) {
            //调用次数限制
            mEndTv.setText("");
            mStartTv.setText(StringUtils.appand("总共", bean.getTotalTimes(), "条"));
            mEndTv.setText(StringUtils.appand("剩余", bean.getRemainTimes(), "条"));
        }

    }

    /**
     * 融合会员
     *
     * @param bean
     */
    private void setOpenMemberProgress(FuseMyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberFuseName());
        long startTime = bean.getStartTime();
        long expireTime = bean.getExpireTime();
        String startTimeStr = DateUtils.convertToString(startTime, "yyyy-MM-dd");
        String expireTimeStr = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
        mStartTv.setText(StringUtils.appand("开始时间：", startTimeStr));
        mEndTv.setText(StringUtils.appand("结束时间：", expireTimeStr));

    }

    /**
     * 获取用户信息
     */
    private void getData() {
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        if ("000".equals(bean.getCode())) {
                            UserDetailsBean.DataBean data = bean.getData();
                            JGApplication.setUserTypeBean(bean);
                            setUserInformation(data);
                        }
                    }
                });

    }

    /**
     * 设置用户信息
     *
     * @param data
     */
    private void setUserInformation(UserDetailsBean.DataBean data) {
        // An empty avatar URL falls back to the bundled default head image. Both paths load a
        // round image with 250 as the last argument.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
        }
        if (StringUtils.isNotEmpty(data.getCompanyName())) {
            mTvCorporateName.setText(data.getCompanyName());
        } else {
            mTvCorporateName.setText("");
        }
        if (StringUtils.isNotEmpty(data.getPhone())) {
            mPhoneTv.setText(data.getPhone());
        } else {
            mPhoneTv.setText("");
        }
        mTvUsernAme.setText(data.getName());
        // Administrator visibility is refreshed after every profile update, since the role comes
        // from the same cached user bean.
        setAdministrators();
    }

    /**
     * 管理员是否显示
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                String role = JGApplication.getUserTypeBean().getData().getRole();
                // Only role "2" shows the administrator entry. Otherwise it is INVISIBLE, not
                // GONE, so it keeps its layout space.
                if ("2".equals(role)) {
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                } else {
                    mRlMyAdministrators.setVisibility(View.INVISIBLE);
                }
            } else {
                mRlMyAdministrators.setVisibility(View.INVISIBLE);
            }
        } else {
            mRlMyAdministrators.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.id_iv_head_portrait, R.id.id_tv_corporate_name, R.id.id_tv_me_phone, R.id.id_tv_usern_ame, R.id
            .id_ll_open, R.id.id_rl_member, R.id.id_rl_mine_data, R.id.id_rl_mine_circle, R.id.id_rl_mine_order, R
            .id.id_rl_mine_coupon, R.id.id_rl_mine_collection, R.id.id_rl_mine_supply_demand, R.id
            .id_rl_mine_equipment, R.id.id_rl_my_the_same, R.id.id_rl_my_cooperate, R.id.id_rl_mine_set_up, R.id
            .id_tv_my_custom_set_loginout, R.id.id_rl_mine_share, R.id.id_rl_mine_video, R.id
            .id_rl_mine_video_collection, R.id.id_tv_mine_introduction, R.id.id_rl_mine_administrators, R.id
            .id_ll_mine_news, R.id.id_ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_mine_news:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The unread badge is hidden on tap even when the login check then fails and no
                // screen opens.
                mIvNewsNumber.setVisibility(View.GONE);
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, NoticeActivity.class)
                            .putExtra("title", getString(R.string.app_name) + "助手"));
                }
                break;
            case R.id.id_ll_open:
            case R.id.id_tv_mine_introduction:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }
                break;
            //立即开通会员
            case R.id.id_rl_member:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;
            //点击登录
            case R.id.id_tv_my_custom_set_loginout:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // This decides login versus logout by the phone view's displayed text, so the text
                // written in setInfo and Logout must match this literal exactly.
                if ("点击登录".equals(mPhoneTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    final GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    dialog.setContentTxt("确定退出登录？");
                    dialog.setYesTxt("确定");
                    dialog.setCureTxt("取消");
                    dialog.setOnCureButtonClickListener(confirmDialog -> dialog.dismiss());
                    // The sure button clears local state through Logout, closes the dialog, then
                    // opens the login screen.
                    dialog.setOnSureButtonClickListener(confirmDialog -> {
                        Logout();
                        confirmDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivity(intent);
                    });
                    dialog.show();
                }
                break;
            //头像
            case R.id.id_iv_head_portrait:
            case R.id.id_tv_corporate_name:
            case R.id.id_tv_me_phone:
            case R.id.id_tv_usern_ame:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
                break;
            case R.id.id_rl_mine_data:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
                break;
            //供求
            case R.id.id_rl_mine_supply_demand:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MySupplyDemandListActivity.class));
                }
                break;
            //优惠券
            case R.id.id_rl_mine_coupon:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CouponsListActivity.class));
                }
                break;
            case R.id.id_rl_mine_equipment:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyEquipmentListActivity.class));
                }
                break;
            //分享
            case R.id.id_rl_mine_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UiManager.startActivity(mActivity, ShareActivity.class);
                break;
            case R.id.id_rl_mine_circle:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyCircleListActivity.class));
                }
                break;
            //我的收藏
            case R.id.id_rl_mine_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }
                break;
            //订单
            case R.id.id_rl_mine_order:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MemberOrderListActivity.class));
                }
                break;
            //联系客服
            case R.id.id_rl_my_the_same:
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            case R.id.id_rl_my_cooperate:
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            //设置
            case R.id.id_rl_mine_set_up:
                startActivity(new Intent(mActivity, SetActivity.class));
                break;
            case R.id.id_rl_mine_video_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, VideoCollectionActivity.class));
                }
                break;
            case R.id.id_rl_mine_video:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyVideoActivity.class));
                }
                break;

            case R.id.id_rl_mine_administrators:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_ll_close:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;

            default:
                break;
        }
    }



    /**
     * 根据用户id获取名片详情
     */
    private void getBusinessCardDetails() {
        // The card detail request sends the userId kept in SharedPreferences, with an empty string
        // when none is stored. On success it opens the manufacturer details screen with the parsed
        // bean.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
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
                        CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(bean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", bean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    public void Logout() {
        // Clears all SharedPreferences for the app, including the stored userId read by
        // getBusinessCardDetails, then unbinds push and cancels every notification.
        SPUtils.clear(mActivity);
        PushFactory.unbindAccount();
        PushFactory.setDoNotDisturb();
        mIvHeadPortrait.setImageResource(R.mipmap.icon_default_head);
        cancelNotification();
        mGradenameTv.setText("");
        mPhoneTv.setText("点击登录");
        mTvUsernAme.setText("");
        mTvCorporateName.setText("");
        // Dropping the cached user bean makes the next setInfo fetch the profile again instead of
        // reusing stale data.
        myMemberListBean = null;
        JGApplication.setUserTypeBean(null);
        /**
         * 恢复默认
         */
        mLlClose.setVisibility(View.VISIBLE);
        mLlOpen.setVisibility(View.GONE);
    }

    //    清除通知栏信息
    public void cancelNotification() {
        // cancelAll removes every notification this app posted, not just the message ones.
        NotificationManager nm = (NotificationManager) mActivity.getApplicationContext().getSystemService
                (Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * 是否登录登出的操作
     *
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // 1 refreshes everything after login, 2 performs a logout, and 3 reloads only the profile.
        // Case 3 falls into default, which does nothing more.
        switch (bus.getLogin()) {
            case 1:
                setInfo();
                break;
            case 2:
                Logout();
                break;
            case 3:
                getData();
            default:
                break;
        }
    }

    /**
     * 管理员状态
     *
     * @param administratorsBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus administratorsBus) {
        // Administrator changes are applied only while the fragment is visible. Otherwise onResume
        // later calls setInfo, which reaches setAdministrators once the profile is set.
        if (isVisible()) {
            setAdministrators();
        }
    }

    @Override
    public void onResume() {
        // Every resume rebuilds the profile and membership views. The unread-message check runs
        // only if the login check passes.
        super.onResume();
        setInfo();
        if (CheckLoginDialog.againJudgeLogin(mActivity)) {
            getUserReadStatus();
        }
    }

    /**
     * 是否有未读信息
     */
    private void getUserReadStatus() {
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The Authorization header is added here without the token check, so when no token exists
        // the header is the bare prefix.
        builder.url(InterfaceUrl.getInterfaceUrl("/systemMessage/getUserReadStatus"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserReadStatusBean bean = JSON.parseObject(response, UserReadStatusBean.class);
                        if ("000".equals(bean.getCode())) {
                            // readStatus 1 means everything is read and hides the badge. Any other
                            // value shows it.
                            if (1 == bean.getData().getReadStatus()) {
                                mIvNewsNumber.setVisibility(View.GONE);
                            } else {
                                mIvNewsNumber.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy. The base class opts this fragment into EventBus through
        // registerEventBus returning true.
        EventBus.getDefault().unregister(this);
    }
}
