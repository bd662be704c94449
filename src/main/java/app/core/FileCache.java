/*
 * Keeps game SDK files in a "cmgamesdk" folder of the app cache and reads or writes whole files as
 * UTF-8. I/O failures are logged and reported through the return value, not thrown.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the game SDK in the app's cache folder.
 */
public class FileCache {

    /** The SDK's cache folder, made when missing; null without a context. */
    public static File getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "cmgamesdk");
        // If a plain file already has the folder's name, mkdirs fails and null is returned.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static boolean writeText(String path, String text) {
        // Existing content is replaced; a missing parent folder makes this return false.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e("gamesdk_FileCache", "write " + path, e);
            return false;
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String readText(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            // One read may fill only part of the buffer, so this loops; at end of stream it stops,
            // so a file that shrank from 5 to 3 bytes yields those 3.
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("gamesdk_FileCache", "read " + path, e);
            return null;
        }
    }
}
