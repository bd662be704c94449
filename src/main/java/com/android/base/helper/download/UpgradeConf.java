package com.android.base.helper.download;

/**
 * The server's answer to the update check (nee-web/config/update): whether a newer version is
 * offered, its name and notes, and where its APK is downloaded from.
 */
public class UpgradeConf {
    public boolean update;
    public String versionName;
    public String description;
    public String downloadUrl;
}
