package com.example.zxwfz.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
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
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the circle tests share. */
final class Circles {
    private Circles() {
    }

    /** A driver for a fresh process; also clears the app-wide double-tap guard left by an earlier test's clock. */
    static AppDriver driver() {
        try {
            java.lang.reflect.Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -500);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return new AppDriver();
    }

    /** An approved post of the owner, as the administrator's enable leaves it. */
    static JSONObject post(JSONObject owner, String title, String district) {
        JSONObject c = new JSONObject(true);
        c.put("userId", owner.getString("id"));
        c.put("userName", owner.getString("name"));
        c.put("userPhone", owner.getString("phone"));
        c.put("title", title);
        c.put("district", district);
        c.put("pic", "");
        c.put("videoUrl", "");
        c.put("status", 1);
        c.put("dealStatus", 0);
        return AppDriver.backend().store().add("circles", c);
    }

    /** A user with a complete profile who may open others' posts. */
    static JSONObject member(String phone) {
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, "secret"));
        AppDriver.backend().grantMembership(u.getString("id"), "5", 30);
        return u;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        AppDriver.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Tab 0 searched for the keyword, once its list shows the expected number of rows. */
    static View circleTab(MainActivity main, String keyword, int rows) {
        AppDriver.tab(main, 0);
        View tab = fragment(main, CircleFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_circle_list);
        AppDriver.waitUntil("first load", () -> list.getAdapter().getItemCount() > 0);
        ((EditText) tab.findViewById(R.id.id_et_search)).setText(keyword);
        AppDriver.click(tab.findViewById(R.id.id_tv_search));
        AppDriver.waitUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return tab;
    }

    static View row(RecyclerView list, int position) {
        AppDriver.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** The row that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppDriver.texts(row(list, i)).contains(text)) return row(list, i);
        }
        throw new AssertionError("no row " + text);
    }

    static Dialog shownDialog() {
        AppDriver.waitUntil("dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        return AppDriver.latestDialog();
    }

    static String dialogText() {
        return AppDriver.texts(shownDialog().getWindow().getDecorView());
    }

    /** Taps the sure button of the GeneralDialog on screen. */
    static void confirm() {
        AppDriver.click(shownDialog().findViewById(R.id.dialog_generality_sure));
    }

    /** The comment popup on screen: types the text and sends it. */
    static PopupWindow comment(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.commentEdit)).setText(text);
        AppDriver.click(popup.getContentView().findViewById(R.id.commentButton));
        return popup;
    }

    static void waitToast(String text) {
        AppDriver.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until no request of the app is under way and its replies are handled. */
    static void settle() {
        AppDriver.waitUntil("replies", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        AppDriver.idle();
    }

    static int count(String collection, java.util.function.Predicate<JSONObject> test) {
        return AppDriver.backend().store().count(collection, test);
    }
}
