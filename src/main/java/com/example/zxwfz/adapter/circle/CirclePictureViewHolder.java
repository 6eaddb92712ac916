/*
 * Shows one media URL in a grid cell, loading it into the picture view and showing a second
 * overlay image only when FormatUtils classifies the URL as video.
 */
package com.example.zxwfz.adapter.circle;

import android.view.View;
import android.widget.ImageView;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.example.zxwfz.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class CirclePictureViewHolder extends BaseRecyclerViewHolder<String> {
    ImageView mIvPicture;
    ImageView mIvSuspend;

    public CirclePictureViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(String entity) {
        ImageLoaderManager.loadImage(itemView.getContext(), entity, mIvPicture);
        //视频文件返回 "video"
        String file_type = FormatUtils.getFileType(entity);
        // Both branches set visibility because cells are reused; comparing from the literal side
        // also covers a null file type.
        if ("video".equals(file_type)) {
            mIvSuspend.setVisibility(View.VISIBLE);
        } else {
            mIvSuspend.setVisibility(View.GONE);
        }
    }
}
