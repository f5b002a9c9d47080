/*
 * Runs the whole launch in the single test method start, which uses printTexts to walk view trees.
 * Control passes through three phases. First it sets up from system properties. Then a polling
 * loop switches the tracked activity whenever the current one has started another. Finally an
 * output phase renders the last screen, plus any showing dialog, into one bitmap.
 */
package com.taldetec.dgt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetec.dgt.utils.SharedPreferencesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as the Android host: the Application comes from the manifest, the launcher
 * activity starts, the main looper runs, and every activity the app starts is started in turn. It prints the screen it
 * lands on (activity class and visible texts) and saves a screenshot to target/screen.png.
 * -Dserver.url=... is saved as the "baseUrl" setting first, as a user would in the config screen.
 * Run: mvn test -Dtest=AppStart [-Dserver.url=http://127.0.0.1:8080/]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Only a non-empty server.url is saved; without one, the stored baseUrl setting is left
        // unchanged.
        String url = System.getProperty("server.url");
        if (url != null && !url.isEmpty()) {
            SharedPreferencesWrapper.INSTANCE.save("baseUrl", url);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent's component names the activity class. setup() drives that activity
        // through create, start and resume before it is returned.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Polling lasts 4 seconds unless -Dstart.seconds overrides it; for example,
        // -Dstart.seconds=10 polls for about 10 seconds.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 4) * 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Each poll takes at most one started intent and replaces the tracked screen with a
            // newly built activity for it.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // Idling runs only main-looper work, so the 50 ms sleep gives background threads time
            // to progress between idles.
            Thread.sleep(50);
        }
        // A final idle runs work posted since the last poll before the view tree is read.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects zero sizes when the
        // window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(window);
            // Centers the dialog. Example: a 1080×1920 root and an 800×600 dialog translate by
            // (140, 660). drawColor then fills the whole canvas, dimming the screen behind the
            // dialog.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            canvas.drawColor(0x66000000);
            window.draw(canvas);
        }
        File png = new File("target/screen.png");
        // try-with-resources closes the stream even when compress throws. A missing target
        // directory makes the FileOutputStream constructor fail.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; each remaining text prints on its own line, indented by two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
