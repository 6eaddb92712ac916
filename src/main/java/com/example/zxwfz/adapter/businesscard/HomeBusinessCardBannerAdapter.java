/*
 * Supplies the pages of a home-screen banner of recommended manufacturer cards. The banner asks
 * for getCount and then getView per position, passing back an earlier view to reuse when it has
 * one. A ViewHolder stored as the view's tag keeps the looked-up child views, so reuse skips the
 * lookups. Each bind sets company name, main business label, factory picture, avatar and the
 * top-flag badge.
 */
package com.example.zxwfz.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.banner.IBannerAdapter;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.List;

/**
 * 推荐厂商名片 广告条
 */
public class HomeBusinessCardBannerAdapter implements IBannerAdapter {

    /**
     * Held by reference, so count and items follow any later change to this list.
     */
    private List<BusinessCardBean> entityList;
    private final Context mContext;


    public HomeBusinessCardBannerAdapter(Context context, List<BusinessCardBean> entityList){

        // Only the application context is kept, so the adapter holds no activity.
        this.mContext = context.getApplicationContext();
        this.entityList=entityList;
    }

    /**
     * No bounds check; an out-of-range position throws, and inside getView that is caught.
     */
    public BusinessCardBean getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public View getView(int position, View convertView) {

        try {
            ViewHolder holder;
            if (convertView == null) {
                // First use of this page: inflate, look up the child views once and store them as
                // the tag for later reuse.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_home_business_card, null, false);
                holder = new ViewHolder();
                holder.mTvMainBusiness = convertView.findViewById(R.id.id_tv_main_business);
                holder.mIvHeadPortrait = convertView.findViewById(R.id.id_iv_head_portrait);
                holder.mIvFactoryPic =  convertView.findViewById(R.id.id_iv_factory_pic);
                holder.mTvCompanyName = convertView.findViewById(R.id.id_tv_company_name);
                holder.mTvTop=convertView.findViewById(R.id.ic_iv_top);
                convertView.setTag(holder);
            }

            BusinessCardBean entity = getItem(position);
            // Read back from the tag on both paths, so new and reused views are bound the same
            // way.
            holder = (ViewHolder) convertView.getTag();
            holder.mTvCompanyName.setText(entity.getCompanyName());
            holder.mTvMainBusiness.setText("主营："+entity.getMainLabel1());

            // An empty factory picture falls back to a bundled background so a reused view does
            // not keep another card's image.
            if(StringUtils.isNotEmpty(entity.getFactoryPic())) {
                ImageLoaderManager.loadImage(mContext,
                        entity.getFactoryPic(),
                        holder.mIvFactoryPic);
            }else{
                ImageLoaderManager.loadImage(mContext,
                        R.mipmap.icon_bg_manufacturer_top,
                        holder.mIvFactoryPic);
            }

            // The avatar falls back to the bundled logo the same way.
            if(StringUtils.isNotEmpty(entity.getAvatarUrl())) {
                ImageLoaderManager.loadImage(mContext,
                        entity.getAvatarUrl(),
                        holder.mIvHeadPortrait);
            }else{
                ImageLoaderManager.loadImage(mContext,
                        R.mipmap.icon_share_logo,
                        holder.mIvHeadPortrait);
            }

            // Visibility is set in both branches because a reused view may still show the badge of
            // an earlier card.
            if(entity.isManufactorTop()){
                holder.mTvTop.setVisibility(View.VISIBLE);
            }else{
                holder.mTvTop.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();

        }
        return convertView;
    }


    /**
     * Caches the child views of one banner page; created only when a new view is inflated.
     */
    class ViewHolder{

        ImageView mIvHeadPortrait;
        ImageView mIvFactoryPic;
        TextView mTvMainBusiness;
        TextView mTvCompanyName;
        TextView mTvTop;//是否置顶标志

    }

}
