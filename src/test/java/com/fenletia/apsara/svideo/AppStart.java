/*
 * Starts the app as a host would and reports what its first screen shows: it prints the
 * application class, builds the launcher activity, pumps the main looper so server replies land,
 * prints every visible non-empty text and writes a PNG of the decor view. If MainActivity cannot
 * be loaded the test prints a note and returns, passing without a screen. GraphicsMode NATIVE
 * makes Robolectric really draw into the bitmap.
 */
package com.fenletia.apsara.svideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part (see README). The stub server is already up; Robolectric creates the
 * application from the manifest, launches the launcher activity, prints the texts the screen shows and
 * writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Class<? extends Activity> launcher;
        try {
            // Looked up by name instead of referenced directly, so this class compiles even when
            // the launcher class is absent.
            launcher = Class.forName("com.fenletia.apsara.svideo.activity.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("MainActivity is not in the build yet: the application started, no screen to show.");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // the first screen's data comes from the server: let its replies arrive, as on a device
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + launcher.getSimpleName() + " shows:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screens/main.png");
    }

    /**
     * Depth-first walk that skips any view not VISIBLE together with its whole subtree, and prints
     * each TextView, subclasses such as buttons included, whose text is non-empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
