// Stands in for AlbumCameraRecorder (com.zhongjh.albumcamerarecorder), which no registry serves:
// a rule the album applies to a file of the given types before letting the user pick it.
package com.zhongjh.albumcamerarecorder.album.filter;

import android.content.Context;

import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public abstract class BaseFilter {

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Why the file can't be picked, or null if it can. */
    public abstract String filter(Context context, LocalFile item);

    public boolean needFiltering(LocalFile item) {
        return constraintTypes().contains(MimeType.of(item.getMimeType(), item.getPath()));
    }
}
