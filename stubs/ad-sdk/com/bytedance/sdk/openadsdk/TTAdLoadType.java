/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry here serves: only the
 * members the app calls. Ads are not fetched; see StandInVideoAd.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
