// Stand-in for the MiMo ad network SDK, written from this project's calls.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
