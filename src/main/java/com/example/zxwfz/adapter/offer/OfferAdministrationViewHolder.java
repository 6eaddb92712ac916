/*
 * Shows an offer's title, its update date and a status icon, and highlights the date in red when
 * the update happened today. The update time is a millisecond value, used both for the
 * "yyyy-MM-dd" text and for the today check.
 */
package com.example.zxwfz.adapter.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.offer.OfferBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.Date;

public class OfferAdministrationViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle;
    private TextView mTvTime;
    private ImageView mIvState;

    public OfferAdministrationViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(OfferBean entity) {
        mTvTitle.setText(entity.getTitle());
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));

        // Both branches set a color so a recycled row never keeps the red of an earlier entry.
        if (DateUtils.isToday(new Date(entity.getUpdateTime()))) {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        } else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray9));
        }

        // Status 1 loads icon_start_up; any other value, including 0, loads icon_shield.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
