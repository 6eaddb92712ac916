/*
 * Wires CircleReportActivity's views and submit button. The one-argument constructor uses the
 * window's decor view as the root for lookup. The two-argument constructor finds the EditText and
 * ListView by id, failing if either is missing. It also attaches a debouncing listener that calls
 * onViewClicked. unbind nulls those fields and detaches the listener.
 */
package com.example.zxwfz.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class CircleReportActivity_ViewBinding implements Unbinder {
    private CircleReportActivity target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View confirmSubmissionView;

    public CircleReportActivity_ViewBinding(CircleReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleReportActivity_ViewBinding(final CircleReportActivity target, View source) {
        this.target = target;

        View view;

        target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
        target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
        confirmSubmissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CircleReportActivity target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtReleaseContent = null;
        target.mReportLv = null;

        confirmSubmissionView.setOnClickListener(null);
        confirmSubmissionView = null;
    }
}
