/*
 * Fills a row of the regular equipment list from an EquipmentSupplyDemandBean. Both branches build
 * a comma-separated media string with the video URL, when present, placed ahead of the pictures.
 * Only its first entry is shown as the cover, and a play overlay appears when that entry is a
 * video. The supply type decides the title prefix and the default cover used when no media exists.
 * The address, condition text and update date are filled the same way for every row.
 */
package com.example.zxwfz.adapter.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.example.zxwfz.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class EquipmentSupplyDemandViewHolder  extends BaseRecyclerViewHolder<EquipmentSupplyDemandBean> {

    private TextView mTvTitle;
    private TextView mTvAddress;
    TextView mTvNewOld;
    TextView mTvTime;

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;

    public EquipmentSupplyDemandViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg=itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = (ImageView) itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = (ImageView) itemView.findViewById(R.id.id_iv_suspend);

        mTvNewOld = (TextView) itemView.findViewById(R.id.id_tv_new_old);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvAddress = (TextView) itemView.findViewById(R.id.id_tv_address);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(EquipmentSupplyDemandBean entity) {
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            String pic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            // Prepending the video puts it at index 0, so a post with a video always uses the
            // video as its cover. For example, video v.mp4 with pictures a.jpg,b.jpg gives
            // v.mp4,a.jpg,b.jpg.
            if (StringUtils.isNotEmpty(videoUrl)) {
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                // FormatUtils.getFileType classifies the cover entry. Only the result "video"
                // shows the suspend overlay and any other type hides it, which also clears an
                // overlay left on a recycled row.
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // With no media, the overlay is hidden before the supply default image is loaded,
                // so a recycled video row does not keep its play icon.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        } else {
            String pic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // Purchase posts without media fall back to the demand default image instead of
                // the supply one.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + entity.getTitle());
        }
        mTvTitle.setSelected(true);
        mTvAddress.setText("地址：" + entity.getDistrict());
        // Appending the empty string turns the condition value into a String whatever its declared
        // type, so the CharSequence overload of setText is the one called.
        mTvNewOld.setText(entity.getOldAndNewDegree() + "");
        // The update time is shown as year-month-day only, with the time of day dropped.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
    }
}
