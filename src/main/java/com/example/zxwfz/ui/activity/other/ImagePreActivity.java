/*
 * Shows a swipeable preview of image paths passed in the intent, starting at a chosen index, with
 * a "current/total" counter in the action bar. initView reads the extras, and initTitle and
 * initData then use them, so initView must run first. The pager's page listener keeps the counter
 * in step as the user swipes. The adapter may hold a video player, which gets first claim on the
 * back key and is released when the activity pauses.
 */
package com.example.zxwfz.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.other.ImagePreAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.elvaza.framelibrary.widget.HackyViewPager;

import java.util.ArrayList;

public class ImagePreActivity extends MyBaseActivity {
    @BindView(R.id.tv_actionBar_title)
    TextView tvActionBarTitle;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_main_preImage)
    HackyViewPager mMainPreImage;
    private ArrayList<String> mMediaFileList;
    private int mPosition;
    private ImagePreAdapter mImagePreViewAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The caller must supply "imageList", because initTitle calls size() on it without a
        // check; a missing "imagePosition" starts the preview at the first item.
        mMediaFileList = getIntent().getStringArrayListExtra("imageList");
        mPosition = getIntent().getIntExtra("imagePosition", 0);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("图片预览");
        // With one image the counter would always read 1/1, so it is hidden.
        if (mMediaFileList.size() == 1) {
            tvActionBarTitle.setVisibility(View.GONE);
        } else {
            tvActionBarTitle.setVisibility(View.VISIBLE);
        }
        // Position is zero-based, so opening index 2 of 5 images shows "3/5".
        tvActionBarTitle.setText(String.format("%d/%d", mPosition + 1, mMediaFileList.size()));
    }

    @Override
    protected void initData() {
        mImagePreViewAdapter = new ImagePreAdapter(this, mMediaFileList);
        mMainPreImage.setAdapter(mImagePreViewAdapter);
        mMainPreImage.setCurrentItem(mPosition);
    }

    @Override
    protected void initListener() {
        mMainPreImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The same zero-based shift applies on each swipe: landing on page 0 of 4 shows
                // "1/4".
                tvActionBarTitle.setText(String.format("%d/%d", i + 1, mMediaFileList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the adapter's video player reports that it consumed the back press, the activity
        // stays open.
        if (mImagePreViewAdapter.getJCVideoPlayerStandardView() != null && mImagePreViewAdapter.getJCVideoPlayerStandardView().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player exists only when the adapter has created one, hence the null check before
        // releasing.
        if (mImagePreViewAdapter.getJCVideoPlayerStandardView() != null) {
            mImagePreViewAdapter.getJCVideoPlayerStandardView().releaseAllVideos();
        }
    }

    @OnClick(R.id.id_iv_return)
    public void onViewClicked() {
        finish();
    }
}
