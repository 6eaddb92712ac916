/*
 * Binds a notice's title into a single TextView that is cached in the constructor.
 */
package com.example.zxwfz.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.advertisement.NoticeBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean> {

    TextView mTvNotice;


    public NoticeNewsViewHolder(View itemView) {
        super(itemView);
        mTvNotice = (TextView) itemView.findViewById(R.id.id_tv_notice);
    }


    @Override
    public void setEntityView(NoticeBean entity) {
        // Two full-width spaces are put in front of the title to indent its first line.
        mTvNotice.setText("　　"+entity.getTitle());
    }
}
