// Stands in for AlbumCameraRecorder's common module (com.zhongjh.common): where the camera would save
// (the camera is not part of the stand-in, so this is only kept).
package com.zhongjh.common.entity;

public class SaveStrategy {
    private final boolean isPublic;
    private final String authority;
    private final String directory;

    public SaveStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
