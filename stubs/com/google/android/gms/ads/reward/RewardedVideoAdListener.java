/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the callbacks of a rewarded video.
 * onRewardedVideoAdClosed() is called when a shown video has closed.
 */
package com.google.android.gms.ads.reward;

/**
 * HackingActivity and ScanResultActivity implement every method here; only
 * onRewardedVideoAdClosed does any work.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void e();

    void s_();

    void t_();

    void u_();

    void onRewardedVideoAdClosed();

    void w_();
}
