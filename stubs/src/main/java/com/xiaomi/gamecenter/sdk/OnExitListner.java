// Stand-in for Xiaomi's game-center SDK, written from this project's calls.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
