// Stands in for AlbumCameraRecorder's common module (com.zhongjh.common): one picked file. The album
// stand-in returns the files themselves, so the old and original paths/uris are the file's own.
package com.zhongjh.common.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class LocalFile implements Parcelable {
    private final long id;
    private final String path;
    private final Uri uri;
    private final String mimeType;
    private final long size;
    private long duration;
    private int width;
    private int height;

    public LocalFile(long id, String path, Uri uri, String mimeType, long size, long duration, int width, int height) {
        this.id = id;
        this.path = path;
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    protected LocalFile(Parcel in) {
        this(in.readLong(), in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString(),
                in.readLong(), in.readLong(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel in) {
            return new LocalFile(in);
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getOldPath() {
        return path;
    }

    public Uri getOldUri() {
        return uri;
    }

    public String getOriginalPath() {
        return path;
    }

    public Uri getOriginalUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Whether the user asked for the original: the stand-in always hands over the file itself. */
    public boolean isOriginal() {
        return false;
    }

    public boolean isImageOrGif() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isImage() {
        return isImageOrGif() && !"image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isAudio() {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
