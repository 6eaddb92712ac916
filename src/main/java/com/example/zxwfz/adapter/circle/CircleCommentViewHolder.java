/*
 * Fills one comment row with the avatar, name line, time and text, and posts a CircleCommentBus
 * when the name is tapped. The name line takes a reply form only when the comment has a parent;
 * otherwise it shows just the user's name.
 */
package com.example.zxwfz.adapter.circle;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.bus.CircleCommentBus;
import com.example.zxwfz.entity.circle.CircleCommentBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子评论列表
 */
public class CircleCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> implements View.OnClickListener {
    private ImageView mIvHeadPortrait;
    private TextView mTvRealname;
    private TextView mTvTime;
    private TextView mTvContent;
    /**
     * Bean from the latest bind, set in setEntityView.
     */
    CircleCommentBean entity;

    public CircleCommentViewHolder(View itemView) {
        super(itemView);
        mIvHeadPortrait = (ImageView) itemView.findViewById(R.id.id_iv_head_portrait);
        mTvRealname = (TextView) itemView.findViewById(R.id.id_tv_realname);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);

        // Only the name view is clickable, and its taps go to onClick.
        mTvRealname.setOnClickListener(this);
    }

    @Override
    public void setEntityView(CircleCommentBean entity) {
        this.entity = entity;

        // Without an avatar URL the bundled logo is shown, so a recycled row does not keep another
        // user's avatar.
        if (StringUtils.isNotEmpty(entity.getUserAvatar())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getUserAvatar(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        // A reply needs both parentId and parentUserId to be non-empty. The line then reads
        // userName, a blue 回复, then parentName, e.g. "A" and "B" give "A回复B" with 回复 in #3894E4.
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            String html = entity.getUserName() + "<font color=\"#3894E4\">" + "回复" + "</font>" + entity.getParentName();
            mTvRealname.setText(Html.fromHtml(html));
        } else {
            mTvRealname.setText(entity.getUserName());
        }

        // createTime is shown as given, with no formatting here.
        mTvTime.setText(entity.getCreateTime());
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
                // The event carries no data, so subscribers cannot tell from it which comment was
                // tapped; a repeated click reported by NoDoubleClickUtils returns first.
                EventBus.getDefault().post(new CircleCommentBus());
                break;
            default:
                break;
        }

    }
}
