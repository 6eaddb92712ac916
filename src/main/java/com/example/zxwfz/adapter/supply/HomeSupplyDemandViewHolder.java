/*
 * Fills one home list row from a SupplyDemandBean, using supply or purchase wording according to
 * the supply type. Both branches follow the same steps: build a comma-separated URL list with any
 * video URL first, load its first entry or a default icon, toggle the play overlay, then write the
 * address and quantity with branch-specific labels. The date, top marker and category are then set
 * the same way for every entry. Each bind sets the content and visibility of every view it
 * touches, because a recycled holder may still show an earlier entry.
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

public class HomeSupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    /**
     * Play overlay, shown only when the thumbnail comes from a video file.
     */
    private ImageView mIvSuspend;
    TextView mTvTitle;
    ImageView mIvTop;
    TextView mTvClassification;
    TextView mTvNumber;
    TextView mTvAddress;
    TextView mTvTime;

    public HomeSupplyDemandViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTop = itemView.findViewById(R.id.id_iv_top);
        mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        //2.是供应 其余采购
        if ("2".equals(entity.getSupplyType())) {
            //供应
            mTvTitle.setText("【供应】" + entity.getTitle());
            String urlsStr = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            // Putting the video URL first makes it the thumbnail source whenever one exists. For
            // example, video a.mp4 with pictures b.jpg,c.jpg gives a.mp4,b.jpg,c.jpg, and urls[0]
            // is a.mp4.
            if (StringUtils.isNotEmpty(videoUrl)) {
                urlsStr = videoUrl + "," + urlsStr;
            }
            if (StringUtils.isNotEmpty(urlsStr)) {
                // Only the first entry is used; later entries are split off but never read.
                String[] urls = urlsStr.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), urls[0], mIvSupplyImg);
                // The overlay follows the file type of urls[0] alone, so a picture list that
                // begins with a video file also shows it.
                if ("video".equals(FormatUtils.getFileType(urls[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // With neither pictures nor a video, a bundled default icon fills the thumbnail;
                // supply rows and purchase rows use different icons.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            // An empty count leaves the label with nothing after it. A unit is appended straight
            // after the count only when present, so count 50 with unit kg shows 供应数量：50kg.
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("供应数量：");
            } else {
                if (StringUtils.isNotEmpty(entity.getUnit())) {
                    mTvNumber.setText("供应数量：" + entity.getCount() + entity.getUnit());
                } else {
                    mTvNumber.setText("供应数量：" + entity.getCount());
                }

            }
        } else {
            // Any supply type other than "2", null included, lands here. The steps match the
            // supply branch except for the default icon, the title prefix and the label texts.
            String urlsStr = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                urlsStr = videoUrl + "," + urlsStr;
            }
            if (StringUtils.isNotEmpty(urlsStr)) {
                String[] urls = urlsStr.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), urls[0], mIvSupplyImg);
                if ("video".equals(FormatUtils.getFileType(urls[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // Like the supply branch this hides mIvSuspend, since a recycled row may still
                // show it from a video entry.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("收货地址：" + entity.getDistrict());
            // Same quantity rule as the supply branch, with the purchase label.
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("采购数量：");
            } else {
                if (StringUtils.isNotEmpty(entity.getUnit())) {
                    mTvNumber.setText("采购数量：" + entity.getCount() + entity.getUnit());
                } else {
                    mTvNumber.setText("采购数量：" + entity.getCount());
                }

            }
        }
        // Shared by both branches: the update time is shown in year-month-day form only.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        // The top marker is always hidden on the home list, whatever the entry's top flag says.
        mIvTop.setVisibility(View.GONE);
        // The empty-string prefix turns the category description into text before it is shown,
        // with no label in front.
        mTvClassification.setText("" + entity.getCategoryDesc());
    }
}
