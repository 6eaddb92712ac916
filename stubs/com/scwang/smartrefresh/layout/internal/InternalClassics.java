// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a plain text header/footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalClassics extends TextView implements RefreshInternal {
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.GRAY);
    }

    protected abstract String textFor(RefreshState state);

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    /**
     * Only the text changes here. The library's classic header and footer also turn an arrow and
     * show a progress indicator for these states.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState newState) {
        String text = textFor(newState);
        if (text != null) {
            setText(text);
        }
    }
}
