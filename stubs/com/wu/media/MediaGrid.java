// Stand-in part shared by the two picker stand-ins (com.wu.media's PickerActivity and AlbumCameraRecorder's
// AlbumActivity): the scan of the device's images and videos, and the screen that shows them as a grid.
package com.wu.media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public final class MediaGrid {
    private MediaGrid() {
    }

    /**
     * The device's images and videos: files MediaStore has not indexed yet, then the indexed ones; each newest first.
     * projection's column 1 is the path; ofRow makes an item of a cursor row, listed tells the files of the folders
     * to list and ofFile makes an item of one.
     */
    public static <T> List<T> load(Context context, String[] projection, Function<Cursor, T> ofRow,
                                   Predicate<File> listed, Function<File, T> ofFile) {
        List<T> indexed = new ArrayList<>();
        Set<String> indexedPaths = new HashSet<>();
        String selection = FileColumns.MEDIA_TYPE + " IN (" + FileColumns.MEDIA_TYPE_IMAGE + "," + FileColumns.MEDIA_TYPE_VIDEO + ")";
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection,
                null, FileColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                indexed.add(ofRow.apply(cursor));
                indexedPaths.add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // without the storage permission only what the folders below let us read is listed
        }
        List<File> found = new ArrayList<>();
        for (String dir : Arrays.asList(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS)) {
            scan(Environment.getExternalStoragePublicDirectory(dir), listed, found);
        }
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<T> result = new ArrayList<>();
        for (File file : found) {
            if (!indexedPaths.contains(file.getAbsolutePath())) {
                result.add(ofFile.apply(file));
            }
        }
        result.addAll(indexed);
        return result;
    }

    private static void scan(File dir, Predicate<File> listed, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, listed, found);
            } else if (listed.test(child)) {
                found.add(child);
            }
        }
    }

    /** The screen: a bar (back, title, the camera entry shown disabled when cameraText is not null, confirm) over the grid. */
    public static View screen(Activity activity, String titleText, String cameraText, Button confirm, BaseAdapter adapter,
                              AdapterView.OnItemClickListener click, String emptyText) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(0xFF333333);
        Button back = new Button(activity);
        back.setText("返回");
        back.setOnClickListener(v -> activity.finish());
        bar.addView(back);
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (cameraText != null) {
            Button camera = new Button(activity);
            camera.setText(cameraText);
            camera.setEnabled(false);
            bar.addView(camera);
        }
        bar.addView(confirm);

        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(click);
        TextView empty = new TextView(activity);
        empty.setText(emptyText);
        empty.setGravity(Gravity.CENTER);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(activity);
        body.addView(grid);
        body.addView(empty);
        grid.setEmptyView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** A grid cell: the thumbnail (child 0), a label at the bottom (child 1) and the check mark at the top (child 2). */
    public static FrameLayout cell(Context context, int cellSize) {
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x66000000);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView check = new TextView(context);
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        int size = cellSize / 5;
        cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return cell;
    }

    /** A video's length as minutes:seconds. */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
