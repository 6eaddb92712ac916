/*
 * Binds a compact equipment row that has a prefixed title and a cover. The cover comes from the
 * same merged media string as the regular row, video first and then pictures. Only the first entry
 * is loaded into mIvTop, and the suspend overlay is shown when that entry is a video. Posts with
 * no media show the share logo instead.
 */
package com.example.zxwfz.adapter.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.example.zxwfz.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class EquipmentTopSupplyDemandViewHolder extends BaseRecyclerViewHolder<EquipmentSupplyDemandBean> {

    private TextView mTvTitle;
    private ImageView mIvTop;
    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSuspend;

    public EquipmentTopSupplyDemandViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mIvTop = (ImageView) itemView.findViewById(R.id.id_iv_top);
        mRlSupplyImg=itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSuspend = (ImageView) itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(EquipmentSupplyDemandBean entity) {
        // As in the other holders, "9" gives the supply prefix and any other type gives the
        // purchase prefix.
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
        } else {
            mTvTitle.setText("【采购】" + entity.getTitle());
        }
        mTvTitle.setSelected(true);
        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();
        // For example, video v.mp4 with pictures a.jpg,b.jpg becomes v.mp4,a.jpg,b.jpg. The cover
        // is then the video and the overlay appears.
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = videoUrl + "," + pic;
        }
        if (StringUtils.isNotEmpty(pic)) {
            String[] split = pic.split(",");
            ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvTop);
            String fileType = FormatUtils.getFileType(split[0]);
            if ("video".equals(fileType)) {
                mIvSuspend.setVisibility(View.VISIBLE);
            } else {
                mIvSuspend.setVisibility(View.GONE);
            }
        } else {
            // This fallback uses the share logo rather than the supply or demand default images of
            // the regular list.
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvTop);
        }
    }
}
