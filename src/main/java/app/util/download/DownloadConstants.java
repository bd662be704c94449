package app.util.download;

/**
 * Names shared by the APK downloads.
 */
public final class DownloadConstants {

    private DownloadConstants() {
    }

    /** File name of a downloaded app update. */
    public static final String APK_FILE_NAME = "idiom_update.apk";
}
