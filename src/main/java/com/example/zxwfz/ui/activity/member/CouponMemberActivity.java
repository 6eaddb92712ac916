/*
 * Lets the user pick at most one coupon from a list handed over by the calling screen and returns
 * it as the activity result. The list comes from the intent extra "couponsBeanArrayList" and is
 * shown in a vertical RecyclerView. Each tap toggles selection flags on the beans, while
 * myCouponsBean tracks the current pick. The title bar's confirm text sends that pick back with
 * RESULT_OK, and the back image closes the screen without a result.
 */
package com.example.zxwfz.ui.activity.member;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.UseCouponsRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.elvaza.framelibrary.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 选择优惠券
 */
public class CouponMemberActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    ArrayList<CouponsBean> couponsBeanArrayList;
    UseCouponsRecyclerAdapter useCouponsRecyclerAdapter;
    String size = "20";
    String customizeMemberFuseId = "";
    /**
     * Current pick, which starts null, so a bean that arrives already flagged as selected is not
     * returned unless the user taps it.
     */
    CouponsBean myCouponsBean;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_coupon_member;
    }

    @Override
    protected void initView() {
        //recycler组件
        WrapContentLinearLayoutManager cartLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        cartLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCoupon.setLayoutManager(cartLinearLayoutManager);

        // The cast assumes the caller put an ArrayList of CouponsBean under this key; a missing
        // extra leaves the field null, which setUseCouponsRecyclerAdapter replaces with an empty
        // list.
        couponsBeanArrayList = (ArrayList<CouponsBean>) getIntent().getSerializableExtra("couponsBeanArrayList");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("选择优惠券")
                .setRightText("确定")
                .setRightTextListener(this);
    }

    @Override
    protected void initData() {
        setUseCouponsRecyclerAdapter();
    }

    private void setUseCouponsRecyclerAdapter() {
        if(couponsBeanArrayList == null){
            couponsBeanArrayList = new ArrayList<>();
        }
        useCouponsRecyclerAdapter = new UseCouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(useCouponsRecyclerAdapter);

        useCouponsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            CouponsBean data2 = couponsBeanArrayList.get(position);
            // Single selection: with coupons A and B, tapping A selects A, tapping B clears every
            // flag and then selects B, and tapping B again clears it and leaves no pick.
            if (data2.getSelection()) {
                myCouponsBean = null;
                data2.setSelection(!data2.getSelection());
            } else {
                for (CouponsBean data : couponsBeanArrayList) {
                    data.setSelection(false);
                }
                data2.setSelection(true);
                myCouponsBean = data2;
            }
            // The whole list is refreshed because the previous pick's row may also have changed.
            useCouponsRecyclerAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // With no pick the screen stays open and only shows a toast.
                if(myCouponsBean == null){
                    ToastUtil.showShort("未选优惠券");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("couponsBean", myCouponsBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
