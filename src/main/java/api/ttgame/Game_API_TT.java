package api.ttgame;

import android.app.Application;
import android.content.Context;

import api.FacadeCache;

/**
 * The mini-game centre with its ByteDance ad slots. The subclass named by clazz is created by
 * reflection on first use.
 */
public abstract class Game_API_TT {
	public static String clazz = "com.calnonix.library.TT_Game";
	private static final FacadeCache<Game_API_TT> cache = new FacadeCache<>(Game_API_TT.class);

	public static Game_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Initialises the ad SDK with tt_appId and the game SDK with its keys and ad slots.
	 */
	public abstract void initGame(Application application, String tt_appId, String activity_key,
			String activity_groupKey, String tt_SlotId_RewardVideoAd, String tt_SlotId_BannerAd,
			String tt_SlotId_SplashAd, String tt_SlotId_InterstitialAd, String tt_SlotId_FullscreenVideoAd,
			String cancel_intervaltime_value, String cancel_adtimes_value, boolean is_vertical, boolean is_debug);

	/**
	 * Opens the game centre screen.
	 */
	public abstract void startGameActivity(Context context);
}
