package com.bralera.rubbishcleaner.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.activity.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * What the host and the user do in the tests: run the main thread, wait for worker threads, answer
 * the system's permission prompt and tap dialog buttons.
 */
public class Host {

    /** Opens the app's main tabs, selects a tab as the user does and returns the screen it hosts. */
    public static Activity openTab(int index) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost tabHost = main.findViewById(R.id.tabHost);
        tabHost.setCurrentTab(index);
        idle();
        return main.getLocalActivityManager().getActivity(tabHost.getCurrentTabTag());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (work posted from other threads included). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Answers the permission prompt that the activity opened, as the system does: one answer for each permission asked. */
    public static void answerPermissions(Activity activity, boolean... granted) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            boolean grant = granted.length == 1 ? granted[0] : granted[i];
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(names[i]);
            }
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        idle();
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the dialog's buttons, left to right. */
    public static String buttons(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        for (View view : dialog.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button) {
                texts.append(texts.length() == 0 ? "" : ",").append(((Button) view).getText());
            }
        }
        return texts.toString();
    }

    public static void tap(Dialog dialog, String buttonText) {
        for (View view : dialog.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && buttonText.contentEquals(((Button) view).getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + buttonText + " among " + buttons(dialog));
    }
}
