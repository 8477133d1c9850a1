/*
 * Wraps one private SharedPreferences file named by USER_PREFS, with string getters and setters
 * for a handful of keys. The public String fields hold key names, not values. Each getter reads
 * its key with an empty fallback, and each setter writes through the shared editor and commits at
 * once.
 */
package com.meltevex.photovideo.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;

    public String BIT128 = "BIT128";
    public String FirstLoad = "True";
    public String isFirstTimeLoading = "isFirstTimeLoading";
    public String isFirstTimePermission = "isFirstTimePermission";
    public String FileName = "FileName";
    public String CategoryName = "CategoryName";
    public String FrameId = "FrameId";
    public String isRatingDialog = "true";

    /**
     * The editor is created once here and reused by every setter. Because each setter calls
     * commit, the write is done synchronously on the calling thread before the setter returns.
     */
    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getFrameId() {
        return appSharedPref.getString(FrameId, "");
    }

    /**
     * Despite the parameter name, the value is stored under the FrameId key and read back by
     * getFrameId.
     */
    public void setFrameId(String categoryName) {
        prefEditor.putString(FrameId, categoryName).commit();
    }

    /**
     * Reads the value stored under the BIT128 key of USER_PREFS; this class has no method that
     * writes that key.
     */
    public String getText() {
        return appSharedPref.getString(BIT128, "");
    }

    public String getFileName() {
        return appSharedPref.getString(FileName, "");
    }

    public void setFileName(String _FileName) {
        prefEditor.putString(FileName, _FileName).commit();
    }

    public String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String _isFirstTimeLoading) {
        prefEditor.putString(isFirstTimeLoading, _isFirstTimeLoading).commit();
    }

    public String getisRatingDialog() {
        return appSharedPref.getString(isRatingDialog, "");
    }

    public void setisRatingDialog(String _isRatingDialog) {
        prefEditor.putString(isRatingDialog, _isRatingDialog).commit();
    }

    public String getIsFirstTimePermission() {
        return appSharedPref.getString(isFirstTimePermission, "");
    }

    public void setIsFirstTimePermission(String _isFirstTimePermission) {
        prefEditor.putString(isFirstTimePermission, _isFirstTimePermission).commit();
    }
}
