/*
 * Immutable set of ad slot ids plus the banner's gravity, built through the nested Builder and
 * passed to AdManager.init. Anything not set keeps its Java default: null ids and lists, and
 * gravity 0. The tests pass an empty id to make one slot fail to load and then check the fallback.
 */
package com.dalnezo.sdk.model;

import java.util.List;

/**
 * 广告参数：各广告位 id 和 Banner 位置
 */
public class AdParams {
    /**
     * Returned by getBannerPosition; the tests set it with android.view.Gravity constants such as
     * BOTTOM.
     */
    private final int gravity;
    private final String bannerPosId;
    private final String interstitialPosId;
    private final String interstitialVideoPosId;
    private final String rewardVideoPosId;
    private final String splashPosId;
    /**
     * Both id lists are the caller's own list objects, stored without copying, so later changes to
     * them show through the getters.
     */
    private final List<String> nativeBannerIds;
    private final List<String> nativeInterstitialIds;

    /**
     * Private so that instances come only from Builder.build; it reads the builder's fields at
     * that moment, so later builder changes do not reach this instance except through the shared
     * lists.
     */
    private AdParams(Builder builder) {
        gravity = builder.gravity;
        bannerPosId = builder.bannerPosId;
        interstitialPosId = builder.interstitialPosId;
        interstitialVideoPosId = builder.interstitialVideoPosId;
        rewardVideoPosId = builder.rewardVideoPosId;
        splashPosId = builder.splashPosId;
        nativeBannerIds = builder.nativeBannerIds;
        nativeInterstitialIds = builder.nativeInterstitialIds;
    }

    /**
     * Banner 位置，即 Gravity
     */
    public int getBannerPosition() {
        return gravity;
    }

    public String getBannerPosId() {
        return bannerPosId;
    }

    public String getInterstitialPosId() {
        return interstitialPosId;
    }

    public String getInterstitialVideoPosId() {
        return interstitialVideoPosId;
    }

    public String getRewardVideoPosId() {
        return rewardVideoPosId;
    }

    public String getSplashPosId() {
        return splashPosId;
    }

    public List<String> getNativeBannerIds() {
        return nativeBannerIds;
    }

    public List<String> getNativeInterstitialIds() {
        return nativeInterstitialIds;
    }

    /**
     * Mutable; each setter returns the same builder for chaining and may be called again to
     * overwrite a value. One builder can build several AdParams, which then share its lists.
     */
    public static class Builder {
        private int orientation;
        private int gravity;
        private int refreshSeconds;
        private int marginX;
        private int marginY;
        private String bannerPosId;
        private String interstitialPosId;
        private String interstitialVideoPosId;
        private String rewardVideoPosId;
        private String splashPosId;
        private List<String> nativeBannerIds;
        private List<String> nativeInterstitialIds;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setRefreshSeconds(int refreshSeconds) {
            this.refreshSeconds = refreshSeconds;
            return this;
        }

        public Builder setMarginX(int marginX) {
            this.marginX = marginX;
            return this;
        }

        public Builder setMarginY(int marginY) {
            this.marginY = marginY;
            return this;
        }

        /**
         * An empty string is kept as given, not treated as unset; the banner test relies on an
         * empty id making the template banner fail so that the native fallback shows.
         */
        public Builder setBannerId(String bannerPosId) {
            this.bannerPosId = bannerPosId;
            return this;
        }

        public Builder setInterstitialId(String interstitialPosId) {
            this.interstitialPosId = interstitialPosId;
            return this;
        }

        public Builder setInterstitialVideoId(String interstitialVideoPosId) {
            this.interstitialVideoPosId = interstitialVideoPosId;
            return this;
        }

        public Builder setRewardVideoId(String rewardVideoPosId) {
            this.rewardVideoPosId = rewardVideoPosId;
            return this;
        }

        public Builder setSplashId(String splashPosId) {
            this.splashPosId = splashPosId;
            return this;
        }

        public Builder setNativeBannerIds(List<String> nativeBannerIds) {
            this.nativeBannerIds = nativeBannerIds;
            return this;
        }

        public Builder setNativeInterstitialIds(List<String> nativeInterstitialIds) {
            this.nativeInterstitialIds = nativeInterstitialIds;
            return this;
        }

        /**
         * Nothing is validated, so a build with nothing set is legal and yields all-null ids.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
