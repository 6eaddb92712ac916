// Stands in for AlbumCameraRecorder's album screen (com.zhongjh.albumcamerarecorder): a grid of the
// images and videos on the device's storage (MediaStore, and the usual folders for files it has not
// indexed yet) with check marks and a confirm button. The camera is a device the stand-in does not
// drive, so its "拍照" entry is shown disabled.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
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
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(0xFF333333);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("相册");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (setting.cameraSetting != null) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setEnabled(false);
            bar.addView(camera);
        }
        confirm = new Button(this);
        confirm.setOnClickListener(v -> confirm());
        bar.addView(confirm);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new FileAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(files.get(position)));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片或视频");
        empty.setGravity(Gravity.CENTER);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(this);
        body.addView(grid);
        body.addView(empty);
        grid.setEmptyView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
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
        List<LocalFile> indexed = new ArrayList<>();
        Set<String> indexedPaths = new HashSet<>();
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection,
                null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                boolean video = cursor.getInt(7) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                indexed.add(new LocalFile(id, cursor.getString(1), uri, cursor.getString(2), cursor.getLong(3),
                        cursor.getLong(6), cursor.getInt(4), cursor.getInt(5)));
                indexedPaths.add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // without the storage permission only what the folders below let us read is listed
        }
        List<File> found = new ArrayList<>();
        for (String dir : Arrays.asList(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS)) {
            scan(Environment.getExternalStoragePublicDirectory(dir), found);
        }
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<LocalFile> result = new ArrayList<>();
        for (File file : found) {
            if (!indexedPaths.contains(file.getAbsolutePath())) {
                MimeType type = MimeType.of(null, file.getName());
                result.add(new LocalFile(-1, file.getAbsolutePath(), Uri.fromFile(file), type.getMimeTypeName(), file.length(), 0, 0, 0));
            }
        }
        result.addAll(indexed);
        return result;
    }

    private static void scan(File dir, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, found);
            } else if (MimeType.of(null, child.getName()) != null) {
                found.add(child);
            }
        }
    }

    private static String formatDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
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
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(AlbumActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView image = new ImageView(AlbumActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView label = new TextView(AlbumActivity.this);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(0x66000000);
                cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
                TextView check = new TextView(AlbumActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                int size = cellSize / 5;
                cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            LocalFile file = files.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            TextView check = (TextView) cell.getChildAt(2);
            if (setting.imageEngine != null) {
                setting.imageEngine.loadThumbnail(AlbumActivity.this, cellSize, new ColorDrawable(Color.LTGRAY), image, file.getUri());
            }
            label.setVisibility(file.isVideo() ? View.VISIBLE : View.GONE);
            label.setText(file.isVideo() ? "视频 " + formatDuration(file.getDuration()) : "");
            int index = selected.indexOf(file);
            boolean countable = setting.albumSetting != null && setting.albumSetting.countable;
            check.setText(index < 0 ? "" : countable ? String.valueOf(index + 1) : "✓");
            check.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF1AAD19);
            return cell;
        }
    }
}
