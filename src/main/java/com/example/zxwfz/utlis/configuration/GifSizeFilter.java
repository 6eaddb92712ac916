/*
 * An album filter that applies only to GIF items and returns a rejection message when an item is
 * too small or too large, or null otherwise.
 */
package com.example.zxwfz.utlis.configuration;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.util.EnumSet;
import java.util.Set;

/**
 * 相册过滤：GIF 的宽高不能小于给定像素，大小不能超过给定字节数
 */
public class GifSizeFilter extends BaseFilter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public String filter(Context context, LocalFile item) {
        int width = item.getWidth();
        int height = item.getHeight();
        if (width == 0 || height == 0) {
            // The album may not know the size yet: read it from the file header.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the header is read and no bitmap is allocated; if
            // decoding fails, outWidth and outHeight are -1, which fails any non-negative minimum.
            BitmapFactory.decodeFile(item.getPath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // Any one failed limit rejects the item.
        if (width < mMinWidth || height < mMinHeight || item.getSize() > mMaxSize) {
            // The size shown is truncated integer megabytes: a limit of 5 * 1024 * 1024 shows 5M,
            // but 1,500,000 bytes shows 1M.
            return "GIF 宽高不能小于" + mMinWidth + "×" + mMinHeight + "像素，大小不能超过" + mMaxSize / 1024 / 1024 + "M";
        }
        return null;
    }
}
