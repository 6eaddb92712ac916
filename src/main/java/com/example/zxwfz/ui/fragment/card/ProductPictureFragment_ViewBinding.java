/*
 * Connects the fragment's fields to the views of its layout and routes taps on the brochure button
 * to onViewClicked. The constructor does the lookups and sets the listener; unbind clears them
 * again, and a second unbind throws.
 */
package com.example.zxwfz.ui.fragment.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

/**
 * @content: View绑定
 */
public class ProductPictureFragment_ViewBinding implements Unbinder {
    private ProductPictureFragment target;

    private View mIvBtnTheBrochureView;

    /**
     * Each lookup fails if the id is missing from source or has the wrong view type. The button
     * view is kept so unbind can remove its listener.
     */
    public ProductPictureFragment_ViewBinding(final ProductPictureFragment target, View source) {
        this.target = target;

        target.mRecyclerViewProductPic = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_product_pic, "field 'mRecyclerViewProductPic'", RecyclerView.class);
        target.mRlTheBrochure = Utils.findRequiredViewAsType(source, R.id.id_rl_the_brochure, "field 'mRlTheBrochure'", RelativeLayout.class);
        target.mIvTheBrochure1 = Utils.findRequiredViewAsType(source, R.id.id_iv_the_brochure1, "field 'mIvTheBrochure1'", ImageView.class);
        target.mIvTheBrochure2 = Utils.findRequiredViewAsType(source, R.id.id_iv_the_brochure2, "field 'mIvTheBrochure2'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.id_iv_btn_the_brochure, "field 'mIvBtnTheBrochure' and method 'onViewClicked'");
        target.mIvBtnTheBrochure = Utils.castView(view2, R.id.id_iv_btn_the_brochure, "field 'mIvBtnTheBrochure'", ImageView.class);
        mIvBtnTheBrochureView = view2;
        // Debouncing drops rapid repeat taps, so one press opens only one confirm dialog.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProductPictureFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewProductPic = null;
        target.mRlTheBrochure = null;
        target.mIvTheBrochure1 = null;
        target.mIvTheBrochure2 = null;
        target.mIvBtnTheBrochure = null;

        // Removing the listener drops its reference to the fragment.
        mIvBtnTheBrochureView.setOnClickListener(null);
        mIvBtnTheBrochureView = null;
    }
}
