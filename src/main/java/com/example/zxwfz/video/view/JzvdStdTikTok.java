/*
 * Adapts JzvdStd for a full-page feed by hiding its title bar, bottom controls and bottom progress
 * bar, fitting the poster inside the view, looping every data source, and turning a tap on the
 * picture into a start-button click.
 */
package com.example.zxwfz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * 整页循环播放的视频播放器：不显示标题栏、底部控制栏和进度条，点击画面暂停/继续
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        // looping is set on the data source before super.setUp, so playback restarts when it
        // reaches the end.
        jzDataSource.looping = true;
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Whatever the base class asks for, the top and bottom containers and the bottom progress
        // bar are forced to GONE; the other visibilities pass through.
        super.setAllControlsVisiblity(GONE, GONE, startBtn, loadingPro, posterImg, GONE, retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Only the start button is hidden, and only outside the normal, error and completed
        // states, in which it stays as the base class left it.
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(() -> startButton.setVisibility(INVISIBLE));
        }
    }

    @Override
    public void onClickUiToggle() {
        // Delegating to the start button reuses its own pause and resume handling.
        startButton.performClick();
    }
}
