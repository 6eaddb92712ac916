/*
 * Fills one recommended manufacturer card from a BusinessCardBean. The constructor finds the views
 * once; setEntityView sets company name and main business label, loads factory picture and avatar
 * with bundled fallbacks, and shows the top badge only for flagged cards. Image loading is wrapped
 * so a loader failure is printed and binding still goes on to the badge.
 */
package com.example.zxwfz.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 推荐 厂商名片 列表
 */
public class PowerfulBusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

    private ImageView mIvHeadPortrait;
    private ImageView mIvFactoryPic;

    private TextView mTvMainBusiness;//主营名称
    private TextView mTvCompanyName;//公司名称
    private TextView mTvTop;//是否置顶标志

    public PowerfulBusinessCardViewHolder(View itemView) {
        super(itemView);

        // The badge is held as a TextView although its id is named like an image; it is only shown
        // or hidden here.
        mTvTop=itemView.findViewById(R.id.ic_iv_top);
        mTvMainBusiness = itemView.findViewById(R.id.id_tv_main_business);
        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mIvFactoryPic =  itemView.findViewById(R.id.id_iv_factory_pic);
        mTvCompanyName = itemView.findViewById(R.id.id_tv_company_name);

    }

    @Override
    public void setEntityView(BusinessCardBean entity) {

        //公司全称
        mTvCompanyName.setText(entity.getCompanyName());
        // The main label is prefixed with its Chinese caption and shown even when empty.
        mTvMainBusiness.setText("主营："+entity.getMainLabel1());

        try{
            // Empty factory picture falls back to a bundled background, so a recycled card never
            // keeps another card's picture.
            if(StringUtils.isNotEmpty(entity.getFactoryPic())) {
                ImageLoaderManager.loadImage(itemView.getContext(),
                        entity.getFactoryPic(),
                        mIvFactoryPic);
            }else{
                ImageLoaderManager.loadImage(itemView.getContext(),
                        R.mipmap.icon_bg_manufacturer_top,
                        mIvFactoryPic);
            }

            // Same fallback rule for the avatar, using the bundled logo.
            if(StringUtils.isNotEmpty(entity.getAvatarUrl())) {
                ImageLoaderManager.loadImage(itemView.getContext(),
                        entity.getAvatarUrl(),
                        mIvHeadPortrait);
            }else{
                ImageLoaderManager.loadImage(itemView.getContext(),
                        R.mipmap.icon_share_logo,
                        mIvHeadPortrait);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set in both branches, because a recycled card may still show the badge from an earlier
        // bind.
        if(entity.isManufactorTop()){
            mTvTop.setVisibility(View.VISIBLE);
        }else{
            mTvTop.setVisibility(View.GONE);
        }

    }
}
