// Stand-in for the MiMo ad network SDK, written from this project's calls.
// Initialising needs an app id; the loaders refuse to load before it.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static boolean initialized;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
            return;
        }
        initialized = true;
        listener.onSuccess();
    }

    /**
     * The error a loader reports for this pos id, or null when it may load.
     */
    public static MMAdError checkLoad(String posId) {
        if (!initialized) {
            return new MMAdError(-1, "MiMoNewSdk is not initialized");
        }
        if (TextUtils.isEmpty(posId)) {
            return new MMAdError(-2, "empty pos id");
        }
        return null;
    }
}
