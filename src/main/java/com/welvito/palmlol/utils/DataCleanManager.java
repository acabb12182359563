/*
 * getTotalCacheSize sums both cache folders recursively and formats the byte count with a binary
 * unit; clearAllCache empties both folders through the same kind of recursion while keeping the
 * folders themselves. A missing external cache, which getExternalCacheDir reports as null, counts
 * as zero bytes and is skipped.
 */
package com.welvito.palmlol.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's cache folders, internal and external. */
public class DataCleanManager {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String getTotalCacheSize(Context context) {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        int unit = 0;
        // Divides by 1024 until under 1024 or at GB; 3584 bytes gives 3.5 and KB, shown as
        // "3.50KB", and 0 bytes gives "0.00B".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.isDirectory()) {
            // Null counts as 0 bytes; a plain file counts its length.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                // Children are emptied before being deleted, because File.delete fails on a
                // non-empty folder.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
