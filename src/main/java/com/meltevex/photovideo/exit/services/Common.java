package com.meltevex.photovideo.exit.services;

import com.meltevex.photovideo.AdClass.CommonAllApp;

import java.util.ArrayList;

/**
 * The promoted apps SettingService fetched: every app in allAppsArrayList and
 * commonAllAppsArrayList, split by whether it has a banner in the other two.
 */
public class Common {
    public static ArrayList<CommonAllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withoutBannersArrayList = new ArrayList<>();
}
