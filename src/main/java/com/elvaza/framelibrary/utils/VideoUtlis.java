package com.elvaza.framelibrary.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Video helpers.
 */
public class VideoUtlis {

    /**
     * A frame near the start of the local video, or null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A missing or unreadable path makes setDataSource throw an IllegalArgumentException,
            // which is a RuntimeException and so yields null.
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released in finally so native resources are freed on every path. Its own failure
                // is ignored so it cannot replace the returned frame.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
