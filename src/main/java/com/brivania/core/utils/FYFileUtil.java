/*
 * Reads and writes UTF-8 text files by name under the app's external files folder. read and write
 * log an IOException through FYLog and report it as null or false instead of throwing.
 */
package com.brivania.core.utils;

import android.content.Context;

import com.brivania.core.base.FYAPP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small text files in the app's external files folder.
 */
public class FYFileUtil {

    /**
     * isFile is false for a folder of that name as well as for a missing file.
     */
    public static boolean isExist(String name, Context context) {
        return file(name, context).isFile();
    }

    public static String read(String name, Context context) {
        try {
            return new String(Files.readAllBytes(file(name, context).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            FYLog.e("read " + name + ":" + e.getMessage());
            return null;
        }
    }

    public static boolean writeExteralFile(String name, String content) {
        File file = file(name, FYAPP.getInstance().getApplication());
        // Creates the folder first so the write does not fail when the folder is missing;
        // FileOutputStream then overwrites the file instead of appending to it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            FYLog.e("write " + name + ":" + e.getMessage());
            return false;
        }
    }

    private static File file(String name, Context context) {
        return new File(context.getExternalFilesDir(null), name);
    }
}
