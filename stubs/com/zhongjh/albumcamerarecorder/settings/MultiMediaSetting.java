// Stands in for AlbumCameraRecorder (com.zhongjh.albumcamerarecorder): the entry point and the result reader.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Intent;

import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.util.List;
import java.util.Set;

public final class MultiMediaSetting {
    private final Activity activity;

    private MultiMediaSetting(Activity activity) {
        this.activity = activity;
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(activity, mimeTypes);
    }

    public static List<LocalFile> obtainLocalFileResult(Intent data) {
        return data.getParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT_SELECTION_LOCAL_FILE);
    }
}
