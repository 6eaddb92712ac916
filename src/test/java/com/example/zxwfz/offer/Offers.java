/*
 * Builds backend data and drives the UI for the offer and home tests under Robolectric. add writes
 * offer records straight into the backend store, while fragment, row and rowWith find views on
 * screen. started and result take pending activity starts off the shadow queues and hand results
 * back. drag replays a finger gesture, and bytes and get fetch a file by address. The only state
 * kept here is the SEQ counter shared by every add call, and most UI helpers end by letting
 * AppDriver run pending main-thread work.
 */
package com.example.zxwfz.offer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** Set-up and gestures shared by the offer and home tests. */
public final class Offers {
    /**
     * Added to each updateTime so offers made within the same millisecond still differ: two calls
     * at clock t give t+1 and t+2, and the offset keeps growing for the rest of the run.
     */
    private static final AtomicLong SEQ = new AtomicLong();

    private Offers() {
    }

    /** An approved, enabled offer of the owner, as /price/add stores it; each one newer than the last. */
    public static JSONObject add(JSONObject owner, String title, String category) {
        // The true argument makes fastjson keep keys in insertion order.
        JSONObject p = new JSONObject(true);
        String id = AppDriver.backend().store().newId();
        p.put("id", id);
        p.put("title", title);
        p.put("content", "<p>" + title + "：1850元/吨</p>");
        p.put("category", category);
        p.put("userId", owner.getString("id"));
        p.put("shareTitle", title);
        p.put("shareContent", title);
        // The share address ends with the fresh store id, so it names this record's page.
        p.put("shareUrl", AppDriver.backend().baseUrl() + "price/page/" + id);
        p.put("status", 1);
        p.put("dealStatus", 0);
        p.put("updateTime", System.currentTimeMillis() + SEQ.incrementAndGet());
        return AppDriver.backend().store().add("prices", p);
    }

    /**
     * Only the fragments the activity's support fragment manager holds directly are searched, not
     * nested child fragments; the first instance of the type wins, and no match fails the test
     * with an AssertionError.
     */
    public static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the next activity start the app asked for that matches, without starting it. */
    static Intent started(Predicate<Intent> wanted) {
        // A one-element array lets the lambda hand the matching intent out.
        Intent[] found = new Intent[1];
        AppDriver.waitUntil("an activity start", () -> {
            Intent i;
            // Drains the application's queue of started activities; intents that do not match are
            // taken off the queue and lost, so a later call will not see them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Intent started(Class<?> type) {
        // Matches on the component's class name, so implicit intents with no component, such as a
        // dial action, never match.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** Hands the result the finished callee set back to the caller that started it for a result. */
    static void result(Activity caller, Activity callee) {
        ShadowActivity.IntentForResult asked;
        do {
            // Entries for other activities queued ahead of the callee's are popped and dropped.
            asked = shadowOf(caller).getNextStartedActivityForResult();
        } while (!asked.intent.getComponent().getClassName().equals(callee.getClass().getName()));
        // Delivers the callee's result code and intent to the caller's onActivityResult, then
        // idles so the caller's handling runs before the test goes on.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppDriver.idle();
    }

    /** The row of the list at that adapter position (scrolled into view). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.idle();
        // Measuring and laying out at the list's own size runs a layout pass, so the holder for
        // the scrolled-to position is attached before the lookup below.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position is still not laid out after the pass.
        if (holder == null) throw new AssertionError("row " + position + " not shown");
        return holder.itemView;
    }

    /** The first row of the list that shows the text. */
    public static View rowWith(RecyclerView list, String text) {
        // Each poll scrolls to every adapter position in turn through row and checks that row's
        // texts.
        AppDriver.waitUntil("a row with " + text, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (AppDriver.texts(row(list, i)).contains(text)) return true;
            }
            return false;
        });
        // The wait has already seen the text, so this scan from position 0 returns the first row
        // holding it.
        for (int i = 0; ; i++) {
            if (AppDriver.texts(row(list, i)).contains(text)) return row(list, i);
        }
    }

    /** A finger drag over the view from one height to another (down = positive distance). */
    public static void drag(View view, float fromY, float toY) {
        // Every event shares down time t; move times step 10 ms apart and the up comes at t+120.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten evenly spaced moves at the view's horizontal centre: from 0 to 400 they land at 40,
        // 80, and so on up to 400, in the view's own coordinates.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        AppDriver.idle();
    }

    static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static String get(String url) throws Exception {
        return new String(bytes(url), StandardCharsets.UTF_8);
    }
}
