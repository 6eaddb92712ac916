package com.example.zxwfz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (not run by a plain "mvn test"):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-in backend, launches the manifest's launcher activity, and writes what the screen
 * shows to target/start: 1-consent (the first start's consent dialog), 2-main (MainActivity after
 * agreeing), each as a picture (.png) and the texts visible on it (.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void start() throws IOException {
        Activity splash = app.launch();
        // The consent dialog appears after launch, not during it, so it is waited for.
        AppDriver.waitUntil("the consent dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        Dialog consent = AppDriver.latestDialog();
        write("1-consent", splash, consent);
        AppDriver.click(consent.findViewById(R.id.id_tv_agree));
        MainActivity main = app.follow(MainActivity.class);
        AppDriver.waitUntil("the home screen", () -> AppDriver.texts(main.getWindow().getDecorView()).contains("欢迎使用"));
        // The home text can be there before its pictures; settle gives them time to arrive.
        settle();
        write("2-main", main, null);
    }

    /** Lets the pictures the screen loads arrive. */
    private static void settle() {
        // 3000 ms of idling with 50 ms sleeps between rounds comes to about 60 rounds.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The activity's window, and the dialog's window centred over it and dimmed as Android shows it. */
    private static void write(String name, Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        StringBuilder texts = new StringBuilder();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Alpha 128 of 255 gives about half-dark black over the activity, like the dim behind
            // a dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Centred: at 360dp xhdpi the root is 720 px wide, so a 600 px wide dialog starts at x
            // = 60.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            // Only the dialog's texts are listed, not those of the activity behind it.
            shown(d, texts);
        } else {
            shown(root, texts);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The texts of the text views that are on screen (not those of pages scrolled out of sight). */
    private static void shown(View view, StringBuilder out) {
        // A false visible rect means the view is wholly clipped or off screen, like a pager page
        // scrolled away, and its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
