/*
 * Finds the six views of a title bar by id under one root and offers chainable setters. Setting an
 * image or text also makes that view visible, while listener setters leave visibility unchanged,
 * so each view keeps the visibility the layout gives it until its content is set. Callers chain
 * calls on the returned instance.
 */
package com.example.zxwfz.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;

/**
 * @Description: 标题栏（@layout/layout_title_bar）构建器，设置了哪个控件就显示哪个控件
 */
public class TitleBuilderView {

    private final ImageView left_imageview;
    private final TextView left_textview;
    private final TextView middle_textview;
    private final TextView right_textview;
    private final ImageView right_imageview1;
    private final ImageView right_imageview2;

    public TitleBuilderView(Activity activity) {
        // Searches the whole window, so the title bar must already be in the activity's content;
        // otherwise the lookups return null and the setters throw.
        this(activity.getWindow().getDecorView());
    }

    public TitleBuilderView(View root) {
        // No null checks follow: each setter uses its field directly, so every id must exist under
        // the root.
        left_imageview = root.findViewById(R.id.title_left_imageview);
        left_textview = root.findViewById(R.id.title_left_textview);
        middle_textview = root.findViewById(R.id.title_middle_textview);
        right_textview = root.findViewById(R.id.title_right_textview);
        right_imageview1 = root.findViewById(R.id.title_right_imageview1);
        right_imageview2 = root.findViewById(R.id.title_right_imageview2);
    }

    public TitleBuilderView setLeftImageRes(int resId) {
        left_imageview.setImageResource(resId);
        left_imageview.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 左侧文字和图片共用一个点击事件
     */
    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        // The same listener goes on both left views, so a tap on the image or the text triggers
        // one action.
        left_imageview.setOnClickListener(listener);
        left_textview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        middle_textview.setText(text);
        middle_textview.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        right_textview.setText(text);
        right_textview.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Sets only the listener; the text stays hidden until setRightText runs.
     */
    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImageRes1(int resId) {
        right_imageview1.setImageResource(resId);
        right_imageview1.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        right_imageview1.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImageRes2(int resId) {
        right_imageview2.setImageResource(resId);
        right_imageview2.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setRightImage2Listener(View.OnClickListener listener) {
        right_imageview2.setOnClickListener(listener);
        return this;
    }

    /**
     * Gives direct access for changes the setters do not cover, such as hiding the view again.
     */
    public TextView getRight_textview() {
        return right_textview;
    }

    public ImageView getRight_imageview2() {
        return right_imageview2;
    }
}
