/*
 * Data holder for one installed app: its label, package name, version name, icon, and a flag that
 * separates user apps from system apps. Every value comes in through a setter, and nothing is
 * checked.
 */
package com.bralera.rubbishcleaner.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用信息
 */
public class AppInfo {

    /**
     * All fields stay null, or false for userApp, until the code that fills the object sets them.
     */
    private String appName;
    private String packageName;
    private String versionName;
    private Drawable appIcon;
    private boolean userApp;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }
}
