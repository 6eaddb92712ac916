/*
 * Fills one business-card row from a BusinessCardBean. The constructor looks up the row's views
 * once, and setEntityView is called on every bind to set the avatar, labelled texts and time.
 * Supply and demand lines are shown only when their text is non-empty.
 */
package com.example.zxwfz.adapter.businesscard;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class BusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

    private ImageView mIvHeadPortrait;
    private TextView mTvAddress;//地址
    private TextView mTvCompanyName;//公司名称
    private TextView mTvName;//联系人名
    private TextView mTvUserType;//身份
    private TextView mTvSupply;//供应信息
    private TextView mTvDemand;//需求信息
    private TextView mTvTime;//需求,供应发布时间

    /**
     * Not looked up in the constructor and not used in setEntityView.
     */
    private TextView mTvMainProducts;//主营产品

    public BusinessCardViewHolder(View itemView) {
        super(itemView);

        mIvHeadPortrait= itemView.findViewById(R.id.id_iv_head_portrait);
        mTvAddress= itemView.findViewById(R.id.id_tv_address);
        mTvCompanyName= itemView.findViewById(R.id.id_tv_company_name);
        mTvName= itemView.findViewById(R.id.id_tv_name);
        mTvUserType= itemView.findViewById(R.id.id_tv_user_type);
        mTvSupply=itemView.findViewById(R.id.id_tv_supply);
        mTvDemand=itemView.findViewById(R.id.id_tv_demand);
        mTvTime=itemView.findViewById(R.id.id_tv_time);

    }

    @Override


    public void setEntityView(BusinessCardBean entity) {


        // With no avatar URL the bundled logo is loaded instead, with the same round-image
        // argument of 150.
        if(StringUtils.isNotEmpty(entity.getAvatarUrl())){
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatarUrl(), mIvHeadPortrait, 150);
        }else{
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }

        //公司名称
        mTvCompanyName.setText(""+entity.getCompanyName());

        //身份
        mTvUserType.setText("身份：" + entity.getUserType());

        // Each label is joined with the raw field value, so name and district are shown even when
        // empty.
        mTvName.setText("联系人：" + entity.getName());
        mTvAddress.setText("地址：" + entity.getDistrict());

        //供应信息
        if(StringUtils.isNotEmpty(entity.getSupplyInfo())) {
            // The prefix is HTML so that Html.fromHtml renders the bracketed tag in orange ahead
            // of the supply text.
            String replaceTv="<<font color=\"#FF9C00\">【供应】</font>：";
            String text = entity.getSupplyInfo();
            StringBuilder grayHtml = (new StringBuilder()).append(replaceTv).append(text);
            mTvSupply.setText(Html.fromHtml(grayHtml.toString()));
            mTvSupply.setVisibility(View.VISIBLE);
        }else{
            // Hidden rather than left alone, because a recycled row may still show supply text
            // from an earlier card.
            mTvSupply.setVisibility(View.GONE);
        }

        //需求信息
        if(StringUtils.isNotEmpty(entity.getDemandInfo())) {
            // Same orange-prefix HTML as the supply line, with a different tag word for the demand
            // text.
            String replaceTv="<<font color=\"#FF9C00\">【采购】</font>：";
            String text = entity.getDemandInfo();
            StringBuilder grayHtml = (new StringBuilder()).append(replaceTv).append(text);
            mTvDemand.setText(Html.fromHtml(grayHtml.toString()));
            mTvDemand.setVisibility(View.VISIBLE);
        }else{
            // As with the supply line, hiding it clears demand text left from a recycled row.
            mTvDemand.setVisibility(View.GONE);
        }

        //需求/供应发布时间
        mTvTime.setText(entity.getCreateTime());
    }
}
