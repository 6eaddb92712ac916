// Stands in for the ImagePicker module com.wu.media (never published): a grid of the images and videos
// on the device's storage (MediaStore, and the usual folders for files it has not indexed yet) with
// check marks and a confirm button. The camera is a device the stand-in does not drive, so its "拍摄" entry
// is shown disabled.
package com.wu.media;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wu.media.media.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PickerActivity extends Activity {
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "mov", "mkv", "webm", "avi", "mpeg", "mpg");

    private final List<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private int maxNum;
    private long maxImageSize;
    private long maxVideoSize;
    private boolean returnUri;
    private Button confirm;
    private BaseAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxNum = intent.getIntExtra(ImagePicker.EXTRA_MAX_NUM, 1);
        maxImageSize = intent.getLongExtra(ImagePicker.EXTRA_MAX_IMAGE_SIZE, Long.MAX_VALUE);
        maxVideoSize = intent.getLongExtra(ImagePicker.EXTRA_MAX_VIDEO_SIZE, Long.MAX_VALUE);
        returnUri = intent.getBooleanExtra(ImagePicker.EXTRA_RETURN_URI, false);
        boolean videoOnly = intent.getIntExtra(ImagePicker.EXTRA_SELECT_MODE, 0) == ImagePicker.PICKER_VIDEO;
        boolean selectGif = intent.getBooleanExtra(ImagePicker.EXTRA_SELECT_GIF, true);
        for (Media media : loadMedias()) {
            boolean video = media.mediaType == FileColumns.MEDIA_TYPE_VIDEO;
            boolean gif = media.path.toLowerCase(Locale.ROOT).endsWith(".gif");
            if ((video || !videoOnly) && (selectGif || !gif)) {
                medias.add(media);
            }
        }
        ArrayList<Media> defaults = intent.getParcelableArrayListExtra(ImagePicker.EXTRA_DEFAULT_LIST);
        if (defaults != null) {
            for (Media media : medias) {
                for (Media chosen : defaults) {
                    if (media.path.equals(chosen.path) && selected.size() < maxNum) {
                        selected.add(media);
                        break;
                    }
                }
            }
        }
        setContentView(buildContent(intent.getBooleanExtra(ImagePicker.EXTRA_NEED_CAMERA, false), videoOnly));
        updateConfirm();
    }

    private View buildContent(boolean needCamera, boolean videoOnly) {
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        confirm = new Button(this);
        confirm.setOnClickListener(v -> confirm());
        adapter = new MediaAdapter();
        return MediaGrid.screen(this, videoOnly ? "选择视频" : "选择图片", needCamera ? "拍摄" : null, confirm, adapter,
                (parent, view, position, id) -> toggle(medias.get(position)), videoOnly ? "没有找到视频" : "没有找到图片或视频");
    }

    private void toggle(Media media) {
        if (!selected.remove(media)) {
            boolean video = media.mediaType == FileColumns.MEDIA_TYPE_VIDEO;
            String cause = null;
            if (selected.size() >= maxNum) {
                cause = "最多只能选择" + maxNum + "个";
            } else if (video && media.size > maxVideoSize) {
                cause = "视频不能超过" + maxVideoSize / 1024 / 1024 + "M";
            } else if (!video && media.size > maxImageSize) {
                cause = "图片不能超过" + maxImageSize / 1024 / 1024 + "M";
            }
            if (cause != null) {
                Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(media);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + "/" + maxNum + ")");
        confirm.setEnabled(!selected.isEmpty());
    }

    private void confirm() {
        for (Media media : selected) {
            media.fileUri = returnUri ? uriOf(media) : null;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT, selected);
        setResult(getIntent().getIntExtra(ImagePicker.EXTRA_RESULT_CODE, RESULT_OK), data);
        finish();
    }

    private static Uri uriOf(Media media) {
        if (media.id < 0) {
            return Uri.fromFile(new File(media.path));
        }
        return ContentUris.withAppendedId(media.mediaType == FileColumns.MEDIA_TYPE_VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.id);
    }

    /** The device's images and videos: files MediaStore has not indexed yet, then the indexed ones; each newest first. */
    private List<Media> loadMedias() {
        String[] projection = {FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME, FileColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION, FileColumns.MEDIA_TYPE};
        return MediaGrid.load(this, projection, cursor -> new Media(cursor.getString(1), cursor.getString(2), cursor.getInt(5),
                        cursor.getLong(3), cursor.getLong(0), cursor.getLong(4)),
                file -> IMAGE_EXTENSIONS.contains(extension(file)) || VIDEO_EXTENSIONS.contains(extension(file)), file -> {
                    int type = VIDEO_EXTENSIONS.contains(extension(file)) ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_IMAGE;
                    return new Media(file.getAbsolutePath(), file.getName(), type, file.length(), -1, 0);
                });
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Media getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = convertView != null ? (FrameLayout) convertView : MediaGrid.cell(PickerActivity.this, cellSize);
            Media media = medias.get(position);
            boolean video = media.mediaType == FileColumns.MEDIA_TYPE_VIDEO;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            TextView check = (TextView) cell.getChildAt(2);
            Glide.with(PickerActivity.this).asBitmap().load(uriOf(media))
                    .apply(new RequestOptions().override(cellSize, cellSize).centerCrop()
                            .placeholder(new ColorDrawable(Color.LTGRAY)))
                    .into(image);
            label.setVisibility(video ? View.VISIBLE : View.GONE);
            label.setText(video ? "视频 " + MediaGrid.formatDuration(media.duration) : "");
            boolean checked = selected.contains(media);
            check.setText(checked ? "✓" : "");
            check.setBackgroundColor(checked ? 0xFF1AAD19 : 0x66000000);
            return cell;
        }
    }
}
