/*
 * Lets the user manage a list of factories passed in under "factoryBeans". It shows them, adds one
 * picked in FactoryListActivity, removes one when a FactoryBus event arrives, and returns the
 * edited list on confirm. Adding launches FactoryListActivity with REQUEST_CODE and accepts only
 * result code 666 with a "factoryBean" extra. The same list backs the adapter and is sent back
 * under "factoryBeans" with result code 666, so the caller reads the incoming and the outgoing
 * list under one key.
 */
package com.example.zxwfz.ui.activity.offer;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.offer.FactoryRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.FactoryBus;
import com.example.zxwfz.entity.offer.FactoryBean;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 企业管理
 */

public class FactoryManagerActivity extends MyBaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE = 100;
    @BindView(R.id.id_recycler_view_factory_list)
    RecyclerView mRecyclerViewManufactorList;
    FactoryRecyclerAdapter factoryRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_factory_manager;
    }

    ArrayList<FactoryBean> factoryBeans = new ArrayList<>();

    @Override
    protected void initView() {
        // 添加间隔线
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewManufactorList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewManufactorList.setLayoutManager(linearLayoutManager);
        factoryBeans.clear();
        // The extra is cast to ArrayList. If the extra is absent, the list starts empty.
        ArrayList<FactoryBean> list = (ArrayList<FactoryBean>) getIntent().getSerializableExtra("factoryBeans");
        if (list != null) {
            factoryBeans.addAll(list);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业管理")
                .setRightText("添加企业")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initData() {
        setFactoryRecyclerAdapter();
    }

    private void setFactoryRecyclerAdapter() {
        factoryRecyclerAdapter = new FactoryRecyclerAdapter(mActivity, factoryBeans);
        mRecyclerViewManufactorList.setAdapter(factoryRecyclerAdapter);

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            if (resultCode == 666) {
                FactoryBean factoryBean = (FactoryBean) data.getSerializableExtra("factoryBean");
                // Marked as shown before the duplicate check. indexOf uses FactoryBean.equals, so
                // a duplicate is whatever that method treats as equal, and a duplicate only
                // triggers a toast.
                factoryBean.setShow(true);
                int i = factoryBeans.indexOf(factoryBean);
                if (i == -1) {
                    factoryBeans.add(factoryBean);
                    factoryRecyclerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(mActivity, "已有改企业信息");
                }

            }
        }
    }

    @Override
    protected void initBundle() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_textview:
                // The request code must match REQUEST_CODE for onActivityResult to accept the
                // returned factory.
                UiManager.startActivityForResult(mActivity, FactoryListActivity.class, REQUEST_CODE);
                break;
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @OnClick(R.id.id_btn_me_sure)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Returns the edited list, including additions and event-driven removals, with the same
        // result code the picker uses.
        intent.putExtra("factoryBeans", factoryBeans);
        setResult(666, intent);
        finish();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FactoryBus event) {
        FactoryBean factoryBean = event.getFactoryBean();
        // remove also uses FactoryBean.equals; a bean not in the list leaves it unchanged, but the
        // adapter is notified anyway.
        factoryBeans.remove(factoryBean);
        factoryRecyclerAdapter.notifyDataSetChanged();
    }
}
