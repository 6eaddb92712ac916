/*
 * Shows which memberships can be opened, plus a customer-service entry. One list is built from the
 * user's membership data and one from fuse-membership price templates. initData issues both
 * asynchronous GET requests, and each callback parses its response with fastjson before creating
 * and attaching its adapter. Each list view therefore stays without an adapter until its request
 * succeeds, and failed requests are only logged. Clicks on the customer-service row open
 * CustomerServiceActivity, and the title's back image closes the screen.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.member.FuseOpenMemberAdapter;
import com.example.zxwfz.adapter.member.OpenMemberAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.member.MyMemberBean;
import com.example.zxwfz.entity.member.MyMemberListBean;
import com.example.zxwfz.entity.member.PriceTemplateBean;
import com.example.zxwfz.entity.member.PriceTemplateListBean;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 开通会员
 */
public class OpenMemberActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_list_view_open_member)
    MyListView mListViewOpenMember;
    @BindView(R.id.id_list_view_open_member_fuse)
    MyListView mListViewOpenMemberFuse;
    /**
     * Declared as a LinearLayout row, so clicks on the whole row are handled in onClick.
     */
    @BindView(R.id.id_ll_member_customer_service)
    LinearLayout mTvMemberCustomerService;
    private RadishDialog radishDialog;
    OpenMemberAdapter openMemberAdapter;
    FuseOpenMemberAdapter fuseOpenMemberAdapter;
    /**
     * Collects fuse price templates across responses; entries whose id is "1" are never added.
     */
    List<PriceTemplateBean> templateBeanArrayList = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Only the customer-service row is registered here; the back image is registered through
        // TitleBuilderView in initTitle.
        mTvMemberCustomerService.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("开通会员");
    }

    @Override
    protected void initData() {
        // The two requests are independent and may complete in either order, and each fills only
        // its own list view.
        getMemberList();
        getMemberFuseList();
    }

    private void getMemberList() {
        //添加Header
        GetBuilder builder = OkHttpUtils.get();
        //写入token值
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The token header is sent only when an access token is stored.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // Same endpoint as the member info screen, but here the whole data list is shown without
        // sorting by open status.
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
                        MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                        List<MyMemberBean> myMemberBeanList = myMemberListBean.getData();
                        // With a null data list no adapter is set, so the list view stays empty.
                        if (myMemberBeanList != null) {
                            setOpenMemberAdapter(myMemberBeanList);
                        }
                    }
                });
    }

    private void getMemberFuseList() {
        //添加Header
        GetBuilder builder = OkHttpUtils.get();
        //写入token值
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // Templates come from a different endpoint than the fuse membership list shown on the
        // member info screen.
        builder.url(InterfaceUrl.getInterfaceUrl("/member/fuseModel/getList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员价格模板" + response);
                        PriceTemplateListBean priceTemplateListBean = JSON.parseObject(response, PriceTemplateListBean.class);
                        // As with the member list, a null data list adds no templates.
                        List<PriceTemplateBean> list = priceTemplateListBean.getData();
                        if (list != null) {
                            for (PriceTemplateBean templateBean : list) {
                                // Filter by id: of templates with ids "1", "2" and "3", only "2"
                                // and "3" are kept.
                                if(!"1".equals(templateBean.getId())){
                                    templateBeanArrayList.add(templateBean);
                                }
                            }
                        }
                        // Runs even when no templates were kept, attaching an adapter over an
                        // empty list.
                        setFuseOpenMemberAdapter(templateBeanArrayList);
                    }
                });
    }

    private void setOpenMemberAdapter(List<MyMemberBean> myMemberBeanList) {
        // A new adapter is created on each response, replacing any previous one.
        openMemberAdapter = new OpenMemberAdapter(this, myMemberBeanList);
        mListViewOpenMember.setAdapter(openMemberAdapter);
    }

    private void setFuseOpenMemberAdapter(List<PriceTemplateBean> fuseMyMemberBeanList) {
        // The adapter is handed the field list itself, which holds the accumulated templates.
        fuseOpenMemberAdapter = new FuseOpenMemberAdapter(this, fuseMyMemberBeanList);
        mListViewOpenMemberFuse.setAdapter(fuseOpenMemberAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens customer service without closing this screen.
            case R.id.id_ll_member_customer_service:
                //跳转客服
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            // The back image closes the screen without setting a result.
            case R.id.title_left_imageview:
               finish();
                break;
        }
    }
}
