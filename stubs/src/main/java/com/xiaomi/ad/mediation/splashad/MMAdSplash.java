// Stand-in for the MiMo ad network SDK, written from this project's calls.
// The splash is a view, described by its pos id, in the config's splash container with a "跳过"
// button; unless skipped it is dismissed 3 s after it shows.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {
    private final Context context;
    private final String posId;

    public MMAdSplash(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
        // The stand-in has nothing to prepare before a load.
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MiMoNewSdk.checkLoad(posId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        // This stub builds the splash and calls onAdShow before load returns, whereas the real SDK
        // fetches the ad over the network and calls back later.
        final boolean[] skipped = {false};
        FrameLayout splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.DKGRAY);
        splashView.setContentDescription(posId);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped[0] = true;
                listener.onAdSkip();
            }
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        config.getSplashContainer().addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!skipped[0]) {
                    listener.onAdDismissed();
                }
            }
        }, 3000);
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
