/*
 * Immutable SDK settings built once through the nested Builder and handed to AdManager.initMiMoSdk
 * and initSdk. Game.start builds one per test with an app id, a key, a screen orientation and the
 * ad strategy JSON under test; flags left unset stay false and the ext map stays null.
 */
package com.dalnezo.sdk.model;

import java.util.Map;

/**
 * SDK 初始化参数
 */
public class SdkParams {
    private final String appId;
    private final String appKey;
    /**
     * Carries the ad strategy as raw JSON text, with keys such as banner_template_type and
     * interstitial_interval_seconds in the tests; it is not parsed here, so malformed JSON is
     * accepted at build time.
     */
    private final String configParams;
    private final int screenOrientation;
    private final boolean debug;
    private final boolean trackingEnabled;
    private final boolean enablePay;
    /**
     * Kept as the caller's map, not copied, so later edits to it are visible through getExtParams.
     */
    private final Map<String, Object> extParams;

    private SdkParams(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        configParams = builder.configParams;
        screenOrientation = builder.screenOrientation;
        debug = builder.debug;
        trackingEnabled = builder.trackingEnabled;
        enablePay = builder.enablePay;
        extParams = builder.extParams;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 广告策略 JSON
     */
    public String getConfigParams() {
        return configParams;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isEnablePay() {
        return enablePay;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    /**
     * Setters overwrite and return this for chaining; build copies the current values, so one
     * builder can produce several instances that share only the ext map.
     */
    public static class Builder {
        private String appId;
        private String appKey;
        private String configParams;
        private int screenOrientation;
        private boolean debug;
        private boolean trackingEnabled;
        private boolean enablePay;
        private Map<String, Object> extParams;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setConfigParams(String configParams) {
            this.configParams = configParams;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public Builder setEnablePay(boolean enablePay) {
            this.enablePay = enablePay;
            return this;
        }

        public Builder setExtParams(Map<String, Object> extParams) {
            this.extParams = extParams;
            return this;
        }

        public SdkParams build() {
            return new SdkParams(this);
        }
    }
}
