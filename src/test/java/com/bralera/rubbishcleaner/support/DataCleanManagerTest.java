/*
 * Drives DataCleanManager's cache scan and cache delete against fake installed apps and real
 * files. Each call is given a listener whose callbacks fill the shared reports list and complete a
 * future. The test thread waits on that future, so each test sees the finished run. The
 * expectations fix the size format: bytes under a megabyte show in K, larger amounts in M, with
 * two decimals that round up and trailing zeros dropped.
 */
package com.bralera.rubbishcleaner.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralera.rubbishcleaner.MyInterface.onDeleteCacheListener;
import com.bralera.rubbishcleaner.MyInterface.onScanCacheListener;
import com.bralera.rubbishcleaner.host.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks may run on another thread than the test, so the list is synchronized.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns "success totalSize" from OnFinish, waiting at most 10 seconds; a scan that never
     * finishes fails the test with a timeout.
     */
    private String scan() throws Exception {
        CompletableFuture<String> total = new CompletableFuture<>();
        DataCleanManager.queryTotalCache(app, new onScanCacheListener() {
            @Override
            public void OnListener(String path, String currentTotalSize, String appName, String currentSize) {
                reports.add(appName + " " + currentSize + " " + path);
            }

            @Override
            public void OnFinish(boolean success, String totalSize) {
                total.complete(success + " " + totalSize);
            }
        });
        return total.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void scanReportsEachAppWithCacheAndTheTotalInKAndM() throws Exception {
        Apps.install("com.example.alpha", "Alpha", false);
        Apps.install("com.example.beta", "Beta", false);
        Apps.install("com.example.empty", "Empty", false);
        Apps.write(Apps.externalCache("com.example.alpha"), "a.tmp", 1000);
        // 1536 × 1024 bytes is exactly 1.5M, shown as "1.5M" with the trailing zero dropped.
        Apps.write(Apps.externalCache("com.example.beta"), "img/b.tmp", 1536 * 1024);
        Apps.write(app.getCacheDir(), "own.tmp", 2048);

        // 1000 + 1572864 + 2048 bytes
        assertEquals("true 1.51M", scan());
        // Reports have no fixed order, so they are sorted before being checked by position.
        Collections.sort(reports);
        // Three reports for four cache folders: Empty has no cache folder and is not reported. The
        // app's own cache counts as one entry.
        assertEquals(3, reports.size());
        // 1000 bytes is 0.977K, shown as 0.98K.
        assertEquals("Alpha 0.98K " + Apps.externalCache("com.example.alpha"), reports.get(0));
        assertEquals("Beta 1.5M " + Apps.externalCache("com.example.beta"), reports.get(1));
        // Only the size and path of the app's own entry are checked. The 2048 bytes written to
        // getCacheDir are reported as 2K under the app's external cache path.
        assertTrue(reports.get(2).endsWith(" 2K " + Apps.externalCache(app.getPackageName())));
    }

    @Test
    public void aFewBytesAreNotZeroK() throws Exception {
        Apps.install("com.example.tiny", "Tiny", false);
        Apps.write(Apps.externalCache("com.example.tiny"), "t.tmp", 1);
        // One byte is 0.00098K, which rounds up to 0.01K rather than down to 0K.
        assertEquals("true 0.01K", scan());
    }

    @Test
    public void deleteEmptiesEveryCacheFolderAndReportsEachApp() throws Exception {
        Apps.install("com.example.alpha", "Alpha", false);
        // The file sits two folders deep, so the test can tell whether delete empties a whole
        // tree.
        File alpha = Apps.write(Apps.externalCache("com.example.alpha"), "deep/er/a.tmp", 10);
        File own = Apps.write(app.getCacheDir(), "own.tmp", 10);
        CompletableFuture<Boolean> finished = new CompletableFuture<>();
        DataCleanManager.deleteTotalCache(app, new onDeleteCacheListener() {
            @Override
            public void OnPathListener(String path, String appName) {
                reports.add(path);
            }

            @Override
            public void OnFinish(boolean success) {
                finished.complete(success);
            }
        });
        assertTrue(finished.get(10, TimeUnit.SECONDS));
        assertEquals(2, reports.size());
        assertTrue(reports.contains(Apps.externalCache("com.example.alpha").getPath()));
        assertFalse(alpha.exists());
        assertFalse(new File(Apps.externalCache("com.example.alpha"), "deep").exists());
        // Delete removes the folder's contents, but the cache folder itself stays.
        assertTrue(Apps.externalCache("com.example.alpha").isDirectory());
        assertFalse(own.exists());
        assertTrue(app.getCacheDir().isDirectory());
        // A scan after the delete finds nothing, and an empty total is written as 0K.
        assertEquals("true 0K", scan());
    }
}
