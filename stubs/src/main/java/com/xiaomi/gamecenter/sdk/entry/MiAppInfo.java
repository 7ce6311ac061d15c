// Stand-in for Xiaomi's game-center SDK, written from this project's calls: the app's ids.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Both ids are stored but never read.
 */
public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
