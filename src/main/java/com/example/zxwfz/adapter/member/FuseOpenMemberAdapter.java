/*
 * Feeds a ListView with one row per PriceTemplateBean, showing the template's fuse name and
 * opening OpenMemberFuseActivity when the row is tapped. getCount reports 0 for a null list.
 * getView inflates item_open_member_list only when there is no row to recycle, and keeps its two
 * views in a ViewHolder stored as the row's tag. The click listener is replaced on every bind and
 * captures that position's bean, so a recycled row always launches with the current item's name
 * and id.
 */
package com.example.zxwfz.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.PriceTemplateBean;
import com.example.zxwfz.ui.activity.member.OpenMemberFuseActivity;

import java.util.ArrayList;
import java.util.List;

public class FuseOpenMemberAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, which is used as is and may be null.
     * getItem and getView index it directly, and the framework only asks for positions below
     * getCount.
     */
    private List<PriceTemplateBean> mDatas = new ArrayList<>();

    public FuseOpenMemberAdapter(Context context, List<PriceTemplateBean> memberBeans){
        this.mContext = context;
        this.mDatas = memberBeans;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.id_relative_layout);
            viewHolder.mTvOpen = (TextView) convertView.findViewById(R.id.id_tv_open_member);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PriceTemplateBean memberBean = mDatas.get(position);
        viewHolder.mTvOpen.setText(memberBean.getMemberFuseName());

        // Either branch of the isManufactor check starts OpenMemberFuseActivity with the extras
        // memberFuseName and memberFuseId taken from the captured bean.
        viewHolder.mRelativeLayout.setOnClickListener(v -> {
            if (memberBean.isManufactor()) {
                mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
                        .putExtra("memberFuseName", memberBean.getMemberFuseName())
                        .putExtra("memberFuseId", memberBean.getId()));
            } else {
                mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
                        .putExtra("memberFuseName", memberBean.getMemberFuseName())
                        .putExtra("memberFuseId", memberBean.getId()));

            }
        });
        return convertView;
    }

    class ViewHolder{
        private RelativeLayout mRelativeLayout;
        private TextView mTvOpen;
    }
}
