/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry here serves: only the
 * members the app calls. Ads are not fetched; see StandInVideoAd.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A video ad without a video: showing it opens a full-screen ad screen on the main thread, after
 * the show call returns. The "video" runs VIDEO_MILLIS, then completes, grants the reward and
 * closes; the screen's skip button (跳过) ends it early with no reward.
 */
public class StandInVideoAd implements TTRewardVideoAd, TTFullScreenVideoAd {

    public static final long VIDEO_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private Dialog screen;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        // the stand-in's ads offer no app to download
    }

    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        play(activity);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        play(activity);
    }

    private void play(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(activity);
                TextView skip = new TextView(activity);
                skip.setText("跳过");
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip();
                    }
                });
                layout.addView(skip);
                screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                screen.setContentView(layout);
                screen.setCancelable(false);
                screen.show();
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onAdShow();
                }
                handler.postDelayed(completion, VIDEO_MILLIS);
            }
        });
    }

    private void complete() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify(true, 1, "reward", 0, "");
            rewardListener.onRewardArrived(true, 0, new Bundle());
        }
        if (fullScreenListener != null) {
            fullScreenListener.onVideoComplete();
        }
        close();
    }

    private void skip() {
        handler.removeCallbacks(completion);
        if (rewardListener != null) {
            rewardListener.onSkippedVideo();
        }
        if (fullScreenListener != null) {
            fullScreenListener.onSkippedVideo();
        }
        close();
    }

    private void close() {
        screen.dismiss();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        if (fullScreenListener != null) {
            fullScreenListener.onAdClose();
        }
    }
}
