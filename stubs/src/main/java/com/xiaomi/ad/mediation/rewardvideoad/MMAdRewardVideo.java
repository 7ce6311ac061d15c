// Stand-in for the MiMo ad network SDK, written from this project's calls.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {
    private final String posId;

    public MMAdRewardVideo(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
        // The stand-in has nothing to prepare before a load.
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = MiMoNewSdk.checkLoad(posId);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
