// Stand-in for the MiMo ad network SDK, written from this project's calls.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String posId;

    public MMAdBanner(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
        // The stand-in has nothing to prepare before a load.
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = MiMoNewSdk.checkLoad(posId);
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config, posId)));
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
