/*
 * Binds one picture cell from a path string: the path is loaded into the picture view, and a
 * second overlay view is shown only when FormatUtils reports the path's file type as video.
 * Visibility is set on every bind so recycled cells do not keep the overlay.
 */
package com.example.zxwfz.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;

import com.example.zxwfz.R;
import com.example.zxwfz.utlis.FormatUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class PowerfulPictureViewHolder extends BaseRecyclerViewHolder<String> {

    ImageView mIvPicture;
    ImageView mIvSuspend;

    public PowerfulPictureViewHolder(View itemView) {
        super(itemView);
        mIvPicture=itemView.findViewById(R.id.id_iv_picture);
        mIvSuspend=itemView.findViewById(R.id.id_iv_suspend);

    }

    @Override
    public void setEntityView(String path) {

        ImageLoaderManager.loadImage(itemView.getContext(),
                path,
                mIvPicture);

        // The literal comes first, so a null type from FormatUtils hides the overlay instead of
        // throwing.
        if("video".equals(FormatUtils.getFileType(path))){
            mIvSuspend.setVisibility(View.VISIBLE);
        }else{
            mIvSuspend.setVisibility(View.GONE);
        }

    }
}
