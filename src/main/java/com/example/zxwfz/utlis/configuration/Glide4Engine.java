/*
 * Supplies the album's thumbnail loading through Glide: each URI is decoded as a bitmap, scaled to
 * a resize × resize square, center-cropped, and shown with the given placeholder until ready.
 */
package com.example.zxwfz.utlis.configuration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;

/**
 * 相册的图片加载器（Glide 4）
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }
}
