/*
 * Shows a list of image paths full screen in a ViewPager, lets the user delete the current one
 * after confirming, and returns what is left to the caller. mPosition tracks the shown page and is
 * changed by swipes and by deletions. setPositionText turns it into the "n/total" title. The title
 * back icon and the system back key both go through back(), so those exits hand the edited list
 * back with RESULT_CODE_VIEW_IMG.
 */
package com.example.zxwfz.ui.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.ViewPagerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.utlis.MainConstant;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.widget.GeneralDialog;

import java.util.ArrayList;

/**
 * Describe: 查看大图并可删除；返回时以 RESULT_CODE_VIEW_IMG 带回剩下的 img_list
 */
public class PlusImageActivity extends MyBaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TitleBuilderView titleBuilder;
    private ViewPagerAdapter mAdapter;
    /**
     * Own copy of the incoming paths. Deletions change this list, which is also the one given to
     * the adapter and the one back() returns.
     */
    private ArrayList<String> imgList;
    private int mPosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The IMG_LIST extra must be present, because copying a null list throws a
        // NullPointerException.
        imgList = new ArrayList<>(getIntent().getStringArrayListExtra(MainConstant.IMG_LIST));
        mPosition = getIntent().getIntExtra(MainConstant.POSITION, 0);
        mViewPager = findViewById(R.id.id_view_pager);
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setRightText("删除")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        mAdapter = new ViewPagerAdapter(mActivity, imgList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mPosition);
        // titleBuilder is created in initTitle, so this call needs initTitle to have run first.
        setPositionText();
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                setPositionText();
            }
        });
    }

    private void setPositionText() {
        // The page index is 0-based and the title is 1-based: index 2 of 5 images shows "3/5".
        titleBuilder.setMiddleTitleText((mPosition + 1) + "/" + imgList.size());
    }

    private void deletePic() {
        GeneralDialog deleteDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        deleteDialog.setContentTxt("要删除这张照片吗？");
        deleteDialog.setYesTxt("删除");
        deleteDialog.setCureTxt("取消");
        deleteDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            imgList.remove(mPosition);
            // 删完了直接带回空列表
            if (imgList.isEmpty()) {
                back();
                return;
            }
            // Keeps the index in range when the last page was the one deleted. Removing index 3 of
            // 4 leaves size 3, so the position becomes 2.
            mPosition = Math.min(mPosition, imgList.size() - 1);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPosition);
            setPositionText();
        });
        // Cancel only closes the dialog; the list is left untouched.
        deleteDialog.setOnCureButtonClickListener(Dialog::dismiss);
        deleteDialog.show();
    }

    /**
     * 把删除后的列表带回调用方
     */
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // TitleBuilderView delivers the back icon and the "删除" text here under these ids,
            // because this activity is their listener.
            case R.id.title_left_imageview:
                back();
                break;
            case R.id.title_right_textview:
                deletePic();
                break;
            default:
        }
    }
}
