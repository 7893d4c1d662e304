package com.privazo.wisdomsanitation.client.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage. The download folder zhihuihuanwei/ holds the update
 * APK; photos taken with the camera go to zhihuihuanwei/photo/. Both are shared through the
 * FileProvider.
 */
public class FileUtils {

    public static final String APP_DIRECTORY = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "zhihuihuanwei" + File.separator + "photo";
}
