/*
 * Exercises the software-management tab, which loads installed apps into a ListView behind a
 * loading dialog and reloads it on pull-to-refresh. The tests check row contents for user and
 * system apps, that a refresh adds a newly installed app without duplicates, that row taps open
 * the app details and uninstall screens, and that the adapter's count changes only on the main
 * thread, in step with the ListView.
 */
package com.bralera.rubbishcleaner.activity;

import static com.bralera.rubbishcleaner.host.Host.idle;
import static com.bralera.rubbishcleaner.host.Host.latestDialog;
import static com.bralera.rubbishcleaner.host.Host.openTab;
import static com.bralera.rubbishcleaner.host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.host.Apps;
import com.bralera.rubbishcleaner.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SoftwareManageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Linear search by package name over the adapter's AppInfo items; returns -1 when the package
     * is not listed.
     */
    private static int find(ListAdapter adapter, String packageName) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((AppInfo) adapter.getItem(i)).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /** Pulls the list down: calls the registered listener, as the gesture does. */
    private static void pullToRefresh(Activity manage) {
        // The listener is read from the private mListener field of the support-library
        // SwipeRefreshLayout. Calling onRefresh directly skips the gesture and the spinner.
        SwipeRefreshLayout swipe = manage.findViewById(R.id.swipeRefreshView);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsInstalledAppsRefreshesWithoutDuplicatesAndOpensDetailsAndUninstall() throws Exception {
        Apps.install("com.example.user", "User App", false);
        Apps.install("com.example.system", "System App", true);
        Activity manage = openTab(2);
        ListView list = manage.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // Loading runs in the background behind a dialog, so the test waits until the dialog is
        // gone and the system app is listed.
        waitFor(() -> latestDialog() == null && find(adapter, "com.example.system") >= 0);

        View userRow = adapter.getView(find(adapter, "com.example.user"), null, list);
        assertNotNull(((ImageView) userRow.findViewById(R.id.app_head_iv)).getDrawable());
        assertEquals("User App", text(userRow, R.id.app_name_TextView));
        assertEquals("com.example.user", text(userRow, R.id.app_packagename_TextView));
        assertEquals("用户软件", text(userRow, R.id.app_type_TextView));
        View systemRow = adapter.getView(find(adapter, "com.example.system"), null, list);
        assertEquals("系统预装软件", text(systemRow, R.id.app_type_TextView));
        // System apps are labelled as preinstalled and drawn in the app's red colour; user apps
        // get the user-software label.
        assertEquals(manage.getResources().getColor(R.color.color_red),
                ((TextView) systemRow.findViewById(R.id.app_type_TextView)).getCurrentTextColor());

        int count = adapter.getCount();
        Apps.install("com.example.late", "Late App", false);
        pullToRefresh(manage);
        idle();
        waitFor(() -> latestDialog() == null);
        // A refresh must add exactly the one new app. The set check fails on the first package
        // name that appears twice.
        assertEquals(count + 1, adapter.getCount());
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(packages.add(((AppInfo) adapter.getItem(i)).getPackageName()));
        }

        int user = find(adapter, "com.example.user");
        // The view passed is null; only the position and id, both the user app's index, matter to
        // the item-click listener. The click opens the app details settings for that package.
        list.performItemClick(null, user, user);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.user", details.getDataString());

        // Clicking the row's uninstall control starts ACTION_DELETE for the package. The null that
        // follows shows that this click does not also fire the row's details intent.
        adapter.getView(user, null, list).findViewById(R.id.riple_uninstall).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.user", uninstall.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefreshChangesTheListOnlyOnTheMainThread() throws Exception {
        Activity manage = openTab(2);
        ListView list = manage.findViewById(R.id.listView);
        waitFor(() -> latestDialog() == null && list.getAdapter().getCount() > 0);
        int count = list.getCount();
        Apps.install("com.example.late", "Late App", false);
        // Threads alive before the refresh are recorded so that the loader thread it starts can be
        // picked out and joined below.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        pullToRefresh(manage);
        // The posted refresh starts the loader; its result waits on the main thread until the loader ends.
        shadowOf(Looper.getMainLooper()).runOneTask();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                // Waits up to 10 seconds for each new thread. Once the loader has ended, any
                // change to the adapter's data made off the main thread would already show as a
                // count mismatch.
                thread.join(10_000);
            }
        }
        // ListView throws on its next layout when the adapter's count differs from the one it was told.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        waitFor(() -> latestDialog() == null);
        // Only after the main-thread result has run do the adapter and the ListView both report
        // the extra app.
        assertEquals(count + 1, list.getAdapter().getCount());
        assertEquals(count + 1, list.getCount());
    }
}
