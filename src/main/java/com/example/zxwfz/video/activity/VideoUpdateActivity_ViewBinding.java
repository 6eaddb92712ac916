/*
 * Connects the activity's annotated fields and click handler to the views in its layout, then
 * detaches them again. The single-argument constructor searches the window's decor view. The image
 * and the release button both forward clicks to onViewClicked through debouncing listeners, which
 * ignore rapid repeated taps. The two clickable views are kept so that unbind can remove their
 * listeners.
 */
package com.example.zxwfz.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class VideoUpdateActivity_ViewBinding implements Unbinder {
    private VideoUpdateActivity target;

    private View ivVideoUrlView;
    private View btnReleaseView;

    public VideoUpdateActivity_ViewBinding(VideoUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws if a view id is missing from the layout, and the description string
     * names the field or method in that error.
     */
    public VideoUpdateActivity_ViewBinding(final VideoUpdateActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
        target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
        ivVideoUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEditText'", EditText.class);
        target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
        // This view is kept only for its click listener and is not assigned to any field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
        btnReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoUpdateActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvVideoUrl = null;
        target.mEditText = null;
        target.mControlInputTv = null;

        ivVideoUrlView.setOnClickListener(null);
        ivVideoUrlView = null;
        btnReleaseView.setOnClickListener(null);
        btnReleaseView = null;
    }
}
