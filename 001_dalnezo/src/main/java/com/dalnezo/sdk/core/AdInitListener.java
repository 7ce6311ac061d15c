/*
 * Public callback for AdManager.init, fed from the model AdInitListener's success or failure.
 */
package com.dalnezo.sdk.core;

public interface AdInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
