// Stand-in for the MiMo ad network SDK, written from this project's calls.
// The ad is a Dialog described by its pos id; dismissing it closes the ad. A video ad names the
// orientation it plays in.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMFullScreenInterstitialAd {
    private final long expireTime = System.currentTimeMillis() + 30 * 60 * 1000L;
    private final String posId;
    private final int videoOrientation;
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    MMFullScreenInterstitialAd(String posId, int videoOrientation) {
        this.posId = posId;
        this.videoOrientation = videoOrientation;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = new Dialog(activity);
        TextView content = new TextView(activity);
        if (videoOrientation == MMAdConfig.Orientation.ORIENTATION_VERTICAL) {
            content.setText("竖屏视频广告");
        } else if (videoOrientation == MMAdConfig.Orientation.ORIENTATION_HORIZONTAL) {
            content.setText("横屏视频广告");
        } else {
            content.setText("插屏广告");
        }
        content.setContentDescription(posId);
        dialog.setContentView(content);
        // This stub fires only the shown and closed callbacks and never onAdVideoComplete, whereas
        // a real video interstitial also reports when its video finishes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        dialog.show();
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }
}
