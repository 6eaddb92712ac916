package com.elvaza.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * Image loading through Glide. The model may be a URL or path String, a resource id, a File, a
 * Uri or anything else Glide accepts.
 */
public class ImageLoaderManager {

    private static RequestBuilder<Drawable> request(Context context, Object model) {
        if (model instanceof Integer) {
            // The cast selects Glide's load(Integer) overload, which treats the number as a
            // drawable resource id rather than a generic model.
            return Glide.with(context).load((Integer) model);
        }
        return Glide.with(context).load(model);
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        request(context, model).into(imageView);
    }

    /**
     * Center-cropped with corners rounded by radius pixels.
     */
    public static void loadRoundImage(Context context, Object model, ImageView imageView, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped edges
        // and not on parts that are later cut away.
        request(context, model).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public static void loadCircleImage(Context context, Object model, ImageView imageView) {
        request(context, model).circleCrop().into(imageView);
    }
}
