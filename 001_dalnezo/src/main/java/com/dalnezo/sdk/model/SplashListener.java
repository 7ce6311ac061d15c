/*
 * The single callback handed to AdManager.initSdk along with the SDK params.
 */
package com.dalnezo.sdk.model;

public interface SplashListener {
    void onSplashEnd();
}
