/*
 * Scrolls the list by 2 px on both axes about every 16 ms with a Runnable that posts itself again
 * after each step. Touching down stops the loop, and lifting or cancelling the touch starts it
 * again. The task holds only a weak reference to the view and checks both flags before each step,
 * so a post that is already queued does nothing once running is cleared.
 */
package com.example.zxwfz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * @Description: 自动滚动的 RecyclerView（滚动新闻、广告），手指按下时暂停，抬起后继续
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay in ms between steps, roughly one frame at 60 Hz.
     */
    private static final long TIME_AUTO_POLL = 16;
    private final AutoPollTask autoPollTask;
    private boolean running;
    /**
     * Set by start() and never cleared in this class, so after the first start every lift or
     * cancel restarts the scrolling.
     */
    private boolean canRun;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    private static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                // Posts itself again so the loop goes on until a flag check fails or the view has
                // been collected.
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    /**
     * 开始滚动
     */
    public void start() {
        // Removing the pending post first keeps a single chain alive; without it each call would
        // add another chain and the speed would add up.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    private void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
