// Stands in for the ImagePicker module com.wu.media (never published): starts the picker stand-in
// (PickerActivity), which answers with the caller's result code and the "select_result" list of Media.
package com.wu.media;

import android.app.Activity;
import android.content.Intent;

import com.wu.media.media.entity.Media;

import java.util.ArrayList;

public class ImagePicker {
    /** selectMode: videos only. */
    static final int PICKER_VIDEO = 102;

    static final String EXTRA_MAX_NUM = "max_num";
    static final String EXTRA_SELECT_GIF = "select_gif";
    static final String EXTRA_MAX_IMAGE_SIZE = "max_image_size";
    static final String EXTRA_MAX_VIDEO_SIZE = "max_video_size";
    static final String EXTRA_RETURN_URI = "return_uri";
    static final String EXTRA_SELECT_MODE = "select_mode";
    static final String EXTRA_DEFAULT_LIST = "default_list";
    static final String EXTRA_NEED_CAMERA = "need_camera";
    static final String EXTRA_RESULT_CODE = "result_code";
    static final String EXTRA_RESULT = "select_result";

    private final Builder builder;

    private ImagePicker(Builder builder) {
        this.builder = builder;
    }

    public void start(Activity activity, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, PickerActivity.class)
                .putExtra(EXTRA_MAX_NUM, builder.maxNum)
                .putExtra(EXTRA_SELECT_GIF, builder.selectGif)
                .putExtra(EXTRA_MAX_IMAGE_SIZE, builder.maxImageSize)
                .putExtra(EXTRA_MAX_VIDEO_SIZE, builder.maxVideoSize)
                .putExtra(EXTRA_RETURN_URI, builder.returnUri)
                .putExtra(EXTRA_SELECT_MODE, builder.selectMode)
                .putParcelableArrayListExtra(EXTRA_DEFAULT_LIST, builder.defaultSelectList)
                .putExtra(EXTRA_NEED_CAMERA, builder.needCamera)
                .putExtra(EXTRA_RESULT_CODE, resultCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private int maxNum = 1;
        private boolean selectGif = true;
        private long maxImageSize = Long.MAX_VALUE;
        private long maxVideoSize = Long.MAX_VALUE;
        private boolean returnUri;
        private int selectMode;
        private ArrayList<Media> defaultSelectList = new ArrayList<>();
        private boolean needCamera;

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder setSelectGif(boolean selectGif) {
            this.selectGif = selectGif;
            return this;
        }

        public Builder maxImageSize(long maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        public Builder maxVideoSize(long maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        public Builder isReturnUri(boolean returnUri) {
            this.returnUri = returnUri;
            return this;
        }

        public Builder selectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public Builder defaultSelectList(ArrayList<Media> defaultSelectList) {
            this.defaultSelectList = defaultSelectList;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public ImagePicker builder() {
            return new ImagePicker(this);
        }
    }
}
