// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the SDK init settings and their builder; the stand-in keeps the app id only.
package com.bytedance.sdk.openadsdk;

/**
 * SDK init settings from Builder; this stub keeps only appId, while the real SDK keeps every
 * setting the builder's setters pass.
 */
public final class TTAdConfig {
    final String appId;

    TTAdConfig(Builder b) {
        appId = b.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
