package app.core;

import java.io.File;

public class PathUtil {

    /** The path with a trailing separator. */
    public static String ensureSlash(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
