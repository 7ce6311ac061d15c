/*
 * Result of MiMo SDK initialisation; a failure carries only a code.
 */
package com.dalnezo.sdk.model;

public interface MiMoInitListener {
    void onSuccess();

    void onFailed(int code);
}
