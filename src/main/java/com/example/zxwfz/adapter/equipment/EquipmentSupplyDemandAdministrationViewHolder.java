/*
 * Binds one administration row. A supply or purchase prefix on the title is chosen by the
 * equipment supply type, the address line shows the district, and a state icon reflects the post's
 * status.
 */
package com.example.zxwfz.adapter.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class EquipmentSupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<EquipmentSupplyDemandBean> {

    private ImageView mIvState;
    private TextView mTvTitle;
    private TextView mTvAddress;

    public EquipmentSupplyDemandAdministrationViewHolder(View itemView) {
        super(itemView);
        mIvState = (ImageView) itemView.findViewById(R.id.id_iv_state);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvAddress = (TextView) itemView.findViewById(R.id.id_tv_address);
    }

    @Override
    public void setEntityView(EquipmentSupplyDemandBean entity) {
        // Only the exact string "9" selects the supply prefix. Any other value falls to the
        // purchase prefix, and calling equals on the literal keeps a null type from throwing.
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
        }else {
            mTvTitle.setText("【采购】" + entity.getTitle());
        }
        // Marking the title selected lets it run a marquee when its layout is set up for one.
        mTvTitle.setSelected(true);
        mTvAddress.setText("地址：" + entity.getDistrict());
        //1正常 2屏蔽
        if (entity.getStatus() == 1) {
            // Status 1 loads the start-up icon. Every other status, not only 2, loads the shield
            // icon.
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
