// Stand-in for the Pangle (CSJ) ad SDK's TTRewardVideoAd (not served by the Maven registry): a loaded
// reward video. Showing it "plays" it at once: show, complete, reward verified and arrived, close.
// There is no "play again" offer, so that listener and controller are only accepted.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    /** Keys of the Bundle given to onRewardArrived. */
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    private static final int TYPE_NORMAL = 0;
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "奖励";

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int nextPlayAgainCount, Callback callback);

        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }

    TTRewardVideoAd() {
    }

    /** 0: a normal reward video. */
    public int getRewardVideoAdType() {
        return TYPE_NORMAL;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Accepted; the stand-in never offers a second video. */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    /** Accepted; the stand-in never offers a second video. */
    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
    }

    /** Accepted; the video never downloads an app. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        if (listener == null) {
            return;
        }
        // The callbacks all run synchronously inside this call, in this order. The real SDK
        // reports them later, as its video plays and closes.
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
        Bundle extra = new Bundle();
        extra.putString(REWARD_EXTRA_KEY_REWARD_NAME, REWARD_NAME);
        extra.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, REWARD_AMOUNT);
        extra.putFloat(REWARD_EXTRA_KEY_REWARD_PROPOSE, 1f);
        extra.putInt(REWARD_EXTRA_KEY_ERROR_CODE, 0);
        extra.putString(REWARD_EXTRA_KEY_ERROR_MSG, "");
        listener.onRewardArrived(true, TYPE_NORMAL, extra);
        listener.onAdClose();
    }
}
