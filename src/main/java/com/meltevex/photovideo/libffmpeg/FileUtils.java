package com.meltevex.photovideo.libffmpeg;

import android.os.Environment;

/**
 * The app's folder: APP_DIRECTORY within the public Pictures directory, where DownloadManager
 * may write, and APP_DIRECTORY1, the same folder as a path from the external storage root.
 */
public class FileUtils {
    public static final String APP_DIRECTORY = "PhotoVideo";
    public static final String APP_DIRECTORY1 = "/" + Environment.DIRECTORY_PICTURES + "/" + APP_DIRECTORY;
}
