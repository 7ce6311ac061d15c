// Stand-in for the MiMo ad network SDK, written from this project's calls.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdFullScreenInterstitial {
    private final String posId;

    public MMAdFullScreenInterstitial(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
        // The stand-in has nothing to prepare before a load.
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMAdError error = MiMoNewSdk.checkLoad(posId);
        if (error != null) {
            listener.onFullScreenInterstitialAdLoadError(error);
            return;
        }
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(posId, config.videoOrientation));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
