/*
 * Binds one SupplyDemandBean to a row of the supply/demand management list. The constructor looks
 * up every child view once, and setEntityView then rewrites them on each bind. setEntityView uses
 * the supply type to choose supply or purchase wording and the default image. It shows the first
 * media entry as the thumbnail, putting a video ahead of the pictures, with a play overlay when
 * that entry is a video. It then fills address, quantity, date, pinned marker, category and a
 * status icon, setting each toggled view on both paths so a recycled row keeps nothing from its
 * previous bean.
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
 * Description: 供求管理列表项
 */
public class SupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    /**
     * Pinned marker; it is visible only when the bean reports isTop().
     */
    ImageView mIvTop;
    TextView mTvTitle;
    TextView mTvClassification;
    TextView mTvAddress;
    TextView mTvNumber;
    TextView mTvTime;
    private ImageView mIvSupplyImg;
    /**
     * Play overlay drawn over the thumbnail; it is visible only when the first media entry is
     * judged a video.
     */
    private ImageView mIvSuspend;
    /**
     * Status icon; icon_start_up when status is 1, icon_shield for any other status.
     */
    private ImageView mIvState;
    private RelativeLayout mRlSupplyImg;

    public SupplyDemandAdministrationViewHolder(View itemView) {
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
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        // Only the exact string "2" selects the supply branch; any other value, including null, is
        // treated as a purchase.
        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            String pic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // Putting the video URL first makes it split[0], so the thumbnail comes from the
                // video. For example, "a.mp4" with pic "b.jpg,c.jpg" gives "a.mp4,b.jpg,c.jpg". If
                // pic is null, the result is "a.mp4,null", and split[0] is still the video.
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                // The overlay is set on both paths because the holder is reused, and a row showing
                // a picture must not keep a play icon from the bean bound to it before.
                if ("video".equals(FormatUtils.getFileType(split[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // With neither a picture nor a video, the overlay is hidden and the supply
                // placeholder is shown instead.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            // An empty count leaves only the label. Otherwise the unit is appended with no space,
            // so count "100" and unit "kg" give "供应数量：100kg".
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("供应数量：");
            } else if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("供应数量：" + entity.getCount() + entity.getUnit());
            } else {
                mTvNumber.setText("供应数量：" + entity.getCount());
            }
        } else {
            String pic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // Same video-first ordering as the supply branch; only the placeholder image and
                // the wording below differ.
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
                // Purchase entries fall back to the demand placeholder rather than the supply one.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("收货地址：" + entity.getDistrict());
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("采购数量：");
            } else if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("采购数量：" + entity.getCount() + entity.getUnit());
            } else {
                mTvNumber.setText("采购数量：" + entity.getCount());
            }
        }
        // updateTime is rendered by DateUtils with the yyyy-MM-dd pattern; the result is shared by
        // both branches.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        if (entity.isTop()) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }
        mTvClassification.setText("分类：" + entity.getCategoryDesc());

        // Only status 1 counts as running; every other code, including 0 and unknown values, shows
        // the shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
