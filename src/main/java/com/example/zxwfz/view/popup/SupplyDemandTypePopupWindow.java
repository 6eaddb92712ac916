/*
 * Shows a full-width drop-down list of three fixed choices, 全部, 供应 and 采购, with the same sizing,
 * arrow rotation and window-alpha reset as the category popup. The constructor fills the adapter
 * and wires its item callback to forward the adapter's category and name to whichever listener is
 * registered when the item is tapped. show sizes the popup and opens it below an anchor; dismiss
 * turns the arrow back and restores the activity window to full opacity.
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

public class SupplyDemandTypePopupWindow extends PopupWindow {
    private View conentView;
    private ListView mSelectLv;

    private List<String> mClassifyDatas = new ArrayList<>();
    private SelectionStateListAdapter mClassifyAdapter;
    private Activity activity;
    private RotateAnimation mRotateAnimation;

    OnSupplySeekPopClickListener onMyItemClickListener;

    private ImageView mArrowImg;

    public SupplyDemandTypePopupWindow(Activity context, ImageView mArrowImg) {
        this.activity = context;
        this.mArrowImg = mArrowImg;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_popup_list, null);
        // The single list that shows the three choices.
        mSelectLv = conentView.findViewById(R.id.id_list_popup);

        //高Height
        int h = ScreenUtil.getDisplayHeight(context);
        //宽Width
        int w = ScreenUtil.getDisplayWidth(context);
        // 设置弹出窗口动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, -h, 0);
        animation.setDuration(500);
        // 设置弹出窗口的View
        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(h);
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        this.update();

        //这里解决键盘遮挡问题，如果没有设置此值，虚拟键盘仍然会遮挡EditText下方的控件
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // 设置弹出窗体可触摸
        this.setTouchable(true);
        // 点击外部不使弹窗消失
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        // The adapter receives these three strings in this order and decides itself what category
        // value each tap reports.
        mClassifyDatas.add("全部");
        mClassifyDatas.add("供应");
        mClassifyDatas.add("采购");
        mClassifyAdapter = new SelectionStateListAdapter(context, mClassifyDatas);
        mSelectLv.setAdapter(mClassifyAdapter);
        // The slide-down animation, which starts one full screen height above its final place, is
        // started here in the constructor rather than in show.
        conentView.setAnimation(animation);
        conentView.startAnimation(animation);

        // The field is read at tap time, so a listener set after construction still gets events;
        // with none set, the tap is ignored. Nothing here dismisses the popup, so the caller has
        // to.
        mClassifyAdapter.setOnMyItemClickListener((category, categoryName) -> {
            if (onMyItemClickListener != null) {
                onMyItemClickListener.OnSupplySeekPopClickListener(category, categoryName);
            }
        });
    }

    public void show(View parent, int xoff, int yoff) {
        if (!this.isShowing()) {
            /**
             * 设置PopWindow的高；
             * 如果不设置，那么当popWindow弹出时，若软键盘也弹出，会将popWindow的高变小。
             * 但仅適用于 android 7.0以上
             */
            if (Build.VERSION.SDK_INT >= 24) {
                // 获取需要在其上方显示的控件的位置信息
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                /// 获取自身屏幕的高度
                int height = parent.getResources().getDisplayMetrics().heightPixels;
                // 算出自身适合的高度
                this.setHeight(height - rect.bottom - 1);
            }

            if (mArrowImg != null) {
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }

            showAsDropDown(parent, xoff, yoff);
        }
    }

    @Override
    public void dismiss() {
        // Turns the arrow from -180 back to 0, then sets the activity window alpha to 1 before the
        // window closes.
        if (mArrowImg != null) {
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);    //执行返回窗口透明度的还原
        super.dismiss();
    }

    public interface OnSupplySeekPopClickListener {
        void OnSupplySeekPopClickListener(String category, String categoryName);
    }

    /**
     * May be called before or after construction finishes; the adapter callback checks the field
     * for null each time.
     */
    public void setSupplySeekPopClickListener(OnSupplySeekPopClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
