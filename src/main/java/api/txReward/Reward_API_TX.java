package api.txReward;

import android.content.Context;

import api.FacadeCache;

/**
 * GDT reward videos. The subclass named by clazz is created by reflection on first use.
 */
public abstract class Reward_API_TX {
	public static String clazz = "api.txReward.TX_Reward";
	private static final FacadeCache<Reward_API_TX> cache = new FacadeCache<>(Reward_API_TX.class);

	public static Reward_API_TX getInstance() {
		return cache.get(clazz);
	}

	public abstract void LoadTXReward(Context context, String appid, String adposid, TXRewardListener listener);

	public interface TXRewardListener {
		void onLoad();

		void onVideoCached();

		void onReward();

		void onShow();

		void onVideoComplete();

		void onExpose();

		void onClose();

		void onClick();

		void onError(int errorCode, String errorMsg);
	}
}
