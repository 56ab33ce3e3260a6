/*
 * Runs one-tap acceleration against a shadowed ActivityManager. It registers five launcher apps,
 * sets the free memory before and during the run, and then checks the button labels, the
 * saved-memory popup, the last package whose background processes were killed, and the cooldown
 * toast on a second tap.
 */
package com.bralera.rubbishcleaner.activity;

import static com.bralera.rubbishcleaner.host.Host.answerPermissions;
import static com.bralera.rubbishcleaner.host.Host.idle;
import static com.bralera.rubbishcleaner.host.Host.openTab;
import static com.bralera.rubbishcleaner.host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.host.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneAccelerationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    /**
     * Sets the free memory the ActivityManager will report, converting megabytes to bytes with
     * long arithmetic. For example, 1536 MB becomes 1536 × 1024 × 1024 = 1610612736 bytes, which
     * the screen shows as "1536M".
     */
    private void freeMemory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = megabytes * 1024 * 1024;
        activityManager.setMemoryInfo(info);
    }

    @Test
    public void oneTapKillsTheLauncherAppsAndShowsTheMemorySaved() throws Exception {
        // Each app gets a main activity with a MAIN/LAUNCHER intent filter, so that
        // PackageManager.queryIntentActivities returns it as a launcher app.
        for (int i = 0; i < 5; i++) {
            String packageName = "com.example.app" + i;
            Apps.install(packageName, "App" + i, false);
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        freeMemory(1536);
        Activity speedUp = openTab(1);
        TextView memory = speedUp.findViewById(R.id.memory_size_tv);
        Button button = speedUp.findViewById(R.id.start_acceleration_btn);
        assertEquals("1536M", memory.getText().toString());
        assertEquals(1, ((FrameLayout) speedUp.findViewById(R.id.tt_native_container)).getChildCount());

        button.performClick();
        idle();
        answerPermissions(speedUp, true);
        waitFor(() -> button.getText().toString().equals("加速中..."));
        // Free memory is raised while the button shows its busy label, so the reading taken when
        // acceleration ends is 1736 MB. The saving is 1736 − 1536 = 200, which the popup reports
        // as 200M.
        freeMemory(1736);
        waitFor(() -> button.getText().toString().equals("一键加速"));

        PopupWindow result = shadowOf(app).getLatestPopupWindow();
        assertTrue(result.isShowing());
        assertEquals("为您节省了 200M 内存",
                ((TextView) result.getContentView().findViewById(R.id.acceleration_result_tv)).getText().toString());
        assertEquals("1736M", memory.getText().toString());
        Intent launcherApps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(launcherApps, 0);
        assertTrue(apps.size() >= 5);
        // ShadowActivityManager records only the most recent package passed to
        // killBackgroundProcesses. Matching it to the last launcher app in query order shows that
        // the list was walked through to its end.
        assertEquals(apps.get(apps.size() - 1).activityInfo.packageName, activityManager.getBackgroundPackage());

        // A second tap straight after a run hits the five-minute cooldown and only shows a toast.
        button.performClick();
        idle();
        assertEquals("您刚刚加速过，请5分钟后再加速吧！", ShadowToast.getTextOfLatestToast());
    }
}
