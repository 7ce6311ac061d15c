/*
 * Immutable feed-ad settings made through the nested Builder: a position id and the gravity for
 * its container. Unset builder fields stay null and 0. build copies them once, so later changes to
 * the builder leave an already built object as it was.
 */
package com.dalnezo.sdk.ad;

/**
 * 自定义信息流广告参数
 */
public class FeedAdParams {
    private final String posId;
    private final int gravity;

    private FeedAdParams(Builder builder) {
        posId = builder.posId;
        gravity = builder.gravity;
    }

    public String getPosId() {
        return posId;
    }

    public int getGravity() {
        return gravity;
    }

    public static class Builder {
        private String posId;
        private int gravity;

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public FeedAdParams build() {
            return new FeedAdParams(this);
        }
    }
}
