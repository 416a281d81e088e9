/*
 * Renders the home screen once for a person to look at and asserts nothing of its own. It runs
 * under native graphics at a fixed phone size, so the drawn bitmap has real pixels. start chooses
 * whether to run the Stub server, show signs in if asked and launches home, then walks the visible
 * views for their texts and draws the screen to a PNG.
 */
package com.NorlaRix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.NorlaRix.evolution.api.ApiPath;
import com.NorlaRix.evolution.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the launcher activity, prints the texts on the screen and
 * writes a screenshot to the file of -Dstart.png (target/start.png). The app talks to the server of
 * -Dnorlarix.api.host, or else to a server stand-in started here; with -Dstart.user and
 * -Dstart.password it first signs that member in. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Throwable {
        Stub stub = new Stub();
        // The Stub server runs only when no host is given. after() still runs in the finally
        // block, and it does nothing when before() was skipped, because process is still null.
        if (System.getProperty(ApiPath.HOST_PROPERTY) == null) {
            stub.before();
        }
        try {
            show();
        } finally {
            stub.after();
        }
    }

    private void show() throws Exception {
        String user = System.getProperty("start.user");
        if (user != null) {
            SignInTest.signIn(user, System.getProperty("start.password", ""));
        }
        HomeActivity home = HomeActivityTest.launch();
        // The unread count comes from the server.
        for (int i = 0; i < 100 && user != null && !home.findViewById(R.id.tv_badge).isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = home.getWindow().getDecorView();
        System.out.println("Texts on the screen:");
        printTexts(screen);
        // The size comes from the qualifiers: 360 × 640 dp at xhdpi (2×) gives a 720 × 1280 px
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A hidden view ends its whole subtree. The depth-first walk prints texts in layout order
        // and skips empty ones.
        if (!view.isShown()) {
            return;
        }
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
