/*
 * Builds a title-less, transparent-backed dialog from an inflated layout: the Builder inflates the
 * view and fills its TextViews, then creates and shows the dialog.
 */
package com.elvaza.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Dialog built from a caller's layout, e.g. a "please wait" box shown while an upload runs.
 */
public class RadishDialog extends Dialog {

    private RadishDialog(Context context, View contentView) {
        super(context);
        // Must come before setContentView; Android rejects window feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside do not dismiss it; the back key still can, since cancelable is left
        // unchanged.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {

        private final Context mContext;
        private View mView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(@LayoutRes int layoutId) {
            // With a null root, the layout root's LayoutParams are not applied. setText looks
            // views up in mView, so this must run first.
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        /**
         * Sets the text of a TextView in the layout given to {@link #setView(int)}.
         */
        public Builder setText(@IdRes int viewId, CharSequence text) {
            ((TextView) mView.findViewById(viewId)).setText(text);
            return this;
        }

        public RadishDialog show() {
            RadishDialog dialog = new RadishDialog(mContext, mView);
            dialog.show();
            return dialog;
        }
    }
}
