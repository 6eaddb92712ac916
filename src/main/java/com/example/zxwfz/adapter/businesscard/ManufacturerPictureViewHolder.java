/*
 * Binds one manufacturer picture row: the constructor finds the image and caption views, and
 * setEntityView loads the bean's picture and sets its caption text.
 */
package com.example.zxwfz.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.ManufacturerPictureBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 厂商名片 图片
 */
public class ManufacturerPictureViewHolder extends BaseRecyclerViewHolder<ManufacturerPictureBean> {

    ImageView mIvPicture;
    TextView mTvText;

    public ManufacturerPictureViewHolder(View itemView) {
        super(itemView);
        mIvPicture=itemView.findViewById(R.id.id_iv_picture);
        mTvText=itemView.findViewById(R.id.id_tv_text);

    }

    @Override
    public void setEntityView(ManufacturerPictureBean entity) {
        // Unlike the card holders there is no fallback image, so the loader gets the picture value
        // as it is.
        ImageLoaderManager.loadImage(itemView.getContext(),
                entity.getPic(),
                mIvPicture);

        // Set on every bind, so a recycled row always shows the current caption.
        mTvText.setText(entity.getText());

    }
}
