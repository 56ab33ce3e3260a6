/*
 * Measures and deletes cache files for every installed app on background threads, reporting
 * progress through the two listener interfaces. For each package, getCacheDirs gives the
 * directories to look at. getFolderSize sums them recursively, deleteFile removes their contents
 * depth-first, and getFormatSize turns byte counts into K/M/G text. Both public methods return at
 * once, and every callback, including OnFinish, runs on the worker thread, so listeners must
 * switch to the UI thread themselves.
 */
package com.bralera.rubbishcleaner.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bralera.rubbishcleaner.MyInterface.onDeleteCacheListener;
import com.bralera.rubbishcleaner.MyInterface.onScanCacheListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描与清理已安装应用的缓存：每个应用的外部缓存目录 Android/data/包名/cache，本应用另加自己的缓存目录
 */
public class DataCleanManager {

    /**
     * 在子线程中扫描所有应用的缓存，每扫到一个有缓存的应用回调一次，最后回调总大小
     */
    public static void queryTotalCache(final Context context, final onScanCacheListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The total is cumulative, and each OnListener call carries the running sum.
                // Example: apps holding 2048 and 1024 bytes report "2K" and then "3K".
                long totalSize = 0;
                try {
                    PackageManager pm = context.getPackageManager();
                    // Flag 0 asks for every installed package with no extra metadata.
                    for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                        List<File> cacheDirs = getCacheDirs(context, app.packageName);
                        long size = 0;
                        for (File dir : cacheDirs) {
                            size += getFolderSize(dir);
                        }
                        // Apps whose directories are missing or hold zero bytes get no callback.
                        if (size > 0) {
                            totalSize += size;
                            // The path reported is always the first entry, the external directory,
                            // even when the bytes are only in this app's internal cache.
                            listener.OnListener(cacheDirs.get(0).getPath(), getFormatSize(totalSize),
                                    app.loadLabel(pm).toString(), getFormatSize(size));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnFinish(false, getFormatSize(totalSize));
                    return;
                }
                listener.OnFinish(true, getFormatSize(totalSize));
            }
        }).start();
    }

    /**
     * 在子线程中清空所有应用的缓存目录，每清理一个应用回调一次
     */
    public static void deleteTotalCache(final Context context, final onDeleteCacheListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    PackageManager pm = context.getPackageManager();
                    for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                        List<File> cacheDirs = getCacheDirs(context, app.packageName);
                        // This flag limits OnPathListener to one call per app, even when both of
                        // this app's directories hold files.
                        boolean reported = false;
                        for (File dir : cacheDirs) {
                            File[] files = dir.listFiles();
                            // listFiles returns null when the directory is missing or unreadable.
                            // Those directories and empty ones are skipped, so apps with nothing
                            // to delete get no callback.
                            if (files == null || files.length == 0) {
                                continue;
                            }
                            if (!reported) {
                                listener.OnPathListener(cacheDirs.get(0).getPath(), app.loadLabel(pm).toString());
                                reported = true;
                            }
                            // Only the children are deleted, and the cache directory itself
                            // remains. success &= keeps deleting after a failure while remembering
                            // that one happened.
                            for (File file : files) {
                                success &= deleteFile(file);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                listener.OnFinish(success);
            }
        }).start();
    }

    private static List<File> getCacheDirs(Context context, String packageName) {
        List<File> cacheDirs = new ArrayList<>();
        // The path is built under the external storage root whether or not it exists. Missing
        // directories are filtered later by listFiles returning null.
        cacheDirs.add(new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache"));
        // Only this app's own package adds its internal cache directory.
        if (packageName.equals(context.getPackageName())) {
            cacheDirs.add(context.getCacheDir());
        }
        return cacheDirs;
    }

    /**
     * A plain file returns its length, and a missing path or unreadable directory returns 0.
     * Otherwise the result is the recursive sum of the children.
     */
    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory.
     */
    private static boolean deleteFile(File file) {
        File[] files = file.listFiles();
        boolean success = true;
        if (files != null) {
            for (File child : files) {
                success &= deleteFile(child);
            }
        }
        // file.delete() comes first in the && so it is always attempted, even when a child failed.
        return file.delete() && success;
    }

    /**
     * 格式化大小，单位K、M、G，最多两位小数，没有缓存时为"0K"
     */
    private static String getFormatSize(long size) {
        // Thresholds step by 1024. Example: 1,572,864 bytes is 1536K, which is at least 1024, so
        // it becomes 1.5M and the result is "1.5M". 0 bytes gives "0K".
        double kiloByte = size / 1024d;
        if (kiloByte < 1024) {
            return format(kiloByte) + "K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + "M";
        }
        return format(megaByte / 1024) + "G";
    }

    private static String format(double value) {
        // 向上取整，有缓存时不会显示为0K
        return new BigDecimal(value).setScale(2, RoundingMode.UP).stripTrailingZeros().toPlainString();
    }
}
