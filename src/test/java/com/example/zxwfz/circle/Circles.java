/*
 * Shared steps for the circle tests: they put posts and members into the backend store, open the
 * circle tab with a search, find list rows, and work the dialog, comment popup, toast and media
 * pickers on screen. Data is written through AppDriver.backend().store() before the app reads it.
 * The screen helpers call AppDriver.idle or AppDriver.waitUntil before they read views, so the
 * app's pending work has landed first. pick needs the picker to have been started by the caller
 * already, and it delivers the picker's result back to that caller by hand.
 */
package com.example.zxwfz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.fragment.mine.CircleFragment;

import com.wu.media.media.entity.Media;
import com.zhongjh.common.entity.LocalFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Steps the circle tests share. */
final class Circles {
    private Circles() {
    }

    /** An approved post of the owner, as the administrator's enable leaves it. */
    static JSONObject post(JSONObject owner, String title, String district) {
        // JSONObject(true) is fastjson's ordered form, so the fields keep the order in which they
        // are put here.
        JSONObject c = new JSONObject(true);
        c.put("userId", owner.getString("id"));
        c.put("userName", owner.getString("name"));
        c.put("userPhone", owner.getString("phone"));
        c.put("title", title);
        c.put("district", district);
        // Empty pic and videoUrl give a post with no media.
        c.put("pic", "");
        c.put("videoUrl", "");
        // status 1 with dealStatus 0 is the pair the equipment admin test expects after an enable,
        // so the post starts out listed.
        c.put("status", 1);
        c.put("dealStatus", 0);
        // Callers read the new record's id from the object that the store's add returns.
        return AppDriver.backend().store().add("circles", c);
    }

    /** A user with a complete profile who may open others' posts. */
    static JSONObject member(String phone) {
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, "secret"));
        // Without this grant, the user's profile alone would not let them open another user's
        // post, as the method's purpose states.
        AppDriver.backend().grantMembership(u.getString("id"), "5", 30);
        return u;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idles first so pending fragment transactions are committed before the manager's
        // fragments are listed.
        AppDriver.idle();
        // The first fragment of the type wins; if none is attached, the AssertionError below fails
        // the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Tab 0 searched for the keyword, once its list shows the expected number of rows. */
    static View circleTab(MainActivity main, String keyword, int rows) {
        AppDriver.tab(main, 0);
        // Tab 0 has to be selected before its CircleFragment has a view to search in.
        View tab = fragment(main, CircleFragment.class).getView();
        AppDriver.idle();
        ((EditText) tab.findViewById(R.id.id_et_search)).setText(keyword);
        // The tap starts the search request, and the idle lets its reply fill the list before the
        // count is read.
        AppDriver.click(tab.findViewById(R.id.id_tv_search));
        AppDriver.idle();
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_circle_list);
        // This is an exact count, so one extra matching record in the store fails here.
        assertEquals(rows, list.getAdapter().getItemCount());
        return tab;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the idle
        // comes first, and a row scrolled off screen fails the assertNotNull.
        AppDriver.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** The row that shows the text. */
    static View row(RecyclerView list, String text) {
        // Scans the adapter positions in order. AppDriver.texts(...).contains is a substring test,
        // so the first row whose text includes the given text is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppDriver.texts(row(list, i)).contains(text)) return row(list, i);
        }
        // Reached when no row's text contains the given text.
        throw new AssertionError("no row " + text);
    }

    static Dialog shownDialog() {
        // Waits until the newest dialog is showing. An older dialog that is still open does not
        // count.
        AppDriver.waitUntil("dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        return AppDriver.latestDialog();
    }

    static String dialogText() {
        // Collects every text in the dialog's window, so callers can check the wording before
        // confirming.
        return AppDriver.texts(shownDialog().getWindow().getDecorView());
    }

    /** Taps the sure button of the GeneralDialog on screen. */
    static void confirm() {
        AppDriver.click(shownDialog().findViewById(R.id.dialog_generality_sure));
    }

    /** The comment popup on screen: types the text and sends it. */
    static PopupWindow comment(String text) {
        // Takes the newest popup that the application shadow has recorded, so the popup must
        // already be open when this is called.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.commentEdit)).setText(text);
        AppDriver.click(popup.getContentView().findViewById(R.id.commentButton));
        return popup;
    }

    static void waitToast(String text) {
        // Needs an exact match with the newest toast. An earlier toast with the same text also
        // satisfies it if no later toast has replaced it.
        AppDriver.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A file on the device's storage, where the pickers look, which the app has been allowed to read. */
    static File file(String name) throws IOException {
        // Grants the camera, audio and media-read permissions up front, so the pickers list files
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Files go into a circle11 folder under the public DCIM directory. mkdirs does nothing
        // when the folder already exists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "circle11");
        dir.mkdirs();
        File f = new File(dir, name);
        // Each file holds "circle11 " plus its own name, so no two files have the same content.
        Files.write(f.toPath(), ("circle11 " + name).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** In the picker the caller started: ticks the files, confirms, and hands the result back to the caller. */
    static void pick(AppDriver app, Activity caller, Class<? extends Activity> picker, File... files) {
        // Takes over the picker activity that the caller started.
        Activity p = app.follow(picker);
        // The first GridView found in a depth-first walk of the picker's window.
        GridView grid = find(p.getWindow().getDecorView(), GridView.class);
        for (File f : files) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                // Grid items are either LocalFile or Media. Any other item type makes the cast
                // throw.
                String path = item instanceof LocalFile ? ((LocalFile) item).getPath() : ((Media) item).path;
                // A file whose path is not in the grid is simply never ticked. The assertion below
                // still runs.
                if (f.getAbsolutePath().equals(path)) grid.performItemClick(null, i, i);
            }
        }
        for (Button b : all(p.getWindow().getDecorView(), Button.class)) {
            // Taps every button whose label starts with the confirm text.
            if (b.getText().toString().startsWith("确定")) b.performClick();
        }
        // Checks that the confirm tap closed the picker.
        assertTrue(p.isFinishing());
        // Delivers the picker's result code and intent to the caller's onActivityResult, then
        // idles so the caller handles it.
        shadowOf(caller).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        AppDriver.idle();
    }

    static <V extends View> V find(View root, Class<V> type) {
        // Throws IndexOutOfBoundsException when the tree has no view of the type.
        return all(root, type).get(0);
    }

    static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        // Pre-order walk: the root is added before its children, so find returns the outermost
        // match.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    static int count(String collection, java.util.function.Predicate<JSONObject> test) {
        // Counts the records in the collection that match the predicate.
        return AppDriver.backend().store().count(collection, test);
    }
}
