/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry here serves: only the
 * members the app calls. Ads are not fetched; see StandInVideoAd.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** The scene an ad is shown in. */
    public enum RitScenes {
        CUSTOMIZE_SCENES, GAME_GIFT_BONUS
    }
}
