/*
 * Lets the user crop a picture from the "fileNews" File extra and returns the saved crop to the
 * caller. initView decodes the file at a reduced size and hands it to the BitmapClippingView. The
 * confirm button then asks that view for a bitmap of at least MIN_SIDE per side and saves it
 * through BitmapUtil with the "news" value. The saved path goes back under the "news" key with
 * result code 666; cancel just closes the screen.
 */
package com.example.zxwfz.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.utlis.BitmapUtil;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.badge.BitmapClippingView;

import java.io.File;

/**
 * Describe: 头像裁剪：裁出 fileNews 的正方形部分写到 news，以 666 带回 news
 */
public class ClippingViewActivity extends MyBaseActivity {

    /**
     * 读入图片的最长边上限，避免原图过大
     */
    private static final int MAX_SIDE = 2048;
    /**
     * 裁出的头像至少这么大
     */
    private static final int MIN_SIDE = 300;

    @BindView(R.id.my_cavas)
    BitmapClippingView my_cavas;
    /**
     * Value of the "news" extra, passed as the third argument to BitmapUtil.saveBitmap.
     */
    private String news;

    @Override
    protected int initLayout() {
        return R.layout.activity_clipping_view;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        File fileNews = (File) getIntent().getSerializableExtra("fileNews");
        news = getIntent().getStringExtra("news");
        my_cavas.setBitmap(decodeBitmap(fileNews.getAbsolutePath()), 1, 1);
    }

    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, so the sample size can be chosen
        // before any pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits MAX_SIDE. For a 5000 x 3000 image the
        // longer side goes 5000, then 2500, then 1250, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Must be reset, or the second decode would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.mTvDetermine, R.id.mTvCancellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvDetermine:
                Bitmap bitmap = my_cavas.getBitmap(mActivity, MIN_SIDE, MIN_SIDE);
                String path = bitmap == null ? null : BitmapUtil.saveBitmap(mActivity, bitmap, news);
                // A null from getBitmap or from saveBitmap lands here. Finishing without setResult
                // leaves the caller with RESULT_CANCELED.
                if (path == null) {
                    ToastUtil.showShort(mActivity, "裁剪失败");
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("news", path);
                setResult(666, intent);
                finish();
                break;
            case R.id.mTvCancellation:
                finish();
                break;
            default:
        }
    }
}
