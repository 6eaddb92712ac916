// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic header as plain text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setText(textFor(RefreshState.PullDownToRefresh));
    }

    /**
     * The style is only stored. This layout always moves the header with the content, while the
     * library lays out Scale or FixedBehind headers differently.
     */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    protected String textFor(RefreshState state) {
        switch (state) {
            case PullDownToRefresh:
                return "下拉可以刷新";
            case ReleaseToRefresh:
                return "释放立即刷新";
            case Refreshing:
                return "正在刷新...";
            case RefreshFinish:
                return "刷新完成";
            case RefreshFailed:
                return "刷新失败";
            default:
                return null;
        }
    }
}
