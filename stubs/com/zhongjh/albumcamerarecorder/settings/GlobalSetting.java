// Stands in for AlbumCameraRecorder (com.zhongjh.albumcamerarecorder): the settings of one pick, which
// forResult hands to the album stand-in (AlbumActivity) in this process.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Intent;

import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class GlobalSetting {
    /** The settings of the album being shown. */
    static GlobalSetting current;

    private Activity activity;
    final Set<MimeType> mimeTypes;
    AlbumSetting albumSetting;
    CameraSetting cameraSetting;
    SaveStrategy saveStrategy;
    ImageEngine imageEngine;
    boolean imageEdit;
    Integer maxSelectable;
    Integer maxImageSelectable;
    Integer maxVideoSelectable;
    Integer maxAudioSelectable;
    int alreadyImageCount;
    int alreadyVideoCount;
    int alreadyAudioCount;

    GlobalSetting(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        this.albumSetting = albumSetting;
        return this;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        this.saveStrategy = saveStrategy;
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Editing a picked image is not part of the stand-in. */
    public GlobalSetting isImageEdit(boolean imageEdit) {
        this.imageEdit = imageEdit;
        return this;
    }

    /** The maximum of each kind (null: no own limit) and how many of each the caller already has. */
    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, Integer maxImageSelectable,
                                                   Integer maxVideoSelectable, Integer maxAudioSelectable,
                                                   int alreadyImageCount, int alreadyVideoCount, int alreadyAudioCount) {
        this.maxSelectable = maxSelectable;
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        this.maxAudioSelectable = maxAudioSelectable;
        this.alreadyImageCount = alreadyImageCount;
        this.alreadyVideoCount = alreadyVideoCount;
        this.alreadyAudioCount = alreadyAudioCount;
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), requestCode);
    }

    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        activity = null;
    }
}
