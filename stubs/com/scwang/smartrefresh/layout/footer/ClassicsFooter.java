// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic footer as plain text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setText(textFor(RefreshState.PullUpToLoad));
    }

    /**
     * The style is only stored. This layout always moves the footer with the content, while the
     * library lays out Scale or FixedBehind footers differently.
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    protected String textFor(RefreshState state) {
        switch (state) {
            case PullUpToLoad:
                return "上拉加载更多";
            case ReleaseToLoad:
                return "释放立即加载";
            case Loading:
                return "正在加载...";
            case LoadFinish:
                return "加载完成";
            case LoadFailed:
                return "加载失败";
            case NoMoreData:
                return "没有更多数据了";
            default:
                return null;
        }
    }
}
