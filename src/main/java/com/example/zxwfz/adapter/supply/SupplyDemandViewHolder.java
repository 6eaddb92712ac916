/*
 * Binds one SupplyDemandBean to a row of the public supply/demand list. The constructor resolves
 * the child views once, and setEntityView rewrites them on every bind. The supply type chooses
 * supply or purchase wording and the placeholder image. The first media entry, with a video placed
 * ahead of the pictures, becomes the thumbnail with a play overlay for videos. The row then shows
 * address, quantity, update date, a pinned marker and the bare category text, and the thumbnail
 * container is made visible.
 */
package com.example.zxwfz.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.example.zxwfz.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * Description: 供求列表项
 */
public class SupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    /**
     * A TextView despite its name; it is shown only for pinned beans.
     */
    TextView mIvTop;
    TextView mTvTitle;
    TextView mTvClassification;
    TextView mTvAddress;
    TextView mTvNumber;
    TextView mTvTime;
    private ImageView mIvSupplyImg;
    /**
     * Play overlay shown over the thumbnail only when the first media entry is a video.
     */
    private ImageView mIvSuspend;
    private RelativeLayout mRlSupplyImg;

    public SupplyDemandViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = (RelativeLayout) itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = (ImageView) itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = (ImageView) itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = ((TextView) itemView.findViewById(R.id.id_tv_title));
        mIvTop = itemView.findViewById(R.id.id_iv_top);
        mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        // Any supply type other than the exact string "2", null included, takes the purchase
        // branch.
        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            String pic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // The video is placed first so split[0] points at it. For example, video "v.mp4"
                // with pic "p.jpg" yields "v.mp4,p.jpg", and the overlay turns on for v.mp4.
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                if ("video".equals(FormatUtils.getFileType(split[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    // The overlay is hidden explicitly because this holder may have shown a video
                    // row before.
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            // Here the whole thumbnail container is made visible, not just the ImageView.
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            // An empty count shows just the label. A unit is appended directly, so "20" and "箱"
            // read "供应数量：20箱".
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("供应数量：");
            }else if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("供应数量：" + entity.getCount()+entity.getUnit());
            } else {
                mTvNumber.setText("供应数量：" + entity.getCount());
            }
        } else {
            String pic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                if ("video".equals(FormatUtils.getFileType(split[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // Purchase rows without media get the demand placeholder.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("收货地址：" + entity.getDistrict());
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("采购数量：");
            } else if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("采购数量：" + entity.getCount()+entity.getUnit());
            } else {
                mTvNumber.setText("采购数量：" + entity.getCount());
            }
        }
        // The update time is formatted by DateUtils with the yyyy-MM-dd pattern for both supply
        // and purchase rows.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        if (entity.isTop()) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }
        // The category is shown without a label. A null description becomes the literal text
        // "null" through string concatenation.
        mTvClassification.setText(""+entity.getCategoryDesc());
    }
}
