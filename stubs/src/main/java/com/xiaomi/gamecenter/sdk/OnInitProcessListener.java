// Stand-in for Xiaomi's game-center SDK, written from this project's calls.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> notPassedPermissions, int code);

    void onMiSplashEnd();
}
