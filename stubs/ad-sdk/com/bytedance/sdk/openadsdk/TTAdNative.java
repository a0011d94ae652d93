/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry here serves: only the
 * members the app calls. Ads are not fetched; see StandInVideoAd.
 */
package com.bytedance.sdk.openadsdk;

/** Loads ads for one context. */
public interface TTAdNative {

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
