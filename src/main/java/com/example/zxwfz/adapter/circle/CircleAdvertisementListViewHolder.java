/*
 * Fills one advertisement row with the content text, a contact label that dials the member's phone
 * when tapped, and a grid of pictures that opens ImagePreActivity at the tapped picture.
 * setEntityView does all the binding and reattaches the listeners on each call, so they act on the
 * row's current bean.
 */
package com.example.zxwfz.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.other.AdverteGridVieAdapter;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 圈子广告
 */
public class CircleAdvertisementListViewHolder extends BaseRecyclerViewHolder<AdvertisementBean> {

    private TextView mAdvertContentTv;
    private MyGridView mAdvertImgGv;
    private TextView mContactTv;

    public CircleAdvertisementListViewHolder(View itemView) {
        super(itemView);

        mAdvertContentTv = (TextView) itemView.findViewById(R.id.circle_list_adverte_content_tv);
        mAdvertImgGv = (MyGridView) itemView.findViewById(R.id.circle_list_adverte_pics_gv);
        mContactTv = (TextView) itemView.findViewById(R.id.circle_list_adverte_contact_tv);
    }

    @Override
    public void setEntityView(AdvertisementBean entity) {
        mAdvertContentTv.setText(entity.getContent());
        // When a button name is given it replaces the default label; the default is memberName and
        // memberPhone joined with no separator.
        if (StringUtils.isNotEmpty(entity.getButtonName())) {
            mContactTv.setText(entity.getButtonName());
        } else {
            mContactTv.setText(entity.getMemberName() + entity.getMemberPhone());
        }
        setCirclePictureRecyclerAdapter(entity.getPic());
        // A new listener is set on every bind and replaces the old one, so the lambda dials the
        // phone of the bean now shown. Only the log line depends on the phone being non-empty, and
        // DIALPhone is called either way.
        mContactTv.setOnClickListener(v -> {
            //拨打电话
            if (StringUtils.isNotEmpty(entity.getMemberPhone())) {
                LogUtils.i(entity.getMemberPhone());
            }
            CallPhoneUtils.DIALPhone(itemView.getContext(), entity.getMemberPhone());
        });
    }

    private void setCirclePictureRecyclerAdapter(String pic) {
        // Empty entries are dropped before the size check, e.g. "a.jpg,,b.jpg" yields two
        // pictures; if nothing is left the grid is hidden, so a recycled row shows no stale
        // images.
        String[] arrays = pic.split(",");
        final List<String> mList = new ArrayList<>(Arrays.asList(arrays));

        Iterator<String> it = mList.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (StringUtils.isEmpty(x)) {
                it.remove();
            }
        }
        if (mList.size() > 0) {
            mAdvertImgGv.setVisibility(View.VISIBLE);
            AdverteGridVieAdapter adapter = new AdverteGridVieAdapter(itemView.getContext(), mList);
            mAdvertImgGv.setAdapter(adapter);

            mAdvertImgGv.setOnItemClickListener((adapterView, view, i, l) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("imagePosition", i);
                // mList was built as an ArrayList, so this cast holds, and the click position i
                // indexes the same filtered list.
                bundle.putStringArrayList("imageList", (ArrayList<String>) mList);
                UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
            });
        } else {
            mAdvertImgGv.setVisibility(View.GONE);
        }
    }
}
