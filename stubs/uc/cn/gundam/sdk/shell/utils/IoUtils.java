package cn.gundam.sdk.shell.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stands for the UC SDK's stream helper (cn.gundam.sdk.shell.utils.IoUtils), which can't be had
 * here.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // quietly
        }
    }
}
