package com.example.android.xtomatoes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Server;

/**
 * The start example (README "Start"), not a test: it does the host's part. With the backend
 * stand-in up, Robolectric creates the Application of the manifest; the launcher (MAIN/LAUNCHER) is
 * found through the package manager and started as Android starts it. It prints the texts the
 * screen shows and saves a screenshot to target/start.png (or says that none was taken, where the
 * native graphics do not load).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Server server = Server.startLocal();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher is resolved from the manifest's MAIN/LAUNCHER entry rather than named
            // in code.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("application " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
            Activity launcher = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Idling runs the work the launcher posted while it started, before the screen is
            // read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = launcher.getWindow().getDecorView();
            printTexts(screen);
            try {
                // This needs a laid-out decor view, because createBitmap rejects a width or height
                // of 0.
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                File png = new File("target/start.png");
                try (OutputStream out = new FileOutputStream(png)) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot " + png.getAbsolutePath());
            } catch (LinkageError e) {
                System.out.println("no screenshot taken: native graphics did not load (" + e + ")");
            }
        } finally {
            // The server is stopped even when starting the launcher fails.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Views that are hidden or wholly clipped are skipped with all their children, so only
        // what the screen shows is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
