/*
 * Shows a full-width drop-down list of three fixed state labels and forwards the adapter's
 * two-string item callback to a listener set through setSelectionStatePopClickListener. Nothing is
 * fetched: the rows are added before the adapter is created and never change. show turns the arrow
 * image and anchors the window below a view. dismiss turns the arrow back and resets the activity
 * window alpha without notifying the listener.
 */
package com.example.zxwfz.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.SelectionStateListAdapter;
import com.elvaza.framelibrary.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态选择弹出框
 */
public class SelectionStatePopupWindow extends PopupWindow {

    private View conentView;
    private ListView mSelectLv;
    private ImageView mArrowImg;
    private RotateAnimation mRotateAnimation;
    private Activity activity;
    private SelectionStateListAdapter mClassifyAdapter;
    /**
     * Fixed row labels in display order; the adapter is built from this list after it is filled.
     */
    private List<String> mClassifyDatas = new ArrayList<>();
    OnSelectionStatePopClickListener onMyItemClickListener;

    public SelectionStatePopupWindow(final Activity context, ImageView mImageView) {
        this.activity = context;
        this.mArrowImg = mImageView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_popup_list, null);
        mSelectLv = (ListView) conentView.findViewById(R.id.id_list_popup);
        //根据屏幕大小适配宽高
        int h = ScreenUtil.getDisplayHeight(context);
        /**给动画设置初始高度*/
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -h, 0);
        // Slides the content down from one display height above its place, over 500 ms, started at
        // the end of the constructor.
        translateAnimation.setDuration(500);
        setContentView(conentView);
        setWidth(ScreenUtil.getDisplayWidth(context));
        // Full display height at first; on API 24 and later, show replaces it.
        setHeight(h);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        update();
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);

        // Three rows in this order: "全部", "启用", "屏蔽".
        mClassifyDatas.add("全部");
        mClassifyDatas.add("启用");
        mClassifyDatas.add("屏蔽");
        mClassifyAdapter = new SelectionStateListAdapter(context, mClassifyDatas);
        mSelectLv.setAdapter(mClassifyAdapter);
        conentView.setAnimation(translateAnimation);
        conentView.startAnimation(translateAnimation);

        //listView item点击事件
        mClassifyAdapter.setOnMyItemClickListener(new SelectionStateListAdapter.OnMyItemClickListener() {
            @Override
            public void OnMyItemClickListener(String data1, String data2) {
                // Taps made before a listener is set are dropped; both strings pass through from
                // the adapter unchanged.
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.OnSelectionStatePopClickListener(data1, data2);
                }
            }
        });
    }


    // 显示的方法
    public void show(View parent, int x, int y) {
        // Calling show while the window is already showing does nothing, so the arrow is not
        // turned twice.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                // Height runs from the anchor's visible bottom to the screen bottom, minus one
                // pixel; for example, heightPixels 1920 and bottom 300 give 1619.
                int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - 1;
                setHeight(height);
            }
            if (mArrowImg != null) {
                // Turns the arrow 180 degrees about its centre in 50 ms and keeps it turned until
                // dismiss.
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            //x, y可分别表示x，y轴上的偏移值
            showAsDropDown(parent, x, y);
        }
    }

    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            // Turns the arrow from -180 back to 0, its starting orientation.
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        //隐藏时背景透明度恢复原来状态
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets the activity window alpha to 1 so the activity is fully opaque after the popup
        // closes.
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * listView的item点击事件回调
     */
    public interface OnSelectionStatePopClickListener {
        /**
         * Receives the two strings that SelectionStateListAdapter gives for the tapped row.
         */
        void OnSelectionStatePopClickListener(String data1, String data2);
    }
    //设置监听方法，在Activity里面设置
    public void setSelectionStatePopClickListener(OnSelectionStatePopClickListener listener) {
        this.onMyItemClickListener = listener;
    }
}
