/*
 * Result of a login: the user's details, or a failure code and message.
 */
package com.dalnezo.sdk.model;

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(int code, String msg);
}
