/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the callbacks of a rewarded video.
 * v_() is called when a shown video has closed.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void e();

    void s_();

    void t_();

    void u_();

    void v_();

    void w_();
}
