// Stands in for AlbumCameraRecorder (com.zhongjh.albumcamerarecorder). Taking a photo or video needs
// the camera, which the stand-in does not drive: the album only shows a disabled "拍照" entry for it.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class CameraSetting {
    Set<MimeType> mimeTypes;

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }
}
