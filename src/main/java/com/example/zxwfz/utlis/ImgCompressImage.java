/*
 * Compresses an image, given either as a file or as a bitmap, at quality 80 through the Compress
 * library, then hands the resulting file to a registered listener. Each call builds a request,
 * attaches a listener that forwards the outcome, and launches the request. Results arrive later
 * through callbacks, so the matching listener must be set before a call. compressVideoCover feeds
 * a video thumbnail into the bitmap path.
 */
package com.example.zxwfz.utlis;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.VideoUtlis;

import java.io.File;

import me.shouheng.compress.Compress;
import me.shouheng.compress.CompressKtxKt;
import me.shouheng.compress.listener.CompressListener;

/**
 * 图片压缩
 */
public class ImgCompressImage {
    Context mContext;

    /**
     * Read only when a file compression finishes, so setonItemFile must have supplied it before
     * compressImage(File) reports back.
     */
    OnItemFileListener onItemFile;
    OnItemBitmapListener onItemBitmap;

    public ImgCompressImage(Context context) {
        this.mContext = context;
    }

    public void compressImage(File imgFile) {
        // Keeps the input file so that the error callback can return it in place of a compressed
        // result.
        final File file = imgFile;

        Compress compress = Compress.Companion.with(mContext, imgFile);
        compress.setQuality(80).setCompressListener(new CompressListener() {
            @Override
            public void onStart() {
                LogUtils.d("开始图片压缩");
            }

            @Override
            public void onSuccess(File file) {
                LogUtils.d("图片压缩成功");
                onItemFile.onFileCompressImage(file);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the listener receives the original, uncompressed file, so the file
                // path reports back on both outcomes.
                onItemFile.onFileCompressImage(file);
                e.printStackTrace();
            }
        });
        // Nothing is compressed until launch, and the listener above fires after that.
        CompressKtxKt.concrete(compress).launch();
    }

    public void compressImage(Bitmap bitmap) {

        Compress compress = Compress.Companion.with(mContext, bitmap);
        compress.setQuality(80).setCompressListener(new CompressListener() {
            @Override
            public void onStart() {
                LogUtils.d("开始图片压缩");
            }

            @Override
            public void onSuccess(File file) {
                LogUtils.d("图片压缩成功");
                onItemBitmap.onBitmapCompressImage(file);

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the file path, a failed bitmap compression never calls the listener.
                LogUtils.d("图片压缩失败");
                e.printStackTrace();
            }
        });
        CompressKtxKt.concrete(compress).launch();
    }

    /**
     * Compresses the local video's frame into a cover file for the listener; nothing happens when
     * the frame cannot be read.
     */
    public void compressVideoCover(String videoPath, OnItemBitmapListener listener) {
        Bitmap cover = VideoUtlis.getVideoThumbnail(videoPath);
        if (cover != null) {
            // The listener is stored first because the bitmap path reads onItemBitmap when
            // compression succeeds.
            setonItemBitmap(listener);
            compressImage(cover);
        }
    }

    public void setonItemFile(OnItemFileListener listener) {
        this.onItemFile = listener;
    }

    public void setonItemBitmap(OnItemBitmapListener listener) {
        this.onItemBitmap = listener;
    }

    public interface OnItemFileListener {
        void onFileCompressImage(File file);
    }

    public interface OnItemBitmapListener {
        void onBitmapCompressImage(File file);
    }

}
