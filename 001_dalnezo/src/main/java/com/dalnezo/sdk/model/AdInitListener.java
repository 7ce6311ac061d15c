/*
 * Callback that AdApi.initAds reports to; AdManager.init relays it onward.
 */
package com.dalnezo.sdk.model;

public interface AdInitListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
