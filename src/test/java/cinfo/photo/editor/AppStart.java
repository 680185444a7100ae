/*
 * Robolectric run of the real start path. It finds the launcher activity through the package
 * manager's launch intent, so the manifest decides the screen and no class is named here. The
 * activity then goes through create, start and resume. Native graphics mode and the 360x640dp
 * qualifier let the decor view lay out and draw real pixels. The run waits for both app lists
 * before it prints or draws, so the splash rows can appear in the output.
 */
package cinfo.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cinfo.photo.editor.Creative_global.Globals;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run by the README's start command: starts the app-list server from stubs/ with its
 * data file, launches the launcher activity as Android would, waits for the app lists, prints the
 * texts the first screen shows and saves a screenshot to target/first_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestAppListServer.start("stubs/applist/applist.json");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start, resume and visible, so the view tree
        // is laid out and has a size.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Both lists must be filled, because the splash and exit lists come from separate
        // requests. idleUntil stops after about ten seconds without failing, so a slow server
        // gives an empty list in the output instead of an error.
        TestAppListServer.idleUntil(() -> Globals.splashAppList.size() > 0 && Globals.exitAppList.size() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getSimpleName() + "; it shows:");
        printTexts(root);
        System.out.println("Exit apps: " + Globals.exitAppList.size());
        // The decor view's size comes from the screen qualifier, and the bitmap matches it pixel
        // for pixel.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/first_screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/first_screen.png");
    }

    /**
     * Walks the views depth first in child order. It prints each shown TextView and does not
     * search inside it. Hidden TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
