// Stands in for AlbumCameraRecorder's album screen (com.zhongjh.albumcamerarecorder): a grid of the
// images and videos on the device's storage (MediaStore, and the usual folders for files it has not
// indexed yet) with check marks and a confirm button. The camera is a device the stand-in does not
// drive, so its "拍照" entry is shown disabled.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.media.MediaGrid;
import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AlbumActivity extends Activity {
    static final String EXTRA_RESULT_SELECTION_LOCAL_FILE = "extra_result_selection_local_file";
    static final String EXTRA_RESULT_APPLY = "extra_result_apply";

    private GlobalSetting setting;
    private final List<LocalFile> files = new ArrayList<>();
    private final ArrayList<LocalFile> selected = new ArrayList<>();
    private Button confirm;
    private BaseAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = GlobalSetting.current;
        if (setting == null) {
            finish();
            return;
        }
        Set<MimeType> types = EnumSet.noneOf(MimeType.class);
        types.addAll(setting.mimeTypes);
        if (setting.albumSetting != null && setting.albumSetting.mimeTypes != null) {
            types.retainAll(setting.albumSetting.mimeTypes);
        }
        for (LocalFile file : loadFiles()) {
            MimeType type = MimeType.of(file.getMimeType(), file.getPath());
            Integer max = file.isVideo() ? setting.maxVideoSelectable : setting.maxImageSelectable;
            if (types.contains(type) && (max == null || max > 0)) {
                files.add(file);
            }
        }
        setContentView(buildContent());
        updateConfirm();
    }

    private View buildContent() {
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        confirm = new Button(this);
        confirm.setOnClickListener(v -> confirm());
        adapter = new FileAdapter();
        return MediaGrid.screen(this, "相册", setting.cameraSetting != null ? "拍照" : null, confirm, adapter,
                (parent, view, position, id) -> toggle(files.get(position)), "没有找到图片或视频");
    }

    private void toggle(LocalFile file) {
        if (!selected.remove(file)) {
            String cause = whyNot(file);
            if (cause != null) {
                Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(file);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    /** Why file can't be added to the selection, or null if it can. */
    private String whyNot(LocalFile file) {
        AlbumSetting album = setting.albumSetting;
        int images = 0;
        int videos = 0;
        for (LocalFile picked : selected) {
            if (picked.isVideo()) {
                videos++;
            } else {
                images++;
            }
        }
        if (album != null && album.mediaTypeExclusive && !selected.isEmpty() && selected.get(0).isVideo() != file.isVideo()) {
            return "不能同时选择图片和视频";
        }
        if (file.isVideo() && setting.maxVideoSelectable != null && setting.alreadyVideoCount + videos >= setting.maxVideoSelectable) {
            return "最多只能选择" + setting.maxVideoSelectable + "个视频";
        }
        if (!file.isVideo() && setting.maxImageSelectable != null && setting.alreadyImageCount + images >= setting.maxImageSelectable) {
            return "最多只能选择" + setting.maxImageSelectable + "张图片";
        }
        int already = setting.alreadyImageCount + setting.alreadyVideoCount + setting.alreadyAudioCount;
        if (setting.maxSelectable != null && already + selected.size() >= setting.maxSelectable) {
            return "最多只能选择" + setting.maxSelectable + "个文件";
        }
        if (album != null) {
            for (BaseFilter filter : album.filters) {
                String cause = filter.needFiltering(file) ? filter.filter(this, file) : null;
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    private void updateConfirm() {
        confirm.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
        confirm.setEnabled(!selected.isEmpty());
    }

    private void confirm() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION_LOCAL_FILE, selected);
        data.putExtra(EXTRA_RESULT_APPLY, false);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The device's images and videos: files MediaStore has not indexed yet, then the indexed ones; each newest first. */
    private List<LocalFile> loadFiles() {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.MEDIA_TYPE};
        return MediaGrid.load(this, projection, cursor -> {
            long id = cursor.getLong(0);
            boolean video = cursor.getInt(7) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            return new LocalFile(id, cursor.getString(1), uri, cursor.getString(2), cursor.getLong(3),
                    cursor.getLong(6), cursor.getInt(4), cursor.getInt(5));
        }, file -> MimeType.of(null, file.getName()) != null, file -> {
            MimeType type = MimeType.of(null, file.getName());
            return new LocalFile(-1, file.getAbsolutePath(), Uri.fromFile(file), type.getMimeTypeName(), file.length(), 0, 0, 0);
        });
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public LocalFile getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = convertView != null ? (FrameLayout) convertView : MediaGrid.cell(AlbumActivity.this, cellSize);
            LocalFile file = files.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            TextView check = (TextView) cell.getChildAt(2);
            if (setting.imageEngine != null) {
                setting.imageEngine.loadThumbnail(AlbumActivity.this, cellSize, new ColorDrawable(Color.LTGRAY), image, file.getUri());
            }
            label.setVisibility(file.isVideo() ? View.VISIBLE : View.GONE);
            label.setText(file.isVideo() ? "视频 " + MediaGrid.formatDuration(file.getDuration()) : "");
            int index = selected.indexOf(file);
            boolean countable = setting.albumSetting != null && setting.albumSetting.countable;
            check.setText(index < 0 ? "" : countable ? String.valueOf(index + 1) : "✓");
            check.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF1AAD19);
            return cell;
        }
    }
}
