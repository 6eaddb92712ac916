/*
 * Wires the activity's annotated fields and clicks. It looks up four views in the given source (or
 * the window's decor view), casting each to its field type. Clicks on the video image and the
 * release button go to onViewClicked through DebouncingOnClickListener. unbind clears the fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.example.zxwfz.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class CircleModificationActivity_ViewBinding implements Unbinder {
    private CircleModificationActivity target;

    private View view2131231293;
    private View view2131231208;

    public CircleModificationActivity_ViewBinding(CircleModificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType fail at once when a view id is missing from the
     * layout or has the wrong type, so the activity never holds an unbound field.
     */
    public CircleModificationActivity_ViewBinding(final CircleModificationActivity target, View source) {
        this.target = target;

        View view;
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
        target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the mIvVideoUrl field and its click listener.
        view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
        target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
        view2131231293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
        view2131231208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CircleModificationActivity target = this.target;
        // target being null marks bindings already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentEt = null;
        target.mControlInputTv = null;
        target.recyclerView = null;
        target.mIvVideoUrl = null;

        // Removing the listeners drops their references to the activity.
        view2131231293.setOnClickListener(null);
        view2131231293 = null;
        view2131231208.setOnClickListener(null);
        view2131231208 = null;
    }
}
