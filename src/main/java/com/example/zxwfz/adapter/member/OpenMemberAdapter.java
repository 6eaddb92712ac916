/*
 * Shows one ListView row per MyMemberBean that offers to open that membership type, labelled "开通"
 * followed by the type description. Rows reuse item_open_member_list through a ViewHolder stored
 * as the tag, and getCount returns 0 for a null list. Tapping a row follows the same module and
 * status rules as the button in MyMoreMemberAdapter.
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
import com.example.zxwfz.entity.member.MyMemberBean;
import com.example.zxwfz.ui.activity.member.OpenMemberCompanyActivity;

import java.util.ArrayList;
import java.util.List;

public class OpenMemberAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor overwrites this with the caller's list, so that list is used as is and may
     * be null.
     */
    private List<MyMemberBean> mDatas = new ArrayList<>();

    public OpenMemberAdapter(Context context, List<MyMemberBean> memberBeans){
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.id_relative_layout);
            viewHolder.mTvOpen = (TextView) convertView.findViewById(R.id.id_tv_open_member);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MyMemberBean memberBean = mDatas.get(position);
        viewHolder.mTvOpen.setText("开通" + memberBean.getMemberTypeDesc());
        // The listener is set on every bind so that a recycled row launches for its current bean.
        // Only module 3 reacts: status "2" opens OpenMemberCompanyActivity without extras, and any
        // other status passes moduleType "2" and the bean id as memberNo.
        viewHolder.mRelativeLayout.setOnClickListener(v -> {
            if (memberBean.getModule() == 3) {
                if ("2".equals(memberBean.getOpenStatus())) {
                    mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class)
                            .putExtra("moduleType", "2").putExtra("memberNo", memberBean.getId()));
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        private RelativeLayout mRelativeLayout;
        private TextView mTvOpen;
    }
}
