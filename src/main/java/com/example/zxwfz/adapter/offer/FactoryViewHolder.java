/*
 * Displays a company's name, contact, phone and address, plus a delete link whose visibility
 * follows the entry's isShow flag. Tapping the link opens a confirmation dialog. Confirming posts
 * a FactoryBus carrying the currently bound entry on the default EventBus, and its subscribers
 * carry out the removal.
 */
package com.example.zxwfz.adapter.offer;

import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.bus.FactoryBus;
import com.example.zxwfz.entity.offer.FactoryBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.widget.GeneralDialog;

import org.greenrobot.eventbus.EventBus;

public class FactoryViewHolder extends BaseRecyclerViewHolder<FactoryBean> implements View.OnClickListener {
    private TextView mTvCorporateName;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvDistrict;
    private TextView mTvDelete;
    /**
     * Entry most recently bound here; because holders are recycled, onClick reads it at tap time
     * to report the row actually on screen.
     */
    private FactoryBean entity;

    public FactoryViewHolder(View itemView) {
        super(itemView);
        mTvCorporateName = itemView.findViewById(R.id.id_tv_corporate_name);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvPhone = itemView.findViewById(R.id.id_tv_phone);
        mTvDistrict = itemView.findViewById(R.id.id_tv_district);
        mTvDelete = itemView.findViewById(R.id.id_tv_delete);

        // The listener is attached once, not per bind, since the tapped entry comes from the
        // field.
        if (mTvDelete != null)
            mTvDelete.setOnClickListener(this);
    }

    @Override
    public void setEntityView(FactoryBean entity) {
        this.entity = entity;
        mTvCorporateName.setText("企业名称：" + entity.getCorporateName());
        mTvName.setText("联系人：" + entity.getName());
        mTvPhone.setText("电话：" + entity.getPhone());
        mTvDistrict.setText("地址：" + entity.getDistrict());

        // Visibility is set in both branches so a recycled row never keeps the delete link state
        // of its previous entry.
        if (entity.isShow()) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        GeneralDialog dialog = new GeneralDialog(itemView.getContext(), android.R.style.Theme_InputMethod);
        dialog.setContentTxt("是否删除企业信息");
        dialog.setYesTxt("确定");
        dialog.setCureTxt("取消");
        // Only the confirm button posts the event, after dismissing the dialog; cancel just
        // dismisses.
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            EventBus.getDefault().post(new FactoryBus(entity));
        });
        dialog.setOnCureButtonClickListener(dialog1 -> dialog1.dismiss());
        dialog.show();
    }
}
