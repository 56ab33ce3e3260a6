/*
 * Static helpers. getVersionCode and isShowAd read the context that MyApplication stores, so they
 * work only after its onCreate has run.
 */
package com.bralera.rubbishcleaner.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.bralera.rubbishcleaner.MyApplication;
import com.bralera.rubbishcleaner.constants.GlobalInfo;

/**
 * 工具类
 */
public class Tools {

    /**
     * 获取当前应用的版本号
     */
    public static int getVersionCode() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 stands for an unknown version when the package lookup fails.
            return 0;
        }
    }

    /**
     * 是否显示广告：华为、荣耀手机看华为标识，vivo手机看vivo标识，其他手机都显示
     */
    public static boolean isShowAd() {
        // Upper-casing makes the match case-insensitive. Example: "honor" becomes "HONOR" and uses
        // the Huawei flag. Any other brand always shows ads.
        String phoneBrand = SystemUtil.getDeviceBrand().toUpperCase();
        if (phoneBrand.contains("HUAWEI") || phoneBrand.contains("HONOR")) { // 华为设备
            return GlobalInfo.getIsHuaWeiUp(MyApplication.getContext());
        } else if (phoneBrand.contains("VIVO")) { // vivo设备
            return GlobalInfo.getIsViVoUp(MyApplication.getContext());
        }
        return true;
    }

    /**
     * 打开系统设置中本应用的详情页，可在其中开启权限
     */
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI selects this app's page in system settings.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 格式化时间，没有小时时不显示小时，如3725秒为1小时2分钟5秒
     *
     * @param seconds 秒数
     */
    public static String formatTimeS(long seconds) {
        long hours = seconds / 3600;
        // The minutes and seconds are always shown, even when zero. Example: 59 gives "0分钟59秒".
        // Only the hours are dropped.
        long minutes = seconds % 3600 / 60;
        String time = minutes + "分钟" + seconds % 60 + "秒";
        return hours > 0 ? hours + "小时" + time : time;
    }
}
