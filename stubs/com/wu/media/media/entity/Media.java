// Stands in for the ImagePicker module com.wu.media (never published): one picked image or video.
package com.wu.media.media.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    public String path;
    public String name;
    /** MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO. */
    public int mediaType;
    public long size;
    public long id;
    public long duration;
    /** Set when the picker was asked to return uris. */
    public Uri fileUri;

    public Media(String path, String name, int mediaType, long size, long id, long duration) {
        this.path = path;
        this.name = name;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
        this.duration = duration;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readLong(), in.readLong(), in.readLong());
        fileUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeParcelable(fileUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
