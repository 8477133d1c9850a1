package com.meltevex.photovideo.AdClass;

/**
 * One promoted app: its name, package name and icon, a drawable for the fixed lists or a URL for
 * the ones the server sends.
 */
public class CommonAllApp {
    public String AppName, PackageName, IconUrl;
    public int IconResource;

    public CommonAllApp(String appName, String packageName, int iconResource) {
        this.AppName = appName;
        this.PackageName = packageName;
        this.IconResource = iconResource;
    }

    public CommonAllApp(String appName, String packageName, String iconUrl) {
        this.AppName = appName;
        this.PackageName = packageName;
        this.IconUrl = iconUrl;
    }
}
