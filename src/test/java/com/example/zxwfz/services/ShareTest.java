/*
 * Opens the share screen from Mine and from a circle post, reads the shown QR code back with
 * ZXing, and checks the toasts and the share records the backend store receives. One test covers a
 * logged-out user. Share records are found by userId in the shares collection, and lastShare waits
 * for an exact count before reading the latest.
 */
package com.example.zxwfz.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Sharing the app or an item: the QR code, WeChat (not installed here), QQ (its stand-in), the share record. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void shareAppFromMineToWeChatFriend() throws Exception {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13816000011", "share11"));
        MainActivity main = app.start("13816000011", "share11");
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_share));
        ShareActivity share = app.follow(ShareActivity.class);
        // Logged in, the hint reads 扫一扫 and the QR code is shown; decoding its bitmap gives a text
        // ending in the appShare.html page with the user's name parameter.
        assertEquals("扫一扫", ((TextView) share.findViewById(R.id.share_hint_tv)).getText().toString());
        ImageView qr = share.findViewById(R.id.share_zxing_iv);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertTrue(decode(((BitmapDrawable) qr.getDrawable()).getBitmap()).endsWith("appShare.html?name=张三"));

        // Precondition: WX_API exists but reports the app as not installed, so the tap below ends
        // in the not-installed toast.
        assertTrue(JGApplication.WX_API != null && !JGApplication.WX_API.isWXAppInstalled());
        AppDriver.click(share.findViewById(R.id.share_wx_tv));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // The screen still finishes, and one share record with target 微信好友 is stored.
        assertTrue(share.isFinishing());
        assertEquals("微信好友", lastShare(u, 1).getString("shareTarget"));
    }

    @Test
    public void shareCirclePostRecordsTheTargetChosenNow() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13816000012", "share12"));
        // A circle post carrying its own share title, content and address; the record check later
        // reads the post's id back from this object.
        JSONObject post = new JSONObject(true);
        post.put("userId", u.getString("id"));
        post.put("content", "分享测试圈子帖子1316");
        post.put("title", "分享测试圈子帖子1316");
        post.put("status", 1);
        post.put("dealStatus", 0);
        post.put("shareTitle", "圈子分享标题");
        post.put("shareContent", "圈子分享内容");
        post.put("shareUrl", "https://share.example/circle");
        AppDriver.backend().store().add("circles", post);
        MainActivity main = app.start("13816000012", "share12");
        AppDriver.tab(main, 0);
        RecyclerView list = main.findViewById(R.id.id_recycler_view_circle_list);
        // Waits until the list has an adapter and at least one row.
        AppDriver.waitUntil("post", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The share area of the first row opens ShareActivity.
        AppDriver.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_ll_share));
        ShareActivity share = app.follow(ShareActivity.class);

        // The QQ tap ends in the 分享出错 toast, then the circle tap in the not-installed toast.
        AppDriver.click(share.findViewById(R.id.share_qq_tv));
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        AppDriver.click(share.findViewById(R.id.share_wxcircle_tv));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // After both taps exactly one record exists, naming the target tapped last, with
        // moduleType 5 and the post's id as detailsId.
        JSONObject record = lastShare(u, 1);
        assertEquals("微信朋友圈", record.getString("shareTarget"));
        assertEquals("5", record.getString("moduleType"));
        assertEquals(post.getString("id"), record.getString("detailsId"));
    }

    @Test
    public void loggedOutGetsNoQrCodeButALoginLink() {
        MainActivity main = app.start(null, null);
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_share));
        ShareActivity share = app.follow(ShareActivity.class);
        // Logged out there is no QR code, and tapping the hint leads to LoginActivity.
        assertEquals(View.GONE, share.findViewById(R.id.share_zxing_iv).getVisibility());
        AppDriver.click(share.findViewById(R.id.share_hint_tv));
        app.follow(LoginActivity.class);
    }

    /** The user's latest share record, once there are that many. */
    private static JSONObject lastShare(JSONObject user, int count) {
        // Waits until the user has exactly count records, then returns the last in the order the
        // store lists them.
        AppDriver.waitUntil("share record", () -> shares(user).size() == count);
        List<JSONObject> l = shares(user);
        return l.get(l.size() - 1);
    }

    private static List<JSONObject> shares(JSONObject user) {
        return AppDriver.backend().store().find("shares", o -> user.getString("id").equals(o.getString("userId")));
    }

    private static String decode(Bitmap bmp) throws Exception {
        // Pixels are read row by row as ARGB ints; RGBLuminanceSource turns them into luminance,
        // HybridBinarizer into black and white, and QRCodeReader decodes, throwing when no code is
        // found.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }
}
