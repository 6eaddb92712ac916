/*
 * Fills one row of the user's own supply and demand list from a SupplyDemandBean, using supply or
 * purchase wording according to the supply type. Each branch puts any video URL before the picture
 * URLs, loads the first entry or a default icon as the thumbnail, and toggles the play overlay. It
 * then writes the address and quantity with its own labels. Unlike the home list row, this row
 * shows the top marker from the entry's top flag and prefixes the category with a label. Every
 * bind resets visibility as well as text, because holders are recycled.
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

public class MySupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    /**
     * Play overlay, shown only when the thumbnail source is a video file.
     */
    private ImageView mIvSuspend;
    TextView mTvTitle;
    ImageView mIvTop;
    TextView mTvClassification;
    TextView mTvNumber;
    TextView mTvAddress;
    TextView mTvTime;

    public MySupplyDemandViewHolder(View itemView) {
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
            // The video goes first so it becomes the thumbnail when present. For example, video
            // v.mp4 with pictures p1.jpg,p2.jpg gives v.mp4,p1.jpg,p2.jpg, and urls[0] is v.mp4.
            if (StringUtils.isNotEmpty(videoUrl)) {
                urlsStr = videoUrl + "," + urlsStr;
            }
            if (StringUtils.isNotEmpty(urlsStr)) {
                // Only urls[0] is read; the remaining entries are not used in this row.
                String[] urls = urlsStr.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), urls[0], mIvSupplyImg);
                if ("video".equals(FormatUtils.getFileType(urls[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // Hidden here too, since a recycled row may still show the overlay from a video
                // entry.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            // Here the image view itself is made visible, whereas the home row shows the
            // surrounding layout instead.
            mIvSupplyImg.setVisibility(View.VISIBLE);
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            // An empty count shows only the label. A unit follows the count directly when present,
            // so count 20 with unit pcs shows 供应数量：20pcs.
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
            // Reached for any supply type other than "2", including null; the steps are the same
            // as for supply apart from the default icon, the title prefix and the labels.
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
                // Hidden on the default-icon path so a reused row does not keep the play overlay.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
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
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        // The top marker follows the entry's top flag and is set on every bind, so recycled rows
        // do not keep the previous entry's marker.
        if (entity.isTop()) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }
        // The category is shown with its label prefix, unlike the bare description on the home
        // list.
        mTvClassification.setText("分类：" + entity.getCategoryDesc());
    }
}
