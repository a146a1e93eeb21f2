/*
 * Holds fixed root directories for resources plus one mutable current root, and joins a folder
 * name onto the current, customize or patch root. PropertiesApi uses these helpers to build every
 * resource directory it hands out.
 */
package com.calrorex.mini.properties.sdk;

import java.io.File;

public class Path {

    public static final File DIR_MINI_FILES_SYSTEM_ROOT = new File("/system/files");
    public static final File DIR_MINI_FILES_SDCARD_ROOT = new File("/sdcard");

    public static final File DIR_MINI_FILES_CUSTOMIZE_ROOT = new File("/sdcard/customize");
    public static final File DIR_MINI_FILES_PATCH_ROOT = new File("/data/files");
    public static final File DIR_MINI_FILES_DOWNLOAD_ROOT = new File("/sdcard/Download/resources");
    /**
     * The current root starts as the system root and is reassigned by PropertiesApi.setRootPath.
     * getDirectory reads it on each call, so later calls follow the new root.
     */
    public static File DIR_MINI_FILES_ROOT = DIR_MINI_FILES_SYSTEM_ROOT;

    static File getDirectory(String folder) {
        return new File(DIR_MINI_FILES_ROOT.getPath(), folder);
    }

    static File getCustomizeDirectory(String folder) {
        return new File(DIR_MINI_FILES_CUSTOMIZE_ROOT.getPath(), folder);
    }

    static File getPatchDirectory(String folder) {
        return new File(DIR_MINI_FILES_PATCH_ROOT.getPath(), folder);
    }

}
