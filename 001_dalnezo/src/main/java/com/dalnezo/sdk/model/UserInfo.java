/*
 * Immutable holder for a logged-in user's uid, session id and nickname, all set once in the
 * constructor; AdManager's login callback logs only the uid.
 */
package com.dalnezo.sdk.model;

/**
 * 登录用户信息
 */
public class UserInfo {
    private final String uid;
    private final String sessionId;
    private final String nickname;

    public UserInfo(String uid, String sessionId, String nickname) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickname() {
        return nickname;
    }
}
