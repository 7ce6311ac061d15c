// Stand-in for the MiMo ad network SDK, written from this project's calls.
// The ad is a "广告" text and a "×" close button in the config's banner container; the ad view is
// described by its pos id, as a real creative differs per slot.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final Context context;
    private final ViewGroup container;
    private final String posId;
    private LinearLayout adView;

    MMBannerAd(Context context, MMAdConfig config, String posId) {
        this.context = context;
        this.container = config.getBannerContainer();
        this.posId = posId;
    }

    public void show(final AdBannerActionListener listener) {
        if (container == null) {
            listener.onAdRenderFail(-3, "no banner container");
            return;
        }
        adView = new LinearLayout(context);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setContentDescription(posId);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        });
        adView.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        adView.addView(close);
        container.addView(adView);
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }
}
