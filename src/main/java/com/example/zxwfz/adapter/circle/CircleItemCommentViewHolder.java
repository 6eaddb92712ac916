/*
 * Fills a compact comment line, with the name and then the text, and posts a CircleCommentBus when
 * the name is tapped.
 */
package com.example.zxwfz.adapter.circle;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.bus.CircleCommentBus;
import com.example.zxwfz.entity.circle.CircleCommentBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子评论列表
 */
public class CircleItemCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> implements View.OnClickListener {
    private TextView mTvRealname;
    private TextView mTvContent;

    public CircleItemCommentViewHolder(View itemView) {
        super(itemView);

        mTvRealname = (TextView) itemView.findViewById(R.id.id_tv_realname);
        // The listener is attached once here, and every tap on the name goes through onClick.
        mTvRealname.setOnClickListener(this);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
    }

    @Override
    public void setEntityView(CircleCommentBean entity) {
        // Same reply rule as the full comment row, with both parentId and parentUserId required,
        // but each form ends with a colon: a plain comment gives "A:" and a reply gives "A回复B:"
        // with 回复 in blue.
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            String html = entity.getUserName() + "<font color=\"#3894E4\">" + "回复" + "</font>" + entity.getParentName() + ":";
            mTvRealname.setText(Html.fromHtml(html));
        } else {
            mTvRealname.setText(entity.getUserName() + ":");
        }

        mTvContent.setText(entity.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //评论
            case R.id.id_tv_realname:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // A repeated click reported by NoDoubleClickUtils returns before this point, and
                // the event holds no comment data.
                EventBus.getDefault().post(new CircleCommentBus());
                break;
            default:
                break;
        }

    }
}
