/*
 * Supplies the pages of a picture banner on the manufacturer details screen from a fixed array of
 * image sources. Each page holds one image view whose scale type is set from the adapter, FIT_XY
 * unless the second constructor gives another. getCount is the array length, and getView inflates
 * a page when none is passed in, then loads the image for the asked position.
 */
package com.example.zxwfz.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.banner.IBannerAdapter;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 厂商名片详情 广告条
 */
public class ManufacturerBannerAdapter implements IBannerAdapter {


    private final Context mContext;
    /**
     * Taken from the varargs as given; each element is passed straight to the image loader.
     */
    private final Object[] mImages;
    /**
     * Applied to every page on each getView call.
     */
    ImageView.ScaleType scaleType ;


    public ManufacturerBannerAdapter(Context context, Object... images){

        this.mContext = context.getApplicationContext();
        this.mImages = images;
        scaleType= ImageView.ScaleType.FIT_XY;

    }

    public ManufacturerBannerAdapter(Context context,ImageView.ScaleType scaleType , Object... images){
        this.mContext = context.getApplicationContext();
        this.mImages = images;
        this.scaleType = scaleType;
    }


    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public View getView(int position, View convertView) {

        // Both branches set the scale type and load the image; they differ only in whether a new
        // page is inflated first.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_manufacturer_details_picture_banner, null, false);
            ImageView imageView=convertView.findViewById(R.id.id_iv_picture);
            imageView.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext,
                    mImages[position],
                    imageView);
        } else {
            // A reused page is looked up again each time, since no holder is stored on the view.
            ImageView imageView=convertView.findViewById(R.id.id_iv_picture);
            imageView.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext,
                    mImages[position],
                    imageView);
        }
        return convertView;
    }

}
