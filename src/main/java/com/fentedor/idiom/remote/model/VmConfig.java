/*
 * Ad configuration kept locally through Pref.Rememberable. load returns the stored copy or a fresh
 * default, and asRemembered hands the instance to SdkUtils.saveRemembered. findPid turns a
 * front-end ad id into its pid by scanning adConfig, and openScreenPid reuses it for openScreenAd.
 * randomFeedAd draws one entry from feedAdIdList.
 */
package com.fentedor.idiom.remote.model;

import app.util.SdkUtils;

import com.android.base.helper.Pref;
import com.fentedor.idiom.model.BaseVm;

import java.util.List;
import java.util.Random;

/**
 * 广告配置（后台识别配置）
 */
public class VmConfig extends BaseVm implements Pref.Rememberable {
    public static final int TT = 26;
    public static final String TT_STR = "26";
    public static final int TT_DRAW = 18;
    public static final String TT_DRAW_STR = "18";

    public static final String TT_REWARD = "3";
    public static final String TT_FULL = "4";
    public List<AdConfig> adConfig;
    public List<AdType> feedAdIdList;
    public AdType openScreenAd;
    public long loopUnitTime = 30;
    public int countDown = 3;

    public static VmConfig load() {
        VmConfig remembered = SdkUtils.loadRemembered(VmConfig.class);
        // With nothing stored, the caller gets the field defaults: loopUnitTime 30, countDown 3
        // and null lists.
        return remembered == null ? new VmConfig() : remembered;
    }

    @Override
    public String getKey() {
        // Returns the fully qualified class name, which is the same for every instance.
        return VmConfig.class.getName();
    }

    /**
     * 获取前台广告id对应的第三方id
     */
    public String findPid(String adId) {
        if (SdkUtils.isNotEmpty(adConfig)) {
            for (AdConfig config : adConfig) {
                // The first matching entry wins. Null comes back when adConfig is empty or no
                // entry matches; openScreenPid also returns null when openScreenAd is null.
                if (SdkUtils.contentEquals(config.adId, adId)) {
                    return config.pid;
                }
            }
        }
        return null;
    }

    /**
     * 随机新闻流广告
     */
    public AdType randomFeedAd() {
        if (SdkUtils.isNotEmpty(feedAdIdList)) {
            int size = SdkUtils.sizeOf(feedAdIdList);
            // A new Random is made on each call. With three entries, nextInt(3) yields index 0, 1
            // or 2 with equal chance.
            return feedAdIdList.get(new Random().nextInt(size));
        }
        return null;
    }

    /**
     * 开屏广告id
     */
    public String openScreenPid() {
        if (openScreenAd != null) {
            return findPid(openScreenAd.adId);
        }
        return null;
    }

    public Pref.Rememberable asRemembered() {
        return SdkUtils.saveRemembered(this);
    }

    public static class AdType extends BaseVm {
        public String adId;
        public String adType;
        public String extendType;
    }

    public static class AdConfig extends BaseVm {
        public String pid;
        public String adId;
        public String sid;
    }

}
