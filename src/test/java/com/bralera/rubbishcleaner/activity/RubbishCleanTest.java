/*
 * Covers the junk-clean tab from the first-visit privacy reminder through scanning, cleaning and
 * the cooldown, plus the empty-result and refused-permission paths. Fake apps get cache files of
 * known sizes, so the scanned total, the deleted files, the result popup and the values saved in
 * GlobalInfo can all be checked against those sizes.
 */
package com.bralera.rubbishcleaner.activity;

import static com.bralera.rubbishcleaner.host.Host.answerPermissions;
import static com.bralera.rubbishcleaner.host.Host.buttons;
import static com.bralera.rubbishcleaner.host.Host.idle;
import static com.bralera.rubbishcleaner.host.Host.latestDialog;
import static com.bralera.rubbishcleaner.host.Host.openTab;
import static com.bralera.rubbishcleaner.host.Host.tap;
import static com.bralera.rubbishcleaner.host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;
import com.bralera.rubbishcleaner.host.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Button button(Activity clean) {
        return clean.findViewById(R.id.rubbish_clean_btn);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstVisitRemindsOfThePrivacyPolicyAndScanThenCleanDeletesTheJunk() throws Exception {
        Apps.install("com.example.alpha", "Alpha", false);
        Apps.install("com.example.beta", "Beta", true);
        // 2048 and 3072 bytes show as 2K and 3K, so the expected total is 5K. Beta's file sits in
        // a subdirectory to test that nested directories are removed.
        File alphaCache = Apps.write(Apps.externalCache("com.example.alpha"), "a.tmp", 2048);
        File betaCache = Apps.write(Apps.externalCache("com.example.beta"), "img/b.tmp", 3072);
        Activity clean = openTab(0);

        // On the first visit the tab opens a two-button dialog, and confirming it starts
        // PrivacyPolicyActivity.
        assertEquals("取消,确定", buttons(latestDialog()));
        tap(latestDialog(), "确定");
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        FrameLayout banner = clean.findViewById(R.id.tt_native_container);
        assertEquals(1, banner.getChildCount());

        button(clean).performClick();
        idle();
        answerPermissions(clean, true);
        // The test waits on the button becoming visible again, which marks the end of the scan.
        // After that the same button carries the clean label.
        waitFor(() -> button(clean).getVisibility() == View.VISIBLE);
        assertEquals("立即清理", button(clean).getText().toString());
        assertEquals("5K", text(clean, R.id.rubbish_size_tv));
        // Only one app line is shown in the tips, and the order of the apps is not fixed, so
        // either app's line is accepted.
        assertTrue(text(clean, R.id.rubbish_detail_tips).matches("(Alpha，缓存大小：2K|Beta，缓存大小：3K)"));

        button(clean).performClick();
        waitFor(() -> button(clean).getVisibility() == View.VISIBLE);
        assertEquals("再次扫描", button(clean).getText().toString());
        assertFalse(alphaCache.exists());
        // Cleaning removes the files and beta's img subdirectory, but the external cache directory
        // itself remains.
        assertFalse(betaCache.getParentFile().exists());
        assertTrue(Apps.externalCache("com.example.beta").isDirectory());
        PopupWindow result = shadowOf(app).getLatestPopupWindow();
        assertTrue(result.isShowing());
        assertEquals("已为您清理5K垃圾",
                ((TextView) result.getContentView().findViewById(R.id.clean_result_tv)).getText().toString());
        // The cleaned size and time are stored for later visits; the time check allows up to 60
        // seconds.
        assertEquals("5K", GlobalInfo.getLastCleanRubbishSize(app));
        assertTrue(System.currentTimeMillis() - GlobalInfo.getLastCleanTime(app) < 60_000);

        button(clean).performClick();
        idle();
        assertEquals("您已清理过，请5分钟后再清理吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingFoundIsZeroKAndCleanSaysThereIsNoJunk() throws Exception {
        // With both storage permissions granted in advance, the scan starts without a request, so
        // no answer is supplied below.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity clean = openTab(0);
        tap(latestDialog(), "取消");
        assertNull(latestDialog());

        button(clean).performClick();
        waitFor(() -> button(clean).getVisibility() == View.VISIBLE);
        assertEquals("0K", text(clean, R.id.rubbish_size_tv));
        // With nothing found, the clean tap shows a toast and puts the button back to the scan
        // label at once, without waiting.
        button(clean).performClick();
        assertEquals("您没有垃圾需要清理哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("垃圾扫描", button(clean).getText().toString());
    }

    @Test
    public void storagePermissionRefusedLeadsToTheAppSettings() {
        Activity clean = openTab(0);
        tap(latestDialog(), "取消");
        button(clean).performClick();
        idle();
        // Only one of the two storage permissions is granted: that counts as refused.
        answerPermissions(clean, true, false);
        // Refusal opens a dialog whose second button leads to this app's details page in system
        // settings.
        assertEquals("取消,去设置", buttons(latestDialog()));
        tap(latestDialog(), "去设置");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The button keeps the scan label because no scan ran.
        assertEquals("垃圾扫描", button(clean).getText().toString());
    }
}
