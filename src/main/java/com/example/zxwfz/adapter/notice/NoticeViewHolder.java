/*
 * Shows one notice's text and a time label, and hides the label when the notice closely follows
 * the previous one. The adapter supplies both entries, and their creation times are parsed from
 * "yyyy-MM-dd HH:mm:ss" strings into milliseconds for both the comparison and the displayed text.
 */
package com.example.zxwfz.adapter.notice;

import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.notice.NoticeBean;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.utlis.TimeFormat;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class NoticeViewHolder extends BaseRecyclerViewHolder<NoticeBean> {
    private TextView mTvTime;
    private TextView mTvText;

    public NoticeViewHolder(View itemView) {
        super(itemView);

        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(NoticeBean entity) {

    }

    /**
     * 显示内容
     *
     * @param beforEntity 之前的
     * @param lastEntity  现在的
     */
    public void setEntityView(NoticeBean beforEntity, NoticeBean lastEntity) {
        // With no earlier entry the time is always visible. Otherwise it shows only when this
        // notice is more than five minutes after the previous one: before 10:00:00 and last
        // 10:06:00 gives 10:01:00 > 10:00:00, so it is visible; last 10:05:00 gives exactly
        // 10:00:00, which is not greater, so it is hidden.
        if (beforEntity != null) {
            //显示时间
            long before = DateUtils.convertToLong(beforEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            long last = DateUtils.convertToLong(lastEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

            int interval = 5 * 60 * 1000;//默认时间间隔为5分钟

            if (last - interval > before) {
                //显示
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                //不显示
                mTvTime.setVisibility(View.GONE);
            }
        } else {
            mTvTime.setVisibility(View.VISIBLE);
        }
        long time = DateUtils.convertToLong(lastEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");


        TimeFormat timeFormat = new TimeFormat(itemView.getContext(), time);
        mTvTime.setText(timeFormat.getDetailTime());
        // The text is set even when the time label is hidden.
        mTvText.setText("　　" + lastEntity.getContent());
    }

}
