/*
 * Runs as one Robolectric test. It finds the launcher activity through the package manager, drives
 * it through setup and one simulated second of main-looper time, then writes PNG snapshots and can
 * click a button in a dialog. Results go to stdout and target/start, and nothing is asserted, so
 * the run fails only on a thrown exception such as a missing launcher activity or button.
 */
package com.bralera.rubbishcleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the app under Robolectric, its host here, as Android launches it. It creates
 * the launcher activity that the manifest names, lets the main thread run, draws the screen and the
 * dialog it shows to target/start/*.png and prints the activity that it opens next, if any.
 * With -Dstart.press=TEXT it then taps the dialog's button of that text, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws IndexOutOfBoundsException if the manifest declares no launcher activity.
        // With several, the first one resolved is used.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup drives create, start and resume. visible attaches the window so the views are
        // measured and laid out before drawing.
        Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
        // Advances the paused main looper's clock by one second, running anything posted with a
        // delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        File out = new File("target/start");
        out.mkdirs();
        draw(activity.getWindow().getDecorView(), new File(out, type.getSimpleName() + ".png"));
        // getLatestDialog returns the most recently created dialog even if it has been dismissed,
        // hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            draw(dialog.getWindow().getDecorView(), new File(out, type.getSimpleName() + "-dialog.png"));
            System.out.println("dialog shown, waiting for the user");
            String press = System.getProperty("start.press");
            if (press != null) {
                System.out.println("pressing \"" + press + "\"");
                press(dialog.getWindow().getDecorView(), press);
                // Idling again lets work posted by the click run before the next activity is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        System.out.println("pictures in " + out.getAbsolutePath());
        // Returns the earliest started intent not yet taken, or null when none was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    private static void draw(View view, File file) throws Exception {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void press(View root, String text) {
        // getTouchables lists the views that can take touches. The first Button whose text matches
        // exactly gets clicked, and only that one.
        for (View button : root.getTouchables()) {
            if (button instanceof Button && text.contentEquals(((Button) button).getText())) {
                button.performClick();
                return;
            }
        }
        // No match fails the run with the button text in the message.
        throw new IllegalArgumentException("no button \"" + text + "\"");
    }
}
