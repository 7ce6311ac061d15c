// Stand-in for the MiMo ad network SDK, written from this project's calls.
// The video is a Dialog that plays through at once; dismissing it closes the ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        TextView content = new TextView(activity);
        content.setText("激励视频");
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        dialog.show();
        listener.onAdShown(this);
        // This stub reports the video complete and the reward as soon as the dialog shows, whereas
        // a real rewarded video reports them only once the video has played.
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
