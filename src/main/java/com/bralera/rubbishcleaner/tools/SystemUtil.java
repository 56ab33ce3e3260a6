/*
 * Wraps Build.BRAND so that callers read the device brand in one place.
 */
package com.bralera.rubbishcleaner.tools;

import android.os.Build;

/**
 * 手机系统信息
 */
public class SystemUtil {

    /**
     * 获取手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
