package api.ttreward;

import android.app.Activity;

import api.FacadeCache;

/**
 * ByteDance (CSJ) reward video ads. The subclass named by clazz is created by reflection on first
 * use.
 */
public abstract class Reward_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_RewardVideo";
	private static final FacadeCache<Reward_API_TT> cache = new FacadeCache<>(Reward_API_TT.class);

	public static Reward_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads a video of slot id for user mUserID, with rewardAmount of mAdRewardName, and shows it
	 * on activity once cached.
	 */
	public abstract void LoadTTReward(Activity activity, String appName, String id, String mUserID,
			String mAdRewardName, int rewardAmount, int videoDuration, boolean bidding, int orientation,
			boolean express, TTRewardListener listener);

	public interface TTRewardListener {
		void onError(int code, String msg);

		void onLoaded();

		void onShow();

		void onVideoBarClick();

		void onClose();

		void onVideoComplete();

		void onRewardVerify(boolean verified, int amount, String name);

		void onSkippedVideo();
	}
}
